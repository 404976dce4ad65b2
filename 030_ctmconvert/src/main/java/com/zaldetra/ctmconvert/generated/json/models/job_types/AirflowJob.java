/*
 * Models one job tagged "Job:Airflow": a connection profile, a DagId, configuration text, a choice
 * of which task logs go into output, and a rerun flag, on top of the fields BaseJob holds. Jackson
 * maps the listed keys onto the fields through the annotated accessors, converts the "Type" and
 * "OutputDetails" strings through the two nested enums' fromValue methods, and keeps unknown keys
 * in additionalProperties for writing back at the top level. The with* overrides pass each
 * inherited value to BaseJob and return this, so a builder chain keeps the AirflowJob type
 * throughout; toString, hashCode and equals combine the local fields with BaseJob's.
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
 * Null fields are skipped on write and the six listed keys come first in this order, with the
 * remaining properties after them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "ConnectionProfile",
    "DagId",
    "ConfigurationJson",
    "OutputDetails",
    "RerunFromPointOfFailure"
})
public class AirflowJob extends BaseJob {

    // Every new job starts tagged with the enum's only value; if this literal and the constant
    // string diverged, fromValue would throw on every construction.
    @JsonProperty("Type")
    private AirflowJob.Type type = AirflowJob.Type.fromValue("Job:Airflow");
    @JsonProperty("ConnectionProfile")
    private String connectionProfile;
    @JsonProperty("DagId")
    private String dagId;
    // Held as a plain string: the configuration is not parsed, so any text, valid JSON or not, is
    // read and written unchanged.
    @JsonProperty("ConfigurationJson")
    private String configurationJson;
    // Only the three strings of the OutputDetails enum are accepted on read; null leaves the key
    // out of the output.
    @JsonProperty("OutputDetails")
    private AirflowJob.OutputDetails outputDetails;
    // A Boolean rather than boolean so three states exist: true, false, and unset, which NON_NULL
    // omits from the JSON.
    @JsonProperty("RerunFromPointOfFailure")
    private Boolean rerunFromPointOfFailure;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public AirflowJob.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(AirflowJob.Type type) {
        this.type = type;
    }

    public AirflowJob withType(AirflowJob.Type type) {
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

    // Sets and returns this same object; nothing is copied, so the chain builds one job.
    public AirflowJob withConnectionProfile(String connectionProfile) {
        this.connectionProfile = connectionProfile;
        return this;
    }

    @JsonProperty("DagId")
    public String getDagId() {
        return dagId;
    }

    @JsonProperty("DagId")
    public void setDagId(String dagId) {
        this.dagId = dagId;
    }

    public AirflowJob withDagId(String dagId) {
        this.dagId = dagId;
        return this;
    }

    @JsonProperty("ConfigurationJson")
    public String getConfigurationJson() {
        return configurationJson;
    }

    @JsonProperty("ConfigurationJson")
    public void setConfigurationJson(String configurationJson) {
        this.configurationJson = configurationJson;
    }

    public AirflowJob withConfigurationJson(String configurationJson) {
        this.configurationJson = configurationJson;
        return this;
    }

    @JsonProperty("OutputDetails")
    public AirflowJob.OutputDetails getOutputDetails() {
        return outputDetails;
    }

    @JsonProperty("OutputDetails")
    public void setOutputDetails(AirflowJob.OutputDetails outputDetails) {
        this.outputDetails = outputDetails;
    }

    public AirflowJob withOutputDetails(AirflowJob.OutputDetails outputDetails) {
        this.outputDetails = outputDetails;
        return this;
    }

    @JsonProperty("RerunFromPointOfFailure")
    public Boolean getRerunFromPointOfFailure() {
        return rerunFromPointOfFailure;
    }

    @JsonProperty("RerunFromPointOfFailure")
    public void setRerunFromPointOfFailure(Boolean rerunFromPointOfFailure) {
        this.rerunFromPointOfFailure = rerunFromPointOfFailure;
    }

    public AirflowJob withRerunFromPointOfFailure(Boolean rerunFromPointOfFailure) {
        this.rerunFromPointOfFailure = rerunFromPointOfFailure;
        return this;
    }

    // This and the overrides below only call BaseJob's version and return this, narrowing the
    // return type so chaining stays on AirflowJob; a new with* method in BaseJob needs its own
    // override here to keep that.
    @Override
    public AirflowJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public AirflowJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public AirflowJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public AirflowJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public AirflowJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public AirflowJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public AirflowJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public AirflowJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public AirflowJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public AirflowJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public AirflowJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public AirflowJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public AirflowJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public AirflowJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public AirflowJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public AirflowJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public AirflowJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public AirflowJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public AirflowJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public AirflowJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public AirflowJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public AirflowJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public AirflowJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public AirflowJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public AirflowJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public AirflowJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public AirflowJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public AirflowJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public AirflowJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    // Resources are untyped objects here, so nothing checks their shape at this level.
    @Override
    public AirflowJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map that Jackson flattens into top-level keys on write.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Jackson calls this for every key that no property claims, e.g. an unknown "Foo": 1 ends
        // up as the entry Foo=1; a repeated key keeps the last value.
        this.additionalProperties.put(name, value);
    }

    public AirflowJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Output starts as AirflowJob's class name, '@', the hex identity hash and '['; the
        // identity hash differs per instance, so equal jobs print differently.
        sb.append(AirflowJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // BaseJob's text is trimmed to what lies between its first '[' and last ']', e.g.
            // "X@3c[name=J1]" gives "name=J1"; a string without that pair is kept whole.
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // A comma separates inherited fields from the local ones only when BaseJob contributed
        // any.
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
        sb.append("dagId");
        sb.append('=');
        sb.append(((this.dagId == null)?"<null>":this.dagId));
        sb.append(',');
        sb.append("configurationJson");
        sb.append('=');
        sb.append(((this.configurationJson == null)?"<null>":this.configurationJson));
        sb.append(',');
        sb.append("outputDetails");
        sb.append('=');
        // The enum prints through its toString, so this reads "outputDetails=IncludeAllTasksLogs"
        // rather than the constant name.
        sb.append(((this.outputDetails == null)?"<null>":this.outputDetails));
        sb.append(',');
        sb.append("rerunFromPointOfFailure");
        sb.append('=');
        sb.append(((this.rerunFromPointOfFailure == null)?"<null>":this.rerunFromPointOfFailure));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Each field left a trailing comma, so it is replaced with ']' to close the bracket.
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
        // Starts at 1 and folds each field as result*31 plus its hash, null as 0; e.g. type alone
        // gives 31 plus type's hash. Enum hashes are identity-based, so the total is only stable
        // within one JVM run.
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.connectionProfile == null)? 0 :this.connectionProfile.hashCode()));
        result = ((result* 31)+((this.dagId == null)? 0 :this.dagId.hashCode()));
        result = ((result* 31)+((this.configurationJson == null)? 0 :this.configurationJson.hashCode()));
        result = ((result* 31)+((this.outputDetails == null)? 0 :this.outputDetails.hashCode()));
        result = ((result* 31)+((this.rerunFromPointOfFailure == null)? 0 :this.rerunFromPointOfFailure.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        // BaseJob's hash goes in last, so two jobs with the same local fields but different
        // inherited ones usually hash apart.
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Any AirflowJob or subclass instance passes this check; anything else, including null,
        // returns false.
        if (!(other instanceof AirflowJob)) {
            return false;
        }
        AirflowJob rhs = ((AirflowJob) other);
        // Inherited fields are compared first, then each local field null-safely, so two unset
        // values count as equal; this set matches the one hashCode uses.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.connectionProfile == rhs.connectionProfile)||((this.connectionProfile!= null)&&this.connectionProfile.equals(rhs.connectionProfile)))
                &&((this.dagId == rhs.dagId)||((this.dagId!= null)&&this.dagId.equals(rhs.dagId)))
                &&((this.configurationJson == rhs.configurationJson)||((this.configurationJson!= null)&&this.configurationJson.equals(rhs.configurationJson)))
                &&((this.outputDetails == rhs.outputDetails)||((this.outputDetails!= null)&&this.outputDetails.equals(rhs.outputDetails)))
                &&((this.rerunFromPointOfFailure == rhs.rerunFromPointOfFailure)||((this.rerunFromPointOfFailure!= null)&&this.rerunFromPointOfFailure.equals(rhs.rerunFromPointOfFailure)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    public static enum Type {

        JOB_AIRFLOW("Job:Airflow");
        private final String value;
        /**
         * The constant table is filled in the static block after the constants are built, so the
         * enum's constructor must not call fromValue.
         */
        private final static Map<String, AirflowJob.Type> CONSTANTS = new HashMap<String, AirflowJob.Type>();

        static {
            for (AirflowJob.Type c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // The same string also appears wherever the constant is concatenated or printed, as in
            // toString above.
            return this.value;
        }

        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Called by Jackson for the "Type" string on read; any string other than "Job:Airflow",
         * null included, throws IllegalArgumentException with that string as message.
         */
        @JsonCreator
        public static AirflowJob.Type fromValue(String value) {
            AirflowJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Three accepted values for the "OutputDetails" key, each written and read as its string, not
    // as its Java constant name.
    public static enum OutputDetails {

        INCLUDE_ONLY_FAILED_TASKS_LOGS("IncludeOnlyFailedTasksLogs"),
        INCLUDE_ALL_TASKS_LOGS("IncludeAllTasksLogs"),
        DO_NOT_INCLUDE_TASK_LOGS("DoNotIncludeTaskLogs");
        private final String value;
        private final static Map<String, AirflowJob.OutputDetails> CONSTANTS = new HashMap<String, AirflowJob.OutputDetails>();

        static {
            // Maps each of the three strings to its constant so fromValue is a single map lookup.
            for (AirflowJob.OutputDetails c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private OutputDetails(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Jackson writes the enum as this string.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Exact, case-sensitive match against the three strings; e.g. "includeAllTasksLogs" with a
         * lower-case first letter is not found and throws IllegalArgumentException.
         */
        @JsonCreator
        public static AirflowJob.OutputDetails fromValue(String value) {
            AirflowJob.OutputDetails constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
