/*
 * Links a father job to a son job within a session using generated conditions. When either view
 * flag is set, the father gets one ODATE out-condition with the Add sign. The son gets a planing
 * and/or monitoring in-condition at the front of its in-condition list. Names follow
 * "father-To-son_Ended_path_" plus a suffix. With father F, son S and path P, the planing name is
 * "F-To-S_Ended_P_%%ORDERID" and the monitoring name is
 * "F-To-S_Ended_P_%%Monitoring_View_Variable". The out-condition uses the planing name, so it
 * matches the planing in-condition. The static addHdpConditions is the only entry point.
 */
package com.zaldetra.ctmconvert.dollar_universe.condition;

import com.zaldetra.ctmconvert.common.conditions.Condition;
import com.zaldetra.ctmconvert.common.conditions.InCondition;
import com.zaldetra.ctmconvert.common.conditions.OutCondition;
import com.zaldetra.ctmconvert.common.conditions.Sign;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseJob;
import com.zaldetra.ctmconvert.dollar_universe.session.SessionEntry;
import com.zaldetra.ctmconvert.rules.RuleManager;

import java.util.List;
import java.util.Properties;

public class HdpConditionsHandler {

	/**
	 * The quadruple % becomes %% after String.format, so the name ends in a literal %%ORDERID.
	 */
	private static final String PLANING_CONDITION_FORMAT = "%s-To-%s_Ended_%s_%%%%ORDERID";
	private static final String MONITORING_CONDITION_FORMAT = "%s-To-%s_Ended_%s_%%%%%s";
	private DollarUniverseJob sonJob;
	private DollarUniverseJob fatherJob;
	private SessionEntry sessionEntry;
	private Boolean isAddConditionForMonitiringView;
	private Boolean isAddConditionForPlaningView;

	/**
	 * Both view flags start false, and addHdpConditions adds nothing unless one of them is true.
	 */
	private HdpConditionsHandler(DollarUniverseJob sonJob, DollarUniverseJob fatherJob, SessionEntry sessionEntry) {
		this.sonJob = sonJob;
		this.fatherJob = fatherJob;
		this.sessionEntry = sessionEntry;
		RuleManager.instance().getCurrentRules();
		isAddConditionForMonitiringView = false;
		isAddConditionForPlaningView = false;

	}

	public static void addHdpConditions(DollarUniverseJob sonJob, DollarUniverseJob fatherJob,
			SessionEntry sessionEntry) {
		HdpConditionsHandler handler = new HdpConditionsHandler(sonJob, fatherJob, sessionEntry);

		handler.addHdpConditions();
	}

	private void addHdpConditions() {
		// A null son, father or session entry makes the whole call a no-op.
		if (!isValidParameters())
			return;

		if (isAddConditionForMonitiringView || isAddConditionForPlaningView) {
			addOutConditionToFatherJob();
			addInconditionsToSonJob();
		}
	}

	private boolean isValidParameters() {
		return (sonJob != null && fatherJob != null && sessionEntry != null);
	}

	/**
	 * Each condition is inserted at index 0, so adding monitoring first and planing second leaves
	 * the planing "(" ahead of the monitoring ")". Swapping these calls would close the group
	 * before opening it.
	 */
	private void addInconditionsToSonJob() {
		if (isAddConditionForMonitiringView)
			addMonitoringConditionToJob();
		if (isAddConditionForPlaningView)
			addPlaningConditionToJob();
	}

	private void addPlaningConditionToJob() {
		InCondition planingIncondition = createPlaningIncondition();
		addConditionToJob(sonJob, planingIncondition);
	}

	private void addMonitoringConditionToJob() {
		InCondition monitoringIncondition = createMonitoringCondition();
		addConditionToJob(sonJob, monitoringIncondition);
	}

	private void addOutConditionToFatherJob() {
		String outcondName = String.format(PLANING_CONDITION_FORMAT, fatherJob.getJobName(), sonJob.getJobName(),
				sessionEntry.getPath());

		Condition outcondition = new OutCondition(outcondName, "ODATE",  Sign.Add);
		fatherJob.addOutCondtions(outcondition.getProperties());
	}

	private void addConditionToJob(DollarUniverseJob sonJob, InCondition incondition) {

		List<Properties> sonInconds = sonJob.getInConds();
		// Inserting at the front puts the HDP conditions ahead of the son's existing
		// in-conditions.
		sonInconds.add(0, incondition.getProperties());
	}

	private InCondition createMonitoringCondition() {
		String incondName = String.format(MONITORING_CONDITION_FORMAT, fatherJob.getJobName(), sonJob.getJobName(),
				sessionEntry.getPath(), "Monitoring_View_Variable");
		InCondition incondition = new InCondition(incondName, "AND", "ODATE");

		// With both views active, this condition closes the parenthesised group opened by the
		// planing condition.
		if (isAddConditionForMonitiringView && isAddConditionForPlaningView)
			incondition.setOp(")");
		return incondition;
	}

	private InCondition createPlaningIncondition() {
		String condName = String.format(PLANING_CONDITION_FORMAT, fatherJob.getJobName(), sonJob.getJobName(),
				sessionEntry.getPath());
		InCondition incondition = new InCondition(condName, "OR","ODATE");// this
																			// is
																			// planing
																			// view
																			// condition.
		if (isAddConditionForMonitiringView && isAddConditionForPlaningView)
			incondition.setOp("(");
		return incondition;
	}
}
