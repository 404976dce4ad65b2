/*
 * Builds the AppWorx assessment report: a Swing tree with sections for the loaded entity tables,
 * the job hierarchy, nodes in use and mapped nodes, and the detail text shown for a selected tree
 * item. While the tree is built, counts are stored under #KEY# names in nodesParameters.
 * evaluateDescriptionParameters later puts these counts into the descriptions read from the XML
 * description file, so descriptions evaluated before getDefaultTreeModel has run show 0 for every
 * count. Selection lookups split a semicolon-separated path ID whose second and third parts name
 * the section and sub-node, after stripping the " (n)" count suffix added to labels during tree
 * building.
 */
package com.zaldetra.ctmconvert.appworx;

import com.zaldetra.ctmconvert.base.AbstractAssessmentReport;
import com.zaldetra.ctmconvert.common.AssessmentXMLDescriptionReader;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class AppWorxAssessmentReport extends AbstractAssessmentReport
{

  /**
   * Section titles; getJobInfo and getSelectionList compare path segments to these same strings,
   * so the titles and the tree labels must stay identical.
   */
  private static final String appworxDataTableTitle = "AppWorx Data Tables";
  private static final String appworxHierarchyTreeTitle = "AppWorx Hierarchy Tree";
  private static final String nodesInUseTreeTitle = "Nodes In Use";
  private static final String nodesMappingTreeTitle = "Nodes Mapping";
  private static final String nodesTreeTitle = "Nodes";
  private static final String nodesGroupsTreeTitle = "Node Groups";
  private static final String mappedNodesTreeTitle = "Mapped Nodes";
  private static final String mappedNodesGroupsTreeTitle = "Mapped Node Groups";
  /**
   * Description key for the generic table text, and suffix of the table-entry-count parameter set
   * in getDefaultTreeModel.
   */
  private static final String appWorxTablesTitle = "AppWorxTables";

  private AssessmentXMLDescriptionReader m_DescriptionXMLReader;
  /**
   * Placeholder values keyed by #NAME#, with the table name appended for per-table entry counts;
   * filled while the trees are built and read by evaluateDescriptionParameters.
   */
  private Properties nodesParameters;
  /**
   * Matches a placeholder token: a #, one or more non-whitespace characters, then a #.
   */
  private Pattern parametersPattern;

  public AppWorxAssessmentReport(String pathName, String descriptionXMLFileName, String optionalFile)
  {
    super(pathName, descriptionXMLFileName, optionalFile);
  }

  @Override
  protected void initSourceData(String pathName, String descriptionXMLFileName, String optionalFile)
  {
    // Clears the shared NodesTable singleton before this report reads node data.
    NodesTable.destroy();
    m_DescriptionXMLReader = new AssessmentXMLDescriptionReader(descriptionXMLFileName, Params.instance().getVendorName());
    nodesParameters = new Properties();
    parametersPattern = Pattern.compile("(#\\S+#)");
  }

  @Override
  protected DefaultMutableTreeNode getDefaultTreeModel()
  {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(Params.instance().getDatasourceName());

    // fill AppWorx tables
    DefaultMutableTreeNode appworxDataTables = new DefaultMutableTreeNode(AppWorxAssessmentReport.appworxDataTableTitle);

    // One subtree per entity table type, skipping EntitesWithoutProcessFlows. The label carries
    // the record count, and each child is labelled with the record's table ID attribute.
    for (EntityTableManager.EntityType table : EntityTableManager.EntityType.values())
    {
      if (!table.name().equals("EntitesWithoutProcessFlows"))
      {
        //the table name (with size)
        DefaultMutableTreeNode tableData = new DefaultMutableTreeNode(table.toString() + " (" + EntityTableManager.get(table).getAttrHoldersList().size() + ")");

        for (IAttrHolder record : EntityTableManager.get(table).getAttrHoldersList())
        {
          DefaultMutableTreeNode recordData = new DefaultMutableTreeNode(record.getAttr(table.getTableIDKey()));
          
          // add the record
          tableData.add(recordData);
        }

        // Example: a table type whose name is Jobs, with 12 records, stores
        // #NUMBER_OF_ENTRIES_IN_TABLE#Jobs = "12".
        nodesParameters.setProperty("#NUMBER_OF_ENTRIES_IN_TABLE#" + table, "" + tableData.getChildCount());

        // add the table to the main node
        appworxDataTables.add(tableData);
      }
    }
    nodesParameters.setProperty("#NUMBER_OF_TABLES#", "" + appworxDataTables.getChildCount());
    // The generic AppWorxTables key maps to the bare placeholder text, so a description evaluated
    // for that node keeps the #NUMBER_OF_ENTRIES_IN_TABLE# token instead of a number.
    nodesParameters.setProperty("#NUMBER_OF_ENTRIES_IN_TABLE#" + AppWorxAssessmentReport.appWorxTablesTitle, "#NUMBER_OF_ENTRIES_IN_TABLE#");

    // adding appworxDataTables to root
    root.add(appworxDataTables);

    // adding hierarchy tree to root
    root.add(cloneHierarchyTree());

    // A section with no nodes comes back as an empty, unlabelled node and is left out of the root.
    DefaultMutableTreeNode nodesInUse = getNodesTree(true);
    if (nodesInUse.getChildCount() > 0)
    {
      root.add(nodesInUse);
    }

    DefaultMutableTreeNode nodesMapping = getNodesTree(false);
    if (nodesMapping.getChildCount() > 0)
    {
      root.add(nodesMapping);
    }

    return root;
  }
  
  /**
   * Builds one of two sections. With inUse set, it lists the nodes referenced by jobs, with job
   * counts from the hierarchy tree; otherwise it lists all nodes from NodesTable. Entries are
   * split into plain nodes and groups, and the counts are stored under separate parameter keys for
   * each mode. Only the in-use mode has job counts, so the under-25 check runs only there.
   */
  private DefaultMutableTreeNode getNodesTree(boolean inUse)
  {
    // Adding nodes (the nodeList contains the nodes used by jobs or the nodes
    // from the nodes table)
    DefaultMutableTreeNode nodesRoot = new DefaultMutableTreeNode();

    HashMap<String, Integer> nodesListHash;
    Set<String> nodesList;
    if (inUse) {
      nodesListHash = AppWorxHierarchyTree.instance().getNodesList();
      nodesList = nodesListHash.keySet();
    } else {
      // Mapping mode has no job counts; nodesListHash is read only when inUse is true.
      nodesListHash = null;
      nodesList = NodesTable.instance().getNodesList();
    }

    if (nodesList.size() > 0)
    {
      nodesRoot.setUserObject((inUse?AppWorxAssessmentReport.nodesInUseTreeTitle:AppWorxAssessmentReport.nodesMappingTreeTitle));

      // the root node for nodes
      DefaultMutableTreeNode nodes = new DefaultMutableTreeNode((inUse?AppWorxAssessmentReport.nodesTreeTitle:AppWorxAssessmentReport.mappedNodesTreeTitle));
      // the root node for node groups
      DefaultMutableTreeNode nodeGroups = new DefaultMutableTreeNode((inUse?AppWorxAssessmentReport.nodesGroupsTreeTitle:AppWorxAssessmentReport.mappedNodesGroupsTreeTitle));

      // to know if there are nodes with less 25 jobs
      ArrayList<String> nodesLess25Jobs = new ArrayList<String>();

      // adding each node
      for (String node : nodesList)
      {
        DefaultMutableTreeNode currNode = new DefaultMutableTreeNode(node);
        Properties nodeProperties = NodesTable.instance().getNodeProperties(node);

        // A node counts as a group only when NodesTable knows it and its Group property is "Y";
        // the names in GroupNodeList become its children. Nodes unknown to NodesTable are listed
        // as plain nodes.
        if (nodeProperties != null && nodeProperties.getProperty("Group").equals("Y"))
        {
          // this group contain nodes
          for (String name : (ArrayList<String>) nodeProperties.get("GroupNodeList"))
          {
            currNode.add(new DefaultMutableTreeNode(name));
          }

          nodeGroups.add(currNode);

        } else
        {
          // this is a simple node, not a group
          nodes.add(currNode);

        }

        // check if the node has less 25 jobs assigned to and keep track of them
        if ( inUse && nodesListHash.get(node) < 25) {
          // Example: a node used by 10 jobs is recorded here; one used by exactly 25 is not,
          // because the test is strictly less than 25.
          nodesLess25Jobs.add(node);
        }

      }

      if (nodes.getChildCount() > 0)
      {
        // The label gains its count, e.g. "Nodes (3)"; selection parsing later strips this " ("
        // suffix.
        nodes.setUserObject(nodes.getUserObject() + " (" + nodes.getChildCount() + ")");
        nodesParameters.setProperty((inUse?"#NUMBER_OF_NODES#":"#NUMBER_OF_MAPPED_NODES#"), "" + nodes.getChildCount());
        nodesRoot.add(nodes);
      }

      if (nodeGroups.getChildCount() > 0)
      {
        nodeGroups.setUserObject(nodeGroups.getUserObject() + " (" + nodeGroups.getChildCount() + ")");
        nodesParameters.setProperty((inUse?"#NUMBER_OF_NODE_GROUPS#":"#NUMBER_OF_MAPPED_NODE_GROUPS#"), "" + nodeGroups.getChildCount());
        nodesRoot.add(nodeGroups);
      }

      // add the number of nodes with less 25 jobs and their names
      if ( inUse && !nodesLess25Jobs.isEmpty()) {
        nodesParameters.setProperty("#NUMBER_OF_NODES_LESS_THAN_25_JOBS#", "" + nodesLess25Jobs.size());

        StringBuilder machinesList = new StringBuilder();
        for (String machine : nodesLess25Jobs)
          machinesList.append(machine).append("\n");

        // One node name per line, each followed by a newline.
        nodesParameters.setProperty("#LIST_NODE_LESS_25_JOBS#", machinesList.toString());
      }
    }

    return nodesRoot;
  }
  
  /**
   * Prepares the hierarchy tree returned by AppWorxHierarchyTree for display. It removes each
   * EntitesWithoutProcessFlows entity, appends the child count to each non-leaf label and renames
   * the root; all these changes are made on the tree getHierarchyTree returned.
   */
  private DefaultMutableTreeNode cloneHierarchyTree()
  {
    // take the hierarchy tree
    DefaultMutableTreeNode toRet = AppWorxHierarchyTree.instance()
            .getHierarchyTree();

    // Matches are collected first and removed afterwards, because changing the tree during the
    // breadth-first enumeration would invalidate it.
    ArrayList<AppWorxEntity> withoutFlows = new ArrayList<AppWorxEntity>();
    Enumeration<TreeNode> enumeration = toRet.breadthFirstEnumeration();
    while (enumeration.hasMoreElements())
    {
      // Each node is cast to AppWorxEntity, so the tree must hold only such nodes.
      AppWorxEntity entity = (AppWorxEntity) enumeration.nextElement();
      if( entity.getEntityName().equals("EntitesWithoutProcessFlows"))
        withoutFlows.add(entity);
    }
    for (AppWorxEntity entity : withoutFlows)
    {
      entity.removeFromParent();
    }

    // append the number of children to every non-leaf node
    enumeration = toRet.breadthFirstEnumeration();
    while (enumeration.hasMoreElements())
    {
      AppWorxEntity entity = (AppWorxEntity) enumeration.nextElement();
      
      if (!entity.isLeaf()) {
        // Counts are taken after the removals; example: CHAIN_A left with 4 children becomes
        // "CHAIN_A (4)".
        entity.setUserObject(entity.getUserObject()+ " (" + entity.getChildCount() + ")");
      }

    }

    toRet.setUserObject(AppWorxAssessmentReport.appworxHierarchyTreeTitle);
    
    return toRet;
  }

  /**
   * Turns a selection path into detail text. Part 1 picks the section, part 2 the table or
   * sub-group when it ends with a count, and the last part the selected item. In the data-tables
   * section, a record path shows that record's attributes, and a table path shows the
   * AppWorxTables description with that table's count. In the node sections, a path deeper than
   * three parts shows the NodesTable properties; a shorter one shows the stored description for
   * that name. An empty ID gives an empty string.
   */
  @Override
  protected String getJobInfo(String messageID)
  {
    String[] messagePartArray = messageID.split(";");
    String datasourceName = null;
    String rootNodeName = null;
    String entityName = null;
    String jobData = null;

    if (messageID != null && !messageID.isEmpty()) {

      if (messagePartArray.length > 1) {
        datasourceName = messagePartArray[1];
        if (messagePartArray[1].endsWith(")")) {
          datasourceName = messagePartArray[1].substring(0,   messagePartArray[2].lastIndexOf(" ("));
        }
      }

      if ((messagePartArray.length > 2) && messagePartArray[2].endsWith(")")) {
        rootNodeName = messagePartArray[2];
        if (messagePartArray[2].endsWith(")")) {
          rootNodeName = messagePartArray[2].substring(0,   messagePartArray[2].lastIndexOf(" ("));
        }
      }

      // Example: "Root;AppWorx Data Tables;Jobs (12);JOB1" gives section "AppWorx Data Tables",
      // root node "Jobs" and entity "JOB1".
      if (messagePartArray.length >= 3) {
        entityName = messagePartArray[messagePartArray.length - 1];
        if (entityName.endsWith(")")) {
          entityName = entityName.substring(0,  entityName.lastIndexOf(" ("));
        }
      }

      if ( datasourceName.equals(appworxDataTableTitle)) {
        if (entityName == null || entityName.isEmpty()) {
          ;// nothing to show
        } else {
          if (messagePartArray.length > 3) {
            try {
              // valueOf throws IllegalArgumentException when the stripped segment names no table
              // type; that is written to the exception file and jobData stays null.
              EntityTableManager.EntityType table = EntityTableManager.EntityType.valueOf(rootNodeName);
              // Finds the records whose table ID attribute equals the selected name and formats
              // the first one.
              IAttrHolder holder = EntityTableManager.get(table).getAttrHoldersList(table.getTableIDKey(), entityName).get(0);
              jobData = getJobInfo(holder);
            } catch (IllegalArgumentException e) {
              ExceptionHandler.writeToExceptionFile(e);
            }
          } else {
            // Table-level path: here the entity name is the table name, so
            // #NUMBER_OF_ENTRIES_IN_TABLE# resolves to that table's stored count.
            jobData = entityName + "\n" + evaluateDescriptionParameters(entityName, m_NodeName_NodeDescription.get(appWorxTablesTitle));
          }
        }
      } else if (datasourceName.equals(appworxHierarchyTreeTitle)) {
        // Hierarchy items get no text from the path; their details come through the tree-node
        // overload.
        jobData = null;
      } else if ( (datasourceName.equals(nodesInUseTreeTitle)) || (datasourceName.equals(nodesMappingTreeTitle)) ) {
        if (messagePartArray.length > 3) {
            Properties nodeProperties = NodesTable.instance().getNodeProperties(entityName);
            if (nodeProperties != null) {
              jobData = getJobInfo(nodeProperties);
            }
          }
          else if (m_NodeName_NodeDescription.containsKey(entityName)) { 
            // Shallower node paths show the description stored under that name, if any.
            jobData = m_NodeName_NodeDescription.get(entityName);
          }        
      }
    } else { // messageID is null or empty
      jobData ="";
    }
    
    return jobData;
  }

  @Override
  protected String getJobInfo(DefaultMutableTreeNode tree)
  {

    String message = null;

    // The check is on the exact class, so other node types, and any subclass of AppWorxEntity,
    // give null.
    if (tree != null && tree.getClass().equals(AppWorxEntity.class)) {
      AppWorxEntity entity = (AppWorxEntity) tree;

      message = getJobInfo(entity.getJobDetails());
    }
    return message;
  }

  /**
   * One line per CSV header column: the name left-aligned in 40 characters, a tab, ": ", then the
   * value. For example, so_module is padded with 31 spaces before "\t: " and the value.
   */
  private String getJobInfo(IAttrHolder data)
  {
    String jobInfo = "";
    if (data!=null)
    {
      String[] header = data.getCsvHeader().split(",");
      for (int index=0;index <  header.length; index++ )
      {
        jobInfo+=String.format("%-40s\t: %s%s", header[index] , data.getAttr(header[index]),"\n");
      }
    }
    return jobInfo;
  }
  
  /**
   * Same layout for each property key; Properties is hash-based, so the line order is not fixed,
   * and non-string values such as GroupNodeList print through toString.
   */
  private String getJobInfo(Properties data)
  {
    String jobInfo = "";
    if (data!=null)
    {
      for (Object name : data.keySet())
      {
        jobInfo+=String.format("%-40s\t: %s%s", name , data.get(name),"\n");
      }
    }
    return jobInfo;
  }

  @Override
  protected ArrayList<String> getDescriptionTypeLookNodes()
  {
    ArrayList<String> toRet = new ArrayList<String>();
    toRet.add(appworxDataTableTitle);
    toRet.add(appworxHierarchyTreeTitle);
    toRet.add(nodesInUseTreeTitle);
    toRet.add(nodesMappingTreeTitle);

    return toRet;
  }

  @Override
  protected ArrayList<String> getDescriptionTypeSplitLookNodes()
  {
    return new ArrayList<String>();
  }

  /**
   * Returns the member names of a group selected under the Node Groups branch of the nodes-in-use
   * section, with the path parsed as in getJobInfo. Any other path gives an empty list. The entity
   * name is taken only when the path has more than three parts.
   */
  @Override
  protected ArrayList<String> getSelectionList(String parentNodeID)
  {
    String[] messagePartArray = parentNodeID.split(";");
    String datasourceName = null;
    String nodeName = null;
    String entityName = null;
    ArrayList<String> toRet = new ArrayList<String>();

    if (parentNodeID != null && !parentNodeID.isEmpty()) {

      if (messagePartArray.length > 1) {
        datasourceName = messagePartArray[1];
        if (messagePartArray[1].endsWith(")")) {
          datasourceName = messagePartArray[1].substring(0,   messagePartArray[2].lastIndexOf(" ("));
        }
      }

      if ((messagePartArray.length > 2) && messagePartArray[2].endsWith(")")) {
        nodeName = messagePartArray[2];
        if (messagePartArray[2].endsWith(")")) {
          nodeName = messagePartArray[2].substring(0,   messagePartArray[2].lastIndexOf(" ("));
        }
      }

      if (messagePartArray.length > 3) {
        entityName = messagePartArray[messagePartArray.length - 1];
        if (entityName.endsWith(")")) {
          entityName = entityName.substring(0,  entityName.lastIndexOf(" ("));
        }
      }

      if ( datasourceName.equals(nodesInUseTreeTitle) && nodeName.equals(nodesGroupsTreeTitle)) {
        toRet = (ArrayList<String>)NodesTable.instance()
            .getNodeProperties(entityName)
            .get("GroupNodeList");
      } 
    }
    return toRet;
  }

  /**
   * Evaluates the placeholders in the XML descriptions and builds the summary stored under the
   * datasource name. In auto mode, each entry other than MainSummary and AppWorxTables is appended
   * in map order with blank lines between, and ExtraSummary is held back and appended last.
   * Otherwise only MainSummary is used, plus ExtraSummary under its own heading when present.
   */
  @Override
  protected HashMap<String, String> getDescriptionNodes()
  {
    // first take the descriptionXMLReader node map
    LinkedHashMap<String,String> descriptionMap_NodeName_NodeDesc =
                         m_DescriptionXMLReader.getNodeNameNodeDescriptionMap();
    StringBuilder mainSummary = new StringBuilder();
    mainSummary.append("Summary:").append("\n").append("\n");
    
    String extraSummary=null;

    if (m_DescriptionXMLReader.isAutoBuildMainSummary())
    {
      for ( String nodeName:descriptionMap_NodeName_NodeDesc.keySet())
      {
        // process each entry, it will be part of the main summary.
        String nodeDescription = evaluateDescriptionParameters(nodeName, descriptionMap_NodeName_NodeDesc.get(nodeName));
        // The evaluated text is written back, so the returned map holds numbers in place of
        // placeholders.
        descriptionMap_NodeName_NodeDesc.put(nodeName, nodeDescription);
        if ((nodeName.compareToIgnoreCase("MainSummary")!=0) && (nodeName.compareToIgnoreCase(AppWorxAssessmentReport.appWorxTablesTitle)!=0))
        {
          if ((nodeName.compareToIgnoreCase("ExtraSummary")==0))
          {
            extraSummary = evaluateDescriptionParameters("ExtraSummary",descriptionMap_NodeName_NodeDesc.get(nodeName));
          }
          else
          {
             mainSummary.append(nodeDescription).append("\n").append("\n");
          }
        }
      }
      if (null != extraSummary)
      {
        mainSummary.append(extraSummary).append("\n").append("\n");
      }
    }
    else // no auto main summary build
    {
      mainSummary.append(evaluateDescriptionParameters("MainSummary",descriptionMap_NodeName_NodeDesc.get("MainSummary")));
      String sExtraSummary = descriptionMap_NodeName_NodeDesc.get("ExtraSummary");
      if (null != sExtraSummary)
      {
        mainSummary.append("\n").append("\n").append("ExtraSummary").append("\n");
        mainSummary.append(evaluateDescriptionParameters("ExtraSummary",sExtraSummary)).append("\n");
      }
    }
    // replace the summary
    descriptionMap_NodeName_NodeDesc.put(Params.instance().getDatasourceName(), mainSummary.toString());

    return descriptionMap_NodeName_NodeDesc;
  }

  /**
   * Replaces each #KEY# token with its value from nodesParameters, or "0" when unset. The
   * table-count token gets the node name appended before lookup; example: for node Jobs, the key
   * becomes #NUMBER_OF_ENTRIES_IN_TABLE#Jobs. String.replace swaps every occurrence of a token
   * when it is first matched.
   */
  private String evaluateDescriptionParameters(String sNodeName, String sDescription)
  {
    if (sDescription != null && sDescription.contains("#"))
    {
      // we have description parameters, we must find them and replace
      Matcher matcher = parametersPattern.matcher(sDescription);
      // for each pattern found, evaluate the parameter and replace it in the string
      while (matcher.find())
      {
        // evaluate the parameter
        String sKey = matcher.group(0);
        if (sKey.equals("#NUMBER_OF_ENTRIES_IN_TABLE#"))
        {
          sKey+=sNodeName;
        }
        String sNum = nodesParameters.getProperty(sKey);
        if ( null == sNum)
        {
          sNum = "0";
        }
        sDescription = sDescription.replace(matcher.group(0), sNum);
      }
    }
    return sDescription;
  }

  /**
   * The selected ID is used directly as a NodesTable node name; a null property set yields an
   * empty string.
   */
  @Override
  protected String getJobInfoFromSelectionList(String messageID)
  {
    // selection node is a node from the measurements (JTree)
    return getJobInfo(NodesTable.instance().getNodeProperties(messageID));
  }
}
