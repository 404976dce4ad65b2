/*
 * Describes a script-running job for JSON conversion. It adds a file name, file path, override
 * path and argument list to the settings inherited from BaseOsJob, plus a Type field that defaults
 * to the single "Job:Script" constant. Jackson reads and writes the named keys in the listed
 * order, skips nulls, and collects unknown keys in a side map. The many with* overrides only
 * forward to the base class and return this, so a chain of calls keeps the ScriptJob type
 * throughout. toString, hashCode and equals each combine the base class result with this class's
 * own fields.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "FileName",
    "FilePath",
    "OverridePath",
    "Arguments"
})
public class ScriptJob extends BaseOsJob {

    // Set to JOB_SCRIPT through fromValue when each job is constructed, so a fresh job already
    // writes its Type key. Because null fields are skipped on output, setting it to null removes
    // the key from the JSON.
    @JsonProperty("Type")
    private ScriptJob.Type type = ScriptJob.Type.fromValue("Job:Script");
    @JsonProperty("FileName")
    private String fileName;
    @JsonProperty("FilePath")
    private String filePath;
    @JsonProperty("OverridePath")
    private String overridePath;
    // The setter and withArguments store the caller's list itself, so later changes to that list
    // show up in this job's JSON, hash and equality.
    @JsonProperty("Arguments")
    private List<String> arguments;
    // Holds the keys this class does not name. It is created empty and not reassigned here, so the
    // null guards below always find a map.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public ScriptJob.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(ScriptJob.Type type) {
        this.type = type;
    }

    public ScriptJob withType(ScriptJob.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("FileName")
    public String getFileName() {
        return fileName;
    }

    @JsonProperty("FileName")
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public ScriptJob withFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    @JsonProperty("FilePath")
    public String getFilePath() {
        return filePath;
    }

    @JsonProperty("FilePath")
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public ScriptJob withFilePath(String filePath) {
        this.filePath = filePath;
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

    public ScriptJob withOverridePath(String overridePath) {
        this.overridePath = overridePath;
        return this;
    }

    @JsonProperty("Arguments")
    public List<String> getArguments() {
        return arguments;
    }

    @JsonProperty("Arguments")
    public void setArguments(List<String> arguments) {
        this.arguments = arguments;
    }

    public ScriptJob withArguments(List<String> arguments) {
        this.arguments = arguments;
        return this;
    }

    // This and every following override call the base method and then return this, typed as
    // ScriptJob. A chain such as withName(n).withHost(h).withFileName(f) can therefore still reach
    // the script-only methods. Without an override, that call would return whatever type the base
    // method declares, and the chain could no longer reach those methods.
    @Override
    public ScriptJob withPreCommand(String preCommand) {
        super.withPreCommand(preCommand);
        return this;
    }

    @Override
    public ScriptJob withPostCommand(String postCommand) {
        super.withPostCommand(postCommand);
        return this;
    }

    @Override
    public ScriptJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public ScriptJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public ScriptJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public ScriptJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public ScriptJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public ScriptJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public ScriptJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public ScriptJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public ScriptJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public ScriptJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public ScriptJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public ScriptJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public ScriptJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public ScriptJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public ScriptJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public ScriptJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public ScriptJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public ScriptJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public ScriptJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public ScriptJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public ScriptJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public ScriptJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public ScriptJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public ScriptJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public ScriptJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public ScriptJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public ScriptJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public ScriptJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public ScriptJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public ScriptJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map, so edits made through it change serialisation, hashing and equality.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public ScriptJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Opens with this class's name and identity hash, then splices in the inside of the base
        // class's bracketed text, so inherited and own fields appear in one list.
        sb.append(ScriptJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Records where the content starts, so the comma check below can tell whether the base
        // text added anything.
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Takes the text between the first '[' and the last ']'. For example, a base string
            // X@1f[name=a,host=b] contributes name=a,host=b.
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            // Both brackets must be present and in order. An empty pair such as X@1f[] still
            // passes but appends nothing. A string without brackets is appended whole.
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // Adds a separator only when the base part added characters, so an empty base part does
        // not leave a comma right after the opening bracket.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        // The enum's toString returns its JSON string, so the default prints as type=Job:Script.
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("fileName");
        sb.append('=');
        sb.append(((this.fileName == null)?"<null>":this.fileName));
        sb.append(',');
        sb.append("filePath");
        sb.append('=');
        sb.append(((this.filePath == null)?"<null>":this.filePath));
        sb.append(',');
        sb.append("overridePath");
        sb.append('=');
        sb.append(((this.overridePath == null)?"<null>":this.overridePath));
        sb.append(',');
        sb.append("arguments");
        sb.append('=');
        sb.append(((this.arguments == null)?"<null>":this.arguments));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field above ends with a comma; this turns the last one into the closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds the own fields first and super.hashCode() last, each step multiplying by 31 in int
        // arithmetic that wraps on overflow. It mirrors equals, which checks the base part and the
        // same fields.
        int result = 1;
        // Enum hashCode is identity based, so this part of the hash can differ from one JVM run to
        // the next, while staying consistent within a run.
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.fileName == null)? 0 :this.fileName.hashCode()));
        result = ((result* 31)+((this.filePath == null)? 0 :this.filePath.hashCode()));
        result = ((result* 31)+((this.overridePath == null)? 0 :this.overridePath.hashCode()));
        result = ((result* 31)+((this.arguments == null)? 0 :this.arguments.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // An instanceof test, so any subclass instance passes the type check.
        if (!(other instanceof ScriptJob)) {
            return false;
        }
        ScriptJob rhs = ((ScriptJob) other);
        // super.equals runs first and short-circuits, so the own fields are compared only when the
        // inherited settings already match.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.fileName == rhs.fileName)||((this.fileName!= null)&&this.fileName.equals(rhs.fileName)))
                &&((this.filePath == rhs.filePath)||((this.filePath!= null)&&this.filePath.equals(rhs.filePath)))
                &&((this.overridePath == rhs.overridePath)||((this.overridePath!= null)&&this.overridePath.equals(rhs.overridePath)))
                &&((this.arguments == rhs.arguments)||((this.arguments!= null)&&this.arguments.equals(rhs.arguments)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Lists the only accepted Type string and maps between that string and the constant in both
    // directions.
    public static enum Type {

        JOB_SCRIPT("Job:Script");
        private final String value;
        /**
         * Filled by the static block below, after the constants are built. An enum constructor may
         * not read this non-constant static map, which is why registration happens there rather
         * than in the constructor.
         */
        private final static Map<String, ScriptJob.Type> CONSTANTS = new HashMap<String, ScriptJob.Type>();

        static {
            for (ScriptJob.Type c: values()) {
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

        @JsonCreator
        public static ScriptJob.Type fromValue(String value) {
            ScriptJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
