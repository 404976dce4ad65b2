/*
 * Builds the WRN1012 warning parameters for a job's dependency on a variable and hands them to a
 * caller-supplied updater. reportVarDepMessage gets the list from getParametersList, which looks
 * up the dependency's VARMST_ID through the supplied getter, then passes the job id and list to
 * the updater; the reporter keeps no state beyond these two functions.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class VariableDepMsgReporter {
	public static final String MISSING_VARIABLE_NAME_HEADER = "missing variable name";
	public static final String NON_EXISTING_VARIABLE = "non-existing variable";
	private Function<Integer, AttrHolderList> varmstRecordGetter;
	private BiConsumer<Integer, List<String>> jobMessagesUpdater;

	public VariableDepMsgReporter(Function<Integer, AttrHolderList > varmstRecordsGetter, BiConsumer<Integer, List<String> > msgUpdater) {
		this.varmstRecordGetter = varmstRecordsGetter;
		this.jobMessagesUpdater = msgUpdater;
	}

	/**
	 * Order is code, variable name, id as text, job name; e.g. id 7 with one record named X gives
	 * [WRN1012, X, 7, jobName].
	 */
	List<String> getParametersList(String jobName, JobDep dep) {
		List<String> messageParametersList = new ArrayList<String>();
		messageParametersList.add("WRN1012");

		Integer dependantVariableId = dep.getAttrAsInt("VARMST_ID");

		AttrHolderList var_list = this.varmstRecordGetter.apply(dependantVariableId);
		// Stays NON_EXISTING_VARIABLE when the getter returns null or an empty list.
		String variableName = NON_EXISTING_VARIABLE;

		if (var_list != null) {
			// the last record with this id determines the reported name
			for (IAttrHolder var : var_list) {
				variableName = var.getAttr("VARMST_NAME");
				if (null == variableName) {
					variableName = MISSING_VARIABLE_NAME_HEADER;
				}
			}
		}
		messageParametersList.add(variableName);
		// A missing VARMST_ID is reported as "0".
		messageParametersList.add(dependantVariableId== null?"0":dependantVariableId.toString());
		messageParametersList.add(jobName);
		return messageParametersList;
	}

	public void reportVarDepMessage(String ctmJobname, JobDep dep, int jobId) {
		List<String> messageParametersList = getParametersList(ctmJobname, dep);
		this.jobMessagesUpdater.accept(jobId, messageParametersList);
	}

}
