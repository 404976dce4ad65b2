/*
 * Default pre-script action: passes the script through UC4ScriptsHandler.replaceUC4Comments for
 * this job and adds the result to the job's embedded pre-script, always returning true.
 */
package com.zaldetra.ctmconvert.uc4.scripts.actions;

import com.zaldetra.ctmconvert.uc4.IUC4Job;
import com.zaldetra.ctmconvert.uc4.scripts.EmbeddedScript;
import com.zaldetra.ctmconvert.uc4.scripts.UC4ScriptsHandler;

public class PreScriptDefultAction implements ActionHandler {

	@Override
	public boolean convert(IUC4Job uc4Job, String preScript, String scriptFormat) {
		copyToEmbddedScript(uc4Job,preScript);
		return true;
	}
	
	private void copyToEmbddedScript(IUC4Job uc4Job, String preScript) {
		// add entry to embbeded script
		String newPreScript = UC4ScriptsHandler.replaceUC4Comments(preScript, uc4Job);
		EmbeddedScript embbededScript = uc4Job.getEmbeddedScript();
		embbededScript.addToPreScript(newPreScript);	
	}
}
