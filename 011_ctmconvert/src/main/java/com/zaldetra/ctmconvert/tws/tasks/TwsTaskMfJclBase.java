/*
 * Shared setup for mainframe JCL handlers. init marks the job as a plain Job, sets the parent's
 * owner, prepends the original job name to the description and sets fixed flags, and it must run
 * before convertJob.
 */
package com.zaldetra.ctmconvert.tws.tasks;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.tws.TwsJob;

public abstract class TwsTaskMfJclBase {

	protected TwsJob twsJob;

	protected XmlElement taskDefintionXml;

	public void init(final TwsJob twsJob, final XmlElement xmlDefnition) {
		this.twsJob = twsJob;
		taskDefintionXml = xmlDefnition;
		twsJob.addAttribute("TASKTYPE", "Job");
		twsJob.setDsJob(false);
		if (twsJob.getParent() != null) {
			twsJob.getParent().addAttribute("OWNER", "controlm");
		}
		String desc = twsJob.getAttr("DESCRIPTION");
		twsJob.addAttribute("DESCRIPTION", "Original job name was: " + twsJob.getOriginalJobName() + "\n" + desc);
		twsJob.addAttribute("SYSDB", "1");
		twsJob.addAttribute("AUTOARCH", "1");
	}

	public abstract void convertJob();

}
