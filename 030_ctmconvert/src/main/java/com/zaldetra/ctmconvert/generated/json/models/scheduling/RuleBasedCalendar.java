/*
 * Models a rule-based calendar entry for Jackson JSON binding. It has a Type key, which accepts
 * two spellings, and a When key that holds a WhenCalendar; both are written in that order and left
 * out when null. Keys without a field are kept in additionalProperties and written back, and
 * equals and hashCode take in all three fields.
 */
package com.zaldetra.ctmconvert.generated.json.models.scheduling;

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
    "Type",
    "When"
})
public class RuleBasedCalendar {

    @JsonProperty("Type")
    private RuleBasedCalendar.Type type;
    @JsonProperty("When")
    private WhenCalendar when;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public RuleBasedCalendar.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(RuleBasedCalendar.Type type) {
        this.type = type;
    }

    public RuleBasedCalendar withType(RuleBasedCalendar.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("When")
    public WhenCalendar getWhen() {
        return when;
    }

    @JsonProperty("When")
    public void setWhen(WhenCalendar when) {
        this.when = when;
    }

    public RuleBasedCalendar withWhen(WhenCalendar when) {
        this.when = when;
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

    public RuleBasedCalendar withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Produces text such as
        // RuleBasedCalendar@<hex>[type=Calendar:RuleBased,when=<null>,additionalProperties={}].
        // When it is set, when shows WhenCalendar's own toString, including its spliced base text.
        sb.append(RuleBasedCalendar.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("when");
        sb.append('=');
        sb.append(((this.when == null)?"<null>":this.when));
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
        // Worked example: with type and when null and no extra keys, the result is
        // ((1*31+0)*31+0)*31+0 = 29791. A set type adds its identity-based enum hash, so such
        // values are stable only within one run.
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.when == null)? 0 :this.when.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RuleBasedCalendar)) {
            return false;
        }
        RuleBasedCalendar rhs = ((RuleBasedCalendar) other);
        // Fields compare null-safely, so two instances with both fields null and empty maps are
        // equal. When a WhenCalendar is present, its equals, which also consults BaseWhen, decides
        // that part.
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.when == rhs.when)||((this.when!= null)&&this.when.equals(rhs.when)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    public static enum Type {

        CALENDAR_RULE_BASED("Calendar:RuleBased"),
        /**
         * Both strings are accepted, and each keeps its own spelling on output. Reading
         * "Calendar:RuleBasedCalendar" and writing again gives that same string back, not
         * "Calendar:RuleBased".
         */
        CALENDAR_RULE_BASED_CALENDAR("Calendar:RuleBasedCalendar");
        private final String value;
        private final static Map<String, RuleBasedCalendar.Type> CONSTANTS = new HashMap<String, RuleBasedCalendar.Type>();

        static {
            for (RuleBasedCalendar.Type c: values()) {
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
        public static RuleBasedCalendar.Type fromValue(String value) {
            RuleBasedCalendar.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
