/*
 * Holds one job definition whose Type is preset to "Job:zOS:Member", for reading and writing JSON
 * with Jackson. It has three properties of its own (Type, MemberLibrary, TaskInformation),
 * inherits the rest from BaseZosJob, and keeps a catch-all map for keys that no property claims.
 * Jackson fills the object through the annotated setters and the any-setter, and writes it back
 * through the getters and the any-getter, leaving out nulls. Code that builds a job by hand chains
 * the with methods, each of which changes this instance and returns it. toString, hashCode and
 * equals each combine the parent's result with this class's four fields.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types.zos;

import com.zaldetra.ctmconvert.generated.json.models.base.DocumentationFile;
import com.zaldetra.ctmconvert.generated.json.models.base.EventDefinition;
import com.zaldetra.ctmconvert.generated.json.models.base.Variable;
import com.zaldetra.ctmconvert.generated.json.models.base.WhenScheduling;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.Rerun;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunIntervals;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunLimit;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunSpecificTimes;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.OutputHandling;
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
 * NON_NULL leaves any property that holds null out of the written JSON. The three listed keys are
 * written first, in this order, ahead of the other properties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "MemberLibrary",
    "TaskInformation"
})
public class ZosMemberJob extends BaseZosJob {

    // Starts as the only constant, so a freshly built job already writes "Type": "Job:zOS:Member".
    // Calling setType(null) removes the key from the output because of NON_NULL. This lookup
    // cannot throw, because the string matches the single constant exactly.
    @JsonProperty("Type")
    private ZosMemberJob.Type type = ZosMemberJob.Type.fromValue("Job:zOS:Member");
    @JsonProperty("MemberLibrary")
    private String memberLibrary;
    @JsonProperty("TaskInformation")
    private TaskInformation__1 taskInformation;
    // Receives every JSON key that no declared property here or in the parent matches, and writes
    // them back as top-level keys. It takes part in equals and hashCode, so two jobs with
    // identical known fields but different extra keys are unequal.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public ZosMemberJob.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(ZosMemberJob.Type type) {
        this.type = type;
    }

    // The with methods mutate this instance rather than copying it, then return it so calls can be
    // chained. withType(null) clears the Type key just as setType(null) does.
    public ZosMemberJob withType(ZosMemberJob.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("MemberLibrary")
    public String getMemberLibrary() {
        return memberLibrary;
    }

    @JsonProperty("MemberLibrary")
    public void setMemberLibrary(String memberLibrary) {
        this.memberLibrary = memberLibrary;
    }

    public ZosMemberJob withMemberLibrary(String memberLibrary) {
        this.memberLibrary = memberLibrary;
        return this;
    }

    @JsonProperty("TaskInformation")
    public TaskInformation__1 getTaskInformation() {
        return taskInformation;
    }

    @JsonProperty("TaskInformation")
    public void setTaskInformation(TaskInformation__1 taskInformation) {
        this.taskInformation = taskInformation;
    }

    public ZosMemberJob withTaskInformation(TaskInformation__1 taskInformation) {
        this.taskInformation = taskInformation;
        return this;
    }

    // Each of these overrides only narrows the return type: it runs the parent's method and
    // returns this as a ZosMemberJob. That lets a chain such as new
    // ZosMemberJob().withApplication("A").withMemberLibrary("LIB") compile even after an inherited
    // call. An inherited with method that has no override here leaves the chain typed as the
    // parent's return type.
    @Override
    public ZosMemberJob withRetroactiveOrder(Boolean retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public ZosMemberJob withSystemAffinity(String systemAffinity) {
        super.withSystemAffinity(systemAffinity);
        return this;
    }

    @Override
    public ZosMemberJob withSchedulingEnvironment(String schedulingEnvironment) {
        super.withSchedulingEnvironment(schedulingEnvironment);
        return this;
    }

    @Override
    public ZosMemberJob withOverridePath(String overridePath) {
        super.withOverridePath(overridePath);
        return this;
    }

    @Override
    public ZosMemberJob withControlDCategory(String controlDCategory) {
        super.withControlDCategory(controlDCategory);
        return this;
    }

    @Override
    public ZosMemberJob withPreventNCT2(String preventNCT2) {
        super.withPreventNCT2(preventNCT2);
        return this;
    }

    @Override
    public ZosMemberJob withRequestNJENode(String requestNJENode) {
        super.withRequestNJENode(requestNJENode);
        return this;
    }

    @Override
    public ZosMemberJob withSac(BaseZosJob.Sac sac) {
        super.withSac(sac);
        return this;
    }

    @Override
    public ZosMemberJob withOutputHandling(OutputHandling outputHandling) {
        super.withOutputHandling(outputHandling);
        return this;
    }

    // History, Archiving and MustEnd are used without import or qualification, so they must
    // resolve as types visible from this package or inherited from the parent. This method only
    // passes the value through.
    @Override
    public ZosMemberJob withHistory(History history) {
        super.withHistory(history);
        return this;
    }

    @Override
    public ZosMemberJob withArchiving(Archiving archiving) {
        super.withArchiving(archiving);
        return this;
    }

    @Override
    public ZosMemberJob withMustEnd(MustEnd mustEnd) {
        super.withMustEnd(mustEnd);
        return this;
    }

    @Override
    public ZosMemberJob withStatisticsCalendar(String statisticsCalendar) {
        super.withStatisticsCalendar(statisticsCalendar);
        return this;
    }

    @Override
    public ZosMemberJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public ZosMemberJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public ZosMemberJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public ZosMemberJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public ZosMemberJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public ZosMemberJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public ZosMemberJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public ZosMemberJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public ZosMemberJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public ZosMemberJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public ZosMemberJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public ZosMemberJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public ZosMemberJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public ZosMemberJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public ZosMemberJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public ZosMemberJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public ZosMemberJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public ZosMemberJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public ZosMemberJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public ZosMemberJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public ZosMemberJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public ZosMemberJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public ZosMemberJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public ZosMemberJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map, not a copy, so a caller that adds or removes entries changes both what
    // Jackson writes and what equals compares.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unmatched key while reading. A repeated key overwrites the
    // earlier value because HashMap.put replaces it, so the last occurrence wins.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public ZosMemberJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The header is the class name, '@' and the identity hash in hex. Two equal jobs therefore
        // still print different headers.
        sb.append(ZosMemberJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Remembers where the field text begins, so the code can tell later whether the parent
        // contributed anything.
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Splices in the parent's field list without the parent's own header, copying only
            // what lies between the first '[' and the last ']'. For a parent string
            // "Base@1f[application=A,priority=<null>]" this appends
            // "application=A,priority=<null>". If there is no such bracket pair, the whole parent
            // string is appended instead.
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // Adds a separator only when parent text was copied. If the parent string ends in "[]",
        // nothing is copied, the length stays at baseLength, and no leading comma appears.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        // Null fields print as "<null>". The enum prints its JSON string through its own toString,
        // giving type=Job:zOS:Member.
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("memberLibrary");
        sb.append('=');
        sb.append(((this.memberLibrary == null)?"<null>":this.memberLibrary));
        sb.append(',');
        sb.append("taskInformation");
        sb.append('=');
        sb.append(((this.taskInformation == null)?"<null>":this.taskInformation));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field append ends with a comma, so this step turns that last comma into the
        // closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds each field with a multiplier of 31, counting nulls as 0, and mixes in the parent's
        // hash last. An enum's hashCode is identity based, so results can differ between JVM runs
        // and should not be persisted.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.memberLibrary == null)? 0 :this.memberLibrary.hashCode()));
        result = ((result* 31)+((this.taskInformation == null)? 0 :this.taskInformation.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Shortcut for the same instance. The instanceof test after it also rejects null.
        if (other == this) {
            return true;
        }
        if (!(other instanceof ZosMemberJob)) {
            return false;
        }
        ZosMemberJob rhs = ((ZosMemberJob) other);
        // Parent state must match first, then each field is compared null-safely. Identical
        // references, including both null, match; otherwise this side must be non-null and equal.
        // The extra-key maps compare by their entries, so insertion order never matters.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.memberLibrary == rhs.memberLibrary)||((this.memberLibrary!= null)&&this.memberLibrary.equals(rhs.memberLibrary)))
                &&((this.taskInformation == rhs.taskInformation)||((this.taskInformation!= null)&&this.taskInformation.equals(rhs.taskInformation)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Enum with a single constant. Its JSON form is the string "Job:zOS:Member", not the constant
    // name, because of @JsonValue and @JsonCreator below.
    public static enum Type {

        JOB_Z_OS_MEMBER("Job:zOS:Member");
        private final String value;
        /**
         * This lookup from string to constant is filled once by the static block after all
         * constants exist. The constructor never reads it, so filling it afterwards works.
         */
        private final static Map<String, ZosMemberJob.Type> CONSTANTS = new HashMap<String, ZosMemberJob.Type>();

        static {
            for (ZosMemberJob.Type c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Type(String value) {
            this.value = value;
        }

        /**
         * Returns the JSON string, so concatenation and the enclosing toString show
         * "Job:zOS:Member" rather than JOB_Z_OS_MEMBER.
         */
        @Override
        public String toString() {
            return this.value;
        }

        @JsonValue
        public String value() {
            return this.value;
        }

        @JsonCreator
        public static ZosMemberJob.Type fromValue(String value) {
            ZosMemberJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
