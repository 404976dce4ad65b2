package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.uc4.IUC4Job;

/**
 * Handles a job's pre-script; hasHandler reports whether a specific handler exists for it.
 */
public interface IScriptHandler {
	public void handleScript(IUC4Job uc4Job, String preScript);
	public boolean hasHandler(IUC4Job uc4Job, String preScript) ;
}
