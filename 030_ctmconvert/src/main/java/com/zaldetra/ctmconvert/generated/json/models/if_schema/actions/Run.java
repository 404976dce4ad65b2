/*
 * Binds one run action to a JSON object through Jackson. Each declared property has a field, a
 * getter, a setter and a with-method that returns this for chaining. Any property outside the
 * declared list goes through the any-setter into additionalProperties, and the any-getter writes
 * it back out. The Type field starts as the enum's only constant, so a new Run already carries its
 * discriminator when written. On read, Type.fromValue rejects every other string.
 */
package com.zaldetra.ctmconvert.generated.json.models.if_schema.actions;

import com.zaldetra.ctmconvert.generated.json.models.base.Variable;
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
 * NON_NULL drops null fields when writing. For example, a Run given only Folder and Job writes
 * just Type, Folder and Job. The list below fixes the order in which the declared properties
 * appear.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Folder",
    "Job",
    "ControlmServer",
    "Date",
    "Variables",
    "Lib",
    "RunAsIndependentFlow"
})
public class Run {

    // Set on every construction by a fromValue lookup, so a fresh Run holds the one Type constant.
    // A string that matched no constant would make every constructor throw
    // IllegalArgumentException.
    @JsonProperty("Type")
    private Run.Type type = Run.Type.fromValue("Action:Run");
    @JsonProperty("Folder")
    private String folder;
    @JsonProperty("Job")
    private String job;
    @JsonProperty("ControlmServer")
    private String controlmServer;
    @JsonProperty("Date")
    private String date;
    // The setter and with-method keep the caller's list reference, so later changes to that list
    // show up here and in equals and hashCode.
    @JsonProperty("Variables")
    private List<Variable> variables;
    @JsonProperty("Lib")
    private String lib;
    // A Boolean rather than a boolean, so an absent value stays null and is left out on write,
    // while an explicit false is still written.
    @JsonProperty("RunAsIndependentFlow")
    private Boolean runAsIndependentFlow;
    // Receives every incoming JSON property that matches no declared name. @JsonIgnore stops the
    // map from being written as a property of its own. The any-getter writes its entries as
    // separate properties instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public Run.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(Run.Type type) {
        this.type = type;
    }

    // Same assignment as setType but returns this, so builders can chain, as in new
    // Run().withFolder(f).withJob(j).withDate(d).
    public Run withType(Run.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("Folder")
    public String getFolder() {
        return folder;
    }

    @JsonProperty("Folder")
    public void setFolder(String folder) {
        this.folder = folder;
    }

    public Run withFolder(String folder) {
        this.folder = folder;
        return this;
    }

    @JsonProperty("Job")
    public String getJob() {
        return job;
    }

    @JsonProperty("Job")
    public void setJob(String job) {
        this.job = job;
    }

    public Run withJob(String job) {
        this.job = job;
        return this;
    }

    @JsonProperty("ControlmServer")
    public String getControlmServer() {
        return controlmServer;
    }

    @JsonProperty("ControlmServer")
    public void setControlmServer(String controlmServer) {
        this.controlmServer = controlmServer;
    }

    public Run withControlmServer(String controlmServer) {
        this.controlmServer = controlmServer;
        return this;
    }

    @JsonProperty("Date")
    public String getDate() {
        return date;
    }

    @JsonProperty("Date")
    public void setDate(String date) {
        this.date = date;
    }

    public Run withDate(String date) {
        this.date = date;
        return this;
    }

    @JsonProperty("Variables")
    public List<Variable> getVariables() {
        return variables;
    }

    @JsonProperty("Variables")
    public void setVariables(List<Variable> variables) {
        this.variables = variables;
    }

    // Stores the list itself, not a copy, the same as setVariables.
    public Run withVariables(List<Variable> variables) {
        this.variables = variables;
        return this;
    }

    @JsonProperty("Lib")
    public String getLib() {
        return lib;
    }

    @JsonProperty("Lib")
    public void setLib(String lib) {
        this.lib = lib;
    }

    public Run withLib(String lib) {
        this.lib = lib;
        return this;
    }

    @JsonProperty("RunAsIndependentFlow")
    public Boolean getRunAsIndependentFlow() {
        return runAsIndependentFlow;
    }

    @JsonProperty("RunAsIndependentFlow")
    public void setRunAsIndependentFlow(Boolean runAsIndependentFlow) {
        this.runAsIndependentFlow = runAsIndependentFlow;
    }

    public Run withRunAsIndependentFlow(Boolean runAsIndependentFlow) {
        this.runAsIndependentFlow = runAsIndependentFlow;
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so callers can add or remove extra properties through it, and
        // those changes are serialized.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A plain put, so a repeated name keeps only the last value, and a null value is stored as
        // an entry.
        this.additionalProperties.put(name, value);
    }

    public Run withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        // Builds ClassName@identityHashHex[name=value,...], with <null> for null fields. The
        // identity hash makes the text differ between two equal objects.
        StringBuilder sb = new StringBuilder();
        sb.append(Run.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("folder");
        sb.append('=');
        sb.append(((this.folder == null)?"<null>":this.folder));
        sb.append(',');
        sb.append("job");
        sb.append('=');
        sb.append(((this.job == null)?"<null>":this.job));
        sb.append(',');
        sb.append("controlmServer");
        sb.append('=');
        sb.append(((this.controlmServer == null)?"<null>":this.controlmServer));
        sb.append(',');
        sb.append("date");
        sb.append('=');
        sb.append(((this.date == null)?"<null>":this.date));
        sb.append(',');
        sb.append("variables");
        sb.append('=');
        sb.append(((this.variables == null)?"<null>":this.variables));
        sb.append(',');
        sb.append("lib");
        sb.append('=');
        sb.append(((this.lib == null)?"<null>":this.lib));
        sb.append(',');
        sb.append("runAsIndependentFlow");
        sb.append('=');
        sb.append(((this.runAsIndependentFlow == null)?"<null>":this.runAsIndependentFlow));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Each field step ends with a comma, so the last comma becomes the closing bracket. For
        // example, "...,additionalProperties={}," turns into "...,additionalProperties={}]".
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds the fields in declared order as result*31+hash, with null counting as 0. The type
        // term is the enum's identity-based hash, so results vary between JVM runs and must not be
        // stored.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.folder == null)? 0 :this.folder.hashCode()));
        result = ((result* 31)+((this.job == null)? 0 :this.job.hashCode()));
        result = ((result* 31)+((this.controlmServer == null)? 0 :this.controlmServer.hashCode()));
        result = ((result* 31)+((this.date == null)? 0 :this.date.hashCode()));
        result = ((result* 31)+((this.variables == null)? 0 :this.variables.hashCode()));
        result = ((result* 31)+((this.lib == null)? 0 :this.lib.hashCode()));
        result = ((result* 31)+((this.runAsIndependentFlow == null)? 0 :this.runAsIndependentFlow.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Two nulls count as equal through the == test. Otherwise the left value's equals decides.
        // Because additionalProperties takes part, one stray unknown key makes two Runs unequal.
        if (other == this) {
            return true;
        }
        if (!(other instanceof Run)) {
            return false;
        }
        Run rhs = ((Run) other);
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.folder == rhs.folder)||((this.folder!= null)&&this.folder.equals(rhs.folder)))
                &&((this.job == rhs.job)||((this.job!= null)&&this.job.equals(rhs.job)))
                &&((this.controlmServer == rhs.controlmServer)||((this.controlmServer!= null)&&this.controlmServer.equals(rhs.controlmServer)))
                &&((this.date == rhs.date)||((this.date!= null)&&this.date.equals(rhs.date)))
                &&((this.variables == rhs.variables)||((this.variables!= null)&&this.variables.equals(rhs.variables)))
                &&((this.lib == rhs.lib)||((this.lib!= null)&&this.lib.equals(rhs.lib)))
                &&((this.runAsIndependentFlow == rhs.runAsIndependentFlow)||((this.runAsIndependentFlow!= null)&&this.runAsIndependentFlow.equals(rhs.runAsIndependentFlow)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // A single-constant enum that fixes the Type discriminator to one string, used as the JSON
    // form in both directions.
    public static enum Type {

        ACTION_RUN("Action:Run");
        private final String value;
        /**
         * The reverse index for fromValue. Enum constants are built before this static field is
         * initialized, so they cannot add themselves in the constructor, and the static block
         * below fills the map instead.
         */
        private final static Map<String, Run.Type> CONSTANTS = new HashMap<String, Run.Type>();

        static {
            for (Run.Type c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Returns the JSON string rather than the constant name, which is what Run.toString
            // prints after type=.
            return this.value;
        }

        @JsonValue
        public String value() {
            return this.value;
        }

        @JsonCreator
        public static Run.Type fromValue(String value) {
            Run.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
