/*
 * Presents a directory of six CSV exports, read through SourceDataTidalCSVManager, as a tree of
 * jobs and boxes, calendars and agent groups, with a job list above a text area on the right.
 * Building the tree also sets the counters and the low-use node list that fill the placeholders of
 * descriptions read from an XML file. So init must build the tree and count nodes before
 * getDescriptionNodes evaluates those descriptions, and both must happen before the first row is
 * selected. Every tree selection runs valueChanged, which finds the node's top-level category and
 * shows either that category's description or the details of a job, calendar, agent or group. Tree
 * user objects lead back to job IDs through identity maps, and the increase and decrease methods
 * hide or show the list before updateRightHandPanel refits the split.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseFilteredTree;
import com.zaldetra.ctmconvert.base.BaseListCellRenderer;
import com.zaldetra.ctmconvert.base.BaseNavigationPanel;
import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseSplitPane;
import com.zaldetra.ctmconvert.base.ButtonFactory;
import com.zaldetra.ctmconvert.base.ConversionEvent;
import com.zaldetra.ctmconvert.common.AssessmentXMLDescriptionReader;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.SourceDataBox;
import com.zaldetra.ctmconvert.common.TextManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Registered as the listener of its own tree in createTreePanel, so every change on the right-hand
 * side starts in valueChanged.
 */
public class SourceDataTidal extends BasePanel implements ActionListener, TreeSelectionListener{
    /**
     * Holds the parsed CSV data; every job, calendar, node and agent group lookup in this class
     * goes through it, so it must exist before createTreePanel runs.
     */
    private SourceDataTidalCSVManager m_SDReport = null;
    /**
     * Bottom half of the right-hand split. It can be null after setDescriptionArea receives an
     * empty description, which is why the detail branch of valueChanged recreates it before
     * writing to it.
     */
    private JTextArea m_jobsInfoAreaText = null;
    /**
     * Top half of the right-hand split, listing a calendar's jobs. It is non-null only while the
     * list is shown: decreaseJobsInfoArea builds a fresh one and increaseJobsInfoArea drops it.
     */
    private JList m_jobsSelectingList = null;
    /**
     * Label of the top-level category, such as "Calendars(4)", for the last leaf selected; reset
     * on every selection and passed to updateListArea, which checks its prefix.
     */
    private String m_treeNodeParentName = "";
    private String m_newline = System.getProperty("line.separator");
    /**
     * True when the selected node sits under Jobs or Agent Lists, false under Calendars; it
     * decides whether the list pane is hidden or shown.
     */
    private boolean m_bNodeView = false;
    /**
     * True while the list pane is hidden and the text area stands alone. valueChanged flips it
     * only when the layout must change, so the panes are rebuilt only on a switch and not on every
     * click.
     */
    private boolean m_bJobAreaIncreased = false;
    /**
     * Tree labels add a "(count)" suffix to these words, so code matches them with startsWith or a
     * regex; the bare words are the keys of the description map.
     */
    private static final String m_sJobs = "Jobs";
    private static final String m_sCalendars = "Calendars";
    private static final String m_sNodes = "Agent Lists";
    private AssessmentXMLDescriptionReader m_DescriptionXMLReader;
    /**
     * Maps a node label up to its first "(" to its description with placeholders filled, plus the
     * data source name to the built summary; built once in init.
     */
    private HashMap<String, String> m_nodeName_nodeDescription;
    /**
     * These counters are set while the tree is built and read only by
     * evaluateDescriptionParameters. Descriptions are evaluated once, so the counters must be
     * final before getDescriptionNodes runs.
     */
    private int m_boxesCounter = 0;
    private int m_calendarsCounter = 0;
    private int m_jobsCounter = 0;
    private int m_jobsInCalendarsCounter = 0;


    
    private BaseSplitPane mainSplitPane;
	/**
	 * Vertical split whose top slot holds the job list and whose bottom slot holds the text area;
	 * updateRightHandPanel refills both.
	 */
	private BaseSplitPane rightHandSplitPane;
	private BaseFilteredTree mainTree;
	
	/**
	 * A node with at most this many jobs counts as lightly used. The bound is inclusive: 25 jobs
	 * counts, 26 does not, and nodes with no jobs count too.
	 */
	private final static int lowMachinesThreshold = 25;
    /**
     * Number of lightly used nodes that have a name, and those names in the order found; both feed
     * the low-used-machines placeholders.
     */
    private int lowMachinesUseCount = 0;
    private ArrayList<String> listNamesOflowMachinesUse = new ArrayList<String>();
    
    /**
     * Keys are the nodes' user objects, compared by identity, so nodes with equal labels stay
     * apart and the filtered tree's clones, which share them, still match.
     */
    private IdentityHashMap<Object, String> m_Node_JobID = new IdentityHashMap<Object, String>();
    /**
     * Keyed by identity like m_Node_JobID, but filled only by getAgentsBoxSubTree with the box
     * name of each nested agent box.
     */
    private IdentityHashMap<Object, String> m_Node_AgentID = new IdentityHashMap<Object, String>();
    
    /**
     * fileName is a directory path; the six CSV file names are appended to it.
     */
    public SourceDataTidal(String fileName, String descriptionXMLFileName)
    {
        super();
        init(fileName, descriptionXMLFileName);
    }
    
