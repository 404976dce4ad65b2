package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectProcessFlow;

/**
 * Builds condition names from the CONDITION_CONVENTION_FORMAT rule of the job's rules.
 */
public class ConditionFormat {

	/**
	 * Attribute that holds the predecessor's line number in a process-flow record.
	 */
	static final String PRE_PRE_LNR = "pre_PreLnr";

	private UC4Job uc4Job = null;

	public ConditionFormat(UC4Job uc4Job) {
		this.uc4Job = uc4Job;
	}

	/**
	 * Build the condition name based on the Condition format in the rules
	 *
	 * @param processFlow
	 * @param preRecord
	 *
	 * @return Condition name
	 */
	public String buildConditionName(UC4ObjectProcessFlow processFlow, IAttrHolder preRecord) {

		// condition name placeholder values
		String JOBP_NAME_value = null;
		String FROM_JOB_value = null;
		String TO_JOB_value = null;
		String STATUS_value = null;
		String LNR_value = null;

		// The rule can use {JOBP_NAME}, {FROM_JOB}, {TO_JOB}, {STATUS} and {LNR}; any other text
		// is kept as written.
		String format = uc4Job.getRules().getStringRule("UC4 rules", "CONDITION_CONVENTION_FORMAT", "FORMAT");
		String conditionName = format;

		// check if JOBP_NAME substitution required
		if (format.contains("{JOBP_NAME}")) {

			// The process-flow name is taken from the parent job.
			JOBP_NAME_value = uc4Job.getParent().getJobName();
		}

		if (format.contains("{FROM_JOB}")) {
			// find the "from" node to get its name
			IAttrHolder fromJobRec = processFlow.getPreRecByLnr(preRecord.getAttr(PRE_PRE_LNR));

			// If the predecessor is not found, {FROM_JOB} is left in the name and WRN8021 is
			// reported.
			if (fromJobRec != null)
				FROM_JOB_value = uc4Job.getUniqueJobName(fromJobRec);
			else {
				// should not occur but just in case, do not substitute
				FROM_JOB_value = "{FROM_JOB}";
				Reporter.addMessage(uc4Job.getMessages(), "WRN8021",uc4Job.generateUniqueID(),  new String[] { "{FROM_JOB}", "from" }); }
		}


		if (format.contains("{TO_JOB}")) {
			// The target record is looked up by the "pre" and "parent_Lnr" attributes together.
			IAttrHolder toJobRec = processFlow.getPreRecByIdnrAndLnr(preRecord.getAttr("pre"),
													   preRecord.getAttr("parent_Lnr"));

			// As with the source, a missing target keeps {TO_JOB} in the name and reports WRN8021.
			if (toJobRec != null)
				TO_JOB_value = uc4Job.getUniqueJobName(toJobRec);
			else {
				TO_JOB_value = "{TO_JOB}";
				Reporter.addMessage(uc4Job.getMessages(), "WRN8021",uc4Job.generateUniqueID(), new String[] { "{TO_JOB}", "to" }); }
		}

		// STATUS
		if (format.contains("{STATUS}"))
			STATUS_value = preRecord.getAttr("pre_When");

		// LNR
		if (format.contains("{LNR}"))
			LNR_value = preRecord.getAttr("pre_PreLnr");

		// replace the condition format parameters with their appropriate values
		if (JOBP_NAME_value != null)
			conditionName = conditionName.replace("{JOBP_NAME}", JOBP_NAME_value);

		//replace the condition format parameters with their appropriate values
		if (FROM_JOB_value != null)
			conditionName = conditionName.replace("{FROM_JOB}", FROM_JOB_value);

		//replace the condition format parameters with their appropriate values
		if (TO_JOB_value != null)
			conditionName = conditionName.replace("{TO_JOB}", TO_JOB_value);

		//replace the condition format parameters with their appropriate values
		if (STATUS_value != null)

			conditionName = conditionName.replace("{STATUS}", STATUS_value);

		// replace the condition format parameters with their appropriate values
		if (LNR_value != null)
			conditionName = conditionName.replace("{LNR}", LNR_value);

		// For example, format "{FROM_JOB}-{TO_JOB}-{STATUS}" with A, B and ENDED_OK gives
		// "A-B-ENDED_OK" before COND_NAME validation, which may still change it.
		return  uc4Job.getFieldValidation().validateAndReturnFixedValue("COND_NAME", conditionName);
	}

