/*
 * Builds a description for each task in the given map, keyed by the same task name. Header names
 * are taken from the attribute holder's comma-separated CSV header. Each non-empty attribute is
 * formatted by DescriptionGetter for the given source. Each call replaces the map field and
 * returns that new map.
 */
package com.zaldetra.ctmconvert.dollar_universe.assessmentreport;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseTaskAttributes;

import java.util.HashMap;
import java.util.Map;

public class TasksDescriptionGetter {

	private Map<String, String> map;
	private DescriptionGetter descriptionGetter;
	
	public TasksDescriptionGetter(){
		descriptionGetter = new DescriptionGetter();
	}
	
	public Map<String, String> getDescription(Map<String, DollarUniverseTaskAttributes> taskUprName2taskUprAttributes, ASSESSMENT_SOURCE_INPUT_TYPE source){
		
		map = new HashMap<String, String>();
		taskUprName2taskUprAttributes.keySet().forEach(t -> map.put(t, getDescriptionForTask(taskUprName2taskUprAttributes.get(t), source)));
		return map;
	}

	private String getDescriptionForTask(
			DollarUniverseTaskAttributes dollarUniverseTaskAttributes, ASSESSMENT_SOURCE_INPUT_TYPE source) {
		StringBuilder description = new StringBuilder();
		
		IAttrHolder attributes = dollarUniverseTaskAttributes.getAttributes();
		String headers = attributes.getCsvHeader();
		// The split does no trimming, so a name followed by a space such as "a, b" is looked up as
		// " b".
		String[] headerNames = headers.split(",");
		
		for(String header : headerNames){
			String value = attributes.getAttr(header);
			// Attributes that are missing or empty add no line to the description.
			if(value == null || value.isEmpty()){
				continue;
			}
			description.append(descriptionGetter.getDescriptionLine(source, header, value));
		}
			
		return description.toString();
	}

}
