/*
 * Turns any IRecord into an ActionValueRecord by flattening it to strings and reparsing them, so
 * its array must follow that class's slot order.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import java.util.function.Function;

public class ActionValueRecordToScriptMapper implements Function<IRecord, IScriptRecord> {
  @Override
  public IScriptRecord apply(IRecord record) {
    String[] recordArray = record.getRecord();
    ActionValueRecord actionValueRecord = ActionValueRecord.fromStringArray(recordArray);
    return actionValueRecord;
  }
}
