/*
 * Builds the assessment tree and detail texts for parsed Connect Direct process files.
 * getDefaultTreeModel reads the shared data object from VendorDataManager, collects process-header
 * and error entities, and counts COPY, RUN JOB, RUN TASK and SUBMIT statements per process. It
 * also loads each process file's raw text into nodeId2Description. These per-process maps, plus
 * static totals, are then read by the getJobInfo overloads and getJobInfoFromSelectionList when a
 * tree node is selected, so the tree must be built before any detail is requested. initSourceData
 * creates the collections and zeroes the static totals.
 */
package com.zaldetra.ctmconvert.connect_direct.assessmentReport;

import com.zaldetra.ctmconvert.base.AbstractAssessmentReport;
import com.zaldetra.ctmconvert.common.AssessmentXMLDescriptionReader;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.connect_direct.data.ErrorData;
import com.zaldetra.ctmconvert.connect_direct.data.ProcessHeader;
import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.services.VendorDataManager;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Assessment report for Connect Direct process files.
 */
public class CDAssessmentReport extends AbstractAssessmentReport {


	/**
	 * Process file name to that file's full text; shown under the summary of a leaf and returned
	 * for selection-list lookups.
	 */
	private HashMap<String, String> nodeId2Description;
	/**
	 * Process file name to a map of statement type to count, always holding the six keys COPY, RUN
	 * TASK, RUN JOB, SUBMIT, IF and other.
	 */
	private HashMap<String, HashMap<String, Integer>> nodeSubtots;
	/**
	 * Labels of the form "name (N) ", sorted by name, that become the leaves of the tree.
	 */
	private TreeSet<String> sortedNodes;
	private AssessmentXMLDescriptionReader m_DescriptionXMLReader;

	/**
	 * Static, so these totals are shared by every instance and are only reset by initSourceData.
	 */
	private static int totalCopyNumber;
	private static int totalRuntaskNumber;
	private static int totalRunjobNumber;
	private static int totalSubmitNumber;
	private static int totalErrors;
	private static int totalProcessesNumber;

	/**
	 * Running counts for the process currently being scanned; written into nodeSubtots and zeroed
	 * after each process.
	 */
	private int copySubtot = 0;
	private int runtaskSubtot = 0;
	private int runjobSubtot = 0;
	private int submitSubtot = 0;
	private int ifSubtot = 0;
	private int otherSubtot = 0;

	/**
	 * Every process-header and error entity, in stream order; createHierarchy appends to it
	 * without clearing it first.
	 */
	private List< DataEntity > foldersList;
	private final String processNodeName = "Process Files";
	private final String unrecognizedNode = "Unrecognized Files";

	public CDAssessmentReport(String pathName, String descriptionXMLFileName, String optionalFile) {
		super(pathName, descriptionXMLFileName, optionalFile);

	}
	
	@Override
	protected void initSourceData(String pathName, String descriptionXMLFileName, String optionalFile) {
		// Holds the node descriptions later served by getDescriptionNodes.
		m_DescriptionXMLReader = new AssessmentXMLDescriptionReader(descriptionXMLFileName, Params.instance().getVendorName());
		this.foldersList = new ArrayList<>();
		this.nodeId2Description = new HashMap<>();
		this.nodeSubtots = new HashMap<>();
		this.sortedNodes = new TreeSet<String>();
		
		totalCopyNumber = 0;
		totalRuntaskNumber = 0;
		totalRunjobNumber = 0;
		totalSubmitNumber = 0;
		totalErrors = 0;
		totalProcessesNumber = 0;
	
	}
	
	/**
	 * Child filter that accepts every entity.
	 */
	private boolean all(DataEntity de) {
		return true;
	}
	
