/*
 * Counts the workspace's jobs per job type and writes the counts into a JSON response as an array
 * of objects with "type" and "counter" keys. Only CtmBaseEntity jobs that have a parent folder are
 * counted. Counts accumulate in an instance field, so calling sortJobsByKind twice on one instance
 * adds to the earlier totals.
 */
package com.zaldetra.ctmconvert.builderutils;

import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;
import com.zaldetra.ctmconvert.workspace.Workspace;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalculateJobTypes {

	/**
	 * Map of the calculated and not-sorted-yet job types
	 */
	private HashMap<String, Integer> jobTypeResult = new HashMap<>();

	/**
	 * This function decides and manages each job type by it counter.
	 */
	public void sortJobsByKind(Workspace workspace, JSONObject jsonResponse) {
		List<IWorkspaceEntity> list = workspace.getJobsList();
		CtmBaseEntity ctmJob;

		for (IWorkspaceEntity jobEntity : list) {
			ctmJob = null;
			if (jobEntity instanceof CtmBaseEntity) {
				ctmJob = (CtmBaseEntity) jobEntity;

				if (ctmJob.getParentFolder() != null) {
					String typeJob = ctmJob.getAttribute("APPL_TYPE");

					// A missing APPL_TYPE counts as "Dummy"; OS and FILE_TRANS keep their type;
					// any other type is replaced by APPL_FORM, which may itself be null and then
					// becomes a null key.
					if (typeJob == null)
						typeJob = "Dummy";
					else if (typeJob.equals("OS") || typeJob.equals("FILE_TRANS"))
						;
					else
						typeJob = ctmJob.getAttribute("APPL_FORM");

					// A first job of a type starts at 1; later ones raise the count, e.g. three OS
					// jobs give OS → 3.
					if (!jobTypeResult.containsKey(typeJob))
						jobTypeResult.put(typeJob, 1);
					else {
						Integer counter = jobTypeResult.get(typeJob);
						jobTypeResult.put(typeJob, ++counter);
					}
				}
			}
		}

		// Runs before the array is built, so FILE_TRANS jobs appear under the label "File
		// Transfer".
		changingKeyName();
		JSONArray result = new JSONArray();

		// HashMap iteration order, so array entries come in no fixed order.
		for (Map.Entry<String, Integer> entry : jobTypeResult.entrySet()) {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("type", entry.getKey());
			jsonObj.put("counter", new Integer(entry.getValue()));
			result.put(jsonObj);
		}

		jsonResponse.put("jobTypeResult", result);
	}

	/**
	 * Renames the technical FILE_TRANS key to "File Transfer"
	 */
	private void changingKeyName() {
		if (jobTypeResult.containsKey("FILE_TRANS")) {
			Integer numJobs = jobTypeResult.remove("FILE_TRANS");
			jobTypeResult.put("File Transfer", numJobs);
		}
	}

}
