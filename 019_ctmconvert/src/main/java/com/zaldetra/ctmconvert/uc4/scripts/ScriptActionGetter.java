/*
 * Registry that maps a script text, OS type and job type to the ActionHandler that converts it,
 * with a fixed default handler kept alongside. addAction builds the key from a script record, and
 * get and hasHandler rebuild the same kind of key from plain values.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.uc4.UC4Globals;
import com.zaldetra.ctmconvert.uc4.scripts.actions.ActionHandler;
import com.zaldetra.ctmconvert.uc4.scripts.actions.IScriptActionGetter;

import java.util.HashMap;
import java.util.Map;

public class ScriptActionGetter implements IScriptActionGetter {

	private final Map<ScriptEntry,ActionHandler> uc4ScriptMap		= new HashMap<>();
	private final ActionHandler defaultActionHandler;


	public ScriptActionGetter (ActionHandler defaultActionHandler){
		this.defaultActionHandler = defaultActionHandler;
	}

	@Override
	public void addAction(IScriptRecord scriptRecord, ActionHandler action) {
		String script = scriptRecord.getScript();
		UC4Globals.OS_TYPE osType = scriptRecord.getOsType();
		ScriptEntry entry = new ScriptEntry(script, osType,scriptRecord.getJobType());
		// A later record with the same script, OS type and job type replaces the earlier handler.
		uc4ScriptMap.put(entry, action);
	}

	@Override
	public ActionHandler get(String script, UC4Globals.OS_TYPE osType, String jobType) {
		// Returns null when no handler is registered; callers can check hasHandler first or fall
		// back to getDefaultAction.
		return uc4ScriptMap.get(new ScriptEntry(script, osType, jobType));
	}

	@Override
	public boolean hasHandler(String script, UC4Globals.OS_TYPE osType, String jobType) {
		return uc4ScriptMap.containsKey(new ScriptEntry(script, osType, jobType));
	}

	@Override
	public ActionHandler getDefaultAction() {
		return defaultActionHandler;
	}





}
