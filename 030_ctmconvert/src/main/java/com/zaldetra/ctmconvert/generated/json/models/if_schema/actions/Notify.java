/*
 * Holds one notification action as a Jackson-mapped bean: a fixed Type tag, a message, a
 * destination and an urgency level, plus any JSON keys the class does not declare. When reading,
 * Jackson fills the fields through the annotated setters and sends unknown keys to the catch-all
 * map. When writing, it emits the four known keys in the listed order, then the caught keys, and
 * skips any field that is null. The two nested enums convert between their constants and exact
 * JSON strings and reject anything else.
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
 * NON_NULL means a field left null is omitted rather than written as null. That covers message,
 * destination, urgency, and type after setType(null).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Message",
    "Destination",
    "Urgency"
})
public class Notify {

    // Defaults to the only Type constant, so a freshly built Notify already writes
    // "Type":"Action:Notify". Incoming JSON with any other Type string fails inside
    // Type.fromValue.
    @JsonProperty("Type")
    private Notify.Type type = Notify.Type.fromValue("Action:Notify");
    @JsonProperty("Message")
    private String message;
    @JsonProperty("Destination")
    private String destination;
    @JsonProperty("Urgency")
    private Notify.Urgency urgency;
    // Collects every JSON key not named in the property list, in no guaranteed order. Because
    // equals and hashCode include it, extra keys affect equality.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public Notify.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(Notify.Type type) {
        this.type = type;
    }

    // Sets the field on this same instance and returns it, so calls chain, as in new
    // Notify().withMessage("m").withUrgency(Urgency.URGENT). No copy is made.
    public Notify withType(Notify.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("Message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("Message")
    public void setMessage(String message) {
        this.message = message;
    }

    public Notify withMessage(String message) {
        this.message = message;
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

    public Notify withDestination(String destination) {
        this.destination = destination;
        return this;
    }

    @JsonProperty("Urgency")
    public Notify.Urgency getUrgency() {
        return urgency;
    }

    @JsonProperty("Urgency")
    public void setUrgency(Notify.Urgency urgency) {
        this.urgency = urgency;
    }

    public Notify withUrgency(Notify.Urgency urgency) {
        this.urgency = urgency;
        return this;
    }

    // Returns the live map, not a copy. Entries put into it are written as top-level keys on
    // serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once per unrecognised key while reading. A repeated key overwrites the
    // earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public Notify withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix is the fully qualified class name, '@' and the identity hash in hex, so two
        // equal instances still print differently.
        sb.append(Notify.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        // Enum values print through their toString, which returns the JSON string, so urgency
        // shows as "VeryUrgent" rather than VERY_URGENT.
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("message");
        sb.append('=');
        sb.append(((this.message == null)?"<null>":this.message));
        sb.append(',');
        sb.append("destination");
        sb.append('=');
        sb.append(((this.destination == null)?"<null>":this.destination));
        sb.append(',');
        sb.append("urgency");
        sb.append('=');
        sb.append(((this.urgency == null)?"<null>":this.urgency));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field appends a trailing comma, so the last one is overwritten with the closing
        // bracket, ending the text as "...additionalProperties={}]".
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 starting from 1, and null fields add 0. With only
        // type set and an empty map, the result is (31 + type.hashCode()) * 31^4. Enum hash codes
        // are identity-based, so this number changes between JVM runs but stays stable within one.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.message == null)? 0 :this.message.hashCode()));
        result = ((result* 31)+((this.destination == null)? 0 :this.destination.hashCode()));
        result = ((result* 31)+((this.urgency == null)? 0 :this.urgency.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // A same-reference shortcut runs first. Otherwise every field must match null-safely,
        // including the unknown-key map, so two notifies that differ only in one extra key are
        // unequal.
        if (other == this) {
            return true;
        }
        if (!(other instanceof Notify)) {
            return false;
        }
        Notify rhs = ((Notify) other);
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.message == rhs.message)||((this.message!= null)&&this.message.equals(rhs.message)))
                &&((this.destination == rhs.destination)||((this.destination!= null)&&this.destination.equals(rhs.destination)))
                &&((this.urgency == rhs.urgency)||((this.urgency!= null)&&this.urgency.equals(rhs.urgency)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Has a single constant so that the Type key round-trips as exactly one allowed string.
    public static enum Type {

        ACTION_NOTIFY("Action:Notify");
        private final String value;
        /**
         * Filled once by the static block after all constants exist, and keyed by JSON string
         * rather than constant name.
         */
        private final static Map<String, Notify.Type> CONSTANTS = new HashMap<String, Notify.Type>();

        static {
            for (Notify.Type c: values()) {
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
        public static Notify.Type fromValue(String value) {
            Notify.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Maps its three constants to "Regular", "Urgent" and "VeryUrgent" for both reading and
    // writing.
    public static enum Urgency {

        REGULAR("Regular"),
        URGENT("Urgent"),
        VERY_URGENT("VeryUrgent");
        private final String value;
        private final static Map<String, Notify.Urgency> CONSTANTS = new HashMap<String, Notify.Urgency>();

        static {
            for (Notify.Urgency c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Urgency(String value) {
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
        public static Notify.Urgency fromValue(String value) {
            Notify.Urgency constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
