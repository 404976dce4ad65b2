package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;

/**
 * Writes Informatica job settings as local variables in the entity's general section, not as
 * regular entity variables.
 */
public class InformaticaParametersAPI {
    private CtmBaseEntity entity;

    public InformaticaParametersAPI(CtmBaseEntity entity){
        this.entity = entity;
    }

    /**
     * Set repository folder
     * @param repositoryFolder
     */
    public void setRepositoryFolder(String repositoryFolder){
        addVariable("%%INF-REP_FOLDER", repositoryFolder);
    }

    /**
     * Set workflow
     * @param workflow
     */
    public void setWorkflow(String workflow){
        addVariable("%%INF-WORKFLOW", workflow);
    }

    // Local variables are stored without the leading "%%"
    private void addVariable(String name, String value){
        // The first two characters are dropped, so "%%INF-WORKFLOW" is stored as "INF-WORKFLOW";
        // every name passed here must start with "%%".
        entity.general().addLocalVariable(name.substring(2), value);
    }

    /**
     * Set instance name
     * @param instanceName
     */
    public void setInstanceName(String instanceName){
        addVariable("%%INF-INSTANCE_NAME", instanceName);
    }

    /**
     * Set connection profile for Informatica instance
     * @param connectionProfile
     */
    public void setConnectionProfile(String connectionProfile){
        addVariable("%%INF-ACCOUNT", connectionProfile);
        // The profile is written twice, as the account variable and as the OWNER attribute.
        entity.addAttribute("OWNER", connectionProfile);
    }

    /**
     * Set run single task
     * @param task name
     */
    public void setRunSingleTask(String task){
        // Single-task and start-from-task are exclusive: each setter records its mode and removes
        // the other task variable.
        addVariable("%%INF-RUN_SINGLE_TASK", task);
        addVariable("%%INF-WORKFLOW_EXE_MODE", "SINGLE");
        entity.removeVariable("%%INF-START_FROM_TASK");
    }

    /**
     * Set Start from task
     * @param task name
     */
    public void setStartFromTask(String task){
        addVariable("%%INF-START_FROM_TASK", task);
        addVariable("%%INF-WORKFLOW_EXE_MODE", "FROM_TASK");
        entity.removeVariable("%%INF-RUN_SINGLE_TASK");
    }

    /**
     * Set Run Whole Workflow as workflow mode
     */
    public void setRunWholeWorkflow(){
        // Whole-workflow mode removes both task variables so no task name is left behind.
        addVariable("%%INF-WORKFLOW_EXE_MODE","WHOLE");
        entity.removeVariable("%%INF-START_FROM_TASK");
        entity.removeVariable("%%INF-RUN_SINGLE_TASK");
    }

    /**
     * Set operating system profile
     * @param osProfile name
     */
    public void setOsProfile(String osProfile){
        addVariable("%%INF-OS_PROFILE", osProfile);
    }

    /**
     * Set full path of the workflow parameters file
     * @param parameterFile name
     */
    public void setWorkflowParametersFile(String parameterFile){
        addVariable("%%INF-WORKFLOW_PARAMETERS_FILE", parameterFile);
    }

    /**
     * Set depth
     * @param depth
     */
    public void setDepth(String depth){
        addVariable("%%INF-DEPTH", depth);
    }
}
