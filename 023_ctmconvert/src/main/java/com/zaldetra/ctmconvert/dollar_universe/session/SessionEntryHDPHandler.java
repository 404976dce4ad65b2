/*
 * Applies one session entry, a father job and a son job looked up by number in the shared job map,
 * to the converted jobs. handleSessionEntry runs the steps in order. If the father is a header,
 * the HDP logic edits the father first. The son then gets HDP conditions from the father, a host
 * group placeholder node and a multi-agent flag, and its assisting jobs whose resource condition
 * "mu" is "same" become multi-agent. Last, the father gets an OK or NOT OK ON statement whose
 * shouts order the son and its assisting jobs, built with the rule-set destination and HDP-logic
 * message text.
 */
package com.zaldetra.ctmconvert.dollar_universe.session;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseDefs;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseJob;
import com.zaldetra.ctmconvert.dollar_universe.ResourceConvertor;
import com.zaldetra.ctmconvert.dollar_universe.condition.HdpConditionsHandler;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.HdpHandler;
import com.zaldetra.ctmconvert.ondo.Do;
import com.zaldetra.ctmconvert.ondo.DoShout;
import com.zaldetra.ctmconvert.ondo.OnStatement;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class SessionEntryHDPHandler {
	private final DollarUniverseSession session;
	private SessionEntry sessionEntry;
	private Map<Integer, DollarUniverseJob> jobMap;
	private HdpHandler.HdpLogicHandler hdpLogicHandler;
	private ResourceConvertor resourceConvertor;

	public SessionEntryHDPHandler(DollarUniverseSession session, SessionEntry sessionEntry,
			Map<Integer, DollarUniverseJob> jobMap, DollarUniverseDefs sourceDefinitions) {
		this.session = session;
		this.sessionEntry = sessionEntry;
		this.jobMap = jobMap;
		hdpLogicHandler = sourceDefinitions.getHdpLogic();
		resourceConvertor = sourceDefinitions.getResourceConvertor();

	}

	/**
	 * Every step edits the job objects held in jobMap in place, and each helper fetches its jobs
	 * from the map again by number; a number missing from the map yields null and the first call
	 * on that job throws a NullPointerException.
	 */
	public void handleSessionEntry() {
		if (sessionEntry.isFatherAHeader()) {
			handleFatherAutoEdits(); 
		}
		addSonJobFatherConditions();
		manipulateSonJob();
		addCtmOrderShoutToProgramToFatherJob();
	}

	private void handleFatherAutoEdits() {
		DollarUniverseJob fatherJob = jobMap.get(sessionEntry.getFatherNumber());
		hdpLogicHandler.handleFatherJob(fatherJob, session.getHeaderMu());
	}

	private void addSonJobFatherConditions() {
		DollarUniverseJob sonJob = jobMap.get(sessionEntry.getSonNumber());
		DollarUniverseJob fatherJob = jobMap.get(sessionEntry.getFatherNumber());
		HdpConditionsHandler.addHdpConditions(sonJob, fatherJob, sessionEntry);
	}

	private void manipulateSonJob() {
		DollarUniverseJob sonJob = jobMap.get(sessionEntry.getSonNumber());
		changeSonHostGroup();
		manipulateAssistingJobs(sonJob);
	}

	private void changeSonHostGroup() {
		DollarUniverseJob sonJob = jobMap.get(sessionEntry.getSonNumber());
		// The node id is set to the fixed text "HostGroupPlaceholder", whatever the son's node was
		// before.
		sonJob.setNodeId("HostGroupPlaceholder");

		boolean isHDPUsed = sessionEntry.isUsingHdp(); 
		// The multi-agent flag follows the entry's HDP use: true when HDP is used, false
		// otherwise.
		sonJob.setMultyAgent(isHDPUsed);
	}

	private void manipulateAssistingJobs(DollarUniverseJob sonJob) {
		List<AssistingJob> sonAssistingJobs = sonJob.getAssistingJobs();

		for (AssistingJob assistingJob : sonAssistingJobs) {
			String resconMu = getResconMu(assistingJob);
			// The null check keeps assisting jobs with no resource condition attributes, or any
			// "mu" other than "same", unchanged.
			boolean isAssistingJobShouldRunOnSameNode = resconMu != null && resconMu.equals("same");
			if (isAssistingJobShouldRunOnSameNode) {
				assistingJob.setAttribute("MULTY_AGENT", "Y");
				addNodeVariableToConditionName(assistingJob);
			}
		}
	}

	private void addNodeVariableToConditionName(AssistingJob assistingJob) {
		// get all out condition
		// add node id variable to the conditions
		List<Properties> assitingJobOutCond = assistingJob.getOutConds();
		for (Properties conditionProperties : assitingJobOutCond) {
			addNodeIdVaribleToName(conditionProperties);
		}

	}

	private void addNodeIdVaribleToName(Properties condition) {
		String conditionName = condition.getProperty("NAME");
		// For example "JOB_OK" becomes "JOB_OK_%%NODEID"; if the condition has no NAME,
		// getProperty returns null and the result is "null_%%NODEID".
		conditionName += "_%%NODEID";
		condition.setProperty("NAME", conditionName);

	}

	private void addCtmOrderShoutToProgramToFatherJob() {
		DollarUniverseJob fatherJob = jobMap.get(sessionEntry.getFatherNumber());
		OnStatement on = createOnStatement();
		ArrayList<Do> orderList = createDoList();
		on.addAllDo(orderList);
		fatherJob.addOnDoStmt(on);

	}

	private OnStatement createOnStatement() {
		OnStatement on;
		// A path marked OK gives an ON OK statement, any other path gives ON NOT OK.
		if (sessionEntry.isPathOK()) {
			on = OnStatement.OnOkStatement.createOnOkStatement();
		} else {
			on = OnStatement.OnOkStatement.createOnNotOkStatement();
		}
		return on;
	}

	private ArrayList<Do> createDoList() {
		ArrayList<Do> doList = new ArrayList<Do>();

		DoShout orderSon = createDoShoutForSon();
		ArrayList<DoShout> orderAsisstingJob = createDoShoutForAsisstingJobs();

		// The son's order shout comes first, followed by one shout per assisting job in list
		// order.
		doList.add(orderSon);
		doList.addAll(orderAsisstingJob);
		return doList;
	}

	private DoShout createDoShoutForSon() {
		DollarUniverseJob sonJob = jobMap.get(sessionEntry.getSonNumber());
		DoShout doShout = createOrderDoShout(sonJob);
		return doShout;
	}

	private ArrayList<DoShout> createDoShoutForAsisstingJobs() {
		ArrayList<DoShout> doList = new ArrayList<DoShout>();
		DollarUniverseJob sonJob = jobMap.get(sessionEntry.getSonNumber());
		List<AssistingJob> assitingJobs = sonJob.getAssistingJobs();

		for (AssistingJob assistingJob : assitingJobs) {
			DoShout assistingOrder = OrderAsisstingJob(assistingJob);
			// Null orders are skipped so the list holds only created shouts.
			if (assistingOrder != null) {
				doList.add(assistingOrder);
			}
		}
		return doList;

	}

	private DoShout OrderAsisstingJob(AssistingJob assistingJob) {
		DoShout doShout = createOrderDoShout(assistingJob);
		return doShout;

	}

	/**
	 * Returns the "mu" attribute of the assisting job's original resource condition attributes, or
	 * null when there are none or the attribute is absent.
	 */
	String getResconMu(AssistingJob assistingJob) {

		String resconMu = null;
		IAttrHolder resourceCondtionAttribute;
		resourceCondtionAttribute = resourceConvertor.getResconFwJobsOriginalAttributes(assistingJob);
		if (resourceCondtionAttribute != null) {
			resconMu = resourceCondtionAttribute.getAttr("mu");
		}
		return resconMu;
	}

	private DoShout createOrderDoShout(SchedEntity job) {
		// The message text comes from the HDP logic handler for this job and entry, while the
		// destination is the "HDP" / "messageDesitination" rule of the current rule set, so every
		// shout shares one destination.
		String message = hdpLogicHandler.getScriptMessgae(job, sessionEntry);
		RulesDataSet rules = RuleManager.instance().getCurrentRules();
		String DefaultDestination = rules.getStringRule("HDP",
				new String[] { "messageDesitination" });
		DoShout doShout = Do.createDoShout(DefaultDestination);
		doShout.setMessage(message.toString());
		return doShout;

	}

}
