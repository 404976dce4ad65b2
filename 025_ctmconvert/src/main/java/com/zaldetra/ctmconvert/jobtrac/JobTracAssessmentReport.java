/*
 * Builds a Swing tree of a JobTrac data set and answers selections in it with text.
 * getDefaultTreeModel walks several sources: job libraries and their members, calendars,
 * locations, nodes, business groups, optional EXCLPARM entries, and ADR, AMR and SCS tables. It
 * labels each node with a "(count)" suffix and records per-category entity and job counts.
 * getJobInfo takes a selection as ';'-separated parts, matches the second part by prefix against
 * those labels, and lists jobs, shows a table entry, expands a member's events, or formats one
 * event's SCL definition from a per-library CSV loaded on demand. getDescriptionNodes fills #...#
 * placeholders in XML descriptions from the counts, so the tree must be built first for those
 * counts to be non-zero.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.base.AbstractAssessmentReport;
import com.zaldetra.ctmconvert.common.AssessmentXMLDescriptionReader;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Some state is shared between calls: tree building fills counts and the low-use node list, and
 * description evaluation reads them; getJobInfo keeps the loaded SCL CSV and the last expanded
 * member.
 */
public class JobTracAssessmentReport extends AbstractAssessmentReport
{
	//Sources
	private JobTracAssessmentCSVDirectoryReader m_csvDirectoryReader;
	/**
	 * Stays null when no EXCLPARM file name is given or the file does not exist; every use is
	 * either guarded or reachable only through a tree node that exists only when this reader was
	 * created.
	 */
	private JobTracAssessmentEXCLPARMReader m_EXCLPARMReader;
	private AssessmentXMLDescriptionReader m_DescriptionXMLReader;
	
	//Main tree nodes
	private static final String m_sJobs			 		= "Jobs";
	/**
	 * Each category label is also the prefix getJobInfo matches against the selected node's text,
	 * which carries a "(count)" suffix, so changing a label changes both the tree text and the
	 * routing.
	 */
	private static final String m_sCalendarsCYC	 		= "Calendars - CycLic";
	private static final String m_sCalendarsHOL	 		= "Calendars - Holiday";
	private static final String m_sLocations			= "Locations";
	private static final String m_sNodes			 	= "Nodes";
	private static final String m_sBUSGRPs					= "Business Groups";
	private static final String m_sEXCLPARMs			= "EXCLPARM";
	/**
	 * Has a leading space and is matched with contains, so a selection under any of the three
	 * table labels below goes to the table branch of getJobInfo.
	 */
	private static final String m_sTablesPrefix			= " Tables";
	private static final String m_sADRs					= "ADR Tables";
	private static final String m_sAMRs					= "AMR Tables";
	private static final String m_sSCSs					= "SCS Tables";
	/**
	 * The Java literal is the three characters N\A; it is used as a placeholder child so that
	 * library and member nodes still have a child to expand.
	 */
	private static final String m_sNA					= "N\\A";
	
	/**
	 * Inclusive limit: a node running 25 jobs counts as low use, while one running 26 does not.
	 */
	private static final int m_LowMachinesThreshold	= 25;

	//Summary information
	private int m_iLowMachinesUse; 
	/**
	 * Filled together with m_iLowMachinesUse, so its size always equals that counter; it is listed
	 * by the #NUM_LOW_USED_MACHINES_LIST# placeholder.
	 */
	private ArrayList<String> m_listNamesOflowMachinesUse;
	private int m_iNumberOfSCLs;
	
	//Statistics for each Entity. The key is the Entity name. Value is the number of Entity or its Influence (jobs count) accordingly
	private HashMap<String, String> m_NodeName_EntityCount;
	private HashMap<String, String> m_NodeName_InfluenceCount; 
	
	private JobTracAssessmentSCLCSVReader m_csvFileReader;
	/**
	 * Positions in a member's global variable list whose values are list-valued; setSCLValues
	 * parses those with ConvertSCLToCSV instead of printing header=value.
	 */
	private int[] m_specialIndexList = ConvertSCLToCSV.indexGlobalListOfVariablesInMEMBER();
	/**
	 * Path of the SCL CSV currently loaded into m_csvFileReader; it starts empty so that the first
	 * job request always triggers a load.
	 */
	private String m_openedCSVFile	= "";
	/**
	 * Whole selection message of the member whose events were last put into the tree; selecting
	 * the same member again does not rebuild its children.
	 */
	private String m_lastMEMBERNode;
	
	// When it is possible that the the information will be too large to present (if a calendar is used more than we define here as too large)
	private static final int m_iTooLarge 		= JobTracGlobals.MAX_JOBS_IN_SCL_CSV_FILE * 1;
	/**
	 * A library with more members than this, for example 2501, is recorded in m_ListOfLargeSCLs
	 * and its members get a "Too Large" child instead of "N\A".
	 */
	private static final int m_iMaxMEMBERsInSCL	= 2500;
	private static final String m_sTooLarge 	= "Too Large";
	private static final String m_sTooLargeMessage = "This information is too large to fit in memory!";
	private static final String m_MEMBER_EVENT_Title = "MEMBERNM - EVENTNAM - VV";
	private static final String m_sLine_Tilte	= "------------------------";
	private static final String m_sDuplicatedJob = 		"Several Jobs with the same name." + JobTracGlobals.NewLine +
														"Below is a list of all Jobs and information." + JobTracGlobals.NewLine + 
														"Number of Jobs with the same name is ";
	