    /**
     * The steps run in a fixed order. The tree counts jobs, boxes and calendars, and
     * fillListOfLowMachineUse counts nodes; only then can getDescriptionNodes substitute those
     * counts. Selecting row 0 fires valueChanged, which needs both the description map and the
     * right-hand split, so it comes after them.
     */
    private void init(String fileName, String descriptionXMLFileName)
    {
        if(null != m_SDReport){
            m_SDReport = null;
        }
        String path = fileName;
        // Each name is joined to the directory with the separator from Globs, and the manager
        // receives all six paths here.
        m_SDReport = new SourceDataTidalCSVManager(path + Globs.DIRSEP + "JOBMST.csv",
        		path + Globs.DIRSEP + "JOBDTL.csv",
        		path + Globs.DIRSEP + "EVNTMST.csv",
        		path + Globs.DIRSEP + "NODMST.csv",
        		path + Globs.DIRSEP + "NODLSTMS.csv",
        		path + Globs.DIRSEP + "NODLSTDT.csv");

        
        createTreePanel();
        createRightHandPanel();
        fillListOfLowMachineUse();
        m_DescriptionXMLReader = new AssessmentXMLDescriptionReader(descriptionXMLFileName, Params.instance().getVendorName());
        m_nodeName_nodeDescription = getDescriptionNodes();
        // Row 0 is the root, so the first view shows the summary with the list pane hidden.
        mainTree.setSelectionRow(0);
        updateRightHandPanel();
    
        baseContentPanel = new BaseContentPanel();
        
        setNavigationPanel(new BaseNavigationPanel(new ButtonFactory.ButtonType[] {ButtonFactory.ButtonType.CLOSE}));
        
        mainSplitPane = new BaseSplitPane(JSplitPane.HORIZONTAL_SPLIT, mainTree.getComponent(), rightHandSplitPane.getComponent());
        baseContentPanel.setContentPanel(mainSplitPane);
        
        setContentPanel(baseContentPanel);
    }
    


    /**
     * Counts the nodes whose job count is at most lowMachinesThreshold. A node whose name lookup
     * returns null is skipped, so it adds to neither the count nor the list. Example: counts {n1:
     * 0, n2: 12, n3: 40}, with n1 and n2 named, give a count of 2. Names follow HashMap iteration
     * order.
     */
    private void fillListOfLowMachineUse(){
        HashMap<String, Integer> nodes = m_SDReport.getNodesJobsCount();
        for(String nodeId : nodes.keySet()){
            if (nodes.get(nodeId) <= lowMachinesThreshold){
                String nodeName = m_SDReport.getNodeName(nodeId);
                if(nodeName != null){
                    listNamesOflowMachinesUse.add(nodeName);
                    lowMachinesUseCount++;
                }
            }
        }
    }
    /**
     * Set the row selected in main tree.
     */
    public void setSelectedRow(){
        // Clearing the selection before restoring the same row turns the restore into a real
        // change, so selection listeners can run again and rebuild the right-hand side.
        int selectedRow = mainTree.getSelectionRow();
        mainTree.setSelectionRow(-1);
        mainTree.setSelectionRow(selectedRow);
        mainTree.requestFocus();
    }
    
    /**
     * Both fields are still null here, so both halves of the split start empty.
     */
    private void createRightHandPanel()  {
    	rightHandSplitPane = new BaseSplitPane(JSplitPane.VERTICAL_SPLIT);
    	increaseJobsInfoArea();
    }

    /**
     * Rebuilds both halves from the current fields, and a null field empties its slot. New scroll
     * panes are made on each call, so the call must follow any replacement of the text area or the
     * list. The caret is put back at the start of the text.
     */
    private void updateRightHandPanel(){
        if(null != m_jobsSelectingList){
        	JScrollPane selectionList = new JScrollPane(m_jobsSelectingList);
            selectionList.setBorder(null);
            rightHandSplitPane.setComponent(selectionList,BaseSplitPane.ComponentPosition.TOP);
        }
        else{
        	rightHandSplitPane.setComponent(null, BaseSplitPane.ComponentPosition.TOP);
        }
        
        if(null != m_jobsInfoAreaText){
        	JScrollPane jobInfo = new JScrollPane(m_jobsInfoAreaText);
            jobInfo.setBorder(null);
            rightHandSplitPane.setComponent(jobInfo,BaseSplitPane.ComponentPosition.BOTTOM);
            m_jobsInfoAreaText.setSelectionStart(0);
            m_jobsInfoAreaText.setSelectionEnd(0);
        }
        else{
        	rightHandSplitPane.setComponent(null, BaseSplitPane.ComponentPosition.BOTTOM);
        }
    }
    
    /**
     * Each header is paired by index with the job's value, and pairs whose value is empty or
     * "NULL" in any case are skipped, so the row needs at least as many values as there are
     * headers. Example: headers {Name, Owner, Agent} and values {Backup, null, ""} give only "Name
     * : Backup". A command line follows after a blank line, even when no row is found. With
     * clearJobsInfoArea true, the text is emptied. The text area must be non-null.
     */
    private void updateJobsInfoArea(String messageID, boolean clearJobsInfoArea){
        StringBuilder formatedData = new StringBuilder();
        if (false == clearJobsInfoArea){
            String[] columns = m_SDReport.getColumnsHeaders();
            String[] jobInfo = m_SDReport.getJobInfo(messageID);
            String jobCMD = null;
            if (null != jobInfo){
                for (int i = 0; i < columns.length; i++){
                    if ((false == jobInfo[i].equalsIgnoreCase("NULL")) && (false == jobInfo[i].isEmpty())){
                        formatedData.append(columns[i]);
                        formatedData.append(" : ");
                        formatedData.append(jobInfo[i]);
                        formatedData.append(m_newline);
                    }
                }
            }
            jobCMD = m_SDReport.getJobCommand(messageID);
            if ((null != jobCMD) && (false == jobCMD.isEmpty())){
                formatedData.append(m_newline);
                formatedData.append("Command line : ");
                formatedData.append(jobCMD);
                formatedData.append(m_newline);
            }
        }
        m_jobsInfoAreaText.setText(formatedData.toString());
        m_jobsInfoAreaText.setSelectionStart(0);
        m_jobsInfoAreaText.setSelectionEnd(0);
    }
    
