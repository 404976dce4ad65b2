/*
 * Abstract command-line import: a parameter check, and an import returning a completion mode.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

public abstract class CliImporter
{
	public abstract void checkParamsValidiy();
	
	public abstract FlowGlobals.COMPLETION_MODE doImport(String logFileName);
}