	/**
	 * Holds full node labels including the count suffix, such as "LIB(2501)", because getJobInfo
	 * compares them with the unstripped third message part.
	 */
	private ArrayList<String> m_ListOfLargeSCLs;

	public JobTracAssessmentReport(String pathName,
								   String descriptionXMLFileName,
								   String EXCLPARMFileName)
	{
		super(pathName, descriptionXMLFileName, EXCLPARMFileName);
	}

	/**
	 * Resets every counter and list; they are reset only here, so calling getDefaultTreeModel more
	 * than once adds to the low-use count and the large-library list again.
	 */
	@Override
	protected void initSourceData(String pathName, String descriptionXMLFileName, String EXCLPARMFileName)
	{
		m_NodeName_EntityCount 		= new HashMap<String, String>();
		m_NodeName_InfluenceCount	= new HashMap<String, String>();
		m_iLowMachinesUse			= 0;
		m_iNumberOfSCLs				= 0;
		m_listNamesOflowMachinesUse	= new ArrayList<String>();
		m_ListOfLargeSCLs			= new ArrayList<String>();
		
		m_csvFileReader			= new JobTracAssessmentSCLCSVReader();
		m_csvDirectoryReader 	= new JobTracAssessmentCSVDirectoryReader(pathName);
		// The EXCLPARM reader is created only for a non-empty name of an existing file.
		if (!EXCLPARMFileName.isEmpty())
		{
			File exclparmFile =  new File(EXCLPARMFileName);
			if (exclparmFile.exists())
			{
				m_EXCLPARMReader 	= new JobTracAssessmentEXCLPARMReader(EXCLPARMFileName);
			}
		}
		m_DescriptionXMLReader	= new AssessmentXMLDescriptionReader(descriptionXMLFileName, Params.instance().getVendorName() );
	}

