/*
 * Models one pool-resource entry for Jackson JSON binding. The fields map to the keys Type, Name,
 * Quantity, IfFail and IfOk, which are written in that order and left out when null. Keys the
 * class does not declare are gathered into additionalProperties on reading and written back on
 * writing, so they survive a read followed by a write. The setters serve Jackson, while the with
 * methods change the same object and return it for chaining. The nested enums map each constant to
 * its exact JSON string in both directions, and equals and hashCode compare every field, the
 * unknown keys included.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Name",
    "Quantity",
    "IfFail",
    "IfOk"
})
public class Pool {

    @JsonProperty("Type")
    private Pool.Type type = Pool.Type.fromValue("Resource:Pool");
    @JsonProperty("Name")
    private String name;
    @JsonProperty("Quantity")
    private String quantity;
    @JsonProperty("IfFail")
    private IfFail ifFail;
    @JsonProperty("IfOk")
    private Pool.IfOk ifOk;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public Pool.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(Pool.Type type) {
        this.type = type;
    }

    public Pool withType(Pool.Type type) {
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

    public Pool withName(String name) {
        this.name = name;
        return this;
    }

    @JsonProperty("Quantity")
    public String getQuantity() {
        return quantity;
    }

    @JsonProperty("Quantity")
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public Pool withQuantity(String quantity) {
        this.quantity = quantity;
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

    public Pool withIfFail(IfFail ifFail) {
        this.ifFail = ifFail;
        return this;
    }

    @JsonProperty("IfOk")
    public Pool.IfOk getIfOk() {
        return ifOk;
    }

    @JsonProperty("IfOk")
    public void setIfOk(Pool.IfOk ifOk) {
        this.ifOk = ifOk;
    }

    public Pool withIfOk(Pool.IfOk ifOk) {
        this.ifOk = ifOk;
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

    public Pool withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Produces text such as <full class name>@<hex identity
        // hash>[type=Resource:Pool,name=P1,quantity=<null>,...]. Type prints as its JSON string
        // because its toString returns that value.
        sb.append(Pool.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("name");
        sb.append('=');
        sb.append(((this.name == null)?"<null>":this.name));
        sb.append(',');
        sb.append("quantity");
        sb.append('=');
        sb.append(((this.quantity == null)?"<null>":this.quantity));
        sb.append(',');
        sb.append("ifFail");
        sb.append('=');
        sb.append(((this.ifFail == null)?"<null>":this.ifFail));
        sb.append(',');
        sb.append("ifOk");
        sb.append('=');
        sb.append(((this.ifOk == null)?"<null>":this.ifOk));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Turns the comma after the last field into the closing bracket, so the text ends in
        // ...additionalProperties={}].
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
        // Combines the field hashes in declaration order as result*31+hash, using 0 for null. Enum
        // hashes come from object identity, so the hash of a Pool with a Type can differ between
        // JVM runs while staying stable within one run.
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.name == null)? 0 :this.name.hashCode()));
        result = ((result* 31)+((this.quantity == null)? 0 :this.quantity.hashCode()));
        result = ((result* 31)+((this.ifFail == null)? 0 :this.ifFail.hashCode()));
        result = ((result* 31)+((this.ifOk == null)? 0 :this.ifOk.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Pool)) {
            return false;
        }
        Pool rhs = ((Pool) other);
        // Two Pools are equal only when every field is equal, the unknown-key map included. Each
        // test passes when both sides are null or the same object, and otherwise calls equals on
        // this side's non-null value. A subclass instance can equal a Pool, because the check uses
        // instanceof.
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.name == rhs.name)||((this.name!= null)&&this.name.equals(rhs.name)))
                &&((this.quantity == rhs.quantity)||((this.quantity!= null)&&this.quantity.equals(rhs.quantity)))
                &&((this.ifFail == rhs.ifFail)||((this.ifFail!= null)&&this.ifFail.equals(rhs.ifFail)))
                &&((this.ifOk == rhs.ifOk)||((this.ifOk!= null)&&this.ifOk.equals(rhs.ifOk)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    public static enum Type {

        RESOURCE_POOL("Resource:Pool");
        private final String value;
        /**
         * Maps each JSON string to its constant. The static block below fills it once, after all
         * constants exist, and after that it is only read.
         */
        private final static Map<String, Pool.Type> CONSTANTS = new HashMap<String, Pool.Type>();

        static {
            for (Pool.Type c: values()) {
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

        /**
         * Jackson writes the constant as this string, for example RESOURCE_POOL as
         * "Resource:Pool", which is the same string fromValue accepts.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        @JsonCreator
        public static Pool.Type fromValue(String value) {
            Pool.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Holds the values read from and written to the IfOk key. fromValue maps "Discard" and
    // "Release" to DISCARD and RELEASE and throws IllegalArgumentException for any other spelling,
    // such as "DISCARD".
    public static enum IfOk {

        DISCARD("Discard"),
        RELEASE("Release");
        private final String value;
        private final static Map<String, Pool.IfOk> CONSTANTS = new HashMap<String, Pool.IfOk>();

        static {
            for (Pool.IfOk c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private IfOk(String value) {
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
        public static Pool.IfOk fromValue(String value) {
            Pool.IfOk constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
