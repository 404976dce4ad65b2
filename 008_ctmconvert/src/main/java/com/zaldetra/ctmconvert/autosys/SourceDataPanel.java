/*
 * Shows a data source's jobs as a Swing tree on the left and, on the right, a vertical split with
 * a job-name list on top and a read-only text area below. The constructor reads the CSV report,
 * builds the tree, and loads node descriptions from the XML. Its placeholders are filled from
 * counts gathered while the tree was built, so the tree must be built before the descriptions are
 * read. Each tree selection goes through valueChanged. The root and top-level groups show
 * description text; nodes under a job-type group show one job's fields; nodes under calendar,
 * owner, agent or AutoSys groups fill the list, and picking a list entry shows that job's fields.
 * m_bJobAreaIncreased records which layout is on screen, so the list pane is rebuilt or dropped
 * only when the layout changes.
 */
package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseFilteredTree;
import com.zaldetra.ctmconvert.base.BaseListCellRenderer;
import com.zaldetra.ctmconvert.base.BaseNavigationPanel;
import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseSplitPane;
import com.zaldetra.ctmconvert.base.ButtonFactory;
import com.zaldetra.ctmconvert.base.ConversionEvent;
import com.zaldetra.ctmconvert.common.AssessmentXMLDescriptionReader;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.SourceDataBox;
import com.zaldetra.ctmconvert.common.TextManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * SourceDataPanel class extends BasePanel to view jobs tree structure and
 * table jobs main info.
 * <p>
 * 
 */

public class SourceDataPanel extends BasePanel implements ActionListener, TreeSelectionListener
{
	/**
	 * Created first in init, because every tree, list and detail lookup in this panel reads from
	 * it.
	 */
	private SourceDataReportCSVReader	m_SDReport				= null;			// holds
																					// the
																					// source
																					// data
																					// report
																					// details
	private JTextArea					m_jobsInfoAreaText		= null;
	/**
	 * Top pane of the right-hand split; null leaves that pane empty. decreaseJobsInfoArea replaces
	 * it with a fresh list and increaseJobsInfoArea drops it.
	 */
	private JList						m_jobsSelectingList 	= null;

	/**
	 * Label, with its "(n)" suffix, of the top-level group above the selected leaf. It is reset to
	 * "" on every selection change and handed to updateListArea to pick which job names to list.
	 */
	private String						m_treeNodeParentName	= "";
	
	/**
	 * Platform line separator, used both in the detail text and in the built summaries.
	 */
	private static final String			m_newline				= System.getProperty("line.separator");

	/**
	 * True when the selected node sits under a job-type group or is the N\A placeholder, meaning
	 * the right side shows one job's fields instead of a job list.
	 */
	private boolean						m_bJobNodeView			= false;
	/**
	 * True means the list pane has been removed and only the text area is shown; the flag makes
	 * valueChanged switch layouts only on a change of mode.
	 */
	private boolean 					m_bJobAreaIncreased		= false;			// indicates
																					// JobInfoArea
																					// status 

	private static final String			m_sJobs					= "Jobs";
	/**
	 * Top-level group labels; tree nodes carry a "(count)" suffix, so selections are matched
	 * against these with startsWith, and they also key the count maps used for description
	 * placeholders.
	 */
	private static final String			m_sCalendars			= "Calendars";
	private static final String			m_sOwners				= "Owners";
	private static final String			m_sAgents				= "Agents";
	private static final String			m_sAutoSys				= "AutosysUtilitiesJobs";
	private static final String			m_sExcludeCalendars		= "Exclude Calendars";
	private static final String			m_sFileWatcher			= "File Watcher";
	private static final String			m_sFTP					= "FileTransfer";
	private static final String			m_sBoxSuccessFailure	= "Box Success/Failure";
	private static final String			m_sSAPJobs				= "SAP Jobs";
	private static final String			m_sPsftJobs				= "PeopleSoft Jobs";
	/**
	 * Label of the single placeholder child that getBoxSubTree hangs under an empty box; selecting
	 * it clears the detail text.
	 */
	private static final String			m_sNA					= "N\\A";
	private static final String			m_sOMTF					= "OMTF Jobs";
	private static final String			m_i5Jobs				= "ISeries Jobs";
	private static final String			m_sZOS					= "ZOS Jobs";
	private static final String         m_http             = "HTTP Jobs";

	/**
	 * Per-category sums of the job counts of every child node. Each sum becomes the #NUM_INFL_JOB#
	 * value for its group once the tree has been built.
	 */
	private int							m_counterCalendarsJobs	= 0;
	private int							m_counterExcludeCalendarsJobs	= 0;
	private int							m_counterOwnersJobs		= 0;
	private int							m_counterAgentsJobs		= 0;
	private int							m_counterAutoSysJobs	= 0;
	/**
	 * Incremented once per getBoxSubTree call, so nested boxes count too; it supplies
	 * #NUM_TABLES#.
	 */
	private int							m_counterBoxes			= 0;

	/**
	 * Created in init after the tree, with the vendor name from Params; getDescriptionNodes reads
	 * its map and its auto-build flag.
	 */
	private AssessmentXMLDescriptionReader m_DescriptionXMLReader ;
	
	// Hold the number of jobs/nodes for each node type
	private HashMap<String, String>		m_NodeName_EntityCount = new HashMap<String, String>();

	// Hold the number of effected jobs for each node type
	private HashMap<String, String>		m_NodeName_InfluenceCount = new HashMap<String, String>();

	// Hold the node name and decription that read from the xml file
	private Map<String, String>		m_nodeName_nodeDescription ;
	
	// Threshold of jobs per machine at or below which a machine counts as low use.
	private static final int PAR_LowMachinesThreshold = 25;
	// Count the number of low use machines
	private int m_iLowMachinesUse = 0;
	// Keep the names of the machines that fulfil the low threshold use
	private List<String> m_listNamesOflowMachinesUse = new ArrayList<String>();

