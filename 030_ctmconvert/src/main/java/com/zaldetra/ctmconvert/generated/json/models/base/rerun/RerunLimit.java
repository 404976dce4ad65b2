/*
 * Holds a limit on reruns as Units, Every and Times, in that key order, for Jackson to read and
 * write. Units reuses Rerun.RerunUnits, so it accepts exactly Minutes, Hours or Days and picks up
 * any change made to that enum. Every and Times stay strings with no numeric check. Unknown keys
 * are kept in additionalProperties and written back after the named ones.
 */
package com.zaldetra.ctmconvert.generated.json.models.base.rerun;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Units",
    "Every",
    "Times"
})
public class RerunLimit {

    // Parsed through Rerun.RerunUnits.fromValue; a word outside that enum makes the read fail.
    @JsonProperty("Units")
    private Rerun.RerunUnits units;
    // Kept as text exactly as read, so "5" and "05" differ in equals.
    @JsonProperty("Every")
    private String every;
    @JsonProperty("Times")
    private String times;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Units")
    public Rerun.RerunUnits getUnits() {
        return units;
    }

    @JsonProperty("Units")
    public void setUnits(Rerun.RerunUnits units) {
        this.units = units;
    }

    // Sets the field on this instance and returns it, letting calls chain.
    public RerunLimit withUnits(Rerun.RerunUnits units) {
        this.units = units;
        return this;
    }

    @JsonProperty("Every")
    public String getEvery() {
        return every;
    }

    @JsonProperty("Every")
    public void setEvery(String every) {
        this.every = every;
    }

    public RerunLimit withEvery(String every) {
        this.every = every;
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

    public RerunLimit withTimes(String times) {
        this.times = times;
        return this;
    }

    // Returns the live map; entries added later are serialized as top-level keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Jackson calls this for each key other than Units, Every and Times; a repeated key
        // overwrites.
        this.additionalProperties.put(name, value);
    }

    public RerunLimit withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Example: "…RerunLimit@<hex>[units=Hours,every=2,times=3,additionalProperties={}]".
        sb.append(RerunLimit.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("units");
        sb.append('=');
        sb.append(((this.units == null)?"<null>":this.units));
        sb.append(',');
        sb.append("every");
        sb.append('=');
        sb.append(((this.every == null)?"<null>":this.every));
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
        // With nothing set and no extras: 31, 961, 29791, 923521. A set units adds the enum's
        // identity hash, which changes between JVM runs.
        int result = 1;
        result = ((result* 31)+((this.units == null)? 0 :this.units.hashCode()));
        result = ((result* 31)+((this.every == null)? 0 :this.every.hashCode()));
        result = ((result* 31)+((this.times == null)? 0 :this.times.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RerunLimit)) {
            return false;
        }
        RerunLimit rhs = ((RerunLimit) other);
        // Every field must match null-safely, including the extra keys.
        return ((this.units == rhs.units)||((this.units!= null)&&this.units.equals(rhs.units)))
                &&((this.every == rhs.every)||((this.every!= null)&&this.every.equals(rhs.every)))
                &&((this.times == rhs.times)||((this.times!= null)&&this.times.equals(rhs.times)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
