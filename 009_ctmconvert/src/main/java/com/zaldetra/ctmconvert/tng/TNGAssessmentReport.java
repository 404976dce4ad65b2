package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.base.AbstractAssessmentReport;
import com.zaldetra.ctmconvert.common.AssessmentXMLDescriptionReader;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Builds the assessment tree from the CSV reader and produces the info text for nodes. While
 * building the tree, it also records the per-branch counts used for description placeholders.
 */
public class TNGAssessmentReport extends AbstractAssessmentReport{

    //
    // Private members definition
    //
	private TNGAssessmentCSVReader m_SDReport;
	/**
	 * Null when no text calendar file was given.
	 */
	private TNGAssessmentCalendarTXTReader m_CalendarTXTReader;
	private AssessmentXMLDescriptionReader m_DescriptionXMLReader;
	
	/** String representing the Job branch node name in the tree */
	private static final String m_sJobs = "Jobs";
	/** String representing the Calendars branch node name in the tree */
	private static final String m_sCalendarsInUse = "Calendars - In Use";
	/** String representing the Calendars branch node name in the tree */
	private static final String m_sCalendarsDefined = "Calendars - Defined";
	/** String representing the Users branch node name in the tree */
	private static final String m_sUsers = "Users";
	/** String representing the Stations branch node name in the tree */
	private static final String m_sStationsInUse = "Stations - In Use";
	/** String representing the StationGroups branch node name in the tree*/
	private static final String m_sStationGroupsDefined = "Station Groups - Defined";
	/** String representing the Triggers branch node name in the tree */
	private static final String m_sTriggerJobs = "Trigger Jobs";
	/** String representing the Unsupported Attributes branch node name in the tree */
	private static final String m_sUnsupportedAttributes = "Unsupported Attributes";
	/** String representing the Dates branch node name in the tree */
	private static final String m_sDates = "Dates";
	/** String representing the Recommended date format node name in the tree */
	private static final String m_sRecommendedDateFormat = "Recommended Date Format";
	
	/** String name of the SAP jobs section */
	private static final String m_sSAPJobs = "SAP Jobs";
	/** String name of the Tandem jobs section */
	private static final String m_sTandemJobs = "Tandem Jobs";
	
	/** Placeholder shown under a node that has no entries */
	private static final String m_sNA = "N\\A";
	
	/** String representing the prefix of bold string */
	private static final String m_sBoldPrefix = "<html><b>";
	/** String representing the suffix of bold string */
	private static final String m_sBoldSuffix = "</b></html>";
	/**
	 * Opening font tag for station group labels. It is always preceded by the bold prefix.
	 */
	private static final String m_sDarkBlue = "<FONT COLOR=\"#0000A0\" BGCOLOR=\"#ffffff\">";
	/**
	 * Separator inside job ids, between the job set and the rest of the id.
	 */
	private static final String m_sDelimiter = " - ";
	
	/** The maxmimum number of jobs per stations to be considered low used machine */ 
	private static final int m_LowMachinesThreshold = 25;	
	/** The number of low used machines */
	private int m_iLowMachinesUse;
	/** List of machines that have low usage */ 
	private ArrayList<String> m_listNamesOflowMachinesUse;

	/** Array containing the columns headers of the jobs section */
	private String[] m_jobColumnHeaders;
	/** Array containing the columns headers of the stations section */
	private String[] m_stationColumnHeaders;	
	
	/** HashMap containing the number of entities per tree node - need this hashmap to be used in evaluation of the node description paramenters. */
	private HashMap<String, String> m_NodeName_EntityCount;
	/** HashMap containing the number of influencing jobs per tree node - need this hashmap to be used in evaluation of the node description paramenters. */
	private HashMap<String, String> m_NodeName_InfluenceCount;
    
    /**
     * Class Constructor
     * 
     * @param pathName the path of the text file
     * @param descriptionXMLFileName the path and name of the XML description file
     * @param textCalendarFileName the path and name of the text calendar file
     */
    public TNGAssessmentReport(String pathName, String descriptionXMLFileName, String textCalendarFileName)
    {
    	super(pathName,descriptionXMLFileName,textCalendarFileName);
    }

	/**
	 * This member extract the path of the data source from the full path&name of the source data csv file
	 * and create the data source Reader (parser) which is used for accessing the data in the file.
	 * This member should initialize two HashMaps:
	 * 1. m_NodeName_EntityCount
	 * 2. m_NodeName_InfluenceCount
	 * Creates the description file reader.
	 * 
	 */    
    protected void initSourceData(String pathName, String descriptionXMLFileName, String textCalendarFileName)
    {
    	// Filled by getDefaultTreeModel, keyed by branch name, and read by
    	// evaluateDescriptionParameters.
    	m_NodeName_EntityCount = new HashMap<String, String>();
    	m_NodeName_InfluenceCount = new HashMap<String, String>();
    	
    	// The low-usage count and list are only filled while getDefaultTreeModel walks the
    	// stations. Until then they read 0 and empty.
    	m_iLowMachinesUse = 0;
    	m_listNamesOflowMachinesUse = new ArrayList<String>();
    	//extract the data source path from the full path&name of the source data csv file
    	String path = pathName.substring(0, pathName.lastIndexOf(Globs.DIRSEP) + Globs.DIRSEP.length());
    	m_SDReport = new TNGAssessmentCSVReader(path);
    	// textCalendarFileName must not be null. When it is empty, m_CalendarTXTReader stays null
    	// and the "Calendars - Defined" branch is never built.
    	if(!textCalendarFileName.isEmpty())	{
    		m_CalendarTXTReader = new TNGAssessmentCalendarTXTReader(textCalendarFileName);
    	}
    	
    	//read the xml description file
        m_DescriptionXMLReader = new AssessmentXMLDescriptionReader(descriptionXMLFileName, Params.instance().getVendorName());
    	
        //get the jobs and stations columnheadres
        m_jobColumnHeaders = m_SDReport.getJobColumnsHeaders();
        m_stationColumnHeaders = m_SDReport.getStationColumnsHeaders();
    }
    
