/*
 * Holds one SAP BW process-chain job definition as a Jackson-bound model that extends BaseOsJob
 * with chain-specific fields. On reading JSON, Jackson fills the annotated fields by their
 * capitalised keys, and any key without a matching property goes into additionalProperties. On
 * writing, fields come out in the @JsonPropertyOrder sequence with nulls left out, followed by the
 * collected extra keys. Every with* method returns this, so calls can be chained; the overrides of
 * base setters keep the chain typed as this class. equals, hashCode and toString each combine this
 * class's fields with the result from BaseOsJob.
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
 * A job for running processes in SAP NetWeaver Business Warehouse , displayed in the monitor as Type=Job:SAP:BW:ProcessChain
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "ConnectionProfile",
    "ProcessChainDescription",
    "Id",
    "RerunOption",
    "EnablePeridoicJob",
    "ConsiderOnlyOverallChainStatus",
    "RetrieveLog",
    "DetectSpawnedJob"
})
public class SapBWProcessChain
    extends BaseOsJob
{

    // Starts as the only Type constant, looked up by its string, so a new instance writes "Type"
    // even if nothing else is set. If the literal here stopped matching a constant's value,
    // fromValue would throw IllegalArgumentException and every constructor call would fail.
    @JsonProperty("Type")
    private SapBWProcessChain.Type type = SapBWProcessChain.Type.fromValue("Job:SAP:BW:ProcessChain");
    /**
     * The name of the Connection Profile
     * 
     */
    @JsonProperty("ConnectionProfile")
    private String connectionProfile;
    /**
     * The name of the PC to run in SAP BW
     * 
     */
    @JsonProperty("ProcessChainDescription")
    private String processChainDescription;
    /**
     * The Process Chain ID
     * 
     */
    @JsonProperty("Id")
    private String id;
    // Written and read as one of the two RerunOption strings through that enum's @JsonValue and
    // @JsonCreator methods. An unrecognised string in the input makes fromValue throw during
    // deserialisation, so unknown options are never stored.
    @JsonProperty("RerunOption")
    private SapBWProcessChain.RerunOption rerunOption;
    /**
     * The job is rerun only when it is time. If the check mark is cleared, then the job will not be rerun.
     * 
     */
    @JsonProperty("EnablePeridoicJob")
    private Boolean enablePeridoicJob;
    /**
     * Whether to Consider Only Overall Chain Status
     * 
     */
    @JsonProperty("ConsiderOnlyOverallChainStatus")
    private Boolean considerOnlyOverallChainStatus;
    /**
     * Retrieve Log
     * 
     */
    @JsonProperty("RetrieveLog")
    private String retrieveLog;
    // Stays null unless set, and because of NON_NULL inclusion the "DetectSpawnedJob" key is then
    // left out of the output.
    @JsonProperty("DetectSpawnedJob")
    private DetectSpawnedJob detectSpawnedJob;
    // @JsonIgnore stops the map from appearing as an "additionalProperties" key. Its entries are
    // filled by the any-setter for every incoming key that no @JsonProperty claims, and the
    // any-getter writes them back as top-level keys. An unknown key such as "Foo": 1 is therefore
    // kept and written out again.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * The type of the job
     * 
     */
    @JsonProperty("Type")
    public SapBWProcessChain.Type getType() {
        return type;
    }

    /**
     * The type of the job
     * 
     */
    @JsonProperty("Type")
    public void setType(SapBWProcessChain.Type type) {
        this.type = type;
    }

    // Performs the same assignment as setType, without validation, and returns this. Passing null
    // removes "Type" from the output under NON_NULL.
    public SapBWProcessChain withType(SapBWProcessChain.Type type) {
        this.type = type;
        return this;
    }

    /**
     * The name of the Connection Profile
     * 
     */
    @JsonProperty("ConnectionProfile")
    public String getConnectionProfile() {
        return connectionProfile;
    }

    /**
     * The name of the Connection Profile
     * 
     */
    @JsonProperty("ConnectionProfile")
    public void setConnectionProfile(String connectionProfile) {
        this.connectionProfile = connectionProfile;
    }

    public SapBWProcessChain withConnectionProfile(String connectionProfile) {
        this.connectionProfile = connectionProfile;
        return this;
    }

    /**
     * The name of the PC to run in SAP BW
     * 
     */
    @JsonProperty("ProcessChainDescription")
    public String getProcessChainDescription() {
        return processChainDescription;
    }

    /**
     * The name of the PC to run in SAP BW
     * 
     */
    @JsonProperty("ProcessChainDescription")
    public void setProcessChainDescription(String processChainDescription) {
        this.processChainDescription = processChainDescription;
    }

    public SapBWProcessChain withProcessChainDescription(String processChainDescription) {
        this.processChainDescription = processChainDescription;
        return this;
    }

    /**
     * The Process Chain ID
     * 
     */
    @JsonProperty("Id")
    public String getId() {
        return id;
    }

    /**
     * The Process Chain ID
     * 
     */
    @JsonProperty("Id")
    public void setId(String id) {
        this.id = id;
    }

    public SapBWProcessChain withId(String id) {
        this.id = id;
        return this;
    }

    // No Javadoc here: the getter and setter expose the enum constant, while JSON carries its
    // string value.
    @JsonProperty("RerunOption")
    public SapBWProcessChain.RerunOption getRerunOption() {
        return rerunOption;
    }

    @JsonProperty("RerunOption")
    public void setRerunOption(SapBWProcessChain.RerunOption rerunOption) {
        this.rerunOption = rerunOption;
    }

    public SapBWProcessChain withRerunOption(SapBWProcessChain.RerunOption rerunOption) {
        this.rerunOption = rerunOption;
        return this;
    }

    /**
     * The job is rerun only when it is time. If the check mark is cleared, then the job will not be rerun.
     * 
     */
    @JsonProperty("EnablePeridoicJob")
    public Boolean getEnablePeridoicJob() {
        return enablePeridoicJob;
    }

    /**
     * The job is rerun only when it is time. If the check mark is cleared, then the job will not be rerun.
     * 
     */
    @JsonProperty("EnablePeridoicJob")
    public void setEnablePeridoicJob(Boolean enablePeridoicJob) {
        this.enablePeridoicJob = enablePeridoicJob;
    }

    public SapBWProcessChain withEnablePeridoicJob(Boolean enablePeridoicJob) {
        this.enablePeridoicJob = enablePeridoicJob;
        return this;
    }

    /**
     * Whether to Consider Only Overall Chain Status
     * 
     */
    @JsonProperty("ConsiderOnlyOverallChainStatus")
    public Boolean getConsiderOnlyOverallChainStatus() {
        return considerOnlyOverallChainStatus;
    }

    /**
     * Whether to Consider Only Overall Chain Status
     * 
     */
    @JsonProperty("ConsiderOnlyOverallChainStatus")
    public void setConsiderOnlyOverallChainStatus(Boolean considerOnlyOverallChainStatus) {
        this.considerOnlyOverallChainStatus = considerOnlyOverallChainStatus;
    }

    public SapBWProcessChain withConsiderOnlyOverallChainStatus(Boolean considerOnlyOverallChainStatus) {
        this.considerOnlyOverallChainStatus = considerOnlyOverallChainStatus;
        return this;
    }

    /**
     * Retrieve Log
     * 
     */
    @JsonProperty("RetrieveLog")
    public String getRetrieveLog() {
        return retrieveLog;
    }

    /**
     * Retrieve Log
     * 
     */
    @JsonProperty("RetrieveLog")
    public void setRetrieveLog(String retrieveLog) {
        this.retrieveLog = retrieveLog;
    }

    public SapBWProcessChain withRetrieveLog(String retrieveLog) {
        this.retrieveLog = retrieveLog;
        return this;
    }

    @JsonProperty("DetectSpawnedJob")
    public DetectSpawnedJob getDetectSpawnedJob() {
        return detectSpawnedJob;
    }

    @JsonProperty("DetectSpawnedJob")
    public void setDetectSpawnedJob(DetectSpawnedJob detectSpawnedJob) {
        this.detectSpawnedJob = detectSpawnedJob;
    }

    public SapBWProcessChain withDetectSpawnedJob(DetectSpawnedJob detectSpawnedJob) {
        this.detectSpawnedJob = detectSpawnedJob;
        return this;
    }

    // Each of these overrides passes the value to BaseOsJob's setter and then returns this as
    // SapBWProcessChain. A chain such as withName(...).withId(...) compiles only because the
    // narrowed return type keeps the subclass methods reachable.
    @Override
    public SapBWProcessChain withPreCommand(String preCommand) {
        super.withPreCommand(preCommand);
        return this;
    }

    @Override
    public SapBWProcessChain withPostCommand(String postCommand) {
        super.withPostCommand(postCommand);
        return this;
    }

    @Override
    public SapBWProcessChain withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public SapBWProcessChain withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public SapBWProcessChain withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public SapBWProcessChain withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public SapBWProcessChain withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public SapBWProcessChain withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public SapBWProcessChain withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public SapBWProcessChain withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public SapBWProcessChain withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public SapBWProcessChain withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public SapBWProcessChain withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public SapBWProcessChain withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public SapBWProcessChain withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public SapBWProcessChain withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public SapBWProcessChain withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public SapBWProcessChain withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public SapBWProcessChain withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public SapBWProcessChain withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public SapBWProcessChain withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public SapBWProcessChain withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public SapBWProcessChain withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public SapBWProcessChain withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    // The list reference is handed to the base setter as given.
    @Override
    public SapBWProcessChain withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public SapBWProcessChain withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public SapBWProcessChain withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public SapBWProcessChain withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public SapBWProcessChain withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public SapBWProcessChain withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public SapBWProcessChain withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map, not a copy. Entries a caller adds or removes change what is serialised
    // and what equals and hashCode see.
    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unmatched key. HashMap.put means a repeated name keeps only
    // the last value.
    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Writes to the same map as setAdditionalProperty, so a later call with the same name replaces
    // the earlier value, then returns this for chaining.
    @Override
    public SapBWProcessChain withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Builds a prefix of the fully qualified class name, '@', the identity hash in hex, and
        // '['. This identifies the instance, not its contents.
        sb.append(SapBWProcessChain.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Records where field text begins, so the code can later tell whether the superclass
        // contributed anything.
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Keeps only the text between the first '[' and the last ']' of the superclass string,
            // dropping its own class prefix. For example "X@1f[name=j1,host=h]" contributes
            // "name=j1,host=h".
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            // If the brackets are missing or out of order, the whole superclass string is appended
            // unchanged.
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // Adds a separating comma only when superclass text was appended, so output without base
        // fields does not start with a comma.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        // Each field is appended as name=value, with "<null>" for a null value, and every pair
        // ends with a comma. Enum fields print their JSON string because their toString returns
        // the value.
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("connectionProfile");
        sb.append('=');
        sb.append(((this.connectionProfile == null)?"<null>":this.connectionProfile));
        sb.append(',');
        sb.append("processChainDescription");
        sb.append('=');
        sb.append(((this.processChainDescription == null)?"<null>":this.processChainDescription));
        sb.append(',');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("rerunOption");
        sb.append('=');
        sb.append(((this.rerunOption == null)?"<null>":this.rerunOption));
        sb.append(',');
        sb.append("enablePeridoicJob");
        sb.append('=');
        sb.append(((this.enablePeridoicJob == null)?"<null>":this.enablePeridoicJob));
        sb.append(',');
        sb.append("considerOnlyOverallChainStatus");
        sb.append('=');
        sb.append(((this.considerOnlyOverallChainStatus == null)?"<null>":this.considerOnlyOverallChainStatus));
        sb.append(',');
        sb.append("retrieveLog");
        sb.append('=');
        sb.append(((this.retrieveLog == null)?"<null>":this.retrieveLog));
        sb.append(',');
        sb.append("detectSpawnedJob");
        sb.append('=');
        sb.append(((this.detectSpawnedJob == null)?"<null>":this.detectSpawnedJob));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Turns the trailing comma into the closing ']'. An instance with no base text and all
        // fields null therefore ends with "additionalProperties={}]".
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds the fields into a 31-based polynomial in a fixed order, with 0 for a null field,
        // and mixes super.hashCode() in last. With connectionProfile and enablePeridoicJob both
        // null the value goes 1, then 31, then 961. It covers the same fields as equals, which
        // keeps equal objects' hashes equal.
        int result = 1;
        result = ((result* 31)+((this.connectionProfile == null)? 0 :this.connectionProfile.hashCode()));
        result = ((result* 31)+((this.enablePeridoicJob == null)? 0 :this.enablePeridoicJob.hashCode()));
        result = ((result* 31)+((this.retrieveLog == null)? 0 :this.retrieveLog.hashCode()));
        result = ((result* 31)+((this.processChainDescription == null)? 0 :this.processChainDescription.hashCode()));
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        // Enum hashCode is identity-based, so this term can differ between JVM runs, though it
        // stays consistent within one run.
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.rerunOption == null)? 0 :this.rerunOption.hashCode()));
        result = ((result* 31)+((this.considerOnlyOverallChainStatus == null)? 0 :this.considerOnlyOverallChainStatus.hashCode()));
        result = ((result* 31)+((this.detectSpawnedJob == null)? 0 :this.detectSpawnedJob.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Same reference returns true at once, skipping the field comparisons.
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without a
        // NullPointerException.
        if ((other instanceof SapBWProcessChain) == false) {
            return false;
        }
        SapBWProcessChain rhs = ((SapBWProcessChain) other);
        // super.equals runs first and short-circuits the rest when base fields differ. Each field
        // counts as equal when both references are the same, including both null, or when this
        // side is non-null and equals the other. additionalProperties is compared by map contents,
        // so two objects with the same unknown keys and values match.
        return ((((((((((super.equals(rhs)&&((this.connectionProfile == rhs.connectionProfile)||((this.connectionProfile!= null)&&this.connectionProfile.equals(rhs.connectionProfile))))&&((this.enablePeridoicJob == rhs.enablePeridoicJob)||((this.enablePeridoicJob!= null)&&this.enablePeridoicJob.equals(rhs.enablePeridoicJob))))&&((this.retrieveLog == rhs.retrieveLog)||((this.retrieveLog!= null)&&this.retrieveLog.equals(rhs.retrieveLog))))&&((this.processChainDescription == rhs.processChainDescription)||((this.processChainDescription!= null)&&this.processChainDescription.equals(rhs.processChainDescription))))&&((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id))))&&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties))))&&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type))))&&((this.rerunOption == rhs.rerunOption)||((this.rerunOption!= null)&&this.rerunOption.equals(rhs.rerunOption))))&&((this.considerOnlyOverallChainStatus == rhs.considerOnlyOverallChainStatus)||((this.considerOnlyOverallChainStatus!= null)&&this.considerOnlyOverallChainStatus.equals(rhs.considerOnlyOverallChainStatus))))&&((this.detectSpawnedJob == rhs.detectSpawnedJob)||((this.detectSpawnedJob!= null)&&this.detectSpawnedJob.equals(rhs.detectSpawnedJob))));
    }

    // JSON carries the quoted strings, not the constant names. RESTART_FROM_FAILIURE_POINT is
    // written exactly as "RestartFromFailiurePoint".
    public enum RerunOption {

        RESTART_FROM_FAILIURE_POINT("RestartFromFailiurePoint"),
        RERUN_FROM_START("RerunFromStart");
        private final String value;
        /**
         * Reverse lookup from JSON string to constant. It is declared before the static block, so
         * the map exists when the block fills it from values().
         */
        private final static Map<String, SapBWProcessChain.RerunOption> CONSTANTS = new HashMap<String, SapBWProcessChain.RerunOption>();

        static {
            for (SapBWProcessChain.RerunOption c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private RerunOption(String value) {
            this.value = value;
        }

        /**
         * Returns the JSON string rather than the constant name, which is why toString of the
         * outer class prints "RerunFromStart" and not RERUN_FROM_START.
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
         * Matching is exact and case-sensitive. "RerunFromStart" gives RERUN_FROM_START, while
         * "rerunfromstart" or null finds no entry, and the IllegalArgumentException carries that
         * input as its message.
         */
        @JsonCreator
        public static SapBWProcessChain.RerunOption fromValue(String value) {
            SapBWProcessChain.RerunOption constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Holds a single constant, so any "Type" value other than "Job:SAP:BW:ProcessChain" is
    // rejected when reading JSON.
    public enum Type {

        JOB_SAP_BW_PROCESS_CHAIN("Job:SAP:BW:ProcessChain");
        private final String value;
        /**
         * Filled by the static block below from values(), the same way as in RerunOption.
         */
        private final static Map<String, SapBWProcessChain.Type> CONSTANTS = new HashMap<String, SapBWProcessChain.Type>();

        static {
            for (SapBWProcessChain.Type c: values()) {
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
         * Matching is exact and case-sensitive, and a missing key, including null, throws
         * IllegalArgumentException with the input as its message.
         */
        @JsonCreator
        public static SapBWProcessChain.Type fromValue(String value) {
            SapBWProcessChain.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
