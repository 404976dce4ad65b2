package com.zaldetra.ctmconvert.workspace.schedentity;

import com.zaldetra.ctmconvert.common.message.Action;

import java.util.List;

/**
 * Supplies the actions of an entity.
 */
public interface ActionMessageSupplier {

	/**
	 * @return Action list
	 */
	List<Action> getActions();
}
