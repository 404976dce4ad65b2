/*
 * Describes reruns at a list of interval texts measured from Start, End or Target, bound to JSON
 * by Jackson with Intervals written before From. The intervals are stored as given; nothing here
 * parses, sorts or checks them. The nested From enum has the same three words as Rerun.From but is
 * a separate type, so values move between the two only through their text. Unknown keys collect in
 * additionalProperties and are written back after the two named keys.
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
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Intervals",
    "From"
})
public class RerunIntervals {

    // The caller's list is stored directly, not copied; element order is kept and counts for
    // equals and hashCode.
    @JsonProperty("Intervals")
    private List<String> intervals;
    // Filled by From.fromValue on read, so a word other than the three constants fails the read.
    @JsonProperty("From")
    private RerunIntervals.From from;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Intervals")
    public List<String> getIntervals() {
        return intervals;
    }

    @JsonProperty("Intervals")
    public void setIntervals(List<String> intervals) {
        this.intervals = intervals;
    }

    // Mutates this instance and returns it for chaining.
    public RerunIntervals withIntervals(List<String> intervals) {
        this.intervals = intervals;
        return this;
    }

    @JsonProperty("From")
    public RerunIntervals.From getFrom() {
        return from;
    }

    @JsonProperty("From")
    public void setFrom(RerunIntervals.From from) {
        this.from = from;
    }

    public RerunIntervals withFrom(RerunIntervals.From from) {
        this.from = from;
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated key replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public RerunIntervals withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Example: "…RerunIntervals@<hex>[intervals=[10, 20],from=End,additionalProperties={}]".
        sb.append(RerunIntervals.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("intervals");
        sb.append('=');
        sb.append(((this.intervals == null)?"<null>":this.intervals));
        sb.append(',');
        sb.append("from");
        sb.append('=');
        sb.append(((this.from == null)?"<null>":this.from));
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
        // Example with intervals ["1"], from unset and no extras: the list hashes to 31 + 49 = 80,
        // so 31 + 80 = 111, then 111*31 = 3441, then 3441*31 = 106671. A set From adds an
        // identity-based hash that changes between runs.
        result = ((result* 31)+((this.intervals == null)? 0 :this.intervals.hashCode()));
        result = ((result* 31)+((this.from == null)? 0 :this.from.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RerunIntervals)) {
            return false;
        }
        RerunIntervals rhs = ((RerunIntervals) other);
        // Lists compare element by element in order, so ["1","2"] and ["2","1"] are unequal.
        return ((this.intervals == rhs.intervals)||((this.intervals!= null)&&this.intervals.equals(rhs.intervals)))
                &&((this.from == rhs.from)||((this.from!= null)&&this.from.equals(rhs.from)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    public static enum From {

        START("Start"),
        END("End"),
        TARGET("Target");
        private final String value;
        /**
         * Filled in the static block after all constants exist; the constructor cannot do it
         * because this field is still uninitialized then.
         */
        private final static Map<String, RerunIntervals.From> CONSTANTS = new HashMap<String, RerunIntervals.From>();

        static {
            for (RerunIntervals.From c: values()) {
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
        public static RerunIntervals.From fromValue(String value) {
            RerunIntervals.From constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
