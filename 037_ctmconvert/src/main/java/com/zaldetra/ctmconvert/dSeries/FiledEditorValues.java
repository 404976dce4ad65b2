/*
 * Holds one job's raw dSeries values, such as jobname, qualifier and userid, and builds Control-M
 * field values from them through the rules' field editor. JOBNAME is the special case. It is built
 * as jobname plus "." plus qualifier, checked by field validation, made unique when it equals the
 * parent folder name, and then cached so later calls return the same value. Other fields are
 * rebuilt on every call. Validation messages collect until clearMessages is called.
 */
package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FiledEditorValues {

	private HashMap<String, String> competitorValues;
	
	private static final List<String> editableCtmFields = List.of("JOBNAME", "APPLICATION","GROUP"
			                                                      ,"AUTHOR", "OWNER","SMART_TABLE_NAME");
	
	public static final String DSERIES_USERID = "userid";
	
	
	public static final String DSERIES_JOB_NAME = "jobname";
	
	public static final String DSERIES_APP_NAME = "appname";
	
	public static final String DSERIES_EVENT_NAME = "event name";
	
	public static final String DSERIES_QAULIFIER = "qualifier";
	
	public static final String DSERIES_SUBAPPL = "subappl";
	
	private final HashMap<String,String> validatedCTMFields = new HashMap<>();
	
	
	private final ArrayList<String> messages = new ArrayList<>();
	
	private final RulesDataSet rules;
	

	private final String parentFolderName;
	private final UniqueValueGenerator uniqueValueGenerator;
	
	public FiledEditorValues(RulesDataSet rules, String parentFolderName) {
		this.rules = rules;
		this.parentFolderName = parentFolderName;
		this.uniqueValueGenerator = new UniqueValueGenerator();
		// Calls the generator once with the folder name, so it has already seen that value before
		// getFormattedValue asks for a unique JOBNAME.
		this.uniqueValueGenerator.getUniqueValue("JOBNAME", parentFolderName);
	}
	
	public void setCompetitorValue(String field, String value) {
		// Created on first use; setCompetitorValue must be called before getCompetitorValue or
		// getFormattedValue, which read this map directly.
		if(competitorValues == null) {
			competitorValues = new HashMap<>(); 
		}
		competitorValues.put(field, value);
	}
	
	public boolean isEditableFieldForType(String ctmField, DseriesGlobals.JOB_TYPES_ENUM jobType) {
		// z/OS jobs have no editable fields, AS400 jobs lose JOBNAME and OWNER, and all other
		// types can edit the six listed fields.
		return !isAS400Field(ctmField, jobType) && !isZOSField(jobType) &&
				editableCtmFields.stream().anyMatch( editableCtmField -> editableCtmField.equals(ctmField));
	}
	
	private boolean isZOSField(DseriesGlobals.JOB_TYPES_ENUM jobType) {
		return jobType.equals(DseriesGlobals.JOB_TYPES_ENUM.ZOS);
	}

	private boolean isAS400Field(String ctmField, DseriesGlobals.JOB_TYPES_ENUM jobType) {
		return jobType.equals(DseriesGlobals.JOB_TYPES_ENUM.AS400) && (ctmField.equals("JOBNAME") || ctmField.equals("OWNER"));
	}
	
	public String getCompetitorValue(String key) {
		return competitorValues.get(key);
	}
	
	public String getFormattedValue(String ctmField) {
		// Computed through the rules on every call, including for JOBNAME.
		String preValidatedCtmField = rules.getFieldEditor().generateCTMField(ctmField, competitorValues);
		if(ctmField.equals("JOBNAME")) {
			// The JOBNAME is worked out once per instance; later calls return the cached value
			// even if competitor values change.
			if(!validatedCTMFields.containsKey(ctmField)) {
				String qualifier = competitorValues.get(DSERIES_QAULIFIER);
				String originalJobname = competitorValues.get(DSERIES_JOB_NAME);
				
				if(qualifier != null) {
					// jobname "PAYROLL" with qualifier "D1" gives "PAYROLL.D1" before validation.
					originalJobname = String.format("%s.%s", originalJobname,qualifier);
				}
				String validatedJobname = FieldValidation
						.instance()
						.validateAndReturnFixedValue("JOBNAME", originalJobname
								, true, "jobname", competitorValues.get("jobname"), messages);
				// Only an exact match with the folder name triggers renaming through the
				// generator.
				if(validatedJobname.equals(parentFolderName)) {
					
					validatedJobname = uniqueValueGenerator.getUniqueValue("JOBNAME", validatedJobname);
				}
				validatedCTMFields.put(ctmField, validatedJobname);
			}
		} else {
			// Other fields overwrite any earlier value, so they follow the current competitor
			// values.
			validatedCTMFields.put(ctmField, preValidatedCtmField);
		}
		return validatedCTMFields.get(ctmField);		
	}

	public List<String> getMessages() {
		return messages;
	}
	
	public void clearMessages() {
		messages.clear();
	}
}