	/**
	 * This member returns the default tree node which contains the branches (when not empty):
	 * 1. Jobs
	 * 2. Calendars - In Use
	 * 3. Calendars - Defined
	 * 4. Users
	 * 5. Stations - In Use
	 * 6. Station Groups - Defined
	 * 7. Trigger Jobs
	 * 8. SAP Jobs
	 * 9. Tandem Jobs
	 * 10. Unsupported Attributes
	 * 11. Dates
	 * 
	 */
    protected DefaultMutableTreeNode getDefaultTreeModel()
    {
    	DefaultMutableTreeNode mainTreeNodes = new DefaultMutableTreeNode(Params.instance().getDatasourceName());
    	
        // The Jobs branch is always created, even when there are no rows.
        DefaultMutableTreeNode mainJobsNode = new DefaultMutableTreeNode(m_sJobs + '(' + m_SDReport.getCRowsNumber() + ')');
        DefaultMutableTreeNode jobSetNode = null;
        DefaultMutableTreeNode jobInJobSetNode = null;
        DefaultMutableTreeNode mainCalendarsInUseNode = null;
        DefaultMutableTreeNode mainCalendarsDefinedNode = null;
        DefaultMutableTreeNode mainUsersNode = null;
        DefaultMutableTreeNode mainStationsNode = null;
        DefaultMutableTreeNode mainStationGroupsDefinedNode = null;
        DefaultMutableTreeNode stationGroupNode = null;
        DefaultMutableTreeNode mainTriggersNode = null;
        DefaultMutableTreeNode stationTriggerNode = null;
        DefaultMutableTreeNode mainSAPJobsNode = null;
        DefaultMutableTreeNode mainTandemJobsNode = null;
        DefaultMutableTreeNode mainUnsupportedAttributesNode = null;
        DefaultMutableTreeNode mainDatesNode = null;
        
        ArrayList<String> tempList = null;
        StringBuilder nodeName = new StringBuilder();
        
        tempList = m_SDReport.getAllJobSetsList();
        if(null != tempList)
        {
        	Collections.sort(tempList);
        	if(tempList.size() > 0)
        	{
        		ArrayList<String> jobsListInJobSet = null;
        		String jobName = ""; 
        		for(String jobSet : tempList)
        		{
        			jobsListInJobSet = m_SDReport.getJobsListOfJobSet(jobSet);
        			if(null != jobsListInJobSet)
        			{
        				Collections.sort(jobsListInJobSet);
        				jobSetNode = new DefaultMutableTreeNode(jobSet + '(' + jobsListInJobSet.size() + ')');
        				for(String job : m_SDReport.getJobsListOfJobSet(jobSet))
        				{
        					// Job entries are stored as "<job set> - <rest>", so the leaf keeps
        					// everything after the first delimiter; "SET1 - A - B" becomes "A -
        					// B". getJobInfo later rebuilds the full id by putting the job set
        					// name back in front.
        					jobName = job.substring(job.indexOf(m_sDelimiter)+m_sDelimiter.length(), job.length());
        					jobInJobSetNode = new DefaultMutableTreeNode(jobName);
        					jobSetNode.add(jobInJobSetNode);
        				}
        			}
        			else
        			{
        				// The left operand is a String, so the chars are concatenated as text. An
        				// expression starting with '(' + '0' would add char codes instead.
        				jobSetNode = new DefaultMutableTreeNode(jobSet + '(' + '0' + ')');
        				jobSetNode.add(new DefaultMutableTreeNode(m_sNA));
        			}
        			mainJobsNode.add(jobSetNode);
        		}
        			
        	}
        }
        // For the Jobs branch, entities and influence are both the number of job rows.
        m_NodeName_EntityCount.put(m_sJobs, Integer.toString(m_SDReport.getCRowsNumber()));
        m_NodeName_InfluenceCount.put(m_sJobs, Integer.toString(m_SDReport.getCRowsNumber()));
        
        ArrayList<String> allCalendars = null;
        if(null != m_CalendarTXTReader)
        {
        	allCalendars = m_CalendarTXTReader.getAllCalendarsNames();
        	if(null != allCalendars)
        	{
        		Collections.sort(allCalendars);
        		if(allCalendars.size() > 0)
        		{
        			mainCalendarsDefinedNode = new DefaultMutableTreeNode(m_sCalendarsDefined + '(' + allCalendars.size() + ')');
        			m_NodeName_EntityCount.put(m_sCalendarsDefined, Integer.toString(allCalendars.size()));
        			for(String calName : allCalendars)
        				mainCalendarsDefinedNode.add(new DefaultMutableTreeNode(calName));
        		}
        	}
        }
        
        
        tempList = m_SDReport.getAllCalendarsList();
        if(null != tempList)
        {
        	int iJobsInCals = 0;
        	Collections.sort(tempList);
        	if(tempList.size() > 0)
        	{
        		    ArrayList<String> jobsListInCalendar = null;
        		    mainCalendarsInUseNode = new DefaultMutableTreeNode(m_sCalendarsInUse + '(' + tempList.size()+ ')');
        		    m_NodeName_EntityCount.put(m_sCalendarsInUse, Integer.toString(tempList.size()));
        		    // Calendars that are both in use and defined in the text calendar file are
        		    // shown in bold.
        		    boolean bDefinedCal = false;
        			for(String calendar : tempList)
        			{
        				// One builder is shared by every branch, so it is cleared before each
        				// label.
        				nodeName.delete(0, nodeName.length());
        				bDefinedCal = false;
        				if(null != allCalendars)
        				{
        					bDefinedCal = allCalendars.contains(calendar);
        				}
        				if(bDefinedCal)
        					nodeName.append(m_sBoldPrefix);
        				nodeName.append(calendar);
        				nodeName.append('(');
        				jobsListInCalendar = m_SDReport.getJobsListOfCalendar(calendar);
    					if(null != jobsListInCalendar)
    					{
    						Collections.sort(jobsListInCalendar);
    						nodeName.append(m_SDReport.getJobsListOfCalendar(calendar).size());
    						iJobsInCals += m_SDReport.getJobsListOfCalendar(calendar).size();
    					}
    					else
    						nodeName.append('0');
    					nodeName.append(')');
    					if(bDefinedCal)
    						nodeName.append(m_sBoldSuffix);
    					mainCalendarsInUseNode.add(new DefaultMutableTreeNode(nodeName.toString()));
        			}
        	}
        	// Influence is the sum of the per-calendar job counts. For calendars with 2, 0 and 5
        	// jobs it is 7. It is stored even when the list is empty.
        	m_NodeName_InfluenceCount.put(m_sCalendarsInUse, Integer.toString(iJobsInCals));
        }
        

        tempList = m_SDReport.getAllUsersList();
        if(null != tempList)
        {
        	int iJobsInUsers = 0;
        	Collections.sort(tempList);
        	if(tempList.size() > 0)
        	{
        		    ArrayList<String> jobsListInUser = null;
        		    mainUsersNode = new DefaultMutableTreeNode(m_sUsers + '(' + tempList.size()+ ')');
        		    m_NodeName_EntityCount.put(m_sUsers, Integer.toString(tempList.size()));
        			for(String user : tempList)
        			{
        				nodeName.delete(0, nodeName.length());
        				nodeName.append(user);
        				nodeName.append('(');
        				jobsListInUser = m_SDReport.getJobsListOfUser(user);
    					if(null != jobsListInUser)
    					{
    						Collections.sort(jobsListInUser);
    						nodeName.append(m_SDReport.getJobsListOfUser(user).size());
    						iJobsInUsers += m_SDReport.getJobsListOfUser(user).size();
    					}
    					else
    						nodeName.append('0');
    					nodeName.append(')');
    					mainUsersNode.add(new DefaultMutableTreeNode(nodeName.toString()));
        			}
        	}
        	m_NodeName_InfluenceCount.put(m_sUsers, Integer.toString(iJobsInUsers));
        }
        
        
        // The "Stations - In Use" header counts plain stations plus station groups. For 10
        // stations and 3 groups it shows 13.
        int sizeOfStationsAndGroupStation = 0;
        int iJobsInStations = 0;
        tempList = m_SDReport.getAllStationsList();
        ArrayList<String> stationGroupsList = m_SDReport.getAllStationGroupsList();
        if(null != tempList)
        	sizeOfStationsAndGroupStation += tempList.size();
        if(null != stationGroupsList)
        	sizeOfStationsAndGroupStation += stationGroupsList.size();
        
        
        if(null != tempList)
        {
        	Collections.sort(tempList);
        	if(tempList.size() > 0)
        	{
        		    ArrayList<String> jobsListInStation = null;
        		    mainStationsNode = new DefaultMutableTreeNode(m_sStationsInUse + '(' + sizeOfStationsAndGroupStation+ ')');
        		    m_NodeName_EntityCount.put(m_sStationsInUse, Integer.toString(sizeOfStationsAndGroupStation));
        			for(String station : tempList)
        			{
        				nodeName.delete(0, nodeName.length());
        				nodeName.append(station);
        				nodeName.append('(');
        				jobsListInStation = m_SDReport.getJobsListOfStation(station);
    					if(null != jobsListInStation)
    					{
    						Collections.sort(jobsListInStation);
    						nodeName.append(m_SDReport.getJobsListOfStation(station).size());
    						iJobsInStations += m_SDReport.getJobsListOfStation(station).size();
    						// The threshold is inclusive: a station with exactly 25 jobs counts as
    						// low-used. Stations with no job list and station groups are never
    						// counted.
    						if(m_SDReport.getJobsListOfStation(station).size() <= m_LowMachinesThreshold)
    						{
    							m_listNamesOflowMachinesUse.add(station);
    							m_iLowMachinesUse++;
    						}
    					}
    					else
    						nodeName.append('0');
    					nodeName.append(')');
    					mainStationsNode.add(new DefaultMutableTreeNode(nodeName.toString()));
        			}
        	}
        }
        if(null != stationGroupsList)
        {
        	Collections.sort(stationGroupsList);
        	if(stationGroupsList.size() > 0)
        	{
        		// When there are no plain stations, the branch is created here so groups still get
        		// a parent.
        		if(null == mainStationsNode)
        			mainStationsNode = new DefaultMutableTreeNode(m_sStationsInUse + '(' + sizeOfStationsAndGroupStation+ ')');
    		    ArrayList<String> jobsListInStation = null;
    			for(String station : stationGroupsList)
    			{
    				nodeName.delete(0, nodeName.length());
    				// Group labels are bold and dark blue to tell them apart from plain stations.
    				// getSelectionList strips both tags because the label starts with the bold
    				// prefix.
    				nodeName.append(m_sBoldPrefix);
    				nodeName.append(m_sDarkBlue);
    				nodeName.append(station);
    				nodeName.append('(');
    				jobsListInStation = m_SDReport.getJobsListOfStation(station);
					if(null != jobsListInStation)
					{
						Collections.sort(jobsListInStation);
						nodeName.append(m_SDReport.getJobsListOfStation(station).size());
						iJobsInStations += m_SDReport.getJobsListOfStation(station).size();
					}
					else
						nodeName.append('0');
					nodeName.append(')');
					nodeName.append(m_sBoldSuffix);
					mainStationsNode.add(new DefaultMutableTreeNode(nodeName.toString()));
    			}
        	}
        }
        // Influence covers jobs on plain stations and on station groups together.
        m_NodeName_InfluenceCount.put(m_sStationsInUse, Integer.toString(iJobsInStations));
        
        //get the list of all defined station groups and add them to the tree(use case Defined but unused)
        tempList = m_SDReport.getAllDefinedStatinGroups();
        if(null != tempList)
        {
        	Collections.sort(tempList);
        	int iStationsInStationGroups = 0;
        	if(tempList.size() > 0)
        	{
        		    ArrayList<String> stationsListInStationGroup = null;
        		    mainStationGroupsDefinedNode = new DefaultMutableTreeNode(m_sStationGroupsDefined + '(' + tempList.size()+ ')');
        		    m_NodeName_EntityCount.put(m_sStationGroupsDefined, Integer.toString(tempList.size()));
        			for(String stationGroup : tempList)
        			{
        			    stationsListInStationGroup = m_SDReport.getStationsListOfStationGroup(stationGroup);
        				if(null != stationsListInStationGroup)
        				{
        					Collections.sort(stationsListInStationGroup);
        					stationGroupNode = new DefaultMutableTreeNode(stationGroup + '(' + stationsListInStationGroup.size() + ')');
        					iStationsInStationGroups += stationsListInStationGroup.size();
        					for(String station : m_SDReport.getStationsListOfStationGroup(stationGroup))
        					{
        						stationGroupNode.add(new DefaultMutableTreeNode(station));
        					}
        				}
        				else
        				{
        					stationGroupNode = new DefaultMutableTreeNode(stationGroup + '(' + '0' + ')');
        					stationGroupNode.add(new DefaultMutableTreeNode(m_sNA));
        				}
        				mainStationGroupsDefinedNode.add(stationGroupNode);
        			}
        	}
        	// For defined station groups, influence is the total number of member stations, not
        	// jobs.
        	m_NodeName_InfluenceCount.put(m_sStationGroupsDefined, Integer.toString(iStationsInStationGroups));
        }
        
        tempList = m_SDReport.getAllStationsWithTriggersList();
        if(null != tempList)
        {
        	Collections.sort(tempList);
        	int iTriggers = 0;
        	if(tempList.size() > 0)
        	{
        		    ArrayList<String> triggersListInStation = null;
        		    // Entity count is the number of stations that have triggers. Influence, set
        		    // below, is the total number of triggers across them.
        		    mainTriggersNode = new DefaultMutableTreeNode(m_sTriggerJobs + '(' + tempList.size()+ ')');
        		    m_NodeName_EntityCount.put(m_sTriggerJobs, Integer.toString(tempList.size()));
        			for(String station : tempList)
        			{
        				triggersListInStation = m_SDReport.getTriggersListOfStation(station);
        				if(null != triggersListInStation)
        				{
        					Collections.sort(triggersListInStation);
        					stationTriggerNode = new DefaultMutableTreeNode(station + '(' + triggersListInStation.size() + ')');
        					iTriggers += triggersListInStation.size();
        					for(String triggerName : m_SDReport.getTriggersListOfStation(station))
        					{
        						stationTriggerNode.add(new DefaultMutableTreeNode(triggerName));
        					}
        				}
        				else
        				{
        					stationTriggerNode = new DefaultMutableTreeNode(station + '(' + '0' + ')');
        					stationTriggerNode.add(new DefaultMutableTreeNode(m_sNA));
        				}
        				mainTriggersNode.add(stationTriggerNode);
        			}
        	}
        	m_NodeName_InfluenceCount.put(m_sTriggerJobs, Integer.toString(iTriggers));
        }


        tempList = m_SDReport.getAllSAPJobsList();
        if(null != tempList)
        {
        	Collections.sort(tempList);
        	if(tempList.size() > 0)
        	{
	    		    mainSAPJobsNode = new DefaultMutableTreeNode(m_sSAPJobs + '(' + tempList.size()+ ')');
	    		    m_NodeName_EntityCount.put(m_sSAPJobs, Integer.toString(tempList.size()));
	    			for(String jobName : tempList)
	    			{
	    				mainSAPJobsNode.add(new DefaultMutableTreeNode(jobName));
	    			}
        	}
        }


        tempList = m_SDReport.getAllTandemJobsList();
        if(null != tempList)
        {
        	Collections.sort(tempList);
        	if(tempList.size() > 0)
        	{
	    		    mainTandemJobsNode = new DefaultMutableTreeNode(m_sTandemJobs + '(' + tempList.size()+ ')');
	    		    m_NodeName_EntityCount.put(m_sTandemJobs, Integer.toString(tempList.size()));
	    			for(String jobName : tempList)
	    			{
	    				mainTandemJobsNode.add(new DefaultMutableTreeNode(jobName));
	    			}
        	}
        }
        
        // The header counts attributes found on job sets plus attributes found on jobs.
        int sizeOfUnsupportedAttributes = 0;
        if(null != m_SDReport.getAllUnsupportedAttributesJobsList())
        	sizeOfUnsupportedAttributes += m_SDReport.getAllUnsupportedAttributesJobsList().size();
        if(null != m_SDReport.getAllUnsupportedAttributesJobSetsList())
        	sizeOfUnsupportedAttributes += m_SDReport.getAllUnsupportedAttributesJobSetsList().size();
        if(sizeOfUnsupportedAttributes > 0)
        {
        	mainUnsupportedAttributesNode = new DefaultMutableTreeNode(m_sUnsupportedAttributes + '(' + sizeOfUnsupportedAttributes + ')');
        	m_NodeName_EntityCount.put(m_sUnsupportedAttributes, Integer.toString(sizeOfUnsupportedAttributes));
        	
        	// Job set attributes are listed before job attributes. getSelectionList tells them
        	// apart by the job marker in the message.
        	tempList = m_SDReport.getAllUnsupportedAttributesJobSetsList();
            if(null != tempList)
            {
            	Collections.sort(tempList);
            	if(tempList.size() > 0)
            	{
            		    ArrayList<String> jobSetsListInAttribute = null;
            			for(String attributeName : tempList)
            			{
            				nodeName.delete(0, nodeName.length());
            				nodeName.append(attributeName);
            				nodeName.append('(');
            				jobSetsListInAttribute = m_SDReport.getJobSetsListOfUnsupportedAttribute(attributeName);
        					if(null != jobSetsListInAttribute)
        					{
        						Collections.sort(jobSetsListInAttribute);
        						nodeName.append(m_SDReport.getJobSetsListOfUnsupportedAttribute(attributeName).size());
        					}
        					else
        						nodeName.append('0');
        					nodeName.append(')');
        					mainUnsupportedAttributesNode.add(new DefaultMutableTreeNode(nodeName.toString()));
            			}
            	}
            }
            tempList = m_SDReport.getAllUnsupportedAttributesJobsList();
            if(null != tempList)
            {
            	Collections.sort(tempList);
            	if(tempList.size() > 0)
            	{
            		    ArrayList<String> jobsListInAttribute = null;
            			for(String attributeName : tempList)
            			{
            				nodeName.delete(0, nodeName.length());
            				nodeName.append(attributeName);
            				nodeName.append('(');
            				jobsListInAttribute = m_SDReport.getJobsListOfUnsupportedAttribute(attributeName);
        					if(null != jobsListInAttribute)
        					{
        						Collections.sort(jobsListInAttribute);
        						nodeName.append(m_SDReport.getJobsListOfUnsupportedAttribute(attributeName).size());
        					}
        					else
        						nodeName.append('0');
        					nodeName.append(')');
        					mainUnsupportedAttributesNode.add(new DefaultMutableTreeNode(nodeName.toString()));
            			}
            	}
            }
        }
        
        // The Dates branch always exists with its single Recommended Date Format child, so its
        // count is fixed at 1.
        Integer sizeOfDates = 1; 
        mainDatesNode = new DefaultMutableTreeNode(m_sDates + '(' + sizeOfDates+ ')');
	    m_NodeName_EntityCount.put(m_sDates, Integer.toString(sizeOfDates));
	    mainDatesNode.add(new DefaultMutableTreeNode(m_sRecommendedDateFormat.toString()));

        
        // Children are added in this fixed order, which is the display order. Only branches that
        // had entries are added. Jobs and Dates are always present.
        if(null != mainJobsNode)
        mainTreeNodes.add(mainJobsNode);
        if(null != mainCalendarsInUseNode)
        mainTreeNodes.add(mainCalendarsInUseNode);
        if(null != mainCalendarsDefinedNode)
        mainTreeNodes.add(mainCalendarsDefinedNode);
        if(null != mainUsersNode)
        mainTreeNodes.add(mainUsersNode);
        if(null != mainStationsNode)
        mainTreeNodes.add(mainStationsNode);
        if(null != mainStationGroupsDefinedNode)
        mainTreeNodes.add(mainStationGroupsDefinedNode);
        if(null != mainTriggersNode)
        mainTreeNodes.add(mainTriggersNode);
        if(null != mainSAPJobsNode)
        mainTreeNodes.add(mainSAPJobsNode);
        if(null != mainTandemJobsNode)
        mainTreeNodes.add(mainTandemJobsNode);
        if(null != mainUnsupportedAttributesNode)
        mainTreeNodes.add(mainUnsupportedAttributesNode);
        if(null != mainDatesNode)
        mainTreeNodes.add(mainDatesNode);

        return mainTreeNodes;
        
    }
    
