/*
 * Declares a check whether a DataEntity meets a criterion, plus search and replace criteria
 * getters.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.dataObject.DataEntity;

public interface FlowUpdaterJobMeetCriteria {
	
	public boolean isJobMeetCriteria(DataEntity dataEntity);
	
	public String getSearchCriteria();
	
	public String getReplaceCriteria();

}