	/**
	 * Builds the tree, for example a library "PAYROLL" with 3 members as "PAYROLL(3)" with three
	 * sorted member children, each holding an "N\A" child. Every category node is created only
	 * when its source list is non-empty, and the counts for descriptions are recorded along the
	 * way.
	 */
	@Override
	protected DefaultMutableTreeNode getDefaultTreeModel()
	{
		DefaultMutableTreeNode mainTreeNodes 				= new DefaultMutableTreeNode(Params.instance().getDatasourceName());
		DefaultMutableTreeNode mainJobsNode 		 		= new DefaultMutableTreeNode(m_sJobs +"(" + m_csvDirectoryReader.getJobsNumber() + ")");
		DefaultMutableTreeNode LibraryNode					= null;
		DefaultMutableTreeNode mainCalendarsCYCNode 		= null;
		DefaultMutableTreeNode mainCalendarsHOLNode 		= null;
		DefaultMutableTreeNode mainLocationsNode 			= null;
		DefaultMutableTreeNode mainNODEsNode 				= null;
		DefaultMutableTreeNode mainBUSGRPsNode				= null;
		DefaultMutableTreeNode mainEXCLPARMsNode			= null;
		DefaultMutableTreeNode mainADRsNode					= null;
		DefaultMutableTreeNode mainAMRsNode					= null;
		DefaultMutableTreeNode mainSCSsNode					= null;
		
		ArrayList<String> tempList = null;
		StringBuilder nodeName = new StringBuilder();
		
		// SCLsTrackerOfMEMBERs is static, so its file name must be set before loadMEMBERsFile
		// runs; the loaded data is also what evaluateDescriptionParameters reads for
		// #NUM_MEMBERS#.
		SCLsTrackerOfMEMBERs.m_fileName = pathName +  Globs.DIRSEP + "MEMBERs_SCL.txt";
		SCLsTrackerOfMEMBERs.loadMEMBERsFile();
		tempList = SCLsTrackerOfMEMBERs.getListOfAllSCLs();
		if (null != tempList)
		{
			if (tempList.size() > 0)
			{
				Collections.sort(tempList);
				ArrayList<String> listOfMEMBERs = null;
				DefaultMutableTreeNode MEMBERNode = null;
				String sonNodeName = "";
				for (String library : tempList)
				{
					listOfMEMBERs = SCLsTrackerOfMEMBERs.getListOfAllMEMBERsOfSCL(library);
					if (null != listOfMEMBERs )						
					{
						LibraryNode = new DefaultMutableTreeNode(library + "(" + listOfMEMBERs.size() + ")");
						mainJobsNode.add(LibraryNode);
						// Default child text is "N\A"; it is switched to "Too Large" for oversized
						// libraries so that getJobInfo can recognise a five-part selection ending
						// in that text.
						sonNodeName = m_sNA;
						
						if (listOfMEMBERs.size() > 0)
						{
							if (listOfMEMBERs.size() > m_iMaxMEMBERsInSCL)
							{
								m_ListOfLargeSCLs.add(LibraryNode.toString());
								sonNodeName = m_sTooLarge;
							}
							
							Collections.sort(listOfMEMBERs);
							for (String member : listOfMEMBERs)
							{
								MEMBERNode = new DefaultMutableTreeNode(member);
								MEMBERNode.add(new DefaultMutableTreeNode(sonNodeName)); //Put a son of "N\A" to enable redirection when selected
								LibraryNode.add(MEMBERNode);
							}
						}
						else
						{
							LibraryNode.add(new DefaultMutableTreeNode(m_sNA));//Put a son of "N\A", if list is empty
						}
					}
				}
			}
			
			// Recorded whenever the tracker returns a list, so an empty list gives 0 SCLs.
			m_iNumberOfSCLs = tempList.size();
		}
		
		// For jobs, both the entity count and the influence count are the total number of jobs.
		m_NodeName_EntityCount.put(m_sJobs, Integer.toString(m_csvDirectoryReader.getJobsNumber()));
		m_NodeName_InfluenceCount.put(m_sJobs, Integer.toString(m_csvDirectoryReader.getJobsNumber()));
		tempList = m_csvDirectoryReader.getAllCalendarsCYCList();
		if (null != tempList)
		{	
			// Influence is the sum of per-calendar job counts, so a job in two calendars adds 2.
			// The entity count is stored only for a non-empty list, but the influence is stored
			// even when it is "0".
			int iJobsInCalendars = 0;
			Collections.sort(tempList);
			if (tempList.size() > 0)
			{
				ArrayList<String> jobsListInCal = null;
				mainCalendarsCYCNode = new DefaultMutableTreeNode(m_sCalendarsCYC + "(" + tempList.size() + ")");
				m_NodeName_EntityCount.put(m_sCalendarsCYC, Integer.toString(tempList.size()));
				for (String cal : tempList)
				{
					nodeName.delete( 0, nodeName.length() );
					nodeName.append(cal);
					nodeName.append("(");
					jobsListInCal = m_csvDirectoryReader.getJobsListOfCalendarCYC(cal);
					if (null != jobsListInCal)
					{
						nodeName.append(jobsListInCal.size());
						iJobsInCalendars += jobsListInCal.size();
					}
					else
					{
						nodeName.append("0");
					}
					nodeName.append(")");
					mainCalendarsCYCNode.add(new DefaultMutableTreeNode(nodeName.toString()));
				}
			}
			
			m_NodeName_InfluenceCount.put(m_sCalendarsCYC, Integer.toString(iJobsInCalendars));
		}
			
		// Same counting as for cyclic calendars, using the holiday calendar lookups.
		tempList = m_csvDirectoryReader.getAllCalendarsHOLList();
		if (null != tempList)
		{
			int iJobsInCalendars = 0;
			Collections.sort(tempList);
			if (tempList.size() > 0)
			{
				ArrayList<String> jobsListInCal = null;
				mainCalendarsHOLNode = new DefaultMutableTreeNode(m_sCalendarsHOL + "(" + tempList.size() + ")");
				m_NodeName_EntityCount.put(m_sCalendarsHOL, Integer.toString(tempList.size()));
				for (String cal : tempList)
				{
					nodeName.delete( 0, nodeName.length() );
					nodeName.append(cal);
					nodeName.append("(");
					jobsListInCal = m_csvDirectoryReader.getJobsListOfCalendarHOL(cal);
					if (null != jobsListInCal)
					{
						nodeName.append(jobsListInCal.size());
						iJobsInCalendars += jobsListInCal.size();
					}
					else
					{
						nodeName.append("0");
					}
					
					nodeName.append(")");
					mainCalendarsHOLNode.add(new DefaultMutableTreeNode(nodeName.toString()));
				}
			}
			
			m_NodeName_InfluenceCount.put(m_sCalendarsHOL, Integer.toString(iJobsInCalendars));
		}
		
		tempList = m_csvDirectoryReader.getAllLocationsList();
		if (null != tempList)
		{
			int iJobsInLocations = 0;
			Collections.sort(tempList);
			if (tempList.size() > 0)
			{
				ArrayList<String> jobsListInUser = null;
				mainLocationsNode = new DefaultMutableTreeNode(m_sLocations+ "(" + tempList.size() + ")");
				m_NodeName_EntityCount.put(m_sLocations, Integer.toString(tempList.size()));
				for (String location : tempList)
				{
					nodeName.delete( 0, nodeName.length() );
					nodeName.append(location);
					nodeName.append("(");
					jobsListInUser = m_csvDirectoryReader.getJobsListOfLocation(location);
					if (null != jobsListInUser)
					{
						Collections.sort(jobsListInUser);
						nodeName.append(jobsListInUser.size());
						iJobsInLocations += jobsListInUser.size();
					}
					else
					{
						nodeName.append("0");
					}
					nodeName.append(")");
					mainLocationsNode.add(new DefaultMutableTreeNode(nodeName.toString())); 
				}
			}
			
			m_NodeName_InfluenceCount.put(m_sLocations, Integer.toString(iJobsInLocations));
		}
		tempList = m_csvDirectoryReader.getAllNODEsList();
		if (null != tempList)
		{
			int iJobsInNODE = 0;
			Collections.sort(tempList);
			if (tempList.size() > 0)
			{
				ArrayList<String> jobsListInNODE = null;
				mainNODEsNode = new DefaultMutableTreeNode(m_sNodes + "(" + tempList.size() + ")");
				m_NodeName_EntityCount.put(m_sNodes, Integer.toString(tempList.size()));
				for (String node : tempList)
				{
					nodeName.delete( 0, nodeName.length() );
					nodeName.append(node);
					nodeName.append("(");
					jobsListInNODE = m_csvDirectoryReader.getJobsListOfNODE(node);
					if (null != jobsListInNODE)
					{
						Collections.sort(jobsListInNODE);
						nodeName.append(jobsListInNODE.size());
						iJobsInNODE += jobsListInNODE.size();
						// Only non-null job lists are tested, so a node shown as "(0)" because its
						// list is null is not counted as low use.
						if (jobsListInNODE.size() <= m_LowMachinesThreshold)
						{
							m_listNamesOflowMachinesUse.add(node);
							m_iLowMachinesUse++;
						}
					}
					else
					{
						nodeName.append("0");
					}
					nodeName.append(")");
					mainNODEsNode.add(new DefaultMutableTreeNode(nodeName.toString())); 
				}
			}
			
			m_NodeName_InfluenceCount.put(m_sNodes, Integer.toString(iJobsInNODE));
		}
		
		tempList = m_csvDirectoryReader.getAllBUSGRPsList();
		if (null != tempList)
		{
			int iJobsInBUSGRP = 0;
			Collections.sort(tempList);
			if (tempList.size() > 0)
			{
				ArrayList<String> jobsListInBUSGRP = null;
				mainBUSGRPsNode = new DefaultMutableTreeNode(m_sBUSGRPs + "(" + tempList.size() + ")");
				m_NodeName_EntityCount.put(m_sBUSGRPs, Integer.toString(tempList.size()));
				for (String BUSGRP : tempList)
				{
					nodeName.delete( 0, nodeName.length() );
					nodeName.append(BUSGRP);
					nodeName.append("(");
					jobsListInBUSGRP = m_csvDirectoryReader.getJobsListOfBUSGRP(BUSGRP);
					if (null != jobsListInBUSGRP)
					{
						Collections.sort(jobsListInBUSGRP);
						nodeName.append(jobsListInBUSGRP.size());
						iJobsInBUSGRP += jobsListInBUSGRP.size();
					}
					else
					{
						nodeName.append("0");
					}
					nodeName.append(")");
					mainBUSGRPsNode.add(new DefaultMutableTreeNode(nodeName.toString())); 
				}
			}
			
			m_NodeName_InfluenceCount.put(m_sBUSGRPs, Integer.toString(iJobsInBUSGRP));
		}
		
		if (null != m_EXCLPARMReader)
		{
			
			tempList = m_EXCLPARMReader.getAllEntriesNames();
			if (null != tempList)
			{	
				if (tempList.size() > 0)
				{
					Collections.sort(tempList);
					mainEXCLPARMsNode = new DefaultMutableTreeNode(m_sEXCLPARMs + "(" + tempList.size() + ")");
					for (String entry : tempList)
					{
						mainEXCLPARMsNode.add(new DefaultMutableTreeNode(entry));
					}
				}
				// Unlike the calendar sections, the entity count is stored even when the EXCLPARM
				// list is empty.
				m_NodeName_EntityCount.put(m_sEXCLPARMs, Integer.toString(tempList.size()));
			}
		}
		
		tempList = m_csvDirectoryReader.getTablesListOfType("ADR");
		if (null != tempList)
		{
			if (tempList.size() > 0)
			{
				Collections.sort(tempList);
				mainADRsNode = new DefaultMutableTreeNode(m_sADRs + "(" + tempList.size() + ")");
				
				HashMap<String, ArrayList<String>> map = null;
				DefaultMutableTreeNode ADRTableNode = null;
				for (String mapName : tempList)
				{
					map = m_csvDirectoryReader.getTableContent("ADR", mapName);
					// An ADR table without content gets no node, yet still counts toward the "(n)"
					// of the ADR label and the entity count.
					if (null != map)
					{
						// The count is the number of distinct entry keys, and each key becomes a
						// sorted child node.
						ADRTableNode = new DefaultMutableTreeNode(mapName + "(" + map.keySet().size() + ")");
						
						ArrayList<String> entriesList = new ArrayList<String>(map.keySet());
						Collections.sort(entriesList);
						for (String entry : entriesList)
						{
							ADRTableNode.add(new DefaultMutableTreeNode(entry));
						}
						
						mainADRsNode.add(ADRTableNode);
					}
				}
			}
			m_NodeName_EntityCount.put(m_sADRs, Integer.toString(tempList.size()));
		}
		
		tempList = m_csvDirectoryReader.getTablesListOfType("AMR");
		if (null != tempList)
		{
			if (tempList.size() > 0)
			{
				Collections.sort(tempList);
				mainAMRsNode = new DefaultMutableTreeNode(m_sAMRs + "(" + tempList.size() + ")");
				
				HashMap<String, ArrayList<String>> map = null;
				DefaultMutableTreeNode AMRTableNode = null;
				for (String mapName : tempList)
				{
					map = m_csvDirectoryReader.getTableContent("AMR", mapName);
					AMRTableNode = new DefaultMutableTreeNode(mapName + "(" + map.keySet().size() + ")");
					
					ArrayList<String> entriesList = new ArrayList<String>(map.keySet());
					Collections.sort(entriesList);
					for (String entry : entriesList)
					{
						AMRTableNode.add(new DefaultMutableTreeNode(entry));
					}
					
					mainAMRsNode.add(AMRTableNode);
				}
			}
			
			m_NodeName_EntityCount.put(m_sAMRs, Integer.toString(tempList.size()));
		}
		
		tempList = m_csvDirectoryReader.getTablesListOfType("SCS");
		if (null != tempList)
		{
			if (tempList.size() > 0)
			{
				Collections.sort(tempList);
				mainSCSsNode = new DefaultMutableTreeNode(m_sSCSs + "(" + tempList.size() + ")");
				
				HashMap<String, ArrayList<String>> map = null;
				DefaultMutableTreeNode SCSTableNode = null;
				for (String mapName : tempList)
				{
					map = m_csvDirectoryReader.getTableContent("SCS", mapName);
					SCSTableNode = new DefaultMutableTreeNode(mapName + "(" + map.keySet().size() + ")");
					
					ArrayList<String> entriesList = new ArrayList<String>(map.keySet());
					Collections.sort(entriesList);
					for (String entry : entriesList)
					{
						SCSTableNode.add(new DefaultMutableTreeNode(entry));
					}
					
					mainSCSsNode.add(SCSTableNode);
				}
			}
			
			m_NodeName_EntityCount.put(m_sSCSs, Integer.toString(tempList.size()));
		}
		
		// The order of top-level children is fixed here, independent of build order; the jobs node
		// is always created, so it is always the first child.
		if (null != mainJobsNode)
		{
			mainTreeNodes.add(mainJobsNode);
		}
		
		if (null != mainBUSGRPsNode)
		{
			mainTreeNodes.add(mainBUSGRPsNode);
		}
		
		if (null != mainLocationsNode)
		{
			mainTreeNodes.add(mainLocationsNode);
		}

		if (null != mainCalendarsCYCNode)
		{
			mainTreeNodes.add(mainCalendarsCYCNode);
		}
		
		if (null != mainCalendarsHOLNode)
		{
			mainTreeNodes.add(mainCalendarsHOLNode);
		}
		
		if (null != mainEXCLPARMsNode)
		{
			mainTreeNodes.add(mainEXCLPARMsNode);
		}
		
		if (null != mainADRsNode)
		{
			mainTreeNodes.add(mainADRsNode);
		}
		
		if (null != mainAMRsNode)
		{
			mainTreeNodes.add(mainAMRsNode);
		}
		
		if (null != mainSCSsNode)
		{
			mainTreeNodes.add(mainSCSsNode);
		}
		
		if (null != mainNODEsNode)
		{
			mainTreeNodes.add(mainNODEsNode);
		}

		return mainTreeNodes;
	}
	
