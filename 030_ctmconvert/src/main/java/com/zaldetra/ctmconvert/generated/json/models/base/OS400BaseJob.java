/*
 * A job model that adds an optional OS400 special environment to the fields held by BaseJob. Every
 * with* override calls the superclass setter and returns this object typed as OS400BaseJob, so a
 * fluent chain keeps the subtype and can still reach withSpecialEnvironment. JSON keys that match
 * no declared property are collected into additionalProperties on read and written back out on
 * write. equals, hashCode and toString combine the superclass state with the two fields declared
 * here.
 */
package com.zaldetra.ctmconvert.generated.json.models.base;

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
 * Null fields are left out of the JSON. An unset specialEnvironment produces no
 * "SpecialEnvironment" key rather than a null value.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "SpecialEnvironment"
})
public class OS400BaseJob extends BaseJob {

    // Read and written as the enum's string form, for example "QShell" for Q_SHELL, and not as the
    // constant name.
    @JsonProperty("SpecialEnvironment")
    private OS400BaseJob.SpecialEnvironment specialEnvironment;
    // The map starts out empty rather than null, so put never fails. It is ignored as a property
    // so that its entries appear as top-level JSON keys through the any-getter, not under a key
    // named additionalProperties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("SpecialEnvironment")
    public OS400BaseJob.SpecialEnvironment getSpecialEnvironment() {
        return specialEnvironment;
    }

    @JsonProperty("SpecialEnvironment")
    public void setSpecialEnvironment(OS400BaseJob.SpecialEnvironment specialEnvironment) {
        this.specialEnvironment = specialEnvironment;
    }

    // Changes this instance and returns the same instance, so calls can be chained.
    public OS400BaseJob withSpecialEnvironment(OS400BaseJob.SpecialEnvironment specialEnvironment) {
        this.specialEnvironment = specialEnvironment;
        return this;
    }

    // The covariant return type is the pattern for all the overrides below. Without them, a chain
    // such as withName(...).withSpecialEnvironment(...) would be typed as BaseJob and would not
    // compile without a cast.
    @Override
    public OS400BaseJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public OS400BaseJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public OS400BaseJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public OS400BaseJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public OS400BaseJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public OS400BaseJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public OS400BaseJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public OS400BaseJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public OS400BaseJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public OS400BaseJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public OS400BaseJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public OS400BaseJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public OS400BaseJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public OS400BaseJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public OS400BaseJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public OS400BaseJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public OS400BaseJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public OS400BaseJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public OS400BaseJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public OS400BaseJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public OS400BaseJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public OS400BaseJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public OS400BaseJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public OS400BaseJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public OS400BaseJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public OS400BaseJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public OS400BaseJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public OS400BaseJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public OS400BaseJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public OS400BaseJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map, not a copy. Changes made by a caller alter what is serialized and what
    // equals compares.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each JSON key it cannot map to a known property. A repeated key
    // overwrites the earlier value through HashMap.put.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public OS400BaseJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The header uses the identity hash, so two objects that are equal still print different
        // headers.
        sb.append(OS400BaseJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        // The superclass string is expected in the same "class@hash[fields]" form. Only the part
        // between its first '[' and last ']' is kept, so "X@1a[name=J1]" contributes "name=J1". If
        // no such pair of brackets exists, the whole string is appended.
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
        // A separating comma is added only when the superclass text added something after the
        // opening '['.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("specialEnvironment");
        sb.append('=');
        sb.append(((this.specialEnvironment == null)?"<null>":this.specialEnvironment));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        // Each field is followed by a comma. The final comma is then replaced by the closing
        // bracket instead of a further ']' being appended.
        sb.append(',');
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
        // Each step multiplies the running value by 31 and adds the next hash, with a null field
        // adding 0. The superclass hash is folded in last. The same fields are used here and in
        // equals, so objects that are equal also have equal hashes.
        result = ((result* 31)+((this.specialEnvironment == null)? 0 :this.specialEnvironment.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Because this is an instanceof test, the other object may be a subclass of OS400BaseJob.
        if (!(other instanceof OS400BaseJob)) {
            return false;
        }
        OS400BaseJob rhs = ((OS400BaseJob) other);
        // The superclass fields are compared first. Each field here is then equal if both
        // references are the same, which covers both being null, or if a non-null value equals the
        // other.
        return super.equals(rhs)
                &&((this.specialEnvironment == rhs.specialEnvironment)||((this.specialEnvironment!= null)&&this.specialEnvironment.equals(rhs.specialEnvironment)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // The constant names differ from their JSON strings: Q_SHELL is written as "QShell" and S_38
    // as "S38".
    public static enum SpecialEnvironment {

        Q_SHELL("QShell"),
        S_38("S38");
        private final String value;
        /**
         * Filled in the static block after all constants exist. Lookups are exact and
         * case-sensitive, so "qshell" is not found.
         */
        private final static Map<String, OS400BaseJob.SpecialEnvironment> CONSTANTS = new HashMap<String, OS400BaseJob.SpecialEnvironment>();

        static {
            for (OS400BaseJob.SpecialEnvironment c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private SpecialEnvironment(String value) {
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
        public static OS400BaseJob.SpecialEnvironment fromValue(String value) {
            // Any string other than "QShell" or "S38", including null, is not found and throws
            // IllegalArgumentException. Jackson reports that exception as a failure to read the
            // job.
            OS400BaseJob.SpecialEnvironment constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
