/*
 * Builds the cron assessment view from the crontab files in the configured datasource folder.
 * initSourceData reads and groups the files through CronAssessmentReportReplier and fails when
 * nothing was found. The other methods read the fields it sets, so it must run before them. The
 * tree, the look-up lists and the description map all walk the same machine and user sets from the
 * replier, under the datasource name at the top.
 */
package com.zaldetra.ctmconvert.cron;

import com.zaldetra.ctmconvert.base.AbstractAssessmentReport;
import com.zaldetra.ctmconvert.common.AssessmentXMLDescriptionReader;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.exceptions.NoJobsFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

public class CronAssessmentReport extends AbstractAssessmentReport {

	private ArrayList<String> descriptionTypeLookNodes;
	private String datasourceName;
	private CronAssessmentReportReplier assessmentReportReplier ;
   
	public CronAssessmentReport(String pathName, String descriptionXMLFileName, String optionalFile)  {
		super(pathName, descriptionXMLFileName, optionalFile);
	}
	
	protected void initSourceData(String pathName, String descriptionXMLFileName, String optionalFile) throws NoJobsFoundException {
		
		descriptionTypeLookNodes = new ArrayList<String>();
		datasourceName = Params.instance().getDatasourceName();
		
		String datasourcePath = Params.instance().getDatasourcePath();
		CronDataReader cronDataReader = new CronDataReader(datasourcePath);
		
		AssessmentXMLDescriptionReader descriptionXMLReader = new AssessmentXMLDescriptionReader(descriptionXMLFileName,Params.instance().getVendorName());
		
		assessmentReportReplier = new CronAssessmentReportReplier(descriptionXMLReader,cronDataReader);
		// The job-count map gains an entry for every matched file, even one with no jobs, so this
		// throws only when no file in the folder had a % in its name or the folder could not be
		// listed.
		if(assessmentReportReplier.getNumberOfJobsMap().isEmpty())
			throw new NoJobsFoundException("No Cron job definitions were found by the selected Control-M/Agents");
	}
    
	@Override
	protected DefaultMutableTreeNode getDefaultTreeModel() {

		// The root label is the plain datasource name; machines below it carry a job-count suffix
		// such as web01(12), users carry one such as root(3), and each user holds one leaf per
		// job.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(datasourceName);
		
		for(String name:assessmentReportReplier.getAllMachineNames()){
			root.add(assessmentReportReplier.insertMachineToTree(name));
		}

		return root;
	}
	
    protected String getJobInfo(String messageID){
    	 
    	return 	assessmentReportReplier.getEntityDescription(messageID);
    }

	@Override
	protected ArrayList<String> getDescriptionTypeLookNodes() {

		Iterator<String> machineIt = assessmentReportReplier.getAllMachineNames().iterator();
        descriptionTypeLookNodes.add(datasourceName);
		while (machineIt.hasNext()) {
			String machineName = machineIt.next();
			// Machine entries keep their count suffix, while user entries go through
			// removeNumOfNode, which leaves a plain user name unchanged.
			descriptionTypeLookNodes.add(assessmentReportReplier.appendNumOfjobs(machineName));
			Iterator<String> userIt = assessmentReportReplier.getAllUsersForMachine(machineName).iterator();
			while (userIt.hasNext()) {
				descriptionTypeLookNodes.add(assessmentReportReplier.removeNumOfNode(userIt.next()));
			}
		}
	
		return descriptionTypeLookNodes;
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
	protected HashMap<String,String> getDescriptionNodes() {
    	
    	HashMap<String,String> descriptionHash = new HashMap<String, String>() ;
    	
    	Iterator<String> machineIt = assessmentReportReplier.getAllMachineNames().iterator();
    	// The datasource name maps to the overall summary and each plain machine name maps to its
    	// own description; user and job text is built by getJobInfo instead.
    	descriptionHash.put(datasourceName, assessmentReportReplier.getMainSummary());
    	for( ; machineIt.hasNext();){
    		String machineName = machineIt.next();
    		descriptionHash.put(machineName, assessmentReportReplier.getMachineDescription(machineName));	
    	}
    	
    	return descriptionHash;
	}
    
    @Override
	protected String getJobInfoFromSelectionList(String messageID) {
		return null;
	}
}
