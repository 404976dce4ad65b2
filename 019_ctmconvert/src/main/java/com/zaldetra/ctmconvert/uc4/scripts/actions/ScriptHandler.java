/*
 * Passes a job's script to an action handler chosen by the script text, the job's OS kind and its
 * object's full type. When no handler is found, the getter's default handler is used. hasHandler
 * makes the same lookup, so it tells whether handleScript will use a specific handler or the
 * default.
 */
package com.zaldetra.ctmconvert.uc4.scripts.actions;

import com.zaldetra.ctmconvert.uc4.IUC4Job;
import com.zaldetra.ctmconvert.uc4.UC4Globals;

public class ScriptHandler implements IScriptHandler {

	private final IScriptActionGetter actionGetter;

	public ScriptHandler(IScriptActionGetter uc4PreScriptGetter) {
		super();
		actionGetter = uc4PreScriptGetter;
	}

	@Override
	public void handleScript(IUC4Job uc4Job, String script, String scriptFormat) {
		ActionHandler handler = handler(uc4Job, script);
		if (handler != null) {
			handler.convert(uc4Job, script, scriptFormat);
		} else {
			ActionHandler defaultAction = actionGetter.getDefaultAction();
			defaultAction.convert(uc4Job, script, scriptFormat);
		}
	}

	@Override
	public boolean hasHandler(IUC4Job uc4Job, String script) {
		return handler(uc4Job, script) != null;
	}

	/**
	 * The script is upper-cased before lookup. Any job that is not a DS job is treated as MF.
	 */
	private ActionHandler handler(IUC4Job uc4Job, String script) {
		// Only two OS types are ever looked up here, DS and MF, so a handler stored under any
		// other type is never returned.
		UC4Globals.OS_TYPE osType = uc4Job.isDSJob() ? UC4Globals.OS_TYPE.OS_TYPE_DS : UC4Globals.OS_TYPE.OS_TYPE_MF;
		return actionGetter.get(script.toUpperCase(), osType, uc4Job.getObj().getFullType());
	}

}