    /**
     * Same layout as updateJobsInfoArea, but with agent group headers and rows and no command
     * line.
     */
    private void updateGroupAgentsInfoArea(String messageID, boolean clearAgentsInfoArea){
        StringBuilder formatedData = new StringBuilder();
        if (false == clearAgentsInfoArea){
            String[] columns = m_SDReport.getGroupAgentscolumnsHeaders();
            String[] agentInfo = m_SDReport.getGroupAgentsInfo(messageID);
            if (null != agentInfo){
                for (int i = 0; i < columns.length; i++){
                    if ((false == agentInfo[i].equalsIgnoreCase("NULL")) && (false == agentInfo[i].isEmpty())){
                        formatedData.append(columns[i]);
                        formatedData.append(" : ");
                        formatedData.append(agentInfo[i]);
                        formatedData.append(m_newline);
                    }
                }
            }
        }
        m_jobsInfoAreaText.setText(formatedData.toString());
        m_jobsInfoAreaText.setSelectionStart(0);
        m_jobsInfoAreaText.setSelectionEnd(0);
    }
    
    /**
     * Same as updateGroupAgentsInfoArea, but for a single agent's headers and row.
     */
    private void updateAgentsInfoArea(String messageID, boolean clearAgentsInfoArea){
        StringBuilder formatedData = new StringBuilder();
        if (false == clearAgentsInfoArea){
            String[] columns = m_SDReport.getAgentscolumnsHeaders();
            String[] agentInfo = m_SDReport.getAgentsInfo(messageID);
            if (null != agentInfo){
                for (int i = 0; i < columns.length; i++){
                    if ((false == agentInfo[i].equalsIgnoreCase("NULL")) && (false == agentInfo[i].isEmpty())){
                        formatedData.append(columns[i]);
                        formatedData.append(" : ");
                        formatedData.append(agentInfo[i]);
                        formatedData.append(m_newline);
                    }
                }
            }
        }
        m_jobsInfoAreaText.setText(formatedData.toString());
        m_jobsInfoAreaText.setSelectionStart(0);
        m_jobsInfoAreaText.setSelectionEnd(0);
    }

