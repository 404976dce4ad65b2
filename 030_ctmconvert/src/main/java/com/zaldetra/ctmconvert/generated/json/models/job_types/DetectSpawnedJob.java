/*
 * Models the settings for detecting spawned jobs as a standalone JSON object that Jackson reads
 * and writes. It holds a DetectAndCreate choice, a JobName string and three Boolean switches, each
 * null when the key is absent. Unknown JSON keys go into additionalProperties through the
 * any-setter and come back out flattened through the any-getter, so input with extra keys survives
 * a round trip. The with* methods set one field and return this for chaining. toString, hashCode
 * and equals all walk the same six fields in declaration order, and nothing here checks how the
 * fields relate to one another.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL leaves every unset Boolean or string out of the written JSON, which keeps false and
 * absent apart: a null field is omitted, while Boolean.FALSE is written as false. The listed order
 * fixes the key order on output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "DetectAndCreate",
    "JobName",
    "StartSpawnedJob",
    "JobEndInControlMOnlyAftreChildJobsCompleteOnSap",
    "JobCompletionStatusDependsOnChildJobsStatus"
})
public class DetectSpawnedJob {

    // Null means the key was absent. Any non-null value is one of the three constants, because
    // reading any other string fails in fromValue.
    @JsonProperty("DetectAndCreate")
    private DetectSpawnedJob.DetectAndCreate detectAndCreate;
    @JsonProperty("JobName")
    private String jobName;
    // The boxed Boolean has three states: true, false and not set. A caller that unboxes a null
    // getStartSpawnedJob() result gets a NullPointerException.
    @JsonProperty("StartSpawnedJob")
    private Boolean startSpawnedJob;
    @JsonProperty("JobEndInControlMOnlyAftreChildJobsCompleteOnSap")
    private Boolean jobEndInControlMOnlyAftreChildJobsCompleteOnSap;
    @JsonProperty("JobCompletionStatusDependsOnChildJobsStatus")
    private Boolean jobCompletionStatusDependsOnChildJobsStatus;
    // Collects keys that have no matching property. The any-getter writes its entries back out,
    // rather than writing the map as a key of its own.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("DetectAndCreate")
    public DetectSpawnedJob.DetectAndCreate getDetectAndCreate() {
        return detectAndCreate;
    }

    @JsonProperty("DetectAndCreate")
    public void setDetectAndCreate(DetectSpawnedJob.DetectAndCreate detectAndCreate) {
        this.detectAndCreate = detectAndCreate;
    }

    // Changes this instance and returns it, so calls can be chained on one object, for example
    // withDetectAndCreate(d).withJobName(n).
    public DetectSpawnedJob withDetectAndCreate(DetectSpawnedJob.DetectAndCreate detectAndCreate) {
        this.detectAndCreate = detectAndCreate;
        return this;
    }

    @JsonProperty("JobName")
    public String getJobName() {
        return jobName;
    }

    @JsonProperty("JobName")
    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public DetectSpawnedJob withJobName(String jobName) {
        this.jobName = jobName;
        return this;
    }

    @JsonProperty("StartSpawnedJob")
    public Boolean getStartSpawnedJob() {
        return startSpawnedJob;
    }

    @JsonProperty("StartSpawnedJob")
    public void setStartSpawnedJob(Boolean startSpawnedJob) {
        this.startSpawnedJob = startSpawnedJob;
    }

    public DetectSpawnedJob withStartSpawnedJob(Boolean startSpawnedJob) {
        this.startSpawnedJob = startSpawnedJob;
        return this;
    }

    @JsonProperty("JobEndInControlMOnlyAftreChildJobsCompleteOnSap")
    public Boolean getJobEndInControlMOnlyAftreChildJobsCompleteOnSap() {
        return jobEndInControlMOnlyAftreChildJobsCompleteOnSap;
    }

    @JsonProperty("JobEndInControlMOnlyAftreChildJobsCompleteOnSap")
    public void setJobEndInControlMOnlyAftreChildJobsCompleteOnSap(Boolean jobEndInControlMOnlyAftreChildJobsCompleteOnSap) {
        this.jobEndInControlMOnlyAftreChildJobsCompleteOnSap = jobEndInControlMOnlyAftreChildJobsCompleteOnSap;
    }

    public DetectSpawnedJob withJobEndInControlMOnlyAftreChildJobsCompleteOnSap(Boolean jobEndInControlMOnlyAftreChildJobsCompleteOnSap) {
        this.jobEndInControlMOnlyAftreChildJobsCompleteOnSap = jobEndInControlMOnlyAftreChildJobsCompleteOnSap;
        return this;
    }

    @JsonProperty("JobCompletionStatusDependsOnChildJobsStatus")
    public Boolean getJobCompletionStatusDependsOnChildJobsStatus() {
        return jobCompletionStatusDependsOnChildJobsStatus;
    }

    @JsonProperty("JobCompletionStatusDependsOnChildJobsStatus")
    public void setJobCompletionStatusDependsOnChildJobsStatus(Boolean jobCompletionStatusDependsOnChildJobsStatus) {
        this.jobCompletionStatusDependsOnChildJobsStatus = jobCompletionStatusDependsOnChildJobsStatus;
    }

    public DetectSpawnedJob withJobCompletionStatusDependsOnChildJobsStatus(Boolean jobCompletionStatusDependsOnChildJobsStatus) {
        this.jobCompletionStatusDependsOnChildJobsStatus = jobCompletionStatusDependsOnChildJobsStatus;
        return this;
    }

    // Returns the live map, so edits made by the caller change what equals, hashCode and later
    // serialization see.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unknown key. A repeated key overwrites the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public DetectSpawnedJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        // With no base class text to splice, the fields start right after the bracket. Every field
        // adds a trailing comma, and the last one is replaced by ']' below, giving for example
        // ...[detectAndCreate=CurrentJobDefinition,jobName=<null>,...,additionalProperties={}].
        StringBuilder sb = new StringBuilder();
        sb.append(DetectSpawnedJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("detectAndCreate");
        sb.append('=');
        // The enum prints its JSON spelling through its own toString, not its constant name, so
        // the output reads SpecificJobDefinition rather than SPECIFIC_JOB_DEFINITION.
        sb.append(((this.detectAndCreate == null)?"<null>":this.detectAndCreate));
        sb.append(',');
        sb.append("jobName");
        sb.append('=');
        sb.append(((this.jobName == null)?"<null>":this.jobName));
        sb.append(',');
        sb.append("startSpawnedJob");
        sb.append('=');
        sb.append(((this.startSpawnedJob == null)?"<null>":this.startSpawnedJob));
        sb.append(',');
        sb.append("jobEndInControlMOnlyAftreChildJobsCompleteOnSap");
        sb.append('=');
        sb.append(((this.jobEndInControlMOnlyAftreChildJobsCompleteOnSap == null)?"<null>":this.jobEndInControlMOnlyAftreChildJobsCompleteOnSap));
        sb.append(',');
        sb.append("jobCompletionStatusDependsOnChildJobsStatus");
        sb.append('=');
        sb.append(((this.jobCompletionStatusDependsOnChildJobsStatus == null)?"<null>":this.jobCompletionStatusDependsOnChildJobsStatus));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Replacing the final comma closes the bracket without leaving a stray separator.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds the same six fields that equals compares, using a multiply-by-31 step and counting
        // null as 0, so equal objects hash equally. A Boolean contributes its own hash, which
        // differs for true and false.
        int result = 1;
        result = ((result* 31)+((this.detectAndCreate == null)? 0 :this.detectAndCreate.hashCode()));
        result = ((result* 31)+((this.jobName == null)? 0 :this.jobName.hashCode()));
        result = ((result* 31)+((this.startSpawnedJob == null)? 0 :this.startSpawnedJob.hashCode()));
        result = ((result* 31)+((this.jobEndInControlMOnlyAftreChildJobsCompleteOnSap == null)? 0 :this.jobEndInControlMOnlyAftreChildJobsCompleteOnSap.hashCode()));
        result = ((result* 31)+((this.jobCompletionStatusDependsOnChildJobsStatus == null)? 0 :this.jobCompletionStatusDependsOnChildJobsStatus.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Returns true at once for the same instance; the instanceof test below also rejects null.
        if (other == this) {
            return true;
        }
        if (!(other instanceof DetectSpawnedJob)) {
            return false;
        }
        DetectSpawnedJob rhs = ((DetectSpawnedJob) other);
        // Compares field by field with null safety: two nulls count as equal, a null and a value
        // do not, and the first mismatch ends the chain.
        return ((this.detectAndCreate == rhs.detectAndCreate)||((this.detectAndCreate!= null)&&this.detectAndCreate.equals(rhs.detectAndCreate)))
                &&((this.jobName == rhs.jobName)||((this.jobName!= null)&&this.jobName.equals(rhs.jobName)))
                &&((this.startSpawnedJob == rhs.startSpawnedJob)||((this.startSpawnedJob!= null)&&this.startSpawnedJob.equals(rhs.startSpawnedJob)))
                &&((this.jobEndInControlMOnlyAftreChildJobsCompleteOnSap == rhs.jobEndInControlMOnlyAftreChildJobsCompleteOnSap)||((this.jobEndInControlMOnlyAftreChildJobsCompleteOnSap!= null)&&this.jobEndInControlMOnlyAftreChildJobsCompleteOnSap.equals(rhs.jobEndInControlMOnlyAftreChildJobsCompleteOnSap)))
                &&((this.jobCompletionStatusDependsOnChildJobsStatus == rhs.jobCompletionStatusDependsOnChildJobsStatus)||((this.jobCompletionStatusDependsOnChildJobsStatus!= null)&&this.jobCompletionStatusDependsOnChildJobsStatus.equals(rhs.jobCompletionStatusDependsOnChildJobsStatus)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Lists the three accepted spellings for DetectAndCreate. Matching is exact and
    // case-sensitive, because the lookup is a plain HashMap keyed by these strings.
    public static enum DetectAndCreate {

        NO_DETECTION_NEEDED("NoDetectionNeeded"),
        CURRENT_JOB_DEFINITION("CurrentJobDefinition"),
        SPECIFIC_JOB_DEFINITION("SpecificJobDefinition");
        private final String value;
        /**
         * The static block fills this once after all constants exist, and fromValue only reads it.
         */
        private final static Map<String, DetectSpawnedJob.DetectAndCreate> CONSTANTS = new HashMap<String, DetectSpawnedJob.DetectAndCreate>();

        static {
            for (DetectSpawnedJob.DetectAndCreate c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private DetectAndCreate(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Jackson writes the string value, not the constant name, so the written JSON can be read
         * back by fromValue.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Throws IllegalArgumentException for any other string, and also for null, so reading
         * fails instead of leaving the field null. For example, noDetectionNeeded in lower camel
         * case is rejected.
         */
        @JsonCreator
        public static DetectSpawnedJob.DetectAndCreate fromValue(String value) {
            DetectSpawnedJob.DetectAndCreate constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
