/*
 * Maps a JSON object with a Period string and a Years list of Year objects. Any other JSON keys
 * are kept in additionalProperties, so reading and writing back loses none of them. Null fields
 * are left out on output, and equals and hashCode cover all three fields.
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

/**
 * NON_NULL leaves the Period or Years key out entirely when its field is null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Period",
    "Years"
})
public class Period {

    @JsonProperty("Period")
    private String period;
    @JsonProperty("Years")
    private List<Year> years;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Period")
    public String getPeriod() {
        return period;
    }

    @JsonProperty("Period")
    public void setPeriod(String period) {
        this.period = period;
    }

    // Sets the field and returns this, so calls can be chained, as in new
    // Period().withPeriod(p).withYears(list).
    public Period withPeriod(String period) {
        this.period = period;
        return this;
    }

    @JsonProperty("Years")
    public List<Year> getYears() {
        return years;
    }

    @JsonProperty("Years")
    public void setYears(List<Year> years) {
        this.years = years;
    }

    public Period withYears(List<Year> years) {
        this.years = years;
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Jackson calls this for every key that has no matching property; a repeated key replaces
        // the earlier value.
        this.additionalProperties.put(name, value);
    }

    public Period withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The class name and identity hash form the prefix, so two equal instances print
        // differently.
        sb.append(Period.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("period");
        sb.append('=');
        sb.append(((this.period == null)?"<null>":this.period));
        sb.append(',');
        sb.append("years");
        sb.append('=');
        sb.append(((this.years == null)?"<null>":this.years));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Turns the trailing comma into the closing bracket, giving text such as
        // ...[period=P,years=<null>,additionalProperties={}].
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
        // Each field is folded in as result*31 plus its hash, with 0 for null. With both fields
        // null and an empty map, this gives ((1*31+0)*31+0)*31+0 = 29791.
        result = ((result* 31)+((this.period == null)? 0 :this.period.hashCode()));
        result = ((result* 31)+((this.years == null)? 0 :this.years.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Period)) {
            return false;
        }
        Period rhs = ((Period) other);
        // A field matches when both values are null or equals holds. Extra JSON keys take part
        // too, so otherwise equal periods differ when their additionalProperties differ.
        return ((this.period == rhs.period)||((this.period!= null)&&this.period.equals(rhs.period)))
                &&((this.years == rhs.years)||((this.years!= null)&&this.years.equals(rhs.years)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
