/*
 * Binds a mail action made of a fixed Type, the text fields Subject, To, Cc and Message, an
 * AttachOutput flag and an Urgency level. When reading, Jackson turns the Type and Urgency strings
 * into enum constants through their fromValue methods and routes unknown keys into the
 * additional-properties map. On write it emits the named keys in the listed order, skips nulls and
 * writes the map entries back. To and Cc are single strings stored as given, with no splitting or
 * address checks. The with methods change this instance and return it for chaining.
 */
package com.zaldetra.ctmconvert.generated.json.models.if_schema.actions;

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
 * Under NON_NULL an unset Urgency or AttachOutput is simply absent from the output, not written as
 * null or false.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Subject",
    "To",
    "Cc",
    "Message",
    "AttachOutput",
    "Urgency"
})
public class Mail {

    // Starts as ACTION_MAIL through fromValue, so every new Mail writes "Type":"Action:Mail"
    // unless setType changes it.
    @JsonProperty("Type")
    private Mail.Type type = Mail.Type.fromValue("Action:Mail");
    @JsonProperty("Subject")
    private String subject;
    // A single string, not a list. Whatever separator a caller puts inside it is passed through
    // untouched, and the same holds for Cc.
    @JsonProperty("To")
    private String to;
    @JsonProperty("Cc")
    private String cc;
    @JsonProperty("Message")
    private String message;
    // Boolean rather than boolean, so three states survive reading and writing: absent (null,
    // omitted), true and false.
    @JsonProperty("AttachOutput")
    private Boolean attachOutput;
    // Null until set. When read, only the three exact Urgency wire strings are accepted.
    @JsonProperty("Urgency")
    private Mail.Urgency urgency;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public Mail.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(Mail.Type type) {
        this.type = type;
    }

    public Mail withType(Mail.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("Subject")
    public String getSubject() {
        return subject;
    }

    @JsonProperty("Subject")
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Mail withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    @JsonProperty("To")
    public String getTo() {
        return to;
    }

    @JsonProperty("To")
    public void setTo(String to) {
        this.to = to;
    }

    public Mail withTo(String to) {
        this.to = to;
        return this;
    }

    @JsonProperty("Cc")
    public String getCc() {
        return cc;
    }

    @JsonProperty("Cc")
    public void setCc(String cc) {
        this.cc = cc;
    }

    public Mail withCc(String cc) {
        this.cc = cc;
        return this;
    }

    @JsonProperty("Message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("Message")
    public void setMessage(String message) {
        this.message = message;
    }

    public Mail withMessage(String message) {
        this.message = message;
        return this;
    }

    @JsonProperty("AttachOutput")
    public Boolean getAttachOutput() {
        return attachOutput;
    }

    @JsonProperty("AttachOutput")
    public void setAttachOutput(Boolean attachOutput) {
        this.attachOutput = attachOutput;
    }

    public Mail withAttachOutput(Boolean attachOutput) {
        this.attachOutput = attachOutput;
        return this;
    }

    @JsonProperty("Urgency")
    public Mail.Urgency getUrgency() {
        return urgency;
    }

    @JsonProperty("Urgency")
    public void setUrgency(Mail.Urgency urgency) {
        this.urgency = urgency;
    }

    public Mail withUrgency(Mail.Urgency urgency) {
        this.urgency = urgency;
        return this;
    }

    // Returns the live map. Entries added through it are written as extra keys and also take part
    // in equals and hashCode.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each key outside the seven named ones. A later duplicate name
    // replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public Mail withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // attachOutput prints as true or false. urgency prints its wire value, such as VeryUrgent
    // rather than VERY_URGENT, because Urgency.toString returns that value.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Mail.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("subject");
        sb.append('=');
        sb.append(((this.subject == null)?"<null>":this.subject));
        sb.append(',');
        sb.append("to");
        sb.append('=');
        sb.append(((this.to == null)?"<null>":this.to));
        sb.append(',');
        sb.append("cc");
        sb.append('=');
        sb.append(((this.cc == null)?"<null>":this.cc));
        sb.append(',');
        sb.append("message");
        sb.append('=');
        sb.append(((this.message == null)?"<null>":this.message));
        sb.append(',');
        sb.append("attachOutput");
        sb.append('=');
        sb.append(((this.attachOutput == null)?"<null>":this.attachOutput));
        sb.append(',');
        sb.append("urgency");
        sb.append('=');
        sb.append(((this.urgency == null)?"<null>":this.urgency));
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

    // Eight fields in a fixed order, each step computing 31*result+fieldHash with null counting 0.
    // Boolean.hashCode contributes 1231 for true and 1237 for false, so the two flag settings hash
    // differently even when all else matches.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.subject == null)? 0 :this.subject.hashCode()));
        result = ((result* 31)+((this.to == null)? 0 :this.to.hashCode()));
        result = ((result* 31)+((this.cc == null)? 0 :this.cc.hashCode()));
        result = ((result* 31)+((this.message == null)? 0 :this.message.hashCode()));
        result = ((result* 31)+((this.attachOutput == null)? 0 :this.attachOutput.hashCode()));
        result = ((result* 31)+((this.urgency == null)? 0 :this.urgency.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    // Checks the same eight fields as hashCode, each null-safe, and stops at the first mismatch.
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Mail)) {
            return false;
        }
        Mail rhs = ((Mail) other);
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.subject == rhs.subject)||((this.subject!= null)&&this.subject.equals(rhs.subject)))
                &&((this.to == rhs.to)||((this.to!= null)&&this.to.equals(rhs.to)))
                &&((this.cc == rhs.cc)||((this.cc!= null)&&this.cc.equals(rhs.cc)))
                &&((this.message == rhs.message)||((this.message!= null)&&this.message.equals(rhs.message)))
                &&((this.attachOutput == rhs.attachOutput)||((this.attachOutput!= null)&&this.attachOutput.equals(rhs.attachOutput)))
                &&((this.urgency == rhs.urgency)||((this.urgency!= null)&&this.urgency.equals(rhs.urgency)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Single-constant enum whose wire form is "Action:Mail". fromValue rejects every other string.
    public static enum Type {

        ACTION_MAIL("Action:Mail");
        private final String value;
        private final static Map<String, Mail.Type> CONSTANTS = new HashMap<String, Mail.Type>();

        static {
            for (Mail.Type c: values()) {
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
        public static Mail.Type fromValue(String value) {
            Mail.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Wire strings are "Regular", "Urgent" and "VeryUrgent". Jackson writes value(), so a Mail set
    // to VERY_URGENT is written with "Urgency":"VeryUrgent".
    public static enum Urgency {

        REGULAR("Regular"),
        URGENT("Urgent"),
        VERY_URGENT("VeryUrgent");
        private final String value;
        /**
         * Filled by the static block, which runs only after all three constants are constructed,
         * so fromValue finds each of them.
         */
        private final static Map<String, Mail.Urgency> CONSTANTS = new HashMap<String, Mail.Urgency>();

        static {
            for (Mail.Urgency c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Urgency(String value) {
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
         * Case-sensitive lookup. "Urgent" gives URGENT, but "URGENT" or "Very Urgent" throws
         * IllegalArgumentException and makes Jackson's read of the whole Mail fail.
         */
        @JsonCreator
        public static Mail.Urgency fromValue(String value) {
            Mail.Urgency constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