	/**
	 * This member returns the information of the job\jobs's\calendar\group-station nodes in the tree.
	 */    
    protected String getJobInfo(String messageID)
    {
    	StringBuilder formatedData = new StringBuilder();
    	
		String[] messagePartArray = messageID.split(";");
    	
		String jobsPrefix = Params.instance().getDatasourceName() + ';' + m_sJobs;
        String calendarsPrefix = Params.instance().getDatasourceName() + ';' + m_sCalendarsDefined;
        String stationGroupsPrefix = Params.instance().getDatasourceName() + ';' + m_sStationGroupsDefined;
        String triggerPrefix = Params.instance().getDatasourceName() + ';' + m_sTriggerJobs;
        String sapJobPrefix = Params.instance().getDatasourceName() + ';' + m_sSAPJobs;
        String tandemJobPrefix = Params.instance().getDatasourceName() + ';' + m_sTandemJobs;
        
        // messageID is the ';'-joined path from the root. Three parts select a child of a branch,
        // four parts select a leaf under a child.
        if(messagePartArray.length == 3)
		{
			if(messageID.startsWith(jobsPrefix))
			{
				// Strips the "(count)" suffix to get the bare job set name.
				String jobSetName = messagePartArray[2].split("\\(")[0];
				String[] jobSetHeader = m_SDReport.getJobSetColumnsHeaders();
				String rowInfo = "NULL";
				ArrayList<String> jobInfoList = m_SDReport.getJobSetInfo(jobSetName);
				if(null != jobInfoList)
				{
					if(jobInfoList.size() > 0)
					{
						// Column 0 is never shown. Values equal to "NULL" in any case are skipped.
						// The info list must have at least as many entries as there are headers.
						for(int i = 1 ; i < jobSetHeader.length ; i++)
						{
							rowInfo = jobInfoList.get(i);
							if(!rowInfo.equalsIgnoreCase("NULL"))
							{
							formatedData.append(jobSetHeader[i]);
							formatedData.append(" : ");
							formatedData.append(rowInfo);
							formatedData.append(m_newline);
							}
						    
						}
					}
				}
				return formatedData.toString();
			}
			else if(messageID.startsWith(calendarsPrefix))
			{
				return m_CalendarTXTReader.getCalendarDescription(messagePartArray[2]);
			}
			else if(messageID.startsWith(sapJobPrefix))
			{
				// Under SAP Jobs the child label is the full job id, so it goes straight to the
				// job row lookup.
				String jobInfo = getJobInfoFromSelectionList(messagePartArray[2]) + m_newline + m_SDReport.getJobCommand(messagePartArray[2]);
				return jobInfo;
			}
			else if(messageID.startsWith(tandemJobPrefix))
			{
				String jobInfo = getJobInfoFromSelectionList(messagePartArray[2]) + m_newline + "PROGNAME: " + m_SDReport.getJobProgname(messagePartArray[2]) + m_newline + "IN: " + m_SDReport.getJobIn(messagePartArray[2]);
				return jobInfo;
			}			
		}
		else if(messagePartArray.length == 4)
		{
			if(messageID.startsWith(jobsPrefix))
			{
				StringBuilder jobID = new StringBuilder();
				// Rebuilds "<job set> - <leaf>" so the id matches the key form stripped at line
				// 176.
				jobID.append(messagePartArray[2].split("\\(")[0]);
				jobID.append(m_sDelimiter);
				jobID.append(messagePartArray[3]);
				return getJobInfoFromSelectionList(jobID.toString());
			}
			else if(messageID.startsWith(stationGroupsPrefix))
			{
				// The leaf under a defined station group is a station name. Its text is built in
				// formatedData and returned at the end of the method.
				ArrayList<String> stationInfoList = m_SDReport.getStationInfo(messagePartArray[3]);
				if(null != stationInfoList)
				{
					String rowInfo = "NULL";
					for(int i = 1 ; i < m_stationColumnHeaders.length ; i++)
					{
						rowInfo = stationInfoList.get(i);
						if(!rowInfo.equalsIgnoreCase("NULL"))
						{
						formatedData.append(m_stationColumnHeaders[i]);
						formatedData.append(" : ");
						formatedData.append(rowInfo);
						formatedData.append(m_newline);
						}
				    
					}
				}		
			}
			else if(messageID.startsWith(triggerPrefix))
			{
				String triggerInfo = m_SDReport.getTriggerInfo(messagePartArray[3]);
				// Trigger info holds ';'-separated fields, shown here one per line.
				triggerInfo = triggerInfo.replaceAll(";", m_newline);
				return triggerInfo;
			}
			
		}
        
        return formatedData.toString();
    }