	/**
	 * Horizontal split with the tree on the left and rightHandSplitPane on the right; built once
	 * in init.
	 */
	private BaseSplitPane mainSplitPane ;
	/**
	 * Filtered tree over the nodes from createTreePanel; this panel listens to its selections.
	 */
	private BaseFilteredTree mainTree;
	/**
	 * Vertical split whose top holds the job list and whose bottom holds the text area;
	 * updateRightHandPanel refills both halves.
	 */
	private BaseSplitPane rightHandSplitPane;


	/**
	 * Further group titles; besides labelling tree nodes they key m_NodeName_EntityCount and mark
	 * job-type groups in valueChanged.
	 */
	private static final String			SAP_R3_COPY_JOBS_TITLE				= "Sap R3 Copy jobs";
	private static final String			SAP_R3_CREATE_JOBS_TITLE			= "Sap R3 Create jobs";
	private static final String			SAP_BW_COPY_JOBS_TITLE				= "Sap Business Warehouse jobs";
	private static final String			SQL_JOBS_TITLE						= "SQL jobs";
	private static final String			STORED_PROCEDURE_TITLE				= "SQL Stored Procedure jobs";
	private static final String			OMTF_JOBS_TITLE						= "Text File Reading and Monitoring jobs";
	private static final String			i5_JOBS_TITLE						= "ISeries jobs";
	private static final String			ZOS_JOBS_TITLE						= "ZOS Jobs";
	private static final String         HTTP_JOBS_TITLE                  = "HTTP Jobs";
	private static final String			UNSUPPORTED_JOB_TYPES_TITLE			= "UnSupported job types";

	/**
	 * Constructor
	 * 
	 * @param fileName
	 *            - source data report file name
	 * @param descriptionXMLFileName
	 */
	public SourceDataPanel(String fileName, String descriptionXMLFileName)
	{
		// All setup is in init, so the panel is complete when the constructor returns.
		init(fileName, descriptionXMLFileName);
	}

	/**
	 * initialize the BasePanel structure added include in the class:
	 * <p>
	 * left panel - tree structure<br>
	 * right panel - table jobs info<br>
	 * <br>
	 * 
	 * @param fileName
	 *            - source data report file name
	 * @param descriptionXMLFileName
	 */
	private void init(String fileName, String descriptionXMLFileName)
	{
		// Must come first: building the tree and every later lookup read this report.
		m_SDReport = new SourceDataReportCSVReader(fileName);

		// The tree is built before the descriptions, because building it fills the entity,
		// influence, box and low-use-machine counts that the description placeholders are replaced
		// with.
		createTreePanel();
		// The right-hand split has to exist before any selection handling, since every layout
		// change goes through updateRightHandPanel.
		createRightHandPanel();
		m_DescriptionXMLReader = new AssessmentXMLDescriptionReader(descriptionXMLFileName, Params.instance().getVendorName());
		// Descriptions are read and their placeholders replaced now, after the counts exist, and
		// before the first selection needs them.
		m_nodeName_nodeDescription = getDescriptionNodes();

		// Selects the root row so the panel opens on the data-source summary; if the tree reports
		// this selection to its listener, valueChanged shows the root description before layout is
		// finished.
		mainTree.setSelectionRow(0);
		// Lays out the right-hand panes again from the current list and text-area fields after
		// that first selection.
		updateRightHandPanel();

		baseContentPanel = new BaseContentPanel();

		// Only a close button is offered; navegationActionPerformed handles its command.
		setNavigationPanel(new BaseNavigationPanel(new ButtonFactory.ButtonType[] { ButtonFactory.ButtonType.CLOSE }));

		 
		// Joins the tree and the right-hand split into the main content.
		mainSplitPane = new BaseSplitPane(JSplitPane.HORIZONTAL_SPLIT, mainTree.getComponent(),rightHandSplitPane.getComponent()) ;
		baseContentPanel.setContentPanel(mainSplitPane);


		setContentPanel(baseContentPanel);

	}

	private void createRightHandPanel() {   

		// Starts the right side with neither pane filled: increaseJobsInfoArea drops any list, and
		// the text area does not exist yet.
		rightHandSplitPane = new BaseSplitPane(JSplitPane.VERTICAL_SPLIT) ;
	   	
	   	increaseJobsInfoArea();
				   	
	}

	private void updateRightHandPanel() {
		
	   	// Rebuilds both halves from the current fields on every call, wrapping each component in a
	   	// new borderless scroll pane; a null field empties its half, which is how the list pane is
	   	// hidden.
	   	if( null != m_jobsSelectingList ){

	   		JScrollPane selectionList = new JScrollPane(m_jobsSelectingList);
	   		selectionList.setBorder(null);
			rightHandSplitPane.setComponent(selectionList, BaseSplitPane.ComponentPosition.TOP);
		} else {
			rightHandSplitPane.setComponent(null, BaseSplitPane.ComponentPosition.TOP);
		}
	   	
	   	if( null != m_jobsInfoAreaText ){

		    JScrollPane jobInfo = new JScrollPane(m_jobsInfoAreaText);
		    jobInfo.setBorder(null);		    		    
		    rightHandSplitPane.setComponent(jobInfo , BaseSplitPane.ComponentPosition.BOTTOM);
		    

		    // Selecting from 0 to 0 puts the caret at the start of the text, so the view opens on
		    // the first line.
		    m_jobsInfoAreaText.setSelectionStart(0);
		    m_jobsInfoAreaText.setSelectionEnd(0);
			
		} else {

			rightHandSplitPane.setComponent(null, BaseSplitPane.ComponentPosition.BOTTOM);

		}
	}
	
