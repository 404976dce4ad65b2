/*
 * Holds one variable-value condition under the If parent type: a Type tag, a variable name, a
 * comparison Operator, and either a single VariableValue string or a RangeVariableValue holding
 * Min and Max. Jackson binds each known key to its field and both enums through their wire
 * strings, and collects any other key in the additional-properties map to write back unchanged.
 * Nothing here ties the operator to which of the two value fields is filled. The string form, hash
 * and equality all fold in the If parent's results.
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
 * Keys are written in the listed order, and null fields, including an unset Type, are left out.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "VariableName",
    "Operator",
    "VariableValue",
    "RangeVariableValue"
})
public class IfVariableValue extends If {

    // Unlike the single-tag condition classes, this field has no default. It stays null until JSON
    // or a setter provides one of the two tags, and a null tag is not written.
    @JsonProperty("Type")
    private IfVariableValue.Type type;
    // Free text with no format check.
    @JsonProperty("VariableName")
    private String variableName;
    // Deserialized only from one of the exact wire strings listed in Operator; any other string
    // makes reading fail.
    @JsonProperty("Operator")
    private IfVariableValue.Operator operator;
    // A single comparison value kept as text; nothing here requires it to be set, or left unset,
    // for any particular operator.
    @JsonProperty("VariableValue")
    private String variableValue;
    // A nested Min/Max object read and written by Jackson in the same way; it may be set alongside
    // VariableValue or instead of it.
    @JsonProperty("RangeVariableValue")
    private RangeVariableValue rangeVariableValue;
    // Any key outside the five known ones lands here, for example a "Comment" key stays as an
    // entry and is written back.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public IfVariableValue.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(IfVariableValue.Type type) {
        this.type = type;
    }

    // The with-methods set the field on this object and return it, so a full condition can be
    // built in one chained expression.
    public IfVariableValue withType(IfVariableValue.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("VariableName")
    public String getVariableName() {
        return variableName;
    }

    @JsonProperty("VariableName")
    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public IfVariableValue withVariableName(String variableName) {
        this.variableName = variableName;
        return this;
    }

    @JsonProperty("Operator")
    public IfVariableValue.Operator getOperator() {
        return operator;
    }

    @JsonProperty("Operator")
    public void setOperator(IfVariableValue.Operator operator) {
        this.operator = operator;
    }

    // Accepts null, which then leaves Operator out of the JSON.
    public IfVariableValue withOperator(IfVariableValue.Operator operator) {
        this.operator = operator;
        return this;
    }

    @JsonProperty("VariableValue")
    public String getVariableValue() {
        return variableValue;
    }

    @JsonProperty("VariableValue")
    public void setVariableValue(String variableValue) {
        this.variableValue = variableValue;
    }

    public IfVariableValue withVariableValue(String variableValue) {
        this.variableValue = variableValue;
        return this;
    }

    @JsonProperty("RangeVariableValue")
    public RangeVariableValue getRangeVariableValue() {
        return rangeVariableValue;
    }

    @JsonProperty("RangeVariableValue")
    public void setRangeVariableValue(RangeVariableValue rangeVariableValue) {
        this.rangeVariableValue = rangeVariableValue;
    }

    // Stores the reference it is given, so later changes to that RangeVariableValue show up here.
    public IfVariableValue withRangeVariableValue(RangeVariableValue rangeVariableValue) {
        this.rangeVariableValue = rangeVariableValue;
        return this;
    }

    // Returns the backing map directly; edits change what is serialized and compared.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called for each unrecognised key; a key already present is overwritten.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public IfVariableValue withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Opens with the class name, identity hash and '[', and remembers that length to detect
        // parent content.
        sb.append(IfVariableValue.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Splices in the parent's bracketed content. For example, a parent string
            // "x.If@2[k=v]" gives "k=v", then a comma is appended before "type=".
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // Adds the comma only when parent text was appended, keeping "[type=..." when the parent
        // added nothing.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("variableName");
        sb.append('=');
        sb.append(((this.variableName == null)?"<null>":this.variableName));
        sb.append(',');
        sb.append("operator");
        sb.append('=');
        sb.append(((this.operator == null)?"<null>":this.operator));
        sb.append(',');
        sb.append("variableValue");
        sb.append('=');
        sb.append(((this.variableValue == null)?"<null>":this.variableValue));
        sb.append(',');
        sb.append("rangeVariableValue");
        sb.append('=');
        // The nested range prints through its own toString, giving a nested bracketed section.
        sb.append(((this.rangeVariableValue == null)?"<null>":this.rangeVariableValue));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Closes the list by replacing the trailing comma left by the last field with ']'.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds seven terms in the same order as equals: six fields (null as 0), then the parent's
        // hash; equal objects therefore hash alike provided If keeps that rule too.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.variableName == null)? 0 :this.variableName.hashCode()));
        result = ((result* 31)+((this.operator == null)? 0 :this.operator.hashCode()));
        result = ((result* 31)+((this.variableValue == null)? 0 :this.variableValue.hashCode()));
        result = ((result* 31)+((this.rangeVariableValue == null)? 0 :this.rangeVariableValue.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof IfVariableValue)) {
            return false;
        }
        IfVariableValue rhs = ((IfVariableValue) other);
        // Requires parent equality, then compares all six fields null-safely; the nested range is
        // compared through its own equals.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.variableName == rhs.variableName)||((this.variableName!= null)&&this.variableName.equals(rhs.variableName)))
                &&((this.operator == rhs.operator)||((this.operator!= null)&&this.operator.equals(rhs.operator)))
                &&((this.variableValue == rhs.variableValue)||((this.variableValue!= null)&&this.variableValue.equals(rhs.variableValue)))
                &&((this.rangeVariableValue == rhs.rangeVariableValue)||((this.rangeVariableValue!= null)&&this.rangeVariableValue.equals(rhs.rangeVariableValue)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Two allowed tags; each constant's value() is what appears in JSON.
    public static enum Type {

        IF_VARIABLE_VALUE("If:VariableValue"),
        IF_Z_OS_VARIABLE_VALUE("If:zOS:VariableValue");
        private final String value;
        /**
         * Reverse lookup from wire string to constant, filled once when the enum class
         * initialises.
         */
        private final static Map<String, IfVariableValue.Type> CONSTANTS = new HashMap<String, IfVariableValue.Type>();

        static {
            for (IfVariableValue.Type c: values()) {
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
        public static IfVariableValue.Type fromValue(String value) {
            IfVariableValue.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Eighteen operators, each written and read as its camel-case wire string, for example
    // GREATER_THAN_OR_EQUAL as "GreaterThanOrEqual".
    public static enum Operator {

        EQUAL_TO("EqualTo"),
        NOT_EQUAL_TO("NotEqualTo"),
        GREATER_THAN("GreaterThan"),
        GREATER_THAN_OR_EQUAL("GreaterThanOrEqual"),
        LESS_THAN("LessThan"),
        LESS_THAN_OR_EQUAL("LessThanOrEqual"),
        IN_RANGE("InRange"),
        NOT_IN_RANGE("NotInRange"),
        LIKE("Like"),
        NOT_LIKE("NotLike"),
        IS_EXACTLY("IsExactly"),
        IS_NOT_EXACTLY("IsNotExactly"),
        STARTS_WITH("StartsWith"),
        END_WITH("EndWith"),
        CONTAINS("Contains"),
        DOES_NOT_CONTAIN("DoesNotContain"),
        IS_EMPTY("IsEmpty"),
        IS_NOT_EMPTY("IsNotEmpty");
        private final String value;
        /**
         * Filled in declaration order by the static block; since all wire strings differ, no entry
         * overwrites another.
         */
        private final static Map<String, IfVariableValue.Operator> CONSTANTS = new HashMap<String, IfVariableValue.Operator>();

        static {
            for (IfVariableValue.Operator c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Operator(String value) {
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
        public static IfVariableValue.Operator fromValue(String value) {
            IfVariableValue.Operator constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
