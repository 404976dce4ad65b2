package com.zaldetra.ctmconvert.jp1.dependencies;

import com.zaldetra.ctmconvert.rules.RulesDataSet;

public class Jp1DependencyRules implements DependencyRules {
	
	private RulesDataSet conversionRules;
	
	public Jp1DependencyRules(RulesDataSet conversionRules) {
		this.conversionRules = conversionRules;
	}	
    
    /**
     * The rule is looked up again on every call. Any other configured value, including null,
     * selects the status-style names.
     */
    @Override
	public boolean isJobAToJobBCondition(){
		String jp1ConditionName = conversionRules.getStringRule("JP1_rules", new String[] {
				"CONDITION_NAME" });	
		return ("CID<Unique Number>@JOBA-TO-JOBB").equals(jp1ConditionName);
	}
	
	@Override
	public boolean needToCleanUp(){
		boolean delCond = false;
		// CLEAN_UP_CONDITIONS is read only in JobA-to-JobB mode; otherwise cleanup is always
		// false.
		if ( isJobAToJobBCondition() ) {
			delCond = conversionRules.getBooleanRule("JP1_rules", new String[] { "CLEAN_UP_CONDITIONS" });		 
		}
		return delCond;
	}
	
	/**
	 * Create the name of the operation defined according to user definition.
	 */
	private String buildConditionName(JobsCondition action){
		String conditionName;
		if (isJobAToJobBCondition()) {
            conditionName = buildConditionJobAToJobB(action);
		} else {
            conditionName = buildConditionStatus(action);
		}
		return conditionName;
	}
	
	/**
	 * @return The name of JA to JB operation
	 * CID<Unique Number the ID of the jobA>@<JOBA_NAME>-TO-<JOBB_NAME>
	 */
	private String buildConditionJobAToJobB(JobsCondition action){
		// Example: ID 12, jobA "A", jobB "B" gives "CID12@A-TO-B".
		return "CID"+action.getJobA_Id()+"@"+action.getJobA()+"-TO-"+action.getJobB();
	}
	
	/**
	 * @return The name of Status Determine if Operation
	 * CID<Unique Number>@<JOBA_NAME>-ENDED-<STATUS>
	 */
	private String buildConditionStatus(JobsCondition action){
		
		// Example: ID 12, jobA "A", ended OK gives "CID12@A-ENDED-OK"; otherwise the suffix is
		// "NOTOK".
		return "CID"+action.getJobA_Id()+"@"+action.getJobA()+"-ENDED-"+getStatusValue(action.getIsOkStatus());
	}
	
	private String getStatusValue(boolean endStatus){
		return  (endStatus) ? "OK" : "NOTOK";
	}
	
	@Override
	public String getConditionNameAndStatus(JobsCondition action){
		String name = buildConditionName(action);

		return name;
	}
}
