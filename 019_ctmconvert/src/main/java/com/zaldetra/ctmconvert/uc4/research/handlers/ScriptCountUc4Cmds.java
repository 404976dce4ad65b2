/*
 * Tallies the scripts handed to it: each handleScript call adds one job and adds the number of
 * that script's lines that begin with a colon, and toString reports both totals.
 */
package com.zaldetra.ctmconvert.uc4.research.handlers;

import com.zaldetra.ctmconvert.uc4.research.ScriptDetails;
import com.zaldetra.ctmconvert.uc4.research.ScriptreaderHandler;

/**
 * ScriptreaderHandler
 *  Go line by line and count the UC4 directive lines and the total jobs
 *
 */
public class ScriptCountUc4Cmds implements ScriptreaderHandler {
  private int counterJobs = 0;
  private int counterJobsWithUc4Cmds = 0;

  @Override
  public void handleScript(ScriptDetails script) {
    counterJobs++;
    ScriptParser parser = new ScriptParser(script.script());
    int numberOfScript = parser.getNumberOfScriptKeyWordsLine();
    // This adds a line count rather than one per job, so a script with three colon lines raises
    // the total by 3.
    counterJobsWithUc4Cmds+=numberOfScript;
  }

  @Override
  public String toString() {
    String results = "ScriptCountUc4Cmds :\n";
    results+= "Total Jobs " + counterJobs + "\n";
    results+= "Total Jobs with UC4 Commands " + counterJobsWithUc4Cmds + "\n";
    return results;
  }


}
