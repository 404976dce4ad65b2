/*
 * Binds one declared string key, "Set", and keeps every other key in a side map so it survives a
 * read and write. A with-method supports chained building. The text form, hash and equality cover
 * the string first and then the map.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * A null Set is left out of the output rather than written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Set"
})
public class RequestSet {

    // Stays null until it is read from JSON or set in code.
    @JsonProperty("Set")
    private String set;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Set")
    public String getSet() {
        return set;
    }

    @JsonProperty("Set")
    public void setSet(String set) {
        this.set = set;
    }

    // Assigns like the setter and returns this, so further with-calls can chain.
    public RequestSet withSet(String set) {
        this.set = set;
        return this;
    }

    // Returns the live map. Its entries are written as top-level keys alongside Set.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Receives every input key other than "Set". A key that is already present is overwritten.
        this.additionalProperties.put(name, value);
    }

    public RequestSet withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(RequestSet.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("set");
        sb.append('=');
        sb.append(((this.set == null)?"<null>":this.set));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The last append was a comma, so it is always turned into ']'.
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
        // Example: with set null and an empty map, (31*1+0)*31+0 = 961.
        result = ((result* 31)+((this.set == null)? 0 :this.set.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RequestSet)) {
            return false;
        }
        RequestSet rhs = ((RequestSet) other);
        // Null-safe per field: two nulls count as equal, and a null on one side only does not.
        return ((this.set == rhs.set)||((this.set!= null)&&this.set.equals(rhs.set)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
