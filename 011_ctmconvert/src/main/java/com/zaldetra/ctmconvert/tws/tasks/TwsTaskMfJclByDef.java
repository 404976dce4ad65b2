/*
 * Turns a JCL task given inline into instream JCL on the job. The JCL job name is taken from the
 * script, and a warning is added when the script calls a program whose name contains PGM=EQQ.
 */
package com.zaldetra.ctmconvert.tws.tasks;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwsTaskMfJclByDef extends TwsTaskMfJclBase {
	private boolean twsUtiltyInvokation = false;
	private String twsUtilty = "";

	@Override
	public void convertJob() {
		// The convertor keeps this handler and reuses it, so the utility flag and name are reset
		// before each job.
		twsUtiltyInvokation = false;
		twsUtilty = "";

		List<XmlElement> tasJobDetailsXml = taskDefintionXml.getAllDecnedElementByName("jsdljcl:byDefinition");
		if (tasJobDetailsXml.size() != 0) {
			// Assumes the byDefinition element has at least one jclDefinition child; only the
			// first one is used.
			String scriptValue = tasJobDetailsXml.get(0).getDirectchildsElementbyName("jsdljcl:jclDefinition").get(0).getValue();
			String jobName = getJobName(scriptValue);
			String script = handleScript(scriptValue);
			twsJob.addAttribute("INSTREAM_JCL", script);
			twsJob.addAttribute("USE_INSTREAM_JCL", "Y");

			twsJob.addAttribute("MEMLIB", "GENERAL");
			twsJob.addAttribute("MEMNAME", jobName);
			twsJob.addAttribute("JOBNAME", jobName);
			twsJob.addMessage("INF6109", twsJob.getOriginalJobName(), twsJob.getJobName());

		}
		if (twsUtiltyInvokation) {
			twsJob.addMessage("WRN6035", twsJob.getOriginalJobName(), twsJob.getJobName(), twsUtilty.trim());
		}

	}

	private String handleScript(String scriptValue) {
		String script = "";
		BufferedReader bufReader = new BufferedReader(new StringReader(scriptValue));

		String line = null;
		try {
			while ((line = bufReader.readLine()) != null) {

				if (line.contains("PGM=EQQ")) {
					twsUtiltyInvokation = true;
					String regex = "PGM=([^," + "\\" + "\\" + "s]*)";
					Pattern pattern = Pattern.compile("PGM=([^," + "\\" + "\\" + "s]*)");
					Matcher matcher = pattern.matcher(line);
					if (matcher.find()) {
						// When several lines call such a program, the last match wins and is the
						// one reported in WRN6035.
						twsUtilty = matcher.group(1);
					}
				}
				// Each line gets its length as four zero-padded digits in front and is appended
				// with no separator, e.g. the 7-character line //A JOB becomes 0007//A JOB.
				String length = String.format("%04d", line.length());

				String lineWithLength = length + line;
				script += lineWithLength;
			}
		} catch (IOException e) {
		}
		return script;

	}

	private String getJobName(String script) {
		String regex = "\\/\\/(\\S+) JOB";
		Pattern pattern = Pattern.compile(regex, Pattern.MULTILINE);
		Matcher matcher = pattern.matcher(script);

		if (matcher.find()) {
			return matcher.group(1);
		}
		// Without a //NAME JOB card, the job name is cut to its first seven characters, e.g.
		// PAYROLL_DAILY gives PAYROLL.
		String jobName = twsJob.getJobName();
		return jobName.substring(0, Math.min(7, jobName.length()));
	}

}
