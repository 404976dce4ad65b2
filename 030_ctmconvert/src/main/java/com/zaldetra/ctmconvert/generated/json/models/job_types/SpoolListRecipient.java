/*
 * Describes one spool-list recipient in JSON: a recipient type taken from a fixed enum, a name,
 * and four optional Boolean flags. Jackson reads and writes these keys in the listed order, skips
 * any left null, and keeps unrecognised keys in a side map. Setters, chainable with* methods,
 * toString, hashCode and equals all act on the same six fields plus that map. The nested enum
 * converts between the JSON strings and its constants in both directions.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "RecipientType",
    "RecipientName",
    "RecipientCopy",
    "RecipientBlindCopy",
    "RecipientExpress",
    "ReciptNoForwarding"
})
public class SpoolListRecipient {

    // Read through RecipientType.fromValue, so a JSON value outside the seven listed strings makes
    // reading the whole recipient fail.
    @JsonProperty("RecipientType")
    private SpoolListRecipient.RecipientType recipientType;
    @JsonProperty("RecipientName")
    private String recipientName;
    // This and the other flags are Boolean wrappers, so an unset flag stays null and is left out
    // of the JSON, which keeps "absent" distinct from false.
    @JsonProperty("RecipientCopy")
    private Boolean recipientCopy;
    @JsonProperty("RecipientBlindCopy")
    private Boolean recipientBlindCopy;
    @JsonProperty("RecipientExpress")
    private Boolean recipientExpress;
    // Bound to the exact key ReciptNoForwarding. A JSON key spelled any other way is not mapped
    // here and lands in additionalProperties instead.
    @JsonProperty("ReciptNoForwarding")
    private Boolean reciptNoForwarding;
    // Created empty and not reassigned, so the null guards in toString, hashCode and equals always
    // find a map.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("RecipientType")
    public SpoolListRecipient.RecipientType getRecipientType() {
        return recipientType;
    }

    @JsonProperty("RecipientType")
    public void setRecipientType(SpoolListRecipient.RecipientType recipientType) {
        this.recipientType = recipientType;
    }

    public SpoolListRecipient withRecipientType(SpoolListRecipient.RecipientType recipientType) {
        this.recipientType = recipientType;
        return this;
    }

    @JsonProperty("RecipientName")
    public String getRecipientName() {
        return recipientName;
    }

    @JsonProperty("RecipientName")
    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public SpoolListRecipient withRecipientName(String recipientName) {
        this.recipientName = recipientName;
        return this;
    }

    @JsonProperty("RecipientCopy")
    public Boolean getRecipientCopy() {
        return recipientCopy;
    }

    @JsonProperty("RecipientCopy")
    public void setRecipientCopy(Boolean recipientCopy) {
        this.recipientCopy = recipientCopy;
    }

    public SpoolListRecipient withRecipientCopy(Boolean recipientCopy) {
        this.recipientCopy = recipientCopy;
        return this;
    }

    @JsonProperty("RecipientBlindCopy")
    public Boolean getRecipientBlindCopy() {
        return recipientBlindCopy;
    }

    @JsonProperty("RecipientBlindCopy")
    public void setRecipientBlindCopy(Boolean recipientBlindCopy) {
        this.recipientBlindCopy = recipientBlindCopy;
    }

    public SpoolListRecipient withRecipientBlindCopy(Boolean recipientBlindCopy) {
        this.recipientBlindCopy = recipientBlindCopy;
        return this;
    }

    @JsonProperty("RecipientExpress")
    public Boolean getRecipientExpress() {
        return recipientExpress;
    }

    @JsonProperty("RecipientExpress")
    public void setRecipientExpress(Boolean recipientExpress) {
        this.recipientExpress = recipientExpress;
    }

    public SpoolListRecipient withRecipientExpress(Boolean recipientExpress) {
        this.recipientExpress = recipientExpress;
        return this;
    }

    @JsonProperty("ReciptNoForwarding")
    public Boolean getReciptNoForwarding() {
        return reciptNoForwarding;
    }

    @JsonProperty("ReciptNoForwarding")
    public void setReciptNoForwarding(Boolean reciptNoForwarding) {
        this.reciptNoForwarding = reciptNoForwarding;
    }

    public SpoolListRecipient withReciptNoForwarding(Boolean reciptNoForwarding) {
        this.reciptNoForwarding = reciptNoForwarding;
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

    public SpoolListRecipient withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        // Lists the six fields and the map as name=value pairs in brackets after the class name
        // and identity hash. The type prints as its JSON string, e.g. recipientType=FaxNumber,
        // because the enum's toString returns that string. The final comma becomes the closing
        // bracket.
        StringBuilder sb = new StringBuilder();
        sb.append(SpoolListRecipient.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("recipientType");
        sb.append('=');
        sb.append(((this.recipientType == null)?"<null>":this.recipientType));
        sb.append(',');
        sb.append("recipientName");
        sb.append('=');
        sb.append(((this.recipientName == null)?"<null>":this.recipientName));
        sb.append(',');
        sb.append("recipientCopy");
        sb.append('=');
        sb.append(((this.recipientCopy == null)?"<null>":this.recipientCopy));
        sb.append(',');
        sb.append("recipientBlindCopy");
        sb.append('=');
        sb.append(((this.recipientBlindCopy == null)?"<null>":this.recipientBlindCopy));
        sb.append(',');
        sb.append("recipientExpress");
        sb.append('=');
        sb.append(((this.recipientExpress == null)?"<null>":this.recipientExpress));
        sb.append(',');
        sb.append("reciptNoForwarding");
        sb.append('=');
        sb.append(((this.reciptNoForwarding == null)?"<null>":this.reciptNoForwarding));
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
        // Uses the same multiply-by-31 fold as the other models, with wrapping int arithmetic.
        // Boolean.TRUE adds 1231 and Boolean.FALSE adds 1237 where null adds 0, so a flag set to
        // false and a flag left null hash differently.
        int result = 1;
        result = ((result* 31)+((this.recipientType == null)? 0 :this.recipientType.hashCode()));
        result = ((result* 31)+((this.recipientName == null)? 0 :this.recipientName.hashCode()));
        result = ((result* 31)+((this.recipientCopy == null)? 0 :this.recipientCopy.hashCode()));
        result = ((result* 31)+((this.recipientBlindCopy == null)? 0 :this.recipientBlindCopy.hashCode()));
        result = ((result* 31)+((this.recipientExpress == null)? 0 :this.recipientExpress.hashCode()));
        result = ((result* 31)+((this.reciptNoForwarding == null)? 0 :this.reciptNoForwarding.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // An instanceof test, so subclass instances pass the type check.
        if (!(other instanceof SpoolListRecipient)) {
            return false;
        }
        SpoolListRecipient rhs = ((SpoolListRecipient) other);
        // Null and false are distinct here as well: a flag left null matches only another null
        // flag, never one set to false.
        return ((this.recipientType == rhs.recipientType)||((this.recipientType!= null)&&this.recipientType.equals(rhs.recipientType)))
                &&((this.recipientName == rhs.recipientName)||((this.recipientName!= null)&&this.recipientName.equals(rhs.recipientName)))
                &&((this.recipientCopy == rhs.recipientCopy)||((this.recipientCopy!= null)&&this.recipientCopy.equals(rhs.recipientCopy)))
                &&((this.recipientBlindCopy == rhs.recipientBlindCopy)||((this.recipientBlindCopy!= null)&&this.recipientBlindCopy.equals(rhs.recipientBlindCopy)))
                &&((this.recipientExpress == rhs.recipientExpress)||((this.recipientExpress!= null)&&this.recipientExpress.equals(rhs.recipientExpress)))
                &&((this.reciptNoForwarding == rhs.reciptNoForwarding)||((this.reciptNoForwarding!= null)&&this.reciptNoForwarding.equals(rhs.reciptNoForwarding)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Seven accepted recipient type strings, each stored with its constant. The string, not the
    // Java constant name, is what appears in JSON and in toString.
    public static enum RecipientType {

        EXTERNAL_ADDRESS("ExternalAddress"),
        INTERNET_ADDRESS("InternetAddress"),
        SHARED_DISTRIBUTION_LIST("SharedDistributionList"),
        PRIVATE_DISTRIBUTION_LIST("PrivateDistributionList"),
        FAX_NUMBER("FaxNumber"),
        TELEX_NUMBER("TelexNumber"),
        X_400_ADDRESS("X400Address");
        private final String value;
        /**
         * Filled by the static block once all constants exist, because an enum constructor cannot
         * read this non-constant static map. The seven strings are distinct, so no entry
         * overwrites another.
         */
        private final static Map<String, SpoolListRecipient.RecipientType> CONSTANTS = new HashMap<String, SpoolListRecipient.RecipientType>();

        static {
            for (SpoolListRecipient.RecipientType c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private RecipientType(String value) {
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
        public static SpoolListRecipient.RecipientType fromValue(String value) {
            SpoolListRecipient.RecipientType constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
