/*
 * Chooses the ActionHandler to use for a given script record.
 */
package com.zaldetra.ctmconvert.uc4.scripts.actions;

import com.zaldetra.ctmconvert.uc4.scripts.IScriptRecord;

public interface IScriptHandlerFactory {
	public ActionHandler getHandler(IScriptRecord scriptRecord);
}
