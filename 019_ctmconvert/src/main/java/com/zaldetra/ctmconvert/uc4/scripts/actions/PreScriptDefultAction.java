package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.uc4.IUC4Job;

/**
 * Copies the job's pre-script into the embedded pre-script after UC4 comments are replaced.
 */
public class PreScriptDefultAction implements ActionHandler {

	@Override
	public void convert(IUC4Job uc4Job, String preScript) {
		copyToEmbddedScript(uc4Job,preScript);
	}
	
	private void copyToEmbddedScript(IUC4Job uc4Job, String preScript) {
		// add entry to embbeded script
		String newPreScript = UC4ScriptsHandler.replaceUC4Comments(preScript, uc4Job);
		EmbbededScript embbededScript = uc4Job.getEmbbededScript();
		embbededScript.addToPreScript(newPreScript);	
	}
}
