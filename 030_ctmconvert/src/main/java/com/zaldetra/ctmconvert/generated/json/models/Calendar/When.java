/*
 * Holds the "Years" list of a regular calendar's When block, each entry a Year from the Periodic
 * package, and keeps any other JSON keys in a side map so that reading and then writing loses
 * nothing. Jackson fills years through setYears and sends unmatched keys to setAdditionalProperty.
 * On write, it emits Years first, leaves it out when null, and then writes the map's entries as
 * sibling keys. This is a different type from Periodic.When, which has the same simple name but
 * carries Periods.
 */
package com.zaldetra.ctmconvert.generated.json.models.Calendar;

import com.zaldetra.ctmconvert.generated.json.models.Calendar.Periodic.Year;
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
    "Years"
})
public class When {

    @JsonProperty("Years")
    private List<Year> years;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Years")
    public List<Year> getYears() {
        return years;
    }

    @JsonProperty("Years")
    public void setYears(List<Year> years) {
        this.years = years;
    }

    public When withYears(List<Year> years) {
        this.years = years;
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map rather than a copy, so a caller's changes to it show up in the next
        // serialization.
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
        sb.append("years");
        sb.append('=');
        sb.append(((this.years == null)?"<null>":this.years));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The final append is always a comma, so it is swapped for the closing bracket.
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
        // A null list counts as 0, so an object with no years and no extra keys hashes to
        // 31*(31*1+0)+0 = 961.
        result = ((result* 31)+((this.years == null)? 0 :this.years.hashCode()));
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
        // The years lists are compared element by element through List.equals, so the result
        // depends on Year's equals; the extra-key maps must also be equal.
        return ((this.years == rhs.years)||((this.years!= null)&&this.years.equals(rhs.years)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
