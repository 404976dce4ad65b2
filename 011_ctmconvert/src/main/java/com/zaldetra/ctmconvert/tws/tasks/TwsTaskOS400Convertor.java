/*
 * Builds an IBM i job from an ibmi command element, and only when the job is flagged for that
 * conversion. The StringBuffers act as in-out values: OS400Handler methods may rewrite the job
 * name, owner, command line, object type, library and member. Their final contents become
 * attributes and autoedits.
 */
package com.zaldetra.ctmconvert.tws.tasks;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.tws.OS400Handler;
import com.zaldetra.ctmconvert.tws.TwsBaseConvertor;
import com.zaldetra.ctmconvert.tws.TwsJob;

import java.util.Optional;

public class TwsTaskOS400Convertor implements TwsBaseConvertor {

	private TwsJob twsJob;
	private XmlElement taskDefintionXml;

	@Override
	public void convert() {
		if (twsJob.isConvertToOS400()) {
			StringBuffer jobname = new StringBuffer(OS400Handler.getOs400JobName(twsJob.getJobName(), twsJob.getOriginalJobName()));
			StringBuffer user = new StringBuffer(OS400Handler.getOS400Owner(twsJob.getAttr("OWNER"), twsJob.getSourceJobAttribute("streamlogon")));
			StringBuffer memname = new StringBuffer("NOTINUSE");
			StringBuffer memlib = new StringBuffer("NOTINUSE");
			StringBuffer objtyp = new StringBuffer("*CMDLINE");
			StringBuffer cmdline = new StringBuffer("");

			Optional<XmlElement> commandElemnt = taskDefintionXml.getAllDecnedElementByName("jsdlibmi:command").stream().findFirst();
			String fullCmdline = commandElemnt.map(XmlElement::getValue).orElse("");
			// Splits only at the first space, e.g. SBMJOB CMD(CALL PGM(X)) gives action SBMJOB and
			// the rest as one string. An empty or missing command gives an empty action and takes
			// the plain command-line path.
			String[] arr = fullCmdline.split(" ", 2);

			String actionCommand = arr[0];
			String restOfCommand = arr.length > 1 ? arr[1] : "";

			if (actionCommand.equals("SBMJOB")) {
				OS400Handler.parseCommandLineWithActionSubmit(restOfCommand, jobname, user, cmdline, twsJob.getAutoedits());

			} else {
				cmdline = new StringBuffer(fullCmdline);
			}

			// Unless this call rewrites them, MEMNAME and MEMLIB stay NOTINUSE and the object type
			// stays *CMDLINE.
			if (twsJob.isConvertOS400Call2Pgm()) {
				OS400Handler.converstCallCommand(cmdline, objtyp, memlib, memname, twsJob.getAutoedits());
			}

			twsJob.addAttribute("TASKTYPE", "Job");
			twsJob.addAttribute("OWNER", user.toString());
			twsJob.addAttribute("JOBNAME", jobname.toString());
			twsJob.addAttribute("MEMLIB", memlib.toString());
			twsJob.addAttribute("MEMNAME", memname.toString());
			twsJob.addAttribute("PARENT_TABLE", twsJob.getParentName());

			OS400Handler.setOS400DefaultAttribute(twsJob);
			OS400Handler.setOS400AutoeditVariables(cmdline.toString(), objtyp.toString(), user.toString(), jobname.toString(), memname.toString(), memlib.toString(), twsJob.getAutoedits());

		}

	}

	@Override
	public void init(TwsJob twsJob, XmlElement taskDefintionXml) {
		this.twsJob = twsJob;
		this.taskDefintionXml = taskDefintionXml;

	}

}
