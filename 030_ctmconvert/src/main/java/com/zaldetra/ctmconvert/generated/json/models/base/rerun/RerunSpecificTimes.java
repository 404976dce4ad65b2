/*
 * Holds reruns at listed times: At is a list of time texts, and Tolerance and Times are strings,
 * bound to JSON in the key order At, Tolerance, Times. All three are stored exactly as read;
 * nothing here parses a time, orders the list or checks that Times is a number. Unknown keys go
 * into additionalProperties and are written back after the named keys, while NON_NULL leaves out
 * any named field that is unset.
 */
package com.zaldetra.ctmconvert.generated.json.models.base.rerun;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "At",
    "Tolerance",
    "Times"
})
public class RerunSpecificTimes {

    // The caller's list is stored by reference; its order is kept and matters for equals and
    // hashCode.
    @JsonProperty("At")
    private List<String> at;
    // Kept as text; no unit or range is checked here.
    @JsonProperty("Tolerance")
    private String tolerance;
    @JsonProperty("Times")
    private String times;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("At")
    public List<String> getAt() {
        return at;
    }

    @JsonProperty("At")
    public void setAt(List<String> at) {
        this.at = at;
    }

    // Changes this instance and returns it so calls can chain.
    public RerunSpecificTimes withAt(List<String> at) {
        this.at = at;
        return this;
    }

    @JsonProperty("Tolerance")
    public String getTolerance() {
        return tolerance;
    }

    @JsonProperty("Tolerance")
    public void setTolerance(String tolerance) {
        this.tolerance = tolerance;
    }

    public RerunSpecificTimes withTolerance(String tolerance) {
        this.tolerance = tolerance;
        return this;
    }

    @JsonProperty("Times")
    public String getTimes() {
        return times;
    }

    @JsonProperty("Times")
    public void setTimes(String times) {
        this.times = times;
    }

    public RerunSpecificTimes withTimes(String times) {
        this.times = times;
        return this;
    }

    // Live map; changes to it show up in serialization and comparison.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    public RerunSpecificTimes withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Example: "…RerunSpecificTimes@<hex>[at=[0800,
        // 1200],tolerance=<null>,times=<null>,additionalProperties={}]".
        sb.append(RerunSpecificTimes.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("at");
        sb.append('=');
        sb.append(((this.at == null)?"<null>":this.at));
        sb.append(',');
        sb.append("tolerance");
        sb.append('=');
        sb.append(((this.tolerance == null)?"<null>":this.tolerance));
        sb.append(',');
        sb.append("times");
        sb.append('=');
        sb.append(((this.times == null)?"<null>":this.times));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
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
        // Fields are folded in with multiplier 31 and null counted as 0; with nothing set and no
        // extras the result is 923521.
        result = ((result* 31)+((this.at == null)? 0 :this.at.hashCode()));
        result = ((result* 31)+((this.tolerance == null)? 0 :this.tolerance.hashCode()));
        result = ((result* 31)+((this.times == null)? 0 :this.times.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RerunSpecificTimes)) {
            return false;
        }
        RerunSpecificTimes rhs = ((RerunSpecificTimes) other);
        // Lists must match element by element in order, and the strings and extra keys must be
        // equal.
        return ((this.at == rhs.at)||((this.at!= null)&&this.at.equals(rhs.at)))
                &&((this.tolerance == rhs.tolerance)||((this.tolerance!= null)&&this.tolerance.equals(rhs.tolerance)))
                &&((this.times == rhs.times)||((this.times!= null)&&this.times.equals(rhs.times)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
