/*
 * Adds removal out-conditions for a job's in-conditions, but only when the DOLLAR UNIVERSE rules
 * set ConvertToFormat to "A-TO-B" and CLEAN_UP_CONDITIONS is true. Each in-condition's NAME
 * becomes an out-condition with the Remove sign. The given out-condition list is changed in place
 * and also returned.
 */
package com.zaldetra.ctmconvert.dollar_universe.condition;

import com.zaldetra.ctmconvert.common.conditions.OutConditionBuilder;
import com.zaldetra.ctmconvert.common.conditions.Sign;
import com.zaldetra.ctmconvert.rules.Rule;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.util.List;
import java.util.Properties;

public class CleanUpConditionsHandler {

	private RulesDataSet rules;

	public CleanUpConditionsHandler(RulesDataSet rules) {
		this.rules = rules;
	}

	public List<Properties> addCleanUpConditions(List<Properties> outConds, List<Properties> inConds) {
		
		Rule newrule = rules.getRule("DOLLAR UNIVERSE rules", new String[] { "ConvertToFormat" });
		// A missing ConvertToFormat rule or any other format leaves outConds unchanged.
		if(newrule!=null && newrule.getData().equals("A-TO-B")){
			boolean deleteCondition= rules.getBooleanRule("DOLLAR UNIVERSE rules", new String[] { "CLEAN_UP_CONDITIONS" });
			if (deleteCondition)
				for (Properties inCond : inConds) {
					Properties deletCond = bulidCleanUpCondition(inCond.getProperty("NAME"));
					// contains compares Properties by content, so an identical removal condition
					// already in the list is not added again.
					if(!outConds.contains(deletCond))
						outConds.add(deletCond);
				}
		}
		return outConds;
	}

	private Properties bulidCleanUpCondition(final String conditionName) {
		OutConditionBuilder outConditionBuilder = new OutConditionBuilder();
		outConditionBuilder.setSign(Sign.Remove);
		outConditionBuilder.setConditionName(conditionName);
		return outConditionBuilder.build().getProperties();
	}
}
