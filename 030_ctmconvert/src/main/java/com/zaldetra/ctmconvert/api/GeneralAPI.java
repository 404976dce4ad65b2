/*
 * Front end that scripts use to read and change a job or folder entity: its names, attributes,
 * variables in four scopes and the dummy-run switch. Variable methods turn a short name into a
 * full one and pass it to the entity. Job-only and folder-only calls check the entity type and
 * throw with an ApiGlobals message. Each factory method returns a new sub-API over the same entity
 * on every call, so any state those objects keep does not carry over between calls.
 */
package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;
import com.zaldetra.ctmconvert.scriptelement.CtmFolderBaseApi;
import com.zaldetra.ctmconvert.scriptelement.CtmJob;

public class GeneralAPI {
    private final CtmBaseEntity entity;

    public GeneralAPI(CtmBaseEntity entity) {
        this.entity = entity;
    }

    public String getName() {
        return entity.getName();
    }

    public void setName(String name) {
        entity.setName(name);
    }

    public OsParametersAPI osParameters() {
        return new OsParametersAPI(entity);
    }

    public DatabasesParametersAPI databasesParameters() {
        return new DatabasesParametersAPI(entity);
    }

    public void setDescription(String description) {
        entity.setDescription(description);
    }

    public String getDescription() {
        return entity.getDescription();
    }

    /**
     * Getters read raw attributes while setters go through entity methods: the application is
     * "APPLICATION", the sub-application is "GROUP" and the host is "NODEID".
     */
    public String getApplication() {
        return entity.getAttribute("APPLICATION");
    }

    public void setApplication(String application) {
        entity.setApplication(application);
    }

    public String getSubApplication() {
        return entity.getAttribute("GROUP");
    }

    public void setSubApplication(String subApplication) {
        entity.setSubApplication(subApplication);
    }

    public String getHost() {
        return entity.getAttribute("NODEID");
    }

    public void setHost(String hosname) {
        // Only jobs have a host; on a folder this throws before anything changes.
        if (!(entity instanceof CtmJob)) {
            throw new RuntimeException(ApiGlobals.JOB_API_ON_FOLDER + ": setHost()");
        }
        ((CtmJob)entity).setHost(hosname);
    }

    public void setRunAs(String runas) {
        entity.setRunAs(runas);
    }

    public void setControlMServer(String ctmServer) {
        // Folder-only, the reverse of setHost: any entity that is not a CtmFolderBaseApi is
        // rejected.
        if (!(entity instanceof CtmFolderBaseApi)) {
            throw new RuntimeException(ApiGlobals.FOLDER_API_ON_JOB  + ": setControlMServer()");
        }
        CtmFolderBaseApi ctmFolder = (CtmFolderBaseApi)entity;
        ctmFolder.setControlMServer(ctmServer);
    }

    public void setOrderMethod(String orderMethod) {
        if (!(entity instanceof CtmFolderBaseApi)) {
            throw new RuntimeException(ApiGlobals.FOLDER_API_ON_JOB  + ": setOrderMethod()");
        }
        CtmFolderBaseApi ctmFolder = (CtmFolderBaseApi)entity;
        ctmFolder.setOrderMethod(orderMethod);
    }

    public void addLocalVariable(String name, String value) {
        entity.setVariable(fullLocalVariableName(name), value);
    }

    /**
     * Local names get only the "%%" prefix, so "X" becomes "%%X".
     */
    private String fullLocalVariableName(String name){
        return "%%"+name;
    }

    public void addGlobalVariable(String name, String value) {
        entity.setVariable(fullGlobalVariableName(name), value);

    }

    public void addSMARTFolderVariable(String name, String value) {
        entity.setVariable(fullSmartFolderVariableName(name), value);
    }

    /**
     * The Java literal holds two backslashes, so "X" becomes "%%\\X", unlike the single backslash
     * in a global name.
     */
    private String fullSmartFolderVariableName(String name){
        return "%%\\\\" + name;
    }

    public void addNamedPoolVariable(String poolName, String variableName, String value) {
        entity.setVariable(fullNamedPoolVariableName(poolName, variableName), value);
    }

    /**
     * Adds the pool and a single backslash separator, so pool "P" with variable "V" gives
     * "%%\\P\V".
     */
    private String fullNamedPoolVariableName(String poolName, String variableName) {
        return "%%\\\\" + poolName + "\\" + variableName;
    }

    public void removeLocalVariable(String variableName) {
        entity.removeVariable(fullLocalVariableName(variableName));
    }

    public void removeGlobalVariable(String variableName) {
        entity.removeVariable(fullGlobalVariableName(variableName));

    }

    public void removeSMARTFolderVariable(String variableName) {
        entity.removeVariable(fullSmartFolderVariableName(variableName));
    }

