package com.zaldetra.toolbox.compare.condition_compare.draftReader;

import com.zaldetra.toolbox.compare.condition_compare.Condionable;
import com.zaldetra.toolbox.compare.condition_compare.entitites.InCondition;
import com.zaldetra.toolbox.compare.condition_compare.entitites.OutCondition;

/**
 * Wraps each condition name read by ConditionReader in an InCondition or OutCondition and adds it
 * to the Condionable.
 */
final class ConditionAdder implements ConditionReader.ConditionHandler{
	
	private final Condionable conditionable;
	 
	ConditionAdder(Condionable conditionable){
		this.conditionable=conditionable;
	}

	@Override
	public void addOutCondition(String outconditionName) {
		OutCondition outCondition = new OutCondition(outconditionName);
		conditionable.addOutCondition(outCondition);
		
	}

	@Override
	public void addInCondition(String inconditionName) {
		InCondition inCondition = new InCondition(inconditionName);
		conditionable.addInCondition(inCondition);
		
	}
	
	
}
