/*
 * Builds a Swing tree for the JP1 assessment report and supplies the text shown for each selected
 * node. getDefaultTreeModel fetches the data object from Jp1DataObjectReciver and turns each
 * entity in its hierarchy map into an AssesmentReportEntity held in a static list. It then hangs
 * each record under the node whose id equals the record's parent id, next to a Calendars branch.
 * getJobInfo, getDescriptionNodes and getDescriptionTypeLookNodes all read that list and the
 * dataObject field, so the tree must be built before they are called. Summary counts come from
 * scanning the data object for "ty" attribute values.
 */
package com.zaldetra.ctmconvert.jp1.assesmentReport;

import com.zaldetra.ctmconvert.Jp1DataObjectReciver;
import com.zaldetra.ctmconvert.base.AbstractAssessmentReport;
import com.zaldetra.ctmconvert.common.assessmentreport.AssesmentReportEntity;
import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.dataObject.OnMemoryStorer;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class Jp1AssessmentReport extends AbstractAssessmentReport {
    /**
     * Static, so it is shared by all instances; it is replaced on each fillTreeItems call and
     * searched by getJobInfo, getNodesNames and buildDescriptionNodes.
     */
    private static List<AssesmentReportEntity> assesmentReportEntitsList = null;
    /**
     * Set only in handleAssesmentTree; the counting methods behind getSummary read it, so they
     * rely on the tree having been built first.
     */
    private OnMemoryStorer dataObject;


    public Jp1AssessmentReport(String pathName, String descriptionXMLFileName, String optionalFile) {
        super(pathName, descriptionXMLFileName, optionalFile);
        // Every node gets the description-only view type, whatever the value, node or index passed
        // in.
        m_descriptionTypeLookNodesHandler = (value, node, index) -> VIEW_TYPE_DESCRIPTION_ONLY;
    }

    private DefaultMutableTreeNode handleAssesmentTree() {
        this.dataObject= Jp1DataObjectReciver.get();
        return buildAssesmentReportTreeHirarchy(dataObject);
    }


    /**
     * Creates one entity per key of the hierarchy map, whose value is the parent id. The name
     * comes from UNIT_NAME and the type from "ty"; each stays empty when absent, and a repeated
     * key keeps its last value. Order follows the map's key set.
     */
    private List<AssesmentReportEntity> fillTreeItems(DataObject dataObject) {
        this.assesmentReportEntitsList = new ArrayList<>();
        Map<Integer, Integer> hirarchyStruct = dataObject.getHirarchy();
        Set<Integer> entititesIds = hirarchyStruct.keySet();
        for (Integer entityId : entititesIds) {
            List<Pair<String, String>> attributesForentityId = dataObject.getAttributes(entityId);
            String unitName = "";
            String unitType = "";
            for (Pair<String, String> pairItem : attributesForentityId) {
                if (pairItem.getKey().equals("UNIT_NAME")) {
                    unitName = pairItem.getValue();
                }
                if(pairItem.getKey().equals("ty")){
                    unitType = pairItem.getValue();
                }
            }
            // Ids become strings so they can be compared with node ids in getNodeByDFS; for
            // example, entity 12 with parent 5 gets id "12" and hierarchy "5".
            AssesmentReportEntity entity = new AssesmentReportEntity(String.valueOf(entityId), String.valueOf(hirarchyStruct.get(entityId)), unitName,unitType, attributesForentityId);
            this.assesmentReportEntitsList.add(entity);
        }
        return this.assesmentReportEntitsList;
    }

    private DefaultMutableTreeNode buildAssesmentReportTreeHirarchy(OnMemoryStorer dataObject) {

        List<AssesmentReportEntity> itemsList = fillTreeItems(dataObject);
        Map<String, String> calendars = dataObject.getCalendars();

        // The root and both branch nodes carry id "0" and empty attributes, so they never match a
        // lookup in the entity list.
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(new AssesmentReportEntity("0", "0", "JP1","", Collections.<Pair<String, String>>emptyList()));
        DefaultMutableTreeNode unitsNode = new DefaultMutableTreeNode
                (new AssesmentReportEntity("0", "1", "Units(" + itemsList.size() +")","", Collections.<Pair<String, String>>emptyList()));
        DefaultMutableTreeNode calendarsNode = new DefaultMutableTreeNode
                (new AssesmentReportEntity("0", "1", "Calendars("+ calendars.size()+")","", Collections.<Pair<String, String>>emptyList()));
        rootNode.add(unitsNode);
        rootNode.add(calendarsNode);
        for (AssesmentReportEntity node : itemsList) {
            // A parent id of "0" marks a top-level unit, which is attached directly under Units.
            if ("0".equals(node.getHirarchy())) {
                DefaultMutableTreeNode parent = new DefaultMutableTreeNode(node);
                unitsNode.add(parent);
            } else {
                // The search only covers nodes already attached under Units, so an entity whose
                // parent has not been placed yet in this iteration order is not added to the tree.
                DefaultMutableTreeNode returnNodeFromSearch = getNodeByDFS(unitsNode, node.getHirarchy());
                if (returnNodeFromSearch != null) {
                    DefaultMutableTreeNode child = new DefaultMutableTreeNode(node);
                    returnNodeFromSearch.add(child);
                }
            }
        }
        // Calendar ids run "calendar_0", "calendar_1", … in map iteration order; getJobInfo
        // recognises them by that prefix and shows their single "content" attribute.
        int calNum=0;
        for (Map.Entry<String, String> cal: calendars.entrySet()){
            AssesmentReportEntity entity = new AssesmentReportEntity("calendar_"+calNum++,"1",cal.getKey(),"Calendar",Collections.<Pair<String, String>>singletonList(new Pair<>("content",cal.getValue())));
            calendarsNode.add(new DefaultMutableTreeNode(entity));
        }
        return rootNode;
    }



    /**
     * Produces one "key=value" line per attribute, in list order; an entity whose name starts with
     * "Units(" gets the summary instead.
     */
    private String buildAttributesText(AssesmentReportEntity entity) {
        List<Pair<String, String>> attributes = entity.getAttributes();
        StringBuilder sb = new StringBuilder();
        if(entity.getName().startsWith("Units(")){
            return getSummary();
        }
        for (Pair<String, String> item : attributes) {
            sb.append(item.getKey());
            sb.append("=");
            sb.append(item.getValue());
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * The job count is derived: units with any "ty" attribute, minus "rc"/"nc" units, jobnets and
     * groups. For example, 50 units, 2 other, 8 jobnets and 5 groups give 50-2-8-5 = 35 jobs.
     */
    private String getSummary() {
        Integer numberOfGroups = getNumberOfGroups();
        Integer numberOfJobnets = getNumberOfJobnet();
        return "Summary:"+"\n" +
                "\n" +
                "Number Of Groups:"+numberOfGroups+"\n" +
                "\n" +
                "Number Of Jobnets:"+ numberOfJobnets+"\n" +
                "\n" +
                "Number Of Jobs:"+ (getNumberOfUnits()-getNumberOfOtherUnits() - numberOfJobnets - numberOfGroups )+"\n"+ "\n";
    }

    /**
     * Counts entities that have a "ty" attribute, increasing the counter through the callback.
     */
    private Integer getNumberOfUnits() {
        Counter count = new Counter();
        dataObject.whenHasAttribute("ty",count::incrementOne);
        return count.getNumber();
    }
    private Integer getNumberOfGroups() {
        Counter count = new Counter();
        // Both calls share one counter, so matches for "g" and "mg" are summed.
        dataObject.WhenAttributeEqual("ty", "g",count::incrementOne);
        dataObject.WhenAttributeEqual("ty", "mg",count::incrementOne);
        return count.getNumber();
    }

    private Integer getNumberOfJobnet() {
        Counter count = new Counter();
        dataObject.WhenAttributeEqual("ty", "n",count::incrementOne);
        dataObject.WhenAttributeEqual("ty", "rn",count::incrementOne);
        dataObject.WhenAttributeEqual("ty", "rm",count::incrementOne);
        dataObject.WhenAttributeEqual("ty", "mn",count::incrementOne);
        dataObject.WhenAttributeEqual("ty", "rr",count::incrementOne);
        return count.getNumber();
    }
    private Integer getNumberOfOtherUnits() {
        Counter counter = new Counter();
        dataObject.WhenAttributeEqual("ty","rc",counter::incrementOne);
        dataObject.WhenAttributeEqual("ty","nc",counter::incrementOne);
        return counter.getNumber();
    }

    /**
     * A mutable holder, so method references can increment a count from inside callbacks where a
     * local int could not be changed.
     */
    private static class Counter{
        int count = 0;

        @Override
        public String toString() {
            return String.valueOf(count);
        }

        public Integer getNumber(){
            return count;
        }

        public void incrementOne(){count++;}
    }


    /**
     * Walks the subtree in depth-first postorder and returns the first node whose entity id equals
     * the given value, or null. Every user object under the root is cast to AssesmentReportEntity.
     */
    private DefaultMutableTreeNode getNodeByDFS(DefaultMutableTreeNode root, String nodeHirarchyValue){
        DefaultMutableTreeNode retVal = null;

        Enumeration<TreeNode> nodesEnums = root.depthFirstEnumeration();
        while (nodesEnums.hasMoreElements()) {
            DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) nodesEnums.nextElement();
            String nodeId=  ((AssesmentReportEntity) currentNode.getUserObject()).getId();
            if (nodeId.equals(nodeHirarchyValue)) {
                retVal=currentNode;
                break;
            }

        }
        return retVal;
    }


    @Override
    protected DefaultMutableTreeNode getDefaultTreeModel() {
        // Each call fetches the data object again and rebuilds both the tree and the static list.
        return handleAssesmentTree();
    }

    @Override
    protected String getJobInfo(String messageID) {
        return null;
    }

    @Override
    protected String getJobInfo(DefaultMutableTreeNode node) {
        String retVal = "";
        // The root is recognised when its string form is "JP1" and yields an empty string.
        if (node!=null && !"JP1".equals(node.toString())) {
            AssesmentReportEntity nodeObject = (AssesmentReportEntity) node.getUserObject();
            String nodeId = nodeObject.getId();
            if(node.toString().startsWith("Units(")){
                retVal = getSummary();
            }
            else if (nodeId != null && !nodeId.isEmpty()) {
                // Calendar nodes carry their content as their only attribute.
                if (nodeId.startsWith("calendar_")) {
                    retVal = nodeObject.getAttributes().getFirst().getValue();
                } else {
                    // indexOf uses AssesmentReportEntity's equals with a probe built from the id
                    // alone; a miss leaves the result empty.
                    int index=assesmentReportEntitsList.indexOf(new AssesmentReportEntity(nodeId));
                    if (index > -1) {
                        retVal = buildAttributesText(assesmentReportEntitsList.get(index));
                    }
                }
            }
        }

        return retVal;
    }

    @Override
    protected void updateDescriptionAreaOfParentNode(String nodeName, DefaultMutableTreeNode node) {
    }

    @Override
    protected String getJobInfoFromSelectionList(String messageID) {
        return null;
    }

    @Override
    protected void initSourceData(String pathName, String descriptionXMLFileName, String optionalFile) {
    }

    @Override
    protected ArrayList<String> getDescriptionTypeLookNodes() {
        return getNodesNames();
    }

    /**
     * Names come back in list order, with duplicates kept.
     */
    private ArrayList<String> getNodesNames() {

        ArrayList<String> nodesIdsList = new ArrayList<>();

        for (AssesmentReportEntity entity : assesmentReportEntitsList) {
            nodesIdsList.add(entity.getName());
        }
        return nodesIdsList;
    }

    @Override
    protected ArrayList<String> getDescriptionTypeSplitLookNodes() {
        return null;
    }

    @Override
    protected ArrayList<String> getSelectionList(String parentNodeID) {
        return null;
    }

    @Override
    protected HashMap<String, String> getDescriptionNodes() {
        return buildDescriptionNodes();
    }

    /**
     * Keyed by entity id; calendar and branch nodes are not in the list, so they have no entry.
     */
    private HashMap<String, String> buildDescriptionNodes() {
        HashMap<String, String> descriptionNodes = new HashMap<>();
        for (AssesmentReportEntity entity : this.assesmentReportEntitsList) {
            descriptionNodes.put(entity.getId(), buildAttributesText(entity));
        }
        return descriptionNodes;
    }


}
