package com.zaldetra.ctmconvert.redwood;

import com.zaldetra.ctmconvert.base.AbstractAssessmentReport;
import com.zaldetra.ctmconvert.common.AssessmentXMLDescriptionReader;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Properties;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The UI for the Job descriptions of the assessment report from the parsers data.
 */
public class RedwoodAssessmentReport extends AbstractAssessmentReport {
    /**tree section titles **/
    private final String redwoodTableDataTitle = "Redwood Tables Data";
    /**
     * The two titles are also matched as message-ID parts in getJobInfo and repeated as literals
     * in getDescriptionTypeLookNodes, so all three must stay identical.
     */
    private final String redwoodHierarchyTreeTitle = "Redwood Hierarchy Tree";

    /************** Assessment XML desc file parser *********************/
    private AssessmentXMLDescriptionReader m_DescriptionXMLReader;

    public RedwoodAssessmentReport(String pathName, String descriptionXMLFileName, String optionalFile) {
        super(pathName, descriptionXMLFileName, optionalFile);
    }

    @Override
    protected void initSourceData(String pathName, String descriptionXMLFileName, String optionalFile) {
        m_DescriptionXMLReader = new AssessmentXMLDescriptionReader(descriptionXMLFileName, Params.instance().getVendorName());
    }
    /************** Populate the tree objects *********************/

    /***
     * Provides the name and the objects that will be displayed in the tree
     * */
    @Override
    protected DefaultMutableTreeNode getDefaultTreeModel() {
        // The root is labelled with the datasource name. The tables section comes before the
        // hierarchy section.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(Params.instance().getDatasourceName());
        root.add(getTablesData());
        root.add(getHierarchyTree());
        return root;
    }

    private DefaultMutableTreeNode getTablesData() {
        DefaultMutableTreeNode redwoodTables = new DefaultMutableTreeNode(redwoodTableDataTitle);
        // RWS_STEP and RWS_CALL get no table node; their rows appear only under the hierarchy
        // tree.
        for (CsvTablesManager.TableName table : CsvTablesManager.TableName.values()) {
            if (table == CsvTablesManager.TableName.RWS_SEL) {
                //SUB table
                redwoodTables.add(getTablesChilds(table, "SUB$NAME"));
            }
            else if (table == CsvTablesManager.TableName.RWS_WEL) {
                //WELC table
                redwoodTables.add(getTablesChilds(table, "WIN$NAME"));
            }
            else if (table == CsvTablesManager.TableName.RWS_JOB || table == CsvTablesManager.TableName.RWS_OBJ || table == CsvTablesManager.TableName.RWS_EVT) {
                //tables that have a NAME field (OBJ, JOB and EVT)
                redwoodTables.add(getTablesChilds(table, "NAME"));
            }
            else if (table == CsvTablesManager.TableName.RWS_PAR || table == CsvTablesManager.TableName.RWS_SRC) {
                // PAR and SRC hold many rows per object, so they are grouped by object rather than
                // listed per row.
                redwoodTables.add(getMultiLineNames(table));
            }
            else if (table == CsvTablesManager.TableName.RWS_STEP || table == CsvTablesManager.TableName.RWS_CALL) {
                //skip this tables
            }
            else if (table == CsvTablesManager.TableName.RWS_SEVT || table == CsvTablesManager.TableName.RWS_OWEVT) {
                //tables that have same field for the event name: EVT$NAME
                redwoodTables.add(getTablesChilds(table, "EVT$NAME"));
            }
        }
        return redwoodTables;
    }

    private DefaultMutableTreeNode getTablesChilds(CsvTablesManager.TableName table, String childNameKey) {
        AttrHolderList childsList = CsvTablesManager.get(table).getAttrHoldersList();
        // add the number of childs to the table name
        DefaultMutableTreeNode tableData = new DefaultMutableTreeNode(table.toString() + " (" + childsList.size() + ")");
        for (IAttrHolder record : childsList) {
            tableData.add(new DefaultMutableTreeNode(record.getAttr(childNameKey)));
        }
        return tableData;
    }

