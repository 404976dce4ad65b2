/*
 * Holds one key/value pair that Jackson reads from and writes to a JSON object with "Key" and
 * "Value" properties. Any other properties found in that object go into a side map, so they are
 * written back out on serialization. The setters, the fluent with* methods and the any-setter all
 * write the same three fields, and toString, hashCode and equals all read them.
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
 * Null fields are left out of the written JSON, and Key is always written before Value.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Key",
    "Value"
})
public class HTTPHeader {

    @JsonProperty("Key")
    private String key;
    @JsonProperty("Value")
    private String value;
    // Receives every JSON property other than Key and Value; it is excluded from normal mapping so
    // it is not written as a nested object of its own.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Jackson builds an instance through this no-argument constructor and then fills it with the
    // setters.
    public HTTPHeader() {
    }

    public HTTPHeader(String key, String value) {
        super();
        this.key = key;
        this.value = value;
    }

    @JsonProperty("Key")
    public String getKey() {
        return key;
    }

    @JsonProperty("Key")
    public void setKey(String key) {
        this.key = key;
    }

    public HTTPHeader withKey(String key) {
        this.key = key;
        return this;
    }

    @JsonProperty("Value")
    public String getValue() {
        return value;
    }

    @JsonProperty("Value")
    public void setValue(String value) {
        this.value = value;
    }

    public HTTPHeader withValue(String value) {
        this.value = value;
        return this;
    }

    // Returns the live map, not a copy, so a caller's changes show up in later JSON output and in
    // equals; Jackson writes each entry as a top-level property beside Key and Value, in HashMap
    // iteration order.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public HTTPHeader withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix uses the identity hash in hex, so two equal headers still print different
        // prefixes.
        sb.append(HTTPHeader.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("key");
        sb.append('=');
        sb.append(((this.key == null)?"<null>":this.key));
        sb.append(',');
        sb.append("value");
        sb.append('=');
        sb.append(((this.value == null)?"<null>":this.value));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field ends with a comma, so the last comma becomes the closing bracket, giving for
        // example HTTPHeader@<hex>[key=Accept,value=<null>,additionalProperties={}].
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds the three fields in with factor 31, with null counting as 0; with both strings
        // null and an empty map, the steps give 31, then 961, then 29791.
        int result = 1;
        result = ((result* 31)+((this.key == null)? 0 :this.key.hashCode()));
        result = ((result* 31)+((this.value == null)? 0 :this.value.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof HTTPHeader)) {
            return false;
        }
        HTTPHeader rhs = ((HTTPHeader) other);
        // Two headers are equal only when key, value and every extra property match; the == test
        // also covers the case where both sides are null.
        return ((this.key == rhs.key)||((this.key!= null)&&this.key.equals(rhs.key)))
                &&((this.value == rhs.value)||((this.value!= null)&&this.value.equals(rhs.value)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
