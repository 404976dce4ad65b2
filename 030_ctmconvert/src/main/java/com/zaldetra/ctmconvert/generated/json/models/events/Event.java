/*
 * Holds one event entry for reading and writing through Jackson: a name and an order date, both
 * kept as raw strings. The declared properties are written in the order Event, OrderDate and are
 * skipped when null. Any other JSON key is caught in a side map and written back beside them, so
 * unknown input survives a read-then-write round trip. Values are set through setters or chained
 * with* calls on the same instance. equals and hashCode both cover the two strings and the side
 * map, so they stay consistent.
 */
package com.zaldetra.ctmconvert.generated.json.models.events;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Event",
    "OrderDate"
})
public class Event {

    @JsonProperty("Event")
    private String event;
    @JsonProperty("OrderDate")
    private String orderDate;
    // Receives every JSON key that has no declared property. It is a HashMap, so a repeated key
    // keeps only its last value and the order in which extras are written is not fixed.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Event")
    public String getEvent() {
        return event;
    }

    @JsonProperty("Event")
    public void setEvent(String event) {
        this.event = event;
    }

    // Mutates this instance and returns it rather than a copy, so every call in a chain acts on
    // one object.
    public Event withEvent(String event) {
        this.event = event;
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
        sb.append("event");
        sb.append('=');
        sb.append(((this.event == null)?"<null>":this.event));
        sb.append(',');
        sb.append("orderDate");
        sb.append('=');
        sb.append(((this.orderDate == null)?"<null>":this.orderDate));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field appends a trailing comma, and the last one is swapped here for the closing
        // bracket. For an event "E1" with no date and no extras, the text ends in
        // "[event=E1,orderDate=<null>,additionalProperties={}]".
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds the fields in a 31-multiplier chain with null counted as 0. With both strings null
        // and an empty map the steps are 1*31=31, 31*31=961, 961*31=29791.
        int result = 1;
        result = ((result* 31)+((this.event == null)? 0 :this.event.hashCode()));
        result = ((result* 31)+((this.orderDate == null)? 0 :this.orderDate.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Event)) {
            return false;
        }
        Event rhs = ((Event) other);
        // A field matches if both sides are the same reference, both are null, or they are equal
        // by value. The side map counts too, so two events that differ only in an unknown key are
        // not equal.
        return ((this.event == rhs.event)||((this.event!= null)&&this.event.equals(rhs.event)))
                &&((this.orderDate == rhs.orderDate)||((this.orderDate!= null)&&this.orderDate.equals(rhs.orderDate)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
