/*
 * Consumes parsed script records and skips invalid ones. For each valid record it asks the handler
 * factory for an action handler and registers the pair with the shared action getter.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.uc4.scripts.actions.ActionHandler;
import com.zaldetra.ctmconvert.uc4.scripts.actions.IScriptActionGetter;
import com.zaldetra.ctmconvert.uc4.scripts.actions.IScriptHandlerFactory;
import com.zaldetra.ctmconvert.uc4.scripts.IScriptRecord;

import java.util.function.Consumer;

public class ScriptRecordParser implements Consumer<IScriptRecord> {

	private IScriptActionGetter actionHandlerGetter;
	private IScriptHandlerFactory actionFactory;

	public ScriptRecordParser(IScriptActionGetter actionHandlerGetter, IScriptHandlerFactory actionFactory) {
		this.actionHandlerGetter = actionHandlerGetter;
		this.actionFactory = actionFactory;
	}

	@Override
	public void accept(IScriptRecord scriptRecord) {
		// Invalid records are dropped without notice, so they never reach the action getter.
		if (scriptRecord.isValid()) {
			ActionHandler actionHandler = actionFactory.getHandler(scriptRecord);
			actionHandlerGetter.addAction(scriptRecord, actionHandler);
		}
	}

}
