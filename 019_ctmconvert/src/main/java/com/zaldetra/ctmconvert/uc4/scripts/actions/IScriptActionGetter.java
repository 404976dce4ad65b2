/*
 * A registry of action handlers: handlers are added from a script record and looked up by action
 * name, OS type and job type, with a default handler as fallback.
 */
package com.zaldetra.ctmconvert.uc4.scripts.actions;

import com.zaldetra.ctmconvert.uc4.UC4Globals;
import com.zaldetra.ctmconvert.uc4.scripts.IScriptRecord;

public interface IScriptActionGetter {
  void addAction(IScriptRecord scriptRecord, ActionHandler action );
  ActionHandler get(String action, UC4Globals.OS_TYPE os, String jobType);
  boolean hasHandler(String action, UC4Globals.OS_TYPE os, String jobType);
  //default action if method not found
  ActionHandler getDefaultAction();
}
