package com.zaldetra.ctmconvert.uc4.scripts;

/**
 * Chooses the ActionHandler that applies a given script record.
 */
public interface IScriptHandlerFactory {
	public ActionHandler getHandler(IScriptRecord scriptRecord);
}
