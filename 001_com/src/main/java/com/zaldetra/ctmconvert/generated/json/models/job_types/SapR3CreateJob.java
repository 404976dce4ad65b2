/*
 * Models the JSON definition of an SAP R3 job that creates a job from a list of steps, as a
 * Jackson-bound subclass of BaseSapR3Job. Declared fields map to capitalized JSON keys, and any
 * key that matches no known property is kept in additionalProperties, then written back out beside
 * the declared ones. Each fluent with* method stores a value and returns this; the ones for
 * inherited properties call the superclass and only narrow the return type, so a chain keeps the
 * SapR3CreateJob type. toString, hashCode and equals each combine the superclass result with this
 * class's seven fields, and two nested enums turn fixed strings into constants for the Type and
 * JobClass keys.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types;

import com.zaldetra.ctmconvert.generated.json.models.base.DocumentationFile;
import com.zaldetra.ctmconvert.generated.json.models.base.EventDefinition;
import com.zaldetra.ctmconvert.generated.json.models.base.Output;
import com.zaldetra.ctmconvert.generated.json.models.base.Variable;
import com.zaldetra.ctmconvert.generated.json.models.base.WhenScheduling;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.Rerun;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunIntervals;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunLimit;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunSpecificTimes;
import com.zaldetra.ctmconvert.generated.json.models.job_types.SapSteps.SapStep;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NON_NULL leaves out any property whose value is null. It does not leave out empty collections or
 * maps. The six listed keys are written first in this order, and Jackson writes any other property
 * after them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Steps",
    "JobClass",
    "JobLogManagementFile",
    "RerunFromStep",
    "SpoolListRecipient"
})
public class SapR3CreateJob
    extends BaseSapR3Job
{

    // The default comes from the only Type constant, so a new object already serializes with
    // "Type" set. fromValue throws IllegalArgumentException for an unknown string, but this
    // literal matches that constant exactly.
    @JsonProperty("Type")
    private SapR3CreateJob.Type type = SapR3CreateJob.Type.fromValue("Job:SAP:R3:CREATE");
    // The default is an empty list, not null, so "Steps": [] is still written. The key is dropped
    // only after setSteps(null) or withSteps(null).
    @JsonProperty("Steps")
    private List<SapStep> steps = new ArrayList<SapStep>();
    // The default is null, so "JobClass" is left out until a value is set.
    @JsonProperty("JobClass")
    private JobClass jobClass = null;
    @JsonProperty("JobLogManagementFile")
    private String jobLogManagementFile;
    @JsonProperty("RerunFromStep")
    private String rerunFromStep;
    @JsonProperty("SpoolListRecipient")
    private SpoolListRecipient spoolListRecipient;
    // JsonIgnore stops the map itself from becoming a property called additionalProperties. Its
    // entries are handled by the any-getter and any-setter below. Because it is a HashMap, the
    // extra keys come out in no fixed order.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The type
     */
    @JsonProperty("Type")
    public SapR3CreateJob.Type getType() {
        // Returns the field as stored; it is null only if setType(null) or withType(null) was
        // called.
        return type;
    }

    /**
     * 
     * @param type
     *     The Type
     */
    @JsonProperty("Type")
    public void setType(SapR3CreateJob.Type type) {
        this.type = type;
    }

    public SapR3CreateJob withType(SapR3CreateJob.Type type) {
        this.type = type;
        return this;
    }

    /**
     * 
     * @return
     *     The steps
     */
    @JsonProperty("Steps")
    public List<SapStep> getSteps() {
        // Returns the stored list itself, so adding or removing steps through it changes this
        // object and its equality and hash.
        return steps;
    }

    /**
     * 
     * @param steps
     *     The Steps
     */
    @JsonProperty("Steps")
    public void setSteps(List<SapStep> steps) {
        // Keeps the caller's list reference, so later changes the caller makes to that list show
        // up here.
        this.steps = steps;
    }

    // Has the same effect as setSteps, including null handling, but returns this so calls can be
    // chained.
    public SapR3CreateJob withSteps(List<SapStep> steps) {
        this.steps = steps;
        return this;
    }

    /**
     * 
     * @return
     *     The jobClass
     */
    @JsonProperty("JobClass")
    public JobClass getJobClass() {
        return jobClass;
    }

    /**
     * 
     * @param jobClass
     *     The JobClass
     */
    @JsonProperty("JobClass")
    public void setJobClass(JobClass jobClass) {
        // A null argument puts the field back to its default, so JobClass is again left out of the
        // JSON.
        this.jobClass = jobClass;
    }

    public SapR3CreateJob withJobClass(JobClass jobClass) {
        this.jobClass = jobClass;
        return this;
    }

    /**
     * 
     * @return
     *     The jobLogManagementFile
     */
    @JsonProperty("JobLogManagementFile")
    public String getJobLogManagementFile() {
        return jobLogManagementFile;
    }

    /**
     * 
     * @param jobLogManagementFile
     *     The JobLogManagementFile
     */
    @JsonProperty("JobLogManagementFile")
    public void setJobLogManagementFile(String jobLogManagementFile) {
        this.jobLogManagementFile = jobLogManagementFile;
    }

    public SapR3CreateJob withJobLogManagementFile(String jobLogManagementFile) {
        this.jobLogManagementFile = jobLogManagementFile;
        return this;
    }

    /**
     * 
     * @return
     *     The rerunFromStep
     */
    @JsonProperty("RerunFromStep")
    public String getRerunFromStep() {
        return rerunFromStep;
    }

    /**
     * 
     * @param rerunFromStep
     *     The RerunFromStep
     */
    @JsonProperty("RerunFromStep")
    public void setRerunFromStep(String rerunFromStep) {
        this.rerunFromStep = rerunFromStep;
    }

    public SapR3CreateJob withRerunFromStep(String rerunFromStep) {
        this.rerunFromStep = rerunFromStep;
        return this;
    }

    /**
     * 
     * @return
     *     The spoolListRecipient
     */
    @JsonProperty("SpoolListRecipient")
    public SpoolListRecipient getSpoolListRecipient() {
        return spoolListRecipient;
    }

    /**
     * 
     * @param spoolListRecipient
     *     The SpoolListRecipient
     */
    @JsonProperty("SpoolListRecipient")
    public void setSpoolListRecipient(SpoolListRecipient spoolListRecipient) {
        this.spoolListRecipient = spoolListRecipient;
    }

    public SapR3CreateJob withSpoolListRecipient(SpoolListRecipient spoolListRecipient) {
        this.spoolListRecipient = spoolListRecipient;
        return this;
    }

    // The superclass builder's return value is thrown away, and this is returned so the chain
    // stays typed as SapR3CreateJob. All the inherited with* methods below follow the same
    // pattern.
    public SapR3CreateJob withConnectionProfile(String connectionProfile) {
        super.withConnectionProfile(connectionProfile);
        return this;
    }

    public SapR3CreateJob withSapJobName(String sapJobName) {
        super.withSapJobName(sapJobName);
        return this;
    }

    public SapR3CreateJob withExec(BaseSapR3Job.Exec exec) {
        super.withExec(exec);
        return this;
    }

    public SapR3CreateJob withTarget(String target) {
        super.withTarget(target);
        return this;
    }

    public SapR3CreateJob withStartCondition(BaseSapR3Job.StartCondition startCondition) {
        super.withStartCondition(startCondition);
        return this;
    }

    public SapR3CreateJob withCopyFromStep(String copyFromStep) {
        super.withCopyFromStep(copyFromStep);
        return this;
    }

    public SapR3CreateJob withAfterEvent(String afterEvent) {
        super.withAfterEvent(afterEvent);
        return this;
    }

    public SapR3CreateJob withAfterEventParameters(String afterEventParameters) {
        super.withAfterEventParameters(afterEventParameters);
        return this;
    }

    public SapR3CreateJob withRerunFromPointOfFailure(Boolean rerunFromPointOfFailure) {
        super.withRerunFromPointOfFailure(rerunFromPointOfFailure);
        return this;
    }

    public SapR3CreateJob withDetectSpawnedJob(DetectSpawnedJob detectSpawnedJob) {
        super.withDetectSpawnedJob(detectSpawnedJob);
        return this;
    }

    public SapR3CreateJob withPostJobAction(PostJobAction postJobAction) {
        super.withPostJobAction(postJobAction);
        return this;
    }

    public SapR3CreateJob withPreCommand(String preCommand) {
        super.withPreCommand(preCommand);
        return this;
    }

    public SapR3CreateJob withPostCommand(String postCommand) {
        super.withPostCommand(postCommand);
        return this;
    }

    public SapR3CreateJob withName(String name) {
        super.withName(name);
        return this;
    }

    public SapR3CreateJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    public SapR3CreateJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    public SapR3CreateJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    public SapR3CreateJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    public SapR3CreateJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    public SapR3CreateJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    public SapR3CreateJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    public SapR3CreateJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    public SapR3CreateJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    public SapR3CreateJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    public SapR3CreateJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    public SapR3CreateJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    public SapR3CreateJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    public SapR3CreateJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    public SapR3CreateJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    public SapR3CreateJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    public SapR3CreateJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    public SapR3CreateJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    public SapR3CreateJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    public SapR3CreateJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    public SapR3CreateJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    // The list is handed to the superclass unchanged; whether it is copied depends on
    // BaseSapR3Job.
    public SapR3CreateJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    public SapR3CreateJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    public SapR3CreateJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    public SapR3CreateJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    public SapR3CreateJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    public SapR3CreateJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    public SapR3CreateJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Jackson writes each map entry as a top-level key of this job's object, next to the
        // declared properties. The live map is returned, so changes to it affect later
        // serialization.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Jackson calls this once for every incoming key that matches no known property. If a key
        // repeats, the later value replaces the earlier one.
        this.additionalProperties.put(name, value);
    }

    // Uses the same put as the any-setter, so an existing name has its value replaced; returns
    // this for chaining.
    public SapR3CreateJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        // Builds text in the form ClassName@identityHashHex[field=value,...]. The hex part comes
        // from the identity hash, not from hashCode, so two equal objects still print differently
        // there.
        StringBuilder sb = new StringBuilder();
        sb.append(SapR3CreateJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        // If the superclass string has the same bracketed shape, only the text between its first
        // '[' and its last ']' is copied in. For example, "Base@1f[name=a,host=b]" adds
        // "name=a,host=b", so the inherited fields end up inside one pair of brackets.
        String superString = super.toString();
        if (superString!= null) {
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                // If there is no well-formed bracket pair, the whole superclass string is added
                // unchanged.
                sb.append(superString);
            }
        }
        // A separating comma is added only when the superclass added some text, so an empty base
        // part does not leave a comma straight after '['.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        // Null fields print as <null>, so a missing value can be told apart from an empty string.
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("steps");
        sb.append('=');
        sb.append(((this.steps == null)?"<null>":this.steps));
        sb.append(',');
        sb.append("jobClass");
        sb.append('=');
        sb.append(((this.jobClass == null)?"<null>":this.jobClass));
        sb.append(',');
        sb.append("jobLogManagementFile");
        sb.append('=');
        sb.append(((this.jobLogManagementFile == null)?"<null>":this.jobLogManagementFile));
        sb.append(',');
        sb.append("rerunFromStep");
        sb.append('=');
        sb.append(((this.rerunFromStep == null)?"<null>":this.rerunFromStep));
        sb.append(',');
        sb.append("spoolListRecipient");
        sb.append('=');
        sb.append(((this.spoolListRecipient == null)?"<null>":this.spoolListRecipient));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field above ends with a comma, and this last one is turned into the closing
        // bracket instead of leaving "...,]".
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds each field into the result by multiplying by 31 and adding the field's hash, with
        // null counting as 0. For example, a null jobLogManagementFile gives 1*31+0 = 31 after the
        // first step. The int arithmetic wraps on overflow. The order of steps differs from the
        // field order, so reordering these lines changes the hash values but not equality.
        int result = 1;
        result = ((result* 31)+((this.jobLogManagementFile == null)? 0 :this.jobLogManagementFile.hashCode()));
        result = ((result* 31)+((this.jobClass == null)? 0 :this.jobClass.hashCode()));
        result = ((result* 31)+((this.rerunFromStep == null)? 0 :this.rerunFromStep.hashCode()));
        result = ((result* 31)+((this.spoolListRecipient == null)? 0 :this.spoolListRecipient.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        // An enum's hashCode is identity-based, so this hash can differ between JVM runs and
        // should not be stored.
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.steps == null)? 0 :this.steps.hashCode()));
        // The superclass hash is folded in last, so inherited properties also take part. This
        // matches equals, which checks super.equals as well.
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Returns at once if the same instance is passed in. The instanceof test then rejects null
        // and unrelated classes.
        if (other == this) {
            return true;
        }
        if ((other instanceof SapR3CreateJob) == false) {
            return false;
        }
        SapR3CreateJob rhs = ((SapR3CreateJob) other);
        // The superclass comparison runs first, and && stops at the first mismatch. Each field
        // counts as equal if both references are the same, including both null, or if equals
        // holds. These are the same seven fields hashCode uses, so equal objects get equal hashes.
        return (((super.equals(rhs)&&(((this.jobLogManagementFile == rhs.jobLogManagementFile)||((this.jobLogManagementFile!= null)&&this.jobLogManagementFile.equals(rhs.jobLogManagementFile)))&&((this.jobClass == rhs.jobClass)||((this.jobClass!= null)&&this.jobClass.equals(rhs.jobClass))))&&(((this.rerunFromStep == rhs.rerunFromStep)||((this.rerunFromStep!= null)&&this.rerunFromStep.equals(rhs.rerunFromStep)))&&((this.spoolListRecipient == rhs.spoolListRecipient)||((this.spoolListRecipient!= null)&&this.spoolListRecipient.equals(rhs.spoolListRecipient)))))&&(((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)))&&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))))&&((this.steps == rhs.steps)||((this.steps!= null)&&this.steps.equals(rhs.steps))));
    }

    // Limits JobClass to two letters and serializes each constant as its letter. The JSON string
    // "A" is read as A, and "B" as B.
    public enum JobClass {

        A("A"),
        B("B");
        private final String value;
        /**
         * The static map is filled after the constants exist, because enum constants are created
         * before the static block runs. Lookups are then constant-time.
         */
        private final static Map<String, SapR3CreateJob.JobClass> CONSTANTS = new HashMap<String, JobClass>();

        static {
            for (SapR3CreateJob.JobClass c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private JobClass(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * JsonValue makes Jackson write this string instead of the constant name. It also matches
         * toString, so both give the same text.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        @JsonCreator
        public static SapR3CreateJob.JobClass fromValue(String value) {
            // The lookup is exact and case-sensitive, so "a" is not found. A null value is not
            // found either, because no key is null.
            SapR3CreateJob.JobClass constant = CONSTANTS.get(value);
            if (constant == null) {
                // An unknown value throws, with the bad string as the message, and that makes
                // deserialization fail. It is not mapped to null.
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Has a single constant, whose JSON form contains colons. That is why the constant name
    // JOB_SAP_R_3_CREATE and the value it writes, "Job:SAP:R3:CREATE", differ.
    public enum Type {

        JOB_SAP_R_3_CREATE("Job:SAP:R3:CREATE");
        private final String value;
        private final static Map<String, SapR3CreateJob.Type> CONSTANTS = new HashMap<String, Type>();

        static {
            for (SapR3CreateJob.Type c: values()) {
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

        @JsonCreator
        public static SapR3CreateJob.Type fromValue(String value) {
            // Only the exact string "Job:SAP:R3:CREATE" succeeds. Any other string, including
            // null, falls through to the exception below.
            SapR3CreateJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
