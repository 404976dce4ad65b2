/*
 * Holds one Action:Set action, a Type tag with a Variable name and a Value string, and maps it to
 * and from JSON through Jackson annotations. It extends nothing, so its value methods cover only
 * its own fields. Jackson binds the three known keys and keeps any other key in the
 * additional-properties map, which it writes back at top level.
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

/**
 * Writes Type, Variable and Value in that order and skips any that are null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Variable",
    "Value"
})
public class ActionSet {

    // Defaults through the strict lookup to the only tag, so new instances serialize as
    // "Action:Set" unless the tag is set to null.
    @JsonProperty("Type")
    private ActionSet.Type type = ActionSet.Type.fromValue("Action:Set");
    // Variable and Value are plain text with no checks; either may be null and is then omitted.
    @JsonProperty("Variable")
    private String variable;
    @JsonProperty("Value")
    private String value;
    // Kept out of normal binding; it is filled only through the any-setter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public ActionSet.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(ActionSet.Type type) {
        this.type = type;
    }

    // The with-methods change this instance and return it; they do not produce copies.
    public ActionSet withType(ActionSet.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("Variable")
    public String getVariable() {
        return variable;
    }

    @JsonProperty("Variable")
    public void setVariable(String variable) {
        this.variable = variable;
    }

    public ActionSet withVariable(String variable) {
        this.variable = variable;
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

    public ActionSet withValue(String value) {
        this.value = value;
        return this;
    }

    // Returns the underlying map, not a copy, so writes through it change the object's JSON and
    // equality.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Used by Jackson for each unknown key; duplicates overwrite.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public ActionSet withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // No parent text is merged here, so the fields start right after '['.
        sb.append(ActionSet.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("variable");
        sb.append('=');
        sb.append(((this.variable == null)?"<null>":this.variable));
        sb.append(',');
        sb.append("value");
        sb.append('=');
        sb.append(((this.value == null)?"<null>":this.value));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Each field ends with a comma, so the last one is replaced by the closing ']'.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Combines type, variable, value and the map in that order with multiplier 31, counting
        // null as 0, to match the fields that equals compares.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.variable == null)? 0 :this.variable.hashCode()));
        result = ((result* 31)+((this.value == null)? 0 :this.value.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ActionSet)) {
            return false;
        }
        ActionSet rhs = ((ActionSet) other);
        // Compares all four fields null-safely and stops at the first difference.
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.variable == rhs.variable)||((this.variable!= null)&&this.variable.equals(rhs.variable)))
                &&((this.value == rhs.value)||((this.value!= null)&&this.value.equals(rhs.value)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // A single constant whose wire string is the only Type that ActionSet JSON may carry.
    public static enum Type {

        ACTION_SET("Action:Set");
        private final String value;
        /**
         * Maps each wire string back to its constant; the static block fills it when the enum
         * class initialises.
         */
        private final static Map<String, ActionSet.Type> CONSTANTS = new HashMap<String, ActionSet.Type>();

        static {
            for (ActionSet.Type c: values()) {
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

        @JsonCreator
        public static ActionSet.Type fromValue(String value) {
            ActionSet.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
