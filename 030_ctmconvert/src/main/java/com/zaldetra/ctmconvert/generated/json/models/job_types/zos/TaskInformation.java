/*
 * Binds a TaskInformation object with a single optional EmergencyJob flag, plus a map of any other
 * keys, for Jackson JSON reading and writing. Because the flag is a Boolean, it has three states,
 * and null drops the key from the output. Unknown keys go into the map through the any-setter and
 * are written back out through the any-getter. ZosJclJob holds one of these under its
 * TaskInformation property.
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
 * NON_NULL leaves EmergencyJob out of the output when it is null, so absent and explicitly null
 * input both round-trip to no key.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "EmergencyJob"
})
public class TaskInformation {

    @JsonProperty("EmergencyJob")
    private Boolean emergencyJob;
    // Starts out empty and is never replaced, so the extra keys always have somewhere to go.
    // JsonIgnore stops the map itself from appearing as a property.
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

    // Sets the flag on this same instance and returns it, so calls can be chained after new
    // TaskInformation().
    public TaskInformation withEmergencyJob(Boolean emergencyJob) {
        this.emergencyJob = emergencyJob;
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A later value under the same name replaces the earlier one. Names that match
        // EmergencyJob are bound to the field by Jackson and do not reach this method.
        this.additionalProperties.put(name, value);
    }

    public TaskInformation withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(TaskInformation.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("emergencyJob");
        sb.append('=');
        sb.append(((this.emergencyJob == null)?"<null>":this.emergencyJob));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The loop above always leaves a trailing comma, which becomes ']', giving
        // "...[emergencyJob=true,additionalProperties={}]".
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
        // Boolean.TRUE hashes to 1231, so emergencyJob=true with no extra keys gives (31 +
        // 1231)·31 + 0 = 39122.
        result = ((result* 31)+((this.emergencyJob == null)? 0 :this.emergencyJob.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TaskInformation)) {
            return false;
        }
        TaskInformation rhs = ((TaskInformation) other);
        // Comparison is null-safe: two nulls match, null against TRUE does not, and the extra-key
        // maps must hold equal entries.
        return ((this.emergencyJob == rhs.emergencyJob)||((this.emergencyJob!= null)&&this.emergencyJob.equals(rhs.emergencyJob)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
