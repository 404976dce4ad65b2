package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.uc4.scripts.EmbeddedScript;

/**
 * Turns a one-line embedded script into a command-line task.
 */
public class ConvertScriptToCommandLine {
	private final UC4Job uc4Job;

	public ConvertScriptToCommandLine(UC4Job uc4Job)
	{
		this.uc4Job = uc4Job;
	}

	public void convertScriptToCML() {
		String embeeddedScript = uc4Job.getEmbeddedScript().getString();
		// Blank lines are removed first, so trailing empty lines do not stop a one-line script
		// from converting.
		embeeddedScript = deleteEmptyLines(embeeddedScript);
		if (isConvertToCML(embeeddedScript)) {
			changeToCammandLine(embeeddedScript);
		}
	}

	private boolean isConvertToCML(String embeeddedScript) {
		int countLine = countLines(embeeddedScript);
		int maxLengthForCommandLine = 512;
		boolean emptyApplType = !uc4Job.isExist("APPL_TYPE");
		boolean isTaskNameJob = false;
		char points = ':';
		if (uc4Job.isExist("TASKTYPE")) {
			isTaskNameJob = uc4Job.getAttr("TASKTYPE").equals("Job");
		}

		// Only a single line is read here, so charAt(0) is never called on an empty script (0
		// lines).
		if (countLine == 1) {
			char firstChar = embeeddedScript.charAt(0);
			if (firstChar == points) {
				return false;
			}
			if (embeeddedScript.length() > maxLengthForCommandLine) {
				return false;
			}
		}
		// Converts only when the script has one line, does not start with ':', has at most 512
		// characters, APPL_TYPE is unset and TASKTYPE is "Job".
		return countLine == 1 && emptyApplType && isTaskNameJob;

	}
	/**
	 * Counts the number of lines in a given string.
	 * The lines are determined by the presence of any newline characters:
	 * - carriage return followed by a newline (\r\n)
	 * - just a carriage return (\r)
	 * - just a newline (\n)
	 *
	 * @param str the input string to be analyzed
	 * @return the number of lines in the string
	 */
	private int countLines(String str) {
		String regex = "\r\n|\r|\n";
		String[] lines = str.split(regex);
		// An empty string splits into one empty element, so it must be counted as 0 lines
		// explicitly.
		if (str.equals("")) {
			return 0;
		}
		return lines.length;
	}


	private String deleteEmptyLines(String str) {
		// Removes lines holding only spaces or tabs; a blank last line with no newline after it
		// stays.
		return str.replaceAll("(?m)^[ \t]*\r?\n", "");

	}

	/**
	 * Converts the embbeded script to command line format
	 *
	 * @param cmdLine the command line to be converted
	 */
	private void changeToCammandLine(String cmdLine) {
		// Strips the line break that is left after a single line.
		cmdLine = cmdLine.replace("\n", "").replace("\r", "");
		EmbeddedScript script = uc4Job.getEmbeddedScript();
		// The script is cleared so that the job runs only the new command line.
		script.clear();
		uc4Job.addAttribute("TASKTYPE", "Command");
		uc4Job.addAttribute("CMDLINE", cmdLine);
		uc4Job.addAttribute("USE_INSTREAM_JCL", "N");
	}

}
