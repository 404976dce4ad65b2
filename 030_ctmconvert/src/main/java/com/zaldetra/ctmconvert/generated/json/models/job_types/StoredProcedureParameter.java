/*
 * Describes one argument of a stored-procedure call as a Jackson-mapped bean: a name, a free-form
 * type string, an optional direction and three value strings. Jackson fills it through the
 * annotated setters and writes it back through the getters, and unknown keys are kept in a side
 * map and written back. The with-methods change this instance and return it, and equals, hashCode
 * and toString cover every field, including that map.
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
 * Null fields are omitted from the output, so a parameter with only a name writes just "Name" plus
 * any extra keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Name",
    "ParameterType",
    "Direction",
    "Value",
    "ValueIn",
    "ValueOut"
})
public class StoredProcedureParameter {

    @JsonProperty("Name")
    private String name;
    // A plain string, so any type name is accepted and written back unchanged, with no check
    // against a fixed list.
    @JsonProperty("ParameterType")
    private String parameterType;
    // Unlike the type, the direction is limited to the three enum constants; reading any other
    // string fails in fromValue.
    @JsonProperty("Direction")
    private StoredProcedureParameter.Direction direction;
    // Value, ValueIn and ValueOut are independent strings. Nothing here ties them to the
    // direction, so any combination can be read and written back.
    @JsonProperty("Value")
    private String value;
    @JsonProperty("ValueIn")
    private String valueIn;
    @JsonProperty("ValueOut")
    private String valueOut;
    // Never reassigned, so it is never null; the any-getter writes its entries at top level and
    // not as a nested object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Name")
    public String getName() {
        return name;
    }

    @JsonProperty("Name")
    public void setName(String name) {
        this.name = name;
    }

    public StoredProcedureParameter withName(String name) {
        this.name = name;
        return this;
    }

    @JsonProperty("ParameterType")
    public String getParameterType() {
        return parameterType;
    }

    @JsonProperty("ParameterType")
    public void setParameterType(String parameterType) {
        this.parameterType = parameterType;
    }

    public StoredProcedureParameter withParameterType(String parameterType) {
        this.parameterType = parameterType;
        return this;
    }

    @JsonProperty("Direction")
    public StoredProcedureParameter.Direction getDirection() {
        return direction;
    }

    @JsonProperty("Direction")
    public void setDirection(StoredProcedureParameter.Direction direction) {
        this.direction = direction;
    }

    public StoredProcedureParameter withDirection(StoredProcedureParameter.Direction direction) {
        this.direction = direction;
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

    public StoredProcedureParameter withValue(String value) {
        this.value = value;
        return this;
    }

    @JsonProperty("ValueIn")
    public String getValueIn() {
        return valueIn;
    }

    @JsonProperty("ValueIn")
    public void setValueIn(String valueIn) {
        this.valueIn = valueIn;
    }

    public StoredProcedureParameter withValueIn(String valueIn) {
        this.valueIn = valueIn;
        return this;
    }

    @JsonProperty("ValueOut")
    public String getValueOut() {
        return valueOut;
    }

    @JsonProperty("ValueOut")
    public void setValueOut(String valueOut) {
        this.valueOut = valueOut;
    }

    public StoredProcedureParameter withValueOut(String valueOut) {
        this.valueOut = valueOut;
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated unknown key replaces its earlier value, because HashMap.put overwrites it.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public StoredProcedureParameter withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Prints ClassName@hexIdentityHash[name=...,...], with <null> for unset fields; the closing
    // bracket replaces the final comma.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StoredProcedureParameter.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("name");
        sb.append('=');
        sb.append(((this.name == null)?"<null>":this.name));
        sb.append(',');
        sb.append("parameterType");
        sb.append('=');
        sb.append(((this.parameterType == null)?"<null>":this.parameterType));
        sb.append(',');
        sb.append("direction");
        sb.append('=');
        sb.append(((this.direction == null)?"<null>":this.direction));
        sb.append(',');
        sb.append("value");
        sb.append('=');
        sb.append(((this.value == null)?"<null>":this.value));
        sb.append(',');
        sb.append("valueIn");
        sb.append('=');
        sb.append(((this.valueIn == null)?"<null>":this.valueIn));
        sb.append(',');
        sb.append("valueOut");
        sb.append('=');
        sb.append(((this.valueOut == null)?"<null>":this.valueOut));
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

    // Multiplies by 31 and adds each field hash in declaration order, with null counting as 0.
    // Direction is an enum with an identity-based hash, so values can differ between JVM runs.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.name == null)? 0 :this.name.hashCode()));
        result = ((result* 31)+((this.parameterType == null)? 0 :this.parameterType.hashCode()));
        result = ((result* 31)+((this.direction == null)? 0 :this.direction.hashCode()));
        result = ((result* 31)+((this.value == null)? 0 :this.value.hashCode()));
        result = ((result* 31)+((this.valueIn == null)? 0 :this.valueIn.hashCode()));
        result = ((result* 31)+((this.valueOut == null)? 0 :this.valueOut.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    // Field-by-field null-safe comparison. Two nulls match, and the extra-key maps must hold the
    // same entries.
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof StoredProcedureParameter)) {
            return false;
        }
        StoredProcedureParameter rhs = ((StoredProcedureParameter) other);
        return ((this.name == rhs.name)||((this.name!= null)&&this.name.equals(rhs.name)))
                &&((this.parameterType == rhs.parameterType)||((this.parameterType!= null)&&this.parameterType.equals(rhs.parameterType)))
                &&((this.direction == rhs.direction)||((this.direction!= null)&&this.direction.equals(rhs.direction)))
                &&((this.value == rhs.value)||((this.value!= null)&&this.value.equals(rhs.value)))
                &&((this.valueIn == rhs.valueIn)||((this.valueIn!= null)&&this.valueIn.equals(rhs.valueIn)))
                &&((this.valueOut == rhs.valueOut)||((this.valueOut!= null)&&this.valueOut.equals(rhs.valueOut)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Maps the JSON strings In, Out and Inout to constants, and value() writes them back
    // unchanged.
    public static enum Direction {

        IN("In"),
        OUT("Out"),
        /**
         * The JSON form is "Inout" with a lowercase o, so "InOut" or "INOUT" is rejected.
         */
        IN_OUT("Inout");
        private final String value;
        private final static Map<String, StoredProcedureParameter.Direction> CONSTANTS = new HashMap<String, StoredProcedureParameter.Direction>();

        static {
            for (StoredProcedureParameter.Direction c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Direction(String value) {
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
         * Exact, case-sensitive lookup in CONSTANTS, which the static block fills after all
         * constants exist. Any other string, or null, throws IllegalArgumentException carrying
         * that value, so an unexpected direction fails JSON reading.
         */
        @JsonCreator
        public static StoredProcedureParameter.Direction fromValue(String value) {
            StoredProcedureParameter.Direction constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
