/*
 * A Jackson-mapped model of a Hadoop Hive job: it adds a fixed Type marker, a script, archive and
 * file strings and a list of HadoopOption entries to the Hadoop fields inherited from
 * BaseHadoopJob. The Type field starts as the only constant of the nested enum, whose @JsonValue
 * and @JsonCreator methods turn it to and from the string "Job:Hadoop:Hive", and reading any other
 * Type string fails. Unmapped JSON keys are kept in this class's own additionalProperties map. The
 * with* methods set a field or forward to the parent and return this so chains keep the
 * HadoopHiveJob type, and toString, hashCode and equals merge the parent's result with this
 * class's fields.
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
 * Null fields are omitted when writing, and Type is written first, followed by the Hive properties
 * in the listed order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "HiveScript",
    "HiveArchives",
    "HiveFiles",
    "HiveOptions"
})
public class HadoopHiveJob
    extends BaseHadoopJob
{

    // Every new instance starts with the single enum constant, so serialized jobs carry "Type":
    // "Job:Hadoop:Hive" even if the caller never sets it. The lookup runs after the enum's static
    // map is filled, so it finds the constant.
    @JsonProperty("Type")
    private HadoopHiveJob.Type type = HadoopHiveJob.Type.fromValue("Job:Hadoop:Hive");

    @JsonProperty("HiveScript")
    private String hiveScript;

    @JsonProperty("HiveArchives")
    private String hiveArchives;

    @JsonProperty("HiveFiles")
    private String hiveFiles;

    // Starts empty, so "HiveOptions": [] is written unless the caller sets null.
    @JsonProperty("HiveOptions")
    private List<HadoopOption> hiveOptions = new ArrayList<HadoopOption>();
    // A separate map from the parent's private one. Because the any-getter and any-setter below
    // override the parent's methods, Jackson stores and writes unknown keys through this map,
    // while the parent's map stays empty unless filled through the parent class directly.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public HadoopHiveJob.Type getType() {
        return type;
    }

    // Accepts null, and with NON_NULL a null type then drops the "Type" key from the written JSON.
    @JsonProperty("Type")
    public void setType(HadoopHiveJob.Type type) {
        this.type = type;
    }

    public HadoopHiveJob withType(HadoopHiveJob.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("HiveScript")
    public String getHiveScript() {
        return hiveScript;
    }

    @JsonProperty("HiveScript")
    public void setHiveScript(String hiveScript) {
        this.hiveScript = hiveScript;
    }

    public HadoopHiveJob withHiveScript(String hiveScript) {
        this.hiveScript = hiveScript;
        return this;
    }

    @JsonProperty("HiveArchives")
    public String getHiveArchives() {
        return hiveArchives;
    }

    @JsonProperty("HiveArchives")
    public void setHiveArchives(String hiveArchives) {
        this.hiveArchives = hiveArchives;
    }

    public HadoopHiveJob withHiveArchives(String hiveArchives) {
        this.hiveArchives = hiveArchives;
        return this;
    }

    @JsonProperty("HiveFiles")
    public String getHiveFiles() {
        return hiveFiles;
    }

    @JsonProperty("HiveFiles")
    public void setHiveFiles(String hiveFiles) {
        this.hiveFiles = hiveFiles;
    }

    public HadoopHiveJob withHiveFiles(String hiveFiles) {
        this.hiveFiles = hiveFiles;
        return this;
    }

    @JsonProperty("HiveOptions")
    public List<HadoopOption> getHiveOptions() {
        return hiveOptions;
    }

    @JsonProperty("HiveOptions")
    public void setHiveOptions(List<HadoopOption> hiveOptions) {
        this.hiveOptions = hiveOptions;
    }

    // Stores the caller's list itself rather than a copy, so later edits to that list show up in
    // this job.
    public HadoopHiveJob withHiveOptions(List<HadoopOption> hiveOptions) {
        this.hiveOptions = hiveOptions;
        return this;
    }

    // These overrides only forward to BaseHadoopJob or BaseJob and return this as HadoopHiveJob,
    // so new HadoopHiveJob().withName(n).withHiveScript(s) compiles because withName already
    // returns the subclass type.
    public HadoopHiveJob withConnectionProfile(String connectionProfile) {
        super.withConnectionProfile(connectionProfile);
        return this;
    }

    public HadoopHiveJob withArguments(List<String> arguments) {
        super.withArguments(arguments);
        return this;
    }

    public HadoopHiveJob withPreCommands(PrePostCommands preCommands) {
        super.withPreCommands(preCommands);
        return this;
    }

    public HadoopHiveJob withPostCommands(PrePostCommands postCommands) {
        super.withPostCommands(postCommands);
        return this;
    }

    public HadoopHiveJob withName(String name) {
        super.withName(name);
        return this;
    }

    public HadoopHiveJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    public HadoopHiveJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    public HadoopHiveJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    public HadoopHiveJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    public HadoopHiveJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    public HadoopHiveJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    public HadoopHiveJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    public HadoopHiveJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    public HadoopHiveJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    public HadoopHiveJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    public HadoopHiveJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    public HadoopHiveJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    public HadoopHiveJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    public HadoopHiveJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    public HadoopHiveJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    public HadoopHiveJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    public HadoopHiveJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    public HadoopHiveJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    public HadoopHiveJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    public HadoopHiveJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    public HadoopHiveJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    public HadoopHiveJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    public HadoopHiveJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    public HadoopHiveJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    public HadoopHiveJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    public HadoopHiveJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    public HadoopHiveJob withDocumentationFile(DocumentationFile documentFile) {
        super.withDocumentationFile(documentFile);
        return this;
    }

    // Last of the forwarding setters; any new parent with* method needs a matching override here
    // to keep chains typed as HadoopHiveJob.
    public HadoopHiveJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Jackson writes every entry of this map as a top-level key next to the mapped properties.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called by Jackson for each JSON key that matches no property; the last value for a repeated
    // key wins.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public HadoopHiveJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix is the class name, '@' and the identity hash in hex, so equal jobs still
        // print different prefixes.
        sb.append(HadoopHiveJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        // The parent's own bracketed list, which already includes BaseJob's fields, is unwrapped
        // here. For "P@a1[name=x,arguments=[]]" the first '[' and last ']' give
        // "name=x,arguments=[]", so nested brackets inside values survive.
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
        // Adds a separator only if the parent contributed text, so the list never starts with a
        // comma.
        if (sb.length() > baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("hiveScript");
        sb.append('=');
        sb.append(((this.hiveScript == null)?"<null>":this.hiveScript));
        sb.append(',');
        sb.append("hiveArchives");
        sb.append('=');
        sb.append(((this.hiveArchives == null)?"<null>":this.hiveArchives));
        sb.append(',');
        sb.append("hiveFiles");
        sb.append('=');
        sb.append(((this.hiveFiles == null)?"<null>":this.hiveFiles));
        sb.append(',');
        sb.append("hiveOptions");
        sb.append('=');
        sb.append(((this.hiveOptions == null)?"<null>":this.hiveOptions));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Each field above ends with a comma, and this swaps that last comma for the closing
        // bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Combines six fields in a fixed order with the factor 31 and then the parent's hash. A
        // fresh job has null script, archives and files, an empty map (0), the constant type and
        // an empty options list (1), so only the type's and the list's hashes and the parent's
        // value add non-zero terms.
        int result = 1;
        result = ((result* 31)+((this.hiveScript == null)? 0 :this.hiveScript.hashCode()));
        result = ((result* 31)+((this.hiveArchives == null)? 0 :this.hiveArchives.hashCode()));
        result = ((result* 31)+((this.hiveFiles == null)? 0 :this.hiveFiles.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.hiveOptions == null)? 0 :this.hiveOptions.hashCode()));
        // Adding the parent's hash last brings in the Hadoop and BaseJob fields.
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Also rejects null, because null is never an instance of any class.
        if ((other instanceof HadoopHiveJob) == false) {
            return false;
        }
        HadoopHiveJob rhs = ((HadoopHiveJob) other);
        // The parent's equals is checked first, then each field here with a null-safe test: same
        // reference or both null counts as equal, otherwise the left side's equals decides.
        return ((((((super.equals(rhs)
            && ((this.hiveScript == rhs.hiveScript)||((this.hiveScript!= null)&&this.hiveScript.equals(rhs.hiveScript))))
            && ((this.hiveArchives == rhs.hiveArchives)||((this.hiveArchives!= null)&&this.hiveArchives.equals(rhs.hiveArchives))))
            && ((this.hiveFiles == rhs.hiveFiles)||((this.hiveFiles!= null)&&this.hiveFiles.equals(rhs.hiveFiles))))
            && ((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties))))
            && ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type))))
            && ((this.hiveOptions == rhs.hiveOptions)||((this.hiveOptions!= null)&&this.hiveOptions.equals(rhs.hiveOptions))));
    }

    // Has exactly one constant, so every valid Type value maps to "Job:Hadoop:Hive".
    public enum Type {

        JOB_HADOOP_HIVE("Job:Hadoop:Hive");
        private final String value;
        /**
         * Filled once when the enum class loads and only read afterwards, keyed by each constant's
         * JSON string.
         */
        private final static Map<String, HadoopHiveJob.Type> CONSTANTS = new HashMap<String, HadoopHiveJob.Type>();

        static {
            // Registers every constant under its string so fromValue can look it up in one map
            // access.
            for (HadoopHiveJob.Type c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Type(String value) {
            this.value = value;
        }

        /**
         * Returns the JSON string instead of the constant name, so toString output on a job shows
         * type=Job:Hadoop:Hive.
         */
        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Jackson writes the constant as this string.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Jackson calls this for the "Type" string when reading. Any value not in the map,
         * including null (a HashMap get(null) here returns null), makes it throw
         * IllegalArgumentException with that value as the message, so reading the job fails.
         */
        @JsonCreator
        public static HadoopHiveJob.Type fromValue(String value) {
            HadoopHiveJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
