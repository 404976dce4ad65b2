/*
 * Adds ON/DO statements that raise a condition when a predecessor relation in the parent process
 * flow expects something other than a normal end. getOutCondForOnStmt walks the job's predecessor
 * records with PreRecWalker and builds each condition name with ConditionFormat. For each non-OK
 * pre_When value it adds one ON statement with a single DOCOND action that adds the condition for
 * ODAT.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectProcessFlow;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BiConsumer;

public class OutCondForOnStmt {
	private UC4Job uc4Job;
	private ConditionFormat conditionFormat;

	public OutCondForOnStmt(UC4Job uc4Job, ConditionFormat conditionFormat) {
		this.uc4Job = uc4Job;
		this.conditionFormat = conditionFormat;
	}

	public void getOutCondForOnStmt(RulesDataSet rules, UC4Defs sourceDefinitions) {
		PreRecWalker walker = new PreRecWalker(uc4Job);
		
		BiConsumer<IAttrHolder, UC4ObjectProcessFlow> onDoCreatorConsumer = new BiConsumer<IAttrHolder, UC4ObjectProcessFlow>() {

			@Override
			public void accept(IAttrHolder preRec, UC4ObjectProcessFlow processFlow) {
				String condName = conditionFormat.buildConditionName(processFlow, preRec);
				String pre_When = preRec.getAttr("pre_When");
				boolean endedNotOk = isEndedNotOk(pre_When);
				if (endedNotOk) {
					createOutCondForOnStmt(condName, pre_When, rules, sourceDefinitions);
				}
			}

		};
		
		walker.forEachPreRec(onDoCreatorConsumer);
	}

	private boolean isEndedNotOk(String pre_When) {
		// Start jobs never get these statements. An empty pre_When counts as not OK here, while
		// OutConditionsGenerator treats it as OK, so both act on it.
		if (uc4Job.isStartJob()) {
			return false;
		}
		return !pre_When.equalsIgnoreCase("ANY_OK") && !pre_When.equalsIgnoreCase("ENDED_OK")
				&& !pre_When.equalsIgnoreCase("ENDED_OK_OR_INACTIV");
	}

	private void createOutCondForOnStmt(String condName, String pre_When, RulesDataSet rules, UC4Defs sourceDefinitions) {
		condName = uniqueCondName(rules, sourceDefinitions, condName);
		Properties tmpOnStatement = new Properties();
		Properties tmpDoStatement = new Properties();
		
		// ENDED_NOT_OK and empty map to NOTOK. Any other value, for example FAILED, becomes
		// "CONVERTED FAILED" on a JOB and "OK" on other types, and INF8001 records that mapping.
		if (pre_When.equalsIgnoreCase("ENDED_NOT_OK") || pre_When.equalsIgnoreCase("")) {
			tmpOnStatement.setProperty("CODE", "NOTOK"); 
		} else {
			if (uc4Job.type().equals(SchedEntity.TYPE.JOB)) {
				tmpOnStatement.setProperty("CODE", String.format("CONVERTED %s", pre_When));
			} else {
				tmpOnStatement.setProperty("CODE", "OK");
			}
			Reporter.addMessage(uc4Job.getMessages(), "INF8001", uc4Job.generateUniqueID(), new String[] {pre_When, tmpOnStatement.getProperty("CODE")});
		}
		// DS jobs match any statement with "*"; other jobs match any program and procedure step.
		if (uc4Job.isDSJob()) {
			tmpOnStatement.setProperty("STMT", "*");
		} else {
			tmpOnStatement.setProperty("PGMS", "ANYSTEP");
			tmpOnStatement.setProperty("PROCS", "ANYSTEP");
		}
		
		tmpDoStatement.setProperty("ACTION", "DOCOND");
		tmpDoStatement.put("NAME", condName);	
		tmpDoStatement.setProperty("ODATE", "ODAT");
		tmpDoStatement.put("SIGN", "ADD");
		
		List<Properties> tmpDoStatementList = new ArrayList<Properties>();
		tmpDoStatementList.add(tmpDoStatement);
		
		uc4Job.addOnDoStmt(tmpOnStatement, tmpDoStatementList);
	}

	// Add {TO_JOB} support on out condition names on Do Statement
	private String uniqueCondName(RulesDataSet rules, UC4Defs sourceDefinitions, String condName) {
		String format = uc4Job.getRules().getStringRule("UC4 rules", new String[] { "CONDITION_CONVENTION_FORMAT", "FORMAT" });
		// The name is passed through getOutConds only when the naming format rule contains
		// {TO_JOB}.
		if (format.contains("{TO_JOB}")) {
			condName = uc4Job.getOutConds(condName);
		}
		return condName;
	}
}
