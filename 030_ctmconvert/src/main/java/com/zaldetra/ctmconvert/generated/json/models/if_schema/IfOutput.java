/*
 * Holds one If:Output condition under the If parent type: a fixed Type tag plus free-text
 * Statement and Code strings. Jackson reads the known keys through the annotated setters and sends
 * every other key into the additional-properties map. The any-getter writes those extra keys back
 * beside the known ones, so they survive a read and write unchanged. The value methods merge these
 * fields with the results of If's own toString, hashCode and equals.
 */
package com.zaldetra.ctmconvert.generated.json.models.if_schema;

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
 * Only non-null fields are written, so a condition with only Statement set yields
 * {"Type":"If:Output","Statement":...}.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Statement",
    "Code"
})
public class IfOutput extends If {

    // Defaults to the single tag through the strict lookup, so a new object already carries
    // "If:Output" without a setter call.
    @JsonProperty("Type")
    private IfOutput.Type type = IfOutput.Type.fromValue("If:Output");
    // Statement and Code are independent and neither is required; each may stay null, and is then
    // omitted from JSON.
    @JsonProperty("Statement")
    private String statement;
    @JsonProperty("Code")
    private String code;
    // Holds unknown JSON keys so that they are written back out rather than dropped.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public IfOutput.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(IfOutput.Type type) {
        this.type = type;
    }

    // Mutates this instance and returns it, so calls such as withStatement(s).withCode(c) chain on
    // one object.
    public IfOutput withType(IfOutput.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("Statement")
    public String getStatement() {
        return statement;
    }

    @JsonProperty("Statement")
    public void setStatement(String statement) {
        this.statement = statement;
    }

    public IfOutput withStatement(String statement) {
        this.statement = statement;
        return this;
    }

    @JsonProperty("Code")
    public String getCode() {
        return code;
    }

    @JsonProperty("Code")
    public void setCode(String code) {
        this.code = code;
    }

    public IfOutput withCode(String code) {
        this.code = code;
        return this;
    }

    // Exposes the map itself, not a snapshot. Entries added here are written as top-level JSON
    // keys and count in equals and hashCode.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Stores one unknown key; the same key seen twice keeps only the last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public IfOutput withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(IfOutput.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Takes the bracketed content of the parent's string so that parent and child fields
            // share one pair of brackets. Text without a '[' before a later ']' is appended
            // unchanged.
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // Compares against the length just after '[' to tell whether the parent added anything
        // before the comma is written.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("statement");
        sb.append('=');
        sb.append(((this.statement == null)?"<null>":this.statement));
        sb.append(',');
        sb.append("code");
        sb.append('=');
        sb.append(((this.code == null)?"<null>":this.code));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Because every field appends a trailing comma, the final comma becomes ']'.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Computes 31*(31*(31*(31*(31+t)+s)+c)+m)+p, where t, s, c and m are the field hashes (0
        // for null) and p is the parent's hash.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.statement == null)? 0 :this.statement.hashCode()));
        result = ((result* 31)+((this.code == null)? 0 :this.code.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof IfOutput)) {
            return false;
        }
        IfOutput rhs = ((IfOutput) other);
        // The instanceof test rejects null and other types before the cast. The chain then stops
        // at the first field that differs, starting with the parent's equals.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.statement == rhs.statement)||((this.statement!= null)&&this.statement.equals(rhs.statement)))
                &&((this.code == rhs.code)||((this.code!= null)&&this.code.equals(rhs.code)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Has a single constant, so the only Type value JSON can hold is "If:Output".
    public static enum Type {

        IF_OUTPUT("If:Output");
        private final String value;
        private final static Map<String, IfOutput.Type> CONSTANTS = new HashMap<String, IfOutput.Type>();

        static {
            for (IfOutput.Type c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Type(String value) {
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
         * Looks up the exact wire string and throws IllegalArgumentException with that value when
         * none matches, null included.
         */
        @JsonCreator
        public static IfOutput.Type fromValue(String value) {
            IfOutput.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
