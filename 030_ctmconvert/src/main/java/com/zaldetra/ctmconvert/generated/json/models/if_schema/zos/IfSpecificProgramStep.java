/*
 * Models the condition object tagged "If:zOS:SpecificProgramStep", which adds a program name
 * string to what BaseProgramStep holds, plus a map for keys the class does not know. Jackson fills
 * type and program through the annotated setters, with the tag going through the nested enum's
 * fromValue, and writes them back through the getters in "Type", "Program" order; leftover keys
 * round-trip through additionalProperties as top-level keys. toString, hashCode and equals each
 * take the parent's result and add type, program and the map.
 */
package com.zaldetra.ctmconvert.generated.json.models.if_schema.zos;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Null fields, such as a program that was never set, are left out of the written JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Program"
})
public class IfSpecificProgramStep extends BaseProgramStep {

    // fromValue is used with the constant's own string, so a new object is already tagged; a typo
    // here would throw on every construction.
    @JsonProperty("Type")
    private IfSpecificProgramStep.Type type = IfSpecificProgramStep.Type.fromValue("If:zOS:SpecificProgramStep");
    // Stored as given with no check, so null, empty or padded names all pass through unchanged.
    @JsonProperty("Program")
    private String program;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public IfSpecificProgramStep.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(IfSpecificProgramStep.Type type) {
        this.type = type;
    }

    public IfSpecificProgramStep withType(IfSpecificProgramStep.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("Program")
    public String getProgram() {
        return program;
    }

    @JsonProperty("Program")
    public void setProgram(String program) {
        this.program = program;
    }

    public IfSpecificProgramStep withProgram(String program) {
        this.program = program;
        return this;
    }

    // Returns this class's type so a chain like
    // withProgram(...).withProcedure(...).withReturnCodes(...) stays typed as
    // IfSpecificProgramStep.
    @Override
    public IfSpecificProgramStep withProcedure(String procedure) {
        super.withProcedure(procedure);
        return this;
    }

    @Override
    public IfSpecificProgramStep withReturnCodes(List<String> returnCodes) {
        super.withReturnCodes(returnCodes);
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Gives out the live map, so entries added through it are serialized and counted by equals
        // and hashCode.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public IfSpecificProgramStep withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(IfSpecificProgramStep.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            int contentStart = superString.indexOf('[');
            // Takes the text between the parent's first '[' and last ']' so both levels share one
            // bracket; a parent string without that pair is appended whole.
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // Only a non-empty parent part needs a separator before "type=".
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("program");
        sb.append('=');
        sb.append(((this.program == null)?"<null>":this.program));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The last field left a trailing comma, which becomes the closing ']'.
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
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.program == null)? 0 :this.program.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        // Adding the parent's hash last makes it part of the result; because every field can
        // change, the hash can change too.
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof IfSpecificProgramStep)) {
            return false;
        }
        IfSpecificProgramStep rhs = ((IfSpecificProgramStep) other);
        // super.equals runs first, so a mismatch in inherited fields ends the check before the
        // local ones are compared.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.program == rhs.program)||((this.program!= null)&&this.program.equals(rhs.program)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    public static enum Type {

        IF_Z_OS_SPECIFIC_PROGRAM_STEP("If:zOS:SpecificProgramStep");
        private final String value;
        private final static Map<String, IfSpecificProgramStep.Type> CONSTANTS = new HashMap<String, IfSpecificProgramStep.Type>();

        static {
            for (IfSpecificProgramStep.Type c: values()) {
                // Each constant's string becomes a key; with one constant, fromValue accepts
                // exactly one string.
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
        public static IfSpecificProgramStep.Type fromValue(String value) {
            IfSpecificProgramStep.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