	/**
	 * Creates m_jobsInfoAreaText when it is not set. When not clearing, it needs a job row with at least
	 * as many non-null values as there are headers.
	 */
	private void updateJobsInfoArea(final String messageID, boolean clearJobsInfoArea)
	{
		// Builds one "header : value" line per column. For example, headers {Name, Owner, Machine}
		// and values {"j1", "root", "NULL"} give only "Owner : root". Column 0 is never shown, and
		// in clear mode the text stays empty.
		StringBuilder formatedData = new StringBuilder();
		if (!clearJobsInfoArea)
		{
			String[] columns = m_SDReport.getColumnsHeaders();
			String[] jobInfo = m_SDReport.getJobInfo(messageID);
			for (int i = 1; i < columns.length; ++i)
			{
				// Values of "NULL" in any letter case are skipped rather than shown.
				if (!jobInfo[i].equalsIgnoreCase("NULL")){
					formatedData.append(columns[i]);
					formatedData.append(" : ");
					formatedData.append(jobInfo[i]);
					formatedData.append(m_newline);
				}
			}
		}

		// The text area is created lazily and then laid out again, so it shows up in the bottom
		// pane.
		if( null == m_jobsInfoAreaText )
		{
			m_jobsInfoAreaText = new JTextArea();
			m_jobsInfoAreaText.setEditable(false);
			m_jobsInfoAreaText.setBackground(Color.WHITE);
			updateRightHandPanel();
		}
		// Resetting the selection to 0 moves the view back to the top for each new job shown.
		m_jobsInfoAreaText.setText(formatedData.toString());
        m_jobsInfoAreaText.setSelectionStart(0);
        m_jobsInfoAreaText.setSelectionEnd(0);
		
	}

	/**
	 * A non-empty description is shown, creating the text area if needed. An empty string removes
	 * the text area so the bottom pane goes blank. Null only empties the text of an existing area.
	 * Every case ends by laying the right side out again.
	 */
	private void setDescriptionArea(String sDescription)
	{
		if( null != sDescription )
		{
			if( !sDescription.isEmpty() )
			{
				if( null == m_jobsInfoAreaText )
				{
					m_jobsInfoAreaText = new JTextArea();
					m_jobsInfoAreaText.setEditable(false);
					m_jobsInfoAreaText.setBackground(Color.WHITE);
				}
				m_jobsInfoAreaText.setText(sDescription);
			}
			else 
			{
				if( null != m_jobsInfoAreaText )
				{
					m_jobsInfoAreaText= null;
				}
			}
		}
		else
		{
			if( null != m_jobsInfoAreaText )
			{
				m_jobsInfoAreaText.setText("");
			}
		}
		updateRightHandPanel();
	}
	
	/**
	 * Switches to list mode. It builds a new text area and a new single-selection list, then lays
	 * out both panes. Selecting a list entry shows that job's fields below.
	 */
	private void decreaseJobsInfoArea()
	{
		if( null != m_jobsInfoAreaText )
		{
			m_jobsInfoAreaText.removeAll();
			m_jobsInfoAreaText= null;
		}
		m_jobsInfoAreaText = new JTextArea();
		m_jobsInfoAreaText.setEditable(false);
		m_jobsInfoAreaText.setBackground(Color.WHITE);

		if( null != m_jobsSelectingList )
		{
			m_jobsSelectingList.removeAll();
			m_jobsSelectingList= null;
		}
		
		m_jobsSelectingList = new JList();
		m_jobsSelectingList.setCellRenderer (new BaseListCellRenderer());
		m_jobsSelectingList.setFixedCellHeight(20);
 		m_jobsSelectingList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
 		// Acts only once the selection has settled, so dragging through the list does not reload
 		// the text for every row it passes; with single selection the loop runs at most once.
 		m_jobsSelectingList.addListSelectionListener( (sel) -> {
			JList jListSource = (JList)sel.getSource();
			List selection = jListSource.getSelectedValuesList();
			if (!sel.getValueIsAdjusting())
			{
				for ( Object o : selection ) {
					updateJobsInfoArea((String) o, false);
				}
			}
		});

 
		updateRightHandPanel() ;

	}
    
	/**
	 * Switches to text-only mode by dropping the list and laying out again; the existing text area
	 * and its content are kept.
	 */
	private void increaseJobsInfoArea()
	{ 
		// set JobsInfoArea to be only private text area
		if( null != m_jobsSelectingList )
		{
			m_jobsSelectingList = null;
		}
		updateRightHandPanel();
		
	}

	/**
	 * Needs m_jobsSelectingList to exist. The count suffix is cut off the label: "cal1(5)" splits
	 * into {"cal1", "5)"}, giving "cal1". A name that itself holds parentheses, such as "a(b)(3)",
	 * splits into three parts, so splitString is used instead and returns "a(b)".
	 */
	private void updateListArea(final String parentID, final String messageID, boolean clearList)
	{
		List <String> allJobs = null;
		
		String[] nodeInfo = messageID.split("\\(");
		String nodeName = (nodeInfo.length == 2) ? nodeInfo[0] : splitString(messageID);
		if (clearList)
		{
		    // clear data from list
			m_jobsSelectingList.removeAll();
			// Clearing sets an empty model, because removeAll only removes child components and
			// not list entries.
			m_jobsSelectingList.setModel(new DefaultListModel());
		}
		else
		{
			m_jobsSelectingList.removeAll();
			
			// These job-type groups have no per-name job lookup here, so allJobs stays null and no
			// list data is set.
			if (parentID.startsWith(m_sJobs) || parentID.startsWith(m_sFTP)
					|| parentID.startsWith(m_sFileWatcher) || parentID.startsWith(m_sBoxSuccessFailure)
					|| parentID.startsWith(m_sSAPJobs) || parentID.startsWith(m_sOMTF)
					|| parentID.startsWith(m_i5Jobs) || parentID.startsWith(m_sZOS)
			        || parentID.startsWith(m_http))
			{
				// not relevant
			}
			else if (parentID.startsWith(m_sCalendars))
			{
				allJobs = m_SDReport.getCalendarsJobsNames(nodeName);
			}
			else if (parentID.startsWith(m_sOwners))
			{
				allJobs = m_SDReport.getOwnersJobsNames(nodeName);
			}
			else if (parentID.startsWith(m_sAgents))
			{
				allJobs = m_SDReport.getAgentsJobsNames(nodeName);
			}
			else if (parentID.startsWith(m_sAutoSys))
			{
				allJobs = m_SDReport.getAutoSysJobsNames(nodeName);
			}
			else if (parentID.startsWith(m_sExcludeCalendars))
			{
                allJobs = m_SDReport.getExcludeCalendarsJobsNames(nodeName);
			}
			
			if( null != allJobs )
			{
				// setListData replaces the whole model with the names for the chosen calendar,
				// owner, agent, AutoSys entry or excluded calendar.
				m_jobsSelectingList.setListData(allJobs.toArray());
			}
		}
		// Forces the list to repaint with its new model.
		m_jobsSelectingList.updateUI();

	}

