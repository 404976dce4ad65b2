/*
 * Holds a job's pre-script, main script and post-script, and after every change rebuilds their
 * concatenation and writes it onto the owning job as attributes. Every mutator ends by calling
 * addToJob, so getString always returns the latest pieces joined in pre, main, post order. For OS
 * jobs the text becomes instream JCL. An OS job here has task type Job, or is a Dummy whose
 * autoedits mark it as originally a Job, and has OS or no application type. Otherwise non-blank
 * text goes to the description with converted OS400 lines removed.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.uc4.IUC4Job;
import com.zaldetra.ctmconvert.uc4.OS400Convertor;

import java.util.Arrays;
import java.util.stream.Collectors;

public class EmbeddedScript {

	private String script;
	private String preScript;
	private String postScript;
	private final IUC4Job uc4Job;
	private String total;


	public EmbeddedScript(IUC4Job uc4Job) {
		this.uc4Job = uc4Job;
		script = "";
		preScript = "";
		postScript = "";
		total="";
	}
	
	public void set(String script) {
		this.script = script;
		addToJob();
	}
	
	/**
	 * Unlike set, this drops any pre and post pieces, so only the given text remains.
	 */
	public void setAll(String script) {
		this.script = script;
		this.preScript = "";
		this.postScript = "";
		addToJob();
	}

	public String getString() {
		return total;
	}

	public void clear() {
		script = "";
		preScript = "";
		postScript = "";
		addToJob();
	}
	
	public void setPreScript(String preScript) {
		this.preScript = preScript;
		addToJob();
	}

	public void setPostScript(String postScript) {
		this.postScript = postScript;
		addToJob();
	}

	public void addToPreScript(String preScript) {
		this.preScript += preScript;
		addToJob();
	}

	public void addToPostScript(String postScript) {
		this.postScript += postScript;
		addToJob();
	}

	public void addToScript(String script) {
		this.script += script;
		addToJob();
	}

	private void addToJob() {
		total = preScript + script + postScript;
		if (embeddedScriptJob()) {
			uc4Job.addAttribute("INSTREAM_JCL",prefixLineCountToInstreamJCL(total));
			uc4Job.addAttribute("USE_INSTREAM_JCL","Y");
		} 
		else if (isValid()) {
			String withoutLda = OS400Convertor.removeConvertedOS400LinesFromScript(total.trim());
			uc4Job.addAttribute("DESCRIPTION",withoutLda);
		}
	}

	private boolean embeddedScriptJob() {
		return (("Job".equals(uc4Job.getAttr("TASKTYPE")) || isARunAsDummyJob())
		&& ("OS".equals(uc4Job.getAttr("APPL_TYPE")) || (uc4Job.getAttr("APPL_TYPE") == null)));
	}

	private boolean isARunAsDummyJob() {
		boolean isDummyJob = "Dummy".equals(uc4Job.getAttr("TASKTYPE"));
		boolean hasRunAsDummyVariable = "Job".equals(uc4Job.getAutoedits().get("%%$BMCWAIORIGTYPE"));
		return isDummyJob && hasRunAsDummyVariable;
	}

	private boolean isValid() {
		return !total.isBlank();
	}

	private boolean shouldPrefixCountToInstreamJcl() {
		return uc4Job.isMFJob();
	}


	/**
	 * For mainframe jobs, each non-blank trimmed line is prefixed by its length as four
	 * zero-padded digits, and the lines are joined with no separator; e.g. lines 'AB' and ' C '
	 * become '0002AB0001C'. Other jobs just get the trimmed text.
	 */
	private String prefixLineCountToInstreamJCL(String inStreamJcl) {
		if (shouldPrefixCountToInstreamJcl()) {
			return Arrays.stream(inStreamJcl.split("\\r?\\n"))
					.map(String::trim)
					.filter(s->!s.isBlank())
					.map(line -> {
						String lineLength = String.format("%04d", line.length());
						return lineLength + line;
					})
					.collect(Collectors.joining());
		}
		return inStreamJcl.trim();
	}
}