	/**
	 * This member returns the list of the tree node names that should be shown in the work area.
	 */    
    protected ArrayList<String> getDescriptionTypeLookNodes()
    {
    	ArrayList<String> result = new ArrayList<String>();
    	result.add(Params.instance().getDatasourceName());
    	// Includes the placeholder so empty-entry leaves also open in description view.
    	result.add(m_sNA);
    	result.add(m_sJobs);
        result.add(m_sCalendarsDefined);
        result.add(m_sStationGroupsDefined);
        result.add(m_sTriggerJobs);
        result.add(m_sSAPJobs);
        result.add(m_sTandemJobs);
        
        return result;
    }
    
	/**
	 * This member returns the list of the tree node names that should be shown in the work area in split mode (on the left the tree on the right the description).
	 */    
    protected ArrayList<String> getDescriptionTypeSplitLookNodes()
    {
    	return null;
    }

	/**
	 * This member returns the list of the tree leaf node object that existing under the selectded tree branch node.
	 * So:
	 * 1. If the user clicks on a calendar leaf from the Calendars - In Use list branch then the tree shoud show the list
	 *    of the jobs that have this calendar as specified one.
	 * 2. If the user clicks on a user leaf from the Users list branch then the tree shoud show the list
	 *    of the jobs that have this user as specified one.
	 * 3. If the user clicks on a stations leaf from the Stations list branch then the tree shoud show the list
	 *    of the jobs that have this station as specified one.
	 * 4. If the user clicks on a unsupported attributes leaf from the Unsupported Attributes list branch then the tree shoud show the list
	 *    of the jobs or job sets that have these attributes.
	 * 5. If the user clicks on a dates date format line leaf from the Dates list branch then the tree shoud show the recommended date format in string format.     
	 */    
    protected ArrayList<String> getSelectionList(String messageID)
    {
    	String[] msgParams = messageID.split(";");
    	// Part 1 is the branch label with its count. The message must have at least two
    	// ';'-separated parts.
    	String parentNodeName = msgParams[1].split("\\(")[0];
    	// Tree labels end in "(count)", so everything from the first '(' on is dropped. For
    	// "SET1(4)" this gives "SET1". Entity names therefore must not contain '('. The bold
    	// suffix comes after the count, so it is cut off here too.
    	String nodeName = msgParams[msgParams.length-1].split("\\(")[0];
    	
    	// Only the opening tags need stripping. Both strings contain no regex metacharacters, so
    	// replaceAll matches them literally.
    	if(nodeName.startsWith(m_sBoldPrefix))
		{
			nodeName = nodeName.replaceAll(m_sBoldPrefix, "");
			nodeName = nodeName.replaceAll(m_sDarkBlue, "");
		}
		
    	if(parentNodeName.equalsIgnoreCase(m_sCalendarsInUse))
    	{
    		return m_SDReport.getJobsListOfCalendar(nodeName);
    	}
    	else if(parentNodeName.equalsIgnoreCase(m_sUsers))
    	{
    		return m_SDReport.getJobsListOfUser(nodeName);
    	}
    	else if(parentNodeName.equalsIgnoreCase(m_sStationsInUse))
    	{
    		return m_SDReport.getJobsListOfStation(nodeName);
    	}
    	else if(parentNodeName.equalsIgnoreCase(m_sUnsupportedAttributes))
    	{
    		// Job attributes and job set attributes share one branch, so the message text decides
    		// which reader list is returned.
    		if(messageID.contains(TNGAssessmentCSVReader.m_sJob))
    			return m_SDReport.getJobsListOfUnsupportedAttribute(nodeName);
    		else
    			return m_SDReport.getJobSetsListOfUnsupportedAttribute(nodeName);
    	}
    	else if(parentNodeName.equalsIgnoreCase(m_sDates))
    	{
    		if(nodeName.equalsIgnoreCase(m_sRecommendedDateFormat))
    		{
    			ArrayList<String> tempList = new ArrayList<String>();
    			tempList.add(m_SDReport.getRecommendedDateFormat());
    			return tempList;
    		}
    		else
    			return null;
    	}    	
    	else
    		return null;
    }

