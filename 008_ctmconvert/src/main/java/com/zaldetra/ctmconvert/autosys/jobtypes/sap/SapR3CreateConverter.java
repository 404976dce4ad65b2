/*
 * Converts an Autosys SAP create job. It sets the job name and start condition, turns on child
 * waiting when sap_mon_child exists, and builds at most one step from the comma-separated
 * key=value list in sap_step_parms. That list becomes a map that supplies the step's ABAP name,
 * variant and four print and spool flags.
 */
package com.zaldetra.ctmconvert.autosys.jobtypes.sap;

import com.zaldetra.ctmconvert.autosys.AutosysJob;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.sap.SapR3CommonWrapper;
import com.zaldetra.ctmconvert.sap.SapR3CreateWrapper;
import com.zaldetra.ctmconvert.sap.Step;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

public class SapR3CreateConverter {

	private final AutosysJob autosysJob;
	private final SapConverterHelper sapConverterHelper;

	/**
	 * Matched case-sensitively, so "y" or "yes" count as no and give "N"; a flag missing from the
	 * parameters is not set on the step.
	 */
	private static final List<String> YES_VALUES = List.of("Y", "T", "YES", "TRUE");

	public SapR3CreateConverter(AutosysJob autosysJob) {
		this.autosysJob = autosysJob;
		this.sapConverterHelper = new SapConverterHelper(autosysJob);
	}

	public void convert() {
		new SapR3CommonWrapper(autosysJob).setSapJobName(sapConverterHelper.getSapJobName());
		SapR3CreateWrapper sapR3CreateWrapper = SapR3CreateWrapper.convertToSapJob(autosysJob)
				.setStartCondition(sapConverterHelper.getSapReleaseOption());

		sapConverterHelper.getSapMonChild()
				.ifPresent(v -> sapR3CreateWrapper.setJobWaitChild());

		getSapStep()
				.ifPresent(sapR3CreateWrapper::addStep);
	}

	private Optional<Step> getSapStep() {
		Map<String, String> parameters = getParameters();
		return convertStep(parameters);
	}

	private Optional<Step> convertStep(Map<String, String> parameters) {
		// With no parameters, no step is added.
		if (parameters.entrySet().isEmpty()) {
			return Optional.empty();
		}
		// The step is always number 1; a missing variant becomes an empty string, while a missing
		// abap_name is passed as null.
		Step step = new Step(1,
				parameters.get("abap_name"),
				Optional.ofNullable(parameters.get("variant")).orElse("")
		);
		convertBannerPage(parameters).ifPresent(step::setPrintBanner);
		convertPrintImm(parameters).ifPresent(step::setPrintImmed);
		convertPrintRelease(parameters).ifPresent(step::setPrintRelease);
		convertNewSpool(parameters).ifPresent(step::setNewListId);
		return Optional.of(step);
	}

	private Map<String, String> getParameters() {
		// For example, "abap_name=ZREP,variant=V1,new_spool=Y" gives {abap_name=ZREP, variant=V1,
		// new_spool=Y}, so the step gets new list ID "X". An absent attribute or the exact string
		// NULL gives an empty map, and Collectors.toMap throws IllegalStateException on a repeated
		// key.
		return Optional.ofNullable(sapConverterHelper.getJobTypeHelper().getSourceAttribute("sap_step_parms"))
				.filter(v -> !"NULL".equals(v))
				.map(ps -> List.of(ps.split(",")))
				.orElse(Collections.emptyList())
				.stream().collect(Collectors.toMap(getStepKey(), getStepValue()));
	}

	private Optional<String> convertNewSpool(Map<String, String> parameters) {
		return Optional.ofNullable(parameters.get("new_spool"))
				.map(v -> YES_VALUES.contains(v) ? "X" : "N");
	}

	private Optional<String> convertPrintRelease(Map<String, String> parameters) {
		return Optional.ofNullable(parameters.get("release"))
				.map(v -> YES_VALUES.contains(v) ? "X" : "N");
	}

	private Optional<String> convertPrintImm(Map<String, String> parameters) {
		return Optional.ofNullable(parameters.get("print_imm"))
				.map(v -> YES_VALUES.contains(v) ? "X" : "N");
	}

	private Optional<String> convertBannerPage(Map<String, String> parameters) {
		return Optional.ofNullable(parameters.get("banner_page"))
				.map(v -> YES_VALUES.contains(v) ? "X" : "N");
	}

	private Function<String, String> getStepValue() {
		return keyAndValue -> {
			// Only the text between the first and second "=" is kept, so "a=b=c" yields "b". An
			// item with nothing after "=" has no index 1 and throws
			// ArrayIndexOutOfBoundsException.
			String value = keyAndValue.split("=")[1];
			return GlobalFunctions.removeQuotesIfNeeded(value);
		};
	}

	private Function<String, String> getStepKey() {
		return keyAndValue -> {
			String key = keyAndValue.split("=")[0];
			return GlobalFunctions.removeQuotesIfNeeded(key);
		};
	}
}
