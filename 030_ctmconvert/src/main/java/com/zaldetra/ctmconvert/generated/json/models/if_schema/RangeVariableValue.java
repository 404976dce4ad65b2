/*
 * Holds a Min and Max pair as text and maps it to and from a JSON object, keeping any other keys
 * in an additional-properties map for round trips. It stands alone with no parent type, so its
 * string form, hash and equality use only its own three fields.
 */
package com.zaldetra.ctmconvert.generated.json.models.if_schema;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * A range with only Min set is written as {"Min":...}; Max is left out while null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Min",
    "Max"
})
public class RangeVariableValue {

    // Bounds stay as strings; nothing parses them or checks that Min is not greater than Max.
    @JsonProperty("Min")
    private String min;
    @JsonProperty("Max")
    private String max;
    // Unknown keys inside the range object are kept here.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Min")
    public String getMin() {
        return min;
    }

    @JsonProperty("Min")
    public void setMin(String min) {
        this.min = min;
    }

    public RangeVariableValue withMin(String min) {
        this.min = min;
        return this;
    }

    @JsonProperty("Max")
    public String getMax() {
        return max;
    }

    @JsonProperty("Max")
    public void setMax(String max) {
        this.max = max;
    }

    public RangeVariableValue withMax(String max) {
        this.max = max;
        return this;
    }

    // The live map is returned, so changes made through it affect serialization, equals and
    // hashCode.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated key keeps the last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Adds the entry and returns this object for chaining.
    public RangeVariableValue withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // With no parent string to merge, the fields follow directly after '['.
        sb.append(RangeVariableValue.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("min");
        sb.append('=');
        sb.append(((this.min == null)?"<null>":this.min));
        sb.append(',');
        sb.append("max");
        sb.append('=');
        sb.append(((this.max == null)?"<null>":this.max));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The trailing comma from the last field becomes ']', giving
        // "min=1,max=5,additionalProperties={}]".
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds min, max and the map with multiplier 31 and null as 0; for example, both bounds
        // null and an empty map give 31*(31*31) = 29791.
        int result = 1;
        result = ((result* 31)+((this.min == null)? 0 :this.min.hashCode()));
        result = ((result* 31)+((this.max == null)? 0 :this.max.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RangeVariableValue)) {
            return false;
        }
        RangeVariableValue rhs = ((RangeVariableValue) other);
        // Null-safe comparison of all three fields; two ranges with the same bounds but different
        // extra keys are not equal.
        return ((this.min == rhs.min)||((this.min!= null)&&this.min.equals(rhs.min)))
                &&((this.max == rhs.max)||((this.max!= null)&&this.max.equals(rhs.max)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
