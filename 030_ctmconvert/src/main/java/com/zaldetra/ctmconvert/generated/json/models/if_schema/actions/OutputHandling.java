/*
 * Describes how output is handled, using an operation, a destination and a source class, plus
 * undeclared JSON keys, all bound by Jackson. It also owns the Operation enum that Output reuses.
 * Reading fills the fields through the setters and the any-setter. Writing lists the three keys in
 * order, then the extra keys, and omits nulls.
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
 * Unlike the action classes, it has no Type field, so its JSON carries no type tag.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Operation",
    "Destination",
    "FromClass"
})
public class OutputHandling {

    // Stays null until set. While null it is omitted from output and adds 0 to the hash.
    @JsonProperty("Operation")
    private OutputHandling.Operation operation;
    @JsonProperty("Destination")
    private String destination;
    @JsonProperty("FromClass")
    private String fromClass;
    // Holds keys not in the three-key list. Equality and hashing include it.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Operation")
    public OutputHandling.Operation getOperation() {
        return operation;
    }

    @JsonProperty("Operation")
    public void setOperation(OutputHandling.Operation operation) {
        this.operation = operation;
    }

    // Returns this after assigning, so settings chain on one shared instance.
    public OutputHandling withOperation(OutputHandling.Operation operation) {
        this.operation = operation;
        return this;
    }

    @JsonProperty("Destination")
    public String getDestination() {
        return destination;
    }

    @JsonProperty("Destination")
    public void setDestination(String destination) {
        this.destination = destination;
    }

    public OutputHandling withDestination(String destination) {
        this.destination = destination;
        return this;
    }

    @JsonProperty("FromClass")
    public String getFromClass() {
        return fromClass;
    }

    @JsonProperty("FromClass")
    public void setFromClass(String fromClass) {
        this.fromClass = fromClass;
    }

    public OutputHandling withFromClass(String fromClass) {
        this.fromClass = fromClass;
        return this;
    }

    // Returns the map itself, so outside changes show up in serialization and in equals.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Each unknown key read from JSON lands here. A repeated key replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public OutputHandling withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(OutputHandling.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("operation");
        sb.append('=');
        sb.append(((this.operation == null)?"<null>":this.operation));
        sb.append(',');
        sb.append("destination");
        sb.append('=');
        sb.append(((this.destination == null)?"<null>":this.destination));
        sb.append(',');
        sb.append("fromClass");
        sb.append('=');
        sb.append(((this.fromClass == null)?"<null>":this.fromClass));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Replaces the trailing comma left by the last field with ']'.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // With every field null and an empty map, the result is 1 → 31 → 961 → 29791 → 923521,
        // which is 31^4. An empty HashMap hashes to 0.
        int result = 1;
        result = ((result* 31)+((this.operation == null)? 0 :this.operation.hashCode()));
        result = ((result* 31)+((this.destination == null)? 0 :this.destination.hashCode()));
        result = ((result* 31)+((this.fromClass == null)? 0 :this.fromClass.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Same-reference shortcut first, then a null-safe field-by-field match that includes the
        // extra-key map.
        if (other == this) {
            return true;
        }
        if (!(other instanceof OutputHandling)) {
            return false;
        }
        OutputHandling rhs = ((OutputHandling) other);
        return ((this.operation == rhs.operation)||((this.operation!= null)&&this.operation.equals(rhs.operation)))
                &&((this.destination == rhs.destination)||((this.destination!= null)&&this.destination.equals(rhs.destination)))
                &&((this.fromClass == rhs.fromClass)||((this.fromClass!= null)&&this.fromClass.equals(rhs.fromClass)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Maps seven constants to their JSON strings. Output uses this enum too, so edits here affect
    // both classes.
    public static enum Operation {

        COPY("Copy"),
        MOVE("Move"),
        DELETE("Delete"),
        FILE("File"),
        NEW_DESTINATION("NewDestination"),
        CHANGE_CLASS("ChangeClass"),
        PRINT("Print");
        private final String value;
        /**
         * Filled by the static block, which runs only after every constant has been constructed.
         * The constructor therefore cannot use this map.
         */
        private final static Map<String, OutputHandling.Operation> CONSTANTS = new HashMap<String, OutputHandling.Operation>();

        static {
            for (OutputHandling.Operation c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Operation(String value) {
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
        public static OutputHandling.Operation fromValue(String value) {
            OutputHandling.Operation constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
