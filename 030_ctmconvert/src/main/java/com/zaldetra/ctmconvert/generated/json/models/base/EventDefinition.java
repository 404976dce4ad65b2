/*
 * Maps one event block to and from JSON with Jackson. It holds a Type enum, an untyped Events list
 * and a side map for unknown keys. The enum maps each constant to its exact JSON string and
 * rejects any other, so a bad Type fails the read. JobProperties holds three of these under
 * separate keys, and toString, hashCode and equals cover type, events and the side map.
 */
package com.zaldetra.ctmconvert.generated.json.models.base;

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
 * A list of events; besides event objects the list holds the "(", ")" and "OR" operators.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Events"
})
public class EventDefinition {

    @JsonProperty("Type")
    private EventDefinition.Type type;
    // Elements are untyped, so Jackson reads each JSON object as a map and each bare string as a
    // String. Nothing here checks that operators and events alternate or that parentheses balance.
    @JsonProperty("Events")
    private List<Object> events;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public EventDefinition.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(EventDefinition.Type type) {
        this.type = type;
    }

    // Returns this so a block can be built in one expression, e.g. new
    // EventDefinition().withType(Type.ADD_EVENTS).withEvents(list).
    public EventDefinition withType(EventDefinition.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("Events")
    public List<Object> getEvents() {
        return events;
    }

    @JsonProperty("Events")
    public void setEvents(List<Object> events) {
        this.events = events;
    }

    public EventDefinition withEvents(List<Object> events) {
        this.events = events;
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public EventDefinition withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(EventDefinition.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        // The type prints as its JSON text, e.g. type=WaitForEvents, because the enum's toString
        // returns that text.
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("events");
        sb.append('=');
        sb.append(((this.events == null)?"<null>":this.events));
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

    @Override
    public int hashCode() {
        int result = 1;
        // The enum contributes its identity hash, so the result can change between JVM runs even
        // for equal content.
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        // List hashing and list equality depend on order, so the same events in another order give
        // a different hash and compare unequal.
        result = ((result* 31)+((this.events == null)? 0 :this.events.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof EventDefinition)) {
            return false;
        }
        EventDefinition rhs = ((EventDefinition) other);
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.events == rhs.events)||((this.events!= null)&&this.events.equals(rhs.events)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    public static enum Type {

        WAIT_FOR_EVENTS("WaitForEvents"),
        ADD_EVENTS("AddEvents"),
        DELETE_EVENTS("DeleteEvents");
        private final String value;
        /**
         * Declared after the constants, so it exists before the static block fills it. Moving the
         * block above this line would leave the table uninitialized when the loop runs.
         */
        private final static Map<String, EventDefinition.Type> CONSTANTS = new HashMap<String, EventDefinition.Type>();

        static {
            for (EventDefinition.Type c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Returns the JSON text, not the constant name.
            return this.value;
        }

        @JsonValue
        public String value() {
            return this.value;
        }

        @JsonCreator
        public static EventDefinition.Type fromValue(String value) {
            EventDefinition.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
