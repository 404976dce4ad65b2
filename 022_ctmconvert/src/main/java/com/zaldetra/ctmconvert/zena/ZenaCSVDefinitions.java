/*
 * Collects every record of a CSV file into an attribute-holder list.
 */
package com.zaldetra.ctmconvert.zena;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.nio.file.Path;

public class ZenaCSVDefinitions extends CsvFile {

  AttrHolderList definitions;

  public ZenaCSVDefinitions(Path fileName) {
    super();
    // handleRecord appends to this list, so the list is created before load is called from the
    // constructor.
    this.definitions = new AttrHolderList();
    load(fileName, false);
  }

  @Override
  protected void handleRecord(IAttrHolder entity, int recordNumber) {
    this.definitions.add(entity);
  }


  public AttrHolderList getDefinitions() {
    return definitions;
  }
}
