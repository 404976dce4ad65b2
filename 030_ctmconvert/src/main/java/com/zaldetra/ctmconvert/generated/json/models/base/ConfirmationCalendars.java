/*
 * Maps the confirmation-calendar part of a scheduling block to and from JSON with Jackson.
 * Calendar and ShiftBy stay as text, ExceptionPolicy is read into a nested enum, and unknown keys
 * go into a side map. The enum converts between its constants and exact JSON strings in both
 * directions and rejects any other string. Fields have a getter, a setter and a chaining
 * with-method, and toString, hashCode and equals all cover the same four fields.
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
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Calendar",
    "ShiftBy",
    "ExceptionPolicy"
})
public class ConfirmationCalendars {

    @JsonProperty("Calendar")
    private String calendar;
    // Kept as text and never parsed, so any value that was read is written back as the same
    // string.
    @JsonProperty("ShiftBy")
    private String shiftBy;
    // Typed as the enum, so a policy string that is not in its list makes Jackson's read fail
    // instead of being stored.
    @JsonProperty("ExceptionPolicy")
    private ConfirmationCalendars.ExceptionPolicy exceptionPolicy;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Calendar")
    public String getCalendar() {
        return calendar;
    }

    @JsonProperty("Calendar")
    public void setCalendar(String calendar) {
        this.calendar = calendar;
    }

    public ConfirmationCalendars withCalendar(String calendar) {
        this.calendar = calendar;
        return this;
    }

    @JsonProperty("ShiftBy")
    public String getShiftBy() {
        return shiftBy;
    }

    @JsonProperty("ShiftBy")
    public void setShiftBy(String shiftBy) {
        this.shiftBy = shiftBy;
    }

    public ConfirmationCalendars withShiftBy(String shiftBy) {
        this.shiftBy = shiftBy;
        return this;
    }

    @JsonProperty("ExceptionPolicy")
    public ConfirmationCalendars.ExceptionPolicy getExceptionPolicy() {
        return exceptionPolicy;
    }

    @JsonProperty("ExceptionPolicy")
    public void setExceptionPolicy(ConfirmationCalendars.ExceptionPolicy exceptionPolicy) {
        this.exceptionPolicy = exceptionPolicy;
    }

    public ConfirmationCalendars withExceptionPolicy(ConfirmationCalendars.ExceptionPolicy exceptionPolicy) {
        this.exceptionPolicy = exceptionPolicy;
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

    public ConfirmationCalendars withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The policy prints as its JSON text, because the enum's toString returns that text; e.g.
        // exceptionPolicy=DoNotOrder, not DO_NOT_ORDER.
        sb.append(ConfirmationCalendars.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("calendar");
        sb.append('=');
        sb.append(((this.calendar == null)?"<null>":this.calendar));
        sb.append(',');
        sb.append("shiftBy");
        sb.append('=');
        sb.append(((this.shiftBy == null)?"<null>":this.shiftBy));
        sb.append(',');
        sb.append("exceptionPolicy");
        sb.append('=');
        sb.append(((this.exceptionPolicy == null)?"<null>":this.exceptionPolicy));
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
        // Worked example: with all three fields null and an empty map, the result goes 1, 31, 961,
        // 29791, 923521, since an empty map hashes to 0.
        int result = 1;
        result = ((result* 31)+((this.calendar == null)? 0 :this.calendar.hashCode()));
        result = ((result* 31)+((this.shiftBy == null)? 0 :this.shiftBy.hashCode()));
        // An enum's hashCode is its identity hash, so an instance with a policy set can hash
        // differently from one JVM run to the next. Only compare these hashes within a single run.
        result = ((result* 31)+((this.exceptionPolicy == null)? 0 :this.exceptionPolicy.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ConfirmationCalendars)) {
            return false;
        }
        ConfirmationCalendars rhs = ((ConfirmationCalendars) other);
        return ((this.calendar == rhs.calendar)||((this.calendar!= null)&&this.calendar.equals(rhs.calendar)))
                &&((this.shiftBy == rhs.shiftBy)||((this.shiftBy!= null)&&this.shiftBy.equals(rhs.shiftBy)))
                &&((this.exceptionPolicy == rhs.exceptionPolicy)||((this.exceptionPolicy!= null)&&this.exceptionPolicy.equals(rhs.exceptionPolicy)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Each constant carries the exact string used in JSON, and it differs from the constant's
    // name; e.g. ORDER_ANYWAY is written as OrderAnyway.
    public static enum ExceptionPolicy {

        ORDER_ON_PREVIOUS_CONFIRMED_DAY("OrderOnPreviousConfirmedDay"),
        ORDER_ON_NEXT_CONFIRMED_DAY("OrderOnNextConfirmedDay"),
        ORDER_ANYWAY("OrderAnyway"),
        DO_NOT_ORDER("DoNotOrder"),
        SHIFT_AND_RUN_ANYWAY("ShiftAndRunAnyway");
        private final String value;
        /**
         * This lookup table from JSON text to constant is declared after the constants, so it
         * already exists when the static block below runs. That block must stay below this line.
         */
        private final static Map<String, ConfirmationCalendars.ExceptionPolicy> CONSTANTS = new HashMap<String, ConfirmationCalendars.ExceptionPolicy>();

        static {
            // Runs once, when the class initializes. Because the values are distinct, each string
            // maps to exactly one constant.
            for (ConfirmationCalendars.ExceptionPolicy c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private ExceptionPolicy(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Jackson writes the constant as this string.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        @JsonCreator
        public static ConfirmationCalendars.ExceptionPolicy fromValue(String value) {
            ConfirmationCalendars.ExceptionPolicy constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
