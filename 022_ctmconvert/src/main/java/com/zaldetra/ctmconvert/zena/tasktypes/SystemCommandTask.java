/*
 * Turns a system command entity into a Command task. getCmdLine cleans the COMMAND text, and a
 * START_DIR value is prepended through StartDirHandler and kept as the mem lib. PARAMETERS are
 * then merged in by CommandLineParser, and exit codes are converted last.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.zena.CommandLineParser;
import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.handlers.StartDirHandler;

import java.util.Optional;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SystemCommandTask extends ZenaTask {

	public SystemCommandTask(Element entityDefinition, ZenaJob job) {
		super(entityDefinition, job);
	}

	@Override
	public String getControlMTaskType() {
		return "Command";
	}

	private void convertSYSCMDTask(ZenaJob job) {

		String cmdLine = getCmdLine();

		Optional<String> memlib = Optional.empty();

		NodeList memlibNode = getEntityAttributes().getElementsByTagName("START_DIR");
		if (memlibNode.getLength() > 0) {
			String startDir = memlibNode.item(0).getTextContent();
			cmdLine = StartDirHandler.addStartDirToCommand(startDir, cmdLine);
			memlib = Optional.of(startDir);
		}

		NodeList parametersNode = getEntityAttributes().getElementsByTagName("PARAMETERS");
		if (parametersNode.getLength() > 0) {
			String parameters = parametersNode.item(0).getTextContent();
			cmdLine = CommandLineParser.parse(cmdLine, parameters, job);
		}

		memlib.ifPresent(super::setMemLib);
		super.setCmdLine(cmdLine);

		new ExitCodeConverter(job,getEntityDefinition()).convert();
	}

	private String getCmdLine() {
		String cmdLine = "";
		NodeList cmdLineNode = getEntityAttributes().getElementsByTagName("COMMAND");
		if (cmdLineNode.getLength() > 0) {
			cmdLine = cmdLineNode.item(0).getTextContent();
		}
		// Line breaks are removed, one enclosing pair of quotes is stripped, and text containing a
		// space is quoted again. So "a.exe" becomes a.exe, while run job.sh becomes "run job.sh".
		cmdLine = cmdLine.replaceAll("[\\r\\n]", "").trim();
		cmdLine = cmdLine.replaceAll("^\"(.*)\"$", "$1").trim();
		if (cmdLine.contains(" ")) {
			cmdLine = String.format("\"%s\"", cmdLine);
		}
		return cmdLine;
	}

	@Override
	protected void convertTaskType() {
		convertSYSCMDTask(job);
	}

}
