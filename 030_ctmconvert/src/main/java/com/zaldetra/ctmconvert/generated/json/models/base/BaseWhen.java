/*
 * Holds one scheduling block that Jackson reads from JSON and writes back. Six named keys map to
 * fields, and any other key is kept in a side map, so a read followed by a write keeps it. Each
 * field has a getter and a setter that Jackson calls, plus a with-method that sets the same field
 * and returns the object, so building one in code can be chained. Null fields are left out of the
 * output, and the named keys are written in the listed order. toString, hashCode and equals all
 * walk the same seven fields, so two instances match only when every field matches, including the
 * side map.
 */
package com.zaldetra.ctmconvert.generated.json.models.base;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ConfirmationCalendars",
    "WeekDaysCalendar",
    "Months",
    "MonthDaysCalendar",
    "StartDate",
    "EndDate"
})
public class BaseWhen {

    // Typed as the nested bean, so the ConfirmationCalendars value is read into that class's own
    // fields. If its ExceptionPolicy text is not one of the enum's strings, the whole read fails
    // instead of the text being kept.
    @JsonProperty("ConfirmationCalendars")
    private ConfirmationCalendars confirmationCalendars;
    @JsonProperty("WeekDaysCalendar")
    private String weekDaysCalendar;
    // setMonths and withMonths store the caller's list reference. Later edits to that list show up
    // in this object's output, hash and equality.
    @JsonProperty("Months")
    private List<Month> months;
    @JsonProperty("MonthDaysCalendar")
    private String monthDaysCalendar;
    // StartDate and EndDate stay plain strings. Nothing here parses, orders or checks them, so the
    // text that was read is written back unchanged.
    @JsonProperty("StartDate")
    private String startDate;
    @JsonProperty("EndDate")
    private String endDate;
    // @JsonIgnore stops the map from being written as a key of its own. Its entries are read
    // through the any-setter and written through the any-getter below instead. It starts empty and
    // is only ever put into here.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("ConfirmationCalendars")
    public ConfirmationCalendars getConfirmationCalendars() {
        return confirmationCalendars;
    }

    @JsonProperty("ConfirmationCalendars")
    public void setConfirmationCalendars(ConfirmationCalendars confirmationCalendars) {
        this.confirmationCalendars = confirmationCalendars;
    }

    // Stores the value just as the setter does, but returns this, so calls chain, e.g. new
    // BaseWhen().withStartDate(s).withEndDate(e).
    public BaseWhen withConfirmationCalendars(ConfirmationCalendars confirmationCalendars) {
        this.confirmationCalendars = confirmationCalendars;
        return this;
    }

    @JsonProperty("WeekDaysCalendar")
    public String getWeekDaysCalendar() {
        return weekDaysCalendar;
    }

    @JsonProperty("WeekDaysCalendar")
    public void setWeekDaysCalendar(String weekDaysCalendar) {
        this.weekDaysCalendar = weekDaysCalendar;
    }

    public BaseWhen withWeekDaysCalendar(String weekDaysCalendar) {
        this.weekDaysCalendar = weekDaysCalendar;
        return this;
    }

    @JsonProperty("Months")
    public List<Month> getMonths() {
        return months;
    }

    @JsonProperty("Months")
    public void setMonths(List<Month> months) {
        this.months = months;
    }

    public BaseWhen withMonths(List<Month> months) {
        this.months = months;
        return this;
    }

    @JsonProperty("MonthDaysCalendar")
    public String getMonthDaysCalendar() {
        return monthDaysCalendar;
    }

    @JsonProperty("MonthDaysCalendar")
    public void setMonthDaysCalendar(String monthDaysCalendar) {
        this.monthDaysCalendar = monthDaysCalendar;
    }

    public BaseWhen withMonthDaysCalendar(String monthDaysCalendar) {
        this.monthDaysCalendar = monthDaysCalendar;
        return this;
    }

