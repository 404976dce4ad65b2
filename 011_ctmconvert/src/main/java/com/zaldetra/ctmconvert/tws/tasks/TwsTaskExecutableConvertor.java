/*
 * Converts an executable task in one of two ways. A single inline jsdle:script becomes an embedded
 * script job whose member name is the job name plus ".cmd". A single jsdle:executable with a
 * non-empty path becomes a command line of that path and its argument values, with TWS variables
 * converted. Any other shape records warning WRN6033 and sets no task type. init() must run first,
 * because it builds the handlers used for the command line.
 */
package com.zaldetra.ctmconvert.tws.tasks;

import com.zaldetra.ctmconvert.common.message.MessageHandler;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.tws.TwsBaseConvertor;
import com.zaldetra.ctmconvert.tws.TwsJob;
import com.zaldetra.ctmconvert.tws.VarTable;
import com.zaldetra.ctmconvert.tws.variables.VariablesHandler;

import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Collectors;

public class TwsTaskExecutableConvertor implements TwsBaseConvertor {

	private TwsJob twsJob;
	private XmlElement taskDefintionXml;
	private VariablesHandler variablesHandler;
	private MessageHandler messageHandler;

	@Override
	public void init(TwsJob twsJob, XmlElement taskDefintionXml) {
		this.twsJob = twsJob;
		this.taskDefintionXml = taskDefintionXml;
		// Message handler created with code WRN6012 and passed to the variable conversion of the
		// command line.
		messageHandler = VariablesHandler.createMessageHandler(twsJob, "WRN6012");
		variablesHandler = new VariablesHandler(twsJob, VarTable.instance());

	}

	@Override
	public void convert() {
		List<XmlElement> taskApplctionXml = taskDefintionXml.getAllDecnedElementByName("jsdle:script");
		if (taskApplctionXml.size() == 1) {
			twsJob.addAttribute("TASKTYPE", "Job");
			// The script text is stored as is, without variable conversion.
			String script = taskApplctionXml.get(0).getValue();
			twsJob.addAttribute("INSTREAM_JCL", script);
			twsJob.addAttribute("USE_INSTREAM_JCL", "Y");
			twsJob.addAttribute("MEMNAME", twsJob.getJobName() + ".cmd");

		} else {
			List<XmlElement> taskExecutableWithPathList = taskDefintionXml.getAllDecnedElementByName("jsdle:executable");
			if (taskExecutableWithPathList.size() == 1) {
				XmlElement taskExecutableWithPath = taskExecutableWithPathList.get(0);
				String scriptPath = taskExecutableWithPath.getAttribute("path");
				if (scriptPath != null && !scriptPath.isEmpty()) {
					twsJob.addAttribute("TASKTYPE", "Command");
					String commandWithArguments = addArguments(scriptPath);
					commandWithArguments = variablesHandler.convert(commandWithArguments,messageHandler);
					twsJob.addAttribute("CMDLINE", commandWithArguments);
					return;
				}
			}
			twsJob.addMessage("WRN6033", twsJob.getOriginalJobName(), twsJob.getJobName());
		}
	}

	private String addArguments(String scriptPath) {
		List<XmlElement> taskExecutableArgumentsValuesList = taskDefintionXml.getAllDecnedElementByName("jsdle:value");
		// Every jsdle:value under the task definition counts as an argument, joined with single
		// spaces. For example, path /bin/run.sh with values a and b gives "/bin/run.sh a b". With
		// no values, trimming removes the trailing space.
		String arguments = taskExecutableArgumentsValuesList.stream()
															.map(XmlElement::getValue)
															.collect(Collectors.joining(" ")).trim();
		return new StringJoiner(" ")
				.add(scriptPath)
				.add(arguments)
				.toString().trim();
	}

}
