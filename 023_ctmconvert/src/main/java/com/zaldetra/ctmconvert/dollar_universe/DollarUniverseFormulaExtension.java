package com.zaldetra.ctmconvert.dollar_universe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.Properties;

public class DollarUniverseFormulaExtension {



	public String checkPdate(DollarUniverseJob job,String session,String dep,String pdate) {
    	String odate;
    	// Only these exact spellings mean the same date, compared without regard to case. "(, ,)",
    	// for example, takes the reported branch.
    	if((pdate.equalsIgnoreCase("(same,same,same)")) || (pdate.equalsIgnoreCase("(,,)")) || (pdate.equalsIgnoreCase ("( , , )"))) {
    		odate="ODAT";
    	}else if ((pdate.equalsIgnoreCase("(any,any,any)"))){
    		// Any date is written as "****".
    		odate="****";
    	}else{
    		// other date formats fall back to ODAT and are reported
    		odate="ODAT";
    		job.addReporterMessage("INF7002", session,dep,pdate,odate);
    	}
        return odate;
	}


	public String getFormulaFromJob(DollarUniverseJob job) {
		String formula = job.getUprAttribute("formula");
		// Both a missing and an empty formula give null.
		if(formula == null) {
			return null;
		}
		if(formula.isEmpty()){
			return null;
		}
		// One opening and one closing parenthesis are stripped, each independently. "(A ET B)"
		// gives "A ET B", "(A" gives "A", and "()" gives an empty string rather than null.
		if (formula.startsWith("(")) {
            formula = formula.substring(1);
        }
		if (formula.endsWith(")")) {
            formula = formula.substring(0, formula.length() - 1);
        }
		return formula;
	}
	
	
	/**
	 * in case their are brackets, the validate bracket method will verify that the bracket is open in the first element and closed in the last element
	 * @param propList a list of properties which contain the information about the affeected condition
	 */
    public void validateBrackets(List<Properties> propList) {
        if (propList == null || propList.isEmpty()) {
            return;
        }

        Properties firstProperties = propList.get(0);

        // A single condition needs no grouping, so its operator is dropped. The list is changed in
        // place.
        if (propList.size() == 1) {
            firstProperties.remove("OP");
        } else if (hasBrackets(propList)) {
            firstProperties.put("OP", "(");
            propList.get(propList.size() - 1).put("OP", ")");
        }
    }
	
    private boolean hasBrackets(List<Properties> propList) {
        return propList.stream()
            .anyMatch(properties -> properties.contains("(") || properties.contains(")"));
    }
    
    
    
    
    /**
     * will check what is the connection between the 2 affected conditions. if it's an AND - ET
     * and if its an OR - OU
     * @param element the abbrevation that will indicate on what type of formula is it
     * @return AND or OR
     */
    public Optional<String> checkIfItsAndOrCondition(String element) {
        Optional<String> ret = Optional.empty();

        // The match is exact and case sensitive, and any other text gives an empty result. A null
        // element throws.
        if (element.equals("OU") || element.equals("OR")) {
            ret = Optional.of("OR");
        }
        else if (element.equals("ET") || element.equals("AND")) {
            ret = Optional.of("AND");
        }

        return ret;
    }
    
    
    
    
    
    
    
    
    
    
    
    /**
     * will write the messages mapped for the resource to the job's reporter
     * @param job the job object that the condition is affiliated with
     * @param res the res value which is mapped in resource table
     * @param resourceConvertor the table that will contain all the messages
     */
    public void writeResMesseges(DollarUniverseJob job,String res, ResourceConvertor resourceConvertor ) {
    	HashMap<String,ArrayList<String[]>> resMessages=resourceConvertor.getResourceMessages(res);
    	if(resMessages != null) {
    		// One reporter message is written per argument array. Message IDs come in HashMap key
    		// order, and IDs with no argument list are skipped.
    		for(String msgId : resMessages.keySet()) {
    			if(resMessages.get(msgId) != null) {
					for (String[] msgArgs : resMessages.get(msgId)) {
						job.addReporterMessage(msgId, msgArgs);
					}
				}
				}
    	}
    }
    
}
