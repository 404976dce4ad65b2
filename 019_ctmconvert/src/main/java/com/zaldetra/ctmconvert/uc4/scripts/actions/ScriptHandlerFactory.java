/*
 * Builds one handler from a script record's two action/value pairs. An IGNORE in either action
 * yields a lone IgnoreHandler. Otherwise each pair is mapped to a handler, and both handlers are
 * chained in a MultiActionsHandler, action1 first. KEEP_ORIGINAL reuses the handler passed to the
 * constructor.
 */
package com.zaldetra.ctmconvert.uc4.scripts.actions;

import com.zaldetra.ctmconvert.uc4.UC4Globals;
import com.zaldetra.ctmconvert.uc4.scripts.ActionValueRecord;
import com.zaldetra.ctmconvert.uc4.scripts.IScriptRecord;

public class ScriptHandlerFactory implements IScriptHandlerFactory {

	/**
	 * The same instance is returned for every KEEP_ORIGINAL action, so handlers built by this
	 * factory may share it.
	 */
	private final ActionHandler defaultActionHandler;

	public ScriptHandlerFactory(ActionHandler defaultActionHandler) {
		this.defaultActionHandler = defaultActionHandler;
	}

	@Override
	public ActionHandler getHandler(IScriptRecord iScriptRecord) {

		// The cast assumes the record is an ActionValueRecord; any other IScriptRecord throws
		// ClassCastException here.
		ActionValueRecord actionValueRecord = (ActionValueRecord) iScriptRecord;
		UC4Globals.SCRIPT_ACTION action1 = UC4Globals.SCRIPT_ACTION.fromString(actionValueRecord.getAction1());
		String value1 = actionValueRecord.getValue1();

		// Both sides are upper-cased, so the match against IGNORE's string value ignores case.
		if (action1.getValue().toUpperCase().equals(UC4Globals.SCRIPT_ACTION.SCRIPT_ACTION_IGNORE.getValue().toUpperCase())) {
			return new IgnoreHandler();
		}

		MultiActionsHandler multiActionsHandler = new MultiActionsHandler();

		ActionHandler action1Handler = getHandlerFromAction(action1, value1);

		// The order of the addAction calls fixes the order of the chained actions.
		multiActionsHandler.addAction(action1Handler);

		UC4Globals.SCRIPT_ACTION action2 = UC4Globals.SCRIPT_ACTION.fromString(actionValueRecord.getAction2());
		String value2 = actionValueRecord.getValue2();
		// This check runs after action1's handler is built, so an IGNORE in action2 discards it.
		if (action2.getValue().toUpperCase().equals(UC4Globals.SCRIPT_ACTION.SCRIPT_ACTION_IGNORE.getValue().toUpperCase())) {
			return new IgnoreHandler();
		}

		ActionHandler action2Handler = getHandlerFromAction(action2, value2);

		multiActionsHandler.addAction(action2Handler);

		return multiActionsHandler;
	}

	private ActionHandler getHandlerFromAction(UC4Globals.SCRIPT_ACTION action, String value) {
		switch (action) {
		case SCRIPT_ACTION_ADD_VARIABLE:
			return new VariableXmlHandler(value);
		case SCRIPT_ACTION_REPLACE_SCRIPT:
			return new PreScriptReplaceHandler(value);
		case SCRIPT_ACTION_ADD_ONDO:
			return new OnDoXmlHandler(value);
		case SCRIPT_KEEP_ORIGINAL:
			return defaultActionHandler;
		// An unrecognised action ignores only that step.
		default:
			return new IgnoreHandler();
		}
	}

}
