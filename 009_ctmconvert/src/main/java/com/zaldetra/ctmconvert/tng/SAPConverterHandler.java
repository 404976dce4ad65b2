package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Contract for handlers that recognize SAP jobs and turn their commands into AutoEdit variables.
 * Results are delivered by filling the maps and lists the caller passes in, so those collections
 * must be mutable. No method returns the converted values.
 */
public interface SAPConverterHandler {
    /**
     * Determine if the job name is a SAP job or not.
     * It is up to the handler to determine how to do this, either by using information in the properties or by 
     * checking the command. Up to the handler really
     * @param name name of the job
     * @return true: it is a SAP job, false: not a sap job
     */
    public boolean isSAPJob(String name);
    /**
     * Builds a Map with AutoEdit variable name to AutoEdit variable value, command dependent.
     * @param command name of the command
     * @param attrMap Map to be updated with the AutoEdit variable name => value
     * @param attrNames List to be updated with the names of the attributes
     * @param data rules data set if needed
     * @param dependency_ids List of dependency ids, needed to generate AutoEdit variables to be set for saving dependencies
     * @param job_name name of the job
     */
    public void buildAutoEditAttrNameAutoEditAttrValueMapFromCommand(String command, HashMap<String,String> attrMap, ArrayList<String> attrNames, RulesDataSet data, List<String> dependency_ids, String job_name);
    /**
     * Converts the given properties.
     * @param XmlForDefVars the map to be prepared
     * @param commandProps the command properties
     * @param messages list of messages
     * @param data - rules applied to the conversion
     * @param values - additional values
     */
    public void convert(HashMap<String,String> XmlForDefVars, HashMap<String,String> commandProps, List<String>messages, RulesDataSet data, HashMap<String,String> values);
}