	/**
	 * create tree from report
	 */
	private void createTreePanel()
	{
		// The root is labelled with the data-source name, which is also the key under which
		// getDescriptionNodes stores the main summary, so selecting the root shows it.
		DefaultMutableTreeNode mainTreeNodes = new DefaultMutableTreeNode(Params.instance().getDatasourceName());
		DefaultMutableTreeNode node = null;
		DefaultMutableTreeNode jobsNodes = null;
		
		StringBuilder nodeName = new StringBuilder();
		int i = 0;
		
		// Jobs Node
		jobsNodes = new DefaultMutableTreeNode(m_sJobs + "(" + m_SDReport.getJobsNumber() + ")");
		
		// For the Jobs group both the entity count and the influenced-job count are the total job
		// count.
		m_NodeName_EntityCount.put(m_sJobs,Integer.toString(m_SDReport.getJobsNumber()));
		m_NodeName_InfluenceCount.put(m_sJobs,Integer.toString(m_SDReport.getJobsNumber()));
		
		// Copying into a TreeSet sorts the box names and removes duplicates before each box
		// subtree is built.
		Iterator<String> boxes = new TreeSet<String>(m_SDReport.getBoxesList()).iterator(); // get all Boxes names and convert to TreeSet for sorting

		// get each Box -> ex. Box -> N\A (if box is empty) or Box -> all jobs names in the box
		// or -> Box -> sub box -> sub box..... and all jobs names inside each sub box
		while (boxes.hasNext())
		{
			// Each box brings its nested boxes and jobs along, and every call adds to
			// m_counterBoxes.
			jobsNodes.add(getBoxSubTree(m_SDReport.getBoxByName(boxes.next())));
		}

		// add all jobs that in fact not in any box, and exclude all boxes!!!
		List<String> jobsList = m_SDReport.getAllJobsNames();

		 // Jobs that sit in no box hang directly under Jobs, sorted by name; the returned list is
		 // sorted in place.
		 if (jobsList != null){

			Collections.sort(jobsList);

			for (i = 0; i < jobsList.size(); i++)
			{
				node = new DefaultMutableTreeNode(jobsList.get(i));
				jobsNodes.add(node);
			}

		}

		// The Jobs group is always added, even with no jobs, unlike the groups below, which are
		// added only when getNodeFor or the other builders return a node.
		mainTreeNodes.add(jobsNodes); // add Jobs Node to Tree

		// File Watcher Node
		
		getNodeFor(m_SDReport.getAllFileWatcherJobsNames(), m_sFileWatcher).ifPresent( mainTreeNodes :: add);

		// FTP Node
		getNodeFor(m_SDReport.getAllFtpJobsNames(), m_sFTP).ifPresent( mainTreeNodes :: add);
		
		// Box Success/Failure Node
		getNodeFor(m_SDReport.getAllBoxSuccessFailureJobsNames(), m_sBoxSuccessFailure).ifPresent(mainTreeNodes :: add );
		
		// SAP Jobs Node
		getNodeFor(m_SDReport.getAllSAPJobsNames(), m_sSAPJobs).ifPresent(mainTreeNodes :: add );
		
		// PeopleSoft Node
		getNodeFor(m_SDReport.getAllPsftJobsNames(), m_sPsftJobs).ifPresent(mainTreeNodes :: add );
		
		// Each group is added only when it has jobs, and the order of these calls fixes the order
		// of the top-level nodes.
		getNodeFor(m_SDReport.getAllSapR3CopyJobNames(), SAP_R3_COPY_JOBS_TITLE).ifPresent(mainTreeNodes :: add );
		getNodeFor(m_SDReport.getAllSapR3CreateJobNames(), SAP_R3_CREATE_JOBS_TITLE).ifPresent(mainTreeNodes :: add );
		getNodeFor(m_SDReport.getAllSapBwJobNames(), SAP_BW_COPY_JOBS_TITLE).ifPresent(mainTreeNodes :: add );
		getNodeFor(m_SDReport.getAllSQLJobNames(), SQL_JOBS_TITLE).ifPresent(mainTreeNodes :: add );
		getNodeFor(m_SDReport.getAllStoredProcedureJobs(), STORED_PROCEDURE_TITLE).ifPresent(mainTreeNodes :: add );
		// OMTF
		getNodeFor(m_SDReport.getAllOMTFJobNames(), OMTF_JOBS_TITLE).ifPresent(mainTreeNodes :: add );
		
		// AS400
		getNodeFor(m_SDReport.getAllOS400JobNames(), i5_JOBS_TITLE).ifPresent(mainTreeNodes :: add );
		
		// ZOS
		getNodeFor(m_SDReport.getAllZOSJobNames(), ZOS_JOBS_TITLE).ifPresent(mainTreeNodes :: add );
		
		// HTTP
		getNodeFor(m_SDReport.getAllHTTPJobNames(), HTTP_JOBS_TITLE).ifPresent(mainTreeNodes :: add );
		
		// Unsupported
		getNodeFor(m_SDReport.getUnsupportedJobTypes(), UNSUPPORTED_JOB_TYPES_TITLE).ifPresent(mainTreeNodes :: add );
		

       // Calendars Node
       getCalendarNodes(nodeName).ifPresent(mainTreeNodes :: add);


		// Exclude Calendars Node
		getExcludeCalendarNodes(nodeName).ifPresent(mainTreeNodes :: add);

		//Owners Node
	     getOwnersNodes(nodeName).ifPresent(mainTreeNodes :: add) ;
		
		// Agents Node		
	    getAgentsNodes(nodeName).ifPresent(mainTreeNodes :: add) ;


		// AutoSys Node
		getAllAutosys(nodeName).ifPresent( mainTreeNodes :: add) ;


	// Wrapping in BaseFilteredTree and registering this panel routes every selection into
	// valueChanged.
	mainTree = new BaseFilteredTree(mainTreeNodes) ;
		mainTree.addTreeSelectionListener(this);
	}

