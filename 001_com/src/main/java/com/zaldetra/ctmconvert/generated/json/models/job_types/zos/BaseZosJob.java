/*
 * Maps one JSON job object to a Java bean: eleven job-level keys declared here plus everything
 * inherited from ZosJobProperties, with any unrecognised keys kept in a map so they survive a read
 * and write. Jackson reads and writes through the annotated getters and setters. The fluent
 * with-methods change this same object and return it so calls can be chained. The inherited
 * with-methods are overridden only to return BaseZosJob, which keeps a chain typed as this class.
 * toString, hashCode and equals each combine this class's fields with the superclass result, and
 * the nested Sac enum converts between constants and their JSON strings.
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
 * NON_NULL drops any property whose value is null when writing, so an unset field produces no key
 * at all rather than an explicit null. The order list fixes the sequence in which these eleven
 * keys are written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "RetroactiveOrder",
    "SystemAffinity",
    "SchedulingEnvironment",
    "OverridePath",
    "ControlDCategory",
    "PreventNCT2",
    "RequestNJENode",
    "SAC",
    "OutputHandling",
    "History",
    "Archiving"
})
public class BaseZosJob
    extends ZosJobProperties
{

    // Boolean is boxed so null can mean "not specified" and be left out of the output, which is
    // distinct from an explicit false.
    @JsonProperty("RetroactiveOrder")
    private Boolean retroactiveOrder;
    @JsonProperty("SystemAffinity")
    private String systemAffinity;
    @JsonProperty("SchedulingEnvironment")
    private String schedulingEnvironment;
    @JsonProperty("OverridePath")
    private String overridePath;
    @JsonProperty("ControlDCategory")
    private String controlDCategory;
    @JsonProperty("PreventNCT2")
    private String preventNCT2;
    @JsonProperty("RequestNJENode")
    private String requestNJENode;
    // The SAC key is read through Sac.fromValue, so any string other than the four accepted
    // spellings makes deserialization fail.
    @JsonProperty("SAC")
    private BaseZosJob.Sac sac;
    @JsonProperty("OutputHandling")
    private OutputHandling outputHandling;
    @JsonProperty("History")
    private History history;
    @JsonProperty("Archiving")
    private Archiving archiving;
    // JsonIgnore keeps the map itself from being written as a key named additionalProperties. Its
    // entries are flattened into the job object through the any-getter instead. The map is created
    // with the object and never reassigned in this class, so it is not null here.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("RetroactiveOrder")
    public Boolean getRetroactiveOrder() {
        return retroactiveOrder;
    }

    @JsonProperty("RetroactiveOrder")
    public void setRetroactiveOrder(Boolean retroactiveOrder) {
        this.retroactiveOrder = retroactiveOrder;
    }

    // Mutates and returns this object rather than a copy, so two chains started from the same
    // instance affect each other.
    public BaseZosJob withRetroactiveOrder(Boolean retroactiveOrder) {
        this.retroactiveOrder = retroactiveOrder;
        return this;
    }

    @JsonProperty("SystemAffinity")
    public String getSystemAffinity() {
        return systemAffinity;
    }

    @JsonProperty("SystemAffinity")
    public void setSystemAffinity(String systemAffinity) {
        this.systemAffinity = systemAffinity;
    }

    public BaseZosJob withSystemAffinity(String systemAffinity) {
        this.systemAffinity = systemAffinity;
        return this;
    }

    @JsonProperty("SchedulingEnvironment")
    public String getSchedulingEnvironment() {
        return schedulingEnvironment;
    }

    @JsonProperty("SchedulingEnvironment")
    public void setSchedulingEnvironment(String schedulingEnvironment) {
        this.schedulingEnvironment = schedulingEnvironment;
    }

    public BaseZosJob withSchedulingEnvironment(String schedulingEnvironment) {
        this.schedulingEnvironment = schedulingEnvironment;
        return this;
    }

    @JsonProperty("OverridePath")
    public String getOverridePath() {
        return overridePath;
    }

    @JsonProperty("OverridePath")
    public void setOverridePath(String overridePath) {
        this.overridePath = overridePath;
    }

    public BaseZosJob withOverridePath(String overridePath) {
        this.overridePath = overridePath;
        return this;
    }

    @JsonProperty("ControlDCategory")
    public String getControlDCategory() {
        return controlDCategory;
    }

    @JsonProperty("ControlDCategory")
    public void setControlDCategory(String controlDCategory) {
        this.controlDCategory = controlDCategory;
    }

    public BaseZosJob withControlDCategory(String controlDCategory) {
        this.controlDCategory = controlDCategory;
        return this;
    }

    @JsonProperty("PreventNCT2")
    public String getPreventNCT2() {
        return preventNCT2;
    }

    @JsonProperty("PreventNCT2")
    public void setPreventNCT2(String preventNCT2) {
        this.preventNCT2 = preventNCT2;
    }

    public BaseZosJob withPreventNCT2(String preventNCT2) {
        this.preventNCT2 = preventNCT2;
        return this;
    }

    @JsonProperty("RequestNJENode")
    public String getRequestNJENode() {
        return requestNJENode;
    }

    @JsonProperty("RequestNJENode")
    public void setRequestNJENode(String requestNJENode) {
        this.requestNJENode = requestNJENode;
    }

    public BaseZosJob withRequestNJENode(String requestNJENode) {
        this.requestNJENode = requestNJENode;
        return this;
    }

    // Holds the enum constant, not its text; the JSON string comes from Sac.value().
    @JsonProperty("SAC")
    public BaseZosJob.Sac getSac() {
        return sac;
    }

    @JsonProperty("SAC")
    public void setSac(BaseZosJob.Sac sac) {
        this.sac = sac;
    }

    public BaseZosJob withSac(BaseZosJob.Sac sac) {
        this.sac = sac;
        return this;
    }

    @JsonProperty("OutputHandling")
    public OutputHandling getOutputHandling() {
        return outputHandling;
    }

    @JsonProperty("OutputHandling")
    public void setOutputHandling(OutputHandling outputHandling) {
        this.outputHandling = outputHandling;
    }

    public BaseZosJob withOutputHandling(OutputHandling outputHandling) {
        this.outputHandling = outputHandling;
        return this;
    }

    @JsonProperty("History")
    public History getHistory() {
        return history;
    }

    @JsonProperty("History")
    public void setHistory(History history) {
        this.history = history;
    }

    public BaseZosJob withHistory(History history) {
        this.history = history;
        return this;
    }

    @JsonProperty("Archiving")
    public Archiving getArchiving() {
        return archiving;
    }

    @JsonProperty("Archiving")
    public void setArchiving(Archiving archiving) {
        this.archiving = archiving;
    }

    public BaseZosJob withArchiving(Archiving archiving) {
        this.archiving = archiving;
        return this;
    }

    // Delegates to the parent's with-method, then returns this under the narrower type. This is
    // what lets new BaseZosJob().withApplication("A").withSac(Sac.NEXT) compile, because the
    // chained call returns BaseZosJob. The same pattern applies to every override below.
    @Override
    public BaseZosJob withMustEnd(MustEnd mustEnd) {
        super.withMustEnd(mustEnd);
        return this;
    }

    @Override
    public BaseZosJob withStatisticsCalendar(String statisticsCalendar) {
        super.withStatisticsCalendar(statisticsCalendar);
        return this;
    }

    @Override
    public BaseZosJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public BaseZosJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public BaseZosJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public BaseZosJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public BaseZosJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public BaseZosJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public BaseZosJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public BaseZosJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public BaseZosJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public BaseZosJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public BaseZosJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public BaseZosJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public BaseZosJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public BaseZosJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public BaseZosJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public BaseZosJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public BaseZosJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public BaseZosJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public BaseZosJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public BaseZosJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public BaseZosJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public BaseZosJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public BaseZosJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map rather than a copy, so entries a caller adds or removes change this
    // object and its later serialized output.
    @JsonAnyGetter
    @Override
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each incoming key that matches no declared property. A key seen
    // twice keeps only its last value, because put overwrites the earlier one.
    @JsonAnySetter
    @Override
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Same storage as setAdditionalProperty, but it returns this for chaining.
    @Override
    public BaseZosJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Produces ClassName@hexIdentityHash[field=value,...], with the parent's fields first and then
    // this class's own fields. Null values are shown as <null>.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The identity hash is used rather than hashCode(), so two equal objects still print
        // different prefixes.
        sb.append(BaseZosJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        // The parent's string carries its own class-name prefix. Only the text between its first
        // '[' and last ']' is kept. For example, "X@1f[application=A]" contributes
        // "application=A".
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
        // A separator is added only if parent text was actually appended, so an empty parent
        // section does not leave a leading comma after '['.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("retroactiveOrder");
        sb.append('=');
        sb.append(((this.retroactiveOrder == null)?"<null>":this.retroactiveOrder));
        sb.append(',');
        sb.append("systemAffinity");
        sb.append('=');
        sb.append(((this.systemAffinity == null)?"<null>":this.systemAffinity));
        sb.append(',');
        sb.append("schedulingEnvironment");
        sb.append('=');
        sb.append(((this.schedulingEnvironment == null)?"<null>":this.schedulingEnvironment));
        sb.append(',');
        sb.append("overridePath");
        sb.append('=');
        sb.append(((this.overridePath == null)?"<null>":this.overridePath));
        sb.append(',');
        sb.append("controlDCategory");
        sb.append('=');
        sb.append(((this.controlDCategory == null)?"<null>":this.controlDCategory));
        sb.append(',');
        sb.append("preventNCT2");
        sb.append('=');
        sb.append(((this.preventNCT2 == null)?"<null>":this.preventNCT2));
        sb.append(',');
        sb.append("requestNJENode");
        sb.append('=');
        sb.append(((this.requestNJENode == null)?"<null>":this.requestNJENode));
        sb.append(',');
        sb.append("sac");
        sb.append('=');
        sb.append(((this.sac == null)?"<null>":this.sac));
        sb.append(',');
        sb.append("outputHandling");
        sb.append('=');
        sb.append(((this.outputHandling == null)?"<null>":this.outputHandling));
        sb.append(',');
        sb.append("history");
        sb.append('=');
        sb.append(((this.history == null)?"<null>":this.history));
        sb.append(',');
        sb.append("archiving");
        sb.append('=');
        sb.append(((this.archiving == null)?"<null>":this.archiving));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field above is followed by a comma, so the last character is a comma at this point
        // and is replaced by the closing bracket. For example, "...additionalProperties={},"
        // becomes "...additionalProperties={}]".
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    // Folds each field into a running value with the 31-multiplier scheme, starting from 1, with a
    // null field contributing 0 and the parent hash mixed in last. The fields used are the same
    // ones equals compares, so equal objects produce equal hashes as long as the parent's methods
    // agree with each other. The field order differs from the declaration order but must stay
    // stable.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.outputHandling == null)? 0 :this.outputHandling.hashCode()));
        result = ((result* 31)+((this.retroactiveOrder == null)? 0 :this.retroactiveOrder.hashCode()));
        result = ((result* 31)+((this.overridePath == null)? 0 :this.overridePath.hashCode()));
        result = ((result* 31)+((this.sac == null)? 0 :this.sac.hashCode()));
        result = ((result* 31)+((this.preventNCT2 == null)? 0 :this.preventNCT2 .hashCode()));
        result = ((result* 31)+((this.controlDCategory == null)? 0 :this.controlDCategory.hashCode()));
        result = ((result* 31)+((this.systemAffinity == null)? 0 :this.systemAffinity.hashCode()));
        result = ((result* 31)+((this.history == null)? 0 :this.history.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+((this.archiving == null)? 0 :this.archiving.hashCode()));
        result = ((result* 31)+((this.schedulingEnvironment == null)? 0 :this.schedulingEnvironment.hashCode()));
        result = ((result* 31)+((this.requestNJENode == null)? 0 :this.requestNJENode.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    // Two jobs are equal when the parent's equals holds and every field here matches. A field
    // matches when both references are identical, including both null, or when equals returns
    // true.
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // The instanceof test accepts subclasses too, so a subclass instance can compare equal to
        // a BaseZosJob that has the same field values.
        if ((other instanceof BaseZosJob) == false) {
            return false;
        }
        BaseZosJob rhs = ((BaseZosJob) other);
        // super.equals runs first, and the chain of && stops at the first mismatch, so later
        // fields are not compared once one differs.
        return ((((((((((((super.equals(rhs)&&((this.outputHandling == rhs.outputHandling)||((this.outputHandling!= null)&&this.outputHandling.equals(rhs.outputHandling))))&&((this.retroactiveOrder == rhs.retroactiveOrder)||((this.retroactiveOrder!= null)&&this.retroactiveOrder.equals(rhs.retroactiveOrder))))&&((this.overridePath == rhs.overridePath)||((this.overridePath!= null)&&this.overridePath.equals(rhs.overridePath))))&&((this.sac == rhs.sac)||((this.sac!= null)&&this.sac.equals(rhs.sac))))&&((this.preventNCT2 == rhs.preventNCT2)||((this.preventNCT2 != null)&&this.preventNCT2 .equals(rhs.preventNCT2))))&&((this.controlDCategory == rhs.controlDCategory)||((this.controlDCategory!= null)&&this.controlDCategory.equals(rhs.controlDCategory))))&&((this.systemAffinity == rhs.systemAffinity)||((this.systemAffinity!= null)&&this.systemAffinity.equals(rhs.systemAffinity))))&&((this.history == rhs.history)||((this.history!= null)&&this.history.equals(rhs.history))))&&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties))))&&((this.archiving == rhs.archiving)||((this.archiving!= null)&&this.archiving.equals(rhs.archiving))))&&((this.schedulingEnvironment == rhs.schedulingEnvironment)||((this.schedulingEnvironment!= null)&&this.schedulingEnvironment.equals(rhs.schedulingEnvironment))))&&((this.requestNJENode == rhs.requestNJENode)||((this.requestNJENode!= null)&&this.requestNJENode.equals(rhs.requestNJENode))));
    }

    // Each constant carries the exact string used for it in JSON, for example SMART_FOLDER_PREV is
    // written as "SmartFolderPrev".
    public enum Sac {

        PREV("Prev"),
        NEXT("Next"),
        SMART_FOLDER_PREV("SmartFolderPrev"),
        SMART_FOLDER_NEXT("SmartFolderNext");
        private final String value;
        /**
         * Reverse lookup from JSON string to constant. It is filled by the static block below,
         * which runs after all constants exist, so values() is complete at that point.
         */
        private final static Map<String, BaseZosJob.Sac> CONSTANTS = new HashMap<String, BaseZosJob.Sac>();

        static {
            for (BaseZosJob.Sac c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Sac(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * JsonValue makes Jackson write the constant as its string, not its Java name.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Jackson uses this to turn a JSON string into a constant. Matching is exact and
         * case-sensitive, so "prev" finds nothing. A null argument also finds nothing, because
         * HashMap.get(null) returns null here.
         */
        @JsonCreator
        public static BaseZosJob.Sac fromValue(String value) {
            BaseZosJob.Sac constant = CONSTANTS.get(value);
            if (constant == null) {
                // The exception message is the rejected input, so the failing text shows up in the
                // error.
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
