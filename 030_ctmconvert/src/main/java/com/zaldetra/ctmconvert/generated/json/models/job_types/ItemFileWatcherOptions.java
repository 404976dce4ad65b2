/*
 * Carries the option set of a file-watching item: a minimum size, minimum and maximum file ages, a
 * time-limit policy with its value, a variable name for the file name, and a flag for transferring
 * all matches. Jackson fills it through the annotated setters and maps TimeLimitPolicy through an
 * exact-string lookup. Any other key is routed into additionalProperties and written back
 * unchanged. Numeric-looking values are kept as strings and passed through as given; nothing here
 * parses or cross-checks them. The with-methods change this instance and return it, and fields
 * left null are omitted from output.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types;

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
 * Null fields are dropped when serializing, so an unset field and an explicit null look the same
 * in the output. Declared keys are written in the listed order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "MinDetectedSizeInBytes",
    "TimeLimitPolicy",
    "TimeLimitValue",
    "MinFileAge",
    "MaxFileAge",
    "AssignFileNameToVariable",
    "TransferAllMatchingFiles"
})
public class ItemFileWatcherOptions {

    // Kept as a string, so "1024" stays the text "1024" and any other text is accepted too, with
    // no range or format check.
    @JsonProperty("MinDetectedSizeInBytes")
    private String minDetectedSizeInBytes;
    // Typed as the nested enum, so a JSON value outside its three strings fails in fromValue
    // before this field is set.
    @JsonProperty("TimeLimitPolicy")
    private ItemFileWatcherOptions.TimeLimitPolicy timeLimitPolicy;
    @JsonProperty("TimeLimitValue")
    private String timeLimitValue;
    @JsonProperty("MinFileAge")
    private String minFileAge;
    @JsonProperty("MaxFileAge")
    private String maxFileAge;
    @JsonProperty("AssignFileNameToVariable")
    private String assignFileNameToVariable;
    // A boxed Boolean, so null means unset and is omitted from output, while an explicit false is
    // written.
    @JsonProperty("TransferAllMatchingFiles")
    private Boolean transferAllMatchingFiles;
    // The map is created with the object and is never replaced. @JsonIgnore keeps it from being
    // written as a nested object; the any-getter writes its entries as top-level keys.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("MinDetectedSizeInBytes")
    public String getMinDetectedSizeInBytes() {
        return minDetectedSizeInBytes;
    }

    @JsonProperty("MinDetectedSizeInBytes")
    public void setMinDetectedSizeInBytes(String minDetectedSizeInBytes) {
        this.minDetectedSizeInBytes = minDetectedSizeInBytes;
    }

    // Setter variant that returns this, so calls can be chained, for example new
    // ItemFileWatcherOptions().withMinFileAge("5").withTransferAllMatchingFiles(true).
    public ItemFileWatcherOptions withMinDetectedSizeInBytes(String minDetectedSizeInBytes) {
        this.minDetectedSizeInBytes = minDetectedSizeInBytes;
        return this;
    }

    @JsonProperty("TimeLimitPolicy")
    public ItemFileWatcherOptions.TimeLimitPolicy getTimeLimitPolicy() {
        return timeLimitPolicy;
    }

    // Accepts null, which removes TimeLimitPolicy from the serialized output.
    @JsonProperty("TimeLimitPolicy")
    public void setTimeLimitPolicy(ItemFileWatcherOptions.TimeLimitPolicy timeLimitPolicy) {
        this.timeLimitPolicy = timeLimitPolicy;
    }

    public ItemFileWatcherOptions withTimeLimitPolicy(ItemFileWatcherOptions.TimeLimitPolicy timeLimitPolicy) {
        this.timeLimitPolicy = timeLimitPolicy;
        return this;
    }

    @JsonProperty("TimeLimitValue")
    public String getTimeLimitValue() {
        return timeLimitValue;
    }

    @JsonProperty("TimeLimitValue")
    public void setTimeLimitValue(String timeLimitValue) {
        this.timeLimitValue = timeLimitValue;
    }

    public ItemFileWatcherOptions withTimeLimitValue(String timeLimitValue) {
        this.timeLimitValue = timeLimitValue;
        return this;
    }

    @JsonProperty("MinFileAge")
    public String getMinFileAge() {
        return minFileAge;
    }

    @JsonProperty("MinFileAge")
    public void setMinFileAge(String minFileAge) {
        this.minFileAge = minFileAge;
    }

    public ItemFileWatcherOptions withMinFileAge(String minFileAge) {
        this.minFileAge = minFileAge;
        return this;
    }

    @JsonProperty("MaxFileAge")
    public String getMaxFileAge() {
        return maxFileAge;
    }

    @JsonProperty("MaxFileAge")
    public void setMaxFileAge(String maxFileAge) {
        this.maxFileAge = maxFileAge;
    }

    public ItemFileWatcherOptions withMaxFileAge(String maxFileAge) {
        this.maxFileAge = maxFileAge;
        return this;
    }

    @JsonProperty("AssignFileNameToVariable")
    public String getAssignFileNameToVariable() {
        return assignFileNameToVariable;
    }

    @JsonProperty("AssignFileNameToVariable")
    public void setAssignFileNameToVariable(String assignFileNameToVariable) {
        this.assignFileNameToVariable = assignFileNameToVariable;
    }

    public ItemFileWatcherOptions withAssignFileNameToVariable(String assignFileNameToVariable) {
        this.assignFileNameToVariable = assignFileNameToVariable;
        return this;
    }

    @JsonProperty("TransferAllMatchingFiles")
    public Boolean getTransferAllMatchingFiles() {
        return transferAllMatchingFiles;
    }

    @JsonProperty("TransferAllMatchingFiles")
    public void setTransferAllMatchingFiles(Boolean transferAllMatchingFiles) {
        this.transferAllMatchingFiles = transferAllMatchingFiles;
    }

    public ItemFileWatcherOptions withTransferAllMatchingFiles(Boolean transferAllMatchingFiles) {
        this.transferAllMatchingFiles = transferAllMatchingFiles;
        return this;
    }

    // Returns the live map, not a copy; changes made by the caller appear in the next
    // serialization and in equals and hashCode.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for every key that matches no declared property. A repeated key
    // overwrites the value stored earlier.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Chainable form of setAdditionalProperty; the entry is written out as a top-level key next to
    // the declared ones.
    public ItemFileWatcherOptions withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ItemFileWatcherOptions.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("minDetectedSizeInBytes");
        sb.append('=');
        sb.append(((this.minDetectedSizeInBytes == null)?"<null>":this.minDetectedSizeInBytes));
        sb.append(',');
        sb.append("timeLimitPolicy");
        sb.append('=');
        sb.append(((this.timeLimitPolicy == null)?"<null>":this.timeLimitPolicy));
        sb.append(',');
        sb.append("timeLimitValue");
        sb.append('=');
        sb.append(((this.timeLimitValue == null)?"<null>":this.timeLimitValue));
        sb.append(',');
        sb.append("minFileAge");
        sb.append('=');
        sb.append(((this.minFileAge == null)?"<null>":this.minFileAge));
        sb.append(',');
        sb.append("maxFileAge");
        sb.append('=');
        sb.append(((this.maxFileAge == null)?"<null>":this.maxFileAge));
        sb.append(',');
        sb.append("assignFileNameToVariable");
        sb.append('=');
        sb.append(((this.assignFileNameToVariable == null)?"<null>":this.assignFileNameToVariable));
        sb.append(',');
        sb.append("transferAllMatchingFiles");
        sb.append('=');
        sb.append(((this.transferAllMatchingFiles == null)?"<null>":this.transferAllMatchingFiles));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field appends a trailing comma, so the final comma is turned into the closing
        // bracket instead of adding a separate one.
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
        // Starts at 1 and applies result*31 plus the field hash (0 for null) for each of the eight
        // fields in declaration order. With all fields null and an empty map the exact value would
        // be 31^8, but int arithmetic wraps silently, giving -1807454463. A set TimeLimitPolicy
        // contributes its identity hash, which varies between runs.
        result = ((result* 31)+((this.minDetectedSizeInBytes == null)? 0 :this.minDetectedSizeInBytes.hashCode()));
        result = ((result* 31)+((this.timeLimitPolicy == null)? 0 :this.timeLimitPolicy.hashCode()));
        result = ((result* 31)+((this.timeLimitValue == null)? 0 :this.timeLimitValue.hashCode()));
        result = ((result* 31)+((this.minFileAge == null)? 0 :this.minFileAge.hashCode()));
        result = ((result* 31)+((this.maxFileAge == null)? 0 :this.maxFileAge.hashCode()));
        result = ((result* 31)+((this.assignFileNameToVariable == null)? 0 :this.assignFileNameToVariable.hashCode()));
        result = ((result* 31)+((this.transferAllMatchingFiles == null)? 0 :this.transferAllMatchingFiles.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ItemFileWatcherOptions)) {
            return false;
        }
        ItemFileWatcherOptions rhs = ((ItemFileWatcherOptions) other);
        // Compares all seven fields and the extra-key map. Each pair matches when both are the
        // same reference (including both null) or when equals says so. A Boolean false and a null
        // are not equal.
        return ((this.minDetectedSizeInBytes == rhs.minDetectedSizeInBytes)||((this.minDetectedSizeInBytes!= null)&&this.minDetectedSizeInBytes.equals(rhs.minDetectedSizeInBytes)))
                &&((this.timeLimitPolicy == rhs.timeLimitPolicy)||((this.timeLimitPolicy!= null)&&this.timeLimitPolicy.equals(rhs.timeLimitPolicy)))
                &&((this.timeLimitValue == rhs.timeLimitValue)||((this.timeLimitValue!= null)&&this.timeLimitValue.equals(rhs.timeLimitValue)))
                &&((this.minFileAge == rhs.minFileAge)||((this.minFileAge!= null)&&this.minFileAge.equals(rhs.minFileAge)))
                &&((this.maxFileAge == rhs.maxFileAge)||((this.maxFileAge!= null)&&this.maxFileAge.equals(rhs.maxFileAge)))
                &&((this.assignFileNameToVariable == rhs.assignFileNameToVariable)||((this.assignFileNameToVariable!= null)&&this.assignFileNameToVariable.equals(rhs.assignFileNameToVariable)))
                &&((this.transferAllMatchingFiles == rhs.transferAllMatchingFiles)||((this.transferAllMatchingFiles!= null)&&this.transferAllMatchingFiles.equals(rhs.transferAllMatchingFiles)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    public static enum TimeLimitPolicy {

        NO_TIME_LIMIT("NoTimeLimit"),
        WAIT_UNTIL("WaitUntil"),
        MINUTES_TO_WAIT("MinutesToWait");
        private final String value;
        /**
         * Filled by the static block after all constants exist; enum constants are constructed
         * before this field is initialized, so the constructor could not use it.
         */
        private final static Map<String, ItemFileWatcherOptions.TimeLimitPolicy> CONSTANTS = new HashMap<String, ItemFileWatcherOptions.TimeLimitPolicy>();

        static {
            for (ItemFileWatcherOptions.TimeLimitPolicy c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private TimeLimitPolicy(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Writes the mixed-case wire string, the same text toString returns, so serialized output
         * always matches a value fromValue accepts.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        @JsonCreator
        public static ItemFileWatcherOptions.TimeLimitPolicy fromValue(String value) {
            ItemFileWatcherOptions.TimeLimitPolicy constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
