/*
 * Loads six related CSV exports (job master, job detail, event master, node master, node list
 * master and node list detail) into in-memory maps, then derives a box tree and calendar
 * membership from them. The constructor fixes the order: job detail and the three node tables are
 * read first, then job master, then event master, then createBoxesHierarchy and
 * createCalendarHierarchy. Event names are kept only for events some job already references, so
 * event master must follow job master. createBoxesHierarchy prunes entries that
 * createCalendarHierarchy later walks, so it must run first. An IOException in any loader is only
 * logged, so loading continues with whatever rows were read; an out-of-range column in the job
 * detail file is rethrown as ConversionRuntimeException. Getters that return arrays build new
 * copies, while the others return the internal lists, maps and key sets themselves.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.SourceDataBox;
import com.zaldetra.ctmconvert.common.exceptions.ConversionRuntimeException;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.io.csv.CsvReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SourceDataTidalCSVManager
{
    /** An array holds the headers of jobmst csv file*/
    private String m_columnsHeaders[];
    /** An array holds the headers of nodemst csv file*/
    private String m_agentColumnsHeaders[];
    /** An array holds the headers of nodlstms csv file*/
    private String m_groupSgentColumnsHeaders[];

    /**Map each job ID read from JOBDTL CSV file to its command */
    private HashMap<String, String> m_JobID_Command = new HashMap<String, String>();
    /**A list of Single jobs (without parent)*/
    private ArrayList<String> m_singleJobs = new ArrayList<String>();
    /**Hashmap to map each job counter to its parsed csv information*/
    private HashMap<String, ArrayList<String>> m_JobID_Info = new HashMap<String, ArrayList<String>>();
    /**Map each job counter to its parent counter*/
    private HashMap<String, String> m_JobID_ParentID = new HashMap<String, String>();
    /**Map each job counter to its name*/
    private HashMap<String, String> m_JobID_Name = new HashMap<String, String>();
    /**
     * Reverse of m_JobID_Name; when two jobs share a name, the row read later wins.
     */
    private HashMap<String, String> m_JobName_ID = new HashMap<String, String>();
    /**The number of data rows in the input CSV file*/
    private int m_rowsCount = 0;
    /**The number of rows of records that are jobs inside boxes */
    private int m_jobsInsideBoxesCount = 0;
    /**Map each agent counter (from NODMST csv) to its info*/
    private HashMap<String, List<String>> m_AgentID_Info = new HashMap<String, List<String>>();
    /**Map each agent group counter (from NODLSTMS csv) to its info*/
    private HashMap<String, List<String>> m_GroupAgentID_Info = new HashMap<String, List<String>>();
    /**Map each job counter to sons Counters list*/
    private HashMap<String, ArrayList<String>> m_JobID_SonsList = new HashMap<String, ArrayList<String>>();
    /**
     * Node ID (job detail column 21) to the number of job detail rows naming it; rows with an
     * empty node column are not counted.
     */
    private HashMap<String, Integer> m_Nodes_2_Jobs_Count = new HashMap<String, Integer>();
    /**
     * Node ID (node master column 0) to node name (column 2).
     */
    private HashMap<String, String> mstNodeMap = new HashMap<String, String>();
    /**
     * Node list ID (column 0) to node list name (column 1), from node list master.
     */
    private HashMap<String, String> m_NodLSTMS_Id_2_Name = new HashMap<String, String>();
    /**
     * Node list ID (node list detail column 1) to its member node IDs (column 2), in file order
     * with duplicates kept.
     */
    private Map<String, List<String>> lstdtNodeMap = new HashMap<String, List<String>>();
    /**
     * Node list ID to true when its parent column is empty, false otherwise; read by isRoot.
     */
    private HashMap<String, Boolean> hirarchyStrct = new HashMap<String, Boolean>();
    /**
     * Only node lists with a non-empty parent column get an entry, so getParent returns null for
     * roots.
     */
    private HashMap<String, String> agentsGroupTree = new HashMap<String, String>();//this map describe how the agents gather under agent list
    /**
     * Holds names from both node master and node list master; since node lists load second, a list
     * name equal to a node name replaces that node's ID.
     */
    private HashMap<String, String> agentsIdForNames = new HashMap<String, String>();
    /**
     * Only top-level boxes, those that are not children of another box, are stored here; nested
     * boxes are reached through their parent box.
     */
    private HashMap<String, SourceDataBox> m_boxes = new HashMap<String, SourceDataBox>();//Map the job ID to the created box data object
    /**Map the job counter to its calendar*/
    private HashMap<String, String> m_JobID_EventID = new HashMap<String, String>();
    /**
     * Filled only for events that at least one job references; see loadEVNTMSTCSVFiles.
     */
    private HashMap<String, String> m_EventID_EventName = new HashMap<String, String>();
    /**
     * Reverse of m_EventID_EventName; a duplicated event name keeps the ID read last.
     */
    private HashMap<String, String> m_EventName_EventID = new HashMap<String, String>();
    /**
     * Event ID to the IDs of jobs linked to it, either directly or through an ancestor box, with
     * no duplicates.
     */
    private HashMap<String, ArrayList<String>> m_EventID_JobsIDList = new HashMap<String, ArrayList<String>>();


    /**
     * Number of data rows in the job master file, header excluded, boxes included.
     */
    public int getCRowsNumber()
    {
        return m_rowsCount;
    }

    /**Get a count of all single jobs AND jobs that created in boxes*/
    public int getJobsNumber()
    {
        // Sums the jobs placed in boxes and the remaining single jobs; the boxes themselves are
        // not counted. With one box holding two plain jobs plus one standalone job, the result is
        // 2 + 1 = 3. Correct only after createBoxesHierarchy has removed boxes from m_singleJobs.
        int num = 0;
        num += m_jobsInsideBoxesCount;

        if (null != getAllSingleJobs())
        {
            num += getAllSingleJobs().size();
        }
        return num;
    }

    /**Get single jobs only (not counting boxes or jobs inside boxes)*/
    public ArrayList<String> getAllSingleJobs()
    {
        return m_singleJobs;
    }

    public String[] getColumnsHeaders()
    {
        return m_columnsHeaders;
    }

    public String[] getAgentscolumnsHeaders()
    {
        return m_agentColumnsHeaders;
    }
    public String[] getGroupAgentscolumnsHeaders()
    {
        return m_groupSgentColumnsHeaders;
    }

    /**
     * Returns null for an unknown ID or a job whose name column was empty.
     */
    public String getJobName(String jobID)
    {
        return m_JobID_Name.get(jobID);
    }
    
    public String getJobID(String jobName){
    	return m_JobName_ID.get(jobName);
    }

    /**
     * The key is the job ID from job master column 0; returns a fresh array copy of that job's raw
     * row, or null if the ID is unknown.
     */
    public String[] getJobInfo(String jobName)
    {
        String[] result = null;
        ArrayList<String> tempList = m_JobID_Info.get(jobName);
        if (null != tempList)
        {
            result = new String[tempList.size()];
            tempList.toArray(result);
        }
        return result;
    }
    
    /**
     * The key is the node ID from node master column 0; returns a copy of the raw row, or null.
     */
    public String[] getAgentsInfo(String agentName)
    {
        String[] result = null;
        List<String> tempList = m_AgentID_Info.get(agentName);
        if (null != tempList)
        {
            result = new String[tempList.size()];
            tempList.toArray(result);
        }
        return result;
    }
    /**
     * The key is the node list ID from node list master column 0; returns a copy of the raw row,
     * or null.
     */
    public String[] getGroupAgentsInfo(String groupAgentName)
    {
        String[] result = null;
        List<String> tempList = m_GroupAgentID_Info.get(groupAgentName);
        if (null != tempList)
        {
            result = new String[tempList.size()];
            tempList.toArray(result);
        }
        return result;
    }


    /**
     * Resolves calendar name to event ID, event ID to job IDs, and each job ID to its name. An
     * unknown calendar gives an empty list; jobs whose name was empty appear as null.
     */
    public ArrayList<String> getCalendarsJobsNames(String calendarName){
    	//getJobs of calendar
    	ArrayList<String> resultList = new ArrayList<String>();
    	
    	String eventID = m_EventName_EventID.get(calendarName);
    	if (null != eventID){
    		// The job list exists for any event found here, because names are registered only for
    		// events already present in m_EventID_JobsIDList.
    		for (String jobID: m_EventID_JobsIDList.get(eventID)){
    			resultList.add(m_JobID_Name.get(jobID));
    		}
    	}
    	return resultList;
    }
		
    public ArrayList<String> getCalendarsList(){
    	// Copies the event names, then drops every null entry.
    	ArrayList<String> calendarList = new ArrayList<String>(m_EventID_EventName.values());
    	// Remove the null values from the list
    	calendarList.removeAll(Collections.singleton(null));
    	return calendarList;
    }
    
    public String getCalendarName(String calendarID){
    	return m_EventID_EventName.get(calendarID);
    }

    /** Get the command for a job */
    public String getJobCommand(String jobname)
    {
        // The key is the job ID from job detail column 0, not a job name.
        return m_JobID_Command.get(jobname);
    }

    /**
     * Live key set of the top-level boxes; removing from it removes boxes from m_boxes.
     */
    public Set<String> getBoxesList()
    {
        return m_boxes.keySet();
    }


    public SourceDataBox getBoxByID(String boxID)
    {
        return m_boxes.get(boxID);
    }

    /**
     * Each loader opens its file by name; a file that cannot be read leaves its maps empty and
     * only logs the failure.
     */
    public SourceDataTidalCSVManager(String jobMST, String jobDTL, String eventMST, String nodMST, String nodLSTMS, String nodLSTDT)
    {

        loadJOBDTLCSVFiles(jobDTL);
        loadNODMSTCSVFiles(nodMST);
        loadNODLSTMSCSVFiles(nodLSTMS);
        loadNODLSTDTCSVFiles(nodLSTDT);

        // Must precede loadEVNTMSTCSVFiles and both hierarchy steps, which read the parent, sons
        // and event maps it fills.
        loadJOBMSTCSVFiles(jobMST);
        loadEVNTMSTCSVFiles(eventMST);
        // Runs before createCalendarHierarchy because it removes top-level boxes from
        // m_JobID_ParentID, which lets the ancestor climb there stop on the top box.
        createBoxesHierarchy();
        createCalendarHierarchy();
    }

    /**
     * Skips the header, then appends each row's node ID to the list of its node list ID. Rows (x,
     * L1, N1) and (x, L1, N2) give L1 → [N1, N2].
     */
    private void loadNODLSTDTCSVFiles(String fileName)
    {
        int linesRead = 0;
        try
        {
            CsvReader reader = new CsvReader(fileName);

            String agentId = "";
            int index_NODMST_ID = 2;

            String agentGroupId = "";
            int index_NODLSTMST_ID = 1;

            reader.readRecord(); // ignore headers

            while (reader.readRecord())
            {
                agentId = reader.getValues()[index_NODMST_ID];
                agentGroupId = reader.getValues()[index_NODLSTMST_ID];
                // A new list is allocated for every row but is stored only when the node list ID
                // is seen for the first time.
                List<String> listOfAgents = new ArrayList<String>();

                if (lstdtNodeMap.containsKey(agentGroupId))
                {
                    lstdtNodeMap.get(agentGroupId).add(agentId);
                }
                else
                {
                    listOfAgents.add(agentId);
                    lstdtNodeMap.put(agentGroupId, listOfAgents);
                }
                linesRead++;
            }
            reader.close();
        }
        catch (IOException e)
        {
            // Rows read before the failure stay in lstdtNodeMap.
            StringBuilder sb = new StringBuilder();
            sb.append("Error in loadNODLSTDTCSVFiles");
            sb.append("File : " + fileName);
            sb.append("Line : " + linesRead);
            sb.append("Exception while reading csv file: " + e);
            ConversionLogger.getLogger().info(sb.toString());
        }

    }

    /**
     * For each node list row, fills the ID-to-name map, the shared name-to-ID map, the parent
     * tree, the root flags and the raw-row map.
     */
    private void loadNODLSTMSCSVFiles(String fileName)
    {
        int linesRead = 0;
        try
        {
            CsvReader reader = new CsvReader(fileName);
            String nodLSTMSName = "";
            int index_NODLSTMST_NAME = 1;

            String nodLSTMSIdStr = "";
            int index_NODLSTMST_ID = 0;

            String nodParentIdStr = "";
            int index_NODPARENT_ID = 4;

            reader.readRecord(); //read headers

            // Keeps a copy of the header row for getGroupAgentscolumnsHeaders.
            m_groupSgentColumnsHeaders = new String[reader.getValues().length];
            for (int i = 0; i < m_groupSgentColumnsHeaders.length; i++)
            {
                m_groupSgentColumnsHeaders[i] = reader.getValues()[i];
            }
            List<String> tempArray = new ArrayList<String>();


            while (reader.readRecord())
            {
                nodLSTMSName = reader.getValues()[index_NODLSTMST_NAME];
                nodLSTMSIdStr = reader.getValues()[index_NODLSTMST_ID];

                m_NodLSTMS_Id_2_Name.put(nodLSTMSIdStr, nodLSTMSName);

                agentsIdForNames.put(nodLSTMSName, nodLSTMSIdStr);

                nodParentIdStr = reader.getValues()[index_NODPARENT_ID];

                if (!nodParentIdStr.equals(""))
                {
                    agentsGroupTree.put(nodLSTMSIdStr, nodParentIdStr);
                }
                else if (!nodParentIdStr.equals(""))
                {
                    List<String> childsList = new ArrayList<String>();
                    childsList.add(nodLSTMSIdStr);
                    agentsGroupTree.put(nodLSTMSIdStr, nodParentIdStr);
                }
                // An empty parent column marks the node list as a root.
                if (nodParentIdStr.equals(""))
                {
                    hirarchyStrct.put(nodLSTMSIdStr, true);
                }
                else
                {
                    hirarchyStrct.put(nodLSTMSIdStr, false);
                }

                tempArray = new ArrayList<String>();
                int length = reader.getValues().length;
                for (int i = 0; i < length; i++)
                {
                    tempArray.add(reader.getValues()[i]);
                }
                // Stores a full copy of the row; a repeated node list ID replaces the earlier row.
                m_GroupAgentID_Info.put(nodLSTMSIdStr, tempArray);

                linesRead++;
            }
            reader.close();
        }
        catch (IOException e)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("Error in loadNODLSTMSCSVFiles");
            sb.append("File : " + fileName);
            sb.append("Line : " + linesRead);
            sb.append("Exception while reading csv file: " + e);
            ConversionLogger.getLogger().info(sb.toString());
        }

    }

    /**
     * Reads the node master header into m_agentColumnsHeaders, then maps each node ID to its name
     * and its full row, and each name back to its ID.
     */
    private void loadNODMSTCSVFiles(String fileName)
    {

        int linesRead = 0;
        try
        {
            CsvReader reader = new CsvReader(fileName);

            String nodeMstName = "";
            int index_NODMST_NAME = 2;
            String nodeMstIdStr = "";
            int index_NODMST_ID = 0;


            reader.readRecord(); //read headers

            m_agentColumnsHeaders = new String[reader.getValues().length];
            for (int i = 0; i < m_agentColumnsHeaders.length; i++)
            {
                m_agentColumnsHeaders[i] = reader.getValues()[i];
            }

            List<String> tempArray = null;

            while (reader.readRecord())
            {
                nodeMstName = reader.getValues()[index_NODMST_NAME];
                nodeMstIdStr = reader.getValues()[index_NODMST_ID];

                mstNodeMap.put(nodeMstIdStr, nodeMstName);

                agentsIdForNames.put(nodeMstName, nodeMstIdStr);

                tempArray = new ArrayList<String>();

                int length = reader.getValues().length;
                for (int i = 0; i < length; i++)
                {
                    tempArray.add(reader.getValues()[i]);
                }
                m_AgentID_Info.put(nodeMstIdStr, tempArray);
                linesRead++;
            }
            reader.close();

        }
        catch (IOException e)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("Error in loadNODMSTCSVFiles");
            sb.append("File : " + fileName);
            sb.append("Line : " + linesRead);
            sb.append("Exception while reading csv file: " + e);
            ConversionLogger.getLogger().info(sb.toString());
        }

    }

    /**
     * For each job master row, records the parent link and sons list, the single-job status, the
     * event link, the name maps and the raw row, and counts the row.
     */
    public void loadJOBMSTCSVFiles(String fileName)
    {
        try
        {
            CsvReader reader = new CsvReader(fileName);
            String jobIDStr = "";
            int index_JOBMST_ID = 0;
            String parentIDStr = "";
            int index_JOBMST_PRNTID = 2;
            String eventStr = "";
            int index_EVNTMST_ID = 4;
            String jobNameStr = "";
            int index_JOBMST_NAME = 6;
            ArrayList<String> tempArray = null;
            int length = 0;

            reader.readRecord(); //read headers

            m_columnsHeaders = new String[reader.getValues().length];
            for (int i = 0; i < m_columnsHeaders.length; i++)
            {
                m_columnsHeaders[i] = reader.getValues()[i];
            }

            while (reader.readRecord())
            {

                //Get number of fields in the current record
                length = reader.getValues().length;

                jobIDStr = reader.getValues()[index_JOBMST_ID];
                parentIDStr = reader.getValues()[index_JOBMST_PRNTID];

                // A child is appended to its parent's sons list in file order, so a job listed
                // twice appears twice.
                if (!parentIDStr.isEmpty())//Add as son for parent
                {
                    ArrayList<String> sonsList = m_JobID_SonsList.get(parentIDStr);
                    if (null == sonsList)
                    {
                        sonsList = new ArrayList<String>();
                    }
                    sonsList.add(jobIDStr);

                    m_JobID_SonsList.put(parentIDStr, sonsList);

                    // If the parent row came earlier and has an event, the child joins that event
                    // now; a parent read later is handled by createCalendarHierarchy.
                    if (m_JobID_EventID.containsKey(parentIDStr))
                    {
	                    if (m_EventID_JobsIDList.get(m_JobID_EventID.get(parentIDStr)).contains(jobIDStr) == false)
	                    {
	                    	m_EventID_JobsIDList.get(m_JobID_EventID.get(parentIDStr)).add(jobIDStr);
	                    }
                    }
                }
                else
                { //no parent, means its a single job
                    // Every job with an empty parent starts out single; createBoxesHierarchy later
                    // removes the ones that turn out to be boxes.
                    m_singleJobs.add(jobIDStr);
                }

                // The parent is stored even when empty, so top-level jobs map to "".
                m_JobID_ParentID.put(jobIDStr, parentIDStr);

                tempArray = new ArrayList<String>();
                for (int i = 0; i < length; i++)
                {
                    tempArray.add(reader.getValues()[i]);
                }

                eventStr = reader.getValues()[index_EVNTMST_ID];
                if (!eventStr.isEmpty())
                {
                    m_JobID_EventID.put(jobIDStr, eventStr);
                    ArrayList<String> eventJobsList = m_EventID_JobsIDList.get(eventStr);
                    if (null == eventJobsList)
                    {
                        eventJobsList = new ArrayList<String>();
                    }
                    // The job may already be in the list from its parent's propagation, so
                    // duplicates are skipped.
                    if (eventJobsList.contains(jobIDStr)== false)
                    {
                    	eventJobsList.add(jobIDStr);
                    	m_EventID_JobsIDList.put(eventStr, eventJobsList);
                    }
                }

                jobNameStr = reader.getValues()[index_JOBMST_NAME];
                if (!jobNameStr.isEmpty())
                {
                    m_JobID_Name.put(jobIDStr, jobNameStr);
                    m_JobName_ID.put(jobNameStr, jobIDStr);
                }
                else
                {
                    // A nameless job still keeps its raw row, parent link and event link, but has
                    // no name-map entries.
                    ConversionLogger.getLogger().info("Job Name is empty for id:" + jobIDStr);
                }

                m_JobID_Info.put(jobIDStr, tempArray);

                m_rowsCount++;
            }
            reader.close();
        }
        catch (IOException e)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("Error in loadJOBMSTCSVFiles");
            sb.append("File : " + fileName);
            sb.append("Exception while reading csv file: " + e);
            ConversionLogger.getLogger().info(sb.toString());
        }

    }

    /**
     * Maps each job ID to its command and counts how many job detail rows name each node.
     */
    public void loadJOBDTLCSVFiles(String fileName)
    {
        int linesRead = 0;
        try
        {
            CsvReader reader = new CsvReader(fileName);
            reader.setSafetySwitch(false);

            String jobIDStr = "";
            int index_JOBDTL_ID = 0;
            String jobCMDStr = "";
            int index_JOBDTL_CMD = 1;
            String nodeMstIdStr = "";
            // A row with 21 or fewer fields raises IndexOutOfBoundsException here and aborts
            // loading.
            int index_NODEMST_ID = 21;

            reader.readRecord(); //ignore headers

            while (reader.readRecord())
            {
                jobIDStr = reader.getValues()[index_JOBDTL_ID];
                jobCMDStr = reader.getValues()[index_JOBDTL_CMD];
                m_JobID_Command.put(jobIDStr, jobCMDStr);
                nodeMstIdStr = reader.getValues()[index_NODEMST_ID];
                if (!nodeMstIdStr.equals(""))
                {
                    // Three rows naming node "7" and one with an empty node column give {"7" → 3}.
                    int count = 0;
                    if (m_Nodes_2_Jobs_Count.containsKey(nodeMstIdStr))
                    {
                        count = m_Nodes_2_Jobs_Count.get(nodeMstIdStr);
                    }
                    m_Nodes_2_Jobs_Count.put(nodeMstIdStr, ++count);
                }
                linesRead++;
            }
            reader.close();
        }
        catch (IndexOutOfBoundsException ioobe)
        {
            logExceptionMessage(fileName, linesRead, ioobe);
            throw new ConversionRuntimeException("access non existing column number " + ioobe.getMessage() + " in jobdtl csv file", ioobe);
        }
        catch (IOException e)
        {
            logExceptionMessage(fileName, linesRead, e);
        }
    }

    /**
     * Shared by both catch clauses of loadJOBDTLCSVFiles.
     */
    private <E extends Exception> void logExceptionMessage(String fileName, int linesRead, E e) {
		StringBuilder sb = new StringBuilder();
		sb.append("Error in loadJOBDTLCSVFiles");
		sb.append("File : " + fileName);
		System.out.println("Line : " + linesRead);
		sb.append("Exception while reading csv file: " + e);
		ConversionLogger.getLogger().info(sb.toString());
	}

    /**
     * Returns the live map; callers can change the counts.
     */
    public HashMap<String, Integer> getNodesJobsCount()
    {
        return m_Nodes_2_Jobs_Count;
    }

    /**
     * A new list of all node list IDs, in hash map order.
     */
    public List<String> getAgentGroupsList()
    {
        return new ArrayList<String>(m_NodLSTMS_Id_2_Name.keySet());
    }

    public String getAgentGroupName(String agentListId)
    {
        return m_NodLSTMS_Id_2_Name.get(agentListId);
    }

    /**
     * Number of node lists, returned as a string.
     */
    public String getAgentListCount()
    {
        return String.valueOf(m_NodLSTMS_Id_2_Name.size());
    }

    /**
     * Works for both node and node list names, since both tables write to agentsIdForNames.
     */
    public String getAgentId(String name)
    {
        return agentsIdForNames.get(name);
    }

    public String getParent(String son)
    {
        return agentsGroupTree.get(son);
    }

    /**
     * An ID that was never loaded is treated as a root.
     */
    public boolean isRoot(String parent)
    {
        Boolean isRoot = hirarchyStrct.get(parent);
        return isRoot == null ? true : isRoot;
    }

    public String getNodeName(String id)
    {
        return mstNodeMap.get(id);
    }

    /**
     * A new list of node list IDs that have members, with any null key removed.
     */
    public ArrayList<String> getAgentGroupsMembersLists()
    {
        ArrayList<String> agentListLists = new ArrayList<String>(lstdtNodeMap.keySet());
        agentListLists.removeAll(Collections.singleton(null));
        return agentListLists;
    }

    /**
     * Returns the live member list, or null for a node list with no detail rows.
     */
    public List<String> getMembersforAgentGroup(String agentListKey)
    {
        return lstdtNodeMap.get(agentListKey);
    }
    
    /**
     * Keeps a name only for events already in m_EventID_JobsIDList. Unreferenced events are
     * dropped, so this must run after loadJOBMSTCSVFiles.
     */
    public void loadEVNTMSTCSVFiles(String fileName)
    {
        try
        {
            CsvReader reader = new CsvReader(fileName);
            String eventIDStr = "";
            int index_event_ID = 0;
            String eventNameStr = "";
            int index_event_Name = 1;

            // Skips the header row.
            reader.readRecord();
            
            while (reader.readRecord())
            {
        		eventIDStr = reader.getValues()[index_event_ID];
        		if (m_EventID_JobsIDList.containsKey(eventIDStr))
        		{
        			eventNameStr = reader.getValues()[index_event_Name];
        			m_EventID_EventName.put(eventIDStr, eventNameStr);
        			m_EventName_EventID.put(eventNameStr, eventIDStr);
        		}
            }
            reader.close();
        }
        catch (IOException e)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("Error in loadEVNTMSTCSVFiles");
            sb.append("File : " + fileName);
            sb.append("Exception while reading csv file: " + e);
            ConversionLogger.getLogger().info(sb.toString());
        }
    }
    
    /**
     * Every job that has a sons list becomes a box. The plain-job children go into the box's job
     * list and inherit its event, and child boxes are linked as box objects. The sons-map copy is
     * shallow, so iter.remove also empties plain jobs out of the lists held in m_JobID_SonsList,
     * leaving only child boxes there.
     */
    public void createBoxesHierarchy()
    {

        SourceDataBox tempBox = null;
        SourceDataBox tempChildBox = null;
        ArrayList<String> sonsList = null;
        HashMap<String, SourceDataBox> tempBoxesMap = new HashMap<String, SourceDataBox>();
        HashMap<String, ArrayList<String>> tempJobID_SonsList = new HashMap<String, ArrayList<String>>(m_JobID_SonsList);
        ArrayList<String> parentsList = new ArrayList<String>();
        // Starts with every box; each box met as a child is removed, so only top-level boxes
        // remain.
        parentsList.addAll(m_JobID_SonsList.keySet());





        for (String strBox : tempJobID_SonsList.keySet()) //loop on all sons lists
        {
            // A box with no parent was registered as single in loadJOBMSTCSVFiles; removing it
            // keeps getJobsNumber from counting it and drops its "" parent entry.
            if (m_singleJobs.contains(strBox))//don't forget to remove box from single jobs list
            {
                m_singleJobs.remove(strBox);
                m_JobID_ParentID.remove(strBox);
            }
            // The box may already exist as a child of a box processed earlier; reusing it keeps
            // the parent's reference and this fill on the same object.
            tempBox = tempBoxesMap.get(strBox);
            if (null == tempBox)
            {
                tempBox = new SourceDataBox(strBox);
            }
            sonsList = tempJobID_SonsList.get(strBox);
            Iterator<String> iter = sonsList.iterator();
            while (iter.hasNext())
            {
                String strChild = iter.next();
                if (parentsList.contains(strChild))
                {
                    parentsList.remove(strChild);
                }
                // A child with no sons entry is a plain job.
                if (!tempJobID_SonsList.containsKey(strChild))//it means that the son is a job (not box)
                {
                    m_jobsInsideBoxesCount++;
                    tempBox.AddJobToList(strChild);
                    
                    // When the box has no event, the event-ID lookup gives null, the list lookup
                    // gives null, and propagation is skipped.
                    if (null != m_EventID_JobsIDList.get(m_JobID_EventID.get(strBox)))
                	{
	                    if (m_EventID_JobsIDList.get(m_JobID_EventID.get(strBox)).contains(strChild) == false)
	                    {
	                    	m_EventID_JobsIDList.get(m_JobID_EventID.get(strBox)).add(strChild);
	                    }
                	}

                    //remove each child from sons lists inside each box
                    iter.remove();
                }
                else
                {
                    // A child box is created on first sight and registered so that its own
                    // iteration fills the same object.
                    tempChildBox = tempBoxesMap.get(strChild);
                    if (null == tempChildBox)
                    {
                        tempChildBox = new SourceDataBox(strChild);
                        tempBoxesMap.put(strChild, tempChildBox);
                    }
                    tempBox.AddBoxToList(tempChildBox);
                }
            }
            tempBoxesMap.put(strBox, tempBox);
        }


        sonsList = null;
        // For A → B and B → j1, B leaves parentsList when seen as A's child, so m_boxes gets only
        // A, with B nested inside it.
        for (String parent : parentsList)
        {
            m_boxes.put(parent, tempBoxesMap.get(parent));
        }
    }
    
    /**
     * For each job still in m_JobID_ParentID, one whose direct parent has an event joins that
     * event. Otherwise the job is recorded under its topmost ancestor, and the second loop adds it
     * to that ancestor's event, if any.
     */
    public void createCalendarHierarchy()
    {
    	HashMap<String, ArrayList<String>>  mapParentID_SonsList = new HashMap<String, ArrayList<String>>();
    	String eventSonID = null;
    	for (String sonID:m_JobID_ParentID.keySet()) {
    		eventSonID = m_JobID_EventID.get(m_JobID_ParentID.get(sonID));
    		if (null == eventSonID)
    		{
    			String tempParent = m_JobID_ParentID.get(sonID);
	    		// The climb stops at the top-level box because createBoxesHierarchy removed those
	    		// boxes' entries. For j1 → B → A, tempParent goes B, then A, then stops, since A
	    		// has no entry.
	    		while (m_JobID_ParentID.containsKey(tempParent))
	    		{
	    			tempParent = m_JobID_ParentID.get(tempParent);
	    		}
	    		
	    		// A top-level single job climbs only to "", and is skipped.
	    		if (!tempParent.isEmpty())
	    		{
	    			ArrayList<String> tempList = mapParentID_SonsList.get(tempParent); 
	    	        if (null == tempList)
	    	        {
	    	        	tempList = new ArrayList<String>();
	    	        }
	    	        if (tempList.contains(sonID) == false){
    	        		tempList.add(sonID);
	    	        }
	    	        mapParentID_SonsList.put(tempParent, tempList);
	    		}
    		}
    		else if (!m_EventID_JobsIDList.get(eventSonID).contains(sonID))
    		{
    			m_EventID_JobsIDList.get(eventSonID).add(sonID);
    		}
    	}
    	
    	//map between event id and job id list
    	for (String parentID: mapParentID_SonsList.keySet()){
    		// Only the topmost ancestor's event is used; descendants of an ancestor without an
    		// event join no event.
    		String eventStr = m_JobID_EventID.get(parentID);
    		if (null != eventStr)
    		{
	    		ArrayList<String> jobsList = m_EventID_JobsIDList.get(eventStr);
	    		if (null == jobsList){
	    			jobsList = new ArrayList<String>();
	    		}
	    		for (String newJob:mapParentID_SonsList.get(parentID)){
	    			if (jobsList.contains(newJob) == false){
	    				jobsList.add(newJob);
	    			}
	    		}
	    		m_EventID_JobsIDList.put(eventStr, jobsList);
    		}
    	}
    	
    }

}
