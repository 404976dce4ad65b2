/*
 * Describes a repeat schedule: how often (Every, counted in Units), measured From which point, and
 * how many Times, with Jackson reading and writing these four keys in that order. Every and Times
 * are kept as strings, so "5" and "05" are different values and no numeric check is made. The
 * nested enums translate JSON words to constants; RerunUnits is also used by RerunLimit, so
 * changing its constants changes what both classes accept. Unknown keys are collected in
 * additionalProperties and written back out.
 */
package com.zaldetra.ctmconvert.generated.json.models.base.rerun;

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
    "Every",
    "Units",
    "From",
    "Times"
})
public class Rerun {

    @JsonProperty("Every")
    private String every;
    // Jackson converts the text through RerunUnits.fromValue, so any word other than Minutes,
    // Hours or Days fails the read.
    @JsonProperty("Units")
    private Rerun.RerunUnits units;
    // A different type from RerunIntervals.From even though the constants match; moving a value
    // between them has to go through value() and fromValue.
    @JsonProperty("From")
    private Rerun.From from;
    @JsonProperty("Times")
    private String times;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Every")
    public String getEvery() {
        return every;
    }

    @JsonProperty("Every")
    public void setEvery(String every) {
        this.every = every;
    }

    public Rerun withEvery(String every) {
        this.every = every;
        return this;
    }

    @JsonProperty("Units")
    public Rerun.RerunUnits getUnits() {
        return units;
    }

    @JsonProperty("Units")
    public void setUnits(Rerun.RerunUnits units) {
        this.units = units;
    }

    public Rerun withUnits(Rerun.RerunUnits units) {
        this.units = units;
        return this;
    }

    @JsonProperty("From")
    public Rerun.From getFrom() {
        return from;
    }

    @JsonProperty("From")
    public void setFrom(Rerun.From from) {
        this.from = from;
    }

    public Rerun withFrom(Rerun.From from) {
        this.from = from;
        return this;
    }

    @JsonProperty("Times")
    public String getTimes() {
        return times;
    }

    @JsonProperty("Times")
    public void setTimes(String times) {
        this.times = times;
    }

    public Rerun withTimes(String times) {
        this.times = times;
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

    public Rerun withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Example:
        // "…Rerun@<hex>[every=5,units=Minutes,from=Start,times=<null>,additionalProperties={}]";
        // the enums print their JSON text.
        sb.append(Rerun.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("every");
        sb.append('=');
        sb.append(((this.every == null)?"<null>":this.every));
        sb.append(',');
        sb.append("units");
        sb.append('=');
        sb.append(((this.units == null)?"<null>":this.units));
        sb.append(',');
        sb.append("from");
        sb.append('=');
        sb.append(((this.from == null)?"<null>":this.from));
        sb.append(',');
        sb.append("times");
        sb.append('=');
        sb.append(((this.times == null)?"<null>":this.times));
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
        // Hashing the enums is identity-based, so the result differs between JVM runs but stays
        // consistent within one run.
        result = ((result* 31)+((this.every == null)? 0 :this.every.hashCode()));
        result = ((result* 31)+((this.units == null)? 0 :this.units.hashCode()));
        result = ((result* 31)+((this.from == null)? 0 :this.from.hashCode()));
        result = ((result* 31)+((this.times == null)? 0 :this.times.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Rerun)) {
            return false;
        }
        Rerun rhs = ((Rerun) other);
        // Enums match only by identity; the strings must be equal character for character.
        return ((this.every == rhs.every)||((this.every!= null)&&this.every.equals(rhs.every)))
                &&((this.units == rhs.units)||((this.units!= null)&&this.units.equals(rhs.units)))
                &&((this.from == rhs.from)||((this.from!= null)&&this.from.equals(rhs.from)))
                &&((this.times == rhs.times)||((this.times!= null)&&this.times.equals(rhs.times)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // The JSON units text; value() supplies the serialized word and fromValue parses it.
    public static enum RerunUnits {

        MINUTES("Minutes"),
        HOURS("Hours"),
        DAYS("Days");
        private final String value;
        /**
         * Built in the static block because the constants exist before it runs, while the
         * constructor runs before this map is initialized.
         */
        private final static Map<String, Rerun.RerunUnits> CONSTANTS = new HashMap<String, Rerun.RerunUnits>();

        static {
            for (Rerun.RerunUnits c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private RerunUnits(String value) {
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
        public static Rerun.RerunUnits fromValue(String value) {
            Rerun.RerunUnits constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // The point reruns are measured from, written as Start, End or Target.
    public static enum From {

        START("Start"),
        END("End"),
        TARGET("Target");
        private final String value;
        private final static Map<String, Rerun.From> CONSTANTS = new HashMap<String, Rerun.From>();

        static {
            for (Rerun.From c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private From(String value) {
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
        public static Rerun.From fromValue(String value) {
            // An exact lookup; text outside the three words throws IllegalArgumentException naming
            // that text.
            Rerun.From constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
