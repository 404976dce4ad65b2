/*
 * Holds one SAP R3 copy-job definition as a Jackson-mapped bean on top of BaseSapR3Job. Its own
 * keys are the type, a JobCount choice, a specific name string and a new job name; every other key
 * lives in the parent chain and is set through covariant with* overrides. Jackson reads JSON
 * through the annotated setters plus an any-setter that keeps unmodelled keys, and writes it back
 * through the getters and the any-getter. Two nested enums map fixed wire strings to constants,
 * and reading any other string fails. equals, hashCode and toString each combine this class's
 * fields with the parent's result.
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
 * NON_NULL leaves out every null field when writing, so unset keys are absent rather than written
 * as null. These four keys are written first, in this order, and the parent's keys and any extra
 * keys follow them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "JobCount",
    "JobCountSpecificName",
    "NewJobName"
})
public class SapR3CopyJob extends BaseSapR3Job {

    // Initialised through fromValue, so the literal must match the Type constant's wire string
    // exactly; otherwise creating any SapR3CopyJob throws IllegalArgumentException. A JSON "Type"
    // key replaces this default through setType.
    @JsonProperty("Type")
    private SapR3CopyJob.Type type = SapR3CopyJob.Type.fromValue("Job:SAP:R3:COPY");
    // Stays null until it is set. Under NON_NULL it is then left out of the JSON entirely, rather
    // than falling back to one of the five JobCount values.
    @JsonProperty("JobCount")
    private SapR3CopyJob.JobCount jobCount;
    @JsonProperty("JobCountSpecificName")
    private String jobCountSpecificName;
    @JsonProperty("NewJobName")
    private String newJobName;
    // Reached only through the any-getter and any-setter, never as its own JSON key. It starts as
    // an empty HashMap and no shown code sets it to null, so the put calls below always have a
    // map. Extra keys are written back in HashMap order, not input order.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public SapR3CopyJob.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(SapR3CopyJob.Type type) {
        this.type = type;
    }

    public SapR3CopyJob withType(SapR3CopyJob.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("JobCount")
    public SapR3CopyJob.JobCount getJobCount() {
        return jobCount;
    }

    @JsonProperty("JobCount")
    public void setJobCount(SapR3CopyJob.JobCount jobCount) {
        this.jobCount = jobCount;
    }

    // Same effect as setJobCount but returns this, for chains such as new
    // SapR3CopyJob().withJobCount(JobCount.LAST).withNewJobName("N").
    public SapR3CopyJob withJobCount(SapR3CopyJob.JobCount jobCount) {
        this.jobCount = jobCount;
        return this;
    }

    @JsonProperty("JobCountSpecificName")
    public String getJobCountSpecificName() {
        return jobCountSpecificName;
    }

    @JsonProperty("JobCountSpecificName")
    public void setJobCountSpecificName(String jobCountSpecificName) {
        this.jobCountSpecificName = jobCountSpecificName;
    }

    public SapR3CopyJob withJobCountSpecificName(String jobCountSpecificName) {
        this.jobCountSpecificName = jobCountSpecificName;
        return this;
    }

    @JsonProperty("NewJobName")
    public String getNewJobName() {
        return newJobName;
    }

    @JsonProperty("NewJobName")
    public void setNewJobName(String newJobName) {
        this.newJobName = newJobName;
    }

    public SapR3CopyJob withNewJobName(String newJobName) {
        this.newJobName = newJobName;
        return this;
    }

    // Each override calls the parent's setter and returns this typed as SapR3CopyJob. Without
    // these overrides, a chain would drop to the parent type after the first shared setter, and
    // withJobCount or withNewJobName could no longer follow in the same chain.
    @Override
    public SapR3CopyJob withConnectionProfile(String connectionProfile) {
        super.withConnectionProfile(connectionProfile);
        return this;
    }

    @Override
    public SapR3CopyJob withSapJobName(String sapJobName) {
        super.withSapJobName(sapJobName);
        return this;
    }

    @Override
    public SapR3CopyJob withExec(BaseSapR3Job.Exec exec) {
        super.withExec(exec);
        return this;
    }

    @Override
    public SapR3CopyJob withTarget(String target) {
        super.withTarget(target);
        return this;
    }

    @Override
    public SapR3CopyJob withStartCondition(BaseSapR3Job.StartCondition startCondition) {
        super.withStartCondition(startCondition);
        return this;
    }

    @Override
    public SapR3CopyJob withCopyFromStep(String copyFromStep) {
        super.withCopyFromStep(copyFromStep);
        return this;
    }

    @Override
    public SapR3CopyJob withAfterEvent(String afterEvent) {
        super.withAfterEvent(afterEvent);
        return this;
    }

    @Override
    public SapR3CopyJob withAfterEventParameters(String afterEventParameters) {
        super.withAfterEventParameters(afterEventParameters);
        return this;
    }

    @Override
    public SapR3CopyJob withRerunFromPointOfFailure(Boolean rerunFromPointOfFailure) {
        super.withRerunFromPointOfFailure(rerunFromPointOfFailure);
        return this;
    }

    // DetectSpawnedJob and PostJobAction are used without qualification here; the parent stores
    // the value and this override only narrows the return type.
    @Override
    public SapR3CopyJob withDetectSpawnedJob(DetectSpawnedJob detectSpawnedJob) {
        super.withDetectSpawnedJob(detectSpawnedJob);
        return this;
    }

    @Override
    public SapR3CopyJob withPostJobAction(PostJobAction postJobAction) {
        super.withPostJobAction(postJobAction);
        return this;
    }

    @Override
    public SapR3CopyJob withPreCommand(String preCommand) {
        super.withPreCommand(preCommand);
        return this;
    }

    @Override
    public SapR3CopyJob withPostCommand(String postCommand) {
        super.withPostCommand(postCommand);
        return this;
    }

    @Override
    public SapR3CopyJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public SapR3CopyJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public SapR3CopyJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public SapR3CopyJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public SapR3CopyJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public SapR3CopyJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public SapR3CopyJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public SapR3CopyJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public SapR3CopyJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public SapR3CopyJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public SapR3CopyJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public SapR3CopyJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public SapR3CopyJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public SapR3CopyJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public SapR3CopyJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public SapR3CopyJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public SapR3CopyJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public SapR3CopyJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public SapR3CopyJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public SapR3CopyJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public SapR3CopyJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public SapR3CopyJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public SapR3CopyJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public SapR3CopyJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public SapR3CopyJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public SapR3CopyJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public SapR3CopyJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public SapR3CopyJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public SapR3CopyJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public SapR3CopyJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map, not a copy, so callers' changes alter this job and its equals and
    // hashCode. On write, Jackson flattens the entries into the job's own JSON object.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each JSON key with no matching property. A repeated key keeps only
    // the last value, because HashMap.put replaces the entry.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public SapR3CopyJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Produces ClassName@hexIdentityHash[parentFields,type=...,jobCount=...,...]. The identity
    // hash part means equal jobs still print differently.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(SapR3CopyJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        // Takes only the text between the parent string's first '[' and last ']'. For example,
        // "Base@2c[sapJobName=S]" contributes "sapJobName=S", which avoids a nested prefix and
        // doubled brackets. A parent string without such a pair is appended whole.
        String superString = super.toString();
        if (superString!= null) {
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // Adds a comma only when the parent part added text, so an empty parent part does not
        // leave a leading comma.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("jobCount");
        sb.append('=');
        // Enum fields print their wire strings through their toString overrides, for example
        // LastScheduled rather than LAST_SCHEDULED. Null fields print <null>.
        sb.append(((this.jobCount == null)?"<null>":this.jobCount));
        sb.append(',');
        sb.append("jobCountSpecificName");
        sb.append('=');
        sb.append(((this.jobCountSpecificName == null)?"<null>":this.jobCountSpecificName));
        sb.append(',');
        sb.append("newJobName");
        sb.append('=');
        sb.append(((this.newJobName == null)?"<null>":this.newJobName));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Each field is written with a trailing comma, so this comma is always present and is
        // turned into the closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    // Folds each field with multiplier 31, using 0 for nulls, and folds the parent hash in last.
    // This covers the same state equals compares, so equal jobs hash alike. For example, a job
    // whose only non-null field is type starts at 31 plus the type's hash. Enum hashes are
    // identity based, so the value can change between JVM runs.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.jobCount == null)? 0 :this.jobCount.hashCode()));
        result = ((result* 31)+((this.jobCountSpecificName == null)? 0 :this.jobCountSpecificName.hashCode()));
        result = ((result* 31)+((this.newJobName == null)? 0 :this.newJobName.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    // The parent comparison runs first, so a difference there skips the field checks. Each field
    // matches when both references are the same, including both null, or when the left value is
    // non-null and equal.
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // The instanceof test makes equals(null) and comparisons with unrelated types return
        // false.
        if (!(other instanceof SapR3CopyJob)) {
            return false;
        }
        SapR3CopyJob rhs = ((SapR3CopyJob) other);
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.jobCount == rhs.jobCount)||((this.jobCount!= null)&&this.jobCount.equals(rhs.jobCount)))
                &&((this.jobCountSpecificName == rhs.jobCountSpecificName)||((this.jobCountSpecificName!= null)&&this.jobCountSpecificName.equals(rhs.jobCountSpecificName)))
                &&((this.newJobName == rhs.newJobName)||((this.newJobName!= null)&&this.newJobName.equals(rhs.newJobName)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    public static enum Type {

        JOB_SAP_R_3_COPY("Job:SAP:R3:COPY");
        private final String value;
        /**
         * Built by the static block after the constants exist. Lookups are exact and
         * case-sensitive string matches.
         */
        private final static Map<String, SapR3CopyJob.Type> CONSTANTS = new HashMap<String, SapR3CopyJob.Type>();

        static {
            for (SapR3CopyJob.Type c: values()) {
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
         * Jackson uses this for the JSON "Type" value. Any string other than the single wire
         * value, including null, throws IllegalArgumentException carrying that value, so the read
         * fails.
         */
        @JsonCreator
        public static SapR3CopyJob.Type fromValue(String value) {
            SapR3CopyJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // The allowed "JobCount" values. The JSON must use the wire strings in parentheses, not the
    // constant names.
    public static enum JobCount {

        FIRST_SCHEDULED("FirstScheduled"),
        LAST_SCHEDULED("LastScheduled"),
        FIRST("First"),
        LAST("Last"),
        SPECIFIC_JOB("SpecificJob");
        private final String value;
        /**
         * Maps each wire string to its constant. A lookup of "first" finds nothing, because only
         * the exact "First" is a key.
         */
        private final static Map<String, SapR3CopyJob.JobCount> CONSTANTS = new HashMap<String, SapR3CopyJob.JobCount>();

        static {
            for (SapR3CopyJob.JobCount c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private JobCount(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Jackson writes this wire string, so LAST_SCHEDULED is written as "LastScheduled".
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Turns a JSON "JobCount" string into a constant. For example, "SpecificJob" yields
         * SPECIFIC_JOB, while "Specific", an empty string or null throws IllegalArgumentException
         * and stops deserialization of the whole job.
         */
        @JsonCreator
        public static SapR3CopyJob.JobCount fromValue(String value) {
            SapR3CopyJob.JobCount constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
