/*
 * Maps a JSON object with the keys RetentionDays and RetentionGenerations to two strings, and
 * keeps every other key in additionalProperties so it passes through a read and a write unchanged.
 * Both values stay as text with no parsing or range check, so "7", "" and "abc" are all stored
 * alike. The setters and with* methods assign the same fields, and toString, hashCode and equals
 * cover both strings plus the extras map.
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
 * Unset values are omitted on output, and the two known keys are written in the listed order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "RetentionDays",
    "RetentionGenerations"
})
public class History {

    @JsonProperty("RetentionDays")
    private String retentionDays;
    @JsonProperty("RetentionGenerations")
    private String retentionGenerations;
    // Created with the object and never replaced by any method here, so the any-setter can always
    // put into it.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("RetentionDays")
    public String getRetentionDays() {
        return retentionDays;
    }

    @JsonProperty("RetentionDays")
    public void setRetentionDays(String retentionDays) {
        this.retentionDays = retentionDays;
    }

    public History withRetentionDays(String retentionDays) {
        this.retentionDays = retentionDays;
        return this;
    }

    @JsonProperty("RetentionGenerations")
    public String getRetentionGenerations() {
        return retentionGenerations;
    }

    @JsonProperty("RetentionGenerations")
    public void setRetentionGenerations(String retentionGenerations) {
        this.retentionGenerations = retentionGenerations;
    }

    public History withRetentionGenerations(String retentionGenerations) {
        this.retentionGenerations = retentionGenerations;
        return this;
    }

    // Returns the live map; changes made through it alter both the written JSON and equality.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public History withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The identity hash in hex makes the prefix differ per instance, even for equal objects.
        sb.append(History.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("retentionDays");
        sb.append('=');
        sb.append(((this.retentionDays == null)?"<null>":this.retentionDays));
        sb.append(',');
        sb.append("retentionGenerations");
        sb.append('=');
        sb.append(((this.retentionGenerations == null)?"<null>":this.retentionGenerations));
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
        // With both strings null and no extras this yields 31, then 961, then 29791;
        // String.hashCode depends only on content, so equal values hash alike across runs.
        result = ((result* 31)+((this.retentionDays == null)? 0 :this.retentionDays.hashCode()));
        result = ((result* 31)+((this.retentionGenerations == null)? 0 :this.retentionGenerations.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof History)) {
            return false;
        }
        History rhs = ((History) other);
        // The instanceof test above already excluded null; each field check accepts two nulls or
        // two strings with equal content.
        return ((this.retentionDays == rhs.retentionDays)||((this.retentionDays!= null)&&this.retentionDays.equals(rhs.retentionDays)))
                &&((this.retentionGenerations == rhs.retentionGenerations)||((this.retentionGenerations!= null)&&this.retentionGenerations.equals(rhs.retentionGenerations)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
