/*
 * Models one job record whose JSON "Type" is fixed to a single wire string. It adds that value and
 * a catch-all map of unrecognised keys on top of the fields held by OS400BaseJob. Jackson fills
 * the object through the property setters and the any-setter when reading, and shapes the output
 * through the getters, the any-getter and the enum's value(). Each with* method stores through the
 * base class and returns this same object typed as the subclass, so fluent chains can mix
 * inherited and local fields. equals, hashCode and toString each combine the local fields with the
 * base class result.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types;

import com.zaldetra.ctmconvert.generated.json.models.base.DocumentationFile;
import com.zaldetra.ctmconvert.generated.json.models.base.EventDefinition;
import com.zaldetra.ctmconvert.generated.json.models.base.OS400BaseJob;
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
 * Null fields are left out of the written JSON, so setType(null) removes the "Type" key entirely.
 * "Type" is written first among this class's own properties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type"
})
public class OS400MultiCommandJob extends OS400BaseJob {

    // Every new instance starts with the only enum constant, looked up by its wire string. If this
    // literal stops matching the constant, fromValue throws and no instance can be constructed.
    @JsonProperty("Type")
    private OS400MultiCommandJob.Type type = OS400MultiCommandJob.Type.fromValue("Job:OS400:Full:MultipleCommands");
    // Holds JSON keys that match no declared property. The field itself is not written as a
    // property; the any-getter writes its entries as flat top-level keys, so there is no nested
    // "additionalProperties" object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public OS400MultiCommandJob.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(OS400MultiCommandJob.Type type) {
        this.type = type;
    }

    // Chainable form of setType; it changes this object in place and returns it.
    public OS400MultiCommandJob withType(OS400MultiCommandJob.Type type) {
        this.type = type;
        return this;
    }

    // Overridden only to narrow the return type. The base method stores the value, then this
    // instance comes back as OS400MultiCommandJob, so a chain can go on to withType or
    // withAdditionalProperty. Every override down to withResources follows the same pattern.
    @Override
    public OS400MultiCommandJob withSpecialEnvironment(OS400BaseJob.SpecialEnvironment specialEnvironment) {
        super.withSpecialEnvironment(specialEnvironment);
        return this;
    }

    @Override
    public OS400MultiCommandJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public OS400MultiCommandJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public OS400MultiCommandJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public OS400MultiCommandJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public OS400MultiCommandJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public OS400MultiCommandJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public OS400MultiCommandJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public OS400MultiCommandJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public OS400MultiCommandJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public OS400MultiCommandJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public OS400MultiCommandJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public OS400MultiCommandJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public OS400MultiCommandJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public OS400MultiCommandJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public OS400MultiCommandJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public OS400MultiCommandJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public OS400MultiCommandJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public OS400MultiCommandJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public OS400MultiCommandJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public OS400MultiCommandJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public OS400MultiCommandJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public OS400MultiCommandJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public OS400MultiCommandJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public OS400MultiCommandJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public OS400MultiCommandJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public OS400MultiCommandJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public OS400MultiCommandJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public OS400MultiCommandJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public OS400MultiCommandJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public OS400MultiCommandJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map, so changes made through it alter this object and its equals and
    // hashCode results.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once per unknown key while reading. A repeated key replaces the earlier
    // value, because HashMap.put overwrites.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public OS400MultiCommandJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Builds "fully.qualified.Name@hex[field=value,...]" from the identity hash, so two equal
    // objects still print different prefixes.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(OS400MultiCommandJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        // The base class text is unwrapped, keeping only what lies between its first '[' and its
        // last ']'. For a base string "X@1f[name=J1]", the builder gets "name=J1". A string
        // without such a pair is appended whole, and a null one is skipped.
        String superString = super.toString();
        if (superString!= null) {
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // A separating comma is added only when base content was actually appended, so an empty
        // base part does not produce "[,".
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The last append is always a comma, so that comma is overwritten with the closing
        // bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    // Multiplies by 31 at each step and counts a null field as 0. Example: with type null and an
    // empty map, 1*31+0 = 31, then 31*31+0 = 961, then 961*31 plus the base hash. Type is an enum,
    // whose hash is identity-based, so the result can differ between JVM runs.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    // Checks the same fields as hashCode plus the base class, which keeps the two consistent. The
    // base comparison runs first and short-circuits.
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Uses instanceof rather than an exact class check, so a subclass instance passes this
        // test. A null argument fails it and returns false.
        if (!(other instanceof OS400MultiCommandJob)) {
            return false;
        }
        OS400MultiCommandJob rhs = ((OS400MultiCommandJob) other);
        // A field matches if both references are identical, including both null, or if this side
        // is non-null and equals the other. For the map, this compares entries, not identity.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Closed set of accepted "Type" strings. In JSON each constant appears as its carried string,
    // not its Java name.
    public static enum Type {

        JOB_OS_400_FULL_MULTIPLE_COMMANDS("Job:OS400:Full:MultipleCommands");
        private final String value;
        /**
         * Reverse index from wire string to constant, filled once by the static block.
         */
        private final static Map<String, OS400MultiCommandJob.Type> CONSTANTS = new HashMap<String, OS400MultiCommandJob.Type>();

        static {
            // Runs after all constants exist, so values() is complete when the map is filled.
            for (OS400MultiCommandJob.Type c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Type(String value) {
            this.value = value;
        }

        /**
         * Returns the wire string, so the job's toString prints
         * "type=Job:OS400:Full:MultipleCommands".
         */
        @Override
        public String toString() {
            return this.value;
        }

        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Jackson uses this when reading "Type". Matching is exact and case-sensitive. Any other
         * string, including null (HashMap.get(null) returns null), throws IllegalArgumentException
         * carrying the rejected value, and reading that document fails.
         */
        @JsonCreator
        public static OS400MultiCommandJob.Type fromValue(String value) {
            OS400MultiCommandJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
