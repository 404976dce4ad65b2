/*
 * Models a Hadoop Pig job for JSON binding with Jackson, adding a fixed Type tag, the PigScript
 * string and a list of free-form HadoopOption parameters to the fields inherited from
 * BaseHadoopJob. The with-methods set a value and return the same instance, and the inherited ones
 * are overridden only to keep the return type HadoopPigJob during chaining. Unmatched JSON keys
 * pass through a private map via the any-setter and any-getter. Equality, hashing and the string
 * form join this class's fields to the base class's results, and the nested Type enum converts
 * between the constant and its JSON text.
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
 * Properties holding null are omitted when writing, and Type, PigScript and Parameters are emitted
 * first in that order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "PigScript",
    "Parameters"
})
public class HadoopPigJob extends BaseHadoopJob {

    // Initialised through Type.fromValue with the only Pig constant's text, so a freshly built job
    // already carries its tag; a mismatch there would make every construction throw
    // IllegalArgumentException.
    @JsonProperty("Type")
    private HadoopPigJob.Type type = HadoopPigJob.Type.fromValue("Job:Hadoop:Pig");
    @JsonProperty("PigScript")
    private String pigScript;
    // Each element is one HadoopOption object; the list keeps its JSON order, and that order
    // matters for equals and hashCode.
    @JsonProperty("Parameters")
    private List<HadoopOption> parameters;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public HadoopPigJob.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(HadoopPigJob.Type type) {
        this.type = type;
    }

    public HadoopPigJob withType(HadoopPigJob.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("PigScript")
    public String getPigScript() {
        return pigScript;
    }

    @JsonProperty("PigScript")
    public void setPigScript(String pigScript) {
        this.pigScript = pigScript;
    }

    public HadoopPigJob withPigScript(String pigScript) {
        this.pigScript = pigScript;
        return this;
    }

    @JsonProperty("Parameters")
    public List<HadoopOption> getParameters() {
        return parameters;
    }

    // Stores the caller's list reference itself, not a copy, so later edits to that list are
    // visible through this job.
    @JsonProperty("Parameters")
    public void setParameters(List<HadoopOption> parameters) {
        this.parameters = parameters;
    }

    public HadoopPigJob withParameters(List<HadoopOption> parameters) {
        this.parameters = parameters;
        return this;
    }

    // Override only narrows the return type: the base setter does the work and this is returned so
    // chains keep HadoopPigJob methods available.
    @Override
    public HadoopPigJob withConnectionProfile(String connectionProfile) {
        super.withConnectionProfile(connectionProfile);
        return this;
    }

    @Override
    public HadoopPigJob withArguments(List<String> arguments) {
        super.withArguments(arguments);
        return this;
    }

    @Override
    public HadoopPigJob withPreCommands(PrePostCommands preCommands) {
        super.withPreCommands(preCommands);
        return this;
    }

    @Override
    public HadoopPigJob withPostCommands(PrePostCommands postCommands) {
        super.withPostCommands(postCommands);
        return this;
    }

    @Override
    public HadoopPigJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public HadoopPigJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public HadoopPigJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public HadoopPigJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public HadoopPigJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public HadoopPigJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public HadoopPigJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public HadoopPigJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public HadoopPigJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public HadoopPigJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public HadoopPigJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public HadoopPigJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public HadoopPigJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public HadoopPigJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public HadoopPigJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public HadoopPigJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public HadoopPigJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public HadoopPigJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public HadoopPigJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public HadoopPigJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public HadoopPigJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public HadoopPigJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public HadoopPigJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public HadoopPigJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public HadoopPigJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public HadoopPigJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public HadoopPigJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public HadoopPigJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public HadoopPigJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public HadoopPigJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Gives out the map itself; entries a caller adds are serialised as extra top-level keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public HadoopPigJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Produces HadoopPigJob@hexIdentity[...] with the base class's field list spliced in before
    // this class's four fields.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(HadoopPigJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Takes the base string's text between its first [ and last ]; for example
            // Base@2a[name=p] contributes name=p. A base string without a proper bracket pair is
            // appended whole.
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // Comma only when base content was added, so an empty base list like Base@2a[] leaves no
        // leading comma.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("pigScript");
        sb.append('=');
        sb.append(((this.pigScript == null)?"<null>":this.pigScript));
        sb.append(',');
        sb.append("parameters");
        sb.append('=');
        sb.append(((this.parameters == null)?"<null>":this.parameters));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The comma after additionalProperties is always present and is swapped for the closing
        // bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    // Combines type, pigScript, parameters, the extra-key map and finally super.hashCode with
    // factor 31, null fields adding 0. Because List.hashCode depends on order, the same parameters
    // in another order usually hash differently.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.pigScript == null)? 0 :this.pigScript.hashCode()));
        result = ((result* 31)+((this.parameters == null)? 0 :this.parameters.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof rejects null and unrelated types before the cast.
        if (!(other instanceof HadoopPigJob)) {
            return false;
        }
        HadoopPigJob rhs = ((HadoopPigJob) other);
        // super.equals must hold first; then each field matches when both are null or equals
        // returns true. Parameters compare element by element in order, so reordered lists are
        // unequal.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.pigScript == rhs.pigScript)||((this.pigScript!= null)&&this.pigScript.equals(rhs.pigScript)))
                &&((this.parameters == rhs.parameters)||((this.parameters!= null)&&this.parameters.equals(rhs.parameters)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Single-value enum for the Type property; toString and the @JsonValue method both yield the
    // JSON text rather than the constant name.
    public static enum Type {

        JOB_HADOOP_PIG("Job:Hadoop:Pig");
        private final String value;
        /**
         * Text-to-constant map built by the static block once the constant exists.
         */
        private final static Map<String, HadoopPigJob.Type> CONSTANTS = new HashMap<String, HadoopPigJob.Type>();

        static {
            for (HadoopPigJob.Type c: values()) {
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
         * Jackson's entry point for reading Type: unknown text, or null, throws
         * IllegalArgumentException with that text as its message, which makes reading a JSON
         * object of another job type into this class fail.
         */
        @JsonCreator
        public static HadoopPigJob.Type fromValue(String value) {
            HadoopPigJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