    /**
     * One child per distinct OBJ#, labelled with the NAME of the first RWS_OBJ row having that
     * OBJ#.
     */
    private DefaultMutableTreeNode getMultiLineNames(CsvTablesManager.TableName table) {
        ArrayList<String> IDs = new ArrayList<>();
        DefaultMutableTreeNode tableData = new DefaultMutableTreeNode(table.toString());
        AttrHolderList childsList = CsvTablesManager.get(table).getAttrHoldersList();
        for (IAttrHolder record : childsList) {
            String id = record.getAttr(table.getTableIDKey());
            if (!IDs.contains(id)) {
                IDs.add(id);
                AttrHolderList job = CsvTablesManager.get(CsvTablesManager.TableName.RWS_OBJ).getAttrHoldersList("OBJ#", id);
                tableData.add(new DefaultMutableTreeNode(job.get(0).getAttr("NAME")));
            }
        }
        // The count is of distinct objects, not rows. For example, 145 rows over 12 objects show
        // "(12)".
        tableData.setUserObject(tableData.getUserObject() + " (" + tableData.getChildCount() + ")");
        return tableData;
    }

    private DefaultMutableTreeNode getHierarchyTree() {
        DefaultMutableTreeNode toRet = new DefaultMutableTreeNode(redwoodHierarchyTreeTitle);
        CsvTable objTable = CsvTablesManager.get(CsvTablesManager.TableName.RWS_OBJ);
        CsvTable stepTable = CsvTablesManager.get(CsvTablesManager.TableName.RWS_STEP);
        CsvTable callTable =  CsvTablesManager.get(CsvTablesManager.TableName.RWS_CALL);
        // Objects whose TYPE is "3" become top-level nodes. Each lists its RWS_STEP rows by OBJ#,
        // and each step lists its calls.
        AttrHolderList chains = objTable.getAttrHoldersList("TYPE", "3");
        for (IAttrHolder chain : chains) {
            DefaultMutableTreeNode chainTree = new DefaultMutableTreeNode(chain.getAttr("NAME"));
            AttrHolderList steps = stepTable.getAttrHoldersList("OBJ#", chain.getAttr("OBJ#"));
            for (IAttrHolder step : steps) {
                DefaultMutableTreeNode stepTree = new DefaultMutableTreeNode(step.getAttr("STEPNAME"));
                Properties select = new Properties();
                select.put("OBJ#", step.getAttr("OBJ#"));
                select.put("STEP#", step.getAttr("STEP#"));
                // Calls are matched on both OBJ# and STEP#, so calls of another object with the
                // same step number are excluded.
                AttrHolderList jobs = callTable.getAttrHoldersList(select);
                for (IAttrHolder job : jobs) {
                    stepTree.add(new DefaultMutableTreeNode(job.getAttr("OBJ$NAME")));
                }
                chainTree.add(stepTree);
            }
            toRet.add(chainTree);
        }
        return toRet;
    }
    /*************************************************************************************************
       The following functions/methods focuses on getting the JOB INFO of a specific node in the tree
    ***************************************************************************************************/

