/*
 * Wraps one JSON object of free-form keys, used as the element type of the Parameters and
 * SparkOptions lists in the Hadoop job classes. Deserialisation routes every key through the
 * any-setter into a single map, serialisation emits that map's entries as the object's own keys,
 * and equals, hashCode and toString look only at that map.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * One option: its name and value are the single additional property.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HadoopOption {

    /**
     * Excluded from normal property handling so the map itself never appears as a key in the
     * output; put overwrites on a duplicate key.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public HadoopOption withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(HadoopOption.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The comma appended just above is always found here, so the string ends with ] in its
        // place.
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
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof HadoopOption)) {
            return false;
        }
        HadoopOption rhs = ((HadoopOption) other);
        // Two options built by adding the same entries in any order compare equal, since map
        // equality ignores insertion order.
        return ((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
