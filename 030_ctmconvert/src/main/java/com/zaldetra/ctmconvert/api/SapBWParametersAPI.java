/*
 * Reads and writes SAP BW process-chain settings as variables and attributes on a wrapped entity.
 * convertToSapJob stamps the entity with base attributes and default variables; the setters then
 * override single variables, and the getters read them back, with the rerun option and process
 * type converted between enum and stored string.
 */
package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.sap.SapBWProcessType;
import com.zaldetra.ctmconvert.sap.SapBWRerunOption;
import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;

public class SapBWParametersAPI {
    private CtmBaseEntity entity;
    public SapBWParametersAPI(CtmBaseEntity entity){
        this.entity = entity;
    }

    /**
     * Calling this after the setters resets the rerun option, process type and connection profile
     * to the defaults below, so call it first.
     */
    public void convertToSapJob(){

        // Copies each key/value pair of Globs.SAP_TYPE_VERSION onto the entity as an attribute.
        Globs.SAP_TYPE_VERSION.forEach(entity::addAttribute);
        entity.addAttribute("APPL_FORM", "SAP Business Warehouse");
        entity.setVariable("%%SAPR3-JOB_MODE","PC_RUN_ORG");
        entity.setVariable("%%SAPR3-PROCESS_TYPE", "ProcessChain");
        entity.setVariable("%%SAPR3-PROCESSCHAIN_RERUN_INSTANCE","PC_RUN_CURR_INSTANCE");
        entity.setVariable("%%SAPR3-PC_periodic","X");
        entity.setVariable("%%SAPR3-PC_DONT_POLL","N");
        entity.setVariable("%%SAPR3-JOBLOG","*SYSOUT");
        entity.setVariable("%%SAPR3-OVERRIDE_JOBLOG_DEFAULT","X");
        entity.setVariable("%%SAPR3-RUNCOUNT", "%%RUNCOUNT");
        // Default connection profile until setConnectionProfile overwrites it.
        entity.setVariable("%%SAPR3-ACCOUNT", "DEFAULT_SAPBW_CONNECT");

    }

    public void setDescription(String value){
        entity.setVariable("%%SAPR3-ProcessChain_Desc", value);
    }
    public String getDescription(){
        return entity.getVariableByName("%%SAPR3-ProcessChain_Desc");
    }

    public void setID(String value){
        entity.setVariable("%%SAPR3-ProcessChain_ID", value);
    }
    public String getID(){
        return entity.getVariableByName("%%SAPR3-ProcessChain_ID");
    }

    public void setConnectionProfile(String connectionProfile){
        entity.setVariable("%%SAPR3-ACCOUNT", connectionProfile);
    }
    public String getConnectionProfile(){
        return entity.getVariableByName("%%SAPR3-ACCOUNT");
    }

    /**
     * Stores option.toString(); a null option throws.
     */
    public void setReRunOption(SapBWRerunOption option){
        entity.setVariable("%%SAPR3-PROCESSCHAIN_RERUN_INSTANCE", option.toString());
    }
    public SapBWRerunOption getReRunOption(){
        String value = entity.getVariableByName("%%SAPR3-PROCESSCHAIN_RERUN_INSTANCE");
        return SapBWRerunOption.get(value);
    }

    public void setProcessType(SapBWProcessType type){
        entity.setVariable("%%SAPR3-PROCESS_TYPE", type.toString());
    }
    public SapBWProcessType getProcessType(){
       String value =  entity.getVariableByName("%%SAPR3-PROCESS_TYPE");
       return SapBWProcessType.get(value);
    }

}
