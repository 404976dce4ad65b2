/*
 * Gathers the job name and the pre-script, script and post-script text from each handled job
 * element into one in-memory list, skipping jobs whose three scripts are all null or blank; each
 * entry can then be emitted as a row whose columns line up with its header array.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.xmlJobs.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

public class JobsScriptsCollector implements XmlElementHandler {
	private final List<JobScripts> list;

	public JobsScriptsCollector() {
		this.list = new ArrayList<>();
	}

	@Override
	public void handleElement(XmlElement jobsElement) {
		JobSElement jobSElement = new JobSElement(jobsElement);

		String preScript = jobSElement.getPreScriptContent();
		String postScript = jobSElement.getPostScriptContent();
		String script = jobSElement.getScriptContent();

		// A job is dropped only when all three scripts are null or whitespace; if any one has
		// text, all three are kept untrimmed.
		if (isEmptyOrNull(preScript) && isEmptyOrNull(postScript) && isEmptyOrNull(script)) {
			return;
		}

		this.list.add(new JobScripts(jobSElement.getJobName(), preScript, script, postScript));
	}

	private boolean isEmptyOrNull(String obj) {
		return obj == null || obj.trim().isEmpty();
	}

	/**
	 * Returns the live list, so elements handled later also appear in it.
	 */
	public List<JobScripts> getJobs() {
		return list;
	}

	public record JobScripts(String name, String preScript, String script, String postScript) implements IRecord {
		public static String[] getHeaders() {
			return new String[] { "Job Name", "Pre Script", "Script", "Post Script" };
		}

		@Override
		public String[] getRecord() {
			// The order must match getHeaders: name, pre, script, post.
			return new String[] { this.name, this.preScript, this.script, this.postScript };
		}
	}
}
