package com.zaldetra.ctmconvert.uc4.scripts.actions;

import com.zaldetra.ctmconvert.uc4.IUC4Job;

/**
 * Handles a job's script of the given script type; hasHandler reports whether a specific handler exists for it.
 */
public interface IScriptHandler {
	public void handleScript(IUC4Job uc4Job, String preScript, String scriptFormat);
	public boolean hasHandler(IUC4Job uc4Job, String preScript) ;
}
