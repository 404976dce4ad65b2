/*
 * Describes one job of a single fixed type for JSON mapping with Jackson. It adds to the common
 * BaseJob fields a type tag, a connection-profile name, a task kind, a task-flow URL, a rerun flag
 * and two text settings. Three nested enums restrict Type, TaskType and RerunSuspendedTaskflow to
 * fixed strings, which they read through fromValue and write through value(). Unknown JSON
 * properties collect in this class's own map and are written back out. The with* methods set
 * fields in place and return this, forwarding base fields to BaseJob. toString, hashCode and
 * equals combine the BaseJob result with every own field.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types;

import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;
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
 * Null fields are left out of the output, and the listed properties are written first, in this
 * order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "ConnectionProfile",
    "TaskType",
    "TaskFlowURL",
    "RerunSuspendedTaskflow",
    "FailureTolerance",
    "StatusPollingFrequency"
})
public class IntegrationFactoryInformaticaCSJob extends BaseJob {

    // Every new instance starts with the single type constant, because the initializer looks the
    // literal up through fromValue; an exact match is required, or construction throws.
    @JsonProperty("Type")
    private IntegrationFactoryInformaticaCSJob.Type type = IntegrationFactoryInformaticaCSJob.Type.fromValue("Job:Informatica CS");
    @JsonProperty("ConnectionProfile")
    private String connectionProfile;
    // Null until set; Jackson fills it only from the exact strings "Mapping Task" or "Taskflow",
    // and any other text fails in TaskType.fromValue.
    @JsonProperty("TaskType")
    private IntegrationFactoryInformaticaCSJob.TaskType taskType;
    // Kept as plain text; nothing here checks that it is a well-formed URL.
    @JsonProperty("TaskFlowURL")
    private String taskFlowURL;
    // Accepts only the lower-case strings "checked" and "unchecked" from JSON; "Checked" fails in
    // fromValue.
    @JsonProperty("RerunSuspendedTaskflow")
    private IntegrationFactoryInformaticaCSJob.RerunSuspendedTaskflow rerunSuspendedTaskflow;
    // Kept as a string, not a number, so whatever text is given is written back unchanged and no
    // range is checked; the same holds for StatusPollingFrequency below.
    @JsonProperty("FailureTolerance")
    private String failureTolerance;
    @JsonProperty("StatusPollingFrequency")
    private String statusPollingFrequency;
    // Collects JSON properties that Jackson cannot bind to a declared property, so a round trip
    // keeps them.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public IntegrationFactoryInformaticaCSJob.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(IntegrationFactoryInformaticaCSJob.Type type) {
        this.type = type;
    }

    public IntegrationFactoryInformaticaCSJob withType(IntegrationFactoryInformaticaCSJob.Type type) {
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

    public IntegrationFactoryInformaticaCSJob withConnectionProfile(String connectionProfile) {
        this.connectionProfile = connectionProfile;
        return this;
    }

    @JsonProperty("TaskType")
    public IntegrationFactoryInformaticaCSJob.TaskType getTaskType() {
        return taskType;
    }

    // Null is accepted and drops TaskType from the written JSON because of NON_NULL.
    @JsonProperty("TaskType")
    public void setTaskType(IntegrationFactoryInformaticaCSJob.TaskType taskType) {
        this.taskType = taskType;
    }

    public IntegrationFactoryInformaticaCSJob withTaskType(IntegrationFactoryInformaticaCSJob.TaskType taskType) {
        this.taskType = taskType;
        return this;
    }

    @JsonProperty("TaskFlowURL")
    public String getTaskFlowURL() {
        return taskFlowURL;
    }

    @JsonProperty("TaskFlowURL")
    public void setTaskFlowURL(String taskFlowURL) {
        this.taskFlowURL = taskFlowURL;
    }

    public IntegrationFactoryInformaticaCSJob withTaskFlowURL(String taskFlowURL) {
        this.taskFlowURL = taskFlowURL;
        return this;
    }

    @JsonProperty("RerunSuspendedTaskflow")
    public IntegrationFactoryInformaticaCSJob.RerunSuspendedTaskflow getRerunSuspendedTaskflow() {
        return rerunSuspendedTaskflow;
    }

    @JsonProperty("RerunSuspendedTaskflow")
    public void setRerunSuspendedTaskflow(IntegrationFactoryInformaticaCSJob.RerunSuspendedTaskflow rerunSuspendedTaskflow) {
        this.rerunSuspendedTaskflow = rerunSuspendedTaskflow;
    }

    // Sets the field on this same object and returns it, not a copy, so earlier references see the
    // change too.
    public IntegrationFactoryInformaticaCSJob withRerunSuspendedTaskflow(IntegrationFactoryInformaticaCSJob.RerunSuspendedTaskflow rerunSuspendedTaskflow) {
        this.rerunSuspendedTaskflow = rerunSuspendedTaskflow;
        return this;
    }

    @JsonProperty("FailureTolerance")
    public String getFailureTolerance() {
        return failureTolerance;
    }

    @JsonProperty("FailureTolerance")
    public void setFailureTolerance(String failureTolerance) {
        this.failureTolerance = failureTolerance;
    }

    public IntegrationFactoryInformaticaCSJob withFailureTolerance(String failureTolerance) {
        this.failureTolerance = failureTolerance;
        return this;
    }

    @JsonProperty("StatusPollingFrequency")
    public String getStatusPollingFrequency() {
        return statusPollingFrequency;
    }

    @JsonProperty("StatusPollingFrequency")
    public void setStatusPollingFrequency(String statusPollingFrequency) {
        this.statusPollingFrequency = statusPollingFrequency;
    }

    public IntegrationFactoryInformaticaCSJob withStatusPollingFrequency(String statusPollingFrequency) {
        this.statusPollingFrequency = statusPollingFrequency;
        return this;
    }

    // Each override below only calls the BaseJob method of the same name and returns this with the
    // narrower type. A BaseJob with* method that has no override here returns its own declared
    // type, and a chain cannot use this class's methods after it.
    @Override
    public IntegrationFactoryInformaticaCSJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public IntegrationFactoryInformaticaCSJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map; Jackson writes its entries as top-level properties of the job object,
    // in HashMap iteration order.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Puts the entry straight into the map, replacing any earlier value under the same name, and
    // returns this for chaining.
    public IntegrationFactoryInformaticaCSJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(IntegrationFactoryInformaticaCSJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // baseLength marks where the class-name prefix ends, so the check below knows whether any
        // BaseJob text was copied.
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Only the text between the first '[' and the last ']' of the BaseJob string is kept,
            // so its name prefix and brackets are not nested here; a string without such a pair is
            // copied whole.
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // A separating comma is added only when base text was copied, so the own fields never
        // follow a bare "[,".
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("connectionProfile");
        sb.append('=');
        sb.append(((this.connectionProfile == null)?"<null>":this.connectionProfile));
        sb.append(',');
        sb.append("taskType");
        sb.append('=');
        // Enum fields print through their toString, which returns the JSON string, so this shows
        // taskType=Mapping Task, not MAPPING_TASK.
        sb.append(((this.taskType == null)?"<null>":this.taskType));
        sb.append(',');
        sb.append("taskFlowURL");
        sb.append('=');
        sb.append(((this.taskFlowURL == null)?"<null>":this.taskFlowURL));
        sb.append(',');
        sb.append("rerunSuspendedTaskflow");
        sb.append('=');
        sb.append(((this.rerunSuspendedTaskflow == null)?"<null>":this.rerunSuspendedTaskflow));
        sb.append(',');
        sb.append("failureTolerance");
        sb.append('=');
        sb.append(((this.failureTolerance == null)?"<null>":this.failureTolerance));
        sb.append(',');
        sb.append("statusPollingFrequency");
        sb.append('=');
        sb.append(((this.statusPollingFrequency == null)?"<null>":this.statusPollingFrequency));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field ends with a comma, so the final one is turned into the closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Each of the eight own fields adds its hash after a multiplication by 31, with null
        // counting as 0; for example, if every own field were null or empty, result would go 31,
        // 961, 29791, and so on, and would reach 31 to the eighth power before the base hash is
        // added.
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.connectionProfile == null)? 0 :this.connectionProfile.hashCode()));
        result = ((result* 31)+((this.taskType == null)? 0 :this.taskType.hashCode()));
        result = ((result* 31)+((this.taskFlowURL == null)? 0 :this.taskFlowURL.hashCode()));
        result = ((result* 31)+((this.rerunSuspendedTaskflow == null)? 0 :this.rerunSuspendedTaskflow.hashCode()));
        result = ((result* 31)+((this.failureTolerance == null)? 0 :this.failureTolerance.hashCode()));
        result = ((result* 31)+((this.statusPollingFrequency == null)? 0 :this.statusPollingFrequency.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        // The BaseJob hash is folded in last, so base and own fields both affect the result.
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof IntegrationFactoryInformaticaCSJob)) {
            return false;
        }
        IntegrationFactoryInformaticaCSJob rhs = ((IntegrationFactoryInformaticaCSJob) other);
        // BaseJob equality is checked first, and when it fails the own fields are never compared;
        // the enum fields compare by identity through equals, and the extra-property maps must
        // match entry for entry.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.connectionProfile == rhs.connectionProfile)||((this.connectionProfile!= null)&&this.connectionProfile.equals(rhs.connectionProfile)))
                &&((this.taskType == rhs.taskType)||((this.taskType!= null)&&this.taskType.equals(rhs.taskType)))
                &&((this.taskFlowURL == rhs.taskFlowURL)||((this.taskFlowURL!= null)&&this.taskFlowURL.equals(rhs.taskFlowURL)))
                &&((this.rerunSuspendedTaskflow == rhs.rerunSuspendedTaskflow)||((this.rerunSuspendedTaskflow!= null)&&this.rerunSuspendedTaskflow.equals(rhs.rerunSuspendedTaskflow)))
                &&((this.failureTolerance == rhs.failureTolerance)||((this.failureTolerance!= null)&&this.failureTolerance.equals(rhs.failureTolerance)))
                &&((this.statusPollingFrequency == rhs.statusPollingFrequency)||((this.statusPollingFrequency!= null)&&this.statusPollingFrequency.equals(rhs.statusPollingFrequency)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Binds the only allowed type string to one constant: @JsonValue writes the string, and
    // @JsonCreator reads it back through fromValue.
    public static enum Type {

        JOB_INFORMATICA_CS("Job:Informatica CS");
        private final String value;
        /**
         * Static fields run in order after the enum constants, so this map exists when the static
         * block below fills it from values().
         */
        private final static Map<String, IntegrationFactoryInformaticaCSJob.Type> CONSTANTS = new HashMap<String, IntegrationFactoryInformaticaCSJob.Type>();

        static {
            for (IntegrationFactoryInformaticaCSJob.Type c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Type(String value) {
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
         * Looks up the exact, case-sensitive string in CONSTANTS and throws
         * IllegalArgumentException carrying the given string for anything else; null throws too,
         * because the map has no null key.
         */
        @JsonCreator
        public static IntegrationFactoryInformaticaCSJob.Type fromValue(String value) {
            IntegrationFactoryInformaticaCSJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Two task kinds whose JSON text includes a space and capitals; value() writes that text, and
    // fromValue accepts only an exact match.
    public static enum TaskType {

        MAPPING_TASK("Mapping Task"),
        TASKFLOW("Taskflow");
        private final String value;
        /**
         * Filled by the static block below, keyed by each constant's JSON text, so lookups match
         * "Taskflow" and not the constant name TASKFLOW.
         */
        private final static Map<String, IntegrationFactoryInformaticaCSJob.TaskType> CONSTANTS = new HashMap<String, IntegrationFactoryInformaticaCSJob.TaskType>();

        static {
            for (IntegrationFactoryInformaticaCSJob.TaskType c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private TaskType(String value) {
            this.value = value;
        }

        /**
         * Returns the JSON text rather than the constant name, which is what the job's toString
         * shows.
         */
        @Override
        public String toString() {
            return this.value;
        }

        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * "Mapping Task" gives MAPPING_TASK; "mapping task", "MAPPING_TASK" or null throw
         * IllegalArgumentException with the given string as the message.
         */
        @JsonCreator
        public static IntegrationFactoryInformaticaCSJob.TaskType fromValue(String value) {
            IntegrationFactoryInformaticaCSJob.TaskType constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Two constants for the rerun flag, written and read as the lower-case strings "checked" and
    // "unchecked", not as a JSON boolean.
    public static enum RerunSuspendedTaskflow {

        CHECKED("checked"),
        UNCHECKED("unchecked");
        private final String value;
        /**
         * Filled once by the static block below, keyed by each constant's lower-case string.
         */
        private final static Map<String, IntegrationFactoryInformaticaCSJob.RerunSuspendedTaskflow> CONSTANTS = new HashMap<String, IntegrationFactoryInformaticaCSJob.RerunSuspendedTaskflow>();

        static {
            for (IntegrationFactoryInformaticaCSJob.RerunSuspendedTaskflow c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private RerunSuspendedTaskflow(String value) {
            this.value = value;
        }

        /**
         * Returns the lower-case JSON string, so the job's toString prints
         * rerunSuspendedTaskflow=checked.
         */
        @Override
        public String toString() {
            return this.value;
        }

        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Case-sensitive: "unchecked" maps to UNCHECKED, while "UNCHECKED" or null throws
         * IllegalArgumentException carrying the given string.
         */
        @JsonCreator
        public static IntegrationFactoryInformaticaCSJob.RerunSuspendedTaskflow fromValue(String value) {
            IntegrationFactoryInformaticaCSJob.RerunSuspendedTaskflow constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
