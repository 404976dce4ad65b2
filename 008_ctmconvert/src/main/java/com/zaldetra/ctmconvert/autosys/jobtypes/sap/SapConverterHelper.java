/*
 * Reads the SAP-related source attributes of one Autosys job through a job type helper, for use by
 * the SAP converters.
 */
package com.zaldetra.ctmconvert.autosys.jobtypes.sap;

import com.zaldetra.ctmconvert.autosys.AutosysJob;
import com.zaldetra.ctmconvert.autosys.jobtypes.JobTypesHelper;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.sap.StartCondition;

import java.util.Optional;

public class SapConverterHelper {
	
	private final JobTypesHelper jobTypeHelper;
	
	public SapConverterHelper(AutosysJob autosysJob) {
		this.jobTypeHelper = new JobTypesHelper(autosysJob);
	}
	
	public StartCondition getSapReleaseOption() {
		// "I" in any case maps to IMMEDIATE; any other value, or no attribute, maps to ASAP.
		return jobTypeHelper
				.getOptionalSourceAttribute("sap_release_option")
				.map(op -> op.equalsIgnoreCase("I") ? StartCondition.IMMEDIATE : StartCondition.ASAP)
				.orElse(StartCondition.ASAP);
	}

	public JobTypesHelper getJobTypeHelper() {
		return jobTypeHelper;
	}

	String getSapJobName() {
		// Returns null rather than an empty string when sap_job_name is absent; a present value
		// passes through removeQuotesIfNeeded.
		return jobTypeHelper
				.getOptionalSourceAttribute("sap_job_name")
				.map(GlobalFunctions::removeQuotesIfNeeded)
				.orElse(null);
	}

	Optional<String> getSapMonChild() {
		return jobTypeHelper.getOptionalSourceAttribute("sap_mon_child");
	}
}
