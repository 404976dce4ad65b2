/*
 * Database converter for unrecognised statement kinds: it keeps the base defaults and account, and
 * convertJob() only records warning WRN6030.
 */
package com.zaldetra.ctmconvert.tws.tasks;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.tws.TwsJob;

public class TwsNotSupportedDbConvertor extends TwsDBConvertorBase {

	public void init(TwsJob twsJob, XmlElement taskDefinitionXml) {
		super.init(twsJob, taskDefinitionXml);
	}

	public void convertJob() {
		twsJob.addMessage("WRN6030",  twsJob.getOriginalJobName(), twsJob.getJobName());
	}
}
