/*
 * Accepts a script record only when its type equals the script type given at construction.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.uc4.UC4Globals;

import java.util.function.Predicate;

public class ScriptRecordPredicate implements Predicate<IScriptRecord> {

	private UC4Globals.SCRIPT_TYPE scriptType;

	public ScriptRecordPredicate(UC4Globals.SCRIPT_TYPE scriptType) {
		super();
		this.scriptType = scriptType;
	}

	@Override
	public boolean test(IScriptRecord t) {
		// The record's type is the receiver of equals, so a record whose getType returns null
		// throws NullPointerException.
		return t.getType().equals(scriptType);
	}
}
