/*
 * Models a Hadoop Spark job given by a program jar and main class for JSON binding with Jackson,
 * adding the Type tag, ProgramJar, MainClass and a SparkOptions list of HadoopOption objects to
 * the fields inherited from BaseHadoopJob. Fluent with-methods assign and return the same
 * instance; the inherited ones are overridden only so the chain keeps returning HadoopSparkJava.
 * Keys not matched to any property are kept in a private map through the any-setter and written
 * back by the any-getter. equals, hashCode and toString merge these fields with the base class's
 * versions, and the nested Type enum translates between constant and JSON text.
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
 * Skips null-valued properties on output and writes Type, ProgramJar, MainClass and SparkOptions
 * before the rest.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "ProgramJar",
    "MainClass",
    "SparkOptions"
})
public class HadoopSparkJava extends BaseHadoopJob {

    // Defaults to the one Spark constant via Type.fromValue, so the tag is present without any
    // setter call; setting it to null removes Type from the output.
    @JsonProperty("Type")
    private HadoopSparkJava.Type type = HadoopSparkJava.Type.fromValue("Job:Hadoop:Spark:ScalaJava");
    @JsonProperty("ProgramJar")
    private String programJar;
    @JsonProperty("MainClass")
    private String mainClass;
    // Ordered list of free-form option objects; order is significant for equals and hashCode.
    @JsonProperty("SparkOptions")
    private List<HadoopOption> sparkOptions;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public HadoopSparkJava.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(HadoopSparkJava.Type type) {
        this.type = type;
    }

    public HadoopSparkJava withType(HadoopSparkJava.Type type) {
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

    public HadoopSparkJava withProgramJar(String programJar) {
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

    public HadoopSparkJava withMainClass(String mainClass) {
        this.mainClass = mainClass;
        return this;
    }

    @JsonProperty("SparkOptions")
    public List<HadoopOption> getSparkOptions() {
        return sparkOptions;
    }

    // Keeps a reference to the given list rather than copying it, so changes the caller makes
    // afterwards reach this job.
    @JsonProperty("SparkOptions")
    public void setSparkOptions(List<HadoopOption> sparkOptions) {
        this.sparkOptions = sparkOptions;
    }

    public HadoopSparkJava withSparkOptions(List<HadoopOption> sparkOptions) {
        this.sparkOptions = sparkOptions;
        return this;
    }

    // Like every override down to withResources, this only changes the declared return type; the
    // value is stored by the base class and this is returned.
    @Override
    public HadoopSparkJava withConnectionProfile(String connectionProfile) {
        super.withConnectionProfile(connectionProfile);
        return this;
    }

    @Override
    public HadoopSparkJava withArguments(List<String> arguments) {
        super.withArguments(arguments);
        return this;
    }

    @Override
    public HadoopSparkJava withPreCommands(PrePostCommands preCommands) {
        super.withPreCommands(preCommands);
        return this;
    }

    @Override
    public HadoopSparkJava withPostCommands(PrePostCommands postCommands) {
        super.withPostCommands(postCommands);
        return this;
    }

    @Override
    public HadoopSparkJava withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public HadoopSparkJava withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public HadoopSparkJava withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public HadoopSparkJava withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public HadoopSparkJava withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public HadoopSparkJava withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public HadoopSparkJava withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public HadoopSparkJava withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public HadoopSparkJava withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public HadoopSparkJava withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public HadoopSparkJava withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public HadoopSparkJava withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public HadoopSparkJava withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public HadoopSparkJava withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public HadoopSparkJava withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public HadoopSparkJava withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public HadoopSparkJava withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public HadoopSparkJava withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public HadoopSparkJava withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public HadoopSparkJava withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public HadoopSparkJava withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public HadoopSparkJava withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public HadoopSparkJava withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public HadoopSparkJava withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public HadoopSparkJava withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public HadoopSparkJava withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public HadoopSparkJava withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public HadoopSparkJava withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public HadoopSparkJava withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public HadoopSparkJava withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the backing map itself; puts on it change what is serialised and how this job
    // compares.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public HadoopSparkJava withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Output looks like
    // HadoopSparkJava@hexIdentity[baseFields,type=...,programJar=...,mainClass=...,sparkOptions=...,additionalProperties={...}].
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(HadoopSparkJava.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Using the first [ and the last ] keeps brackets nested inside the base fields, such
            // as list contents, in the extracted part; Base@3c[arguments=[a, b]] yields
            // arguments=[a, b].
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // Separates base content from this class's fields only when some was appended; for an
        // empty base list the comma is skipped.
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
        sb.append("sparkOptions");
        sb.append('=');
        sb.append(((this.sparkOptions == null)?"<null>":this.sparkOptions));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Replaces the always-present trailing comma with the closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    // Hashes five fields and then super.hashCode with the 31 multiplier, null counting as 0; with
    // a running value h, a null mainClass makes it h*31+0.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.programJar == null)? 0 :this.programJar.hashCode()));
        result = ((result* 31)+((this.mainClass == null)? 0 :this.mainClass.hashCode()));
        result = ((result* 31)+((this.sparkOptions == null)? 0 :this.sparkOptions.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // A null argument fails instanceof and returns false here.
        if (!(other instanceof HadoopSparkJava)) {
            return false;
        }
        HadoopSparkJava rhs = ((HadoopSparkJava) other);
        // Short-circuits on the base class's equals, then compares each field null-safely; the
        // sparkOptions lists must match in size, order and elements.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.programJar == rhs.programJar)||((this.programJar!= null)&&this.programJar.equals(rhs.programJar)))
                &&((this.mainClass == rhs.mainClass)||((this.mainClass!= null)&&this.mainClass.equals(rhs.mainClass)))
                &&((this.sparkOptions == rhs.sparkOptions)||((this.sparkOptions!= null)&&this.sparkOptions.equals(rhs.sparkOptions)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Holds the single allowed Type value; its JSON text is what toString and value() return.
    public static enum Type {

        JOB_HADOOP_SPARK_SCALA_JAVA("Job:Hadoop:Spark:ScalaJava");
        private final String value;
        /**
         * Maps JSON text to constant, populated once in the static block.
         */
        private final static Map<String, HadoopSparkJava.Type> CONSTANTS = new HashMap<String, HadoopSparkJava.Type>();

        static {
            for (HadoopSparkJava.Type c: values()) {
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
         * Converts JSON text to the constant for Jackson. An unknown or null text throws
         * IllegalArgumentException carrying that text, so a JSON object with another job type
         * cannot be read into this class.
         */
        @JsonCreator
        public static HadoopSparkJava.Type fromValue(String value) {
            HadoopSparkJava.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
