package com.zaldetra.ctmconvert.uc4.scripts.actions;

import com.zaldetra.ctmconvert.uc4.IUC4Job;

/*
Abstract call for handling an action in the post/pre scripts
All actions gets the job to set the variable and the script value to be modified
 */
public interface ActionHandler {
  /**
   * Gets the job to set attributes on, the script text to act on and its script type; true when converted.
   */
  public boolean convert(IUC4Job uc4Job, String scriptValue, String scriptFormat);
}
