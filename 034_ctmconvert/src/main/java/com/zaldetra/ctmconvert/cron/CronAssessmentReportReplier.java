/*
 * Answers assessment-report queries from the maps a CronDataReader fills: which machines and users
 * exist, how many jobs each has, and the text shown for each node. The constructor runs the parse
 * once and keeps the reader's maps, which go from machine to user to job lines and to variable
 * lines. Display names get a (count) suffix from appendNumOfjobs, and removeNumOfNode strips it
 * again. Job names are built as user_Job_n, so n points back into the user's job array.
 * Description text comes from XML templates whose #…# placeholders are filled with counts and
 * names.
 */
package com.zaldetra.ctmconvert.cron;

import com.zaldetra.ctmconvert.common.AssessmentXMLDescriptionReader;
import com.zaldetra.ctmconvert.os.OsDataImportMethodGetter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

public class CronAssessmentReportReplier {

    private AssessmentXMLDescriptionReader m_DescriptionXMLReader;
    private Map<String, Integer> numberOfJobsMap;
    private Map<String, Map<String, String[]>> machine2UserJobs;
    private Map<String, Map<String, String[]>> machineUserVaribles;
    
    /**
     * Number of ;-separated parts in a message ID that selects a user description or a job
     * description.
     */
    private final int USER_DESCRIPTION = 3;
    private final int JOB_DESCRIPTION = 4;
    
	public CronAssessmentReportReplier(AssessmentXMLDescriptionReader m_DescriptionXMLReader,CronDataReader cronDataReader){
		this.m_DescriptionXMLReader = m_DescriptionXMLReader;
		cronDataReader.parseCronData();
		numberOfJobsMap = cronDataReader.getMachineToJobsMap();
		machine2UserJobs = cronDataReader.getMachine2userJobs();		
		machineUserVaribles = cronDataReader.getMachineUserVaribles();
	}
	
	public DefaultMutableTreeNode insertMachineToTree(String name) {

		final String machineName = appendNumOfjobs(name);
		final Map<String, String[]> users = machine2UserJobs.get(name);
		DefaultMutableTreeNode tree = new DefaultMutableTreeNode(machineName);

		for(Iterator<String> it = users.keySet().iterator(); it.hasNext();){
			String username = it.next();
			tree.add(insertUserToTree(username,users.get(username)));
		}

		return tree;
	}
	
	public  String appendNumOfjobs(String name){
		// The count map holds both machine and user names; a name missing from it shows (0), and
		// web01 with 12 jobs becomes web01(12).
		final int num = numberOfJobsMap.get(name) == null ? 0 : numberOfJobsMap.get(name);
		return name + "(" + num +")";
	}
	
	public String removeNumOfNode(String name){
		// Cuts at the last (, so root(3) gives root, and a name without ( is returned as it is.
		if(!name.contains("(")) return name;
		return name.substring(0, name.lastIndexOf("("));
	}

	public String parseJobDescription(String machineName,String userName,String jobName) {

		machineName = removeNumOfNode(machineName);
		userName = removeNumOfNode(userName);
		
		Map<String, String[]> usersMap = machine2UserJobs.get(machineName);
		String[] jobs = usersMap.get(userName);
		int indexFromJobName = getIndexFromJobName(jobName);

		// The job name root_Job_3 maps to index 2 in the user's job array.
		String line = jobs[indexFromJobName];
		final String cmd = "\ncommand";
		String tmpCmdLine = "";
		// Runs of whitespace collapse to single spaces, so fields 0 to 4 are the schedule and the
		// rest is the command. For 0 5 * * 1 a.sh; b.sh, the command text a.sh; b.sh splits on ;
		// into two numbered command lines, while a single part gives one unnumbered command line.
		line = line.trim().replaceAll("\\s+", " ");
		String[] lines = line.split(" ");
		
		for(int i=5; i<lines.length; i++){
			tmpCmdLine = tmpCmdLine + lines[i] + " ";
		}
		
		String[] cmdArr = tmpCmdLine.split(";");
		
		tmpCmdLine = "";

		if(cmdArr.length == 1){
			tmpCmdLine = cmd + "	:  " + cmdArr[0];
		}
		else{
			for(int i =0; i<cmdArr.length; i++){
				tmpCmdLine = tmpCmdLine + cmd + " " +i+ "	:  "  + cmdArr[i]; 
			}
		}

		//line [0]=minutes,[1]=hours,[2]=days,[3]=month,[4]=weekday
		
		String description =	"Job name	:  " + jobName + "\n" +
		                        "Minute	:  "  + lines[0] + "\n" + 
		                        "Hour	:  "  + lines[1] + "\n" +
		                        "Day	:  "  + lines[2] + "\n" + 
		                        "Month	:  "  + lines[3] + "\n" +
		                        "Day of week	:  "  + lines[4] +  tmpCmdLine;
		return description;
	}

