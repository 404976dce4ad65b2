/*
 * Immutable key that groups jobs by identical script text, OS type and job type; equals and
 * hashCode use all three fields, so entries that differ only in job type stay separate keys.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.uc4.UC4Globals;

import java.util.Objects;

/**
 * A script as a map key: its text, the OS type it runs on and the job type (null when not known).
 */
public class ScriptEntry {

	private final String script;
	private final UC4Globals.OS_TYPE osType;
	private final String jobType;

	public ScriptEntry(String script, UC4Globals.OS_TYPE osType) {
		// Leaves the job type null, so this entry never equals one built with a non-null job type.
		this(script, osType, null);
	}

	public ScriptEntry(String script, UC4Globals.OS_TYPE osType, String jobType) {
		this.script = script;
		this.osType = osType;
		this.jobType = jobType;
	}

	public String getScript() {
		return script;
	}

	public UC4Globals.OS_TYPE getOSType() {
		return osType;
	}

	public String getJobType() {
		return jobType;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ScriptEntry other)) return false;
		return Objects.equals(script, other.script) && osType == other.osType && Objects.equals(jobType, other.jobType);
	}

	@Override
	public int hashCode() {
		return Objects.hash(script, osType, jobType);
	}
}