	/**
	 * @param nodeName
	 * @return
	 */
	private Optional<DefaultMutableTreeNode> getAllAutosys(StringBuilder nodeName) {
		// Builds the "AutosysUtilitiesJobs(n)" group from the sorted unique names, with one child
		// "name(k)" per entry, where k is that entry's job count. nodeName is a scratch buffer
		// shared with the other group builders and cleared for each child. The influence count is
		// stored even when the group is empty (as the running counter), while the entity count is
		// stored only for a non-empty group.
		DefaultMutableTreeNode autoSysNodes = null;
		Iterator<String> autoSysIterator ;
		DefaultMutableTreeNode node;
		// autoSys Jobs
		TreeSet<String> autoSysList = new TreeSet<String>(m_SDReport.getAutoSysList());
		autoSysIterator = autoSysList.iterator();
		if (!autoSysList.isEmpty())
		{
			autoSysNodes = new DefaultMutableTreeNode(m_sAutoSys+ "(" + autoSysList.size() + ")");

			m_NodeName_EntityCount.put(m_sAutoSys,Integer.toString(autoSysList.size()));

			while (autoSysIterator.hasNext())
			{
				String autoSys = autoSysIterator.next();
				nodeName.delete(0,nodeName.length());
				nodeName.append(autoSys);
				nodeName.append("(");
				nodeName.append(m_SDReport.getAutoSysJobsNames(autoSys).size());
				// The running total of job counts over all entries becomes this group's
				// #NUM_INFL_JOB# value.
				m_counterAutoSysJobs += m_SDReport.getAutoSysJobsNames(autoSys).size();
				nodeName.append(")");
				node = new DefaultMutableTreeNode(nodeName.toString());
				autoSysNodes.add(node);

			}
		}
		
		m_NodeName_InfluenceCount.put(m_sAutoSys,Integer.toString(m_counterAutoSysJobs));
		return Optional.ofNullable(autoSysNodes);
	}

 

	/**
	 * @param nodeName
	 * @return
	 */
	private Optional<DefaultMutableTreeNode> getAgentsNodes(StringBuilder nodeName) {
		// Follows the same pattern as getAllAutosys for agents, and also records low-use machines
		// for the description placeholders.
		DefaultMutableTreeNode agentsNodes = null;
		// Agents Node
		TreeSet<String> agentsList = new TreeSet<String>(m_SDReport.getAgentsList());
		Iterator<String> agentsIterator = agentsList.iterator();
				
		DefaultMutableTreeNode node;
		if (!agentsList.isEmpty())
		{
			agentsNodes = new DefaultMutableTreeNode(m_sAgents + "(" + agentsList.size() + ")");
			m_NodeName_EntityCount.put(m_sAgents,Integer.toString(agentsList.size()));

			while (agentsIterator.hasNext())
			{
				String agent = agentsIterator.next();
				nodeName.delete(0,nodeName.length());
				nodeName.append(agent);
				nodeName.append("(");
				nodeName.append(m_SDReport.getAgentsJobsNames(agent).size());
				m_counterAgentsJobs += m_SDReport.getAgentsJobsNames(agent).size();
				nodeName.append(")");
				node = new DefaultMutableTreeNode(nodeName.toString());
				agentsNodes.add(node);

				// Collect machines use less than Low machines threshold to be included in the description summary
				if( m_SDReport.getAgentsJobsNames(agent).size() <= PAR_LowMachinesThreshold )
				{
					m_listNamesOflowMachinesUse.add(agent);
					m_iLowMachinesUse++;
				}
			}
		}
		m_NodeName_InfluenceCount.put(m_sAgents,Integer.toString(m_counterAgentsJobs));
		return Optional.ofNullable(agentsNodes);
	}


	/**
	 * @param nodeName
	 * @return 
	 */
	private Optional<DefaultMutableTreeNode> getOwnersNodes(StringBuilder nodeName) {
		// Owners Node
		TreeSet<String> ownersList = new TreeSet<String>(m_SDReport.getOwnersList());
		// Owners are built the same way: a sorted unique set, "owner(k)" children, and the summed
		// job counts stored as the influence value.
		Iterator<String> ownersIterator = ownersList.iterator();
		DefaultMutableTreeNode node;
		DefaultMutableTreeNode result = null ;
		if (!ownersList.isEmpty())
		{
			result = new DefaultMutableTreeNode(m_sOwners + "(" + ownersList.size() + ")");

			m_NodeName_EntityCount.put(m_sOwners,Integer.toString(ownersList.size()));

			while (ownersIterator.hasNext())
			{
				String owner = ownersIterator.next();
				nodeName.delete(0,nodeName.length());
				nodeName.append(owner);
				nodeName.append("(");
				nodeName.append(m_SDReport.getOwnersJobsNames(owner).size());
				m_counterOwnersJobs += m_SDReport.getOwnersJobsNames(owner).size();
				nodeName.append(")");
				node = new DefaultMutableTreeNode(nodeName.toString());
				result.add(node);
			}
		}
		m_NodeName_InfluenceCount.put(m_sOwners,Integer.toString(m_counterOwnersJobs));
		return Optional.ofNullable(result);
		 
	}


