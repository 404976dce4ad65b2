package com.zaldetra.ctmconvert.uc4.scripts.actions;

import com.zaldetra.ctmconvert.uc4.IUC4Job;
import com.zaldetra.ctmconvert.uc4.scripts.EmbeddedScript;
import com.zaldetra.ctmconvert.uc4.scripts.UC4ScriptsHandler;

public class MscriScriptDefultAction  implements ActionHandler{
	
	
	/**
	 * read the UC4 mscript script and add os part the uc4 job object
	 * @param uc4Job
	 */
	
	@Override
	public boolean convert(IUC4Job uc4Job, String script, String scriptFromat) {
		
		copyToEmbddedScript(uc4Job, script);
		// Reports success for every script, so callers never see this conversion fail.
		return true;
	}


	

	/**
	 * copy a script, with its UC4 comments replaced, and add it to the job's EmbeddedScript
	 * @param uc4Job
	 * @param script
	 */
	private void copyToEmbddedScript(IUC4Job uc4Job, String script) {
		
		// UC4 comments are replaced before the text is added to the job's embedded script.
		String newMscriScript = UC4ScriptsHandler.replaceUC4Comments(script, uc4Job);
		EmbeddedScript embeddedOSJob = uc4Job.getEmbeddedScript();		
		embeddedOSJob.addToScript(newMscriScript);
		
		
	}

}
