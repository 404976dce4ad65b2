/*
 * Models the When part of a rule-based calendar for Jackson JSON binding, adding week days, month
 * days, their relation and DaysKeepActive to the fields BaseWhen declares. This class's own keys
 * are written in the listed order and left out when null, and keys with no field land in
 * additionalProperties. The overridden with methods call BaseWhen's versions and return this typed
 * as WhenCalendar, so one chain can mix base and own setters. toString, equals and hashCode each
 * combine BaseWhen's result with this class's own fields.
 */
package com.zaldetra.ctmconvert.generated.json.models.scheduling;

import com.zaldetra.ctmconvert.generated.json.models.base.BaseWhen;
import com.zaldetra.ctmconvert.generated.json.models.base.ConfirmationCalendars;
import com.zaldetra.ctmconvert.generated.json.models.base.Month;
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "WeekDays",
    "MonthDays",
    "DaysRelation",
    "DaysKeepActive"
})
public class WhenCalendar extends BaseWhen {

    @JsonProperty("WeekDays")
    private List<String> weekDays;
    @JsonProperty("MonthDays")
    private List<String> monthDays;
    @JsonProperty("DaysRelation")
    private WhenCalendar.DaysRelation daysRelation;
    @JsonProperty("DaysKeepActive")
    private String daysKeepActive;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("WeekDays")
    public List<String> getWeekDays() {
        return weekDays;
    }

    @JsonProperty("WeekDays")
    public void setWeekDays(List<String> weekDays) {
        this.weekDays = weekDays;
    }

    public WhenCalendar withWeekDays(List<String> weekDays) {
        this.weekDays = weekDays;
        return this;
    }

    @JsonProperty("MonthDays")
    public List<String> getMonthDays() {
        return monthDays;
    }

    @JsonProperty("MonthDays")
    public void setMonthDays(List<String> monthDays) {
        this.monthDays = monthDays;
    }

    public WhenCalendar withMonthDays(List<String> monthDays) {
        this.monthDays = monthDays;
        return this;
    }

    @JsonProperty("DaysRelation")
    public WhenCalendar.DaysRelation getDaysRelation() {
        return daysRelation;
    }

    @JsonProperty("DaysRelation")
    public void setDaysRelation(WhenCalendar.DaysRelation daysRelation) {
        this.daysRelation = daysRelation;
    }

    public WhenCalendar withDaysRelation(WhenCalendar.DaysRelation daysRelation) {
        this.daysRelation = daysRelation;
        return this;
    }

    @JsonProperty("DaysKeepActive")
    public String getDaysKeepActive() {
        return daysKeepActive;
    }

    @JsonProperty("DaysKeepActive")
    public void setDaysKeepActive(String daysKeepActive) {
        this.daysKeepActive = daysKeepActive;
    }

    public WhenCalendar withDaysKeepActive(String daysKeepActive) {
        this.daysKeepActive = daysKeepActive;
        return this;
    }

    @Override
    public WhenCalendar withConfirmationCalendars(ConfirmationCalendars confirmationCalendars) {
        super.withConfirmationCalendars(confirmationCalendars);
        return this;
    }

    @Override
    public WhenCalendar withWeekDaysCalendar(String weekDaysCalendar) {
        super.withWeekDaysCalendar(weekDaysCalendar);
        return this;
    }

    @Override
    public WhenCalendar withMonths(List<Month> months) {
        super.withMonths(months);
        return this;
    }

    @Override
    public WhenCalendar withMonthDaysCalendar(String monthDaysCalendar) {
        super.withMonthDaysCalendar(monthDaysCalendar);
        return this;
    }

    @Override
    public WhenCalendar withStartDate(String startDate) {
        super.withStartDate(startDate);
        return this;
    }

    @Override
    public WhenCalendar withEndDate(String endDate) {
        super.withEndDate(endDate);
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

    public WhenCalendar withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WhenCalendar.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Records the length of the prefix up to '['. After splicing, this tells whether BaseWhen
        // contributed any text and therefore whether a separating comma is needed.
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Takes what lies between the first '[' and the last ']' of BaseWhen's string,
            // dropping its class name and hash. From X@1f[startDate=a] it appends startDate=a,
            // from X@1f[] it appends nothing, and a string with no brackets is appended whole.
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // With base text startDate=a, this adds the comma before weekDays. When the base adds
        // nothing, no comma is added, so the text reads [weekDays=... rather than [,weekDays=....
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("weekDays");
        sb.append('=');
        sb.append(((this.weekDays == null)?"<null>":this.weekDays));
        sb.append(',');
        sb.append("monthDays");
        sb.append('=');
        sb.append(((this.monthDays == null)?"<null>":this.monthDays));
        sb.append(',');
        sb.append("daysRelation");
        sb.append('=');
        sb.append(((this.daysRelation == null)?"<null>":this.daysRelation));
        sb.append(',');
        sb.append("daysKeepActive");
        sb.append('=');
        sb.append(((this.daysKeepActive == null)?"<null>":this.daysKeepActive));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Turns the comma after additionalProperties into the closing bracket.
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
        result = ((result* 31)+((this.weekDays == null)? 0 :this.weekDays.hashCode()));
        result = ((result* 31)+((this.monthDays == null)? 0 :this.monthDays.hashCode()));
        result = ((result* 31)+((this.daysRelation == null)? 0 :this.daysRelation.hashCode()));
        result = ((result* 31)+((this.daysKeepActive == null)? 0 :this.daysKeepActive.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        // Mixes BaseWhen's hash in last, after the five own fields, as result*31+super.hashCode().
        // Two instances that differ only in base fields therefore usually hash differently.
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof WhenCalendar)) {
            return false;
        }
        WhenCalendar rhs = ((WhenCalendar) other);
        // BaseWhen's equals runs first on the same rhs, so the base fields must match before the
        // own fields are compared null-safely. Because the check uses instanceof, a subclass
        // instance can pass.
        return super.equals(rhs)
                &&((this.weekDays == rhs.weekDays)||((this.weekDays!= null)&&this.weekDays.equals(rhs.weekDays)))
                &&((this.monthDays == rhs.monthDays)||((this.monthDays!= null)&&this.monthDays.equals(rhs.monthDays)))
                &&((this.daysRelation == rhs.daysRelation)||((this.daysRelation!= null)&&this.daysRelation.equals(rhs.daysRelation)))
                &&((this.daysKeepActive == rhs.daysKeepActive)||((this.daysKeepActive!= null)&&this.daysKeepActive.equals(rhs.daysKeepActive)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Read and written as the exact strings "AND" and "OR". fromValue throws
    // IllegalArgumentException for "and" or any other string, so a JSON read containing such a
    // value fails.
    public static enum DaysRelation {

        AND("AND"),
        OR("OR");
        private final String value;
        private final static Map<String, WhenCalendar.DaysRelation> CONSTANTS = new HashMap<String, WhenCalendar.DaysRelation>();

        static {
            for (WhenCalendar.DaysRelation c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private DaysRelation(String value) {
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
        public static WhenCalendar.DaysRelation fromValue(String value) {
            WhenCalendar.DaysRelation constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
