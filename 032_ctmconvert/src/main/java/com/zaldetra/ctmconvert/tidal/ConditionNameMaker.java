/*
 * Builds condition names for job dependencies, choosing between two naming schemes by the
 * ConvertToFormat rule. buildCondName stores the dependency in a field, rereads the rule, then
 * calls condJobAToJobBFormat for the source-to-target format or condJobStatus otherwise. Both
 * public builders read that field, so buildCondName must have run before either is called
 * directly. In each scheme the dependency type picks the layout: 1 is job status, 2 is file, 3 is
 * variable, and any other type gets a marker naming it.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

public class ConditionNameMaker {
    private JobDep jobDep; //set by buildCondName method
    private UniqueTidalConditionNameGenerator uniqueTidalConditionNameGenerator = new UniqueTidalConditionNameGenerator();
    private RulesDataSet m_rules;
    private String convertFormat;
    
    public ConditionNameMaker(RulesDataSet rules) {
        m_rules = rules;
        getConvertFormat();
    }
    
    private void getConvertFormat() {
        convertFormat = m_rules.getStringRule("Tidal rules", new String[]{"ConvertToFormat"});
    }
    
    /**
     * Keeps the first length characters. Example: a 130-character name with length 123 loses its
     * last 7.
     */
    private String trimString(String jobName, int length) {
        if (jobName.length() > length) {
            jobName = jobName.substring(0, length);
        }
        return jobName;
    }
    
    public String buildCondName(JobDep jobDep){
        this.jobDep = jobDep;
        
        // Reread on every call, so each call uses the rule value current at that moment, not only
        // the one read in the constructor.
        getConvertFormat();
        if (convertFormat.equals("{Job/Folder Name}-TO-{TargetJob:Job/Folder Name}")) {
            return condJobAToJobBFormat(jobDep.getSourceName(), jobDep.getTargetName(), jobDep.getSourceJobID(), jobDep.getTargetJobID());
        }
        return condJobStatus();
    }
      
    public String condJobAToJobBFormat(String sourceJobName, String targetJobName, String sourceId, String targetId) {
        StringBuilder buffer = new StringBuilder();
        
        String condName = "";
        int chars2keep = 256;	
        // Only types 1 and 2 go through the unique-name generator. Type 3 and the default build a
        // fixed "<depID>_..." string.
        switch (jobDep.type()){
        	case 1://JOB STATUS DEPENDENCY
        		chars2keep = 123;
        		sourceJobName = trimString(sourceJobName, chars2keep);
        		targetJobName = trimString(targetJobName, chars2keep);
        		condName = uniqueTidalConditionNameGenerator.getUniqueConditionName(sourceId, targetId, sourceJobName, targetJobName);
	            // Single quotes, pipes and double quotes also become underscores. This is a
	            // one-for-one swap after trimming, so the length stays the same.
	            condName = condName.replaceAll("[ '\\(\\)|\"]", "_"); // Replace space character '(' ')'
	            buffer.append(condName);
        		break;
        		
        	case 2://FILE DEPENDENCY
        		// Implemented for FW dep type
        		int targetID = jobDep.getAttrAsInt("JOBMST_ID");
        		IAttrHolder iAttrHolder = Jobmst.instance().getAttrbyJobID(targetID);
        		String depId = String.valueOf(jobDep.getJobDepID()) + "_";
        		
        		// When no job is found, the caller's names are passed on untrimmed. Otherwise the
        		// source becomes, for example, "FW-LOAD_77" for target LOAD and dependency 77.
        		if (iAttrHolder != null) {
        			chars2keep = 123;
        			targetJobName = iAttrHolder.getAttr("JOBMST_NAME");
        			sourceJobName = "FW-" + targetJobName + "_" + String.valueOf(jobDep.getJobDepID());
	        		sourceJobName = trimString(sourceJobName, chars2keep);
	        		targetJobName = trimString(targetJobName, chars2keep);
	        	}
	        	condName = uniqueTidalConditionNameGenerator.getUniqueConditionName(depId, String.valueOf(targetID), sourceJobName, targetJobName);
	            condName = condName.replaceAll("[ '\\(\\)|\"]", "_"); // Replace space character '(' ')'
	            buffer.append(condName);
        		break;
        		
        	case 3://VARIABLE DEPENDENCY
        		buffer.append(String.valueOf(jobDep.getJobDepID()) + "_");
        		buffer.append("VARIABLE_DEP_");
	            buffer.append(jobDep.getAttr("VARMST_ID"));
        		break;
        	
        	default:
        		buffer.append(String.valueOf(jobDep.getJobDepID()) + "_");
        		buffer.append("UNSUPPORTED_DEP_TYPE_");
	            buffer.append(jobDep.type());
        		break;
        }
        
        return buffer.toString();
    }
    
    public String condJobStatus(){
        StringBuilder buffer = new StringBuilder();
        buffer.append(String.valueOf(jobDep.getJobDepID() )+ "_");
        switch (jobDep.type()){
        	case 1://JOB STATUS DEPENDENCY
        		int job_depending_on = jobDep.dependencyJobId();
        		String jobName = "unknown_jobname";
	            
	            try {
	                // A null lookup result makes getAttr throw NullPointerException. That
	                // exception is swallowed, so the name stays "unknown_jobname".
	                jobName = Jobmst.instance().getAttrbyJobID( job_depending_on ).getAttr("JOBMST_NAME");
	            } catch (NullPointerException e){}
	            
				String job_depending_on_str = "_" + String.valueOf(job_depending_on);
				
				// The job name gets what is left of 256 after the type prefix and the "_<id>"
				// suffix. Example: a 10-character prefix and id 1234 ("_1234", 5 characters) leave
				// 241. The leading "<depID>_" is not subtracted.
				int chars2keep = 256;
				JobDep.JobDepType jobDepType = jobDep.getJobDepType();
				String prefix =  String.format("%s_",jobDepType.toString());
				buffer.append(prefix);
				chars2keep -= prefix.length();
				chars2keep -= job_depending_on_str.length();
				
				// trim condition name to char limit
				
				if (jobName.length() > chars2keep){
				  jobName = jobName.substring(0, chars2keep);
				}
	           
	            jobName = jobName.replaceAll("[ '\\(\\)|\"]", "_"); // Replace space character '(' ')'
	            buffer.append(String.format("%s%s", jobName, job_depending_on_str));
	            
        		break;
        	// Layout is "<depID>_FILE_DEP_<ownerJobId>_<name>_<JOBDEP_FILETYPE>_", with no
        	// trimming or character replacement. It names the owning job, whereas type 1 names the
        	// job depended on.
        	case 2://FILE DEPENDENCY
        		int fileDepJobID = jobDep.ownerJobId();
        		String fileDepJobName = "unknown_jobname";
	            
	            try {
	                fileDepJobName = Jobmst.instance().getAttrbyJobID( fileDepJobID ).getAttr("JOBMST_NAME");
	            } catch (NullPointerException e){}
	            
				String fileDepJobIDStr = "_" + String.valueOf(fileDepJobID);				
				buffer.append("FILE_DEP");
				buffer.append(fileDepJobIDStr);
				buffer.append("_");
				buffer.append(fileDepJobName);
				buffer.append("_");
				buffer.append(jobDep.getAttr("JOBDEP_FILETYPE"));
				buffer.append("_");// Suffix of file dependency
				
				break;
        	case 3://VARIABLE DEPENDENCY
        		buffer.append("VARIABLE_DEP_");
        		buffer.append(jobDep.getAttr("VARMST_ID"));
				
				break;
        	default:
        		buffer.append("UNSUPPORTED_DEP_TYPE_");
	            buffer.append(jobDep.type());
            
        }
        
        return buffer.toString();
    }
}
