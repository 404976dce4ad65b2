/*
 * Holds one command entry: an action from a fixed set of five, plus two free-form string
 * arguments. Jackson reads it through the annotated setters and Action.fromValue, and writes it
 * through the getters. Any JSON key other than Action, Arg1 or Arg2 is stored in
 * additionalProperties and written back out, so unknown keys survive a round trip. The
 * with-methods change this instance and return it for chaining.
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
 * NON_NULL leaves unset fields out of the output, so a command with only Action set is written as
 * a single-key object.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Action",
    "Arg1",
    "Arg2"
})
public class ItemCommand {

    @JsonProperty("Action")
    private ItemCommand.Action action;
    @JsonProperty("Arg1")
    private String arg1;
    @JsonProperty("Arg2")
    private String arg2;
    // The map is created with the object and is never replaced. @JsonIgnore stops it being written
    // as a nested property; the any-getter below writes its entries as top-level keys instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Action")
    public ItemCommand.Action getAction() {
        return action;
    }

    @JsonProperty("Action")
    public void setAction(ItemCommand.Action action) {
        this.action = action;
    }

    public ItemCommand withAction(ItemCommand.Action action) {
        this.action = action;
        return this;
    }

    @JsonProperty("Arg1")
    public String getArg1() {
        return arg1;
    }

    @JsonProperty("Arg1")
    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public ItemCommand withArg1(String arg1) {
        this.arg1 = arg1;
        return this;
    }

    @JsonProperty("Arg2")
    public String getArg2() {
        return arg2;
    }

    @JsonProperty("Arg2")
    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public ItemCommand withArg2(String arg2) {
        this.arg2 = arg2;
        return this;
    }

    // Returns the map itself rather than a copy, so a caller that edits it changes what this
    // object serializes.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public ItemCommand withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ItemCommand.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("action");
        sb.append('=');
        sb.append(((this.action == null)?"<null>":this.action));
        sb.append(',');
        sb.append("arg1");
        sb.append('=');
        sb.append(((this.arg1 == null)?"<null>":this.arg1));
        sb.append(',');
        sb.append("arg2");
        sb.append('=');
        sb.append(((this.arg2 == null)?"<null>":this.arg2));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field appends a trailing comma, so the last one is overwritten with the closing
        // bracket. The output looks like
        // ...[action=rm,arg1=<null>,arg2=<null>,additionalProperties={}]; Action prints its wire
        // text.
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
        // Starts at 1 and, for each field, sets result to result*31 plus the field's hash, with
        // null counting as 0. With every field null and an empty map, the result is 31^4 = 923521.
        // An enum's hash is its identity hash, so a set Action gives a value that differs between
        // JVM runs.
        result = ((result* 31)+((this.action == null)? 0 :this.action.hashCode()));
        result = ((result* 31)+((this.arg1 == null)? 0 :this.arg1.hashCode()));
        result = ((result* 31)+((this.arg2 == null)? 0 :this.arg2.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ItemCommand)) {
            return false;
        }
        ItemCommand rhs = ((ItemCommand) other);
        // Each field matches when both sides are the same reference (which covers both being null)
        // or when equals says so.
        return ((this.action == rhs.action)||((this.action!= null)&&this.action.equals(rhs.action)))
                &&((this.arg1 == rhs.arg1)||((this.arg1!= null)&&this.arg1.equals(rhs.arg1)))
                &&((this.arg2 == rhs.arg2)||((this.arg2!= null)&&this.arg2.equals(rhs.arg2)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    public static enum Action {

        CHMOD("chmod"),
        MKDIR("mkdir"),
        RENAME("rename"),
        RM("rm"),
        RMDIR("rmdir");
        private final String value;
        /**
         * The map is filled in the static block below rather than in the constructor, because enum
         * constants are constructed before this field is initialized.
         */
        private final static Map<String, ItemCommand.Action> CONSTANTS = new HashMap<String, ItemCommand.Action>();

        static {
            for (ItemCommand.Action c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Action(String value) {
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
        public static ItemCommand.Action fromValue(String value) {
            ItemCommand.Action constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
