/*
 * A concrete AbstractAssessmentReport whose hooks all return null or do nothing. A subclass can
 * therefore override just the hooks it needs and inherit the tree and panel handling unchanged.
 */
package com.zaldetra.ctmconvert.base;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;

public class AssesmentReportAdapter extends AbstractAssessmentReport{

  public AssesmentReportAdapter(String pathName, String descriptionXMLFileName, String optionalFilePath) {
    super(pathName, descriptionXMLFileName, optionalFilePath);
  }
  
  /**
   * All three arguments are null, so initSourceData receives nulls for the path, the description
   * file and the optional file when init() runs.
   */
  public AssesmentReportAdapter() { super(null, null, null);  }
  
  @Override
  protected void initSourceData(String pathName, String descriptionXMLFileName, String optionalFilePath) {}
  
  @Override
  protected DefaultMutableTreeNode getDefaultTreeModel() {
    return null;
  }

  @Override
  protected String getJobInfo(String s) {
    return null;
  }


  @Override
  protected ArrayList<String> getDescriptionTypeLookNodes() {
    return null;
  }

  @Override
  protected ArrayList<String> getDescriptionTypeSplitLookNodes() {
    return null;
  }

  @Override
  protected ArrayList<String> getSelectionList(String nodeName) {
    return null;
  }

  @Override
  protected HashMap<String, String> getDescriptionNodes() {
    return null;
  }

  @Override
  protected String getJobInfoFromSelectionList(String nodeName) {
    return null;
  }
}