    /*** provide the job info data in a form of a string, later will be displayed in the UI */
    @Override
    protected String getJobInfo(String messageID) {
        // Parts are split on ";" with no trimming. By the code, index 1 is the section title,
        // index 2 the table node and the last part the entity.
        String[] messagePartArray = messageID.split(";");
        String rootName = null;
        String nodeName = null;
        String entityName = null;
        String message = null;

        if (messageID != null && !messageID.isEmpty()) {
            //e.g.
            //  normal node: Redwood Tables Data; RWS_OBJ (118); 2DaysRowsSlash_3326_161030 - 26
            //embedded script node: Redwood Tables Data; RWS_SRC (145); 2DaysRowsSlash_3326_161030 - 26
            //  chain node: Redwood Hierarchy Tree; 2DaysRowsSlash_3326_161030
            if (messagePartArray.length > 1) {
                rootName = messagePartArray[1];

                //remove no of entries ("20140928_tst (40)") -> "20140928_tst"
                if (messagePartArray[1].endsWith(")")) {
                    rootName = messagePartArray[1].substring(0, messagePartArray[1].lastIndexOf(" ("));
                }
            }
            if (messagePartArray.length > 2) {
                //remove no of entries ("AAVersion (15)") -> "AAVersion"
                if (messagePartArray[2].endsWith(")")) {
                    // nodeName is set only for a part ending in ")", which every table node does,
                    // since each carries a count.
                    nodeName = messagePartArray[2];
                    if (messagePartArray[2].endsWith(")")) {
                        nodeName = messagePartArray[2].substring(0, messagePartArray[2].lastIndexOf(" ("));
                    }
                }
            }
            if (messagePartArray.length >= 3) {
                // With exactly three parts the last part is the table node itself.
                entityName = messagePartArray[messagePartArray.length -1];
            }

            if (redwoodTableDataTitle.equals(rootName)) {
                // Three parts means a table node was selected; its name without the count becomes
                // the message.
                if (messagePartArray.length == 3 && entityName.endsWith(")")) {
                    //remove the no of entries from the table node ("RWS_OBJ (118)") -> "RWS_OBJ"
                    entityName = entityName.substring(0, entityName.lastIndexOf(" ("));
                }
                if (entityName == null || entityName.isEmpty()) {
                    //nothing to display
                }
                else if (messagePartArray.length > 3) {
                    try {
                        // valueOf needs the exact enum name. An unknown or padded name throws
                        // IllegalArgumentException, which is logged and leaves the message null.
                        CsvTablesManager.TableName table = CsvTablesManager.TableName.valueOf(nodeName);
                        if (table == CsvTablesManager.TableName.RWS_SEL) {
                            // Each lookup takes the first row whose name column equals the entity,
                            // so for repeated names only the first is shown.
                            message = getJobInfo(CsvTablesManager.get(table).getAttrHoldersList("SUB$NAME", entityName).get(0));
                        }
                        else if (table == CsvTablesManager.TableName.RWS_WEL) {
                            message = getJobInfo(CsvTablesManager.get(table).getAttrHoldersList("WIN$NAME", entityName).get(0));
                        }
                        else if (table == CsvTablesManager.TableName.RWS_JOB || table == CsvTablesManager.TableName.RWS_OBJ) {
                            message = getJobInfo(CsvTablesManager.get(table).getAttrHoldersList("NAME", entityName).get(0));
                        }
                        else if (table == CsvTablesManager.TableName.RWS_PAR) {
                            //parameters are described through getSelectionList
                        }
                        else if (table == CsvTablesManager.TableName.RWS_SRC) {
                            AttrHolderList job = CsvTablesManager.get(CsvTablesManager.TableName.RWS_OBJ).getAttrHoldersList("NAME", entityName);
                            AttrHolderList srcList = CsvTablesManager.get(CsvTablesManager.TableName.RWS_SRC).getAttrHoldersList("OBJ#", job.get(0).getAttr("OBJ#"));
                            StringBuilder embeddedScript = new StringBuilder();
                            // Every LINE value has a slot; for example, LINE 1, 2 and 3 use slots
                            // 1 to 3 of 4. Rows without a LINE and unused slots are skipped, so
                            // lines print in LINE order, not file order.
                            String[] orderedScript = RedwoodJob.newScriptLines(srcList);
                            for (IAttrHolder srcLine : srcList) {
                                Integer lineNum = srcLine.getAttrAsInt("LINE");
                                if (lineNum != null) {
                                    orderedScript[lineNum.intValue()] = srcLine.getAttr("SOURCE");
                                }
                            }

                            for (String line : orderedScript) {
                                if (line != null) {
                                    embeddedScript.append(line).append("\n");
                                }
                            }
                            message = embeddedScript.toString();
                        }
                        else if (table == CsvTablesManager.TableName.RWS_STEP || table == CsvTablesManager.TableName.RWS_CALL) {
                            // RWS_STEP and RWS_CALL are not shown in the tables tree, so their data can't be reached from it
                        }
                        else if (table == CsvTablesManager.TableName.RWS_EVT) {
                            message = getJobInfo(CsvTablesManager.get(table).getAttrHoldersList("NAME", entityName).get(0));
                        }
                        else if (table == CsvTablesManager.TableName.RWS_SEVT || table == CsvTablesManager.TableName.RWS_OWEVT) {
                            //tables that have same field for the event name: EVT$NAME
                            message = getJobInfo(CsvTablesManager.get(table).getAttrHoldersList("EVT$NAME", entityName).get(0));
                        }
                    } catch (IllegalArgumentException e1) {
                        ExceptionHandler.writeToExceptionFile(e1);
                    }
                }
                else {
                    // only a table node is selected
                    message = entityName + "\n";
                }
            }
            else if (redwoodHierarchyTreeTitle.equals(rootName)) {
                //TODO: revise this if the nodes parts are the same as the normal tables
                if (messagePartArray.length >= 3 && entityName.endsWith(")")) {
                    //remove the no of entries ("11_22 (3)") -> "11_22"
                    entityName = entityName.substring(0, entityName.lastIndexOf(" ("));
                }
                // Four parts is a step node, looked up by its STEPNAME in RWS_STEP with the first
                // match taken. Any other depth, which covers chain nodes and the job nodes under
                // steps, is looked up as a NAME in RWS_OBJ.
                if (messagePartArray.length == 4) {
                    //step chain
                    message = getJobInfo(CsvTablesManager.get(CsvTablesManager.TableName.RWS_STEP).getAttrHoldersList("STEPNAME", entityName).get(0));
                }
                else if (entityName != null) {
                    //hierarchy chain node
                    message = getJobInfo(CsvTablesManager.get(CsvTablesManager.TableName.RWS_OBJ).getAttrHoldersList("NAME", entityName).get(0));
                }
            }
            return message;
        }
        return "";
    }