    public void removeNamedPoolVariable(String poolName, String variableName) {
        entity.removeVariable(fullNamedPoolVariableName(poolName, variableName));
    }

    /**
     * Lookups go through getVariableByName, while the has- methods scan getVariables and ignore
     * case.
     */
    public String getLocalVariableValue(String name) {
        return entity.getVariableByName(fullLocalVariableName(name));
    }

    public String getGlobalVariableValue(String name) {
        return entity.getVariableByName(fullGlobalVariableName(name));
    }

    public String getSMARTFolderVariableValue(String name) {
        return entity.getVariableByName(fullSmartFolderVariableName(name));
    }

    public String getNamedPoolVariableValue(String poolName, String variableName) {
        return entity.getVariableByName(fullNamedPoolVariableName(poolName, variableName));
    }

    /**
     * Keeps the task type held before the dummy switch so that disableRunAsDummy can restore it.
     */
    public void enableRunAsDummy() {
        // Returning early on a job that is already a dummy stops the saved type from being
        // overwritten with "Dummy".
        if (isDummyJob(entity)) {
            return;
        }
        // The original type is saved only when APPL_TYPE is "OS"; other kinds of job are later
        // restored as "Job".
        if ("OS".equals(entity.getAttribute("APPL_TYPE"))) {
            entity.setVariable("%%" + "$BMCWAIORIGTYPE", entity.getAttribute("TASKTYPE"));
        }
        if (!(entity instanceof CtmJob)) {
            throw new RuntimeException(ApiGlobals.JOB_API_ON_FOLDER  + ": enableRunAsDummy()");
        }
        ((CtmJob)entity).setTaskType("Dummy");

    }

    /**
     * Example: an OS job whose "Command" type was saved by enableRunAsDummy gets "Command" back, a
     * non-OS job becomes "Job", and an OS job with no saved type keeps its current task type. The
     * saved variable is removed whenever the method does not throw.
     */
    public void disableRunAsDummy() {
        // substring(2) drops the "%%" because the local-name helpers add it back, which makes the
        // lookup "%%$BMCWAIORIGTYPE".
        if (entity.general().hasLocalVariable(("%%" + "$BMCWAIORIGTYPE").substring(2)) && (entity instanceof CtmJob)) {
            ((CtmJob)entity).setTaskType(entity.general().getLocalVariableValue(("%%" + "$BMCWAIORIGTYPE").substring(2)));
        } else if (!"OS".equals(entity.getAttribute("APPL_TYPE")) && (entity instanceof CtmJob)) {
            ((CtmJob)entity).setTaskType("Job");
        } else if (!(entity instanceof CtmJob)) {
            // Reached only for entities that are not jobs.
            throw new RuntimeException(ApiGlobals.JOB_API_ON_FOLDER  + ": disableRunAsDummy()");
        }
        entity.removeVariable("%%" + "$BMCWAIORIGTYPE");
        
    }

    private boolean isDummyJob(CtmBaseEntity entity) {
        return "Dummy".equals(entity.getAttribute("TASKTYPE"));
    }

    public boolean isDummyJob() {
        return isDummyJob(entity);
    }

    public boolean hasLocalVariable(String variableName) {
        return hasVariable(fullLocalVariableName(variableName));
    }

    public boolean hasGlobalVariable(String variableName) {
        return hasVariable(fullGlobalVariableName(variableName));
    }
    /**
     * Global names carry one backslash, so "X" becomes "%%\X".
     */
    private String fullGlobalVariableName(String variableName) {
        return "%%\\" + variableName;
    }

    public boolean hasSMARTFolderVariable(String name) {
        return hasVariable(fullSmartFolderVariableName(name));
    }
    public boolean hasNamedPoolVariable(String poolName, String variableName) {
        return hasVariable(fullNamedPoolVariableName(poolName, variableName));
    }

    /**
     * Matches names ignoring case, so "%%x" counts as present when "%%X" is stored.
     */
    private boolean hasVariable(String varname) {
        return entity.getVariables().stream().anyMatch(variable -> variable.getName().equalsIgnoreCase(varname));
    }

    public InformaticaParametersAPI informaticaParameters() {
        return new InformaticaParametersAPI(entity);
    }

    public FileTransferParametersAPI fileTransferParameters() {return new FileTransferParametersAPI(entity);}
    public FileWatcherParametersAPI fileWatcherParameters() {
        return new FileWatcherParametersAPI(entity);
    }
    public SapR3ParametersAPI sapR3Parameters() {return new SapR3ParametersAPI(entity);}
    public SapBWParametersAPI sapBWParameters() {
        return new SapBWParametersAPI(entity);
    }

    public AirflowParametersAPI airflowParameters() {
        return new AirflowParametersAPI(entity);
    }

    public Os2200ParametersAPI os2200Parameters() {
        return new Os2200ParametersAPI(entity);
    }

}