	private Map <DataEntity , List<DataEntity >> createHierarchy(DataObject DO) {
		
		Map <DataEntity , List<DataEntity >> hirarchyStruct = new HashMap<DataEntity , List<DataEntity >>();
		
		// Only process headers and error records act as top-level folders; statements are reached
		// as their children.
		DO.stream()
		  .filter(de -> (de.getData() instanceof ProcessHeader || de.getData() instanceof ErrorData))
		  .forEach(this::addFoldertoList);

		 // Entities without children are left out of the map, so its key count covers only
		 // processes that have statements.
		 for (DataEntity de : foldersList){
			 if (!DO.getChildrenOf(de, this::all).isEmpty()){
				 hirarchyStruct.put(de, DO.getChildrenOf(de, this::all)); 
			 }
			 
		 }	

		return hirarchyStruct;
		 
	}
	
	private void addFoldertoList( DataEntity de ){
		this.foldersList.add(de);
	}
	

	@Override
	protected DefaultMutableTreeNode getDefaultTreeModel() {	
		
		DataObject dataObject = VendorDataManager.instance().getDataObject();
		Map <DataEntity , List<DataEntity >> hirarchyStruct = createHierarchy(dataObject);

		Set<DataEntity>  processes = hirarchyStruct.keySet();
		
		// Counts only processes that have children, while the loop below also walks childless
		// processes and error entities.
		totalProcessesNumber = processes.size();
		String iFileName = null;
		
		for(DataEntity process : foldersList) {
			StringBuilder builder = new StringBuilder();
		
			// The two entity types store the file path under different attribute names;
			// foldersList holds only these two types, so one branch always runs.
			if (process.getData() instanceof ProcessHeader) {
				iFileName = process.getAttributes().findFirst("process_full_path_to_file_in_project").get();
			}
			else if (process.getData() instanceof ErrorData) {
				iFileName = process.getAttributes().findFirst("PROCESS_FULL_PATH_FILE_NAME").get();
			}
			
			String line = null;
			try {

				FileReader fileReader = 
						new FileReader(iFileName);

				
				BufferedReader bufferedReader = 
						new BufferedReader(fileReader);

				while((line = bufferedReader.readLine()) != null) {
					builder.append(line + "\n");
				}   

				
				bufferedReader.close();  
				fileReader.close();
				
			
				// Stored before counting, so a childless or error process still gets its file text
				// as a description.
				nodeId2Description.put(process.getAttributes().findFirst("process_file_name").get() , builder.toString());
				
			
				// Stays 0 for error entities and for headers without children, which sends them to
				// the unrecognized count.
				int size = 0;
				if (!dataObject.getChildrenOf(process, this::all).isEmpty() && process.getData() instanceof ProcessHeader) {
					List<DataEntity> listOfProcessStatments = dataObject.getChildrenOf(process, this::all);
					size = listOfProcessStatments.size();
					
					for( DataEntity statement : listOfProcessStatments ){
						
						if (statement.getAttributes().findFirst("STATEMENT_TYPE").get().equals("COPY")) {
							totalCopyNumber ++;
							copySubtot ++;
						}
						else if (statement.getAttributes().findFirst("STATEMENT_TYPE").get().equals("RUN JOB")) {
							totalRunjobNumber ++;
							runjobSubtot++;
						}
						else if (statement.getAttributes().findFirst("STATEMENT_TYPE").get().equals("RUN TASK")) {
							totalRuntaskNumber ++;
							runtaskSubtot++;
						}
						else if (statement.getAttributes().findFirst("STATEMENT_TYPE").get().equals("SUBMIT")) {
							totalSubmitNumber ++;
							submitSubtot++;
						}

					}

				}
				
				// processes without any statements are reported as unrecognized
				if (size == 0) {
					totalErrors ++;
				}
					
				// The number in the label is the sum of the four counted types only; for example
				// two COPY and one SUBMIT gives "name (3) ".
				sortedNodes.add(process.getAttributes().findFirst("process_file_name").get() + " (" + (copySubtot + runtaskSubtot + runjobSubtot + submitSubtot) + ") ");
				nodeSubtots.put(process.getAttributes().findFirst("process_file_name").get(), new HashMap<>());
				nodeSubtots.get(process.getAttributes().findFirst("process_file_name").get()).put("COPY", copySubtot);
				nodeSubtots.get(process.getAttributes().findFirst("process_file_name").get()).put("RUN TASK", runtaskSubtot);
				nodeSubtots.get(process.getAttributes().findFirst("process_file_name").get()).put("RUN JOB", runjobSubtot);
				nodeSubtots.get(process.getAttributes().findFirst("process_file_name").get()).put("SUBMIT", submitSubtot);
				nodeSubtots.get(process.getAttributes().findFirst("process_file_name").get()).put("IF", ifSubtot);
				nodeSubtots.get(process.getAttributes().findFirst("process_file_name").get()).put("other", otherSubtot);
				
				// Zeroed here so the next process starts from nothing; if the file cannot be
				// opened the exception skips this point, but counting happens after the read, so
				// the counts are still zero then.
				copySubtot = 0;
				runtaskSubtot = 0;
				runjobSubtot = 0;
				submitSubtot = 0;
				ifSubtot = 0;
				otherSubtot = 0;		
				
					} catch(FileNotFoundException ex) {
						System.out.println(
								"Unable to open file '" + 
										iFileName + "'");                
					}
					catch(IOException ex) {
						System.out.println(
								"Error reading file '" 
										+ iFileName + "'");                  
					}
		}
		
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(Params.instance().getDatasourceName());
		DefaultMutableTreeNode processesRoot = new DefaultMutableTreeNode(processNodeName + "(" + totalProcessesNumber + ")");
		DefaultMutableTreeNode errorRoot = new DefaultMutableTreeNode(unrecognizedNode + "(" + totalErrors + ")");

		// Labels with a zero count go under the unrecognized node and the rest under the process
		// node.
		for ( String sortProcessNm : sortedNodes ){
			// Splitting "abc (0) " on parentheses yields "abc ", "0" and " "; the trailing " " is
			// not empty, so it is kept and the count always sits second from the end, even if the
			// name itself contains parentheses.
			String[] nodeParts = sortProcessNm.split("[\\(\\)]");
			if (Integer.valueOf(nodeParts[nodeParts.length -2]) == 0){
				// Removes the " (0) " suffix, so "abc (0) " is shown as just "abc".
				errorRoot.add(new DefaultMutableTreeNode(sortProcessNm.replaceAll("\\s*\\(\\s*0\\)\\s*", "")));
			}
			else {
				processesRoot.add(new DefaultMutableTreeNode(sortProcessNm));
			}
		}	
		root.add(processesRoot);
		// The unrecognized branch is attached only when at least one process had no statements.
		if (totalErrors != 0) {
		root.add(errorRoot);
		}
		return root;
	}

