/*
 * Wraps one AutosysJob so job-type converters can read its source attributes, expand built-in
 * autoedits through a HandleBuiltinAutoEdits bound to the same job, and get a validated connection
 * profile name.
 */
package com.zaldetra.ctmconvert.autosys.jobtypes;

import com.zaldetra.ctmconvert.autosys.AutosysJob;
import com.zaldetra.ctmconvert.autosys.HandleBuiltinAutoEdits;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.Optional;

/**
 * Common convenience methods for the different job types
 */
public class JobTypesHelper {
	private final AutosysJob job;
	private final HandleBuiltinAutoEdits handleBuiltinAutoEdits;

	public JobTypesHelper(AutosysJob job) {
		this.job = job;
		this.handleBuiltinAutoEdits = new HandleBuiltinAutoEdits(job);
	}

	public String handleBuiltinAutoEdits(String input) {
		return handleBuiltinAutoEdits.handle(input);
	}

	public String getSourceAttribute(String attr) {
		return job.getSourceAttr().getAttr(attr);
	}

	public Optional<String> getOptionalSourceAttribute(String attr) {
		// Returns empty when the source attribute lookup yields null.
		return Optional.ofNullable(getSourceAttribute(attr));
	}

	/**
	 *
	 * @return Connection Profile Name string
	 */
	public String getConnectionProfile() {

		String connectionProfileName = getSourceAttribute("connect_string");

		// The value comes from connect_string, and the job's addMessage is passed so validation
		// messages are recorded on this job.
		return FieldValidation.instance().validateAndReturnFixedValue(job::addMessage, "CONNECTION_PROFILE", connectionProfileName, true, "connect_string");
	}

}