	/**
	 * @param nodeName
	 * @return 
	 */
	private Optional<DefaultMutableTreeNode> getExcludeCalendarNodes(StringBuilder nodeName) {
		// Exclude calendars follow the same pattern; their children are matched in updateListArea
		// by the "Exclude Calendars" prefix.
		DefaultMutableTreeNode excludeCalendarNodes = null;
		// Exclude Calendars Node
		TreeSet<String> excludeCalendarsList = new TreeSet<String>(m_SDReport.getExcludeCalendarsList());
		Iterator<String> excludeCalendarsIterator = excludeCalendarsList.iterator();
		
		DefaultMutableTreeNode node;
		if (!excludeCalendarsList.isEmpty())
		{
			excludeCalendarNodes = new DefaultMutableTreeNode(m_sExcludeCalendars + "(" + excludeCalendarsList.size() + ")");
			
			m_NodeName_EntityCount.put(m_sExcludeCalendars,Integer.toString(excludeCalendarsList.size()));
			
			while (excludeCalendarsIterator.hasNext())
			{
				String calendar = excludeCalendarsIterator.next();
				nodeName.delete(0,nodeName.length());
				nodeName.append(calendar);
				nodeName.append("(");
				nodeName.append(m_SDReport.getExcludeCalendarsJobsNames(calendar).size());
				m_counterExcludeCalendarsJobs += m_SDReport.getExcludeCalendarsJobsNames(calendar).size();
				nodeName.append(")");
				node = new DefaultMutableTreeNode(nodeName.toString());
				excludeCalendarNodes.add(node);
			}
		}
		m_NodeName_InfluenceCount.put(m_sExcludeCalendars,Integer.toString(m_counterExcludeCalendarsJobs));
		return Optional.ofNullable(excludeCalendarNodes);
		
	}


	/**
	 * @param nodeName
	 * @return
	 */
	private Optional<DefaultMutableTreeNode> getCalendarNodes(StringBuilder nodeName) {
		// Calendars follow the same pattern; for example, calendars with 3 and 4 jobs give
		// children "c1(3)" and "c2(4)" and an influence value of "7".
		DefaultMutableTreeNode calendarsNodes = null;
		// Calendars Node
		TreeSet<String> calendarsList = new TreeSet<String>(m_SDReport.getCalendarsList());
		Iterator<String> calendarsIterator = calendarsList.iterator();
		
		DefaultMutableTreeNode node ;
		if (!calendarsList.isEmpty())
		{
			calendarsNodes = new DefaultMutableTreeNode(m_sCalendars + "(" + calendarsList.size() + ")");
			m_NodeName_EntityCount.put(m_sCalendars,Integer.toString(calendarsList.size()));
			while (calendarsIterator.hasNext())
			{
				String calendar = calendarsIterator.next();
				nodeName.delete(0,nodeName.length());
				nodeName.append(calendar);
				nodeName.append("(");
				nodeName.append(m_SDReport.getCalendarsJobsNames(calendar).size());
				m_counterCalendarsJobs += m_SDReport.getCalendarsJobsNames(calendar).size();
				nodeName.append(")");

				node = new DefaultMutableTreeNode(nodeName.toString());
				calendarsNodes.add(node);
			}
		}
		m_NodeName_InfluenceCount.put(m_sCalendars,Integer.toString(m_counterCalendarsJobs));
		return Optional.ofNullable(calendarsNodes);
		 
	}


	/**
	 * @param jobNames
	 * @param title
	 * @return
	 */
    private Optional<DefaultMutableTreeNode> getNodeFor(List<String> jobNames, String title) {
        // jobNames must not be null. A non-empty list is sorted in place and becomes "title(n)"
        // with one leaf per job, and only the entity count is stored, so #NUM_INFL_JOB# falls back
        // to "0" for these groups. An empty list yields an empty Optional, so no group is added.
        int i;
        DefaultMutableTreeNode nodes = null ;
        if (!jobNames.isEmpty()) {
            Collections.sort(jobNames);
            nodes = new DefaultMutableTreeNode(title + "(" + jobNames.size() + ")");
            m_NodeName_EntityCount.put(title, Integer.toString(jobNames.size()));
            for (i = 0; i < jobNames.size(); ++i) {
                nodes.add(new DefaultMutableTreeNode(jobNames.get(i)));
            }
        }
        return Optional.ofNullable(nodes);
    }