	public String getUserDescription(String machineName,String userName) {

		machineName = removeNumOfNode(machineName);
		userName = removeNumOfNode(userName);

		final String nodeName = "User";
		String description = m_DescriptionXMLReader.getDescriptionOfNode(nodeName);
	 
		// Variables are listed one per line after a tab indent; with none, #USER_VARIABLES#
		// becomes empty. The job count is the length of the same user's job array.
		String[] userVars = machineUserVaribles.get(machineName).get(userName);
		String vars = "";
		
		if(userVars == null || userVars.length == 0)
			vars = "";
		else{
			vars = "variables	: ";
			for(int i=0; i<userVars.length; i++)
				vars = vars + userVars[i] + "\n	  "; 
		}
		int jobsNum = machine2UserJobs.get(machineName).get(userName).length;
		
		return parseUserDescriptionParams(description, userName, jobsNum, vars);
	}

	public String getMachineDescription(String machineName) { 

		String description = m_DescriptionXMLReader.getDescriptionOfNode("Machine");

		// Passes the machine's user count and the job total the reader kept under that machine
		// name.
		return parseMachineDescriptionParams(description, machineName,
				                             machine2UserJobs.get(machineName).size(), numberOfJobsMap.get(machineName));
	}

	public Set<String> getAllMachineNames() {
		return machine2UserJobs.keySet();
	}

	public Set<String> getAllUsersForMachine(String machineName) {
		return machine2UserJobs.get(machineName).keySet();
	}

	public String getMainSummary() {
		
		StringBuilder mainSummary = new StringBuilder();
	
		OsDataImportMethodGetter dataImportMethodGetter = new OsDataImportMethodGetter();
		String dataImportMethodTitle = dataImportMethodGetter.getDataImportMethodTitle("crontab data");
		
		
		// Template pieces are joined in a fixed order after the import-method title, and the
		// #NUM_OF_…# placeholders in the joined text are then filled in one pass.
		final String joinQuery = dataImportMethodTitle +
		m_DescriptionXMLReader.getDescriptionOfNode("MainSummary") +
		m_DescriptionXMLReader.getDescriptionOfNode("MachinesNum") +
		m_DescriptionXMLReader.getDescriptionOfNode("UsersNum") + 
		m_DescriptionXMLReader.getDescriptionOfNode("JobsNum") +
		m_DescriptionXMLReader.getDescriptionOfNode("Notes");
		
		mainSummary.append(parseMainSummaryDescirptionParams(joinQuery));
		
		return mainSummary.toString();
	}

