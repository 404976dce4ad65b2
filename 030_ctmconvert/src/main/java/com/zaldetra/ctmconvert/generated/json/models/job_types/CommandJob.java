/*
 * Models a command job as a JSON object that Jackson reads and writes. It adds a fixed Type tag
 * and a Command string to the fields kept by BaseOsJob. JSON keys that match no property are
 * collected into additionalProperties, so they survive a read-then-write round trip. Reading goes
 * through the annotated setters and the any-setter, and writing reads the getters, the any-getter
 * and the enum's value(). The with* methods change this instance and return it, and toString,
 * hashCode and equals each combine the base class result with this class's three fields.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types;

import com.zaldetra.ctmconvert.generated.json.models.base.BaseOsJob;
import com.zaldetra.ctmconvert.generated.json.models.base.DocumentationFile;
import com.zaldetra.ctmconvert.generated.json.models.base.EventDefinition;
import com.zaldetra.ctmconvert.generated.json.models.base.Output;
import com.zaldetra.ctmconvert.generated.json.models.base.Variable;
import com.zaldetra.ctmconvert.generated.json.models.base.WhenScheduling;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.Rerun;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunIntervals;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunLimit;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunSpecificTimes;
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
 * NON_NULL drops every null property when writing, so a field that is unset or set to null is left
 * out rather than written as null. JsonPropertyOrder writes Type and then Command ahead of the
 * remaining properties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Command"
})
public class CommandJob extends BaseOsJob {

    // Starts as JOB_COMMAND through a fromValue lookup, so a new instance already carries its tag.
    // A JSON Type holding any other string makes fromValue throw while reading.
    @JsonProperty("Type")
    private CommandJob.Type type = CommandJob.Type.fromValue("Job:Command");
    @JsonProperty("Command")
    private String command;
    // Holds JSON keys that match no declared property. JsonIgnore stops the map from being written
    // as a nested key of its own; the any-getter writes its entries flattened into the object
    // instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public CommandJob.Type getType() {
        return type;
    }

    // Accepts null, and NON_NULL then leaves Type out of the written JSON entirely.
    @JsonProperty("Type")
    public void setType(CommandJob.Type type) {
        this.type = type;
    }

    public CommandJob withType(CommandJob.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("Command")
    public String getCommand() {
        return command;
    }

    @JsonProperty("Command")
    public void setCommand(String command) {
        this.command = command;
    }

    public CommandJob withCommand(String command) {
        this.command = command;
        return this;
    }

    // Each override from here on only delegates to the base builder and returns this with the
    // narrower type. That is why new CommandJob().withName(n).withCommand(c) compiles: without the
    // override, withName would return the base type and withCommand would not be found on it.
    @Override
    public CommandJob withPreCommand(String preCommand) {
        super.withPreCommand(preCommand);
        return this;
    }

    @Override
    public CommandJob withPostCommand(String postCommand) {
        super.withPostCommand(postCommand);
        return this;
    }

    @Override
    public CommandJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public CommandJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public CommandJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public CommandJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public CommandJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public CommandJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public CommandJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public CommandJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public CommandJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public CommandJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public CommandJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public CommandJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public CommandJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public CommandJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public CommandJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public CommandJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public CommandJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public CommandJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public CommandJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public CommandJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public CommandJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public CommandJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public CommandJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public CommandJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public CommandJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public CommandJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public CommandJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public CommandJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public CommandJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public CommandJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map rather than a copy, so changes made by the caller show up in later
    // serialization, equals and hashCode.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unknown key while reading. A repeated key replaces the
    // earlier value, so the last one wins.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public CommandJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix uses the identity hash, so two equal jobs normally print different text, and
        // the string cannot serve as a value key.
        sb.append(CommandJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // baseLength marks where the field text begins. The check after the splice uses it to tell
        // whether the base class added anything that needs a separating comma.
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Only the text between the first '[' and the last ']' of the base string is kept,
            // which drops the base class name and hash. For example, a base result of B@1f[name=a]
            // contributes name=a. If the brackets are missing or out of order, the whole base
            // string is appended instead.
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        // Each field is written as name=value followed by a comma. Null prints as <null>, and the
        // enum prints its JSON string, such as Job:Command, through its own toString.
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("command");
        sb.append('=');
        sb.append(((this.command == null)?"<null>":this.command));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The comma left after the last field becomes the closing bracket. For example,
        // ...command=ls,additionalProperties={}, ends as ...additionalProperties={}].
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds each field in with a multiply-by-31 step, counting null as 0, and adds the base
        // hash last. It uses the same fields as equals, so equal jobs hash alike.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.command == null)? 0 :this.command.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Returns true at once for the same instance; the instanceof test below also rejects null.
        if (other == this) {
            return true;
        }
        if (!(other instanceof CommandJob)) {
            return false;
        }
        CommandJob rhs = ((CommandJob) other);
        // The base fields are compared first, and && stops at the first mismatch. Each field then
        // counts as equal when both sides refer to the same object, which covers both being null,
        // or when equals says so.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.command == rhs.command)||((this.command!= null)&&this.command.equals(rhs.command)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Lists the only Type string accepted for this job, Job:Command. value() is what Jackson
    // writes, and fromValue is what it calls to turn the string back into a constant.
    public static enum Type {

        JOB_COMMAND("Job:Command");
        private final String value;
        /**
         * Maps each JSON string to its constant. The static block fills it once after all
         * constants exist, and it is only read after that.
         */
        private final static Map<String, CommandJob.Type> CONSTANTS = new HashMap<String, CommandJob.Type>();

        static {
            for (CommandJob.Type c: values()) {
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
         * An unknown string throws IllegalArgumentException with the input as its message, and so
         * does null, because HashMap.get(null) finds no entry here. Either way, reading the
         * enclosing JSON fails.
         */
        @JsonCreator
        public static CommandJob.Type fromValue(String value) {
            CommandJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
