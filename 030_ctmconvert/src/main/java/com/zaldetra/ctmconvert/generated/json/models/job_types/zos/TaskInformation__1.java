/*
 * Binds a TaskInformation__1 object carrying two optional flags, EmergencyJob and
 * RunAsStartedTask, together with a map that keeps any other keys, for Jackson JSON binding.
 * Jackson writes the two flags in that order and omits the nulls, then the extra keys. Both flags
 * are Boolean, so each can be true, false or unset, and unset is not the same as false for equals
 * and hashCode. equals, hashCode and toString take in both flags and the map.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types.zos;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * The order list fixes EmergencyJob before RunAsStartedTask in the output, and NON_NULL removes
 * either one when it is unset.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "EmergencyJob",
    "RunAsStartedTask"
})
public class TaskInformation__1 {

    @JsonProperty("EmergencyJob")
    private Boolean emergencyJob;
    // Null here means the key was absent or null in the input, and it stays absent on output. Only
    // an explicit true or false is written.
    @JsonProperty("RunAsStartedTask")
    private Boolean runAsStartedTask;
    // Collects keys other than the two flags. It is initialised once and never swapped, which is
    // why the any-getter can hand it out without a null check.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("EmergencyJob")
    public Boolean getEmergencyJob() {
        return emergencyJob;
    }

    @JsonProperty("EmergencyJob")
    public void setEmergencyJob(Boolean emergencyJob) {
        this.emergencyJob = emergencyJob;
    }

    public TaskInformation__1 withEmergencyJob(Boolean emergencyJob) {
        this.emergencyJob = emergencyJob;
        return this;
    }

    @JsonProperty("RunAsStartedTask")
    public Boolean getRunAsStartedTask() {
        return runAsStartedTask;
    }

    @JsonProperty("RunAsStartedTask")
    public void setRunAsStartedTask(Boolean runAsStartedTask) {
        this.runAsStartedTask = runAsStartedTask;
    }

    // Returns this same instance, so withEmergencyJob(true).withRunAsStartedTask(false) sets both
    // fields on one object.
    public TaskInformation__1 withRunAsStartedTask(Boolean runAsStartedTask) {
        this.runAsStartedTask = runAsStartedTask;
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Hands back the live map. Entries added through it are serialized as top-level keys next
        // to the two flags.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Put semantics: a duplicate name keeps only the last value seen.
        this.additionalProperties.put(name, value);
    }

    public TaskInformation__1 withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(TaskInformation__1.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("emergencyJob");
        sb.append('=');
        sb.append(((this.emergencyJob == null)?"<null>":this.emergencyJob));
        sb.append(',');
        sb.append("runAsStartedTask");
        sb.append('=');
        sb.append(((this.runAsStartedTask == null)?"<null>":this.runAsStartedTask));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Three fields each leave a comma, and the last one is turned into ']', for example
        // "...[emergencyJob=<null>,runAsStartedTask=true,additionalProperties={}]".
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
        // The fold runs in field order. With emergencyJob=false (hash 1237), runAsStartedTask null
        // and no extras: 31 + 1237 = 1268, then 1268·31 + 0 = 39308, then 39308·31 + 0 = 1218548.
        result = ((result* 31)+((this.emergencyJob == null)? 0 :this.emergencyJob.hashCode()));
        result = ((result* 31)+((this.runAsStartedTask == null)? 0 :this.runAsStartedTask.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TaskInformation__1)) {
            return false;
        }
        TaskInformation__1 rhs = ((TaskInformation__1) other);
        // All three comparisons must hold. false against null fails, because a null field only
        // matches another null.
        return ((this.emergencyJob == rhs.emergencyJob)||((this.emergencyJob!= null)&&this.emergencyJob.equals(rhs.emergencyJob)))
                &&((this.runAsStartedTask == rhs.runAsStartedTask)||((this.runAsStartedTask!= null)&&this.runAsStartedTask.equals(rhs.runAsStartedTask)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