	/**
	 * Splits the selection on ';'. Part 1 is a category label, part 2 an entity label with its
	 * "(count)" suffix, and parts 3 and 4 are a member and an event. For example, "Jobs(120)",
	 * "PAYROLL(3)", "MEM01" in parts 1 to 3 selects a member.
	 */
	@Override
	protected String getJobInfo(String messageID)
	{
		StringBuilder formatedData = new StringBuilder();
		String [] messagePartArray = messageID.split(";");
		if (messagePartArray.length >= 4)
		{
			if (messagePartArray[1].startsWith(m_sJobs))
			{
				// A member of an oversized library has a "Too Large" child, and selecting that
				// child yields the too-large message.
				if ( (messagePartArray.length == 5) && (messagePartArray[4].equals(m_sTooLarge)) )
				{
					return m_sTooLargeMessage;
				}
				
				// Members of oversized libraries yield empty text, so their CSV is never loaded.
				if (m_ListOfLargeSCLs.contains(messagePartArray[2]))
				{
					return "";
				}
				
				// The count suffix is stripped from the library label, so "PAYROLL(3)" maps to
				// pathName/SCL_PAYROLL.csv.
				String sSCLFileName = pathName + Globs.DIRSEP + "SCL_" + messagePartArray[2].split("\\(")[0] + ".csv";
				// Only one SCL CSV is held at a time: switching libraries frees the old data and
				// requests a garbage collection before loading, while staying in the same library
				// reuses the loaded data.
				if (!sSCLFileName.equals(m_openedCSVFile))
				{
					Runtime.getRuntime().gc();
					m_openedCSVFile	= sSCLFileName;
					m_csvFileReader.freeData();
					m_csvFileReader.loadSCLFile(sSCLFileName);
				}
				
				//A son of the Library Node is pressed (A MEMBER), and it is not the MEMBER node that was pressed last
				if ( (messagePartArray.length == 4) && (!messageID.equals(m_lastMEMBERNode)) )
				{
					// Events are deduplicated through a HashSet, so the new children follow hash
					// order rather than sorted order; this branch builds no text, so an empty
					// string is returned.
					ArrayList<String> listOfEvents = m_csvFileReader.getJobsListOfMEMBER(messagePartArray[3]);
					Set<String> set = new HashSet<String>(listOfEvents);
					ArrayList<String> listOfEventsNoDuplicates = new ArrayList<String>(set);
					
					replaceTreeNodeChildren(m_selectedNode, listOfEventsNoDuplicates);
					m_lastMEMBERNode = messageID;
				}
				else if (messagePartArray.length == 5)//A son of a MEMBER is pressed (will always be pressed after its MEMBER is pressed, therefore it is already in the memory)
				{
					// The lookup key joins member and event, for example "MEM01" and "EVT1" give
					// "MEM01 - EVT1".
					String fullJobName = messagePartArray[3] + " - " + messagePartArray[4];
					int iNumOfApperance = m_csvFileReader.getNumberOfApperance(fullJobName);
					HashMap<String, String> sSCLLines =  m_csvFileReader.getJobSCLDefinition(fullJobName);
					HashMap<String, ArrayList<String>> sVariablesOfGlobalMEMBER =  m_csvFileReader.getJobGlobalMEMBERsVariables(fullJobName);
					return setSCLValues(sSCLLines, sVariablesOfGlobalMEMBER, iNumOfApperance);
				}
			}
			else if (messagePartArray[1].contains(m_sTablesPrefix) )
			{
				// Strips the count suffix from the table label, and the third and fourth parts
				// decide the table type and entry key.
				String tableName = messagePartArray[2].split("\\(")[0];
				String[] tableHeaders = null;
				HashMap<String, ArrayList<String>> mapContent = null;
				if (messagePartArray[1].startsWith(m_sADRs))//ADR
				{
					mapContent = m_csvDirectoryReader.getTableContent("ADR", tableName);
					tableHeaders = JobTracGlobals.ADR_HEADERS;
				}
				else if (messagePartArray[1].startsWith(m_sAMRs))//AMR
				{
					mapContent = m_csvDirectoryReader.getTableContent("AMR", tableName);
					tableHeaders = JobTracGlobals.AMR_HEADERS;
				}
				else if (messagePartArray[1].startsWith(m_sSCSs))//SCS
				{
					mapContent = m_csvDirectoryReader.getTableContent("SCS", tableName);
					tableHeaders = JobTracGlobals.SCS_HEADERS;
				}
				
				// Values are paired with headers by position, so entries [a, b] print "header0 :
				// a" and "header1 : b", one per line.
				ArrayList<String> entries = mapContent.get(messagePartArray[3]);
				int i = 0;
				for (String val : entries)
				{
					formatedData.append(tableHeaders[i]);
					formatedData.append(" : " );
					formatedData.append(val);
					formatedData.append(JobTracGlobals.NewLine);
					i++;
				}
			}
		}
		else if (messagePartArray.length == 3)
		{
			ArrayList<String> jobsList = null; 
			// Three-part selections name an entity under a category; the "(count)" suffix is
			// removed before the lookup.
			String nodeName = messagePartArray[2].split("\\(")[0];
			if (messagePartArray[1].startsWith(m_sCalendarsCYC))
			{
				jobsList = m_csvDirectoryReader.getJobsListOfCalendarCYC(nodeName);
			}
			else if (messagePartArray[1].startsWith(m_sCalendarsHOL))
			{
				jobsList = m_csvDirectoryReader.getJobsListOfCalendarHOL(nodeName);
			}
			else if (messagePartArray[1].startsWith(m_sLocations))
			{
				jobsList = m_csvDirectoryReader.getJobsListOfLocation(nodeName);
			}
			else if (messagePartArray[1].startsWith(m_sNodes))
			{
				jobsList = m_csvDirectoryReader.getJobsListOfNODE(nodeName);
			}
			else if (messagePartArray[1].startsWith(m_sBUSGRPs))
			{
				jobsList = m_csvDirectoryReader.getJobsListOfBUSGRP(nodeName);
			}
			if (null != jobsList)
			{
				// Lists at or above m_iTooLarge return the message instead of building a listing.
				if ( jobsList.size() >= m_iTooLarge)
				{
					jobsList.clear();
					return m_sTooLargeMessage;
				}
				
				formatedData.append(m_MEMBER_EVENT_Title);
				formatedData.append(JobTracGlobals.NewLine);
				formatedData.append(m_sLine_Tilte);
				formatedData.append(JobTracGlobals.NewLine);
				for (String jobName : jobsList)
				{
					formatedData.append(jobName);
					formatedData.append(JobTracGlobals.NewLine);
				}
				return formatedData.toString();
			}
			else if (messagePartArray[1].startsWith(m_sEXCLPARMs))
			{
				// Reached only when no job list matched; an EXCLPARM node exists only if the
				// reader was created, so the reader is non-null here.
				String entryVal = m_EXCLPARMReader.getEntryValue(messagePartArray[2]);
				formatedData.append(entryVal);
			}
		}
		
		return formatedData.toString();
	}

