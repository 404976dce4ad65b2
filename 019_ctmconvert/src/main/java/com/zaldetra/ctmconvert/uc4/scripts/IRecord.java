package com.zaldetra.ctmconvert.uc4.scripts;

/**
 * An interface for all kind of records created from the scripts
 * All records should have a string representation
 * this will be used by the UI
 */
public interface IRecord {
  /**
   * The array order is what the UI shows and what fromStringArray parses back.
   */
  String [] getRecord();
}
