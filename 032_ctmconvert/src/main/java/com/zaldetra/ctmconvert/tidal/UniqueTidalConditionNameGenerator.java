package com.zaldetra.ctmconvert.tidal;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each source/target job ID pair one stable condition name, numbering pairs whose job names
 * coincide.
 */
public class UniqueTidalConditionNameGenerator {
	private Map<String, String> mapJobID;
	private Map<String, String> mapJobName;
	private final String  ZERO="0";

	public UniqueTidalConditionNameGenerator() {
		mapJobID= new HashMap<String, String>();
		mapJobName= new HashMap<String, String>();
	}

	/**
	 * Get unique condition name.
	 * @param job1Id   Job ID of source job of dependency.
	 * @param job2Id   Job ID of target job of dependency.
	 * @param sourceJobName   Source job name
	 * @param targetJobName   Target job name
	 * @return a unique and correct condition name. Format: <source_job_name>-TO-<target_job_name> or
	 * <source_job_name>-TO-<target_job_name>_<number>, if the same dependency exists  for different pairs of
	 * job IDs.
	 */
	public String getUniqueConditionName(String job1Id, String job2Id, String sourceJobName, String targetJobName) {
		String uniqueId= job1Id + "-TO-" + job2Id;
		String condName = sourceJobName + "-TO-" +  targetJobName;
		String suffix= null;

		// A pair already seen gets back the same name; ZERO marks a name that was issued without a
		// suffix.
		if((suffix=mapJobID.get(uniqueId))==null)
			return  generateConditionName( uniqueId, condName);

		//entry found
		if(suffix.equals(ZERO) ) // No need to add the suffix
			return  condName;
		else
			return  condName + "_" + suffix;   }

	private String generateConditionName(String uniqueId, String condName) {
		String suffix= null;
		String strCount="";

		// Counts per job-name pair. Example: first ID pair A-TO-B gets "A-TO-B", a second ID pair
		// with the same names gets "A-TO-B_1", a third "A-TO-B_2".
		if((suffix=mapJobName.get(condName))==null) {
			mapJobName.put(condName,ZERO);  //this is first condition, do not need suffix
			mapJobID.put(uniqueId, ZERO);
			return condName;
		}
		else {  // increase the count
			int count=Integer.valueOf(suffix);
			strCount=String.valueOf(count+1);
			mapJobName.put(condName, strCount);
			mapJobID.put(uniqueId, strCount);
			return condName + "_" + strCount;
		}
	}
}
