/*
 * Binds an event object with optional Type, Event, Date and OrderDate keys. Unlike Capture,
 * ControlMAnalyzerRule and Mail, the type here has no default. An Event built in code or read
 * without a Type key therefore keeps it null and writes no Type. Date and OrderDate are kept as
 * plain strings, with no parsing or format check. Unknown keys go into the additional-properties
 * map on read and are written back on write.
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
 * An event added or deleted by an If, or, without Type, one event of an event list.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Event",
    "Date",
    "OrderDate"
})
public class Event {

    // Left null unless set or read, and omitted on write while null. When present it must be one
    // of the two Type wire values.
    @JsonProperty("Type")
    private Event.Type type;
    @JsonProperty("Event")
    private String event;
    // Stored and written back exactly as read. No date format is enforced here or in OrderDate.
    @JsonProperty("Date")
    private String date;
    @JsonProperty("OrderDate")
    private String orderDate;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public Event.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(Event.Type type) {
        this.type = type;
    }

    public Event withType(Event.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("Event")
    public String getEvent() {
        return event;
    }

    @JsonProperty("Event")
    public void setEvent(String event) {
        this.event = event;
    }

    public Event withEvent(String event) {
        this.event = event;
        return this;
    }

    @JsonProperty("Date")
    public String getDate() {
        return date;
    }

    @JsonProperty("Date")
    public void setDate(String date) {
        this.date = date;
    }

    public Event withDate(String date) {
        this.date = date;
        return this;
    }

    @JsonProperty("OrderDate")
    public String getOrderDate() {
        return orderDate;
    }

    @JsonProperty("OrderDate")
    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public Event withOrderDate(String orderDate) {
        this.orderDate = orderDate;
        return this;
    }

    // Returns the live map, so entries added through it appear as extra keys on the next write.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public Event withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Event.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("event");
        sb.append('=');
        sb.append(((this.event == null)?"<null>":this.event));
        sb.append(',');
        sb.append("date");
        sb.append('=');
        sb.append(((this.date == null)?"<null>":this.date));
        sb.append(',');
        sb.append("orderDate");
        sb.append('=');
        sb.append(((this.orderDate == null)?"<null>":this.orderDate));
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

    // For an Event with only event "E" set: 1*31+0=31 for the null type, 31*31+69=1030 for "E",
    // then three more *31 steps adding 0 for the null dates and the empty map, giving 30684730.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.event == null)? 0 :this.event.hashCode()));
        result = ((result* 31)+((this.date == null)? 0 :this.date.hashCode()));
        result = ((result* 31)+((this.orderDate == null)? 0 :this.orderDate.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    // null matches only null, so two events that differ only in having Type null versus Event:Add
    // are not equal.
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Event)) {
            return false;
        }
        Event rhs = ((Event) other);
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.event == rhs.event)||((this.event!= null)&&this.event.equals(rhs.event)))
                &&((this.date == rhs.date)||((this.date!= null)&&this.date.equals(rhs.date)))
                &&((this.orderDate == rhs.orderDate)||((this.orderDate!= null)&&this.orderDate.equals(rhs.orderDate)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Two constants, so Type accepts exactly "Event:Add" and "Event:Delete" and prints those
    // strings rather than EVENT_ADD or EVENT_DELETE.
    public static enum Type {

        EVENT_ADD("Event:Add"),
        EVENT_DELETE("Event:Delete");
        private final String value;
        private final static Map<String, Event.Type> CONSTANTS = new HashMap<String, Event.Type>();

        static {
            for (Event.Type c: values()) {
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

        /**
         * Case-sensitive map lookup. "Event:Delete" gives EVENT_DELETE, while "Event:Remove" or
         * "event:add" throws IllegalArgumentException and fails the read.
         */
        @JsonCreator
        public static Event.Type fromValue(String value) {
            Event.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
