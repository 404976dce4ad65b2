/*
 * Models a Hadoop MapReduce job definition for JSON binding with Jackson, adding the fixed Type
 * tag, ProgramJar and MainClass to the fields inherited from BaseHadoopJob. Fluent with-methods
 * set a field and return the same instance; the inherited ones are overridden only to return this
 * subclass type. Unknown JSON keys go into a private map through the any-setter and come back out
 * through the any-getter. equals, hashCode and toString combine this class's fields with the base
 * class's results, and the nested Type enum maps between the constant and its JSON text.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop;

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
 * Null fields are left out of the JSON, and the three listed properties are written first, in this
 * order, ahead of any others.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "ProgramJar",
    "MainClass"
})
public class HadoopJavaMapReduceJob extends BaseHadoopJob {

    // Every new instance starts tagged with the single MapReduce constant, looked up through
    // Type.fromValue. If that text matched no constant, creating any instance would throw
    // IllegalArgumentException. Setting the field to null drops Type from the output because of
    // NON_NULL.
    @JsonProperty("Type")
    private HadoopJavaMapReduceJob.Type type = HadoopJavaMapReduceJob.Type.fromValue("Job:Hadoop:MapReduce");
    @JsonProperty("ProgramJar")
    private String programJar;
    @JsonProperty("MainClass")
    private String mainClass;
    // Collects JSON keys that match no declared property; it is initialised here and never
    // reassigned in this class.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public HadoopJavaMapReduceJob.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(HadoopJavaMapReduceJob.Type type) {
        this.type = type;
    }

    // Returns this so it can start or continue a chain; passing null is accepted and removes Type
    // from the JSON.
    public HadoopJavaMapReduceJob withType(HadoopJavaMapReduceJob.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("ProgramJar")
    public String getProgramJar() {
        return programJar;
    }

    @JsonProperty("ProgramJar")
    public void setProgramJar(String programJar) {
        this.programJar = programJar;
    }

    public HadoopJavaMapReduceJob withProgramJar(String programJar) {
        this.programJar = programJar;
        return this;
    }

    @JsonProperty("MainClass")
    public String getMainClass() {
        return mainClass;
    }

    @JsonProperty("MainClass")
    public void setMainClass(String mainClass) {
        this.mainClass = mainClass;
    }

    public HadoopJavaMapReduceJob withMainClass(String mainClass) {
        this.mainClass = mainClass;
        return this;
    }

    // These overrides add nothing but the return type: each calls the base builder and returns
    // this, so a chain like withName(...).withMainClass(...) keeps the subclass type without a
    // cast.
    @Override
    public HadoopJavaMapReduceJob withConnectionProfile(String connectionProfile) {
        super.withConnectionProfile(connectionProfile);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withArguments(List<String> arguments) {
        super.withArguments(arguments);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withPreCommands(PrePostCommands preCommands) {
        super.withPreCommands(preCommands);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withPostCommands(PrePostCommands postCommands) {
        super.withPostCommands(postCommands);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public HadoopJavaMapReduceJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map, not a copy, so changes made by the caller show up in this job's output
    // and equality.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public HadoopJavaMapReduceJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Builds ClassName@hexIdentity[fields], splicing the base class's field list inside these
    // brackets instead of nesting its whole string.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(HadoopJavaMapReduceJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Length just after the opening bracket, used below to tell whether any base content was
        // added.
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Only the text between the first [ and the last ] is taken; for a base string
            // X@1f[name=a,host=<null>] that is name=a,host=<null>. Without such a bracket pair the
            // whole base string is appended as is.
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // A comma is added only if base content was appended, so an empty base list such as X@1f[]
        // leaves no stray comma.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("programJar");
        sb.append('=');
        sb.append(((this.programJar == null)?"<null>":this.programJar));
        sb.append(',');
        sb.append("mainClass");
        sb.append('=');
        sb.append(((this.mainClass == null)?"<null>":this.mainClass));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The trailing comma left by the last field always becomes the closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    // Folds each field into a running value with the usual 31 multiplier, null counting as 0, so
    // objects equal under equals give equal hashes.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.programJar == null)? 0 :this.programJar.hashCode()));
        result = ((result* 31)+((this.mainClass == null)? 0 :this.mainClass.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        // Mixing in super.hashCode last keeps instances that differ only in inherited fields apart
        // in hash tables.
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof also rejects null, since null is an instance of no type.
        if (!(other instanceof HadoopJavaMapReduceJob)) {
            return false;
        }
        HadoopJavaMapReduceJob rhs = ((HadoopJavaMapReduceJob) other);
        // The base class's fields are compared first and the && chain stops at the first mismatch;
        // each field is equal when both sides are null or when equals on this side holds.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.programJar == rhs.programJar)||((this.programJar!= null)&&this.programJar.equals(rhs.programJar)))
                &&((this.mainClass == rhs.mainClass)||((this.mainClass!= null)&&this.mainClass.equals(rhs.mainClass)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // The only allowed value of the Type property; its string, not the constant name, is what
    // appears in JSON and in toString.
    public static enum Type {

        JOB_HADOOP_MAP_REDUCE("Job:Hadoop:MapReduce");
        private final String value;
        /**
         * Lookup table from JSON text to constant, filled once by the static block from values()
         * when the enum is initialised.
         */
        private final static Map<String, HadoopJavaMapReduceJob.Type> CONSTANTS = new HashMap<String, HadoopJavaMapReduceJob.Type>();

        static {
            for (HadoopJavaMapReduceJob.Type c: values()) {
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
         * Jackson writes this string as the JSON value of Type.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Used by Jackson to turn the JSON text into the constant. Any text not in CONSTANTS,
         * including null, throws IllegalArgumentException carrying that text, so reading a
         * different job type into this class fails.
         */
        @JsonCreator
        public static HadoopJavaMapReduceJob.Type fromValue(String value) {
            HadoopJavaMapReduceJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
