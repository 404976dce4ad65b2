/*
 * Holds a rerun action that has no settings of its own: only the fixed Type tag and any undeclared
 * JSON keys, mapped by Jackson. Reading checks the Type string through the enum's fromValue and
 * collects the other keys in the map. Writing emits Type followed by those keys.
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
 * Because type is preset and empty maps add nothing, a new Rerun writes just
 * {"Type":"Action:Rerun"}. If type is set to null, the key disappears.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type"
})
public class Rerun {

    // Preset to the only constant. An incoming Type with different text fails in fromValue.
    @JsonProperty("Type")
    private Rerun.Type type = Rerun.Type.fromValue("Action:Rerun");
    // Catches every key other than Type, and equality depends on it.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public Rerun.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(Rerun.Type type) {
        this.type = type;
    }

    public Rerun withType(Rerun.Type type) {
        this.type = type;
        return this;
    }

    // Gives out the live map. Entries added to it become top-level keys on output.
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
        sb.append(Rerun.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Output looks like "<fully qualified name>@<hex identity
        // hash>[type=Action:Rerun,additionalProperties={}]". The final comma becomes the bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // With an empty map this comes to (31 + type.hashCode()) * 31. The enum hash is
        // identity-based, so the value varies between runs.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Equal when the same object, or when type and the extra-key map both match null-safely.
        if (other == this) {
            return true;
        }
        if (!(other instanceof Rerun)) {
            return false;
        }
        Rerun rhs = ((Rerun) other);
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    public static enum Type {

        ACTION_RERUN("Action:Rerun");
        private final String value;
        private final static Map<String, Rerun.Type> CONSTANTS = new HashMap<String, Rerun.Type>();

        static {
            for (Rerun.Type c: values()) {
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
        public static Rerun.Type fromValue(String value) {
            Rerun.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
