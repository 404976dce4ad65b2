/*
 * Wraps one CtmBaseEntity, which may be a job or a folder, and gives scripts getters and setters
 * over it. Getters read raw entity attributes, and setters delegate to the entity, throwing a
 * RuntimeException when a job-only or folder-only call reaches the wrong kind. Variables of four
 * scopes share one store on the entity and differ only by the prefix the private full...Name
 * helpers put before the bare name, so add, remove, get and has for one scope must all use the
 * same helper. The run-as-dummy pair saves a job's task type into a variable and restores it
 * later, so enable must run before disable for the original type to come back. Each
 * ...Parameters() method builds a new wrapper over the same entity, so changes made through any of
 * them land on this entity.
 */
package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;
import com.zaldetra.ctmconvert.scriptelement.CtmFolderBaseApi;
import com.zaldetra.ctmconvert.scriptelement.CtmJob;

public class GeneralAPI {

    /**
     * The only state: every method reads or writes this entity, and the wrapper keeps no values of
     * its own.
     */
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
     * Getters read raw attributes by key (APPLICATION, GROUP, NODEID) instead of calling entity
     * getters, so they return whatever the attribute map holds, or null if the key is absent.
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

    /**
     * Only a CtmJob has a host; on a folder the call throws before anything is changed.
     */
    public void setHost(String hosname) {
        if (entity instanceof CtmJob) {
            CtmJob ctmJob = (CtmJob) entity;
            ctmJob.setHost(hosname);
        } else {
            throw new RuntimeException("The script contains an API call on a folder, but the call is applicable to job only.: setHost()");
        }
    }

    public void setRunAs(String runas) {
        entity.setRunAs(runas);
    }

    public void setControlMServer(String ctmServer) {
        // The mirror image of setHost: only a CtmFolderBaseApi accepts this, so a job gets the
        // exception.
        if (entity instanceof CtmFolderBaseApi) {
            CtmFolderBaseApi ctmFolder = (CtmFolderBaseApi) entity;
            ctmFolder.setControlMServer(ctmServer);
        } else {
            throw new RuntimeException("The script contains an API call on a job, but the call is applicable to folder only.: setControlMServer()");
        }
    }

    public void setOrderMethod(String orderMethod) {
        if (entity instanceof CtmFolderBaseApi) {
            CtmFolderBaseApi ctmFolder = (CtmFolderBaseApi) entity;
            ctmFolder.setOrderMethod(orderMethod);
        } else {
            throw new RuntimeException("The script contains an API call on a job, but the call is applicable to folder only.: setOrderMethod()");
        }
    }

    public void addLocalVariable(String name, String value) {
        // Example: name "X" is stored as "%%X", the global helper gives "%%\X", and the SMART
        // folder helper gives "%%\\X" with two backslashes.
        entity.setVariable(fullLocalVariableName(name), value);
    }

    private String fullLocalVariableName(String name) {
        return "%%" + name;
    }

    public void addGlobalVariable(String name, String value) {
        entity.setVariable(fullGlobalVariableName(name), value);
    }

    public void addSMARTFolderVariable(String name, String value) {
        entity.setVariable(fullSmartFolderVariableName(name), value);
    }

    private String fullSmartFolderVariableName(String name) {
        // The Java literal holds two real backslashes, so "X" becomes "%%\\X".
        return "%%\\\\" + name;
    }

    public void addNamedPoolVariable(String poolName, String variableName, String value) {
        entity.setVariable(fullNamedPoolVariableName(poolName, variableName), value);
    }

    private String fullNamedPoolVariableName(String poolName, String variableName) {
        // Pool "P" and variable "V" give "%%\\P\V", with two backslashes after %% and one between;
        // the SMART folder helper given "P\V" yields the same key, so the two scopes can collide.
        return "%%\\\\" + poolName + '\\' + variableName;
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

    public void enableRunAsDummy() {
        // Returning early for a job that is already Dummy keeps an earlier saved type from being
        // overwritten with "Dummy", so a second enable still lets disable restore the first type.
        if (isDummyJob(entity)) {
            return;
        }
        // Only OS-type entities record their original TASKTYPE; for other types disable falls back
        // to "Job".
        if ("OS".equals(entity.getAttribute("APPL_TYPE"))) {
            entity.setVariable("%%$BMCWAIORIGTYPE", entity.getAttribute("TASKTYPE"));
        }
        if (entity instanceof CtmJob) {
            CtmJob ctmJob = (CtmJob) entity;
            ctmJob.setTaskType("Dummy");
        } else {
            throw new RuntimeException("The script contains an API call on a folder, but the call is applicable to job only.: enableRunAsDummy()");
        }
    }

    public void disableRunAsDummy() {
        // substring(2) strips the leading "%%" because hasLocalVariable and getLocalVariableValue
        // add it back, so both look up the exact saved key. A saved type on a job is restored, a
        // non-OS job without one gets "Job", any non-job throws, and an OS job without a saved
        // type keeps its task type.
        if (entity.general().hasLocalVariable("%%$BMCWAIORIGTYPE".substring(2)) && entity instanceof CtmJob) {
            ((CtmJob) entity).setTaskType(entity.general().getLocalVariableValue("%%$BMCWAIORIGTYPE".substring(2)));
        } else if (!"OS".equals(entity.getAttribute("APPL_TYPE")) && entity instanceof CtmJob) {
            ((CtmJob) entity).setTaskType("Job");
        } else if (!(entity instanceof CtmJob)) {
            throw new RuntimeException("The script contains an API call on a folder, but the call is applicable to job only.: disableRunAsDummy()");
        }
        // Reached on every path that does not throw, so the saved type is dropped once used and a
        // second disable takes the fallback branches.
        entity.removeVariable("%%$BMCWAIORIGTYPE");
    }

    private boolean isDummyJob(CtmBaseEntity entity) {
        // Case-sensitive match on the TASKTYPE attribute; a missing attribute gives false.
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

    private String fullGlobalVariableName(String variableName) {
        return "%%\\" + variableName;
    }

    public boolean hasSMARTFolderVariable(String name) {
        return hasVariable(fullSmartFolderVariableName(name));
    }

    public boolean hasNamedPoolVariable(String poolName, String variableName) {
        return hasVariable(fullNamedPoolVariableName(poolName, variableName));
    }

    private boolean hasVariable(String varname) {
        // Names are compared ignoring case, so "%%x" counts as present when "%%X" is stored.
        return entity.getVariables().stream().anyMatch(variable -> variable.getName().equalsIgnoreCase(varname));
    }

    /**
     * Each call builds a fresh wrapper, so a wrapper whose constructor writes to the entity, as
     * the OS400 one does, writes again on every call.
     */
    public InformaticaParametersAPI informaticaParameters() {
        return new InformaticaParametersAPI(entity);
    }

    public FileTransferParametersAPI fileTransferParameters() {
        return new FileTransferParametersAPI(entity);
    }

    public FileWatcherParametersAPI fileWatcherParameters() {
        return new FileWatcherParametersAPI(entity);
    }

    public SapR3ParametersAPI sapR3Parameters() {
        return new SapR3ParametersAPI(entity);
    }

    public SapBWParametersAPI sapBWParameters() {
        return new SapBWParametersAPI(entity);
    }

    public AirflowParametersAPI airflowParameters() {
        return new AirflowParametersAPI(entity);
    }

    public Os2200ParametersAPI os2200Parameters() {
        return new Os2200ParametersAPI(entity);
    }

    public Os400ParametersAPI os400Parameters() {
        return new Os400ParametersAPI(entity);
    }
}
