/*
 * Holds one capture-output action as a Jackson-bound bean. When reading, Jackson fills the five
 * named properties through the annotated setters. Any other key in the JSON object goes through
 * setAdditionalProperty into a map, and getAdditionalProperties writes those entries back, so
 * unknown keys survive a read followed by a write. The nested ForwardBy value is bound by its own
 * class in the same way. The with methods set the same fields as the setters and return this, so
 * an instance can be built in one chained expression.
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
 * NON_NULL drops every null field on write, so an unset Search or Capture is left out of the JSON
 * rather than written as null. JsonPropertyOrder fixes the order of the named keys in the output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Search",
    "ForwardBy",
    "Capture",
    "VariableName"
})
public class Capture {

    // Each new instance starts with the single Type constant, looked up through fromValue, so a
    // Capture built in code already carries its type and it is written out. That lookup throws
    // IllegalArgumentException if this literal ever stops matching the enum's value.
    @JsonProperty("Type")
    private Capture.Type type = Capture.Type.fromValue("Action:CaptureOutput");
    @JsonProperty("Search")
    private String search;
    @JsonProperty("ForwardBy")
    private ForwardBy forwardBy;
    // Boxed so that an absent Capture key stays null and is omitted on write instead of turning
    // into 0.
    @JsonProperty("Capture")
    private Integer capture;
    @JsonProperty("VariableName")
    private String variableName;
    // Catch-all for keys that match none of the named properties. It is never replaced, only added
    // to, and JsonIgnore keeps it from being bound as an ordinary property.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public Capture.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(Capture.Type type) {
        this.type = type;
    }

    public Capture withType(Capture.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("Search")
    public String getSearch() {
        return search;
    }

    @JsonProperty("Search")
    public void setSearch(String search) {
        this.search = search;
    }

    public Capture withSearch(String search) {
        this.search = search;
        return this;
    }

    @JsonProperty("ForwardBy")
    public ForwardBy getForwardBy() {
        return forwardBy;
    }

    @JsonProperty("ForwardBy")
    public void setForwardBy(ForwardBy forwardBy) {
        this.forwardBy = forwardBy;
    }

    public Capture withForwardBy(ForwardBy forwardBy) {
        this.forwardBy = forwardBy;
        return this;
    }

    @JsonProperty("Capture")
    public Integer getCapture() {
        return capture;
    }

    @JsonProperty("Capture")
    public void setCapture(Integer capture) {
        this.capture = capture;
    }

    public Capture withCapture(Integer capture) {
        this.capture = capture;
        return this;
    }

    @JsonProperty("VariableName")
    public String getVariableName() {
        return variableName;
    }

    @JsonProperty("VariableName")
    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public Capture withVariableName(String variableName) {
        this.variableName = variableName;
        return this;
    }

    // Returns the live map, not a copy, so changes made through the result alter this object's
    // equals and hashCode.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each unrecognised key while reading. A repeated name overwrites the
    // earlier value because the map is a HashMap.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public Capture withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Capture.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("search");
        sb.append('=');
        sb.append(((this.search == null)?"<null>":this.search));
        sb.append(',');
        sb.append("forwardBy");
        sb.append('=');
        sb.append(((this.forwardBy == null)?"<null>":this.forwardBy));
        sb.append(',');
        sb.append("capture");
        sb.append('=');
        sb.append(((this.capture == null)?"<null>":this.capture));
        sb.append(',');
        sb.append("variableName");
        sb.append('=');
        sb.append(((this.variableName == null)?"<null>":this.variableName));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field append ends with ',', so this swaps that final comma for ']'. A fresh
        // instance ends as "...,variableName=<null>,additionalProperties={}]".
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    // Folds the six fields in the same order equals compares them, using 31*result+fieldHash with
    // null counted as 0, so equal objects hash alike. All fields are mutable, so changing one
    // after the object is stored as a hash key makes it unfindable there.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.search == null)? 0 :this.search.hashCode()));
        result = ((result* 31)+((this.forwardBy == null)? 0 :this.forwardBy.hashCode()));
        result = ((result* 31)+((this.capture == null)? 0 :this.capture.hashCode()));
        result = ((result* 31)+((this.variableName == null)? 0 :this.variableName.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Capture)) {
            return false;
        }
        Capture rhs = ((Capture) other);
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.search == rhs.search)||((this.search!= null)&&this.search.equals(rhs.search)))
                &&((this.forwardBy == rhs.forwardBy)||((this.forwardBy!= null)&&this.forwardBy.equals(rhs.forwardBy)))
                &&((this.capture == rhs.capture)||((this.capture!= null)&&this.capture.equals(rhs.capture)))
                &&((this.variableName == rhs.variableName)||((this.variableName!= null)&&this.variableName.equals(rhs.variableName)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Ties the wire string to its one constant. Jackson writes value() via JsonValue and reads via
    // fromValue via JsonCreator.
    public static enum Type {

        ACTION_CAPTURE_OUTPUT("Action:CaptureOutput");
        private final String value;
        private final static Map<String, Capture.Type> CONSTANTS = new HashMap<String, Capture.Type>();

        static {
            for (Capture.Type c: values()) {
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

        /**
         * Exact, case-sensitive lookup. "Action:CaptureOutput" returns ACTION_CAPTURE_OUTPUT,
         * while "action:captureoutput", null or any other string throws IllegalArgumentException,
         * which makes Jackson's read fail.
         */
        @JsonCreator
        public static Capture.Type fromValue(String value) {
            Capture.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
