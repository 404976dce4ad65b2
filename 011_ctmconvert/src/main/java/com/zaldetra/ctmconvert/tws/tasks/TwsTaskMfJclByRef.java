/*
 * Points a JCL-by-reference job at its library member. The first dataset child becomes MEMLIB, the
 * first member child becomes both MEMNAME and JOBNAME, and an INF6109 note follows.
 */
package com.zaldetra.ctmconvert.tws.tasks;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.List;

public class TwsTaskMfJclByRef extends TwsTaskMfJclBase {

	@Override
	public void convertJob() {

		List<XmlElement> tasJobDetailsXml = taskDefintionXml.getAllDecnedElementByName("jsdljcl:byReference");
		if (tasJobDetailsXml.size() != 0) {

			String memLib = tasJobDetailsXml.get(0).getDirectchildsElementbyName("jsdljcl:dataset").get(0).getValue();
			twsJob.addAttribute("MEMLIB", memLib);

			String memName = tasJobDetailsXml.get(0).getDirectchildsElementbyName("jsdljcl:member").get(0).getValue();
			twsJob.addAttribute("MEMNAME", memName);
			twsJob.addAttribute("JOBNAME", memName);
			twsJob.addMessage("INF6109", twsJob.getOriginalJobName(), twsJob.getJobName());

		}

	}
}
