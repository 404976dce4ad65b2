package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.uc4.IUC4Job;

/*
Abstract call for handling an action in the post/pre scripts
All actions gets the job to set the variable and the script value to be modified
 */
public interface ActionHandler {
  /**
   * Gets the job to set attributes on and the script text to act on.
   */
  public void convert(IUC4Job uc4Job, String scriptValue);
}
