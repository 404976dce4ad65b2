/*
 * Holds one JSON node whose "Type" is one of two fixed strings and whose "Ifs" array is kept as
 * untyped elements, and lets Jackson read and write it. Any other JSON key goes through the
 * any-setter into additionalProperties. The any-getter writes those keys back beside the declared
 * ones, so reading and then writing keeps unknown keys. The nested Type enum maps wire strings to
 * constants in both directions. toString, hashCode and equals all cover the same three fields.
 */
package com.zaldetra.ctmconvert.generated.json.models.if_schema;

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

/**
 * z/OS If blocks joined by "AND"/"OR"; its actions are additional properties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Ifs"
})
public class IfCollection {

    // This field has no default, unlike the single-condition classes, so Type stays null until it
    // is set, and NON_NULL then leaves the key out of the output.
    @JsonProperty("Type")
    private IfCollection.Type type;
    // Elements are Object, so Jackson reads each JSON object in the array as a plain map rather
    // than as a typed model; callers may also put their own objects here.
    @JsonProperty("Ifs")
    private List<Object> ifs;
    // The map is ignored as a property so it is not written under its own "additionalProperties"
    // key; its entries go out flat through the any-getter instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public IfCollection.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(IfCollection.Type type) {
        this.type = type;
    }

    // This has the same effect as setType but returns this, so calls can be chained, e.g. new
    // IfCollection().withType(t).withIfs(list).
    public IfCollection withType(IfCollection.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("Ifs")
    public List<Object> getIfs() {
        return ifs;
    }

    @JsonProperty("Ifs")
    public void setIfs(List<Object> ifs) {
        this.ifs = ifs;
    }

    public IfCollection withIfs(List<Object> ifs) {
        this.ifs = ifs;
        return this;
    }

    // Returns the live map, not a copy, so a caller's changes show up in the next serialization
    // and in equals and hashCode.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated name replaces the earlier value, so only the last occurrence of a duplicate JSON
    // key is kept.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public IfCollection withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(IfCollection.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("ifs");
        sb.append('=');
        sb.append(((this.ifs == null)?"<null>":this.ifs));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field append ends in a comma, so this turns the last one into the closing bracket,
        // giving e.g.
        // ...IfCollection@1b6d3586[type=If:zOS:IfCollection,ifs=<null>,additionalProperties={}].
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // With type and ifs null and an empty map (hash 0), the steps give 31, then 961, then
        // 29791. A non-null Type adds the enum's identity-based hash, so results can differ
        // between JVM runs.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.ifs == null)? 0 :this.ifs.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof IfCollection)) {
            return false;
        }
        IfCollection rhs = ((IfCollection) other);
        // A field matches when both sides are the same reference, including both null, or when
        // this side is non-null and equals the other. Lists compare element by element in order;
        // maps compare by entries regardless of insertion order.
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.ifs == rhs.ifs)||((this.ifs!= null)&&this.ifs.equals(rhs.ifs)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    public static enum Type {

        IF_COLLECTION_Z_OS("If:zOS:IfCollection"),
        IF_COLLECTION_Z_OS_FOLDER("If:zOS:Folder:IfCollection");
        private final String value;
        private final static Map<String, IfCollection.Type> CONSTANTS = new HashMap<String, IfCollection.Type>();

        static {
            // The map is filled here rather than in the constructor because enum constants are
            // built before this static field is initialized, so the map would still be null inside
            // the constructor.
            for (IfCollection.Type c: values()) {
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
        public static IfCollection.Type fromValue(String value) {
            // An unknown string, or null, finds no constant and ends in IllegalArgumentException;
            // while reading input, Jackson reports that as a failure of the whole read.
            IfCollection.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