	public String getEntityDescription(String messageID) {
		
		if(messageID == null)
			return "";
		
		// Only parts 1 to 3 are read and part 0 is ignored. For example, a;web01(12);root(3)
		// yields root's user description, and a;web01(12);root(3);root_Job_1 yields root's first
		// job on web01; any other part count gives an empty string.
		String[] messagePartArray = messageID.split(";");
		String machineName;
		String userName;
		String jobName;
		String returnInfo;
		
		switch (messagePartArray.length) {
		case USER_DESCRIPTION:
			machineName = messagePartArray[1];
			userName = messagePartArray[2];
			returnInfo = getUserDescription(machineName, userName);
			break;
		case JOB_DESCRIPTION:
			machineName = messagePartArray[1];
			userName = messagePartArray[2];
			jobName = messagePartArray[3];
			returnInfo = parseJobDescription(machineName,userName,jobName);
			break;
		default:
			returnInfo = "";
		}
		
		return returnInfo;
	}
	
	private int numOfMachines() {
		return machine2UserJobs.size();
	
	}

	private int numOfUsers() {
		
		int usersNum = 0;
	
		for(Iterator<String> it = machine2UserJobs.keySet().iterator(); it.hasNext();){
			// Adds up the size of each machine's user map, so a user name found on two machines
			// counts twice.
			usersNum = usersNum + machine2UserJobs.get(it.next()).size();
		}
		
		return usersNum;
	}

	private int numOfjobs() {
		
		int jobNum = 0;
		
		for (Iterator<String> machineIt = machine2UserJobs.keySet().iterator(); machineIt.hasNext();) {
			String machineKey = machineIt.next();
			for (Iterator<String> usersIt = machine2UserJobs.get(machineKey).keySet().iterator(); usersIt.hasNext();) {
				jobNum = jobNum + machine2UserJobs.get(machineKey).get(usersIt.next()).length;
			}
		}
		
		return jobNum;
	}
	
	private String parseMainSummaryDescirptionParams(String description){
		
		// A template with no # is returned untouched; otherwise each known placeholder is replaced
		// wherever it appears.
		if(!description.contains("#"))
			return description;
			
		description = description.replace("#NUM_OF_MACHINES#",""+numOfMachines());
		description = description.replace("#NUM_OF_USERS#",""+numOfUsers());
		description = description.replace("#NUM_OF_JOBS#",""+numOfjobs());
		
		return description;
	}
	
	private String parseUserDescriptionParams(String description,String userName,int jobNum,String varsList){
		
		if(!description.contains("#"))
				return description;
		
		description = description.replace("#USER_NAME#",userName);
		description = description.replace("#NUM_OF_JOBS_PER_USER#",""+jobNum);
		description = description.replace("#USER_VARIABLES#",varsList);
		
		return description;
	}
	
	private String parseMachineDescriptionParams(String description,String machineName,int numOfUsers,int numOfjobs){
		
		if(!description.contains("#"))
			return description;
		
		description = description.replace("#MACHINE_NAME#",machineName);
		description = description.replace("#NUM_OF_USERS_PER_MACHINE#",""+numOfUsers);
		description = description.replace("#NUM_OF_JOBS_PER_MACHINE#",""+numOfjobs);
		
		return description;
	}
	
	private DefaultMutableTreeNode insertUserToTree(String userName,String[] jobs) {
		
		// A user with three jobs is labelled root(3); leaves are numbered from 1, which matches
		// getIndexFromJobName subtracting 1.
		final String userNameDisplayName = userName + "(" + jobs.length +")"; 
		DefaultMutableTreeNode tree = new DefaultMutableTreeNode(userNameDisplayName);
		
			for(int i=0; i<jobs.length; i++){
				tree.add(new DefaultMutableTreeNode(createJobName(i,userName)));
			}
		
		return tree;
	}
	
	private String createJobName(int i,String userName){
		return userName + "_Job_" + (i + 1);
	}
	
	private int getIndexFromJobName(String jobName){
		return Integer.parseInt(jobName.substring(jobName.lastIndexOf("_") + 1)) - 1;
	}
	
	public Map<String, Integer> getNumberOfJobsMap() {
		// Returns a copy, so callers cannot change the counts the labels are built from.
		return new HashMap<String,Integer>(numberOfJobsMap);
	}
}
