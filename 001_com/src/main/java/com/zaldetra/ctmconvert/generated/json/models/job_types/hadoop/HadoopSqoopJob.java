/*
 * A Jackson-bound model of a job whose JSON "Type" is "Job:Hadoop:Sqoop", adding a Sqoop command,
 * files, archives and an option list to the fields it inherits from BaseHadoopJob. Jackson reads
 * and writes the five named properties through the annotated getters and setters. Any JSON key
 * with no matching property is routed into additionalProperties by the any-setter and written back
 * out by the any-getter. Each with* method stores its value and returns this so calls can be
 * chained. toString, hashCode and equals each combine this class's fields with the superclass
 * result, and the nested Type enum converts between the type string and its single constant.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NON_NULL drops null-valued properties when writing JSON, but an empty sqoopOptions list is not
 * null and is still written as an empty array.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Type",
        "SqoopCommand",
        "SqoopFiles",
        "SqoopArchives",
        "SqoopOptions"
})

public class HadoopSqoopJob extends BaseHadoopJob {

    // The default is resolved through fromValue when the object is built, so a new instance
    // already carries the only allowed type; reading JSON with any other "Type" string fails
    // because fromValue throws.
    @JsonProperty("Type")
    private HadoopSqoopJob.Type type = HadoopSqoopJob.Type.fromValue("Job:Hadoop:Sqoop");
    @JsonProperty("SqoopCommand")
    private String sqoopCommand;
    @JsonProperty("SqoopFiles")
    private String sqoopFiles;
    @JsonProperty("SqoopArchives")
    private String sqoopArchives;
    // Starts as an empty list, so getSqoopOptions returns non-null until a caller explicitly sets
    // null; the setter and with method store the caller's list reference itself, so later changes
    // to that list show up here.
    @JsonProperty("SqoopOptions")
    private List<HadoopOption> sqoopOptions = new ArrayList<HadoopOption>();
    // Holds JSON keys that match no declared property; being a HashMap, it keeps no insertion
    // order, and a repeated key replaces the earlier value.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public HadoopSqoopJob.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(HadoopSqoopJob.Type type) {
        this.type = type;
    }

    // Same effect as setType but returns this, so it can start or continue a chain such as
    // withType(...).withSqoopCommand(...).
    public HadoopSqoopJob withType(HadoopSqoopJob.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("SqoopCommand")
    public String getSqoopCommand() {
        return sqoopCommand;
    }

    @JsonProperty("SqoopCommand")
    public void setSqoopCommand(String sqoopCommand) {
        this.sqoopCommand = sqoopCommand;
    }

    public HadoopSqoopJob withSqoopCommand(String sqoopCommand) {
        this.sqoopCommand = sqoopCommand;
        return this;
    }

    @JsonProperty("SqoopFiles")
    public String getSqoopFiles() {
        return sqoopFiles;
    }

    @JsonProperty("SqoopFiles")
    public void setSqoopFiles(String sqoopFiles) {
        this.sqoopFiles = sqoopFiles;
    }

    public HadoopSqoopJob withSqoopFiles(String sqoopFiles) {
        this.sqoopFiles = sqoopFiles;
        return this;
    }

    @JsonProperty("SqoopArchives")
    public String getSqoopArchives() {
        return sqoopArchives;
    }

    @JsonProperty("SqoopArchives")
    public void setSqoopArchives(String sqoopArchives) {
        this.sqoopArchives = sqoopArchives;
    }

    public HadoopSqoopJob withSqoopArchives(String sqoopArchives) {
        this.sqoopArchives = sqoopArchives;
        return this;
    }

    @JsonProperty("SqoopOptions")
    public List<HadoopOption> getSqoopOptions() {
        return sqoopOptions;
    }

    // Accepts null; after that, toString prints "<null>" for this field, hashCode folds in 0 and
    // equals matches only another null.
    @JsonProperty("SqoopOptions")
    public void setSqoopOptions(List<HadoopOption> sqoopOptions) {
        this.sqoopOptions = sqoopOptions;
    }

    public HadoopSqoopJob withSqoopOptions(List<HadoopOption> sqoopOptions) {
        this.sqoopOptions = sqoopOptions;
        return this;
    }

    // Each inherited with* override delegates to the superclass setter and only narrows the return
    // type, so a chain begun on this class keeps returning HadoopSqoopJob and can still reach the
    // Sqoop-specific with* methods.
    @Override
    public HadoopSqoopJob withConnectionProfile(String connectionProfile) {
        super.withConnectionProfile(connectionProfile);
        return this;
    }

    @Override
    public HadoopSqoopJob withArguments(List<String> arguments) {
        super.withArguments(arguments);
        return this;
    }

    @Override
    public HadoopSqoopJob withPreCommands(PrePostCommands preCommands) {
        super.withPreCommands(preCommands);
        return this;
    }

    @Override
    public HadoopSqoopJob withPostCommands(PrePostCommands postCommands) {
        super.withPostCommands(postCommands);
        return this;
    }

    @Override
    public HadoopSqoopJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public HadoopSqoopJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public HadoopSqoopJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public HadoopSqoopJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public HadoopSqoopJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public HadoopSqoopJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public HadoopSqoopJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public HadoopSqoopJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public HadoopSqoopJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public HadoopSqoopJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public HadoopSqoopJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public HadoopSqoopJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public HadoopSqoopJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public HadoopSqoopJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public HadoopSqoopJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public HadoopSqoopJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public HadoopSqoopJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public HadoopSqoopJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public HadoopSqoopJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public HadoopSqoopJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public HadoopSqoopJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public HadoopSqoopJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public HadoopSqoopJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public HadoopSqoopJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public HadoopSqoopJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public HadoopSqoopJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public HadoopSqoopJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public HadoopSqoopJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public HadoopSqoopJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Jackson writes each map entry as a top-level property beside the declared ones, so unknown
    // keys read in are written back out.
    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for every unrecognised key while reading; a key seen twice keeps the
    // last value.
    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Lets code add an extra property in a chain; it writes to the same map the any-getter
    // serialises.
    @Override
    public HadoopSqoopJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        // Builds "ClassName@identityHex[field=value,...]"; the hex part is the identity hash, so
        // two equal objects still print different prefixes.
        StringBuilder sb = new StringBuilder();
        sb.append(HadoopSqoopJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        // The text between the first '[' and the last ']' of the superclass string is spliced in
        // so inherited fields share one bracket pair; for example, "X@1a[name=a,host=b]"
        // contributes "name=a,host=b".
        String superString = super.toString();
        if (superString != null) {
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0) && (contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            }
            else {
                // A superclass string with no well-formed bracket pair is appended whole rather
                // than dropped.
                sb.append(superString);
            }
        }
        // A separating comma is added only if the superclass contributed text, so an empty parent
        // section does not leave "[," at the start.
        if (sb.length() > baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("sqoopCommand");
        sb.append('=');
        sb.append(((this.sqoopCommand == null)?"<null>":this.sqoopCommand));
        sb.append(',');
        sb.append("sqoopFiles");
        sb.append('=');
        sb.append(((this.sqoopFiles == null)?"<null>":this.sqoopFiles));
        sb.append(',');
        sb.append("sqoopArchives");
        sb.append('=');
        sb.append(((this.sqoopArchives == null)?"<null>":this.sqoopArchives));
        sb.append(',');
        sb.append("sqoopOptions");
        sb.append('=');
        sb.append(((this.sqoopOptions == null)?"<null>":this.sqoopOptions));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field append above ends with a comma, and this turns that trailing comma into the
        // closing bracket.
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        }
        else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds each field into a 31-multiplier hash in a fixed order, using 0 for nulls, and
        // folds the superclass hash in last; int overflow simply wraps. For example, a default
        // empty sqoopOptions list hashes to 1, so the first step gives 1*31+1 = 32.
        int result = 1;
        result = ((result* 31) +((this.sqoopOptions == null)? 0 :this.sqoopOptions.hashCode()));
        result = ((result* 31) +((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        // Enum hashCode is identity-based, so this hash can differ between JVM runs even for equal
        // objects; it stays consistent within one run.
        result = ((result* 31) +((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31) +((this.sqoopFiles == null)? 0 :this.sqoopFiles.hashCode()));
        result = ((result* 31) +((this.sqoopArchives == null)? 0 :this.sqoopArchives.hashCode()));
        result = ((result* 31) +((this.sqoopCommand == null)? 0 :this.sqoopCommand.hashCode()));
        result = ((result* 31) + super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Same reference short-circuits before any field comparison.
        if (other == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false without an exception.
        if ((other instanceof HadoopSqoopJob) == false) {
            return false;
        }
        HadoopSqoopJob rhs = ((HadoopSqoopJob) other);
        // super.equals runs first and short-circuits the rest; each field then counts as equal
        // when both sides are the same reference or both are null, or when the left side is
        // non-null and equals the right. This uses the same six fields and the superclass that
        // hashCode folds in, so equal objects hash alike.
        return ((super.equals(rhs)&&((this.sqoopOptions == rhs.sqoopOptions)||((this.sqoopOptions!= null)&&this.sqoopOptions.equals(rhs.sqoopOptions))))&&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties))))&&(((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))&&(((this.sqoopFiles == rhs.sqoopFiles)||((this.sqoopFiles!= null)&&this.sqoopFiles.equals(rhs.sqoopFiles)))&&(((this.sqoopArchives == rhs.sqoopArchives)||((this.sqoopArchives!= null)&&this.sqoopArchives.equals(rhs.sqoopArchives)))&&((this.sqoopCommand == rhs.sqoopCommand)||((this.sqoopCommand!= null)&&this.sqoopCommand.equals(rhs.sqoopCommand))))));
    }

    // The type has a single JSON form; the enum gives it one constant and a lookup table back from
    // the string.
    public enum Type {

        JOB_HADOOP_SQOOP("Job:Hadoop:Sqoop");
        private final String value;
        /**
         * Filled by the static block below once the constants exist, keyed by each constant's JSON
         * string for lookups in fromValue.
         */
        private final static Map<String, HadoopSqoopJob.Type> CONSTANTS = new HashMap<String, HadoopSqoopJob.Type>();

        static {
            for (HadoopSqoopJob.Type c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Returns the JSON string rather than the constant name, so toString on the job prints
            // "Job:Hadoop:Sqoop" and not "JOB_HADOOP_SQOOP".
            return this.value;
        }

        /**
         * Makes Jackson write the constant as its plain string value.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Jackson uses this to read the "Type" property, and the field default above calls it too.
         * Matching is exact and case-sensitive: "job:hadoop:sqoop" is not in the map and throws. A
         * null argument also throws, because the map holds no null key.
         */
        @JsonCreator
        public static HadoopSqoopJob.Type fromValue(String value) {
            HadoopSqoopJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            }
            else {
                return constant;
            }
        }

    }

}
