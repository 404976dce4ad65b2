/*
 * Builds a converted name by letting the rules' field editor generate the named field, and answers
 * the editor's source-field queries from the given cpu and job ID.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.rules.FieldEditor;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

public class NameBuilderByFiedsEditor  {
	private RulesDataSet rules;

	public NameBuilderByFiedsEditor(RulesDataSet rules) {
		this.rules = rules;
	}
	
	public String buildNameAccordingFieldsEditor(String fieldName, String cpu, String jobId ) {
		String convertedJobName = rules.getFieldEditor().generateCTMField(fieldName, new FieldEditor.SourceFieldGetter() {
			@Override
			public String getField(String fieldName) {
				// JOBNAME and FOLDER_NAME both resolve to jobId and CPU to cpu,
				// case-insensitively; any other field yields an empty string.
				String toRet = "";
				if (fieldName.equalsIgnoreCase("JOBNAME")|| fieldName.equalsIgnoreCase("FOLDER_NAME")){
					toRet = jobId;
				} else {
					if (fieldName.equalsIgnoreCase("CPU")) {
						toRet=cpu;
					}
				}
				return toRet;
			}
		});
		return convertedJobName;
	}

}
