package com.zaldetra.ctmconvert.uc4.jobTypes;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.dataObject.entities.Attribute;
import com.zaldetra.ctmconvert.uc4.UC4Job;

import java.util.ArrayList;
import java.util.List;

/**
 * Convert UC4 Mvs General Attributes to CM MVS Job General Attributes.
 *
 */
public class MvsAttributes {
	
	/** Defines xml element which holds UC4 Job object as objects hierarchy */	
	private XmlElement element;
	
	/** Defines Uc4 Job Object */
	private UC4Job uc4Job;
	
	/**
	 * Constructor.
	 * @param element  Xml element which holds UC4 Job object as objects hierarchy.
	 * @param uc4Job Uc4 Job Object.
	 */
	public MvsAttributes(XmlElement element , UC4Job uc4Job)
	{
		this.element = element;
		this.uc4Job = uc4Job;
	}
	/**
	 * Create CM Attributes.
	 * @return List of CM Attributes 
	 */
	public List<Attribute> getAttributes(){	
		List<Attribute> ret = new ArrayList<Attribute>();
		// An existing description is kept below the original-name line, and a missing one is
		// treated as empty.
		String currentDesc = uc4Job.getAttr("DESCRIPTION");
		if(currentDesc == null){
			currentDesc = "";
		}
		// For name "JOB_A" and description "runs daily" the result is "Original UC4 name:
		// JOB_A\r\nruns daily".
		Attribute description = new Attribute("DESCRIPTION", "Original UC4 name: " +element.getAttribute("name") + "\r\n" +currentDesc);
		// TASKTYPE is always set to Job here.
		Attribute jobTaskType = new Attribute("TASKTYPE", "Job");
		ret.add(description);
		ret.add(jobTaskType);
		return ret;
	}
}
