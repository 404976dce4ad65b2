/*
 * A Jackson-mapped data model for one job whose "Type" is "Job:Informatica". It adds workflow,
 * repository, connection and restart settings to the fields inherited from BaseOsJob. Jackson
 * reads and writes the declared fields through the @JsonProperty getters and setters. Any JSON key
 * that matches no declared property is stored in additionalProperties and written back out at the
 * same level as the named keys. The with* methods set a value and return this, and the inherited
 * ones are overridden so a chain keeps the InformaticaJob type. toString, hashCode and equals each
 * combine this class's fields with the superclass result, and three nested enums convert between
 * fixed JSON strings and constants.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types;

import com.zaldetra.ctmconvert.generated.json.models.base.BaseOsJob;
import com.zaldetra.ctmconvert.generated.json.models.base.DocumentationFile;
import com.zaldetra.ctmconvert.generated.json.models.base.EventDefinition;
import com.zaldetra.ctmconvert.generated.json.models.base.Output;
import com.zaldetra.ctmconvert.generated.json.models.base.Variable;
import com.zaldetra.ctmconvert.generated.json.models.base.WhenScheduling;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.Rerun;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunIntervals;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunLimit;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunSpecificTimes;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NON_NULL drops every property whose value is null, so unset fields do not appear in the output
 * at all. The keys listed in the order annotation are written in that sequence, and Jackson places
 * properties not named there after them. Reordering this list changes the produced JSON text but
 * not what it means.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Type",
        "ConnectionProfile",
        "RepositoryFolder",
        "Workflow",
        "InstanceName",
        "OsProfile",
        "WorkflowExecutionMode",
        "WorkflowRestartMode",
        "StartFromTask",
        "RunSingleTask",
        "Depth",
        "RestartFromTask",
        "WorkflowParametersFile",
        "EnableOutput",
        "EnableErrorDetails"
})
public class InformaticaJob extends BaseOsJob {

    // The field starts as JOB_INFORMATICA, so a newly built job already writes
    // "Type":"Job:Informatica" without a call to setType. The lookup runs when the object is
    // constructed, and it would throw there if the literal ever stopped matching the enum's
    // string. Type has one constant, so reading JSON with any other Type string fails in
    // fromValue.
    @JsonProperty("Type")
    private Type type = Type.fromValue("Job:Informatica");
    @JsonProperty("ConnectionProfile")
    private String connectionProfile;
    @JsonProperty("RepositoryFolder")
    private String repositoryFolder;
    @JsonProperty("Workflow")
    private String workflow;
    @JsonProperty("InstanceName")
    private String instanceName;
    @JsonProperty("OsProfile")
    private String osProfile;
    // Jackson decodes this field through WorkflowExecutionMode.fromValue, so a string outside its
    // three values stops deserialization with the IllegalArgumentException thrown there.
    @JsonProperty("WorkflowExecutionMode")
    private WorkflowExecutionMode workflowExecutionMode;
    // This field is decoded through WorkflowRestartMode.fromValue and fails the same way on an
    // unknown string. It is stored independently of restartFromTask.
    @JsonProperty("WorkflowRestartMode")
    private WorkflowRestartMode workflowRestartMode;
    @JsonProperty("StartFromTask")
    private String startFromTask;
    @JsonProperty("RunSingleTask")
    private String runSingleTask;
    // The field is held as text rather than a number, so whatever string the source JSON carries
    // is kept and written back unchanged, with no range check.
    @JsonProperty("Depth")
    private String depth;
    @JsonProperty("RestartFromTask")
    private String restartFromTask;
    @JsonProperty("WorkflowParametersFile")
    private String workflowParametersFile;
    // A boxed Boolean has three states. Null means the key was absent and NON_NULL leaves it out
    // of the output, which is not the same as an explicit false.
    @JsonProperty("EnableOutput")
    private Boolean enableOutput;
    @JsonProperty("EnableErrorDetails")
    private Boolean enableErrorDetails;
    // This map is excluded as a normal property, so it never appears as a key named
    // "additionalProperties". Its entries are spread into the enclosing JSON object by the
    // any-getter. It is created here and never replaced in this class, so it is not null unless a
    // subclass changes that. Because it is a HashMap, the extra keys are written in no fixed
    // order.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(Type type) {
        this.type = type;
    }

    // Each with* method does the same assignment as its setter and then returns this, so calls can
    // be chained. Jackson uses the annotated setters, not these methods.
    public InformaticaJob withType(Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("ConnectionProfile")
    public String getConnectionProfile() {
        return connectionProfile;
    }

    @JsonProperty("ConnectionProfile")
    public void setConnectionProfile(String connectionProfile) {
        this.connectionProfile = connectionProfile;
    }

    public InformaticaJob withConnectionProfile(String connectionProfile) {
        this.connectionProfile = connectionProfile;
        return this;
    }

    @JsonProperty("RepositoryFolder")
    public String getRepositoryFolder() {
        return repositoryFolder;
    }

    @JsonProperty("RepositoryFolder")
    public void setRepositoryFolder(String repositoryFolder) {
        this.repositoryFolder = repositoryFolder;
    }

    public InformaticaJob withRepositoryFolder(String repositoryFolder) {
        this.repositoryFolder = repositoryFolder;
        return this;
    }

    @JsonProperty("Workflow")
    public String getWorkflow() {
        return workflow;
    }

    @JsonProperty("Workflow")
    public void setWorkflow(String workflow) {
        this.workflow = workflow;
    }

    public InformaticaJob withWorkflow(String workflow) {
        this.workflow = workflow;
        return this;
    }

    @JsonProperty("InstanceName")
    public String getInstanceName() {
        return instanceName;
    }

    @JsonProperty("InstanceName")
    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public InformaticaJob withInstanceName(String instanceName) {
        this.instanceName = instanceName;
        return this;
    }

    @JsonProperty("OsProfile")
    public String getOsProfile() {
        return osProfile;
    }

    @JsonProperty("OsProfile")
    public void setOsProfile(String osProfile) {
        this.osProfile = osProfile;
    }

    public InformaticaJob withOsProfile(String osProfile) {
        this.osProfile = osProfile;
        return this;
    }

    @JsonProperty("WorkflowExecutionMode")
    public WorkflowExecutionMode getWorkflowExecutionMode() {
        return workflowExecutionMode;
    }

    @JsonProperty("WorkflowExecutionMode")
    public void setWorkflowExecutionMode(WorkflowExecutionMode workflowExecutionMode) {
        this.workflowExecutionMode = workflowExecutionMode;
    }

    public InformaticaJob withWorkflowExecutionMode(WorkflowExecutionMode workflowExecutionMode) {
        this.workflowExecutionMode = workflowExecutionMode;
        return this;
    }

    @JsonProperty("WorkflowRestartMode")
    public WorkflowRestartMode getWorkflowRestartMode() {
        return workflowRestartMode;
    }

    @JsonProperty("WorkflowRestartMode")
    public void setWorkflowRestartMode(WorkflowRestartMode workflowRestartMode) {
        this.workflowRestartMode = workflowRestartMode;
    }

    public InformaticaJob withWorkflowRestartMode(WorkflowRestartMode workflowRestartMode) {
        this.workflowRestartMode = workflowRestartMode;
        return this;
    }

    @JsonProperty("StartFromTask")
    public String getStartFromTask() {
        return startFromTask;
    }

    @JsonProperty("StartFromTask")
    public void setStartFromTask(String startFromTask) {
        this.startFromTask = startFromTask;
    }

    public InformaticaJob withStartFromTask(String startFromTask) {
        this.startFromTask = startFromTask;
        return this;
    }

    @JsonProperty("RunSingleTask")
    public String getRunSingleTask() {
        return runSingleTask;
    }

    @JsonProperty("RunSingleTask")
    public void setRunSingleTask(String runSingleTask) {
        this.runSingleTask = runSingleTask;
    }

    public InformaticaJob withRunSingleTask(String runSingleTask) {
        this.runSingleTask = runSingleTask;
        return this;
    }

    @JsonProperty("Depth")
    public String getDepth() {
        return depth;
    }

    @JsonProperty("Depth")
    public void setDepth(String depth) {
        this.depth = depth;
    }

    public InformaticaJob withDepth(String depth) {
        this.depth = depth;
        return this;
    }

    @JsonProperty("RestartFromTask")
    public String getRestartFromTask() {
        return restartFromTask;
    }

    @JsonProperty("RestartFromTask")
    public void setRestartFromTask(String restartFromTask) {
        this.restartFromTask = restartFromTask;
    }

    public InformaticaJob withRestartFromTask(String restartFromTask) {
        this.restartFromTask = restartFromTask;
        return this;
    }

    @JsonProperty("WorkflowParametersFile")
    public String getWorkflowParametersFile() {
        return workflowParametersFile;
    }

    @JsonProperty("WorkflowParametersFile")
    public void setWorkflowParametersFile(String workflowParametersFile) {
        this.workflowParametersFile = workflowParametersFile;
    }

    public InformaticaJob withWorkflowParametersFile(String workflowParametersFile) {
        this.workflowParametersFile = workflowParametersFile;
        return this;
    }

    @JsonProperty("EnableOutput")
    public Boolean getEnableOutput() {
        return enableOutput;
    }

    @JsonProperty("EnableOutput")
    public void setEnableOutput(Boolean enableOutput) {
        this.enableOutput = enableOutput;
    }

    public InformaticaJob withEnableOutput(Boolean enableOutput) {
        this.enableOutput = enableOutput;
        return this;
    }

    @JsonProperty("EnableErrorDetails")
    public Boolean getEnableErrorDetails() {
        return enableErrorDetails;
    }

    @JsonProperty("EnableErrorDetails")
    public void setEnableErrorDetails(Boolean enableErrorDetails) {
        this.enableErrorDetails = enableErrorDetails;
    }

    public InformaticaJob withEnableErrorDetails(Boolean enableErrorDetails) {
        this.enableErrorDetails = enableErrorDetails;
        return this;
    }

    // Each override in this group only calls the BaseOsJob version, so the value is still stored
    // in the parent. It narrows the return type to InformaticaJob so that a chain such as
    // withName(..).withWorkflow(..) compiles. Without these overrides, the first inherited call
    // would return the base type and hide the Informatica-specific with* methods.
    @Override
    public InformaticaJob withPreCommand(String preCommand) {
        super.withPreCommand(preCommand);
        return this;
    }

    @Override
    public InformaticaJob withPostCommand(String postCommand) {
        super.withPostCommand(postCommand);
        return this;
    }

    @Override
    public InformaticaJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public InformaticaJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public InformaticaJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public InformaticaJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public InformaticaJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    // This narrows the return type only. Whatever the parent does with the Output value is
    // unchanged.
    @Override
    public InformaticaJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public InformaticaJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public InformaticaJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public InformaticaJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public InformaticaJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public InformaticaJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public InformaticaJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public InformaticaJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public InformaticaJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public InformaticaJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public InformaticaJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public InformaticaJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public InformaticaJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    // The three event methods pass a single EventDefinition to the parent, and nothing here merges
    // it with a value set earlier.
    @Override
    public InformaticaJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public InformaticaJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public InformaticaJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public InformaticaJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    // The list reference is handed to the parent as given, so this class makes no copy of its own.
    @Override
    public InformaticaJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    // The Rerun, RerunLimit, RerunIntervals and RerunSpecificTimes methods each forward one value.
    // Nothing here checks whether they agree with one another.
    @Override
    public InformaticaJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public InformaticaJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public InformaticaJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public InformaticaJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public InformaticaJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public InformaticaJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // This returns the live map, not a copy, so a caller that adds or removes entries changes what
    // the next serialization writes. When serializing, Jackson writes each entry as a top-level
    // key of this job.
    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // During deserialization, Jackson calls this for each key that matches no declared property.
    // If the same key is passed twice, the HashMap put keeps the later value. A null value is
    // stored as an entry.
    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // This writes to the same map as setAdditionalProperty but returns this for chaining. An
    // existing entry with that name is overwritten.
    @Override
    public InformaticaJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // The text has the form "<class name>@<hex identity hash>[name=value,...]". The hash part
    // comes from System.identityHashCode, so two equal jobs still print different prefixes.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(InformaticaJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        // The parent's fields are spliced into this bracket instead of being nested as a second
        // "Class@hash[...]" block. The code takes the text strictly between the parent string's
        // first '[' and its last ']'. For example, "X@1f[name=J1,host=h]" contributes
        // "name=J1,host=h". If those brackets are missing, or the ']' does not come after the '[',
        // the whole parent string is appended as it is.
        String superString = super.toString();
        if (superString != null) {
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if (((contentStart >= 0)&&(contentEnd > contentStart))) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // A separating comma is added only if the parent contributed text. An empty parent part
        // therefore does not leave a leading ",type=...".
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        // A null field prints as "<null>". An enum value prints through its own toString, which
        // returns its JSON string, so "Job:Informatica" appears rather than JOB_INFORMATICA.
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("connectionProfile");
        sb.append('=');
        sb.append(((this.connectionProfile == null)?"<null>":this.connectionProfile));
        sb.append(',');
        sb.append("repositoryFolder");
        sb.append('=');
        sb.append(((this.repositoryFolder == null)?"<null>":this.repositoryFolder));
        sb.append(',');
        sb.append("workflow");
        sb.append('=');
        sb.append(((this.workflow == null)?"<null>":this.workflow));
        sb.append(',');
        sb.append("instanceName");
        sb.append('=');
        sb.append(((this.instanceName == null)?"<null>":this.instanceName));
        sb.append(',');
        sb.append("osProfile");
        sb.append('=');
        sb.append(((this.osProfile == null)?"<null>":this.osProfile));
        sb.append(',');
        sb.append("workflowExecutionMode");
        sb.append('=');
        sb.append(((this.workflowExecutionMode == null)?"<null>":this.workflowExecutionMode));
        sb.append(',');
        sb.append("workflowRestartMode");
        sb.append('=');
        sb.append(((this.workflowRestartMode == null)?"<null>":this.workflowRestartMode));
        sb.append(',');
        sb.append("startFromTask");
        sb.append('=');
        sb.append(((this.startFromTask == null)?"<null>":this.startFromTask));
        sb.append(',');
        sb.append("runSingleTask");
        sb.append('=');
        sb.append(((this.runSingleTask == null)?"<null>":this.runSingleTask));
        sb.append(',');
        sb.append("depth");
        sb.append('=');
        sb.append(((this.depth == null)?"<null>":this.depth));
        sb.append(',');
        sb.append("restartFromTask");
        sb.append('=');
        sb.append(((this.restartFromTask == null)?"<null>":this.restartFromTask));
        sb.append(',');
        sb.append("workflowParametersFile");
        sb.append('=');
        sb.append(((this.workflowParametersFile == null)?"<null>":this.workflowParametersFile));
        sb.append(',');
        sb.append("enableOutput");
        sb.append('=');
        sb.append(((this.enableOutput == null)?"<null>":this.enableOutput));
        sb.append(',');
        sb.append("enableErrorDetails");
        sb.append('=');
        sb.append(((this.enableErrorDetails == null)?"<null>":this.enableErrorDetails));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field above ends with a trailing comma, so the last one is replaced with the
        // closing bracket rather than left in place. If you add or remove fields, keep the
        // trailing-comma pattern so this step still closes the text cleanly.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    // This is the usual 31-multiplier polynomial over the same fields that equals compares, with a
    // null field counting as 0 and the parent hash folded in last. For example, starting from 1
    // with workflowParametersFile and workflow both null gives 31 and then 961 before instanceName
    // is added. Arithmetic overflow simply wraps in int. Because additionalProperties is included,
    // extra keys change the hash.
    @Override
    public int hashCode() {
        int result = 1;
        // The order of the terms here differs from the field declarations. Changing the order
        // changes the hash values but not their agreement with equals, as long as each field that
        // equals compares also appears here.
        result = ((result* 31)+((this.workflowParametersFile == null)? 0 :this.workflowParametersFile.hashCode()));
        result = ((result* 31)+((this.workflow == null)? 0 :this.workflow.hashCode()));
        result = ((result* 31)+((this.instanceName == null)? 0 :this.instanceName.hashCode()));
        result = ((result* 31)+((this.restartFromTask == null)? 0 :this.restartFromTask.hashCode()));
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.workflowRestartMode == null)? 0 :this.workflowRestartMode.hashCode()));
        result = ((result* 31)+((this.runSingleTask == null)? 0 :this.runSingleTask.hashCode()));
        result = ((result* 31)+((this.enableOutput == null)? 0 :this.enableOutput.hashCode()));
        result = ((result* 31)+((this.startFromTask == null)? 0 :this.startFromTask.hashCode()));
        result = ((result* 31)+((this.depth == null)? 0 :this.depth.hashCode()));
        result = ((result* 31)+((this.connectionProfile == null)? 0 :this.connectionProfile.hashCode()));
        result = ((result* 31)+((this.workflowExecutionMode == null)? 0 :this.workflowExecutionMode.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+((this.repositoryFolder == null)? 0 :this.repositoryFolder.hashCode()));
        result = ((result* 31)+((this.enableErrorDetails == null)? 0 :this.enableErrorDetails.hashCode()));
        result = ((result* 31)+((this.osProfile == null)? 0 :this.osProfile.hashCode()));
        // Mixing in super.hashCode keeps the hash consistent with equals, which also requires the
        // parent fields to match.
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    // Two jobs are equal only if the parent's equals passes and each of the sixteen own fields
    // matches, with the map of unknown keys counted among them. super.equals is tested first, so a
    // mismatch in a base field returns false before any field here is read.
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false without any field
        // being touched.
        if ((other instanceof InformaticaJob) == false) {
            return false;
        }
        InformaticaJob rhs = ((InformaticaJob) other);
        // Each field test is null-safe. It passes when both references are the same, which covers
        // both being null, or when the left value is non-null and equals the right one. Enum
        // fields compare as constants, and the map compares entry by entry.
        return (super.equals(rhs)
                &&((this.workflowParametersFile == rhs.workflowParametersFile)||((this.workflowParametersFile!= null)&&this.workflowParametersFile.equals(rhs.workflowParametersFile)))
                &&((this.workflow == rhs.workflow)||((this.workflow!= null)&&this.workflow.equals(rhs.workflow)))
                &&((this.instanceName == rhs.instanceName)||((this.instanceName!= null)&&this.instanceName.equals(rhs.instanceName)))
                &&((this.restartFromTask == rhs.restartFromTask)||((this.restartFromTask!= null)&&this.restartFromTask.equals(rhs.restartFromTask)))
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.workflowRestartMode == rhs.workflowRestartMode)||((this.workflowRestartMode!= null)&&this.workflowRestartMode.equals(rhs.workflowRestartMode)))
                &&((this.runSingleTask == rhs.runSingleTask)||((this.runSingleTask!= null)&&this.runSingleTask.equals(rhs.runSingleTask)))
                &&((this.enableOutput == rhs.enableOutput)||((this.enableOutput!= null)&&this.enableOutput.equals(rhs.enableOutput)))
                &&((this.startFromTask == rhs.startFromTask)||((this.startFromTask!= null)&&this.startFromTask.equals(rhs.startFromTask)))
                &&((this.depth == rhs.depth)||((this.depth!= null)&&this.depth.equals(rhs.depth)))
                &&((this.connectionProfile == rhs.connectionProfile)||((this.connectionProfile!= null)&&this.connectionProfile.equals(rhs.connectionProfile)))
                &&((this.workflowExecutionMode == rhs.workflowExecutionMode)||((this.workflowExecutionMode!= null)&&this.workflowExecutionMode.equals(rhs.workflowExecutionMode)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)))
                &&((this.repositoryFolder == rhs.repositoryFolder)||((this.repositoryFolder!= null)&&this.repositoryFolder.equals(rhs.repositoryFolder)))
                &&((this.enableErrorDetails == rhs.enableErrorDetails)||((this.enableErrorDetails!= null)&&this.enableErrorDetails.equals(rhs.enableErrorDetails)))
                &&((this.osProfile == rhs.osProfile)||((this.osProfile!= null)&&this.osProfile.equals(rhs.osProfile))));
    }

    // A one-value enum fixes the job's "Type" discriminator. With @JsonValue and @JsonCreator it
    // is written and read as the plain string rather than the constant name.
    public enum Type {

        JOB_INFORMATICA("Job:Informatica");
        /**
         * Java initializes enum constants before the rest of the static state, so values() is
         * complete when the static block fills this lookup map.
         */
        private final static Map<String, Type> CONSTANTS = new HashMap<String, Type>();

        static {
            for (Type c : values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private final String value;

        Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Serialization writes the string held in value, not the Java constant name.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Deserialization goes through this method. The match is exact and case-sensitive, and any
         * other string throws with the rejected text as the message. A null argument finds no
         * entry in the map and also throws, with the message "null".
         */
        @JsonCreator
        public static Type fromValue(String value) {
            Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // The three allowed workflow execution modes, stored as their JSON strings. Two of these
    // strings match the property names StartFromTask and RunSingleTask in this class. Nothing in
    // the shown code requires those fields to be filled when the matching mode is chosen, or empty
    // otherwise.
    public enum WorkflowExecutionMode {

        RUN_WHOLE_WORKFLOW("RunWholeWorkflow"),
        START_FROM_TASK("StartFromTask"),
        RUN_SINGLE_TASK("RunSingleTask");
        /**
         * This lookup table is filled once when the enum class loads. It is read-only afterwards,
         * since the class only calls get on it.
         */
        private final static Map<String, WorkflowExecutionMode> CONSTANTS = new HashMap<String, WorkflowExecutionMode>();

        static {
            for (WorkflowExecutionMode c : values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private final String value;

        WorkflowExecutionMode(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * The lookup works like Type.fromValue. For example, "StartFromTask" returns
         * START_FROM_TASK, while "startFromTask" finds no key and throws IllegalArgumentException.
         */
        @JsonCreator
        public static WorkflowExecutionMode fromValue(String value) {
            WorkflowExecutionMode constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // The three allowed workflow restart modes, stored as their JSON strings. Selecting
    // FORCE_RESTART_FROM_SPECIFIC_TASK is not checked against the restartFromTask field anywhere
    // in this class.
    public enum WorkflowRestartMode {

        RECOVER("Recover"),
        FORCE_RESTART("ForceRestart"),
        FORCE_RESTART_FROM_SPECIFIC_TASK("ForceRestartFromSpecificTask");
        private final static Map<String, WorkflowRestartMode> CONSTANTS = new HashMap<String, WorkflowRestartMode>();

        static {
            for (WorkflowRestartMode c : values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private final String value;

        WorkflowRestartMode(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * The lookup is exact and case-sensitive. For example, "Recover" maps to RECOVER, while an
         * empty string or a null value has no entry and throws IllegalArgumentException.
         */
        @JsonCreator
        public static WorkflowRestartMode fromValue(String value) {
            WorkflowRestartMode constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
