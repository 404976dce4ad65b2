/*
 * Holds a request body setting as a Jackson-mapped bean. requestDefinition picks one of three
 * fixed modes by its JSON string, and bodyRequest carries free text. The class does not tie the
 * two together, so any combination is read and written unchanged. Unknown JSON keys are kept in a
 * side map and written back at top level, and equals and hashCode cover all three fields.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Null fields are not written, and "RequestDefinition" comes before "BodyRequest" whenever both
 * are set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "RequestDefinition",
    "BodyRequest"
})
public class WsRestBody {

    // Only None, Text or FileName is accepted on reading, and any other string fails in fromValue;
    // when unset, the key is omitted.
    @JsonProperty("RequestDefinition")
    private WsRestBody.RequestDefinition requestDefinition;
    // Any string is accepted, including when requestDefinition is null or None; nothing checks it
    // against the mode.
    @JsonProperty("BodyRequest")
    private String bodyRequest;
    // Never reassigned, so it is never null; Jackson writes its entries as sibling keys of the two
    // declared properties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("RequestDefinition")
    public WsRestBody.RequestDefinition getRequestDefinition() {
        return requestDefinition;
    }

    @JsonProperty("RequestDefinition")
    public void setRequestDefinition(WsRestBody.RequestDefinition requestDefinition) {
        this.requestDefinition = requestDefinition;
    }

    public WsRestBody withRequestDefinition(WsRestBody.RequestDefinition requestDefinition) {
        this.requestDefinition = requestDefinition;
        return this;
    }

    @JsonProperty("BodyRequest")
    public String getBodyRequest() {
        return bodyRequest;
    }

    @JsonProperty("BodyRequest")
    public void setBodyRequest(String bodyRequest) {
        this.bodyRequest = bodyRequest;
    }

    public WsRestBody withBodyRequest(String bodyRequest) {
        this.bodyRequest = bodyRequest;
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public WsRestBody withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Prints
    // ClassName@hexIdentityHash[requestDefinition=...,bodyRequest=...,additionalProperties=...];
    // the mode prints as its JSON string, because the enum's toString returns that value.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WsRestBody.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("requestDefinition");
        sb.append('=');
        sb.append(((this.requestDefinition == null)?"<null>":this.requestDefinition));
        sb.append(',');
        sb.append("bodyRequest");
        sb.append('=');
        sb.append(((this.bodyRequest == null)?"<null>":this.bodyRequest));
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

    // Multiplies by 31 and adds each field hash, with null counting as 0. The enum hash is
    // identity-based, so results can differ between JVM runs.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.requestDefinition == null)? 0 :this.requestDefinition.hashCode()));
        result = ((result* 31)+((this.bodyRequest == null)? 0 :this.bodyRequest.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof WsRestBody)) {
            return false;
        }
        WsRestBody rhs = ((WsRestBody) other);
        return ((this.requestDefinition == rhs.requestDefinition)||((this.requestDefinition!= null)&&this.requestDefinition.equals(rhs.requestDefinition)))
                &&((this.bodyRequest == rhs.bodyRequest)||((this.bodyRequest!= null)&&this.bodyRequest.equals(rhs.bodyRequest)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // JSON uses the strings None, Text and FileName both ways, never the constant names.
    public static enum RequestDefinition {

        NONE("None"),
        TEXT("Text"),
        /**
         * The JSON string is "FileName" with a capital N, so "Filename" or "FILENAME" is rejected.
         */
        FILENAME("FileName");
        private final String value;
        private final static Map<String, WsRestBody.RequestDefinition> CONSTANTS = new HashMap<String, WsRestBody.RequestDefinition>();

        static {
            for (WsRestBody.RequestDefinition c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private RequestDefinition(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Exact, case-sensitive lookup in the map that the static block fills once all constants
         * exist. An unknown string or null throws IllegalArgumentException carrying that value,
         * which makes JSON reading fail rather than leaving the mode null.
         */
        @JsonCreator
        public static WsRestBody.RequestDefinition fromValue(String value) {
            WsRestBody.RequestDefinition constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
