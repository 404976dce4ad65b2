/*
 * Holds one scheduling rule as a JSON object for Jackson: each field maps to a capitalised key,
 * and keys with no matching field are kept in a map and written back out unchanged. Fields that
 * are null are left out of the output. WeekDays, MonthDays and DaysRelation start filled in, so
 * they are written unless a caller clears them. The with* methods set a value and return this, so
 * calls can be chained. equals, hashCode and toString each cover the same twelve fields and then
 * add the superclass's own result.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NON_NULL drops null-valued properties when writing. An object built with no setters therefore
 * writes WeekDays ["NONE"], MonthDays ["NONE"] and DaysRelation "OR", plus whatever the superclass
 * writes, and omits everything else.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "RuleBasedCalendars",
    "WeekDays",
    "MonthDays",
    "FromTime",
    "FromDays",
    "ToTime",
    "ToDays",
    "Schedule",
    "SpecificDates",
    "DaysRelation",
    "ActivePeriod"
})
public class WhenScheduling
    extends BaseWhen
{

    // Stays null unless set, so the key is omitted on output. Either way it is included in equals
    // and hashCode.
    @JsonProperty("RuleBasedCalendars")
    private RuleBasedCalendars ruleBasedCalendars;
    // Each instance builds its own mutable ArrayList, so changing one object's default list
    // through the getter does not affect another instance. If the JSON has no WeekDays key, the
    // value stays ["NONE"].
    @JsonProperty("WeekDays")
    private List<String> weekDays = new ArrayList<String>(Arrays.asList(new String[]{"NONE"}));
    @JsonProperty("MonthDays")
    private List<String> monthDays = new ArrayList<String>(Arrays.asList(new String[]{"NONE"}));
    @JsonProperty("FromTime")
    private String fromTime;
    @JsonProperty("FromDays")
    private String fromDays;
    @JsonProperty("ToTime")
    private String toTime;
    @JsonProperty("ToDays")
    private String toDays;
    @JsonProperty("Schedule")
    private WhenScheduling.Schedule schedule;
    // Unlike WeekDays and MonthDays, this starts null, so SpecificDates is absent from the output
    // until a list is set.
    @JsonProperty("SpecificDates")
    private List<String> specificDates = null;
    // Resolved through the same lookup Jackson uses when reading. "OR" matches the OR constant
    // exactly, so this default cannot throw.
    @JsonProperty("DaysRelation")
    private WhenScheduling.DaysRelation daysRelation = WhenScheduling.DaysRelation.fromValue("OR");
    @JsonProperty("ActivePeriod")
    private WhenScheduling.ActivePeriod activePeriod;
    // @JsonIgnore keeps the map from being written as a nested "additionalProperties" object. Its
    // entries are written at top level through the any-getter below.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("RuleBasedCalendars")
    public RuleBasedCalendars getRuleBasedCalendars() {
        return ruleBasedCalendars;
    }

    @JsonProperty("RuleBasedCalendars")
    public void setRuleBasedCalendars(RuleBasedCalendars ruleBasedCalendars) {
        this.ruleBasedCalendars = ruleBasedCalendars;
    }

    public WhenScheduling withRuleBasedCalendars(RuleBasedCalendars ruleBasedCalendars) {
        this.ruleBasedCalendars = ruleBasedCalendars;
        return this;
    }

    // Returns the stored list itself, not a copy, so adding to it changes this object's state, its
    // hashCode and its JSON output.
    @JsonProperty("WeekDays")
    public List<String> getWeekDays() {
        return weekDays;
    }

    // Keeps the caller's list reference as given. Passing null removes WeekDays from the output
    // because of NON_NULL.
    @JsonProperty("WeekDays")
    public void setWeekDays(List<String> weekDays) {
        this.weekDays = weekDays;
    }

    public WhenScheduling withWeekDays(List<String> weekDays) {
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

    public WhenScheduling withMonthDays(List<String> monthDays) {
        this.monthDays = monthDays;
        return this;
    }

    @JsonProperty("FromTime")
    public String getFromTime() {
        return fromTime;
    }

    @JsonProperty("FromTime")
    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public WhenScheduling withFromTime(String fromTime) {
        this.fromTime = fromTime;
        return this;
    }

    @JsonProperty("FromDays")
    public String getFromDays() {
        return fromDays;
    }

    @JsonProperty("FromDays")
    public void setFromDays(String fromDays) {
        this.fromDays = fromDays;
    }

    public WhenScheduling withFromDays(String fromDays) {
        this.fromDays = fromDays;
        return this;
    }

    @JsonProperty("ToTime")
    public String getToTime() {
        return toTime;
    }

    @JsonProperty("ToTime")
    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public WhenScheduling withToTime(String toTime) {
        this.toTime = toTime;
        return this;
    }

    @JsonProperty("ToDays")
    public String getToDays() {
        return toDays;
    }

    @JsonProperty("ToDays")
    public void setToDays(String toDays) {
        this.toDays = toDays;
    }

    public WhenScheduling withToDays(String toDays) {
        this.toDays = toDays;
        return this;
    }

    @JsonProperty("Schedule")
    public WhenScheduling.Schedule getSchedule() {
        return schedule;
    }

    @JsonProperty("Schedule")
    public void setSchedule(WhenScheduling.Schedule schedule) {
        this.schedule = schedule;
    }

    public WhenScheduling withSchedule(WhenScheduling.Schedule schedule) {
        this.schedule = schedule;
        return this;
    }

    @JsonProperty("SpecificDates")
    public List<String> getSpecificDates() {
        return specificDates;
    }

    @JsonProperty("SpecificDates")
    public void setSpecificDates(List<String> specificDates) {
        this.specificDates = specificDates;
    }

    public WhenScheduling withSpecificDates(List<String> specificDates) {
        this.specificDates = specificDates;
        return this;
    }

    @JsonProperty("DaysRelation")
    public WhenScheduling.DaysRelation getDaysRelation() {
        return daysRelation;
    }

    @JsonProperty("DaysRelation")
    public void setDaysRelation(WhenScheduling.DaysRelation daysRelation) {
        this.daysRelation = daysRelation;
    }

    public WhenScheduling withDaysRelation(WhenScheduling.DaysRelation daysRelation) {
        this.daysRelation = daysRelation;
        return this;
    }

    @JsonProperty("ActivePeriod")
    public WhenScheduling.ActivePeriod getActivePeriod() {
        return activePeriod;
    }

    @JsonProperty("ActivePeriod")
    public void setActivePeriod(WhenScheduling.ActivePeriod activePeriod) {
        this.activePeriod = activePeriod;
    }

    public WhenScheduling withActivePeriod(WhenScheduling.ActivePeriod activePeriod) {
        this.activePeriod = activePeriod;
        return this;
    }

    // Each of these overrides calls the superclass setter and narrows the return type to
    // WhenScheduling. A chain such as withStartDate(d).withFromTime(t) then still compiles,
    // because withFromTime exists only on this class.
    @Override
    public WhenScheduling withConfirmationCalendars(ConfirmationCalendars confirmationCalendars) {
        super.withConfirmationCalendars(confirmationCalendars);
        return this;
    }

    @Override
    public WhenScheduling withWeekDaysCalendar(String weekDaysCalendar) {
        super.withWeekDaysCalendar(weekDaysCalendar);
        return this;
    }

    @Override
    public WhenScheduling withMonths(List<Month> months) {
        super.withMonths(months);
        return this;
    }

    @Override
    public WhenScheduling withMonthDaysCalendar(String monthDaysCalendar) {
        super.withMonthDaysCalendar(monthDaysCalendar);
        return this;
    }

    @Override
    public WhenScheduling withStartDate(String startDate) {
        super.withStartDate(startDate);
        return this;
    }

    @Override
    public WhenScheduling withEndDate(String endDate) {
        super.withEndDate(endDate);
        return this;
    }

    // Jackson writes each entry as a top-level property alongside the declared ones, so unknown
    // keys read from the input come back out.
    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this during reading for every key that matches no declared property. A key
    // that appears twice keeps its last value, because put replaces the earlier one.
    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Same as the any-setter but returns this for chaining. Entries added here are written as
    // extra top-level properties.
    @Override
    public WhenScheduling withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Builds ClassName@identityHashHex[field=value,...], showing the superclass fields first and
    // null fields as <null>. The enum fields print their JSON strings, for example OR or Everyday,
    // because their toString returns the value.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WhenScheduling.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        {
            // Records where the superclass part starts, so the code can later tell whether
            // super.toString added anything.
            int baseLength = sb.length();
            String superString = super.toString();
            if (superString!= null) {
                // Keeps only the text between the first '[' and the last ']' of the superclass
                // string. For "Base@1f[startDate=x]" that gives startDate=x, which avoids nesting
                // a second class-and-hash prefix.
                int contentStart = superString.indexOf('[');
                int contentEnd = superString.lastIndexOf(']');
                // Requires a '[' that comes before a ']'. Without that pair, such as a string with
                // no brackets, the whole superclass string is appended as is.
                if ((contentStart >= 0)&&(contentEnd> contentStart)) {
                    sb.append(superString, (contentStart + 1), contentEnd);
                } else {
                    sb.append(superString);
                }
            }
            // Adds a separator only if the superclass part added text, so an empty superclass part
            // does not leave a leading comma.
            if (sb.length()> baseLength) {
                sb.append(',');
            }
        }
        sb.append("ruleBasedCalendars");
        sb.append('=');
        // The ternary prints the literal <null> instead of relying on StringBuilder's own null
        // handling. Nested objects appear through their own toString.
        sb.append(((this.ruleBasedCalendars == null)?"<null>":this.ruleBasedCalendars));
        sb.append(',');
        sb.append("weekDays");
        sb.append('=');
        sb.append(((this.weekDays == null)?"<null>":this.weekDays));
        sb.append(',');
        sb.append("monthDays");
        sb.append('=');
        sb.append(((this.monthDays == null)?"<null>":this.monthDays));
        sb.append(',');
        sb.append("fromTime");
        sb.append('=');
        sb.append(((this.fromTime == null)?"<null>":this.fromTime));
        sb.append(',');
        sb.append("fromDays");
        sb.append('=');
        sb.append(((this.fromDays == null)?"<null>":this.fromDays));
        sb.append(',');
        sb.append("toTime");
        sb.append('=');
        sb.append(((this.toTime == null)?"<null>":this.toTime));
        sb.append(',');
        sb.append("toDays");
        sb.append('=');
        sb.append(((this.toDays == null)?"<null>":this.toDays));
        sb.append(',');
        sb.append("schedule");
        sb.append('=');
        sb.append(((this.schedule == null)?"<null>":this.schedule));
        sb.append(',');
        sb.append("specificDates");
        sb.append('=');
        sb.append(((this.specificDates == null)?"<null>":this.specificDates));
        sb.append(',');
        sb.append("daysRelation");
        sb.append('=');
        sb.append(((this.daysRelation == null)?"<null>":this.daysRelation));
        sb.append(',');
        sb.append("activePeriod");
        sb.append('=');
        sb.append(((this.activePeriod == null)?"<null>":this.activePeriod));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The comma appended after additionalProperties is the last character, so this turns it
        // into the closing ']'. The result is ...additionalProperties={}] rather than a trailing
        // ",]".
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    // Starts at 1 and, for each of the twelve fields, multiplies by 31 and adds the field's hash,
    // with null counting as 0. int overflow wraps silently. Uses the same fields that equals
    // compares, so equal objects get equal hashes.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.schedule == null)? 0 :this.schedule.hashCode()));
        result = ((result* 31)+((this.weekDays == null)? 0 :this.weekDays.hashCode()));
        result = ((result* 31)+((this.activePeriod == null)? 0 :this.activePeriod.hashCode()));
        result = ((result* 31)+((this.monthDays == null)? 0 :this.monthDays.hashCode()));
        result = ((result* 31)+((this.fromTime == null)? 0 :this.fromTime.hashCode()));
        result = ((result* 31)+((this.fromDays == null)? 0 :this.fromDays.hashCode()));
        result = ((result* 31)+((this.specificDates == null)? 0 :this.specificDates.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+((this.toDays == null)? 0 :this.toDays.hashCode()));
        result = ((result* 31)+((this.daysRelation == null)? 0 :this.daysRelation.hashCode()));
        result = ((result* 31)+((this.toTime == null)? 0 :this.toTime.hashCode()));
        result = ((result* 31)+((this.ruleBasedCalendars == null)? 0 :this.ruleBasedCalendars.hashCode()));
        // Folds the superclass hash in last, which matches equals checking super.equals first.
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    // Two objects are equal when the superclass fields are equal and each of the twelve fields
    // here is either the same reference, both null, or equal by equals.
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Also returns false when other is null, because instanceof is false for null. Subclass
        // instances pass this check.
        if ((other instanceof WhenScheduling) == false) {
            return false;
        }
        WhenScheduling rhs = ((WhenScheduling) other);
        // The chain stops at the first mismatch, starting with super.equals. Lists compare element
        // by element in order, so ["MON","TUE"] differs from ["TUE","MON"].
        return ((((((((((((super.equals(rhs)&&((this.schedule == rhs.schedule)||((this.schedule!= null)&&this.schedule.equals(rhs.schedule))))&&((this.weekDays == rhs.weekDays)||((this.weekDays!= null)&&this.weekDays.equals(rhs.weekDays))))&&((this.activePeriod == rhs.activePeriod)||((this.activePeriod!= null)&&this.activePeriod.equals(rhs.activePeriod))))&&((this.monthDays == rhs.monthDays)||((this.monthDays!= null)&&this.monthDays.equals(rhs.monthDays))))&&((this.fromTime == rhs.fromTime)||((this.fromTime!= null)&&this.fromTime.equals(rhs.fromTime))))&&((this.fromDays == rhs.fromDays)||((this.fromDays!= null)&&this.fromDays.equals(rhs.fromDays))))&&((this.specificDates == rhs.specificDates)||((this.specificDates!= null)&&this.specificDates.equals(rhs.specificDates))))&&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties))))&&((this.toDays == rhs.toDays)||((this.toDays!= null)&&this.toDays.equals(rhs.toDays))))&&((this.daysRelation == rhs.daysRelation)||((this.daysRelation!= null)&&this.daysRelation.equals(rhs.daysRelation))))&&((this.toTime == rhs.toTime)||((this.toTime!= null)&&this.toTime.equals(rhs.toTime))))&&((this.ruleBasedCalendars == rhs.ruleBasedCalendars)||((this.ruleBasedCalendars!= null)&&this.ruleBasedCalendars.equals(rhs.ruleBasedCalendars))));
    }

    // Serialized as the strings "true" and "false" rather than as the constant names.
    public enum ActivePeriod {

        TRUE("true"),
        FALSE("false");
        private final String value;
        /**
         * Maps each JSON string to its constant. The static block fills it after every constant
         * has been built, so values() is complete when the loop runs.
         */
        private final static Map<String, WhenScheduling.ActivePeriod> CONSTANTS = new HashMap<String, WhenScheduling.ActivePeriod>();

        static {
            for (WhenScheduling.ActivePeriod c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private ActivePeriod(String value) {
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
         * Jackson uses this to read the value. The lookup is exact and case-sensitive, so "true"
         * gives TRUE, while "True", unknown text or null throws IllegalArgumentException carrying
         * the input as its message.
         */
        @JsonCreator
        public static WhenScheduling.ActivePeriod fromValue(String value) {
            WhenScheduling.ActivePeriod constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Written as "OR" or "AND". OR is the default the outer field starts with.
    public enum DaysRelation {

        OR("OR"),
        AND("AND");
        private final String value;
        private final static Map<String, WhenScheduling.DaysRelation> CONSTANTS = new HashMap<String, WhenScheduling.DaysRelation>();

        static {
            for (WhenScheduling.DaysRelation c: values()) {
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

        /**
         * Reads with the same exact lookup: "AND" gives AND, but "and" throws
         * IllegalArgumentException, which makes Jackson reject the whole object.
         */
        @JsonCreator
        public static WhenScheduling.DaysRelation fromValue(String value) {
            WhenScheduling.DaysRelation constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // The JSON strings are capitalised words, "Never" and "Everyday", which differ from the
    // upper-case constant names.
    public enum Schedule {

        NEVER("Never"),
        EVERYDAY("Everyday");
        private final String value;
        private final static Map<String, WhenScheduling.Schedule> CONSTANTS = new HashMap<String, WhenScheduling.Schedule>();

        static {
            for (WhenScheduling.Schedule c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Schedule(String value) {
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
         * Matches only the exact strings: "Everyday" gives EVERYDAY, while "EVERYDAY" or
         * "everyday" throws IllegalArgumentException.
         */
        @JsonCreator
        public static WhenScheduling.Schedule fromValue(String value) {
            WhenScheduling.Schedule constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
