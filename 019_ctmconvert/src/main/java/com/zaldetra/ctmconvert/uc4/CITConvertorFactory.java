/*
 * Selects a convertor for a UC4 job from the jobtype attribute of the first citcont under the
 * job's first CIT element. isCITType separately checks whether the HostATTR_Type attribute equals
 * "CIT".
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;
import com.zaldetra.ctmconvert.uc4.cm.cit.CITFTPConvertor;
import com.zaldetra.ctmconvert.uc4.cm.cit.CITOEBSConvertor;

import java.util.List;

public class CITConvertorFactory {

	private final UC4Job uc4Job;
	
	protected CITConvertorFactory(UC4Job uc4Job) {
		this.uc4Job = uc4Job;
	}


	public boolean isCITType() 
	{
		UC4Object obj = uc4Job.getObj();
		String hostType = obj.getAttribute("HostATTR_Type");
		return hostType != null && hostType.equals("CIT");
	}

	/**
	 * Returns "" when the job has no CIT element, which makes getConvertor fall through to
	 * NotConvertedMessageHandler.
	 */
	private String getType() {
		XmlElement element = uc4Job.getJobXmlElement();
		List<XmlElement> allDecnedElementByName = element.getAllDecnedElementByName("CIT");
		if (allDecnedElementByName != null && !allDecnedElementByName.isEmpty()) {
			XmlElement citElement = allDecnedElementByName.getFirst();	
			// getFirst requires at least one citcont under the CIT element.
			XmlElement citContElement = citElement.getAllDecnedElementByName("citcont").getFirst();
			return citContElement.getAttribute("jobtype");
		}
		return "";
	}
	
	/**
	 * getType is read again for each comparison. A job type outside the five listed, including "",
	 * gets a NotConvertedMessageHandler.
	 */
	public CmConvertor getConvertor() {
		if (getType().equals("ORACLERETAILAGENT")) {
			return new CITOracleRetailConvertor();
		}
		else if (getType().equals("OEBSAGENT")) {
			return new CITOEBSConvertor();
		}
		else if (getType().equals("FTPAGENT")) {
			return new CITFTPConvertor();
		} 
		else if (getType().equals("WEBSERVICEREST")) {
			return new CITWebServicesRestConverter();
		} else if (getType().equals("WEBSERVICESOAP")) {
			return new CITWebServicesSoapConverter();
		}
		else {
			return new NotConvertedMessageHandler();
		}
	}

}