	/**
	 * Build the condition name for out external dependency based on the Condition format in the rules
	 *
	 * @param external_entity_name
	 * @param dependencyName
	 *
	 * @return Condition name
	 */
	public String buildConditionNameForOutExternalDependency(String external_entity_name, String dependencyName) {
		// The dependency name takes the place of the status in the external condition name.
		String conditionName = buildCodNameForXTRNL(external_entity_name, dependencyName);
		return conditionName;
	}

	/**
	 * Build the condition name for in external dependency based on the Condition format in the rules
	 *
	 * @param processFlow
	 * @param preRecord
	 *
	 * @return Condition name
	 */
	public String buildConditionNameForInExternalDependency(UC4ObjectProcessFlow processFlow, IAttrHolder preRecord) {

		// The external entity is the task at the predecessor's line number.
		String external_entity_name = processFlow
				.getTaskObjectByLnr(preRecord.getAttr(PRE_PRE_LNR));

		String format = uc4Job.getRules().getStringRule("UC4 rules", "CONDITION_CONVENTION_FORMAT", "FORMAT");

		// check if TO_JOB substitution required
		if (format.contains("{TO_JOB}")) {
			// When the format contains {TO_JOB}, the current job's name is used in place of the
			// status and no warning is issued.
			String toJob = uc4Job.getObj().getName();
			String conditionName = buildCodNameForXTRNL(external_entity_name, toJob);
			return conditionName;

		} else {

			String status = preRecord.getAttr("pre_When");
			String conditionName = buildCodNameForXTRNL(external_entity_name, status);

			// Any status other than ENDED_OK or empty (case-insensitive) raises WRN8011, because
			// the name then carries that raw status.
			if (!status.equalsIgnoreCase("ENDED_OK") && !status.equalsIgnoreCase(""))
				Reporter.addMessage(uc4Job.getMessages(), "WRN8011",uc4Job.generateUniqueID(), new String[] { external_entity_name, status, conditionName });

			return conditionName;
		}
	}

	/**
	 * Build condition name for external dependency based on the Condition format in the rules
	 *
	 * @param external_entity_name
	 * @param status
	 *
	 * @return Condition name
	 */
	private String buildCodNameForXTRNL(String external_entity_name, String status) {
		String prefix = uc4Job.getRules().getStringRule("UC4 rules", "CONDITION_CONVENTION_FORMAT", "PREFIX");
		String suffix = uc4Job.getRules().getStringRule("UC4 rules", "CONDITION_CONVENTION_FORMAT", "SUFFIX");
		String delimiter = uc4Job.getRules().getStringRule("UC4 rules", "CONDITION_CONVENTION_FORMAT", "DELIMITER");
		// A delimiter is added only next to a non-empty prefix or suffix, so with no prefix or
		// suffix the name starts "<XTRNL>_".
		if (!prefix.equals(""))
			prefix = prefix + delimiter;
		if (!suffix.equals(""))
			suffix = delimiter + suffix;

		// For example prefix "P", delimiter "-", no suffix, entity "E" and status "OK" give
		// "P-<XTRNL>_E-OK"; the "_" after <XTRNL> never changes.
		String conditionName = prefix + "<XTRNL>" + "_" + external_entity_name + delimiter + status
				+ suffix;

		conditionName = uc4Job.getFieldValidation().validateAndReturnFixedValue("COND_NAME", conditionName);

		return conditionName;
	}


	/**
	 * Build the condition name for Filewatcher based on the Condition format in the rules
	 *
	 * @return Condition name
	 */
	public String buildConditionNameForFileWatcher() {

		String prefix = uc4Job.getRules().getStringRule("UC4 rules", "CONDITION_CONVENTION_FORMAT", "PREFIX");
		String suffix = uc4Job.getRules().getStringRule("UC4 rules", "CONDITION_CONVENTION_FORMAT", "SUFFIX");
		String delimiter = uc4Job.getRules().getStringRule("UC4 rules", "CONDITION_CONVENTION_FORMAT", "DELIMITER");
		// Unlike the external names, delimiters are always added here. If upUniqueNumber() returns
		// 3 for job J, with delimiter "-" and no prefix or suffix, the name is
		// "-FileWatcher3-J-OK-".
		String conditionName = prefix + delimiter + "FileWatcher" + uc4Job.upUniqueNumber() + delimiter + uc4Job.getObj().getName() + delimiter + "OK" + delimiter + suffix;


		conditionName = uc4Job.getFieldValidation().validateAndReturnFixedValue("COND_NAME", conditionName);
		return conditionName;
	}

}
