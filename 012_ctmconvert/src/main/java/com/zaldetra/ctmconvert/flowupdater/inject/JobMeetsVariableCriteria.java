/*
 * Decides whether a stored data entity is a job whose XML holds a VARIABLE element matching both
 * criteria. The entity must have data type "JOB" and carry JobData; then the job element's
 * VARIABLE elements are scanned for one whose NAME contains criteriaField and whose VALUE contains
 * criteriaValue.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.dataObject.Data;
import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.flowupdater.data.JobData;

import java.util.List;
import java.util.Map;

public class JobMeetsVariableCriteria implements FlowUpdaterJobMeetCriteria {
	private String criteriaValue;
	private String criteriaField;

	/**
	 * The value comes before the field here, the reverse of how the two are used in matching, so
	 * callers must keep this argument order.
	 */
	public JobMeetsVariableCriteria(String criteriaValue, String criteriaField) {
		this.criteriaField = criteriaField;
		this.criteriaValue = criteriaValue;
	}


	@Override
	public boolean isJobMeetCriteria(DataEntity dataEntity) {

		if (!dataEntity.getDataType().equals("JOB")) {
			return false;
		}

		Data data = dataEntity.getData();

		if (!(data instanceof JobData)) {
			return false;
		}

		JobData jobData = (JobData) data;

		return variableMatch(jobData, criteriaValue, criteriaField);
	}

	/**
	 * Both substring tests must hold on the same element, and the first such element returns true.
	 * For example, NAME "APP_ENV" with VALUE "prod-eu" matches field "APP" and value "prod". An
	 * empty criteria string matches any name or value.
	 */
	private boolean variableMatch(JobData jobData, String criteriaValue, String criteriaField) {

		XmlElement jobElement = jobData.getJobXmlElement();

		List<XmlElement> varElemets = jobElement.getAllDecnedElementByName("VARIABLE");

		for (XmlElement varElement : varElemets) {
			Map<String, String> variableAttributes = varElement.getAttributes();

			String varName = variableAttributes.get("NAME");
			boolean variableNameMatch = varName.contains(criteriaField);

			String varValue = variableAttributes.get("VALUE");
			boolean variableValueMatch = varValue.contains(criteriaValue);

			if (variableNameMatch && variableValueMatch) {
				return true;
			}
		}

		return false;

	}

	/**
	 * getReplaceCriteria returns the name part and getSearchCriteria the value part.
	 */
	@Override
	public String getReplaceCriteria() {
		return criteriaField;
	}

	@Override
	public String getSearchCriteria() {
		return criteriaValue;
	}

}
