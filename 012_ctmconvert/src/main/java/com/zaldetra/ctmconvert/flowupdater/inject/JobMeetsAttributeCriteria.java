/*
 * Decides whether a JOB data entity matches a search. criteriaField selects the attribute to
 * inspect, and the match succeeds when that attribute's value contains criteriaValue as a
 * substring. Command, File Name, File Path and Embedded Script also require a task type or an
 * inline-script flag. Every other field label is translated to an attribute name through a fixed
 * table. Non-JOB entities never match.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.dataObject.Data;
import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.IAttribute;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public class JobMeetsAttributeCriteria implements FlowUpdaterJobMeetCriteria
{
	public String criteriaField;
	public String criteriaValue;
	private attributeContainsPredicate predicate;

	@Override
	public String toString()
	{
		return "FlowUpdaterJobMeetCriteria [criteriaField=" + criteriaField + ", criteriaValue="
				+ criteriaValue + "]";
	}

	/**
	 * Matches an attribute whose name equals the given field and whose value contains the outer
	 * criteriaValue; e.g. with criteriaValue "adm", an OWNER value of "sysadmin" matches.
	 */
	private final class attributeContainsPredicate implements Predicate<IAttribute>
	{
		private String field;

		public attributeContainsPredicate(String field)
		{
			this.field = field;
		}

		@Override
		public boolean test(IAttribute attribute)
		{
			boolean isFieldEquals = attribute.getName().equals(field);
			boolean isAttributeContains = attribute.getValue().contains(criteriaValue);
			return isFieldEquals && isAttributeContains;
		}
	}

	private Map<String, String> mapGuiFieldToXmlAttribute = new HashMap<>();

	public JobMeetsAttributeCriteria(String criteriaField, String criteriaValue)
	{
		this.criteriaField = criteriaField;
		this.criteriaValue = criteriaValue;
		fillMapFieldToAttribute();
	}

	private void fillMapFieldToAttribute()
	{
		mapGuiFieldToXmlAttribute.put("Description", "DESCRIPTION");
		mapGuiFieldToXmlAttribute.put("Application", "APPLICATION");
		mapGuiFieldToXmlAttribute.put("Sub Application", "GROUP");
		mapGuiFieldToXmlAttribute.put("Run As", "OWNER");
		mapGuiFieldToXmlAttribute.put("Host/Host Group", "NODEID");
		mapGuiFieldToXmlAttribute.put("Parent Folder", "PARENT_FOLDER");
		mapGuiFieldToXmlAttribute.put("Job Name", "JOBNAME");
		mapGuiFieldToXmlAttribute.put("Created By", "AUTHOR");
	}

	@Override
	public boolean isJobMeetCriteria(DataEntity data)
	{
		if(!data.getDataType().equals("JOB")){
			return false;
		}
		switch (criteriaField)
		{
		case "Command":
			if (isCommandJob(data))
			{
				return true;
			}
			else
				return false;
		// "File Name" searches MEMNAME and "File Path" MEMLIB, both only for TASKTYPE Job.
		case "File Name":
			if (isScriptJob(data))
			{
				return true;
			}
			else
				return false;
		// Requires USE_INSTREAM_JCL set to Y before the INSTREAM_JCL value is searched.
		case "Embedded Script":
			if (isEmbeddedScriptJob(data))
			{
				return true;
			}
			else
				return false;

		case "File Path":
			if (isTaskType(data, "Job") && containAtrribute(data, "MEMLIB"))
			{
				return true;
			}
			else
				return false;
		default:
		{
			// A label that is not in the table yields null, and no attribute name equals null, so
			// such labels never match.
			String AttributeName = mapGuiFieldToXmlAttribute.get(criteriaField);
			return containAtrribute(data, AttributeName);
		}
		}
	}

	private boolean isEmbeddedScriptJob(Data data)
	{
		if (data.getAttributes().hasAttribute("USE_INSTREAM_JCL", "Y"))
		{
			return containAtrribute(data, "INSTREAM_JCL");
		}
		else
			return false;
	}

	private boolean isScriptJob(Data data)
	{
		if (isTaskType(data, "Job"))
		{
			return containAtrribute(data, "MEMNAME");
		}
		else
			return false;
	}

	private boolean isCommandJob(Data data)
	{
		if (isTaskType(data, "Command"))
		{
			String cmdline = "CMDLINE";
			boolean containAtrribute = containAtrribute(data,cmdline);
			return containAtrribute;
		}
		else
			return false;
	}

	private boolean containAtrribute(Data data, String field)
	{
		// Builds a new predicate on each call and stores it in the field, so the field only holds
		// the one from the latest check.
		predicate = new attributeContainsPredicate(field);
		return data.getAttributes().hasAttribute(predicate);
	}

	/**
	 * getReplaceCriteria returns the field label, and getSearchCriteria returns the value being
	 * searched for.
	 */
	@Override
	public String getReplaceCriteria()
	{
		return criteriaField;
	}

	@Override
	public String getSearchCriteria()
	{
		return criteriaValue;
	}

	private boolean isTaskType(Data data, String taskType)
	{
		return data.getAttributes().hasAttribute("TASKTYPE", taskType);
	}
}
