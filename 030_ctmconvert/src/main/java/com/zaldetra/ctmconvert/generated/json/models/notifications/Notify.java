/*
 * Models one notification entry for Jackson binding. It has a Type chosen from seven fixed
 * strings, free-text Message and Destination, an Urgency level, Days, By and Value strings, and a
 * Criteria comparison, plus a map for unrecognised keys. Reading goes through the annotated
 * setters and each enum's fromValue; writing goes through the getters and each enum's value
 * method, skipping nulls. Type has no default, so a new Notify writes no Type until one is set.
 * equals, hashCode and toString cover all eight fields and the extra-key map.
 */
package com.zaldetra.ctmconvert.generated.json.models.notifications;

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
 * Null properties are omitted when written. The listed keys come out first, in this order,
 * followed by any entries from the extra-key map.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Message",
    "Destination",
    "Urgency",
    "Days",
    "By",
    "Criteria",
    "Value"
})
public class Notify {

    // No initial value, so a Notify built in code writes no Type key until one is assigned.
    @JsonProperty("Type")
    private Notify.Type type;
    @JsonProperty("Message")
    private String message;
    @JsonProperty("Destination")
    private String destination;
    @JsonProperty("Urgency")
    private Notify.Urgency urgency;
    @JsonProperty("Days")
    private String days;
    @JsonProperty("By")
    private String by;
    // No setter validates its input or relates one field to another. Any combination is accepted
    // and written as given, including Criteria without Value or every field null.
    @JsonProperty("Criteria")
    private Notify.Criteria criteria;
    @JsonProperty("Value")
    private String value;
    // Collects JSON keys that match none of the eight properties and writes them back as top-level
    // keys. It takes part in equals and hashCode, so unknown keys affect equality.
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

    // Sets the field on this instance and returns it. For example, new
    // Notify().withType(Notify.Type.NOTIFY_OK).withMessage("done") yields one object with both
    // fields set.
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

    @JsonProperty("Days")
    public String getDays() {
        return days;
    }

    @JsonProperty("Days")
    public void setDays(String days) {
        this.days = days;
    }

    public Notify withDays(String days) {
        this.days = days;
        return this;
    }

    @JsonProperty("By")
    public String getBy() {
        return by;
    }

    @JsonProperty("By")
    public void setBy(String by) {
        this.by = by;
    }

    public Notify withBy(String by) {
        this.by = by;
        return this;
    }

    @JsonProperty("Criteria")
    public Notify.Criteria getCriteria() {
        return criteria;
    }

    @JsonProperty("Criteria")
    public void setCriteria(Notify.Criteria criteria) {
        this.criteria = criteria;
    }

    public Notify withCriteria(Notify.Criteria criteria) {
        this.criteria = criteria;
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

    public Notify withValue(String value) {
        this.value = value;
        return this;
    }

    // Returns the live map, not a copy; changes made through it show up in output and in equals.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each unmatched key. A key that repeats replaces its earlier value, so
    // the last occurrence wins.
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
        // Produces ClassName@identityHash[type=...,message=...,...], with "<null>" for unset
        // fields. Enum fields print their JSON strings, for example type=Notify:OK,urgency=Urgent.
        sb.append(Notify.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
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
        sb.append("days");
        sb.append('=');
        sb.append(((this.days == null)?"<null>":this.days));
        sb.append(',');
        sb.append("by");
        sb.append('=');
        sb.append(((this.by == null)?"<null>":this.by));
        sb.append(',');
        sb.append("criteria");
        sb.append('=');
        sb.append(((this.criteria == null)?"<null>":this.criteria));
        sb.append(',');
        sb.append("value");
        sb.append('=');
        sb.append(((this.value == null)?"<null>":this.value));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The last append always ends in a comma, which is swapped here for the closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds the nine values with a multiplier of 31, counting nulls as 0. The enum fields hash
        // by identity, so the result can change between JVM runs.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.message == null)? 0 :this.message.hashCode()));
        result = ((result* 31)+((this.destination == null)? 0 :this.destination.hashCode()));
        result = ((result* 31)+((this.urgency == null)? 0 :this.urgency.hashCode()));
        result = ((result* 31)+((this.days == null)? 0 :this.days.hashCode()));
        result = ((result* 31)+((this.by == null)? 0 :this.by.hashCode()));
        result = ((result* 31)+((this.criteria == null)? 0 :this.criteria.hashCode()));
        result = ((result* 31)+((this.value == null)? 0 :this.value.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Notify)) {
            return false;
        }
        Notify rhs = ((Notify) other);
        // Each field must match null-safely: either both sides refer to the same object, or this
        // side is non-null and equals the other. Maps compare by their entries.
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.message == rhs.message)||((this.message!= null)&&this.message.equals(rhs.message)))
                &&((this.destination == rhs.destination)||((this.destination!= null)&&this.destination.equals(rhs.destination)))
                &&((this.urgency == rhs.urgency)||((this.urgency!= null)&&this.urgency.equals(rhs.urgency)))
                &&((this.days == rhs.days)||((this.days!= null)&&this.days.equals(rhs.days)))
                &&((this.by == rhs.by)||((this.by!= null)&&this.by.equals(rhs.by)))
                &&((this.criteria == rhs.criteria)||((this.criteria!= null)&&this.criteria.equals(rhs.criteria)))
                &&((this.value == rhs.value)||((this.value!= null)&&this.value.equals(rhs.value)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // The seven accepted Type strings all include the "Notify:" prefix. So fromValue("OK") throws,
    // while fromValue("Notify:OK") returns NOTIFY_OK.
    public static enum Type {

        NOTIFY_OK("Notify:OK"),
        NOTIFY_NOT_OK("Notify:NotOK"),
        NOTIFY_RE_RUN("Notify:ReRun"),
        NOTIFY_EXECUTION_TIME("Notify:ExecutionTime"),
        NOTIFY_DOES_NOT_END("Notify:DoesNotEnd"),
        NOTIFY_DOES_NOT_START("Notify:DoesNotStart"),
        NOTIFY_LATE_CYCLIC_SUBMIT("Notify:LateCyclicSubmit");
        private final String value;
        /**
         * Filled by the static block once all constants are built. Each constant's string is a key
         * mapping to that constant.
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

    // Three levels with case-sensitive strings: "Urgent" maps to URGENT but "urgent" is rejected,
    // and the top level is spelt "VeryUrgent" with no space.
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

    // Two constant names differ from their strings: LESS_THAN_AVERAGE reads and writes as
    // "BelowAverage", and GREATER_THAN_AVERAGE as "AboveAverage". JSON containing
    // "LessThanAverage" therefore fails to parse.
    public static enum Criteria {

        LESS_THAN("LessThan"),
        GREATER_THAN("GreaterThan"),
        LESS_THAN_AVERAGE("BelowAverage"),
        GREATER_THAN_AVERAGE("AboveAverage");
        private final String value;
        private final static Map<String, Notify.Criteria> CONSTANTS = new HashMap<String, Notify.Criteria>();

        static {
            for (Notify.Criteria c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Criteria(String value) {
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
        public static Notify.Criteria fromValue(String value) {
            Notify.Criteria constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
