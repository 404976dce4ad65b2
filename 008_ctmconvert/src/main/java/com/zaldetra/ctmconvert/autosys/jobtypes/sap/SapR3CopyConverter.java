/*
 * Converts an Autosys SAP copy job through the R3 copy wrapper, setting the SAP job name, a fixed
 * DEFAULT_CONNECTION profile and the start condition.
 */
package com.zaldetra.ctmconvert.autosys.jobtypes.sap;

import com.zaldetra.ctmconvert.autosys.AutosysJob;
import com.zaldetra.ctmconvert.sap.SapR3CopyWrapper;

public class SapR3CopyConverter {

	private final AutosysJob autosysJob;
	private final SapConverterHelper sapHelper;
	
	public SapR3CopyConverter(AutosysJob autosysJob) {
		this.autosysJob = autosysJob;
		this.sapHelper = new SapConverterHelper(autosysJob);
	}
	
	public void convert() {
		SapR3CopyWrapper sapR3CopyWrapper = 
			SapR3CopyWrapper.convertToSapJob(autosysJob);
		sapR3CopyWrapper
				.setSapJobName(sapHelper.getSapJobName())
				.setConnectionProfile("DEFAULT_CONNECTION")
				.setStartCondition(sapHelper.getSapReleaseOption());
		
		String sourceAttribute = sapHelper.getJobTypeHelper().getSourceAttribute("sap_job_count");
		// A missing count, or the literal NULL in any case, leaves the specific job unset.
		if (sourceAttribute != null && !sourceAttribute.equalsIgnoreCase("NULL" )) {
			sapR3CopyWrapper.setSpecificJob(sourceAttribute);
		}
		
		// Only the presence of sap_mon_child matters; its value is ignored.
		sapHelper.getSapMonChild()
			.ifPresent(v -> sapR3CopyWrapper.setJobWaitChild());
	}
	
}
