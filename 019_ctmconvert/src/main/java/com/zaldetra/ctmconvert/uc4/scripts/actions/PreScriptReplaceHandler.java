/*
 * Puts a fixed replacement text into a job's embedded pre-script. The configured script goes
 * through replaceUC4Comments for the job and is added, while the pre-script passed to convert is
 * ignored.
 */
package com.zaldetra.ctmconvert.uc4.scripts.actions;

import com.zaldetra.ctmconvert.uc4.IUC4Job;
import com.zaldetra.ctmconvert.uc4.scripts.EmbeddedScript;
import com.zaldetra.ctmconvert.uc4.scripts.UC4ScriptsHandler;

public class PreScriptReplaceHandler implements ActionHandler{
	private String preScriptToReplace;

	/**
	 * Every job converted by this handler receives this same text, whatever its original
	 * pre-script was.
	 */
	public PreScriptReplaceHandler(String preScriptToReplace) {
		this.preScriptToReplace = preScriptToReplace;
	}

	@Override
	public boolean convert(IUC4Job uc4Job, String preScript, String scriptFormat) {

		// add entry to embbeded script
		String newPreScript = UC4ScriptsHandler.replaceUC4Comments(preScriptToReplace, uc4Job);
		EmbeddedScript embbededScript = uc4Job.getEmbeddedScript();
		embbededScript.addToPreScript(newPreScript);
		// WRN8053 is reported for command jobs only
		if( uc4Job.getObj().isCommand() )
			uc4Job.addMessage("WRN8053", uc4Job.getOriginalJobName(), uc4Job.generateUniqueID(), newPreScript); //$NON-NLS-1$
		// Returns true whether or not a message was added.
		return true;
	}

}