	/**
	 * handle actionPerformed Events
	 */
	public void actionPerformed(ActionEvent e)
	{
		
	}

 
	/**
	 * On each time the tree change,
	 * this method check which node is selected and it's parents,
	 * than collects all the containing's data and send it to updateJobsInfoArea()
	 * or updateListArea() method.
	 */
	public void valueChanged(TreeSelectionEvent e)
	{
		// The last component of the selected path; null when the selection was cleared, which ends
		// the handler after the parent name is reset.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) mainTree.getLastSelectedPathComponent();
		m_treeNodeParentName = "";

		if (node == null)
			return;

		Object nodeInfo = node.getUserObject();
		String sNodeParent = "";
		Object nodeParent = null;

		// The selected node is kept apart because the loop below walks node up to the root.
		DefaultMutableTreeNode chosenNode = node;
		// Climbing stops at the root, leaving nodeParent on the top-level group. For root >
		// Calendars(3) > cal1(5), sNodeParent becomes "Calendars(3)".
		if (!node.isRoot())
		{
			// find the top level node below the root that contains the selection
			while (null != node.getParent()){
				nodeParent = node;
				node = (DefaultMutableTreeNode) node.getParent();}
			sNodeParent = nodeParent.toString();
		}
		

 
		// root and first level nodes show their description text
		int level = chosenNode.getLevel();
		// Level 0 is the root and level 1 a top-level group; both show description text only.
		if( level <= 1 )
		{
			increaseJobsInfoArea();
			m_bJobAreaIncreased = true;

			// The suffix is cut so that "Owners(4)" finds the "Owners" description; a missing
			// description arrives as null and only empties the text.
			String description = chosenNode.toString().split("\\(")[0];
			setDescriptionArea(m_nodeName_nodeDescription.get(description));
		}
		else
		{
			// Added to determine it's the big boxes group
			m_bJobNodeView = (sNodeParent.startsWith(m_sJobs) || sNodeParent.startsWith(m_sFTP) 
								|| sNodeParent.startsWith(m_sFileWatcher) || sNodeParent.startsWith(m_sBoxSuccessFailure) 
								|| sNodeParent.startsWith(m_sSAPJobs) || sNodeParent.startsWith(m_sPsftJobs) 
								|| sNodeParent.startsWith(SAP_R3_COPY_JOBS_TITLE) || sNodeParent.startsWith(SAP_R3_CREATE_JOBS_TITLE)
								|| sNodeParent.startsWith(SAP_BW_COPY_JOBS_TITLE) 
								|| sNodeParent.startsWith(SQL_JOBS_TITLE) || sNodeParent.startsWith(STORED_PROCEDURE_TITLE)
								|| sNodeParent.startsWith(OMTF_JOBS_TITLE)
								|| sNodeParent.startsWith(i5_JOBS_TITLE) || sNodeParent.startsWith(ZOS_JOBS_TITLE)
								|| sNodeParent.startsWith(HTTP_JOBS_TITLE) || sNodeParent.startsWith(UNSUPPORTED_JOB_TYPES_TITLE) 
								|| chosenNode.toString().equalsIgnoreCase(m_sNA));
			
			// A leaf outside job view is an entry such as "cal1(5)": its jobs go into the list and
			// the text is cleared until one is picked. A leaf in job view is a job name, shown
			// directly in the text area.
			if (chosenNode.isLeaf())
			{
				m_treeNodeParentName = sNodeParent;
	 
				if( !m_bJobNodeView )
				{
					if (m_bJobAreaIncreased)
					{
						decreaseJobsInfoArea();
						m_bJobAreaIncreased = false;
					}

					updateListArea(m_treeNodeParentName, nodeInfo.toString(), false);
					updateJobsInfoArea(nodeInfo.toString(), true);
				}
				else
				{
					if (!m_bJobAreaIncreased)
					{
						increaseJobsInfoArea();
						m_bJobAreaIncreased = true;
					}
				 
					// A label ending in "(0)" carries a count, so it is cut back to the bare name
					// before the lookup.
					if(nodeInfo.toString().endsWith("(0)"))
					{
						String[] sNodeInfo= nodeInfo.toString().split("\\(");
						String nodeName = (sNodeInfo.length == 2) ? sNodeInfo[0] : splitString(nodeInfo.toString());
						
						updateJobsInfoArea(nodeName,false); 
					}
					else
					{
						// Selecting the N\A placeholder clears the text instead of looking up a
						// job.
						updateJobsInfoArea(nodeInfo.toString(), chosenNode.toString().equalsIgnoreCase(m_sNA));
					}
				}
				 
			}
			else
			{
				// A branch below level 1 outside job view gets an empty list and empty text; in
				// job view it is a box.
				if( !m_bJobNodeView )
				{
					if (m_bJobAreaIncreased)
					{
						decreaseJobsInfoArea();
						m_bJobAreaIncreased = false;
					}
				 
					updateListArea(m_treeNodeParentName, nodeInfo.toString(), true);
					updateJobsInfoArea(nodeInfo.toString(), true);
				}
				else
				{
					if (!m_bJobAreaIncreased)
					{
						increaseJobsInfoArea();
						m_bJobAreaIncreased = true;
					}
					 
					// Selecting the top-level group node itself clears the text.
					if( chosenNode.toString().equals(sNodeParent) )
					{
						updateJobsInfoArea(nodeInfo.toString(),true);
					}
					else
					{
						// A box label such as "B1(3)" is cut to "B1", and the report row under
						// that name is shown.
						String[] sNodeInfo= nodeInfo.toString().split("\\(");
						String nodeName= (sNodeInfo.length ==2)? sNodeInfo[0]:splitString( nodeInfo.toString() );

						updateJobsInfoArea(nodeName, false);
					}
				}
			}
		}

		// Selecting the first entry fires the list listener, so the first job's fields show at
		// once; for an empty list the call selects nothing.
		if ( m_jobsSelectingList != null )
			m_jobsSelectingList.setSelectedIndex(0);
	}
 
	/**
	 * The method get root box name 
	 * get all jobs that in this box
	 * get all sub boxes if exists in root box,
	 * get all jobs that in sub boxes...etc...at the end we get all jobs!
	 * and we know where each job in - on which box!
	 * 
	 * @param box
	 * @return
	 */
	public DefaultMutableTreeNode getBoxSubTree(final SourceDataBox box)
	{		
		// Builds a box's subtree recursively: nested boxes first, each through a recursive call,
		// then the box's own jobs as leaves. Each call adds one to m_counterBoxes. Null box or job
		// lists are skipped.
		SourceDataBox tempBox;
		DefaultMutableTreeNode node, temp, boxNode;		
		m_counterBoxes++;
		
		ArrayList<String> jobs;
		int i=0;
		
		if (box.size() > 0)			  //still exists jobs or boxes
		{
			// The label carries the box's size(), for example "B1(3)", which valueChanged later
			// cuts back to "B1".
			boxNode = new DefaultMutableTreeNode(box.getBoxName() + "(" + box.size() + ")");
			ArrayList<SourceDataBox> boxes;
			
			boxes = box.getBoxesList();
			
			if (null != boxes){			
				for (i = 0; i < boxes.size(); i++)
				{	
					tempBox = boxes.get(i);
					node = getBoxSubTree(tempBox);
					boxNode.add(node);
				}
			}
			
			jobs = box.getJobsList();
			
			if (null != jobs){
				for (i = 0; i < jobs.size(); i++)
				{	
					node = new DefaultMutableTreeNode(jobs.get(i));
					boxNode.add(node);
				}
			}
			
			return boxNode; //if there is more boxes - return current up up to in recursive
		} 
		else
		{ //if no more jobs or boxes in this box
			// An empty box is labelled "(0)" and given the N\A child, so it still expands, and
			// selecting that child clears the detail text.
			boxNode = new DefaultMutableTreeNode(box.getBoxName() + "(0)");
			temp = new DefaultMutableTreeNode(m_sNA);
			boxNode.add(temp);
			return boxNode;
		}
	}

