/*
 * Turns one field/value pair into a description line, or drops or shortens it depending on the
 * source type.
 */
package com.zaldetra.ctmconvert.dollar_universe.assessmentreport;

public class DescriptionGetter {
	
	
	public String getDescriptionLine(ASSESSMENT_SOURCE_INPUT_TYPE source, String fieldName, String value){
		// The default line is the lowercased field name, left-justified to 15 characters, then " :
		// " and the value. For example, field "Host" with value "a%b" gives "host" plus 11 spaces,
		// then " : a%b\n". The value becomes part of the format pattern, so each % is doubled to
		// stay literal.
		String toRet = String.format("%1$-15s : "+value.replace("%", "%%")+"\n", fieldName.toLowerCase());
		
		switch(source){
		case RESOURCES:
			if (fieldName.equalsIgnoreCase("CLEAR_FLAG") || fieldName.equalsIgnoreCase("LOCK_FLAG")){
				// These flags are written as the bare value without a field label.
				toRet = value+"\n";
			}
			break;		
		case SESSION_DETAILS:
			String[] sessionFields = {"ID", "NumF","NumS", "Path", "Father", "Son", "HDP/MU"}; 
			for (String attribute : sessionFields) {
				if (fieldName.equalsIgnoreCase(attribute)){
					// Any of these session fields produces nothing at all.
					toRet = "";
					return toRet;
				}
			}
			break;
		case TASK_SESSION:
		case TASK_UPR:
			if(fieldName.equalsIgnoreCase("ID")){
				toRet = "";
			} else if(fieldName.equalsIgnoreCase("hold") || fieldName.equalsIgnoreCase("mult") || fieldName.equalsIgnoreCase("force")
						 || fieldName.equalsIgnoreCase("central") || fieldName.equalsIgnoreCase("restart") || fieldName.equalsIgnoreCase("model") 
						 || fieldName.equalsIgnoreCase("parallel") || fieldName.equalsIgnoreCase("serial")){
						toRet = value+"\n";
			}
			break;
		case UPR_EXTENSION:
			if(fieldName.equalsIgnoreCase("ENTRY_TYPE") || fieldName.equalsIgnoreCase("UPR_EXTENSION") || fieldName.equalsIgnoreCase("PARENT_UPR")){
					toRet = "";
			}
		}
		return toRet;
	}

}
