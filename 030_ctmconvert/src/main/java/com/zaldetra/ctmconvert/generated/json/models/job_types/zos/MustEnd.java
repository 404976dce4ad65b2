/*
 * Holds the Minutes, Hours and Days values of a MustEnd block for Jackson JSON binding, each kept
 * as a string exactly as read. Jackson fills the three named properties through their setters and
 * sends every other key to setAdditionalProperty. On output it writes them in the order Minutes,
 * Hours, Days, skips nulls, and then adds the extra keys. equals, hashCode and toString all cover
 * the three fields and the extra-key map, so two instances compare by value. ZosJobProperties
 * carries one of these as its MustEnd property.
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
 * With NON_NULL, a field that was never set is left out of the JSON entirely instead of being
 * written as "Minutes": null, so a partially filled object writes only the keys it has.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Minutes",
    "Hours",
    "Days"
})
public class MustEnd {

    @JsonProperty("Minutes")
    private String minutes;
    @JsonProperty("Hours")
    private String hours;
    @JsonProperty("Days")
    private String days;
    // JsonIgnore keeps the map from being written as a property named additionalProperties. Its
    // entries are written through the any-getter as sibling keys instead. It is created here and
    // never reassigned in this class, so it is never null and the null checks further down never
    // fire.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Minutes")
    public String getMinutes() {
        return minutes;
    }

    @JsonProperty("Minutes")
    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    // The with-methods change this instance and return it for chaining, as in new
    // MustEnd().withHours("2").withDays("1"). They build no new object, so an instance shared
    // elsewhere sees the change.
    public MustEnd withMinutes(String minutes) {
        this.minutes = minutes;
        return this;
    }

    @JsonProperty("Hours")
    public String getHours() {
        return hours;
    }

    @JsonProperty("Hours")
    public void setHours(String hours) {
        this.hours = hours;
    }

    public MustEnd withHours(String hours) {
        this.hours = hours;
        return this;
    }

    @JsonProperty("Days")
    public String getDays() {
        return days;
    }

    @JsonProperty("Days")
    public void setDays(String days) {
        this.days = days;
    }

    public MustEnd withDays(String days) {
        this.days = days;
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so a caller who adds or removes entries changes what
        // the next serialization writes and what equals and hashCode see.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated name overwrites the earlier value. Because the map is a HashMap, extra keys
        // come out in hash order, not in the order they were read.
        this.additionalProperties.put(name, value);
    }

    public MustEnd withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Output looks like
        // "com...MustEnd@<hex>[minutes=30,hours=<null>,days=<null>,additionalProperties={}]". The
        // hex part is the identity hash, so it differs between equal instances.
        sb.append(MustEnd.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("minutes");
        sb.append('=');
        sb.append(((this.minutes == null)?"<null>":this.minutes));
        sb.append(',');
        sb.append("hours");
        sb.append('=');
        sb.append(((this.hours == null)?"<null>":this.hours));
        sb.append(',');
        sb.append("days");
        sb.append('=');
        sb.append(((this.days == null)?"<null>":this.days));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field above appends a trailing comma, so this branch always runs and turns that
        // comma into the closing bracket. The else branch would only matter if no field had been
        // appended.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31, and each null counts as 0.
        // With all three strings null and an empty map (hash 0) the result is 1·31⁴ = 923521.
        int result = 1;
        result = ((result* 31)+((this.minutes == null)? 0 :this.minutes.hashCode()));
        result = ((result* 31)+((this.hours == null)? 0 :this.hours.hashCode()));
        result = ((result* 31)+((this.days == null)? 0 :this.days.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MustEnd)) {
            return false;
        }
        MustEnd rhs = ((MustEnd) other);
        // Each field matches if both references are the same, which covers both being null, or if
        // equals returns true. The extra-key maps are compared by content. The instanceof test
        // lets a subclass instance compare equal to a plain MustEnd.
        return ((this.minutes == rhs.minutes)||((this.minutes!= null)&&this.minutes.equals(rhs.minutes)))
                &&((this.hours == rhs.hours)||((this.hours!= null)&&this.hours.equals(rhs.hours)))
                &&((this.days == rhs.days)||((this.days!= null)&&this.days.equals(rhs.days)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