	public String splitString(String inSTR) {

		// The delimiters are backslash, "(" and ")", and they are returned as tokens. "a(b)(3)"
		// becomes a, (, b, ), (, 3, ), and dropping the last three tokens gives "a(b)".
		StringTokenizer st = new StringTokenizer( inSTR, 	"\\(\\)", true );

		StringBuilder sNodeInfo = new StringBuilder();

		String [ ] tempArray = new String[st.countTokens() ]; 
		int i = 0;

		while( st.hasMoreTokens() ){

			tempArray[i] = st.nextToken();
			++i;

		}

		for( i = 0; i < tempArray.length - 3; ++i ){

			sNodeInfo.append( tempArray[i] );
			 

		}
		return sNodeInfo.toString();

	}


/* builds the node descriptions read from the description xml, including the main summary */
	
	protected Map<String, String> getDescriptionNodes()
	{
		// Replaces the placeholders in every description from the XML, building the main summary
		// along the way. In auto-build mode each node other than MainSummary and ExtraSummary is
		// appended under its name, in the map's iteration order, and ExtraSummary is added last.
		// Otherwise the MainSummary text is used, followed by ExtraSummary if both exist.
		Map<String, String> descriptionMap_NodeName_NodeDesc = m_DescriptionXMLReader.getNodeNameNodeDescriptionMap();
		
		StringBuilder mainSummary = new StringBuilder();
		mainSummary.append("Summary:");
		mainSummary.append(m_newline);
		mainSummary.append(m_newline);
		String nodeName;
		String extraSummary = null;
		for(Iterator<String> it = descriptionMap_NodeName_NodeDesc.keySet().iterator(); it.hasNext();)
		{
			nodeName = it.next();
			if ( m_DescriptionXMLReader.isAutoBuildMainSummary() &&
				nodeName.compareToIgnoreCase("MainSummary") != 0)
			{
				if ( nodeName.compareToIgnoreCase("ExtraSummary") == 0)
				{
					extraSummary = descriptionMap_NodeName_NodeDesc.get(nodeName);
				}
				else
				{
					mainSummary.append(nodeName);
					mainSummary.append(m_newline);
					mainSummary.append(evaluateDescriptionParameters(nodeName,
									descriptionMap_NodeName_NodeDesc.get(nodeName)));
					mainSummary.append(m_newline);
					mainSummary.append(m_newline);
				}
			}
			// put on a key already present only replaces the value, so the keySet iteration is not
			// disturbed.
			descriptionMap_NodeName_NodeDesc.put(nodeName,
					evaluateDescriptionParameters(nodeName,
							descriptionMap_NodeName_NodeDesc.get(nodeName)));
		}
		
		if ( null != extraSummary )
		{
			mainSummary.append("ExtraSummary");
			mainSummary.append(m_newline);
			mainSummary.append(evaluateDescriptionParameters("ExtraSummary",extraSummary));
			mainSummary.append(m_newline);
			mainSummary.append(m_newline);					
		}
		if ( !m_DescriptionXMLReader.isAutoBuildMainSummary())
		{
			String sMainSummary = descriptionMap_NodeName_NodeDesc.get("MainSummary");
			if ( null != sMainSummary )
			{
				mainSummary.append(sMainSummary);
				String sExtraSummary = descriptionMap_NodeName_NodeDesc.get("ExtraSummary");
				if ( null != sExtraSummary )
				{
					mainSummary.append(m_newline);
					mainSummary.append(m_newline);
					mainSummary.append("ExtraSummary");
					mainSummary.append(m_newline);
					mainSummary.append(evaluateDescriptionParameters("ExtraSummary",sExtraSummary));
					mainSummary.append(m_newline);
				}
			}
		}
		
		// Stored under the data-source name, which is the root label, so selecting the root shows
		// this summary.
		descriptionMap_NodeName_NodeDesc.put(Params.instance().getDatasourceName(),mainSummary.toString());
		return descriptionMap_NodeName_NodeDesc;		
	}	


	/**
	 * sDescription must not be null. Text without "#" comes back unchanged. Otherwise each token
	 * is replaced from the counts gathered while the tree was built, with "0" for a missing count.
	 * For node "Owners" with entities "4" and influence "12", "#NUM_ENTITIES# owners,
	 * #NUM_INFL_JOB# jobs" becomes "4 owners, 12 jobs".
	 */
	public String evaluateDescriptionParameters(String sNodeName, String sDescription)
	{
		String sNum = null;

		if( !sDescription.contains("#") )
		{
			return sDescription;
		}
		
		sNum = m_NodeName_EntityCount.get(sNodeName);
		if( null == sNum )
		{
			sNum = "0";
		}
		sDescription = sDescription.replace("#NUM_ENTITIES#", sNum);	

		sNum = m_NodeName_InfluenceCount.get(sNodeName);
		if( null == sNum )
		{
			sNum = "0";
		}
		sDescription = sDescription.replace("#NUM_INFL_JOB#", sNum);

		sDescription = sDescription.replace("#NUM_TABLES#", Integer.toString(m_counterBoxes));
		
		sDescription = sDescription.replace("#ENV_NAME#", Params.instance().getDatasourceName());
		
		sDescription = sDescription.replace("#NUM_LOW_USED_MACHINES#", Integer.toString(m_iLowMachinesUse)); 

		if( sDescription.contains("#NUM_LOW_USED_MACHINES_LIST#"))
		{
			StringBuilder machinesList = new StringBuilder();			
			// The low-use machine names are sorted in place and listed one per line, each followed
			// by a newline.
			Collections.sort(m_listNamesOflowMachinesUse);
			for(String machine : m_listNamesOflowMachinesUse)
			{
				machinesList.append(machine);
				machinesList.append(m_newline);
			}
			sDescription = sDescription.replace("#NUM_LOW_USED_MACHINES_LIST#", machinesList.toString());
		}
		
		return sDescription;
	}

	/**
	 * Forwards the navigation event only when the command equals the localized close label from
	 * TextManager; other commands are ignored.
	 */
	@Override
	public void navegationActionPerformed(ConversionEvent e) {
		String actionCommand = e.getActionCommand();

		if ( actionCommand.equals( TextManager.instance().get("MAIN_NAVIGATION_CLOSE_STR") ) )
			fireNavegationEvent(actionCommand);
		
	}
}
