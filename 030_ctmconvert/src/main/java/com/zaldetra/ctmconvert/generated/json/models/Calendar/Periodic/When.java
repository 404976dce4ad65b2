/*
 * Holds the "Periods" list of a periodic calendar's When block as a Jackson bean, and keeps every
 * other key of that JSON object in a side map so that reading and then writing loses nothing. On
 * read, Jackson fills the list through setPeriods and sends each unmatched key to
 * setAdditionalProperty. On write, it emits Periods first, leaves it out when it is null, and then
 * emits the map's entries as sibling keys. toString, hashCode and equals all cover both the list
 * and the map.
 */
package com.zaldetra.ctmconvert.generated.json.models.Calendar.Periodic;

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
    "Periods"
})
public class When {

    @JsonProperty("Periods")
    private List<Period> periods;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Periods")
    public List<Period> getPeriods() {
        return periods;
    }

    @JsonProperty("Periods")
    public void setPeriods(List<Period> periods) {
        this.periods = periods;
    }

    public When withPeriods(List<Period> periods) {
        this.periods = periods;
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy: a caller's put or remove on it changes what Jackson
        // writes next.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public When withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(When.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("periods");
        sb.append('=');
        sb.append(((this.periods == null)?"<null>":this.periods));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The last append is always a comma, so it is turned into the closing bracket, for example
        // When@<hash>[periods=<null>,additionalProperties={}].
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
        // Each field is folded in as result*31 plus its hash, with null counting as 0. With no
        // periods and an empty map (hash 0), the result is 31*(31*1+0)+0 = 961.
        result = ((result* 31)+((this.periods == null)? 0 :this.periods.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof When)) {
            return false;
        }
        When rhs = ((When) other);
        // Each field matches when both are null, both are the same reference, or they are equal by
        // List.equals and Map.equals. The list comparison goes element by element, so it depends
        // on Period's equals.
        return ((this.periods == rhs.periods)||((this.periods!= null)&&this.periods.equals(rhs.periods)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