    /**
     * Switches to the layout with the list shown. The text area and the list are both replaced
     * with fresh components, dropping old text and items, and then put into the split.
     */
    private void decreaseJobsInfoArea(){
        if (null != m_jobsInfoAreaText){
            m_jobsInfoAreaText.removeAll();
            m_jobsInfoAreaText = null;
        }
        m_jobsInfoAreaText = new JTextArea();
        m_jobsInfoAreaText.setEditable(false);
        m_jobsInfoAreaText.setBackground(Color.WHITE);
        
        if (null != m_jobsSelectingList){
            m_jobsSelectingList.removeAll();
            m_jobsSelectingList = null;
        }
        m_jobsSelectingList = new JList();
        m_jobsSelectingList.setCellRenderer(new BaseListCellRenderer());
        m_jobsSelectingList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_jobsSelectingList.setFixedCellHeight(20);
        // Selecting a name looks up its job ID by name and shows the job below. Single selection
        // means the loop sees at most one value, and events fired while the selection is still
        // adjusting are ignored.
        m_jobsSelectingList.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                JList jListSource = (JList) e.getSource();
                Object[] selection = jListSource.getSelectedValues();

                if (!e.getValueIsAdjusting()){
                    for (int i = 0; i < selection.length; i++)
                        updateJobsInfoArea(m_SDReport.getJobID((String)selection[i]),false);
                }
                
            }
        });
        updateRightHandPanel();
    }
    
    /**
     * Switches to the layout with the list hidden: dropping the list empties the top slot and
     * leaves the text area alone below.
     */
    private void increaseJobsInfoArea(){
        if (null != m_jobsSelectingList){
            m_jobsSelectingList = null;
        }
        updateRightHandPanel();
    }
    
    /**
     * With clearList true, the list gets a new empty model. Otherwise it is filled only when
     * parentID names the Calendars category, using the jobs of the calendar named messageID; any
     * other category leaves the items as they were. The list must exist, which valueChanged
     * ensures by switching layouts first.
     */
    private void updateListArea(String parentID, String messageID, boolean clearList){
        if (true == clearList){
            m_jobsSelectingList.removeAll();
            m_jobsSelectingList.setModel(new DefaultListModel());
        }
        else if (parentID.startsWith(m_sCalendars)){
            
            ArrayList<String> allJobs = m_SDReport.getCalendarsJobsNames(messageID);
            m_jobsSelectingList.removeAll();
            if (null != allJobs)
                m_jobsSelectingList.setListData(allJobs.toArray());
        }
        m_jobsSelectingList.updateUI();
    }
    
    /**
     * Builds three categories under a root labelled with the data source name: Jobs, then
     * Calendars when any exist, then Agent Lists. Along the way it sets m_jobsCounter,
     * m_calendarsCounter and m_jobsInCalendarsCounter, and through getBoxSubTree it sets
     * m_boxesCounter. It also maps every box and job node it creates in m_Node_JobID.
     */
    private void createTreePanel(){
        DefaultMutableTreeNode mainTreeNodes = new DefaultMutableTreeNode(Params.instance().getDatasourceName());
        DefaultMutableTreeNode jobsNodes = new DefaultMutableTreeNode(m_sJobs + "(" + m_SDReport.getJobsNumber() + ")");
        DefaultMutableTreeNode calendarsNodes = null;
        DefaultMutableTreeNode node = null;
        DefaultMutableTreeNode agentLists = new DefaultMutableTreeNode(m_sNodes + "(" + m_SDReport.getAgentListCount() + ")");
        DefaultMutableTreeNode agentList = null;
        m_jobsCounter = m_SDReport.getJobsNumber();
        StringBuilder nodeName = new StringBuilder();
        
        // Copying into a TreeSet sorts the box IDs and drops duplicates, so each top-level box
        // appears once, in ID order.
        TreeSet<String> boxesList = new TreeSet<String>(m_SDReport.getBoxesList());
        if(null != boxesList){
            for(String boxID : boxesList){
                node = getBoxSubTree(m_SDReport.getBoxByID(boxID));
                if(null != node){
                    jobsNodes.add(node);
                    m_Node_JobID.put(node.getUserObject(), boxID);
                }
            }
        }
        ArrayList<String> childrenList = null;
        // Single jobs follow the boxes in the manager's order, each labelled by name and mapped to
        // its ID.
        childrenList =  m_SDReport.getAllSingleJobs();
        for(String singleChildJob: childrenList){
        	node = new DefaultMutableTreeNode(m_SDReport.getJobName(singleChildJob));
        	m_Node_JobID.put(node.getUserObject(), singleChildJob);
        	jobsNodes.add(node);
        }
        
        
        // Calendars are sorted by name, and each label carries its job count: a calendar with 3
        // jobs becomes "Weekdays(3)". The same counts are summed into m_jobsInCalendarsCounter, so
        // each listed calendar must give a non-null job list. Calendar nodes are not put in
        // m_Node_JobID; valueChanged recovers the name from the label instead.
        ArrayList<String> calendarsList = m_SDReport.getCalendarsList();
        if(null != calendarsList){
            Collections.sort(calendarsList);
            if(calendarsList.size()>0){
                calendarsNodes = new DefaultMutableTreeNode(m_sCalendars + "(" + calendarsList.size() + ")");
                m_calendarsCounter = calendarsList.size();
                for(String calendar : calendarsList){
                    nodeName.delete(0, nodeName.length());
                    nodeName.append(calendar);
                    nodeName.append("(");
                    nodeName.append(m_SDReport.getCalendarsJobsNames(calendar).size());
                    nodeName.append(")");
                    node = new DefaultMutableTreeNode(nodeName.toString());
                    calendarsNodes.add(node);
                    m_jobsInCalendarsCounter += m_SDReport.getCalendarsJobsNames(calendar).size();
                }
            }
        }
        // Fills the Agent Lists node with the agent group hierarchy, then with the groups that
        // have no members.
        agentLists = handleAgentLists(agentLists, agentList, node);
        if(null != jobsNodes)
            mainTreeNodes.add(jobsNodes);
        if(null != calendarsNodes)
            mainTreeNodes.add(calendarsNodes);
        if(null != agentLists)
        	mainTreeNodes.add(agentLists);
        
        mainTree = new BaseFilteredTree(mainTreeNodes);
        // Every selection reaches valueChanged from here, including the one init makes.
        mainTree.addTreeSelectionListener(this);     
    }
    
    /**
     * Returns the node for a root group, creating it and recording it in listOfRoots on first use.
     * It then appends a leaf for each member whose parent is unknown or is this group. Whatever
     * agentList holds on entry is replaced.
     */
    private DefaultMutableTreeNode handleRootAgentGroup(HashMap<String, DefaultMutableTreeNode> listOfRoots, String agentGroupId, DefaultMutableTreeNode agentList){
    	if (listOfRoots.containsKey(agentGroupId)) {
    		agentList = listOfRoots.get(agentGroupId);
		}
		else {
			String agentGroupName = m_SDReport.getAgentGroupName(agentGroupId);
	    	agentList = new DefaultMutableTreeNode(agentGroupName);
			listOfRoots.put(agentGroupId, agentList);
		}
    	
		// Add List of Agents
    	List<String> membersList = m_SDReport.getMembersforAgentGroup(agentGroupId);
    	if(membersList!=null && !membersList.isEmpty()){
    		for(String childId: membersList){
    			String childName = m_SDReport.getNodeName(childId);
    			// A member whose recorded parent is another group belongs elsewhere in the
    			// hierarchy and is left out here.
    			if((m_SDReport.getParent(childId)==null) || (m_SDReport.getParent(childId)!=null && m_SDReport.getParent(childId).equals(agentGroupId)) ){
    				agentList.add(new DefaultMutableTreeNode(childName));
    			}
    		}
    	}
    	
    	return agentList;
    }
    
    /**
     * Builds one subtree per root agent group. IDs are taken in sorted order. A root ID adds its
     * own members. A non-root ID climbs its parent chain, filling each group node with members and
     * linking it under its parent's node until a root is reached. Nodes are cached by ID, in
     * listOfRoots for roots and in listOfAgentGroups otherwise, so a group reached again through
     * another child reuses its node.
     */
    private DefaultMutableTreeNode handleAgentLists(DefaultMutableTreeNode agentLists, DefaultMutableTreeNode agentList, DefaultMutableTreeNode node){
    	ArrayList<String> agentListsList = m_SDReport.getAgentGroupsMembersLists();
    	HashMap<String, DefaultMutableTreeNode> listOfRoots = new HashMap<String, DefaultMutableTreeNode>();
    	HashMap<String, DefaultMutableTreeNode> listOfAgentGroups = new HashMap<String, DefaultMutableTreeNode>();
    	
    	if(agentListsList!=null && agentListsList.size()>0){
	    	Collections.sort(agentListsList);
	
	    	DefaultMutableTreeNode agentGroupIdBeforeRoot = null;
	    	
	    	// Example with root A, B under A and C under B, taken as A, B, C. A gets a root node.
	    	// B builds its node and climbs to A, whose placeholder in listOfAgentGroups briefly
	    	// holds B before B moves to the root node. C links under B and climbs again, and B
	    	// ends up back under root A. Swing's add moves a node that already has a parent.
	    	for (String agentGroupId: agentListsList) {
	    		// handle the case the id is a root
    			if (m_SDReport.isRoot(agentGroupId)){
    				agentList = handleRootAgentGroup(listOfRoots, agentGroupId, agentList);
	    		}
    			else {
    				String agentGroupName = m_SDReport.getAgentGroupName(agentGroupId);
    				// Starts from any node built earlier for this group, so its existing members
    				// are kept and checked against.
    				DefaultMutableTreeNode parentNode = listOfAgentGroups.get(agentGroupId);
    				
    				// walk up the parent chain until a root group is reached
    				while (! m_SDReport.isRoot(agentGroupId)) {
    			    	List<String> membersList = m_SDReport.getMembersforAgentGroup(agentGroupId);
    			    	
    			    	
    					if(membersList!=null && !membersList.isEmpty()){
    			    		for(String menberId: membersList){
    			    			String memberName = m_SDReport.getNodeName(menberId);
    			    			agentGroupName = m_SDReport.getAgentGroupName(agentGroupId);
    			    			
    			    			if (parentNode == null) {
    			    				parentNode = new DefaultMutableTreeNode(agentGroupName);
    			    			}
    			    			
    			    			
    			    			// Nameless members are skipped. The child scan below compares
    			    			// labels, so two members with the same name show as a single leaf.
    			    			if(memberName!=null && !memberName.equals("")){    			    			
    			    				if((m_SDReport.getParent(menberId)==null) ||
        			    				(m_SDReport.getParent(menberId)!=null && m_SDReport.getParent(menberId).equals(agentGroupId)) ){
    					    			
    					    			// check if child already exist
        			    					boolean childAlreadyExist = false;
        			    								    			
        			    					for (int i = 0; i< parentNode.getChildCount(); i++) {
        			    						DefaultMutableTreeNode localChild = (DefaultMutableTreeNode)parentNode.getChildAt(i);
        			    						if (localChild.getUserObject().toString().equals(memberName)) {
        			    							childAlreadyExist = true;
        			    							break;
        			    						}
        			    					}
        			    					
        			    					if (! childAlreadyExist) {
        			    						parentNode.add(new DefaultMutableTreeNode(memberName));
        			    					}
    			    			
    			    			}
    			    		}
    				    	}
    			    	}

    					// Only the first node made for a group is recorded; later visits reuse it.
    					if (! listOfAgentGroups.containsKey(agentGroupId)) {
	    					listOfAgentGroups.put(agentGroupId, parentNode);
	    				}
    					
	    				// Remembers the node one step below the next group up; when the climb
	    				// ends, this node is attached to the root.
	    				agentGroupIdBeforeRoot = parentNode;
	    				agentGroupId = m_SDReport.getParent(agentGroupId);
	    				
	    				DefaultMutableTreeNode localNode = null;
	    				// For an unseen parent, a fresh node is recorded and the current node is
	    				// attached under it. For a known parent, the current node is attached under
	    				// the stored parent node. Either way the parent node then becomes current.
	    				if (! listOfAgentGroups.containsKey(agentGroupId)) {
	    					agentGroupName = m_SDReport.getAgentGroupName(agentGroupId);
	    
	    					localNode = new DefaultMutableTreeNode(agentGroupName);
	    					listOfAgentGroups.put(agentGroupId, localNode);
	    					if (parentNode != null) {
	    						localNode.add(parentNode);
	    					}
	    				}
	    				else {
	    					
	    					localNode = listOfAgentGroups.get(agentGroupId);
	    					localNode.add(parentNode);
	    				}
	    				
	    				parentNode = localNode;	    				
    				}
	    			    				
    				// Root nodes are kept in listOfRoots, apart from listOfAgentGroups, so the
    				// tree shows the node that handleRootAgentGroup also uses. The placeholder
    				// made for the root during the climb is left behind once its child moves here.
    				if (m_SDReport.isRoot(agentGroupId)) {
    					
    					if (listOfRoots.containsKey(agentGroupId)) {
    						agentList = listOfRoots.get(agentGroupId);
    					}
    					else {
    						agentGroupName = m_SDReport.getAgentGroupName(agentGroupId);
	    					
    						if (! listOfRoots.containsKey(agentGroupId)) {
	    						agentList = new DefaultMutableTreeNode(agentGroupName);
		    					listOfRoots.put(agentGroupId, agentList);
	    					}
	    					else {
	    						agentList = listOfRoots.get(agentGroupId);
	    					}
    					}
    					
    					
    					// add agent before root
    					if (agentGroupIdBeforeRoot == null) {
	    					agentGroupIdBeforeRoot = parentNode;
	    				}
    					
	    				// If no node below the root was built, the climb's last node is attached
	    				// instead. Adding a node that is already a child only moves it to the end.
	    				agentList.add(agentGroupIdBeforeRoot);
	    			}
    			}
	    		
	    		// The root node is added once per processed ID, but because add moves an existing
	    		// child, each root appears once, placed by the last ID that reached it.
	    		agentLists.add(agentList);
	    	}  		
    	}
    	// Runs even when no group has members, so groups without members still appear.
    	agentLists = handleAgentListWithoutAgents(agentLists, agentList, agentListsList, listOfRoots);
    	return agentLists;
    }
    
    /**
     * Adds a leaf directly under agentLists for each group with no members that is not among the
     * roots built above.
     */
    private DefaultMutableTreeNode handleAgentListWithoutAgents (DefaultMutableTreeNode agentLists, DefaultMutableTreeNode agentList, ArrayList<String> agentListsList, HashMap<String, DefaultMutableTreeNode> listOfRoots) {
    	List<String> listOfAgentsGroups = m_SDReport.getAgentGroupsList();
		
		String agentsGroupId;
		String agentListName;
		
		for (Iterator<String> it = listOfAgentsGroups.iterator(); it.hasNext();){
			agentsGroupId = it.next();
			
			List<String> membersforAgentGroup = m_SDReport.getMembersforAgentGroup(agentsGroupId);
			
			if ((membersforAgentGroup == null || membersforAgentGroup.isEmpty()) && ! listOfRoots.containsKey(agentsGroupId)) {
				agentListName = m_SDReport.getAgentGroupName(agentsGroupId);
				agentList = new DefaultMutableTreeNode(agentListName);
				agentLists.add(agentList);
			}
		}

		return agentLists;
    }
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        
    }
    @Override
    public void valueChanged(TreeSelectionEvent e)
    {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)mainTree.getLastSelectedPathComponent();
        m_treeNodeParentName = "";
        if(node == null) return;
        String sNodeParent = "";
        Object nodeInfo;
        Object nodeParent = null;
        DefaultMutableTreeNode chosenNode = node;
        // Climbs to the root while keeping the node just below it; that node's label, such as
        // "Jobs(120)", names the category. The root itself leaves the category empty.
        if (false == node.isRoot()){
            while(null != node.getParent()){
                nodeParent = node;
                // go up
                node = (DefaultMutableTreeNode) node.getParent();
            }
            // name of the top-level category right under the root
            sNodeParent = nodeParent.toString();
        }
        nodeInfo = null;
                
        int level = chosenNode.getLevel();
        if (level <= 1){
            increaseJobsInfoArea();
            m_bJobAreaIncreased = true;
            // The key is the label up to the first "(", so "Calendars(4)" gives "Calendars". The
            // root's label is the data source name, under which the summary was stored. A missing
            // key gives null, which blanks the text.
            String description = chosenNode.toString().split("\\(")[0];
            setDescriptionArea(m_nodeName_nodeDescription.get(description));
        }
        else {
            // A category with an empty description dropped the text area; the details below need it.
            if(null == m_jobsInfoAreaText){
                m_jobsInfoAreaText = new JTextArea();
                m_jobsInfoAreaText.setEditable(false);
                m_jobsInfoAreaText.setBackground(Color.WHITE);
                updateRightHandPanel();
            }
        	
        	// Job nodes map to IDs through their own user object; other nodes fall back to the
        	// agent looked up by name.
        	nodeInfo = m_Node_JobID.get(chosenNode.getUserObject());
        	// Nodes not in m_Node_JobID, such as agents, groups and calendars, are looked up by
        	// their full label as agents; for calendars the value is replaced below.
        	if (nodeInfo == null) {
        		nodeInfo = m_SDReport.getAgentId(chosenNode.toString());
        	}
        	
        	
            
            // Calendars is the only category that shows the list pane.
            m_bNodeView = sNodeParent.startsWith(m_sJobs);
            if (false == m_bNodeView){
                m_bNodeView = sNodeParent.startsWith(m_sNodes);
            }
            boolean agentsFlag = false;
            // The category must be exactly "Agent Lists(" plus digits plus ")"; this flag tells
            // agent nodes from job nodes in the shared branches below.
            if ( sNodeParent.matches(m_sNodes + "\\(\\d+\\)")){
                agentsFlag = true;
            }
                
            if(chosenNode.isLeaf()){
                
                m_treeNodeParentName = sNodeParent;
                if(sNodeParent.matches(m_sNodes + "\\(\\d+\\)"))
                    updateAgentsInfoArea(nodeInfo.toString(), false);
                else
                if(false == m_bNodeView){
                    if(true == m_bJobAreaIncreased){
                        decreaseJobsInfoArea();
                        m_bJobAreaIncreased = false;
                    }
                    // Recovers the calendar name from its label. A label with one "(" splits into
                    // two parts, so "Weekdays(3)" gives "Weekdays". A name that itself holds
                    // parentheses goes through splitString instead, which drops only the final
                    // "(n)". The list is filled and the text cleared; the first entry, selected at
                    // the end, then shows its job.
                    String[] nodeType = chosenNode.toString().split("\\(");
                    if(nodeType.length == 2)
                        nodeInfo = nodeType[0];
                    else
                        nodeInfo = splitString(chosenNode.toString());
                    updateListArea(m_treeNodeParentName, nodeInfo.toString(), false);
                    updateJobsInfoArea(nodeInfo.toString(), true);
                }
                else{
                    if(false == m_bJobAreaIncreased){
                        increaseJobsInfoArea();
                        m_bJobAreaIncreased = true;
                    }
                    
                    // A label ending in "(0)" has its name cut out and its ID looked up by name;
                    // other job nodes use the ID mapped from their user object.
                    if (chosenNode.toString().endsWith("(0)")){
                        String[] sNodeInfo = chosenNode.toString().split("\\(");
                        String nodeName = sNodeInfo.length == 2? sNodeInfo[0]:splitString(chosenNode.toString());
                        updateJobsInfoArea(m_SDReport.getJobID(nodeName), false);
                    }
                    else{
                    	updateJobsInfoArea(nodeInfo.toString(), false);
                    }
                }
            }
            else{
                if(false == m_bNodeView){
                    if(true == m_bJobAreaIncreased){
                        decreaseJobsInfoArea();
                        m_bJobAreaIncreased = false;
                    }
                    // Outside Jobs and Agent Lists, a non-leaf node empties both the list and the
                    // text.
                    updateListArea(m_treeNodeParentName, "", true);
                    updateJobsInfoArea("", true);
                }
                else{
                    if(false == m_bJobAreaIncreased){
                        increaseJobsInfoArea();
                        m_bJobAreaIncreased = true;
                    }
                    // A node whose label equals the category label shows nothing; any other node
                    // shows its job or, under Agent Lists, its group.
                    if (chosenNode.toString().equals(sNodeParent)){
                        if(!agentsFlag)
                            updateJobsInfoArea("", true);
                    	else
                    		updateGroupAgentsInfoArea("", true);
                    }
                        
                    else {
                    	if(!agentsFlag)
                    		updateJobsInfoArea(nodeInfo.toString(), false);
                    	else
                    		updateGroupAgentsInfoArea(nodeInfo.toString(), false);
                    }
                }
                    
            }   
        }
        // Selecting the first entry fires the list listener, so a calendar's first job appears as
        // soon as the calendar is chosen.
        if(null != m_jobsSelectingList)
            m_jobsSelectingList.setSelectedIndex(0);
    }
    
    /**
     * Labels an agent box with the node name for its ID, or the agent group name when there is
     * none, followed by its size. Nested boxes come first, built recursively and recorded in
     * m_Node_AgentID, then one leaf per job recorded in m_Node_JobID. Each box adds one to
     * m_boxesCounter, and a null box gives null.
     */
    public DefaultMutableTreeNode  getAgentsBoxSubTree(SourceDataBox box){
        if(null == box)
            return null;
        
        String id = box.getBoxName();
        int size = box.size();
        String nodeName = m_SDReport.getNodeName(id);
        
        if(nodeName == null){
        	nodeName = m_SDReport.getAgentGroupName(id);
        }

        DefaultMutableTreeNode boxNode = new DefaultMutableTreeNode(nodeName + "(" + size + ")"); 
        m_boxesCounter++;
        ArrayList<SourceDataBox> boxes = box.getBoxesList();
        if (null != boxes && boxes.size() > 0){
            DefaultMutableTreeNode node = null;
            for(SourceDataBox tempBox : boxes){
                node = getAgentsBoxSubTree(tempBox);
                if(null != node){
                    boxNode.add(node);
                    m_Node_AgentID.put(node.getUserObject(), tempBox.getBoxName());
                }
            }
        }
        ArrayList<String> jobs = box.getJobsList();
        if (null != jobs && jobs.size() > 0){
            DefaultMutableTreeNode node = null;
            for(String job : jobs){
                node = new DefaultMutableTreeNode(m_SDReport.getJobName(job));
                boxNode.add(node);
                m_Node_JobID.put(node.getUserObject(), job);
            }
        }
        return boxNode;
    }
    
    /**
     * Labels a job box with the box job's name and size, such as "Nightly(5)". Nested boxes come
     * first, built recursively and mapped to their box IDs, then one leaf per job mapped to its
     * ID. The caller maps the top-level box. Each box at any depth adds one to m_boxesCounter, the
     * value behind #NUM_TABLES#.
     */
    public DefaultMutableTreeNode  getBoxSubTree(SourceDataBox box){
        if(null == box)
            return null;
        
        String name = box.getBoxName();
        int size = box.size();
        
        DefaultMutableTreeNode boxNode = new DefaultMutableTreeNode(m_SDReport.getJobName(name) + "(" + size + ")"); 
        m_boxesCounter++;
        ArrayList<SourceDataBox> boxes = box.getBoxesList();
        if (null != boxes && boxes.size() > 0){
            DefaultMutableTreeNode node = null;
            for(SourceDataBox tempBox : boxes){
                node = getBoxSubTree(tempBox);
                if(null != node){
                    boxNode.add(node);
                    m_Node_JobID.put(node.getUserObject(), tempBox.getBoxName());
                }
            }
        }
        ArrayList<String> jobs = box.getJobsList();
        if (null != jobs && jobs.size() > 0){
            DefaultMutableTreeNode node = null;
            for(String job : jobs){
                node = new DefaultMutableTreeNode(m_SDReport.getJobName(job));
                boxNode.add(node);
                m_Node_JobID.put(node.getUserObject(), job);
            }
        }
        return boxNode;
    }
    
    /**
     * Returns the label minus its last three tokens, where "(", ")" and backslash are tokens of
     * their own. For "A(b)(3)", the tokens A ( b ) ( 3 ) leave "A(b)". A label of three tokens or
     * fewer gives an empty string.
     */
    public String splitString(String inSTR){
        StringTokenizer st = new StringTokenizer(inSTR.toString(),"\\(\\)",true);
        String sNodeInfo = "";
        String[] tempArray = new String[st.countTokens()];
        int i = 0;
        while (st.hasMoreTokens())
        {
            tempArray[i] = st.nextToken();
            i++;
        }
        for(i = 0; i < tempArray.length - 3; i++)
            sNodeInfo += tempArray[i];
        return sNodeInfo;
    }
    
    /**
     * Fills the placeholders of every entry. In auto-build mode, the summary lists each entry
     * other than MainSummary and ExtraSummary as its name followed by its text, in HashMap order,
     * with ExtraSummary last. Otherwise the summary is the MainSummary entry, followed by
     * ExtraSummary when that exists.
     */
    protected HashMap<String, String> getDescriptionNodes(){ 
        HashMap<String, String> descriptionMap_NodeName_NodeDesc = m_DescriptionXMLReader.getNodeNameNodeDescriptionMap();
        StringBuilder mainSummary = new StringBuilder();
        mainSummary.append("Summary:");
        mainSummary.append(m_newline);
        mainSummary.append(m_newline);
        String extraSummary = null;
        for(String nodeName : descriptionMap_NodeName_NodeDesc.keySet()){
            if(m_DescriptionXMLReader.isAutoBuildMainSummary()){
                if(0 != nodeName.compareToIgnoreCase("MainSummary")){
                    if(0 == nodeName.compareToIgnoreCase("ExtraSummary")){
                        extraSummary = descriptionMap_NodeName_NodeDesc.get(nodeName);
                    }
                    else{
                        mainSummary.append(nodeName);
                        mainSummary.append(m_newline);
                        mainSummary.append(evaluateDescriptionParameters(nodeName, descriptionMap_NodeName_NodeDesc.get(nodeName)));
                        mainSummary.append(m_newline);
                        mainSummary.append(m_newline);
                    }
                }
            }
            // Replacing the value of a key already present leaves the map's structure unchanged,
            // so writing during the keySet loop is allowed.
            descriptionMap_NodeName_NodeDesc.put(nodeName, evaluateDescriptionParameters(nodeName, descriptionMap_NodeName_NodeDesc.get(nodeName)));
        }
        if(null != extraSummary){
            mainSummary.append("ExtraSummary");
            mainSummary.append(m_newline);
            mainSummary.append(evaluateDescriptionParameters("ExtraSummary", extraSummary));
            mainSummary.append(m_newline);
            mainSummary.append(m_newline);
        }
        // Here the keys must be spelled exactly MainSummary and ExtraSummary, whereas the loop
        // above matched them in any case.
        if(!m_DescriptionXMLReader.isAutoBuildMainSummary()){
            String sMainSummary = descriptionMap_NodeName_NodeDesc.get("MainSummary");
            if(null != sMainSummary){                
                mainSummary.append(sMainSummary);
                String sExtraSummary = descriptionMap_NodeName_NodeDesc.get("ExtraSummary");
                if(null != sExtraSummary){
                    mainSummary.append(m_newline);
                    mainSummary.append(m_newline);
                    mainSummary.append("ExtraSummary");
                    mainSummary.append(m_newline);
                    mainSummary.append(evaluateDescriptionParameters("ExtraSummary", sExtraSummary));
                    mainSummary.append(m_newline);
                }
            }
        }
        // The root's label is the data source name, so selecting the root finds this summary.
        descriptionMap_NodeName_NodeDesc.put(Params.instance().getDatasourceName(), mainSummary.toString());
        return descriptionMap_NodeName_NodeDesc;
    }
    
    /**
     * Text without "#" is returned as is. For node names starting with Calendars, #NUM_INFL_JOB#
     * is the sum of jobs over all calendars and #NUM_ENTITIES# the number of calendars; for other
     * names both are the job count. Example: a Calendars text "#NUM_ENTITIES# calendars" with 4
     * calendars gives "4 calendars". sDescription must be non-null.
     */
    public String evaluateDescriptionParameters(String sNodeName, String sDescription){
        if(false == sDescription.contains("#"))
                return sDescription;
        String numInflu = Integer.toString(sNodeName.startsWith(m_sCalendars) ? m_jobsInCalendarsCounter :m_jobsCounter);
        sDescription = sDescription.replaceAll("#NUM_INFL_JOB#", numInflu);
        String numEnti = Integer.toString(sNodeName.startsWith(m_sCalendars) ? m_calendarsCounter :m_jobsCounter);
        sDescription = sDescription.replaceAll("#NUM_ENTITIES#", numEnti);
        sDescription = sDescription.replaceAll("#NUM_TABLES#", Integer.toString(m_boxesCounter));
        // The name and the machine list go in through literal replace, so any "$" or backslash in
        // them is inserted as is; the numeric tokens can use replaceAll because digits carry no
        // special meaning in a replacement.
        sDescription = sDescription.replace("#ENV_NAME#", Params.instance().getDatasourceName());
        // This token cannot match inside #NUM_LOW_USED_MACHINES_LIST#, where "_" follows MACHINES
        // instead of "#", so replacing the count first leaves the list token intact.
        sDescription = sDescription.replaceAll("#NUM_LOW_USED_MACHINES#", Integer.toString(lowMachinesUseCount));
        if(sDescription.contains("#NUM_LOW_USED_MACHINES_LIST#")){
            StringBuilder machinesList = new StringBuilder();
            for(String machine : listNamesOflowMachinesUse){
                machinesList.append(machine);
                machinesList.append(m_newline);
            }
            // Each name is followed by a line separator, so the list ends with one.
            sDescription = sDescription.replace("#NUM_LOW_USED_MACHINES_LIST#", machinesList.toString());
        }
        sDescription = sDescription.replaceAll("#NUM_USED_AGENTS#", Integer.toString(getUsedNodeCount()));
        return sDescription;
    }
    
    /**
     * Counts nodes with at least one job, so {n1: 0, n2: 5, n3: 30} gives 2. Unlike
     * fillListOfLowMachineUse, nodes without a name count too.
     */
    private int getUsedNodeCount(){
    	int count = 0;
    	for(String node : m_SDReport.getNodesJobsCount().keySet()){
    		count += (m_SDReport.getNodesJobsCount().get(node) > 0) ? 1 : 0;
    	}
		return count;
    }
    
    /**
     * Null keeps the text area but blanks it. An empty string drops the text area, so the bottom
     * slot goes empty. Other text is shown, recreating the area if an earlier empty description
     * dropped it. The split is then rebuilt so the change appears.
     */
    private void setDescriptionArea(String sDescription){
        if(null != sDescription) {
            if(false == sDescription.isEmpty()){
                if(null == m_jobsInfoAreaText){
                    m_jobsInfoAreaText = new JTextArea();
                    m_jobsInfoAreaText.setEditable(false);
                    m_jobsInfoAreaText.setBackground(Color.WHITE);
                }     
                m_jobsInfoAreaText.setText(sDescription);
            }
            else{
                if(null != m_jobsInfoAreaText){
                    m_jobsInfoAreaText = null;
                }
            }
        }
        else{
            if(null != m_jobsInfoAreaText){
                m_jobsInfoAreaText.setText("");
            }
        }
        
        updateRightHandPanel();
        
    }

    /**
     * Only the close command is passed on, matched against the localized close label from
     * TextManager; other commands do nothing.
     */
    public void navegationActionPerformed(ConversionEvent e){
        String actionCommand = e.getActionCommand();
        if (actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_CLOSE_STR"))){
            fireNavegationEvent(actionCommand);
        }
    }
}
