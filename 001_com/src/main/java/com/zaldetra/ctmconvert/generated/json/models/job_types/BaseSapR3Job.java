/*
 * Models an SAP R3 job as a Jackson-bound bean that adds eleven SAP-specific JSON keys to the
 * fields inherited from BaseOsJob. Jackson reads and writes each key through its annotated getter
 * and setter pair. Keys it does not recognise go into a per-instance map through the any-setter
 * and are written back out beside the known keys through the any-getter. The builder-style with
 * methods change the instance in place and return it, and the overridden parent with methods
 * narrow their return type so one chain can mix inherited and SAP settings. Two nested enums
 * convert between fixed JSON strings and constants, and equals, hashCode and toString each combine
 * the parent's result with the same twelve local fields.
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
import java.util.Objects;

/**
 * NON_NULL leaves every property whose value is null out of the output, so an unset field produces
 * no key rather than a JSON null; the order list fixes the sequence in which these eleven keys are
 * written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "ConnectionProfile",
        "SapJobName",
        "Exec",
        "Target",
        "StartCondition",
        "CopyFromStep",
        "AfterEvent",
        "AfterEventParameters",
        "RerunFromPointOfFailure",
        "DetectSpawnedJob",
        "PostJobAction"
})
public class BaseSapR3Job extends BaseOsJob {

    // Each field carries its JSON key directly, so the field, getter and setter agree on one name;
    // the capitalised key differs from the Java name, so renaming the key changes the wire format
    // while renaming the field does not.
    @JsonProperty("ConnectionProfile")
    private String connectionProfile;
    @JsonProperty("SapJobName")
    private String sapJobName;
    // Holds one of the two Exec constants; an unknown string in the input fails while the JSON is
    // being read, not later when the value is used.
    @JsonProperty("Exec")
    private BaseSapR3Job.Exec exec;
    @JsonProperty("Target")
    private String target;
    @JsonProperty("StartCondition")
    private BaseSapR3Job.StartCondition startCondition;
    @JsonProperty("CopyFromStep")
    private String copyFromStep;
    @JsonProperty("AfterEvent")
    private String afterEvent;
    @JsonProperty("AfterEventParameters")
    private String afterEventParameters;
    // Boxed so three states exist: absent (null, and then omitted on output), true and false.
    @JsonProperty("RerunFromPointOfFailure")
    private Boolean rerunFromPointOfFailure;
    @JsonProperty("DetectSpawnedJob")
    private DetectSpawnedJob detectSpawnedJob;
    @JsonProperty("PostJobAction")
    private PostJobAction postJobAction;
    // Collects every JSON key not mapped to a field; @JsonIgnore keeps the map from appearing as a
    // nested property, since it is exposed flattened through the any-getter instead. Being a
    // HashMap, it keeps no insertion order, so extra keys may be written in a different order than
    // they were read.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("ConnectionProfile")
    public String getConnectionProfile() {
        return connectionProfile;
    }

    @JsonProperty("ConnectionProfile")
    public void setConnectionProfile(String connectionProfile) {
        this.connectionProfile = connectionProfile;
    }

    // Sets the field on this same object and returns it so calls can be chained; no copy is made,
    // and the value is stored as given, including null.
    public BaseSapR3Job withConnectionProfile(String connectionProfile) {
        this.connectionProfile = connectionProfile;
        return this;
    }

    @JsonProperty("SapJobName")
    public String getSapJobName() {
        return sapJobName;
    }

    @JsonProperty("SapJobName")
    public void setSapJobName(String sapJobName) {
        this.sapJobName = sapJobName;
    }

    public BaseSapR3Job withSapJobName(String sapJobName) {
        this.sapJobName = sapJobName;
        return this;
    }

    @JsonProperty("Exec")
    public BaseSapR3Job.Exec getExec() {
        return exec;
    }

    @JsonProperty("Exec")
    public void setExec(BaseSapR3Job.Exec exec) {
        this.exec = exec;
    }

    public BaseSapR3Job withExec(BaseSapR3Job.Exec exec) {
        this.exec = exec;
        return this;
    }

    @JsonProperty("Target")
    public String getTarget() {
        return target;
    }

    @JsonProperty("Target")
    public void setTarget(String target) {
        this.target = target;
    }

    public BaseSapR3Job withTarget(String target) {
        this.target = target;
        return this;
    }

    @JsonProperty("StartCondition")
    public BaseSapR3Job.StartCondition getStartCondition() {
        return startCondition;
    }

    @JsonProperty("StartCondition")
    public void setStartCondition(BaseSapR3Job.StartCondition startCondition) {
        this.startCondition = startCondition;
    }

    public BaseSapR3Job withStartCondition(BaseSapR3Job.StartCondition startCondition) {
        this.startCondition = startCondition;
        return this;
    }

    @JsonProperty("CopyFromStep")
    public String getCopyFromStep() {
        return copyFromStep;
    }

    @JsonProperty("CopyFromStep")
    public void setCopyFromStep(String copyFromStep) {
        this.copyFromStep = copyFromStep;
    }

    public BaseSapR3Job withCopyFromStep(String copyFromStep) {
        this.copyFromStep = copyFromStep;
        return this;
    }

    @JsonProperty("AfterEvent")
    public String getAfterEvent() {
        return afterEvent;
    }

    @JsonProperty("AfterEvent")
    public void setAfterEvent(String afterEvent) {
        this.afterEvent = afterEvent;
    }

    public BaseSapR3Job withAfterEvent(String afterEvent) {
        this.afterEvent = afterEvent;
        return this;
    }

    @JsonProperty("AfterEventParameters")
    public String getAfterEventParameters() {
        return afterEventParameters;
    }

    @JsonProperty("AfterEventParameters")
    public void setAfterEventParameters(String afterEventParameters) {
        this.afterEventParameters = afterEventParameters;
    }

    public BaseSapR3Job withAfterEventParameters(String afterEventParameters) {
        this.afterEventParameters = afterEventParameters;
        return this;
    }

    @JsonProperty("RerunFromPointOfFailure")
    public Boolean getRerunFromPointOfFailure() {
        return rerunFromPointOfFailure;
    }

    @JsonProperty("RerunFromPointOfFailure")
    public void setRerunFromPointOfFailure(Boolean rerunFromPointOfFailure) {
        this.rerunFromPointOfFailure = rerunFromPointOfFailure;
    }

    public BaseSapR3Job withRerunFromPointOfFailure(Boolean rerunFromPointOfFailure) {
        this.rerunFromPointOfFailure = rerunFromPointOfFailure;
        return this;
    }

    @JsonProperty("DetectSpawnedJob")
    public DetectSpawnedJob getDetectSpawnedJob() {
        return detectSpawnedJob;
    }

    @JsonProperty("DetectSpawnedJob")
    public void setDetectSpawnedJob(DetectSpawnedJob detectSpawnedJob) {
        this.detectSpawnedJob = detectSpawnedJob;
    }

    public BaseSapR3Job withDetectSpawnedJob(DetectSpawnedJob detectSpawnedJob) {
        this.detectSpawnedJob = detectSpawnedJob;
        return this;
    }

    @JsonProperty("PostJobAction")
    public PostJobAction getPostJobAction() {
        return postJobAction;
    }

    @JsonProperty("PostJobAction")
    public void setPostJobAction(PostJobAction postJobAction) {
        this.postJobAction = postJobAction;
    }

    public BaseSapR3Job withPostJobAction(PostJobAction postJobAction) {
        this.postJobAction = postJobAction;
        return this;
    }


    // Delegates to the parent, ignores its return value and returns this typed as BaseSapR3Job, so
    // a chain such as withName(...).withSapJobName(...) still compiles; every override below
    // follows the same pattern and stores nothing itself.
    @Override
    public BaseSapR3Job withPreCommand(String preCommand) {
        super.withPreCommand(preCommand);
        return this;
    }

    @Override
    public BaseSapR3Job withPostCommand(String postCommand) {
        super.withPostCommand(postCommand);
        return this;
    }

    @Override
    public BaseSapR3Job withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public BaseSapR3Job withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public BaseSapR3Job withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public BaseSapR3Job withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public BaseSapR3Job withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public BaseSapR3Job withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public BaseSapR3Job withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public BaseSapR3Job withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public BaseSapR3Job withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public BaseSapR3Job withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public BaseSapR3Job withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public BaseSapR3Job withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public BaseSapR3Job withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public BaseSapR3Job withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public BaseSapR3Job withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public BaseSapR3Job withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public BaseSapR3Job withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public BaseSapR3Job withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public BaseSapR3Job withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public BaseSapR3Job withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public BaseSapR3Job withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public BaseSapR3Job withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public BaseSapR3Job withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public BaseSapR3Job withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public BaseSapR3Job withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public BaseSapR3Job withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public BaseSapR3Job withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public BaseSapR3Job withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public BaseSapR3Job withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Jackson writes each entry of this map as a top-level key beside the declared properties; the
    // live map is returned, so a caller's changes to it alter later output, equals and hashCode.
    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each unrecognised key while reading; a repeated key replaces the
    // earlier value, and a null value is stored as an entry.
    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Fluent form of setAdditionalProperty, with the same overwrite-on-duplicate behaviour.
    @Override
    public BaseSapR3Job withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Produces ClassName@hexIdentity[field=value,...], splicing in the parent's field list so that
    // one pair of brackets holds inherited and local fields.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // identityHashCode ignores the overridden hashCode, so the hex tag tells instances apart
        // even when they are equal.
        sb.append(BaseSapR3Job.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Remembers where the bracket content starts so the code can tell later whether the parent
        // added anything.
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString != null) {
            // Takes only the text between the parent's first '[' and last ']'. For a parent string
            // such as x.BaseOsJob@1f[name=J1,host=h1], this appends name=J1,host=h1; a parent
            // string without a valid bracket pair is appended whole.
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0) && (contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // Adds a separator only when the parent contributed text, so an empty parent list does not
        // leave a leading comma.
        if (sb.length() > baseLength) {
            sb.append(',');
        }
        sb.append("connectionProfile");
        sb.append('=');
        // Null fields print as <null>; non-null values use their own toString, so the enums show
        // their JSON text, for example Server.
        sb.append(((this.connectionProfile == null) ? "<null>" : this.connectionProfile));
        sb.append(',');
        sb.append("sapJobName");
        sb.append('=');
        sb.append(((this.sapJobName == null) ? "<null>" : this.sapJobName));
        sb.append(',');
        sb.append("exec");
        sb.append('=');
        sb.append(((this.exec == null) ? "<null>" : this.exec));
        sb.append(',');
        sb.append("target");
        sb.append('=');
        sb.append(((this.target == null) ? "<null>" : this.target));
        sb.append(',');
        sb.append("startCondition");
        sb.append('=');
        sb.append(((this.startCondition == null) ? "<null>" : this.startCondition));
        sb.append(',');
        sb.append("copyFromStep");
        sb.append('=');
        sb.append(((this.copyFromStep == null) ? "<null>" : this.copyFromStep));
        sb.append(',');
        sb.append("afterEvent");
        sb.append('=');
        sb.append(((this.afterEvent == null) ? "<null>" : this.afterEvent));
        sb.append(',');
        sb.append("afterEventParameters");
        sb.append('=');
        sb.append(((this.afterEventParameters == null) ? "<null>" : this.afterEventParameters));
        sb.append(',');
        sb.append("rerunFromPointOfFailure");
        sb.append('=');
        sb.append(((this.rerunFromPointOfFailure == null) ? "<null>" : this.rerunFromPointOfFailure));
        sb.append(',');
        sb.append("detectSpawnedJob");
        sb.append('=');
        sb.append(((this.detectSpawnedJob == null) ? "<null>" : this.detectSpawnedJob));
        sb.append(',');
        sb.append("postJobAction");
        sb.append('=');
        sb.append(((this.postJobAction == null) ? "<null>" : this.postJobAction));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null) ? "<null>" : this.additionalProperties));
        sb.append(',');
        // Every field above ends with a comma, and the last one is turned into the closing
        // bracket; for the example above, the result ends with ...,additionalProperties={}].
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    // Folds the twelve local fields into a running value, multiplying by 31 before each addition,
    // then folds in the parent hash last. The fields used here must stay the same as those
    // compared in equals, or equal objects could hash differently.
    @Override
    public int hashCode() {
        int result = 1;
        // A null field contributes 0; starting from 1, a null afterEventParameters gives 1*31+0 =
        // 31 after this step, and int overflow in later steps simply wraps around.
        result = ((result * 31) + ((this.afterEventParameters == null) ? 0 : this.afterEventParameters.hashCode()));
        result = ((result * 31) + ((this.startCondition == null) ? 0 : this.startCondition.hashCode()));
        result = ((result * 31) + ((this.connectionProfile == null) ? 0 : this.connectionProfile.hashCode()));
        result = ((result * 31) + ((this.sapJobName == null) ? 0 : this.sapJobName.hashCode()));
        result = ((result * 31) + ((this.copyFromStep == null) ? 0 : this.copyFromStep.hashCode()));
        result = ((result * 31) + ((this.additionalProperties == null) ? 0 : this.additionalProperties.hashCode()));
        result = ((result * 31) + ((this.rerunFromPointOfFailure == null) ? 0 : this.rerunFromPointOfFailure.hashCode()));
        result = ((result * 31) + ((this.detectSpawnedJob == null) ? 0 : this.detectSpawnedJob.hashCode()));
        result = ((result * 31) + ((this.postJobAction == null) ? 0 : this.postJobAction.hashCode()));
        result = ((result * 31) + ((this.exec == null) ? 0 : this.exec.hashCode()));
        result = ((result * 31) + ((this.target == null) ? 0 : this.target.hashCode()));
        result = ((result * 31) + ((this.afterEvent == null) ? 0 : this.afterEvent.hashCode()));
        // Including the parent hash keeps hashCode consistent with equals, which also requires
        // super.equals to hold.
        result = ((result * 31) + super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal without any field being compared.
        if (other == this) {
            return true;
        }
        // The pattern match rejects null and other types and binds rhs in one step; instances of
        // subclasses also pass this check.
        if (!(other instanceof BaseSapR3Job rhs)) {
            return false;
        }
        // The parent's fields are compared first, and the && chain stops at the first difference;
        // Objects.equals treats two nulls as equal.
        return super.equals(rhs) && (((((((((((((Objects.equals(this.afterEventParameters, rhs.afterEventParameters))
                && (Objects.equals(this.startCondition, rhs.startCondition)))
                && (Objects.equals(this.connectionProfile, rhs.connectionProfile)))
                && (Objects.equals(this.sapJobName, rhs.sapJobName)))
                && (Objects.equals(this.copyFromStep, rhs.copyFromStep)))
                && (Objects.equals(this.additionalProperties, rhs.additionalProperties)))
                && (Objects.equals(this.rerunFromPointOfFailure, rhs.rerunFromPointOfFailure)))
                && (Objects.equals(this.detectSpawnedJob, rhs.detectSpawnedJob))) && (Objects.equals(this.postJobAction, rhs.postJobAction))) && (Objects.equals(this.exec, rhs.exec))) && (Objects.equals(this.target, rhs.target))) && (Objects.equals(this.afterEvent, rhs.afterEvent))));
    }

    // Maps the two accepted JSON strings for Exec to constants; matching is exact and
    // case-sensitive, so "server" is rejected.
    public enum Exec {

        SERVER("Server"),
        GROUP("Group");
        /**
         * Lookup table from JSON text to constant, filled once when the enum class initialises. It
         * is declared before the static block so that the block fills the map this initializer
         * created, instead of a later initializer replacing it.
         */
        private static final Map<String, BaseSapR3Job.Exec> CONSTANTS = new HashMap<>();

        static {
            // values() is already populated here because enum constants are created before the
            // other static initializers run.
            for (BaseSapR3Job.Exec c : values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private final String value;

        Exec(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Jackson writes the constant as this text rather than its Java name, so SERVER is written
         * as "Server".
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Jackson calls this when reading; a string not in CONSTANTS finds no entry and throws
         * IllegalArgumentException carrying the rejected text, which makes the read fail. A null
         * argument likewise finds no entry and throws.
         */
        @JsonCreator
        public static BaseSapR3Job.Exec fromValue(String value) {
            BaseSapR3Job.Exec constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Follows the same table-and-creator pattern as Exec; a new constant needs only its own entry,
    // since the static block registers every value, but its string must be unique or it overwrites
    // another constant's entry in CONSTANTS.
    public enum StartCondition {

        AFTER_EVENT("AfterEvent"),
        ASAP("ASAP"),
        IMMEDIATE("Immediate");
        private static final Map<String, BaseSapR3Job.StartCondition> CONSTANTS = new HashMap<>();

        static {
            for (BaseSapR3Job.StartCondition c : values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private final String value;

        StartCondition(String value) {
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
         * Reading "Immediate" returns IMMEDIATE, while "IMMEDIATE" or "immediate" finds no entry
         * and throws.
         */
        @JsonCreator
        public static BaseSapR3Job.StartCondition fromValue(String value) {
            BaseSapR3Job.StartCondition constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
