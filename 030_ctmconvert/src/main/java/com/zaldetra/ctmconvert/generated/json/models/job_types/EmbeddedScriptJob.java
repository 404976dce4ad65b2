/*
 * Jackson-bound model of an operating-system job that carries its script inline. It adds Type,
 * Script and FileName to the fields inherited from BaseOsJob, and it keeps JSON keys with no
 * declared property in a map. Reading routes known keys through the annotated setters and all
 * others to setAdditionalProperty. Writing skips nulls, puts Type, Script and FileName first and
 * writes the map entries flat beside them. The with* overrides delegate to BaseOsJob and return
 * this as EmbeddedScriptJob, while toString, hashCode and equals join this class's fields to the
 * base results.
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

/**
 * Because of NON_NULL, a job with no FileName or Script simply omits those keys on output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Script",
    "FileName"
})
public class EmbeddedScriptJob extends BaseOsJob {

    // Seeded through fromValue so that each new instance carries the single valid constant; a
    // literal matching none would throw IllegalArgumentException while the object is built.
    @JsonProperty("Type")
    private EmbeddedScriptJob.Type type = EmbeddedScriptJob.Type.fromValue("Job:EmbeddedScript");
    @JsonProperty("Script")
    private String script;
    @JsonProperty("FileName")
    private String fileName;
    // Catch-all for JSON keys with no declared property, so unknown input keys survive a
    // read-then-write; JsonIgnore keeps the map from appearing as a property of its own.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public EmbeddedScriptJob.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(EmbeddedScriptJob.Type type) {
        this.type = type;
    }

    // Chaining variant of setType; a null type is allowed and is then left out of the JSON.
    public EmbeddedScriptJob withType(EmbeddedScriptJob.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("Script")
    public String getScript() {
        return script;
    }

    @JsonProperty("Script")
    public void setScript(String script) {
        this.script = script;
    }

    // Stores the script text as given, with no check on its content or on an empty string.
    public EmbeddedScriptJob withScript(String script) {
        this.script = script;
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

    // The file name is stored independently of Script, and nothing here requires the two to be set
    // together.
    public EmbeddedScriptJob withFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    // Returning this as EmbeddedScriptJob lets a chain such as withPreCommand("a").withScript("s")
    // reach setters that exist only in this class.
    @Override
    public EmbeddedScriptJob withPreCommand(String preCommand) {
        super.withPreCommand(preCommand);
        return this;
    }

    @Override
    public EmbeddedScriptJob withPostCommand(String postCommand) {
        super.withPostCommand(postCommand);
        return this;
    }

    // The remaining with* overrides repeat the delegate-then-return-this pattern; a base setter
    // left without an override here would end a chain at the base type.
    @Override
    public EmbeddedScriptJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public EmbeddedScriptJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public EmbeddedScriptJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public EmbeddedScriptJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public EmbeddedScriptJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public EmbeddedScriptJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public EmbeddedScriptJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public EmbeddedScriptJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public EmbeddedScriptJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public EmbeddedScriptJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public EmbeddedScriptJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public EmbeddedScriptJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public EmbeddedScriptJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public EmbeddedScriptJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public EmbeddedScriptJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public EmbeddedScriptJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public EmbeddedScriptJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public EmbeddedScriptJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public EmbeddedScriptJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public EmbeddedScriptJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public EmbeddedScriptJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public EmbeddedScriptJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public EmbeddedScriptJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public EmbeddedScriptJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public EmbeddedScriptJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public EmbeddedScriptJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public EmbeddedScriptJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public EmbeddedScriptJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public EmbeddedScriptJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    // Forwards the list to the base class, which alone decides how it is stored.
    @Override
    public EmbeddedScriptJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Gives out the live map, so edits made by callers change both serialised output and equality;
    // Jackson flattens each entry into the top-level object.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called by Jackson for each unmapped key; a duplicate key replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public EmbeddedScriptJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Produces ClassName@hexIdentityHash[fields], with the base class's fields first and then
    // type, script, fileName and additionalProperties.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(EmbeddedScriptJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Saves the position after '[' so a later check can tell whether any base content was
        // appended.
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Takes only the inner field list of the base string, e.g. "X@2f[host=h]" contributes
            // "host=h".
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                // When the base string lacks a bracket pair, all of it is appended unchanged.
                sb.append(superString);
            }
        }
        // Adds a separator only if the base contributed text, which avoids "[,type=...".
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("script");
        sb.append('=');
        sb.append(((this.script == null)?"<null>":this.script));
        sb.append(',');
        sb.append("fileName");
        sb.append('=');
        sb.append(((this.fileName == null)?"<null>":this.fileName));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The trailing comma left by the last field becomes ']', giving e.g.
        // "...[host=h,type=Job:EmbeddedScript,script=<null>,fileName=<null>,additionalProperties={}]".
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds each field with the multiplier 31, where null counts as 0, and then the base hash;
        // it uses the same fields equals compares, so equal objects hash alike.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.script == null)? 0 :this.script.hashCode()));
        result = ((result* 31)+((this.fileName == null)? 0 :this.fileName.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // This fails for null, so equals(null) returns false.
        if (!(other instanceof EmbeddedScriptJob)) {
            return false;
        }
        EmbeddedScriptJob rhs = ((EmbeddedScriptJob) other);
        // Inherited fields are checked first; each own field matches when both values are null or
        // when equals holds, and maps compare by content.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.script == rhs.script)||((this.script!= null)&&this.script.equals(rhs.script)))
                &&((this.fileName == rhs.fileName)||((this.fileName!= null)&&this.fileName.equals(rhs.fileName)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Single-constant enum for the JSON Type value of this job.
    public static enum Type {

        JOB_EMBEDDED_SCRIPT("Job:EmbeddedScript");
        private final String value;
        /**
         * Filled once by the static block below, which can run only after the constants are
         * created.
         */
        private final static Map<String, EmbeddedScriptJob.Type> CONSTANTS = new HashMap<String, EmbeddedScriptJob.Type>();

        static {
            for (EmbeddedScriptJob.Type c: values()) {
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
         * Jackson writes the string value, not the Java constant name.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Exact, case-sensitive lookup used by Jackson on read; any unknown string, or null,
         * throws IllegalArgumentException, so a JSON Type of "Job:Command" aborts deserialisation.
         */
        @JsonCreator
        public static EmbeddedScriptJob.Type fromValue(String value) {
            EmbeddedScriptJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
