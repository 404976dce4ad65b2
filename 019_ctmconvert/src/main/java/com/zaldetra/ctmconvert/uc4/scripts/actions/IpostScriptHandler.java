/*
 * Post-script form of IScriptHandler that redeclares both methods, naming the script parameter
 * postScript.
 */
package com.zaldetra.ctmconvert.uc4.scripts.actions;

import com.zaldetra.ctmconvert.uc4.IUC4Job;

public interface IpostScriptHandler extends IScriptHandler {
	@Override
	public void handleScript(IUC4Job uc4Job, String postScript, String scriptFormat);
	@Override
	public boolean hasHandler(IUC4Job uc4Job, String postScript);

}
