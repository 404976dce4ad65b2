/*
 * Holds one job definition of type "Job:Hadoop:Spark:Python" as Jackson reads and writes it: a
 * fixed Type tag, a SparkScript string and a list of HadoopOption entries, on top of what
 * BaseHadoopJob carries. Jackson fills the fields through the annotated setters and puts every
 * JSON key it does not recognise into additionalProperties. On output it writes the known keys and
 * then those extras as top-level keys. The with* methods set the same fields as the setters but
 * return this, and the overridden ones pass the value to the parent first so a chain keeps the
 * HadoopSparkPython type. toString, hashCode and equals each fold the parent's result in with this
 * class's four fields.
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
 * Null fields are left out of the written JSON, so an unset SparkScript or SparkOptions produces
 * no key at all; the order annotation lists Type, SparkScript and SparkOptions in that order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "SparkScript",
    "SparkOptions"
})
public class HadoopSparkPython extends BaseHadoopJob {

    // Starts as the single enum constant, looked up through fromValue on every construction; the
    // lookup always succeeds because the literal matches that constant's value, so a new instance
    // writes the Type key without any setter call, and only setType(null) removes it from output.
    @JsonProperty("Type")
    private HadoopSparkPython.Type type = HadoopSparkPython.Type.fromValue("Job:Hadoop:Spark:Python");
    @JsonProperty("SparkScript")
    private String sparkScript;
    // The setter and wither store the caller's list itself, so later changes to that list show up
    // in this object, in its output and in its hashCode.
    @JsonProperty("SparkOptions")
    private List<HadoopOption> sparkOptions;
    // Catches every JSON key not mapped to a field; it is kept out of normal property handling and
    // written back through the any-getter, so unknown keys survive a read followed by a write.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public HadoopSparkPython.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(HadoopSparkPython.Type type) {
        this.type = type;
    }

    public HadoopSparkPython withType(HadoopSparkPython.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("SparkScript")
    public String getSparkScript() {
        return sparkScript;
    }

    @JsonProperty("SparkScript")
    public void setSparkScript(String sparkScript) {
        this.sparkScript = sparkScript;
    }

    public HadoopSparkPython withSparkScript(String sparkScript) {
        this.sparkScript = sparkScript;
        return this;
    }

    @JsonProperty("SparkOptions")
    public List<HadoopOption> getSparkOptions() {
        return sparkOptions;
    }

    @JsonProperty("SparkOptions")
    public void setSparkOptions(List<HadoopOption> sparkOptions) {
        this.sparkOptions = sparkOptions;
    }

    public HadoopSparkPython withSparkOptions(List<HadoopOption> sparkOptions) {
        this.sparkOptions = sparkOptions;
        return this;
    }

    // Every override from here to withResources only narrows the return type: it hands the value
    // to the parent's wither and returns this, so a chain like new
    // HadoopSparkPython().withName(n).withSparkScript(s) compiles without casts.
    @Override
    public HadoopSparkPython withConnectionProfile(String connectionProfile) {
        super.withConnectionProfile(connectionProfile);
        return this;
    }

    @Override
    public HadoopSparkPython withArguments(List<String> arguments) {
        super.withArguments(arguments);
        return this;
    }

    @Override
    public HadoopSparkPython withPreCommands(PrePostCommands preCommands) {
        super.withPreCommands(preCommands);
        return this;
    }

    @Override
    public HadoopSparkPython withPostCommands(PrePostCommands postCommands) {
        super.withPostCommands(postCommands);
        return this;
    }

    @Override
    public HadoopSparkPython withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public HadoopSparkPython withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public HadoopSparkPython withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public HadoopSparkPython withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public HadoopSparkPython withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public HadoopSparkPython withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public HadoopSparkPython withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public HadoopSparkPython withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public HadoopSparkPython withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public HadoopSparkPython withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public HadoopSparkPython withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public HadoopSparkPython withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public HadoopSparkPython withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public HadoopSparkPython withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public HadoopSparkPython withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public HadoopSparkPython withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public HadoopSparkPython withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public HadoopSparkPython withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public HadoopSparkPython withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public HadoopSparkPython withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public HadoopSparkPython withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public HadoopSparkPython withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public HadoopSparkPython withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public HadoopSparkPython withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public HadoopSparkPython withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public HadoopSparkPython withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public HadoopSparkPython withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public HadoopSparkPython withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public HadoopSparkPython withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public HadoopSparkPython withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map, not a copy; entries put into it are written as top-level JSON keys and
    // count in equals and hashCode.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once per unrecognised key; a repeated key overwrites the earlier value
    // because HashMap.put replaces it.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public HadoopSparkPython withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix holds the class name, '@' and the identity hash in hex, so two equal objects
        // still print differently.
        sb.append(HadoopSparkPython.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Marks where the field list begins so the code can later tell whether the parent added
        // any text.
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Takes only the text between the parent's first '[' and last ']', so a parent result
            // such as 'X@1f[name=a,host=<null>]' adds 'name=a,host=<null>' rather than a nested
            // header; text without such a bracket pair is appended whole.
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // A separator is needed only when parent text was added; otherwise the field list would
        // open with a comma.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("sparkScript");
        sb.append('=');
        sb.append(((this.sparkScript == null)?"<null>":this.sparkScript));
        sb.append(',');
        sb.append("sparkOptions");
        sb.append('=');
        sb.append(((this.sparkOptions == null)?"<null>":this.sparkOptions));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Each field above ends with a comma, so the last one is turned into the closing bracket,
        // giving an ending like '...additionalProperties={}]'.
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
        // Uses the usual multiply-by-31 fold, with int overflow wrapping silently; a null field
        // adds 0, and the default Type adds its enum hash, which is identity-based and so can
        // differ between JVM runs.
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.sparkScript == null)? 0 :this.sparkScript.hashCode()));
        result = ((result* 31)+((this.sparkOptions == null)? 0 :this.sparkOptions.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        // The parent's hash is mixed in last, so inherited fields also affect the result.
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // The instanceof test rejects null and also accepts instances of subclasses.
        if (!(other instanceof HadoopSparkPython)) {
            return false;
        }
        HadoopSparkPython rhs = ((HadoopSparkPython) other);
        // The parent comparison runs first and short-circuits the rest; each field test treats two
        // nulls as equal through == before falling back to equals.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.sparkScript == rhs.sparkScript)||((this.sparkScript!= null)&&this.sparkScript.equals(rhs.sparkScript)))
                &&((this.sparkOptions == rhs.sparkOptions)||((this.sparkOptions!= null)&&this.sparkOptions.equals(rhs.sparkOptions)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    public static enum Type {

        /**
         * This is the only constant, so a Type field can hold no other string.
         */
        JOB_HADOOP_SPARK_PYTHON("Job:Hadoop:Spark:Python");
        private final String value;
        /**
         * Filled once in the static block after all constants exist, mapping each JSON string to
         * its constant for fromValue.
         */
        private final static Map<String, HadoopSparkPython.Type> CONSTANTS = new HashMap<String, HadoopSparkPython.Type>();

        static {
            for (HadoopSparkPython.Type c: values()) {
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
         * Makes Jackson write the enum as this string instead of the constant name.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Jackson uses this factory when reading the Type key, so any string other than
         * "Job:Hadoop:Spark:Python" makes the read fail; the IllegalArgumentException carries the
         * rejected string as its message, and null also misses the map and throws.
         */
        @JsonCreator
        public static HadoopSparkPython.Type fromValue(String value) {
            HadoopSparkPython.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
