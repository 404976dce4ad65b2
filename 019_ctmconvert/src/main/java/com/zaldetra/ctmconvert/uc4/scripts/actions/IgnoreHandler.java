/*
 * ActionHandler that does nothing with the script and reports success by returning true.
 */
package com.zaldetra.ctmconvert.uc4.scripts.actions;

import com.zaldetra.ctmconvert.uc4.IUC4Job;

public class IgnoreHandler implements ActionHandler {
	@Override
	public boolean convert(IUC4Job uc4Job, String command, String scriptFormat) {
		//empty
		return true;
	}

}
