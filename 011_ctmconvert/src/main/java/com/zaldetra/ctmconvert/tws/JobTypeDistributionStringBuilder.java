/*
 * Renders a job-type summary: a dashed header, one line per displayed entry made by filling in the
 * template's placeholders, then a blank line and a fixed note.
 */
package com.zaldetra.ctmconvert.tws;

import java.util.List;

public class JobTypeDistributionStringBuilder {
	static final String ORIGINAL_JOB_TYPE = "#ORIGINAL_JOB_TYPE#";
	static final String JOBS_AMOUNT = "#JOBS_AMOUNT#";
	static final String TARGET_JOB_TYPE = "#TARGET_JOB_TYPE#";
	private String template;
	public JobTypeDistributionStringBuilder(String template) {
		this.template = template;
	}
	
	/**
	 * Each placeholder is replaced wherever it occurs, so "#ORIGINAL_JOB_TYPE#: #JOBS_AMOUNT# ->
	 * #TARGET_JOB_TYPE#" with UNIX, 5 and OS gives "UNIX: 5 -> OS"; entries whose shouldDisplay is
	 * false are left out.
	 */
	public String buildJobTypeDistribution(List<TwsAssessmentJobTypeData> jobTypesDataList) {
		StringBuilder toRet = new StringBuilder();
		toRet.append("------------------------------");
		toRet.append("\n");
		for (TwsAssessmentJobTypeData jobTypeData : jobTypesDataList) {
			if (jobTypeData.shouldDisplay()) {
				String line = template;
				line = line.replace(ORIGINAL_JOB_TYPE, jobTypeData.originalType);
				line = line.replace(JOBS_AMOUNT, Integer.toString(jobTypeData.amount));
				line = line.replace(TARGET_JOB_TYPE, jobTypeData.targetType);
				
				toRet.append(line);
				toRet.append("\n");
			}
		}
		toRet.append("\n");
		toRet.append("Note:\nThe number of Control-M jobs that will be created after conversion can be larger than the number of TWS Jobs found in the input data,\nas in Control-M we create a job for each TWS job instance.");
		return toRet.toString();
	}

	
}
