/*
 * Models the condition object tagged "If:zOS:OutputPattern", which holds an output pattern and a
 * from and to column, all as plain strings, on top of what If holds. Jackson maps the four listed
 * keys onto the fields through the annotated getters and setters, converts "Type" through the
 * nested enum, and keeps every other key in additionalProperties, writing it back at the top
 * level. No field is parsed or checked, so values come back out exactly as they were read;
 * toString, hashCode and equals cover all five local fields plus the parent's state.
 */
package com.zaldetra.ctmconvert.generated.json.models.if_schema.zos;

import com.zaldetra.ctmconvert.generated.json.models.if_schema.If;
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
 * The listed keys are written first in this order and null ones are skipped, so an object with
 * only a pattern set writes "Type" then "OutputPattern".
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "OutputPattern",
    "FromColumn",
    "ToColumn"
})
public class IfOutputPattern extends If {

    // Every new object starts with the single allowed tag; fromValue throws
    // IllegalArgumentException if this literal stops matching the constant.
    @JsonProperty("Type")
    private IfOutputPattern.Type type = IfOutputPattern.Type.fromValue("If:zOS:OutputPattern");
    @JsonProperty("OutputPattern")
    private String outputPattern;
    // Kept as text with no range or number check, so "5" and "05" are different values to equals.
    @JsonProperty("FromColumn")
    private String fromColumn;
    @JsonProperty("ToColumn")
    private String toColumn;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public IfOutputPattern.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(IfOutputPattern.Type type) {
        this.type = type;
    }

    public IfOutputPattern withType(IfOutputPattern.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("OutputPattern")
    public String getOutputPattern() {
        return outputPattern;
    }

    @JsonProperty("OutputPattern")
    public void setOutputPattern(String outputPattern) {
        this.outputPattern = outputPattern;
    }

    // Sets the field on this same object and returns it, so several with* calls build one object
    // step by step.
    public IfOutputPattern withOutputPattern(String outputPattern) {
        this.outputPattern = outputPattern;
        return this;
    }

    @JsonProperty("FromColumn")
    public String getFromColumn() {
        return fromColumn;
    }

    @JsonProperty("FromColumn")
    public void setFromColumn(String fromColumn) {
        this.fromColumn = fromColumn;
    }

    public IfOutputPattern withFromColumn(String fromColumn) {
        this.fromColumn = fromColumn;
        return this;
    }

    @JsonProperty("ToColumn")
    public String getToColumn() {
        return toColumn;
    }

    @JsonProperty("ToColumn")
    public void setToColumn(String toColumn) {
        this.toColumn = toColumn;
    }

    public IfOutputPattern withToColumn(String toColumn) {
        this.toColumn = toColumn;
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Called by Jackson for each key with no matching property; a duplicate key keeps the last
        // value, and the map is the same one getAdditionalProperties hands out.
        this.additionalProperties.put(name, value);
    }

    public IfOutputPattern withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(IfOutputPattern.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Cuts the parent's text down to what lies between its first '[' and last ']', e.g.
            // "If@2b[x=1]" becomes "x=1".
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        // The enum prints through its toString, so this shows "type=If:zOS:OutputPattern" rather
        // than the constant name.
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("outputPattern");
        sb.append('=');
        sb.append(((this.outputPattern == null)?"<null>":this.outputPattern));
        sb.append(',');
        sb.append("fromColumn");
        sb.append('=');
        sb.append(((this.fromColumn == null)?"<null>":this.fromColumn));
        sb.append(',');
        sb.append("toColumn");
        sb.append('=');
        sb.append(((this.toColumn == null)?"<null>":this.toColumn));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Each field appended a trailing comma, so that last comma is swapped for ']'; the result
        // looks like "...toColumn=<null>,additionalProperties={}]".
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
        // Fields fold in as result*31 plus the field hash, null as 0; e.g. with a null type the
        // first step yields 31*1+0 = 31.
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.outputPattern == null)? 0 :this.outputPattern.hashCode()));
        result = ((result* 31)+((this.fromColumn == null)? 0 :this.fromColumn.hashCode()));
        result = ((result* 31)+((this.toColumn == null)? 0 :this.toColumn.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof IfOutputPattern)) {
            return false;
        }
        IfOutputPattern rhs = ((IfOutputPattern) other);
        // Compares the parent's state first, then the four fields and the map null-safely,
        // matching the fields hashCode uses.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.outputPattern == rhs.outputPattern)||((this.outputPattern!= null)&&this.outputPattern.equals(rhs.outputPattern)))
                &&((this.fromColumn == rhs.fromColumn)||((this.fromColumn!= null)&&this.fromColumn.equals(rhs.fromColumn)))
                &&((this.toColumn == rhs.toColumn)||((this.toColumn!= null)&&this.toColumn.equals(rhs.toColumn)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    public static enum Type {

        IF_Z_OS_OUTPUT_PATTERN("If:zOS:OutputPattern");
        private final String value;
        private final static Map<String, IfOutputPattern.Type> CONSTANTS = new HashMap<String, IfOutputPattern.Type>();

        static {
            for (IfOutputPattern.Type c: values()) {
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
        public static IfOutputPattern.Type fromValue(String value) {
            // Used by Jackson when reading "Type"; only the exact string matches, so a different
            // case or spelling throws IllegalArgumentException.
            IfOutputPattern.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
