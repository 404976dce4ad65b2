/*
 * Builds a job's out-condition list, with external-dependency conditions first. It then adds one
 * condition per predecessor record in the parent process flow whose pre_When counts as OK: ANY_OK,
 * ENDED_OK, ENDED_OK_OR_INACTIV or empty. Each name comes from ConditionFormat, goes through the
 * {TO_JOB} rule, and becomes an ODAT ADD condition via Globs.makeOutCond.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectProcessFlow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.function.BiConsumer;

public class OutConditionsGenerator {
	private final ConditionFormat conditionFormat;
	private final UC4Job uc4Job;
	private final UC4Object jobObject;

	public OutConditionsGenerator(UC4Job uc4Job, ConditionFormat conditionFormat) {
		this.uc4Job = uc4Job;
		this.conditionFormat = conditionFormat;
		this.jobObject = uc4Job.getObj();
	}

	public List<Properties> getOutCond() {

		List<Properties> outconds = new ArrayList<Properties>();
		if (isExternalDependencies()) {
			outconds.addAll(getExternalDependency());
		}

		// Tracks final names, so two predecessor records that resolve to the same name yield a
		// single condition.
		Set<String> condNames = new HashSet<>();

		BiConsumer<IAttrHolder, UC4ObjectProcessFlow> outConditionCreatorConsumer = (preRec, processFlow) -> {
			String condName = conditionFormat.buildConditionName(processFlow, preRec);
			if (isEndedOk(preRec.getAttr("pre_When"))) {
				createOutCondRegular(outconds, condNames, condName);
			}
		};

		PreRecWalker walker = new PreRecWalker(uc4Job);
		walker.forEachPreRec(outConditionCreatorConsumer);

		return outconds;
	}

	private String uniqueCondName(String condName) {
		String format = uc4Job.getRules().getStringRule("UC4 rules",
				new String[] { "CONDITION_CONVENTION_FORMAT", "FORMAT" });
		if (format.contains("{TO_JOB}")) {
			condName = uc4Job.getOutConds(condName);
		}
		return condName;
	}

	private boolean isExternalDependencies() {
		return uc4Job.getObj().isExternalDependences();
	}

	private Set<Properties> getExternalDependency() {
		Set<Properties> outconds = new HashSet<Properties>();

		String format = uc4Job.getRules().getStringRule("UC4 rules",
				new String[] { "CONDITION_CONVENTION_FORMAT", "FORMAT" });
		// With {TO_JOB} in the format there is one condition per external job, using that job's
		// name as the second argument. Otherwise there are exactly two, for "ENDED_OK" and for an
		// empty value. The Set drops equal Properties.
		if (format.contains("{TO_JOB}")) {
			for (UC4Object uc4Object : jobObject.getExternalJobs()) {
				outconds.add(getOutCondForXTRNL(uc4Object.getName()));
			}
		} else {
			outconds.add(getOutCondForXTRNL("ENDED_OK"));
			outconds.add(getOutCondForXTRNL(""));
		}
		return outconds;
	}

	private Properties getOutCondForXTRNL(String pre_When) {
		String condName = conditionFormat.buildConditionNameForOutExternalDependency(uc4Job.getOriginalJobName(), pre_When);
		return Globs.makeOutCond(uniqueCondName(condName), "ODAT", "ADD");
	}

	private boolean isEndedOk(String pre_When) {
		return pre_When.equalsIgnoreCase("ANY_OK") || pre_When.equalsIgnoreCase("ENDED_OK_OR_INACTIV")
				|| pre_When.equalsIgnoreCase("ENDED_OK") || pre_When.equalsIgnoreCase("");
	}

	private void createOutCondRegular(List<Properties> outconds, Set<String> condNames, String condName) {

		// Deduplication uses the name after getOutConds, not the one ConditionFormat built.
		condName = uniqueCondName(condName);
		if (!condNames.contains(condName)) {
			outconds.add(Globs.makeOutCond(condName, "ODAT", "ADD"));
			condNames.add(condName);
		}
	}
}
