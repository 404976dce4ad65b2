/*
 * Adds a WRN8041 message to the job carrying its original name, its current name and the CIT
 * jobtype.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

public class NotConvertedMessageHandler implements CITConvertor {

	@Override
	public void convertToCm(UC4Job uc4Job) {
		addUnsupportMessage(uc4Job);
	}

	private void addUnsupportMessage(UC4Job uc4Job) {
		String originalJobName = uc4Job.getOriginalJobName();
		String jobName = uc4Job.getJobName();
		String citType = getType(uc4Job);
		uc4Job.addMessage("WRN8041", originalJobName, jobName, citType);
	}

	private String getType(UC4Job uc4Job) {
		XmlElement citElement = uc4Job.getJobXmlElement().getFirstChild("CIT");
		// With no CIT child the type is reported as an empty string; otherwise it is the jobtype
		// attribute of the first citcont child.
		return citElement == null ? "" : citElement.getFirstChild("citcont").getAttribute("jobtype");
	}
}