	/**
	 * This member returns the information of the job(s) node in the tree.
	 */    
    protected String getJobInfoFromSelectionList(String messageID)
    {
    	StringBuilder formatedData = new StringBuilder();
    	String rowInfo = "NULL";
    	// Only an id that splits into exactly three parts on " - " is looked up as a job row.
    	// Anything else is taken as a job set name and sent back through getJobInfo under the Jobs
    	// branch, so it must not contain ';'.
    	if(messageID.split(m_sDelimiter).length == 3)
    	{
			ArrayList<String> jobInfoList = m_SDReport.getJobInfo(messageID);
			if(null != jobInfoList)
			{
				for(int i = 1 ; i < m_jobColumnHeaders.length ; i++)
				{
					rowInfo = jobInfoList.get(i);
					if(!rowInfo.equalsIgnoreCase("NULL"))
					{
					formatedData.append(m_jobColumnHeaders[i]);
					formatedData.append(" : ");
					formatedData.append(rowInfo);
					formatedData.append(m_newline);
					}
				}
			}
			
			return formatedData.toString();
    	}
    	else
		{
			// Not a full job id - look it up as a job set under the Jobs branch
    		return getJobInfo(Params.instance().getDatasourceName() + ';' + m_sJobs + "(0)" + ';' + messageID);
		}
    }    
	