	/**
	 * Returns the bare labels without count suffixes, together with the root data source name and
	 * the "N\A" placeholder text.
	 */
	@Override
	protected ArrayList<String> getDescriptionTypeLookNodes()
	{
		ArrayList <String> result = new ArrayList <String> ();
		result.add(Params.instance().getDatasourceName());
		result.add(m_sJobs);
		result.add(m_sCalendarsCYC);
		result.add(m_sCalendarsHOL);
		result.add(m_sADRs);
		result.add(m_sAMRs);
		result.add(m_sSCSs);
		result.add(m_sEXCLPARMs);
		result.add(m_sLocations);
		result.add(m_sNodes);
		result.add(m_sBUSGRPs);
		result.add(m_sNA);
			
		return result;
	}

	@Override
	protected ArrayList<String> getDescriptionTypeSplitLookNodes()
	{
		return null;
	}

	@Override
	protected ArrayList<String> getSelectionList(String messageID)
	{
		return null;
	}

	@Override
	protected String getJobInfoFromSelectionList(String messageID)
	{
		return "";
	}

	/**
	 * Evaluates every description in the XML map and builds the root's summary text. In auto mode
	 * the summary concatenates each node's name and evaluated text, with ExtraSummary last;
	 * otherwise it uses the evaluated MainSummary plus ExtraSummary.
	 */
	@Override
	protected HashMap<String, String> getDescriptionNodes()
	{
		LinkedHashMap<String, String> descriptionMap_NodeName_NodeDesc = m_DescriptionXMLReader.getNodeNameNodeDescriptionMap();
		StringBuilder mainSummary = new StringBuilder();
		mainSummary.append("Summary:");
		mainSummary.append(m_newline);
		mainSummary.append(m_newline);
		
		String extraSummary = null;
		String sMainSummary = null;
		String sExtraSummary = null;
		for (String nodeName: descriptionMap_NodeName_NodeDesc.keySet())
		{
			// The auto-build flag is read per entry, but its value decides whether entries are
			// collected into the summary at all.
			if (m_DescriptionXMLReader.isAutoBuildMainSummary())
			{
				if ( 0 != nodeName.compareToIgnoreCase("MainSummary"))
				{
					if ( 0 == nodeName.compareToIgnoreCase("ExtraSummary"))
					{
						// Kept raw; it is evaluated at the end under the name "ExtraSummary" so
						// that it is appended after all other sections.
						extraSummary = descriptionMap_NodeName_NodeDesc.get(nodeName);
					}
					else 
					{
						// When no node is low use, continue also skips the map update below, so
						// the Nodes description keeps its placeholders unevaluated.
						if ( (nodeName.equalsIgnoreCase("Nodes")) )
						{
							if ( (null != m_listNamesOflowMachinesUse) && (m_listNamesOflowMachinesUse.size() > 0) )
							{
								mainSummary.append(nodeName);
								mainSummary.append(m_newline);
								mainSummary.append(evaluateDescriptionParameters(nodeName, descriptionMap_NodeName_NodeDesc.get(nodeName)));
								mainSummary.append(m_newline);
								mainSummary.append(m_newline);
							}
							else
							{
								//No low used machines: leave the Nodes description as is
								continue;
							}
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
				}
			}

			// Replacing the value of an existing key is not a structural change, so the key-set
			// iteration continues; afterwards MainSummary also holds evaluated text.
			descriptionMap_NodeName_NodeDesc.put(nodeName, evaluateDescriptionParameters(nodeName, descriptionMap_NodeName_NodeDesc.get(nodeName)));
		}
		
		if (null != extraSummary)
		{
			mainSummary.append("ExtraSummary");
			mainSummary.append(m_newline);
			mainSummary.append(evaluateDescriptionParameters("ExtraSummary", extraSummary));
			mainSummary.append(m_newline);
			mainSummary.append(m_newline);
		}
		
		if (!m_DescriptionXMLReader.isAutoBuildMainSummary())
		{
			// Already evaluated by the loop above, so it is appended as is.
			sMainSummary = descriptionMap_NodeName_NodeDesc.get("MainSummary");
			if (null != sMainSummary)
			{
				mainSummary.append(sMainSummary);
				
				sExtraSummary = descriptionMap_NodeName_NodeDesc.get("ExtraSummary");
				if ( (null != sExtraSummary) )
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
		
		// Stored under the data source name, the root node's label, and it replaces any
		// description the XML gave for that name.
		descriptionMap_NodeName_NodeDesc.put(Params.instance().getDatasourceName(), mainSummary.toString());
		
		return descriptionMap_NodeName_NodeDesc;
	}
	
	/**
	 * Substitutes the #...# placeholders in one description; text without '#' is returned
	 * unchanged. For example, for "Calendars - Holiday" with an entity count of "4",
	 * #NUM_ENTITIES# becomes "4".
	 */
	private String evaluateDescriptionParameters(String sNodeName, String sDescription)
	{
		if (!sDescription.contains("#"))
		{
			return sDescription;
		}
		
		// Uses literal replace because the data source name may contain characters that replaceAll
		// would treat specially; the other replacement values are digits.
		sDescription = sDescription.replace("#ENV_NAME#", Params.instance().getDatasourceName());

		
		// This placeholder is not a substring of #NUM_LOW_USED_MACHINES_LIST#, whose MACHINES is
		// followed by "_LIST", so replacing it first leaves the list placeholder intact.
		sDescription = sDescription.replaceAll("#NUM_LOW_USED_MACHINES#", Integer.toString(m_iLowMachinesUse)); 
		String sNum = null;
		// A category with no recorded count, such as an empty calendar list, is shown as "0".
		sNum = m_NodeName_EntityCount.get(sNodeName);
		if (null == sNum)
		{
			sNum = "0";
		}
		sDescription = sDescription.replaceAll("#NUM_ENTITIES#", sNum);
		
		sNum = m_NodeName_InfluenceCount.get(sNodeName);
		if (null == sNum)
		{
			sNum = "0";
		}
		sDescription = sDescription.replaceAll("#NUM_INFL_JOB#", sNum);
		
		sDescription = sDescription.replaceAll("#NUM_SCLS#", Integer.toString(m_iNumberOfSCLs));
		
		// Counts members across all libraries from the static tracker loaded in
		// getDefaultTreeModel.
		sNum = Integer.toString(SCLsTrackerOfMEMBERs.getNumberOfMEMBERsOfAllSCLs());
		sDescription = sDescription.replaceAll("#NUM_MEMBERS#", sNum);
		
		if (sDescription.contains("#NUM_LOW_USED_MACHINES_LIST#"))
		{
			StringBuilder machinesList = new StringBuilder();
			for (String machine : m_listNamesOflowMachinesUse)
			{
				machinesList.append(machine);
				machinesList.append(m_newline);
			}
			sDescription = sDescription.replace("#NUM_LOW_USED_MACHINES_LIST#", machinesList.toString());
		}
		
		return sDescription;
	}

	
	/**
	 * Formats one event's definition: an optional duplicate warning, a fixed column banner, then
	 * for each job ID its non-empty global variables followed by its SCL line. For example, 3
	 * appearances add "...Number of Jobs with the same name is 3".
	 */
	private String setSCLValues(HashMap<String, String> jobSCL,
									    HashMap<String, ArrayList<String>> jobGlobalMEMBERValues,
									    int iNumOfApperance)
	{
		StringBuilder formatedData = new StringBuilder();
		formatedData.setLength(0);
		if (iNumOfApperance > 1)	//Alert the fact that this is a duplicated Job
		{
			formatedData.append(m_sDuplicatedJob);
			formatedData.append(iNumOfApperance);
			formatedData.append(JobTracGlobals.NewLine);
		}
		
		formatedData.append("-----------------------------");
		formatedData.append(JobTracGlobals.NewLine);
		formatedData.append("Values read from SCL MEMBER :");
		formatedData.append(JobTracGlobals.NewLine);
		formatedData.append("********************************************************************************");
		formatedData.append(JobTracGlobals.NewLine);
		formatedData.append("*EVENTNM TIME DATE DEPS  RELEASE1RELEASE2RELEASE3RELEASE4 PROCESSP  OPDCCDELOCVV");
		formatedData.append(JobTracGlobals.NewLine);
		formatedData.append("********************************************************************************");
		formatedData.append(JobTracGlobals.NewLine);
		ArrayList<String> globalValues = null;
		int i 	= 0;
		int len = 0;
		String allSCLGlobals 		= null;
		boolean bVariableOfListInSCL = false;
		
		len = m_specialIndexList.length;

		// Job IDs come from a HashMap, so their print order is unspecified.
		for (String jobID : jobSCL.keySet())
		{	
			globalValues = jobGlobalMEMBERValues.get(jobID);
			if (null != globalValues)
			{
				// i is the variable's position in the list; it is also advanced for empty values
				// so that positions stay aligned with m_specialIndexList and the header mapping.
				i=0;
				for (String var: globalValues)
				{
					if (!var.isEmpty())
					{
						// Linear search of the list-valued positions for the current index.
						for (int j=0; j < len; j++)
						{
							if (m_specialIndexList[j] == i)
							{
								bVariableOfListInSCL = true;
								break;
							}
						}
						
						if (bVariableOfListInSCL)
						{
							allSCLGlobals = ConvertSCLToCSV.parseGlobalListOfVariablesInMEMBER(var);
						}
						else
						{
							// Maps the position to its SCL header to print lines of the form
							// HEADER=value.
							allSCLGlobals = JobTracGlobals.SCL_HEADERS[ConvertSCLToCSV.getIndexOfGlobalVariableInSCLHeader(i)] + "=" + var;
						}
						
						// An empty parse result prints nothing, but the index and flag must still
						// be advanced before skipping.
						if (allSCLGlobals.isEmpty())
						{
							i++;
							bVariableOfListInSCL = false;
							continue;
						}
						
						formatedData.append(allSCLGlobals);
						formatedData.append(JobTracGlobals.NewLine);
					}
					i++;
					// Reset for every variable, since the flag is set only on a match and would
					// otherwise carry over to the next position.
					bVariableOfListInSCL = false;
				}
			}
		
			// The job's SCL line follows its globals, then a blank line separates jobs.
			formatedData.append(jobSCL.get(jobID));
			formatedData.append(JobTracGlobals.NewLine);
			formatedData.append(JobTracGlobals.NewLine);
		}
		
		return formatedData.toString();
	}
}