    private String getJobInfo(IAttrHolder data) {
        String jobInfo = "";
        if (data != null) {
            // One line per CSV header column in header order: the name padded to 40 characters, a
            // tab, a colon, then the value. A null row gives "".
            String[] header = data.getCsvHeader().split(",");
            for (int index = 0; index < header.length; index++) {
                jobInfo += String.format("%-40s\t: %s%s", header[index], data.getAttr(header[index]), "\n");
            }
        }
        return jobInfo;
    }

    /**Provides the type of nodes that are interpreted as description look node**/
    @Override
    protected ArrayList<String> getDescriptionTypeLookNodes()
    {
        ArrayList<String> toRet = new ArrayList<>();
        // These must match the two title fields exactly.
        toRet.add("Redwood Tables Data");
        toRet.add("Redwood Hierarchy Tree");
        return toRet;
    }

    /**
     * Provides the type of the order nodes that are interpreted as description look node
     **/
    @Override
    protected ArrayList<String> getDescriptionTypeSplitLookNodes() {
        ArrayList<String> toRet = new ArrayList<>();
        // RWS_PAR objects expand into a selection list of their parameters; getJobInfo shows
        // nothing for them directly.
        toRet.add(CsvTablesManager.TableName.RWS_PAR.toString());
        return toRet;
    }

    //cache for the parameters description
    private HashMap<String, String> currJobParamsDescription = new HashMap<>();

    @Override
    protected ArrayList<String> getSelectionList(String parentNodeID) {
        ArrayList<String> toRet = new ArrayList<>();

        //get selected job
        String[] messagePartArray = parentNodeID.split(";");
        // The last part of the parent ID is the object name; the first RWS_OBJ row with that NAME
        // is used.
        String entityName = messagePartArray[messagePartArray.length -1];
        AttrHolderList job = CsvTablesManager.get(CsvTablesManager.TableName.RWS_OBJ).getAttrHoldersList("NAME", entityName);

        //retrieve the parameters of the selected job
        AttrHolderList paramList = CsvTablesManager.get(CsvTablesManager.TableName.RWS_PAR).getAttrHoldersList("OBJ#", job.get(0).getAttr("OBJ#"));
        for (IAttrHolder param: paramList) {
            toRet.add(param.getAttr("NAME")); //the parts of the selected job in this case parameters
            currJobParamsDescription.put(param.getAttr("NAME"), getJobInfo(param)); //cache for the description of the parameters
        }

        return toRet;
    }

    /**Provides the description node HashMap of nodename + nodedescription
     * which later will be used to populate the tree descrption nodes of the UI
     * */
    @Override
    protected HashMap<String, String> getDescriptionNodes() {
        LinkedHashMap<String, String> descriptionMap_NodeName_NodeDesc = m_DescriptionXMLReader.getNodeNameNodeDescriptionMap();
        return descriptionMap_NodeName_NodeDesc;
    }

    //get the selected parameter description
    @Override
    protected String getJobInfoFromSelectionList(String messageID) {
        // Returns null for a name not yet listed by getSelectionList.
        return currJobParamsDescription.get(messageID);
    }
}