	@Override
	protected String getJobInfo(final String messageID) {

		return null;
	}

	@Override
	protected String getJobInfo(DefaultMutableTreeNode node) {

		StringBuilder sb = new StringBuilder();

		if (node != null) {
			// The root shows the static totals gathered by the last tree build; RUN JOB and RUN
			// TASK are added together under the one RUN line.
			if (node.isRoot()) {
				
				sb.append("Summary:");
				sb.append("\n");
				sb.append("----------------");
				sb.append("\n");
				sb.append(String.format("%-32s\t: %d%s", "Total Number of Process files loaded", totalProcessesNumber, "\n"));
				sb.append(String.format("%-40s\t: %d%s", "Total Number of COPY statements", totalCopyNumber, "\n"));
				sb.append(String.format("%-40s\t: %d%s", "Total Number of RUN statements", totalRunjobNumber + totalRuntaskNumber, "\n"));
				sb.append(String.format("%-40s\t: %d%s", "Total Number of SUBMIT statements", totalSubmitNumber	, "\n"));
				sb.append("\n");
				sb.append("\n");
				sb.append("The Conversion Tool converts Connect Direct Process files to Control-M according to the logic below  :  \n\n");
				sb.append(" - Each Process File will be converted to a Control-M SMART folder. \n");
				sb.append(" - Each COPY statement will be converted to File Transfer job. \n");
				sb.append(" - Each RUN statement will be converted to a Dummy job. \n");
				sb.append(" - Each SUBMIT statement will be converted to a Dummy job. \n");
				sb.append(" - Other Connect Direct statement types (GOTO, IF, EIF, EXIT, SYMBOL etc.) are currently not converted,\n relevant Control-M jobs created might require manual update to reflect similar behavior. \n\n");
			} else if (node.isLeaf()) {

				// Removes the " (N)" count to recover the map key, so "abc (3) " becomes "abc";
				// labels under the unrecognized node have already lost their suffix and match as
				// they are.
				String nodeName = ((String)node.getUserObject()).replaceAll("\\s{1}\\(\\s*[0-9]+\\)\\s*", "");
				// Only leaves created from process labels have subtotals, so any other leaf yields
				// an empty string.
				if (nodeSubtots.containsKey(nodeName)) {
					sb.append(getProcessSummary(nodeName));

					sb.append(nodeId2Description.get(nodeName));
				}

			}
		}

		return sb.toString();
	}
	
	
	/**
	 * Lists the nonzero counts in a fixed order, followed by a separator line; the caller appends
	 * the file text after it.
	 */
	private String getProcessSummary(final String processName){
		
		StringBuilder processSummary = new StringBuilder();
		processSummary.append("Process " + processName + " consists of the following statements: "  + "\n");
		
		
		processSummary.append("\n");
		HashMap<String, Integer> processValues = nodeSubtots.get(processName);
		processSummary.append(getProcessSummaryLine(processValues, "COPY"));
		processSummary.append(getProcessSummaryLine(processValues, "RUN JOB"));
		processSummary.append(getProcessSummaryLine(processValues, "RUN TASK"));
		processSummary.append(getProcessSummaryLine(processValues, "SUBMIT"));
		processSummary.append(getProcessSummaryLine(processValues, "IF"));
		processSummary.append(getProcessSummaryLine(processValues, "other"));
		processSummary.append( "\n");
		processSummary.append("---------------------------------------------------------------------------------------------");
		processSummary.append( "\n");
		
		return processSummary.toString();
		
		
	}
	
