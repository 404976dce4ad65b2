/*
 * Fallback converter for task types with no dedicated converter: convert() reads the
 * jsdl:application name, records warning WRN6029 with both job names and that type, and marks the
 * job as a Dummy task.
 */
package com.zaldetra.ctmconvert.tws.tasks;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.tws.TwsBaseConvertor;
import com.zaldetra.ctmconvert.tws.TwsJob;

public class TWSUnsupportedTaskType implements TwsBaseConvertor {

	private TwsJob twsJob;
	private XmlElement taskDefintionXml;

	@Override
	public void init(TwsJob twsJob, XmlElement taskDefintionXml) {
		this.twsJob = twsJob;
		this.taskDefintionXml = taskDefintionXml;
	}

	@Override
	public void convert() {
		XmlElement taskApplctionXml = taskDefintionXml.getFirstChildElementByName("jsdl:application");
		String taskType = taskApplctionXml.getAttribute("name");
		twsJob.addMessage("WRN6029", twsJob.getOriginalJobName(),twsJob.getJobName(), taskType);
		twsJob.addAttribute("TASKTYPE", "Dummy");
	}

}
