/*
 * Describes a lock resource for Jackson binding: a Type preset to "Resource:Lock", a Name, a
 * LockType of Shared or Exclusive, and an IfFail choice of Keep or Release, plus a map for
 * unrecognised keys. JSON is read through the setters and the enums' fromValue methods, and
 * written through the getters and value methods, omitting nulls. Fields are set independently with
 * no cross-checks. equals, hashCode and toString all include the extra-key map.
 */
package com.zaldetra.ctmconvert.generated.json.models.resource;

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
 * Null properties are left out of the written JSON, and the four listed keys are written first in
 * this order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Name",
    "LockType",
    "IfFail"
})
public class Lock {

    // Preset to the only constant, so every new Lock writes "Type": "Resource:Lock" unless Type is
    // set to null.
    @JsonProperty("Type")
    private Lock.Type type = Lock.Type.fromValue("Resource:Lock");
    @JsonProperty("Name")
    private String name;
    @JsonProperty("LockType")
    private Lock.LockType lockType;
    @JsonProperty("IfFail")
    private IfFail ifFail;
    // Holds keys that match no declared property. They are written back as top-level keys and
    // count in equals and hashCode.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public Lock.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(Lock.Type type) {
        this.type = type;
    }

    // Mutates this instance and returns it, so calls chain, for example new
    // Lock().withName("R1").withLockType(Lock.LockType.EXCLUSIVE).
    public Lock withType(Lock.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("Name")
    public String getName() {
        return name;
    }

    @JsonProperty("Name")
    public void setName(String name) {
        this.name = name;
    }

    public Lock withName(String name) {
        this.name = name;
        return this;
    }

    @JsonProperty("LockType")
    public Lock.LockType getLockType() {
        return lockType;
    }

    @JsonProperty("LockType")
    public void setLockType(Lock.LockType lockType) {
        this.lockType = lockType;
    }

    public Lock withLockType(Lock.LockType lockType) {
        this.lockType = lockType;
        return this;
    }

    @JsonProperty("IfFail")
    public IfFail getIfFail() {
        return ifFail;
    }

    @JsonProperty("IfFail")
    public void setIfFail(IfFail ifFail) {
        this.ifFail = ifFail;
    }

    public Lock withIfFail(IfFail ifFail) {
        this.ifFail = ifFail;
        return this;
    }

    // Returns the live map rather than a copy.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated key overwrites its earlier entry, so the last value read wins.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public Lock withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // For the chained example above this prints
        // Lock@<hex>[type=Resource:Lock,name=R1,lockType=Exclusive,ifFail=<null>,additionalProperties={}].
        // The header hash is per instance, so equal locks print different headers.
        sb.append(Lock.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("name");
        sb.append('=');
        sb.append(((this.name == null)?"<null>":this.name));
        sb.append(',');
        sb.append("lockType");
        sb.append('=');
        sb.append(((this.lockType == null)?"<null>":this.lockType));
        sb.append(',');
        sb.append("ifFail");
        sb.append('=');
        sb.append(((this.ifFail == null)?"<null>":this.ifFail));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The last append always ends in a comma, which is replaced here with the closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds the five values with a multiplier of 31, counting nulls as 0. The enum fields hash
        // by identity, so results can vary between JVM runs.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.name == null)? 0 :this.name.hashCode()));
        result = ((result* 31)+((this.lockType == null)? 0 :this.lockType.hashCode()));
        result = ((result* 31)+((this.ifFail == null)? 0 :this.ifFail.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Lock)) {
            return false;
        }
        Lock rhs = ((Lock) other);
        // Equal only when every field matches null-safely, with the extra-key maps compared by
        // their entries.
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.name == rhs.name)||((this.name!= null)&&this.name.equals(rhs.name)))
                &&((this.lockType == rhs.lockType)||((this.lockType!= null)&&this.lockType.equals(rhs.lockType)))
                &&((this.ifFail == rhs.ifFail)||((this.ifFail!= null)&&this.ifFail.equals(rhs.ifFail)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    public static enum Type {

        RESOURCE_LOCK("Resource:Lock");
        private final String value;
        private final static Map<String, Lock.Type> CONSTANTS = new HashMap<String, Lock.Type>();

        static {
            for (Lock.Type c: values()) {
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
        public static Lock.Type fromValue(String value) {
            Lock.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Two access modes, read and written as "Shared" and "Exclusive"; case must match exactly.
    public static enum LockType {

        SHARED("Shared"),
        EXCLUSIVE("Exclusive");
        private final String value;
        private final static Map<String, Lock.LockType> CONSTANTS = new HashMap<String, Lock.LockType>();

        static {
            for (Lock.LockType c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private LockType(String value) {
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
        public static Lock.LockType fromValue(String value) {
            Lock.LockType constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