    @JsonProperty("StartDate")
    public String getStartDate() {
        return startDate;
    }

    @JsonProperty("StartDate")
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public BaseWhen withStartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    @JsonProperty("EndDate")
    public String getEndDate() {
        return endDate;
    }

    @JsonProperty("EndDate")
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public BaseWhen withEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    // Returns the live map, not a copy, so a caller that puts into it changes what is serialized
    // and what equals compares. Jackson writes each entry as a sibling key after the named ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public BaseWhen withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The identity hash in hex makes two equal objects print differently. A fresh instance
        // prints the class name, @, a hex number, then
        // [confirmationCalendars=<null>,...,additionalProperties={}].
        sb.append(BaseWhen.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("confirmationCalendars");
        sb.append('=');
        sb.append(((this.confirmationCalendars == null)?"<null>":this.confirmationCalendars));
        sb.append(',');
        sb.append("weekDaysCalendar");
        sb.append('=');
        sb.append(((this.weekDaysCalendar == null)?"<null>":this.weekDaysCalendar));
        sb.append(',');
        sb.append("months");
        sb.append('=');
        sb.append(((this.months == null)?"<null>":this.months));
        sb.append(',');
        sb.append("monthDaysCalendar");
        sb.append('=');
        sb.append(((this.monthDaysCalendar == null)?"<null>":this.monthDaysCalendar));
        sb.append(',');
        sb.append("startDate");
        sb.append('=');
        sb.append(((this.startDate == null)?"<null>":this.startDate));
        sb.append(',');
        sb.append("endDate");
        sb.append('=');
        sb.append(((this.endDate == null)?"<null>":this.endDate));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field above ends with a comma, so this turns the last one into the closing
        // bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds in each field by multiplying by 31 and adding, with null counted as 0; overflow
        // wraps as int arithmetic. Order matters: swapping the StartDate and EndDate values
        // changes the hash.
        int result = 1;
        result = ((result* 31)+((this.confirmationCalendars == null)? 0 :this.confirmationCalendars.hashCode()));
        result = ((result* 31)+((this.weekDaysCalendar == null)? 0 :this.weekDaysCalendar.hashCode()));
        result = ((result* 31)+((this.months == null)? 0 :this.months.hashCode()));
        result = ((result* 31)+((this.monthDaysCalendar == null)? 0 :this.monthDaysCalendar.hashCode()));
        result = ((result* 31)+((this.startDate == null)? 0 :this.startDate.hashCode()));
        result = ((result* 31)+((this.endDate == null)? 0 :this.endDate.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Uses instanceof rather than comparing classes, so an instance of a subclass can equal a
        // BaseWhen when all its fields match.
        if (!(other instanceof BaseWhen)) {
            return false;
        }
        BaseWhen rhs = ((BaseWhen) other);
        // A field matches if both sides hold the same reference, which covers both being null, or
        // if this side is non-null and equals the other. The side map counts as well, so an
        // unknown key present on only one side makes the two unequal.
        return ((this.confirmationCalendars == rhs.confirmationCalendars)||((this.confirmationCalendars!= null)&&this.confirmationCalendars.equals(rhs.confirmationCalendars)))
                &&((this.weekDaysCalendar == rhs.weekDaysCalendar)||((this.weekDaysCalendar!= null)&&this.weekDaysCalendar.equals(rhs.weekDaysCalendar)))
                &&((this.months == rhs.months)||((this.months!= null)&&this.months.equals(rhs.months)))
                &&((this.monthDaysCalendar == rhs.monthDaysCalendar)||((this.monthDaysCalendar!= null)&&this.monthDaysCalendar.equals(rhs.monthDaysCalendar)))
                &&((this.startDate == rhs.startDate)||((this.startDate!= null)&&this.startDate.equals(rhs.startDate)))
                &&((this.endDate == rhs.endDate)||((this.endDate!= null)&&this.endDate.equals(rhs.endDate)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
