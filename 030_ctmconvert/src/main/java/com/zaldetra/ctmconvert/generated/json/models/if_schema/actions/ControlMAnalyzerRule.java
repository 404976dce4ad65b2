/*
 * Binds one JSON action object of type "Action:ControlMAnalyzerRule" that carries a Name and an
 * Arg string. Both strings pass through as text with no checks. Reading fills the fields through
 * the annotated setters and sends unmatched keys to the additional-properties map. Writing emits
 * Type, Name and Arg in that order, skips nulls, and also writes out the map entries. The with
 * methods change this instance and return it for chaining.
 */
package com.zaldetra.ctmconvert.generated.json.models.if_schema.actions;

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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Name",
    "Arg"
})
public class ControlMAnalyzerRule {

    // Defaults to the only Type constant, so a new rule needs no withType call. Calling
    // setType(null) instead makes NON_NULL leave Type out of the written JSON.
    @JsonProperty("Type")
    private ControlMAnalyzerRule.Type type = ControlMAnalyzerRule.Type.fromValue("Action:ControlMAnalyzerRule");
    @JsonProperty("Name")
    private String name;
    @JsonProperty("Arg")
    private String arg;
    // Initialised once and never replaced, so callers can put extra keys into it without creating
    // it first.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public ControlMAnalyzerRule.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(ControlMAnalyzerRule.Type type) {
        this.type = type;
    }

    public ControlMAnalyzerRule withType(ControlMAnalyzerRule.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("Name")
    public String getName() {
        return name;
    }

    @JsonProperty("Name")
    public void setName(String name) {
        this.name = name;
    }

    public ControlMAnalyzerRule withName(String name) {
        this.name = name;
        return this;
    }

    @JsonProperty("Arg")
    public String getArg() {
        return arg;
    }

    @JsonProperty("Arg")
    public void setArg(String arg) {
        this.arg = arg;
    }

    public ControlMAnalyzerRule withArg(String arg) {
        this.arg = arg;
        return this;
    }

    // Returns the backing map itself. Entries a caller adds are written out as extra keys next to
    // Type, Name and Arg.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Does the same as setAdditionalProperty but returns this, so extra keys can be chained after
    // withName and withArg.
    public ControlMAnalyzerRule withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // A rule with name "R1" and no arg gives
    // "...ControlMAnalyzerRule@<hex>[type=Action:ControlMAnalyzerRule,name=R1,arg=<null>,additionalProperties={}]".
    // The hex is the identity hash, so two equal rules still print differently.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ControlMAnalyzerRule.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("name");
        sb.append('=');
        sb.append(((this.name == null)?"<null>":this.name));
        sb.append(',');
        sb.append("arg");
        sb.append('=');
        sb.append(((this.arg == null)?"<null>":this.arg));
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

    // Combines type, name, arg and the map in that order as 31*result+fieldHash, with null
    // counting 0. An enum's hashCode is identity-based, so the result is stable only within one
    // run of the program.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.name == null)? 0 :this.name.hashCode()));
        result = ((result* 31)+((this.arg == null)? 0 :this.arg.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    // Compares the same four fields as hashCode and is null-safe on each, so equal rules always
    // hash alike. instanceof rejects null and accepts subclasses.
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ControlMAnalyzerRule)) {
            return false;
        }
        ControlMAnalyzerRule rhs = ((ControlMAnalyzerRule) other);
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.name == rhs.name)||((this.name!= null)&&this.name.equals(rhs.name)))
                &&((this.arg == rhs.arg)||((this.arg!= null)&&this.arg.equals(rhs.arg)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Single-constant enum. toString and value() both return "Action:ControlMAnalyzerRule" rather
    // than the constant name.
    public static enum Type {

        ACTION_CONTROL_MANALYZER_RULE("Action:ControlMAnalyzerRule");
        private final String value;
        private final static Map<String, ControlMAnalyzerRule.Type> CONSTANTS = new HashMap<String, ControlMAnalyzerRule.Type>();

        static {
            for (ControlMAnalyzerRule.Type c: values()) {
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
         * Jackson uses this when reading Type. Any string other than the exact wire value,
         * including the same text in a different case, throws IllegalArgumentException with that
         * string as its message.
         */
        @JsonCreator
        public static ControlMAnalyzerRule.Type fromValue(String value) {
            ControlMAnalyzerRule.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
