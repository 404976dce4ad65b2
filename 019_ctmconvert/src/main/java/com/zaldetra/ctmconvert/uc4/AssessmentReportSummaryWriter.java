/*
 * Builds the text summary of a UC4 assessment report and attaches it to the map of per-node
 * descriptions. init copies the entity counts, job-type tree nodes, description reader and low-use
 * machine list from the report, and loads the script analysis sheet; every helper reads these
 * fields, so init must run first. getDescriptionNodes then splits the descriptions into job types
 * with a template, job types without one, and other object types. It appends each group to one
 * StringBuilder, sorting job groups by entity count and filling '#' placeholders with counts. The
 * finished summary is stored in the returned map under the datasource name.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.AssessmentXMLDescriptionReader;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.uc4.UC4Globals.UC4_TYPES;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class AssessmentReportSummaryWriter
{
	private String m_newline = System.getProperty("line.separator");
	/**
	 * Dashed line written under the summary heading.
	 */
	private String m_title = "----------------------------------";
	/**
	 * Maps a UC4 type name to its summary line template, in which '#' stands for the entity count;
	 * the "dummy" entry is the template for job types that have no entry of their own.
	 */
	private HashMap<String, String> uc4Type_convert_ctm;
	/**
	 * Job-type tree nodes from the report; each node's user object is the job type name.
	 */
	private HashMap<String, DefaultMutableTreeNode> treeNodeHash;
	/**
	 * Entity counts are held as decimal strings, and sortedMapByEntityCount parses them with
	 * Integer.parseInt.
	 */
	HashMap <String , String > m_NodeName_EntityCount;
	private AssessmentXMLDescriptionReader m_DescriptionXMLReader;
	private ArrayList <String> m_listNamesOflowMachinesUse;
	private HandlerMap handlerMap = new HandlerMap();
	/**
	 * Null when Script_summary.xlsx cannot be opened, and then the scripts section is left out of
	 * the summary.
	 */
	private SummaryOfScriptsAnalysisWriter summaryOfScriptsAnalysisWriter;
	
	public AssessmentReportSummaryWriter()
	{
		uc4Type_convert_ctm = handlerMap.getConvertUc4TypeToCtm();
	}
	
	/**
	 * Returns the reader's node-description map after job-type keys are removed and values are
	 * evaluated, with the whole summary added under the datasource name.
	 */
	public HashMap<String, String> getDescriptionNodes(UC4AssessmentReport uc4AssessmentReport)
	{	
		init(uc4AssessmentReport);
		
		LinkedHashMap<String, String> descriptionMap_NodeName = m_DescriptionXMLReader.getNodeNameNodeDescriptionMap();
		
		LinkedHashMap<String, String> jobsDosntConvertCtm = new LinkedHashMap<String, String>();
		// Job types without a template are collected into jobsDosntConvertCtm, and every job type
		// key is removed from descriptionMap_NodeName.
		LinkedHashMap<String, String> jobsWillBeConvertCtm = getNodeNameNodeDescriptionMapForJobs(descriptionMap_NodeName, jobsDosntConvertCtm);
		
		// Besides building templates for the remaining types, this rewrites their values in
		// descriptionMap_NodeName with evaluated placeholders.
		LinkedHashMap<String, String> otherdDescriptionMap = setNodeNameNodeDescription(descriptionMap_NodeName);
		
		StringBuilder mainSummary = new StringBuilder();
    	mainSummary.append("UC4 input data analysis:").append(m_newline);
    	mainSummary.append(m_title).append(m_newline);
		String extraSummary = null;
		
		// Sections are appended in this order: job types with a template, job types without one,
		// the scripts analysis, then other objects. extraSummary is passed through every call, so
		// the last ExtraSummary node seen is kept.
		extraSummary = setDescriptionToSummary(jobsWillBeConvertCtm, mainSummary, extraSummary);
		extraSummary = setDescriptionToSummary(jobsDosntConvertCtm, mainSummary, extraSummary);		
		
		if (summaryOfScriptsAnalysisWriter != null)
		{
			StringBuilder writeSummaryOfScriptsAnalysis = summaryOfScriptsAnalysisWriter.writeSummaryOfScriptsAnalysis();
			mainSummary.append(writeSummaryOfScriptsAnalysis);
		}
		

		// The JOBS total was already written as part of the job group, so it is dropped here to
		// avoid writing it twice.
		otherdDescriptionMap.remove(UC4_TYPES.JOBS.toString());
		extraSummary = setDescriptionToSummary(otherdDescriptionMap, mainSummary, extraSummary);		
				
		//Extra Summary
		if (null != extraSummary)
		{
			mainSummary.append("ExtraSummary").append(m_newline);					
			mainSummary.append(evaluateDescriptionParameters("ExtraSummary", extraSummary)).append(m_newline).append(m_newline);
		}	
		
		//Main Summary in XML Description
		if (m_DescriptionXMLReader.isAutoBuildMainSummary() == false)
		{			
			String sMainSummary = descriptionMap_NodeName.get("MainSummary");
			if (null != sMainSummary)
			{				
				mainSummary.append(sMainSummary);
				//Extra Summary in XML Description
				String sExtraSummary = descriptionMap_NodeName.get("ExtraSummary");
				if (null != sExtraSummary)
				{
					mainSummary.append(m_newline).append(m_newline);
					mainSummary.append("ExtraSummary").append(m_newline);					
					mainSummary.append(evaluateDescriptionParameters("ExtraSummary", sExtraSummary)).append(m_newline);
				}
			}
		}	
		
		descriptionMap_NodeName.put(Params.instance().getDatasourceName(), mainSummary.toString());
		
		return descriptionMap_NodeName;
	}
	
	/**
	 * If opening or parsing the workbook throws IOException, the error is logged and the scripts
	 * writer stays null. The count fields are still set before that point.
	 */
	private void init(UC4AssessmentReport uc4AssessmentReport) 
	{
		m_NodeName_EntityCount = uc4AssessmentReport.getM_NodeName_EntityCount(); //in map <jobs, 39> 
		treeNodeHash = uc4AssessmentReport.getTreeNodeHash(UC4_TYPES.JOBS);
		m_DescriptionXMLReader = uc4AssessmentReport.getM_DescriptionXMLReader();
		m_listNamesOflowMachinesUse = uc4AssessmentReport.getM_listNamesOflowMachinesUse();		
		String numberOfJobs = m_NodeName_EntityCount.get(UC4_TYPES.JOBS.toString());
			
		// The file name is joined straight onto the datasource path string, with no separator
		// added.
		Path scriptFile = Paths.get(Params.instance().getDatasourcePath() + "Script_summary.xlsx");
		FileInputStream excelFile = null;
		XSSFWorkbook workbook = null;
		try
		{
			excelFile = new FileInputStream(scriptFile.toString());
			workbook = new XSSFWorkbook(excelFile);
		} 
		catch (IOException e)
		{
			ExceptionHandler.writeToExceptionFile(e);
			summaryOfScriptsAnalysisWriter = null;
			return;
		}
		// Only the first sheet of the workbook is read.
		XSSFSheet summaryScriptsSeet = workbook.getSheetAt(0);
		summaryOfScriptsAnalysisWriter = new SummaryOfScriptsAnalysisWriter(numberOfJobs, summaryScriptsSeet);
		
	}

	/**
	 * For each job-type tree node, the type's template goes into the returned map when one exists.
	 * Otherwise a label from getSameLengthString for "type:" is joined with the "dummy" template
	 * and put into jobsDosntConvertCtm. Both maps are then reordered by descending entity count,
	 * including the JOBS total entry.
	 */
	private LinkedHashMap<String, String> getNodeNameNodeDescriptionMapForJobs(LinkedHashMap<String, String> descriptionMap_NodeName, LinkedHashMap<String, String> jobsDosntConvertCtm)
	{
		LinkedHashMap<String, String> nodeNameNodeDescriptionMapForJobs = new LinkedHashMap<String, String>();
		String jobs = UC4_TYPES.JOBS.toString();
		nodeNameNodeDescriptionMapForJobs.put(jobs,uc4Type_convert_ctm.get(jobs));		
		
		for(DefaultMutableTreeNode tree : treeNodeHash.values())
		{
			if(tree != null)
			{
					String jobsType =	(String) tree.getUserObject();
					String nodeNameValue  = uc4Type_convert_ctm.get(jobsType);
					if(nodeNameValue == null)
					{
						String DummyJob = "dummy";
						nodeNameValue = handlerMap.getSameLengthString(jobsType+":");
						nodeNameValue += uc4Type_convert_ctm.get(DummyJob);
						jobsDosntConvertCtm.put(jobsType,nodeNameValue);		
					}
					else
					{
						nodeNameNodeDescriptionMapForJobs.put(jobsType,nodeNameValue);	
					}
					// Removing the job type here keeps setNodeNameNodeDescription from listing it
					// again among the other objects.
					descriptionMap_NodeName.remove(jobsType);
			}
		}
			
			sortedMapByEntityCount(jobsDosntConvertCtm);
			sortedMapByEntityCount(nodeNameNodeDescriptionMapForJobs);
			return nodeNameNodeDescriptionMapForJobs;
	}

	/**
	 * Returns type to template for each remaining key, falling back to "type: #". Values in
	 * originalDescription are replaced only for types that have a count; replacing the value of an
	 * existing key does not change LinkedHashMap order.
	 */
	private LinkedHashMap<String, String> setNodeNameNodeDescription(LinkedHashMap<String, String> originalDescription)
	{
		LinkedHashMap<String, String> mapDescriptionOtherObjects = new LinkedHashMap<String, String>();		
		for (String type :  originalDescription.keySet())
		{
			String nodeNameValue = uc4Type_convert_ctm.get(type);
			
			if(m_NodeName_EntityCount.get(type) != null)
			{
				originalDescription.put(type, evaluateDescriptionParameters(type, originalDescription.get(type)));
			}
			
			if (nodeNameValue == null)
			{					
				// For example, "Calendars" becomes "Calendars: #", and the '#' is later replaced
				// by the count.
				nodeNameValue = type + ": #";	
			}
			mapDescriptionOtherObjects.put(type, nodeNameValue);
		}
		
		return mapDescriptionOtherObjects;
	}

	/**
	 * In auto-build mode, one line per counted node is appended between newlines, MainSummary is
	 * skipped and ExtraSummary is captured. In both modes each value is rewritten through
	 * evaluateDescriptionParameters.
	 */
	private String setDescriptionToSummary(LinkedHashMap<String, String> descriptionMap_NodeName_NodeDesc, StringBuilder mainSummary, String extraSummary)
	{
		for (String nodeName : descriptionMap_NodeName_NodeDesc.keySet())
		{
			if (m_DescriptionXMLReader.isAutoBuildMainSummary() == true)
			{
				if (nodeName.compareToIgnoreCase("MainSummary") != 0) // Does not save here
				{
					if (nodeName.compareToIgnoreCase("ExtraSummary")==0)
					{
						extraSummary = descriptionMap_NodeName_NodeDesc.get(nodeName);
					}
					else // Remove the Ignore nodes
					{
						// Nodes with no entity count are absent from the input, so they get no
						// line in the summary.
						if(m_NodeName_EntityCount.get(nodeName)!= null)
						{
							mainSummary.append(m_newline);
							mainSummary.append(getEvaluateDescriptionParameters(nodeName,descriptionMap_NodeName_NodeDesc.get(nodeName)));
							mainSummary.append(m_newline);
						}
					}
				}
			}
			descriptionMap_NodeName_NodeDesc.put(nodeName, evaluateDescriptionParameters(nodeName, descriptionMap_NodeName_NodeDesc.get(nodeName)));
		}
			return extraSummary;
	}

	/**
	 * Every '#' becomes the entity count, so "FTP: #" with count "12" gives "FTP: 12".
	 */
	private String getEvaluateDescriptionParameters(String nodeName, String description)
	{
		String sNum = m_NodeName_EntityCount.get(nodeName);
		description =description.replaceAll("#", sNum);
		// This description has two lines; only the first two parts split on "\r\n" are kept, and
		// they are rejoined with the platform newline. The second line is indented by 52 plus
		// twice the count's digit count, so a count of "12" gives 56 spaces.
		if(nodeName.equals("FTP (JOB_CIT)"))
		{
			int numOfSpaces = 52 + sNum.length()*2;
			String [] ftpOut = description.split("\r\n");
			// A new char array holds only '\0', so replacing '\0' with a space gives numOfSpaces
			// spaces.
			ftpOut[1] = new String(new char[numOfSpaces]).replace("\0", " ")+ftpOut[1];					
			description= ftpOut[0]+m_newline+ftpOut[1];
		}
		return description;
	}

	/**
	 * Replaces the placeholders in a node description with the entity count
	 * and the low used machines information.
	 */
	private String evaluateDescriptionParameters(String sNodeName, String sDescription)
	{
		if (sDescription.contains("#") == false)
			return sDescription;
		
		String sNum = null;
		sNum = m_NodeName_EntityCount.get(sNodeName);
		// A node with no count reports "0".
		if (null == sNum)
			sNum = "0";
		sDescription = sDescription.replaceAll("#NUM_ENTITIES#", sNum);
		// This token cannot match inside #NUM_LOW_USED_MACHINES_LIST#, because there "MACHINES" is
		// followed by '_' and not '#'.
		sDescription = sDescription.replaceAll("#NUM_LOW_USED_MACHINES#", Integer.toString(m_listNamesOflowMachinesUse.size()));
		
		if (sDescription.contains("#NUM_LOW_USED_MACHINES_LIST#")) 
		{
			StringBuilder machinesList = new StringBuilder();
			for (String machine : m_listNamesOflowMachinesUse) 
			{ 
				// Each machine name is followed by its own newline.
				machinesList.append(machine).append(m_newline);
			}
			sDescription = sDescription.replace("#NUM_LOW_USED_MACHINES_LIST#", machinesList.toString());
		}
		
		return sDescription;
	}
	
	/**
	 * Puts the entries through a TreeMap with a custom comparator, then clears and refills the
	 * LinkedHashMap so its order follows the sort. Higher counts come first and equal counts are
	 * ordered by name, so A=5, B=12, C=5 becomes B, A, C.
	 */
	private void sortedMapByEntityCount(LinkedHashMap<String, String> map)
	{
		TreeMap<String, String> sorted = new TreeMap<>(new Comparator<String>() 
		{
			public int compare(String s1, String s2)
			{
				int sNum1 = Integer.parseInt(m_NodeName_EntityCount.get(s1));
				int sNum2 = Integer.parseInt(m_NodeName_EntityCount.get(s2));
				if (sNum1 == sNum2)
				{
					return s1.compareTo(s2);
				}
				
				// Subtracting the first count from the second gives descending order.
				return sNum2 -sNum1;
			}
		});	
		sorted.putAll(map);
		map.clear();
		map.putAll(sorted);
	}

}
