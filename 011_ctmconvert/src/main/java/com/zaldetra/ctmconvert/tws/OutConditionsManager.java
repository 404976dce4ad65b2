/*
 * Produces the CTM out-condition entries for one converted TWS job, each one a Properties with
 * NAME, ODATE=ODAT and SIGN=ADD. generateOutConditions asks the shared TwsDefs whether the job
 * sends any condition. It then picks a naming scheme from the configured format rule. JOB-TO-JOB
 * yields one condition per receiving side, named by the generator taken from TwsDefs, and any
 * other rule yields a single "_OK" condition.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.SchedEntity;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Manage conversion of out condition from TWS to CTM.
 *
 */
public class OutConditionsManager {

	private TwsJob twsJob;

	private TwsDefs sourceDefinition;
	/**
	 * Taken from the source definition when the manager is constructed.
	 */
	private TwsUniqueConditionNameGenerator uniqueConditionNameGenerator;

	public OutConditionsManager(TwsJob twsJob, TwsDefs sourceDefinition) {
		this.twsJob = twsJob;
		this.sourceDefinition = sourceDefinition;
		uniqueConditionNameGenerator = this.sourceDefinition.getuniqueConditionNameGenerator();
	}

	/**
	 * Generate a list of out condition if job sends conditions or empty list.
	 *
	 * @return the out conditions of the job
	 */
	public ArrayList<Properties> generateOutConditions() {
		final String conditionSender = twsJob.getFullQualifiedJobName();
		ArrayList<Properties> outCondslist = new ArrayList<>();
		// Jobs that send nothing get an empty list, not null.
		if (sourceDefinition.isConditionSent(conditionSender)) {
			outCondslist = convertToCtmOutCondition(conditionSender);
		}
		return outCondslist;
	}

	public void addCondition() {

	}

	/**
	 * Builds the out conditions according to the configured condition format rule.
	 *
	 * @param conditionSender
	 * @return the out conditions of the job
	 */
	private ArrayList<Properties> convertToCtmOutCondition(final String conditionSender) {
		final String format = sourceDefinition.getConditionFormatRule();
		// Exact, case-sensitive match; any other rule, including an unrecognised one, falls to the
		// _OK scheme.
		if (format.equals("JOB-TO-JOB")) {
			return buildFromJobtoJobOutConditions(conditionSender);
		} else {
			return buildEnded_OkOutConditions();
		}
	}

	private ArrayList<Properties> buildFromJobtoJobOutConditions(final String conditionSender) {
		final ArrayList<Properties> toRet = new ArrayList<>();
		final ArrayList<DependencySide> gettersSide = sourceDefinition.getConditionGettersBySender(conditionSender);

		for (final DependencySide getterSide : gettersSide) {
			Properties toAdd = new Properties();
			final DependencySide senderSide = buildSenderSideDependency();

			// For job getters, a stored folder "CPU1#SCHED" is reduced to "SCHED" in place on the
			// getter object, while scheduleWithFollows keeps "CPU1#SCHED". Other getters get their
			// CPU name prefixed to build the same "cpu#name" form.
			String scheduleWithFollows = getterSide.getFolderName();

			if (getterSide.getType() == SchedEntity.TYPE.JOB)
			{
				getterSide.setFolderName(scheduleWithFollows.split("#")[1]); // keep the part after '#'
			} else {
				scheduleWithFollows = (String.format("%s#%s", getterSide.getCpuName(), scheduleWithFollows));
			}
			final Dependecy dependency = new Dependecy(senderSide, getterSide, scheduleWithFollows, "OUTCOND");
			// NAME comes from the generator for this sender, getter and schedule combination.
			toAdd.put("NAME", uniqueConditionNameGenerator.getUniqueConditionName(dependency));
			toAdd.put("ODATE", "ODAT");
			toAdd.put("SIGN", "ADD");
			toRet.add(toAdd);
		}
		return toRet;
	}

	/**
	 * Builds smart_name_OK condition, or smart_name.job_name_OK if not a smart table.
	 */
	private ArrayList<Properties> buildEnded_OkOutConditions() {
		final ArrayList<Properties> toRet = new ArrayList<>();
		// A smart table names itself, giving e.g. "TBL_OK"; a job combines parent and job names,
		// giving "TBL.JOB1_OK".
		final String condNodeTable = twsJob.type() == SchedEntity.TYPE.SMART_TABLE ? twsJob.getOriginalJobName(true)
				: twsJob.getParent().getOriginalJobName(true);
		final String condJob = (twsJob.type() == SchedEntity.TYPE.SMART_TABLE) ? "" : twsJob.getOriginalJobName(false);
		Properties toAdd = new Properties();
		toAdd.put("NAME", String.format("%s%s%s_OK", condNodeTable, condJob.isEmpty() ? "" : ".", condJob));
		toAdd.put("ODATE", "ODAT");
		toAdd.put("SIGN", "ADD");
		toRet.add(toAdd);
		return toRet;
	}

	private DependencySide buildSenderSideDependency() {
		DependencySide outSide;
		// Jobs carry their parent's name in the sender side; other entity types pass only their
		// own name.
		if (twsJob.type() == SchedEntity.TYPE.JOB) {
			outSide = new DependencySide(twsJob.GetOrigNodeid(), twsJob.getOriginalParentName(false),
					twsJob.getOriginalJobName(false));
		} else {
			outSide = new DependencySide(twsJob.GetOrigNodeid(), twsJob.getOriginalJobName(false));
		}
		return outSide;
	}
}
