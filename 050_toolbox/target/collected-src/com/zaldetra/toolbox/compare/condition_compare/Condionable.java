package com.zaldetra.toolbox.compare.condition_compare;

import com.zaldetra.toolbox.compare.condition_compare.entitites.InCondition;
import com.zaldetra.toolbox.compare.condition_compare.entitites.OutCondition;

/**
 * Receiver for the in-conditions and out-conditions read for an entity.
 */
public interface Condionable {
	public void addInCondition(InCondition inCondtion);
	public void addOutCondition(OutCondition outCondition);
}
