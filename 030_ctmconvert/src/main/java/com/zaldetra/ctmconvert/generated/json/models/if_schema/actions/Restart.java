/*
 * Holds one restart action as a Jackson-mapped bean: a fixed Type tag, source and target program
 * and procedure strings, and an optional confirm flag, plus undeclared JSON keys. Reading fills
 * the fields through the annotated setters and sends unknown keys to the map. Writing emits the
 * six keys in the listed order, then the extra keys, and drops nulls.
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
 * Fixes the output order of the six keys. Extra keys from the map follow them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "FromProgram",
    "FromProcedure",
    "ToProgram",
    "ToProcedure",
    "Confirm"
})
public class Restart {

    // Preset to the only Type constant, so new instances already write "Type":"Action:Restart".
    // Any other incoming string fails in fromValue.
    @JsonProperty("Type")
    private Restart.Type type = Restart.Type.fromValue("Action:Restart");
    // The four program and procedure fields are plain strings with no checks. Any combination is
    // accepted, including all null or a target without a source.
    @JsonProperty("FromProgram")
    private String fromProgram;
    @JsonProperty("FromProcedure")
    private String fromProcedure;
    @JsonProperty("ToProgram")
    private String toProgram;
    @JsonProperty("ToProcedure")
    private String toProcedure;
    // A boxed Boolean with three states: true, false, and null, which is left out of the JSON
    // entirely.
    @JsonProperty("Confirm")
    private Boolean confirm;
    // Stores keys outside the six listed ones, and takes part in equality.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public Restart.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(Restart.Type type) {
        this.type = type;
    }

    public Restart withType(Restart.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("FromProgram")
    public String getFromProgram() {
        return fromProgram;
    }

    @JsonProperty("FromProgram")
    public void setFromProgram(String fromProgram) {
        this.fromProgram = fromProgram;
    }

    // Assigns on this instance and returns it, so chains such as
    // withFromProgram(a).withToProgram(b) build one object.
    public Restart withFromProgram(String fromProgram) {
        this.fromProgram = fromProgram;
        return this;
    }

    @JsonProperty("FromProcedure")
    public String getFromProcedure() {
        return fromProcedure;
    }

    @JsonProperty("FromProcedure")
    public void setFromProcedure(String fromProcedure) {
        this.fromProcedure = fromProcedure;
    }

    public Restart withFromProcedure(String fromProcedure) {
        this.fromProcedure = fromProcedure;
        return this;
    }

    @JsonProperty("ToProgram")
    public String getToProgram() {
        return toProgram;
    }

    @JsonProperty("ToProgram")
    public void setToProgram(String toProgram) {
        this.toProgram = toProgram;
    }

    public Restart withToProgram(String toProgram) {
        this.toProgram = toProgram;
        return this;
    }

    @JsonProperty("ToProcedure")
    public String getToProcedure() {
        return toProcedure;
    }

    @JsonProperty("ToProcedure")
    public void setToProcedure(String toProcedure) {
        this.toProcedure = toProcedure;
    }

    public Restart withToProcedure(String toProcedure) {
        this.toProcedure = toProcedure;
        return this;
    }

    @JsonProperty("Confirm")
    public Boolean getConfirm() {
        return confirm;
    }

    @JsonProperty("Confirm")
    public void setConfirm(Boolean confirm) {
        this.confirm = confirm;
    }

    // Passing null here clears the flag, so Confirm vanishes from the output.
    public Restart withConfirm(Boolean confirm) {
        this.confirm = confirm;
        return this;
    }

    // Returns the live map rather than a copy.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called by Jackson for each unknown key. Later duplicates overwrite earlier ones.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public Restart withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Starts with the class name and the identity hash in hex, so the text differs between
        // equal instances.
        sb.append(Restart.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("fromProgram");
        sb.append('=');
        sb.append(((this.fromProgram == null)?"<null>":this.fromProgram));
        sb.append(',');
        sb.append("fromProcedure");
        sb.append('=');
        sb.append(((this.fromProcedure == null)?"<null>":this.fromProcedure));
        sb.append(',');
        sb.append("toProgram");
        sb.append('=');
        sb.append(((this.toProgram == null)?"<null>":this.toProgram));
        sb.append(',');
        sb.append("toProcedure");
        sb.append('=');
        sb.append(((this.toProcedure == null)?"<null>":this.toProcedure));
        sb.append(',');
        sb.append("confirm");
        sb.append('=');
        sb.append(((this.confirm == null)?"<null>":this.confirm));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field ends with a comma, and the last one is swapped for ']'.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier fold from 1. Boolean hashes to 1231 for true and 1237 for false.
        // With an empty map, confirm = true adds 1231 * 31 = 38161 to the result after the earlier
        // fields have been scaled by 961.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.fromProgram == null)? 0 :this.fromProgram.hashCode()));
        result = ((result* 31)+((this.fromProcedure == null)? 0 :this.fromProcedure.hashCode()));
        result = ((result* 31)+((this.toProgram == null)? 0 :this.toProgram.hashCode()));
        result = ((result* 31)+((this.toProcedure == null)? 0 :this.toProcedure.hashCode()));
        result = ((result* 31)+((this.confirm == null)? 0 :this.confirm.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Same reference returns true. Otherwise all seven fields must match null-safely, so a
        // confirm of false and a null confirm count as different.
        if (other == this) {
            return true;
        }
        if (!(other instanceof Restart)) {
            return false;
        }
        Restart rhs = ((Restart) other);
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.fromProgram == rhs.fromProgram)||((this.fromProgram!= null)&&this.fromProgram.equals(rhs.fromProgram)))
                &&((this.fromProcedure == rhs.fromProcedure)||((this.fromProcedure!= null)&&this.fromProcedure.equals(rhs.fromProcedure)))
                &&((this.toProgram == rhs.toProgram)||((this.toProgram!= null)&&this.toProgram.equals(rhs.toProgram)))
                &&((this.toProcedure == rhs.toProcedure)||((this.toProcedure!= null)&&this.toProcedure.equals(rhs.toProcedure)))
                &&((this.confirm == rhs.confirm)||((this.confirm!= null)&&this.confirm.equals(rhs.confirm)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Has a single constant so that the Type key can only be "Action:Restart".
    public static enum Type {

        ACTION_RESTART("Action:Restart");
        private final String value;
        private final static Map<String, Restart.Type> CONSTANTS = new HashMap<String, Restart.Type>();

        static {
            for (Restart.Type c: values()) {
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
        public static Restart.Type fromValue(String value) {
            Restart.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