	/**
	 * Relies on getDefaultTreeModel having stored the key, since the null from a missing key would
	 * fail when unboxed; a zero count yields an empty string, so that line is omitted.
	 */
	private String getProcessSummaryLine(HashMap<String, Integer> processValues, String key){
		String toRet = "";
		int value = (int) processValues.get(key);
		if (value != 0){
			 toRet = String.format("%-40s\t: %d%s", key, value	, "\n");
		}
		return toRet;

	}
	

	@Override
	protected ArrayList<String> getDescriptionTypeLookNodes() {

		// These labels omit the "(N)" counts that the real tree nodes carry.
		ArrayList<String> nodeGroups = new ArrayList<String>();
		nodeGroups.add(Params.instance().getDatasourceName());
		nodeGroups.add(processNodeName);
		return nodeGroups;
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
		// Lookups come from the XML description file loaded in initSourceData.
		LinkedHashMap<String, String> descriptionMap_NodeName_NodeDesc = m_DescriptionXMLReader
				.getNodeNameNodeDescriptionMap();
		return descriptionMap_NodeName_NodeDesc;
	}

	@Override
	protected void updateDescriptionAreaOfParentNode(String nodeName, DefaultMutableTreeNode node) {
	}

	@Override
	protected String getJobInfoFromSelectionList(String messageID) {
		// The id must have at least three ';'-separated parts; the third, trimmed, is the process
		// file name used as the key, and an unknown name returns null.
		String[] messageIDParts = messageID.split(";");
		return nodeId2Description.get(messageIDParts[2].trim());
	}

}
