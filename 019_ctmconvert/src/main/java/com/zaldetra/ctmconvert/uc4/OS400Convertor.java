/*
 * Converts a job into an OS/400 job definition. The constructor binds a RealConvertor to the given
 * job and its XML element. convertToCm then sets the name, adds the fixed application attributes
 * and the OS400 variables, blanks MEMNAME, and adds WRN8039 when the element's Com attribute is
 * "0". getConvertJobName reuses the same name derivation without changing the job.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.vc.FieldValidation;

public class OS400Convertor implements CmConvertor {

	private final RealConvertor convertor;
	public OS400Convertor(UC4Job uc4Job) {
		convertor = new RealConvertor(uc4Job);
	}
	
	@Override
	public void convertToCm(UC4Job uc4Job) {
		convertor.setJobname();
		convertor.addOs400Attributes();
		convertor.addOs400Variables();
		convertor.cleanAttributes();
		addUnsupportedMessage(uc4Job);
	}

	@Override
	public String getConvertJobName(UC4Job uc4Job) {
		return convertor.getOs400JobName();
	}

	private void addUnsupportedMessage(UC4Job uc4Job) {
		XmlElement element = uc4Job.getJobXmlElement();
		if (element != null && element.getAttribute("Com").equals("0")) {
			addMessage(uc4Job, "WRN8039");
		}
	}
	
	private static void addMessage(UC4Job uc4Job, String message) {
		String originalJobName = uc4Job.getOriginalJobName();
		String jobName = uc4Job.getJobName();
		uc4Job.addMessage(message, originalJobName, jobName);
	}
	
	public static boolean isOs400Type(String hostType) {
		return hostType !=null && hostType.equals("OS400");
	}
	
	private class RealConvertor {

		private final UC4Job uc4Job;
		private final XmlElement element;
		
		public RealConvertor(UC4Job uc4Job) {
			this.uc4Job = uc4Job;
			element = uc4Job.getJobXmlElement();
		}
		
		public void setJobname() {
			String jobname = getOs400JobName();
			uc4Job.addVariable("%%OS400-JOB_NAME", jobname.replaceAll("_", "#"));
			uc4Job.setName(jobname);
		}

		private String getOs400JobName() {
			String jobname = "";
			if (element != null) {
				jobname = element.getFirstChildValue("JobName");
				// Falls back to the name attribute when JobName is missing, empty, or a variable
				// such as "&RUN#" (starts with '&' and ends with '#').
				if (jobname == null || jobname.isEmpty() || isVariableFormat(jobname)) {
					jobname = element.getAttribute("name");
				}
			}
			// With no XML element, the empty string is what gets validated. Every underscore in
			// the validated value becomes '#', so "PAY_RUN" comes back as "PAY#RUN" if validation
			// keeps it.
			jobname = FieldValidation.instance().validateAndReturnFixedValue("OS400JOBNAME", jobname.trim());
			return replaceIllegalValidationCharacter(jobname);
		}

		public void addOs400Attributes() {
			uc4Job.addAttribute("APPL_TYPE", "OS400");
			uc4Job.addAttribute("APPL_VER", "7.0.01");
			uc4Job.addAttribute("APPL_FORM", "OS/400 Full");
			uc4Job.addAttribute("CM_VER", "N/A");
			uc4Job.addAttribute("TASKTYPE", "Job");

		}
	
		public void addOs400Variables() {
			uc4Job.addVariable("%%OS400-AEV_LEN", "4000");
			setJobqueue();
			String login = "controlm";
			uc4Job.addVariable("%%OS400-JOB_OWNER", login);
			uc4Job.addVariable("%%OS400-OBJTYP", "*MULTICMD");
			addOS400MultipleCommands();
		}

		private void setJobqueue() {
			if (element != null) {
				String jobQueue = element.getFirstChildValue("JobQueue");
				if (jobQueue != null)
					uc4Job.addVariable("%%OS400-JOBQ", replaceIllegalValidationCharacter(jobQueue.trim()));
			}
		}

		private void addOS400MultipleCommands() {
			// Each kept line of the MSCRI script becomes %%OS400-CMDLINE<n>, numbered from 1 over
			// kept lines only; empty lines and lines starting with '!' are dropped. For "A", "!x",
			// ":B" this gives CMDLINE1=A and CMDLINE2=:B, and WRN8068 is added once because a line
			// starts with ':'.
			String[] lines = uc4Job.getObj().getAttribute("MSCRI").split("\n");
			int i = 1;
			boolean isCmdWithScript = false;
			for (String line : lines) {
				if (isNotEmptyLine(line)) {
					// "%%%%" in the format string produces the literal "%%" prefix.
					uc4Job.addVariable(String.format("%%%%OS400-CMDLINE%s", i++), line);
					if(!isCmdWithScript && line.startsWith(":")) {
						isCmdWithScript = true;
					}
				}
			}
			if(isCmdWithScript) {
				OS400Convertor.addMessage(uc4Job, "WRN8068");
			}
		}
	
		public void cleanAttributes() {
			uc4Job.addAttribute("MEMNAME", "");
		}

		private boolean isNotEmptyLine(String line) {
			return line != null && !line.isEmpty() && !line.startsWith("!");
		}
	}
	
	
	private String replaceIllegalValidationCharacter(String jobName) {
		String validationCharacter = "_";
		return jobName.replaceAll(validationCharacter, "#");
	}
	
	private boolean isVariableFormat(String jobname) {
		return jobname.startsWith("&") && jobname.endsWith("#");
	}
}
