/*
 * Models a zOS job whose JCL is carried inline as a string, on top of the shared fields of
 * BaseZosJob, for Jackson JSON binding. Type always starts out as its single enum constant, so
 * every instance writes "Type" unless it is set to null. Each with-method inherited from
 * BaseZosJob is overridden to call the parent and return this as a ZosJclJob, so a fluent chain
 * keeps access to withJcl and withTaskInformation at any point. toString, hashCode and equals each
 * combine the parent's result with this class's four fields. Type is read and written through the
 * nested enum's string value.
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
 * The order list names only this class's three keys. NON_NULL removes any of them that are null,
 * including Type if setType(null) was called.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "JCL",
    "TaskInformation"
})
public class ZosJclJob extends BaseZosJob {

    // Filled from the enum's single constant when the instance is created, so a job built in code
    // writes "Type":"Job:zOS:InStreamJCL" without any explicit set. Input with a different Type
    // string fails in fromValue.
    @JsonProperty("Type")
    private ZosJclJob.Type type = ZosJclJob.Type.fromValue("Job:zOS:InStreamJCL");
    @JsonProperty("JCL")
    private String jcl;
    @JsonProperty("TaskInformation")
    private TaskInformation taskInformation;
    // Keeps unknown keys that Jackson hands to this class's any-setter. It is never reassigned, so
    // it is never null.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public ZosJclJob.Type getType() {
        return type;
    }

    // Passing null is allowed here, and it then drops Type from the output because of NON_NULL.
    @JsonProperty("Type")
    public void setType(ZosJclJob.Type type) {
        this.type = type;
    }

    public ZosJclJob withType(ZosJclJob.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("JCL")
    public String getJcl() {
        return jcl;
    }

    @JsonProperty("JCL")
    public void setJcl(String jcl) {
        this.jcl = jcl;
    }

    public ZosJclJob withJcl(String jcl) {
        this.jcl = jcl;
        return this;
    }

    @JsonProperty("TaskInformation")
    public TaskInformation getTaskInformation() {
        return taskInformation;
    }

    @JsonProperty("TaskInformation")
    public void setTaskInformation(TaskInformation taskInformation) {
        this.taskInformation = taskInformation;
    }

    // Stores the given object itself, so later changes to that TaskInformation show up in this
    // job.
    public ZosJclJob withTaskInformation(TaskInformation taskInformation) {
        this.taskInformation = taskInformation;
        return this;
    }

    // Narrowing the return type to ZosJclJob lets withRetroactiveOrder(true).withJcl(...) compile.
    // The parent call does the actual store, and this pattern repeats for every override down to
    // withResources.
    @Override
    public ZosJclJob withRetroactiveOrder(Boolean retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public ZosJclJob withSystemAffinity(String systemAffinity) {
        super.withSystemAffinity(systemAffinity);
        return this;
    }

    @Override
    public ZosJclJob withSchedulingEnvironment(String schedulingEnvironment) {
        super.withSchedulingEnvironment(schedulingEnvironment);
        return this;
    }

    @Override
    public ZosJclJob withOverridePath(String overridePath) {
        super.withOverridePath(overridePath);
        return this;
    }

    @Override
    public ZosJclJob withControlDCategory(String controlDCategory) {
        super.withControlDCategory(controlDCategory);
        return this;
    }

    @Override
    public ZosJclJob withPreventNCT2(String preventNCT2) {
        super.withPreventNCT2(preventNCT2);
        return this;
    }

    @Override
    public ZosJclJob withRequestNJENode(String requestNJENode) {
        super.withRequestNJENode(requestNJENode);
        return this;
    }

    @Override
    public ZosJclJob withSac(BaseZosJob.Sac sac) {
        super.withSac(sac);
        return this;
    }

    @Override
    public ZosJclJob withOutputHandling(OutputHandling outputHandling) {
        super.withOutputHandling(outputHandling);
        return this;
    }

    // History and Archiving are referred to without an import, so they resolve to types in this
    // same package.
    @Override
    public ZosJclJob withHistory(History history) {
        super.withHistory(history);
        return this;
    }

    @Override
    public ZosJclJob withArchiving(Archiving archiving) {
        super.withArchiving(archiving);
        return this;
    }

    @Override
    public ZosJclJob withMustEnd(MustEnd mustEnd) {
        super.withMustEnd(mustEnd);
        return this;
    }

    @Override
    public ZosJclJob withStatisticsCalendar(String statisticsCalendar) {
        super.withStatisticsCalendar(statisticsCalendar);
        return this;
    }

    @Override
    public ZosJclJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public ZosJclJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public ZosJclJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public ZosJclJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public ZosJclJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public ZosJclJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public ZosJclJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public ZosJclJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public ZosJclJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public ZosJclJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public ZosJclJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public ZosJclJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public ZosJclJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public ZosJclJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public ZosJclJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public ZosJclJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public ZosJclJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    // The list goes to the parent as given, with no copy made here.
    @Override
    public ZosJclJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public ZosJclJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public ZosJclJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public ZosJclJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public ZosJclJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public ZosJclJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    // Resources are typed as a plain list of Object, so this method does no element type checking.
    @Override
    public ZosJclJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns this class's live map. Jackson writes its entries as top-level keys of the job
        // object.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public ZosJclJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ZosJclJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Records where the "ClassName@hex[" prefix ends, so the code can tell below whether the
        // parent added any text.
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Takes the text between the parent's first '[' and last ']'. From
            // "Base@1f[application=A,description=<null>]" it appends
            // "application=A,description=<null>". If either bracket is missing, the whole parent
            // string is appended instead.
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // Adds a separator only when the parent added something. For a parent string "Base@1f[]"
        // the extracted slice is empty, the length is unchanged, and no leading comma appears.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("jcl");
        sb.append('=');
        sb.append(((this.jcl == null)?"<null>":this.jcl));
        sb.append(',');
        sb.append("taskInformation");
        sb.append('=');
        sb.append(((this.taskInformation == null)?"<null>":this.taskInformation));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The last field always leaves a comma, which becomes the closing ']' of the combined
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
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.jcl == null)? 0 :this.jcl.hashCode()));
        result = ((result* 31)+((this.taskInformation == null)? 0 :this.taskInformation.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        // The parent's hash is folded in last, after this class's four fields, so two jobs with
        // equal local fields still differ when their inherited fields differ.
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ZosJclJob)) {
            return false;
        }
        ZosJclJob rhs = ((ZosJclJob) other);
        // super.equals runs first and short-circuits, so local fields are compared only if the
        // inherited state matches. type is compared with equals, which for an enum is identity.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.jcl == rhs.jcl)||((this.jcl!= null)&&this.jcl.equals(rhs.jcl)))
                &&((this.taskInformation == rhs.taskInformation)||((this.taskInformation!= null)&&this.taskInformation.equals(rhs.taskInformation)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // An enum with a single constant that maps the string "Job:zOS:InStreamJCL" to and from a Java
    // value. CONSTANTS gives reverse lookup from the string.
    public static enum Type {

        JOB_Z_OS_IN_STREAM_JCL("Job:zOS:InStreamJCL");
        private final String value;
        private final static Map<String, ZosJclJob.Type> CONSTANTS = new HashMap<String, ZosJclJob.Type>();

        static {
            // Runs once when the class is initialised and indexes every constant by its string, so
            // fromValue works without scanning values().
            for (ZosJclJob.Type c: values()) {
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
         * JsonValue makes Jackson write the constant as its bare string instead of the constant's
         * name.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Jackson calls this to turn the JSON string into a constant. The field initialiser above
         * also calls it.
         */
        @JsonCreator
        public static ZosJclJob.Type fromValue(String value) {
            ZosJclJob.Type constant = CONSTANTS.get(value);
            // Any string other than the single known value, including null, has no entry, so this
            // throws IllegalArgumentException with the input as its message. Reading a JSON
            // document with another Type string therefore fails here.
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
