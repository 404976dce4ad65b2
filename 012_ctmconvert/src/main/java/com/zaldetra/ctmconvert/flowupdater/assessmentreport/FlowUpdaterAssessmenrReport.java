/*
 * Swing assessment report for the FlowUpdater vendor. Its constructor takes the current AppData
 * and data object from VendorDataManager, loads the injection flow, and creates one replier that
 * every method uses. getDefaultTreeModel fills the replier's description map and then builds the
 * tree of matched jobs. getJobInfo then shows a summary for the root and the stored job XML for a
 * selected leaf. Every node is shown in description-only view.
 */
package com.zaldetra.ctmconvert.flowupdater.assessmentreport;

import com.zaldetra.ctmconvert.AppData;
import com.zaldetra.ctmconvert.base.AbstractAssessmentReport;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.flowupdater.inject.FlowUpdaterJobMeetCriteria;
import com.zaldetra.ctmconvert.services.VendorDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.stream.Stream;

import javax.swing.tree.DefaultMutableTreeNode;

public class FlowUpdaterAssessmenrReport extends AbstractAssessmentReport {

	private FlowUpdaterAssessmenReplier assessmenReplier;
	private DataObject dataObject;
	private DataObject injectionDataObject;
	private FlowUpdaterJobMeetCriteria flowUpdaterJobMeetCriteria;
	
	public FlowUpdaterAssessmenrReport(String pathName,
			String descriptionXMLFileName, String optionalFile,
			FlowUpdaterJobMeetCriteria flowUpdaterJobMeetCriteria) {
		super(pathName, descriptionXMLFileName, optionalFile);
		// The cast requires that the current vendor data is an AppData.
		final AppData appData = (AppData)  VendorDataManager.instance().getVendorData();        
		this.flowUpdaterJobMeetCriteria = flowUpdaterJobMeetCriteria;
		this.dataObject = VendorDataManager.instance().getDataObject();
		// Optional.get() requires that flowToInject.xml could be read; an empty result throws
		// NoSuchElementException here.
		this.injectionDataObject = appData.getInjectionDataObject().get();
		assessmenReplier = new FlowUpdaterAssessmenReplier(dataObject, injectionDataObject, flowUpdaterJobMeetCriteria);
		// Ignores its arguments and gives VIEW_TYPE_DESCRIPTION_ONLY for every node.
		super.m_descriptionTypeLookNodesHandler = (v, n, i) -> VIEW_TYPE_DESCRIPTION_ONLY;
	}

	/**
	 * Left empty because the report's data is gathered in the constructor.
	 */
	@Override
	protected void initSourceData(String pathName,
			String descriptionXMLFileName, String optionalFile){}

	@Override
	protected DefaultMutableTreeNode getDefaultTreeModel() {
		Stream<DataEntity> jobsMeetCriteria = assessmenReplier.getJobsMeetCriteria();
		// This must run before a leaf is selected, or getNodeDescription returns null.
		assessmenReplier.initDescriptionMap();
		// Java streams can be used only once, so a fresh stream is taken for the tree generator,
		// which consumes it.
		jobsMeetCriteria = assessmenReplier.getJobsMeetCriteria();
		DefaultMutableTreeNode jobMeetCriteriaTree = generateNodeTree(jobsMeetCriteria);
		return jobMeetCriteriaTree;
	}

	private DefaultMutableTreeNode  generateNodeTree(Stream<DataEntity> jobsMeetCriteria) {
		// The tree's root is labelled with the datasource name from Params.
		String datasourceName = Params.instance().getDatasourceName();
		FlowUpdaterAssesmentReportTreeGenerator treeGenerator = new FlowUpdaterAssesmentReportTreeGenerator(datasourceName);
		return treeGenerator.generateNodeTree(jobsMeetCriteria);
	}

	/**
	 * Returns null, since this report builds its text from the node overload.
	 */
	@Override
	protected String getJobInfo(String messageID) {
		return null;
	}

