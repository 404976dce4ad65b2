/*
 * Fills a job's attributes and autoedit variables for an Informatica workflow task from the task's
 * XML definition. init must run first to store the job and definition that convert then reads.
 * convert applies fixed application attributes, then autoedits taken from the powercenter
 * elements, and finally records warning WRN6046 against the job.
 */
package com.zaldetra.ctmconvert.tws.tasks;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.tws.TwsBaseConvertor;
import com.zaldetra.ctmconvert.tws.TwsJob;

public class TwsTaskInformaticaConvertor implements TwsBaseConvertor {

	private TwsJob twsJob;
	private XmlElement taskDefintionXml;

	@Override
	public void convert() {

		setDefaultAttributes();
		setInformaticaAutoedites();
		twsJob.addMessage("WRN6046", twsJob.getOriginalJobName(), twsJob.getJobName());

	}

	/**
	 * Each lookup takes the first matching descendant anywhere in the definition. When there is
	 * none it falls back to XmlElement.nullXmlElement, so a missing element still supplies a value
	 * for its autoedit.
	 */
	private void setInformaticaAutoedites() {
		XmlElement repFolder = taskDefintionXml.getAllDecnedElementByName("jsdlpowercenter:folder").stream().findFirst().orElse(XmlElement.nullXmlElement);
		XmlElement workflow = taskDefintionXml.getAllDecnedElementByName("jsdlpowercenter:workflow").stream().findFirst().orElse(XmlElement.nullXmlElement);
		XmlElement repository = taskDefintionXml.getAllDecnedElementByName("jsdlpowercenter:repository").stream().findFirst().orElse(XmlElement.nullXmlElement);
		XmlElement service = taskDefintionXml.getAllDecnedElementByName("jsdlpowercenter:service").stream().findFirst().orElse(XmlElement.nullXmlElement);
		XmlElement wkfParamFile = taskDefintionXml.getAllDecnedElementByName("jsdlpowercenter:wkfParamFile").stream().findFirst().orElse(XmlElement.nullXmlElement);

		twsJob.addAutoEdits("%%INF-EXEC_TYPE", "Informatica Workflow");
		twsJob.addAutoEdits("%%INF-WORKFLOW_EXE_MODE", "WHOLE");
		twsJob.addAutoEdits("%%INF-INSTANCE_NAME", twsJob.getJobName());
		twsJob.addAutoEdits("%%INF-REP_FOLDER", repFolder.getValue());
		twsJob.addAutoEdits("%%INF-WORKFLOW", workflow.getValue());
		twsJob.addAutoEdits("%%INF-WORKFLOW_PARAMETERS_FILE", wkfParamFile.getValue());
		// The account joins repository and service with an underscore, e.g. repository REP1 and
		// service SVC1 give REP1_SVC1.
		twsJob.addAutoEdits("%%INF-ACCOUNT", repository.getValue() + "_" + service.getValue());

	}

	private void setDefaultAttributes() {
		twsJob.setOptionalAtrribute("TASKTYPE", "Job");
		twsJob.setOptionalAtrribute("APPL_FORM", "Informatica");
		twsJob.setOptionalAtrribute("APPL_TYPE", "ETL_INFA");
		twsJob.setOptionalAtrribute("APPL_VER", "9.0.00");
		twsJob.setOptionalAtrribute("CM_VER", "N/A");
	}

	@Override
	public void init(TwsJob twsJob, XmlElement taskDefintionXml) {
		this.twsJob = twsJob;
		this.taskDefintionXml = taskDefintionXml;
	}

}