	/**
	 * This member returns the map of tree nodes with the corresponding nodes description.
	 * If the description reader is set to auto build the main summary then the summary section is built from the descriptions of the nodes.
	 */
	protected HashMap<String, String> getDescriptionNodes()
	{
		LinkedHashMap<String, String> descriptionMap_NodeName_NodeDesc = m_DescriptionXMLReader.getNodeNameNodeDescriptionMap();
		StringBuilder mainSummary = new StringBuilder();
		mainSummary.append("Summary:");
		mainSummary.append(m_newline);
		mainSummary.append(m_newline);
		String extraSummary = null;
		for(String nodeName : descriptionMap_NodeName_NodeDesc.keySet())
		{
			// In auto-build mode every node except MainSummary is appended in map order.
			// ExtraSummary is held back so it is always added last.
			if(m_DescriptionXMLReader.isAutoBuildMainSummary() && (nodeName.compareToIgnoreCase("MainSummary") != 0))
			{
				if(nodeName.compareToIgnoreCase("ExtraSummary") == 0)
				{
					extraSummary = descriptionMap_NodeName_NodeDesc.get(nodeName);
				}
				else
				{
					mainSummary.append(nodeName);
					mainSummary.append(m_newline);
					mainSummary.append(evaluateDescriptionParameters(nodeName, descriptionMap_NodeName_NodeDesc.get(nodeName)));
					mainSummary.append(m_newline);
					mainSummary.append(m_newline);
				}
			}
			// Each description is evaluated with its own node name, so per-node placeholders
			// resolve against that node's counts. Only values of keys already present are
			// replaced. This leaves the key set unchanged while it is iterated, as long as the map
			// keeps insertion order.
			descriptionMap_NodeName_NodeDesc.put(nodeName, evaluateDescriptionParameters(nodeName, descriptionMap_NodeName_NodeDesc.get(nodeName)));
		}
		if(null != extraSummary)
		{
			mainSummary.append("ExtraSummary");
			mainSummary.append(m_newline);
			mainSummary.append(evaluateDescriptionParameters("ExtraSummary", extraSummary));
			mainSummary.append(m_newline);
			mainSummary.append(m_newline);
		}
		// In manual mode the XML's MainSummary text follows the "Summary:" header. Its
		// placeholders were evaluated at 805 under the key "MainSummary", which has no counts, so
		// count tags in it become "0".
		if(!m_DescriptionXMLReader.isAutoBuildMainSummary())
		{
			String sMainSummary = descriptionMap_NodeName_NodeDesc.get("MainSummary");
			if(null != sMainSummary)
			{
				mainSummary.append(sMainSummary);
				String sExtraSummary = descriptionMap_NodeName_NodeDesc.get("ExtraSummary");
				if(null != sExtraSummary)
				{
					mainSummary.append(m_newline);
					mainSummary.append(m_newline);
					mainSummary.append("ExtraSummary");
					mainSummary.append(m_newline);
					mainSummary.append(evaluateDescriptionParameters("ExtraSummary", sExtraSummary));
					mainSummary.append(m_newline);
				}
			}
		}
		// The summary is stored under the data source name, which is the label of the tree root.
		// This replaces any description the XML gave for that name.
		descriptionMap_NodeName_NodeDesc.put(Params.instance().getDatasourceName(), mainSummary.toString());
		return descriptionMap_NodeName_NodeDesc;
	}

	
	/**
	 * This member evaluates the parameters of the description string for the sNodeName node. 
	 * 
	 * The evaluation pattern for this assessment tool is:
	 *  #ENV_NAME# : data source name
	 *  #NUM_LOW_USED_MACHINES# : number of low used machines by treshold. The treshold is defined in the m_LowMachinesThreshold member.
	 *  #NUM_INFL_JOB# : number of influencing jobs.
	 *  #NUM_TABLES# : number of jobsets
	 *  #NUM_LOW_USED_MACHINES_LIST# : array list of machines with low usage
	 *  #NUM_ENTITIES# : number of entitie. In this assesment tool number of jobs, number of calendars etc.
	 *  #DATE_FORMAT# : recommended date format.
	 * 
	 */    
    public String evaluateDescriptionParameters(String sNodeName, String sDescription)
    {
    	//no parameters
    	if(!sDescription.contains("#"))
    		return sDescription;
    	
    	sDescription = sDescription.replace("#ENV_NAME#", Params.instance().getDatasourceName());
    	// "#NUM_LOW_USED_MACHINES#" cannot match inside "#NUM_LOW_USED_MACHINES_LIST#", because
    	// the shorter tag ends in '#' where the longer one has '_'. The two replacements can
    	// therefore run in either order.
    	sDescription = sDescription.replaceAll("#NUM_LOW_USED_MACHINES#", Integer.toString(m_iLowMachinesUse));
    	// #NUM_TABLES# is the number of job sets.
    	sDescription = sDescription.replaceAll("#NUM_TABLES#", Integer.toString(m_SDReport.getAllJobSetsList().size()));
    	sDescription = sDescription.replaceAll("#DATE_FORMAT#", m_SDReport.getRecommendedDateFormat());
    	
    	String sNum = null;
    	
    	// Counts come from the maps filled by getDefaultTreeModel. A node that was never built, or
    	// that has no count of this kind, resolves to "0". This includes SAP Jobs, Tandem Jobs and
    	// Dates for #NUM_INFL_JOB#. Descriptions must be evaluated after the tree is built, or
    	// every count reads 0.
    	sNum = m_NodeName_EntityCount.get(sNodeName);
    	if(null == sNum)
    		sNum = "0";
    	sDescription = sDescription.replaceAll("#NUM_ENTITIES#", sNum);
    	
    	sNum = m_NodeName_InfluenceCount.get(sNodeName);
    	if(null == sNum)
    		sNum = "0";
    	sDescription = sDescription.replaceAll("#NUM_INFL_JOB#", sNum);
    	
		// The list is only built when the tag is present. Each machine name is followed by a
		// newline.
		if(sDescription.contains("#NUM_LOW_USED_MACHINES_LIST#"))
		{
			StringBuilder machinesList = new StringBuilder();
			for(String machine : m_listNamesOflowMachinesUse)
			{
				machinesList.append(machine);
				machinesList.append(m_newline);
			}
    		sDescription = sDescription.replace("#NUM_LOW_USED_MACHINES_LIST#", machinesList.toString());
		}
    	
    	return sDescription;
    }
}