	@Override
	protected String getJobInfo(DefaultMutableTreeNode node) {
		StringBuilder sb = new StringBuilder();
        if (node != null) {
            if (node.isRoot())
            {
            	// Each figure streams the data again, and the after-conversion totals count the
            	// matches again internally.
            	long totalNodesNumber = assessmenReplier.getNumberOfFoldersInInput();
            	long totalJobsNumber = assessmenReplier.getTotalJobsNumber();
            	long totalNodesNumberFromInjectedData = assessmenReplier.getTotalNodesNumberFromInjectedData();
            	long totalJobsNumberFromInjectedData = assessmenReplier.getTotalJobsNumberFromInjectedData();
            	long totalNodesNumberAfterConversion = assessmenReplier.getTotalFoldersNumberAfterConversion();
            	long totalJobsNumberAfterConversion = assessmenReplier.getTotalJobsNumberAfterConversion();
            	long totalJobsMeetCriteria = assessmenReplier.getJobsMeetCriteriaCount();
            	
            	sb.append("Summary:");sb.append("\n");
            	sb.append("-----------------");sb.append("\n");sb.append("\n");
            	sb.append("Control-M input data contains :");sb.append("\n");
            	// "%-28s" pads the label to 28 characters before the tab. Longer labels, such as
            	// the matched-jobs line, are printed in full and not cut.
            	sb.append(String.format("%-28s\t: %d%s", " Total Number of folders",totalNodesNumber,"\n"));
            	sb.append(String.format("%-28s\t: %d%s", " Total Number of jobs",totalJobsNumber,"\n"));sb.append("\n");
            	sb.append("Search criteria specified :");sb.append("\n");
            	// "Control-M field" shows the replace criteria and "Value contains" shows the
            	// search criteria, each with the newline joined into its argument.
            	sb.append(String.format("%-28s\t: %s", " Control-M field", flowUpdaterJobMeetCriteria.getReplaceCriteria()+"\n"));
            	sb.append(String.format("%-28s\t: %s", " Value contains", flowUpdaterJobMeetCriteria.getSearchCriteria()+"\n"));sb.append("\n");
            	sb.append("Control-M data to insert contains :");sb.append("\n");
            	sb.append(String.format("%-28s\t: %d%s", " Total Number of folders",totalNodesNumberFromInjectedData,"\n"));
            	sb.append(String.format("%-28s\t: %d%s", " Total Number of jobs",totalJobsNumberFromInjectedData,"\n"));sb.append("\n");
            	sb.append("Search results :");sb.append("\n");
            	sb.append(String.format("%-28s\t: %d%s", " Number of jobs meet the Search criteria",totalJobsMeetCriteria,"\n"));sb.append("\n");
            	sb.append("After conversion the output Control-M data will contain :");sb.append("\n");
            	sb.append(String.format("%-28s\t: %d%s", " Total Number of folders",totalNodesNumberAfterConversion,"\n"));
            	sb.append(String.format("%-28s\t: %d%s", " Total Number of jobs",totalJobsNumberAfterConversion,"\n"));
            }else{
            	if (node.isLeaf()) {
            		String nodeName = (String)node.getUserObject();
            		sb.append (assessmenReplier.getNodeDescription(nodeName));
            	}
            }
        }
		return sb.toString();
	}

	@Override
	protected ArrayList<String> getDescriptionTypeLookNodes() {
		return null;
	}

	@Override
	protected ArrayList<String> getDescriptionTypeSplitLookNodes() {
		return null;
	}

	@Override
	protected void updateDescriptionAreaOfParentNode(String currentSelectedNodeName,
			DefaultMutableTreeNode currentSelectedNode) {}

	
	@Override
	protected ArrayList<String> getSelectionList(String parentNodeID) {
		return null;
	}

	@Override
	protected HashMap<String, String> getDescriptionNodes() {
		// Returns a new empty map on each call.
		return new HashMap<String, String>();
	}

	@Override
	protected String getJobInfoFromSelectionList(String messageID) {
		return "";
	}

}
