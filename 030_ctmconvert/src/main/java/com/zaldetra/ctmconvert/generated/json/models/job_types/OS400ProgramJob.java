/*
 * Models a job record with JSON "Type" fixed to a single wire string, adding four optional text
 * properties and a catch-all map of unknown keys to what OS400BaseJob holds. Jackson reads through
 * the annotated setters and the any-setter, and writes through the getters, the any-getter and the
 * enum's value(). The with* methods change this object in place and return it with its own static
 * type, so a chain can set inherited and local fields in any order. equals, hashCode and toString
 * fold the local fields together with the base class result.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types;

import com.zaldetra.ctmconvert.generated.json.models.base.DocumentationFile;
import com.zaldetra.ctmconvert.generated.json.models.base.EventDefinition;
import com.zaldetra.ctmconvert.generated.json.models.base.OS400BaseJob;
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
 * Properties that are null are omitted from output. The local ones are written in the listed
 * order, starting with Type and ending with FilePath.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Program",
    "Library",
    "FileName",
    "FilePath"
})
public class OS400ProgramJob extends OS400BaseJob {

    // Defaults to the only constant through a lookup by string. Construction fails with
    // IllegalArgumentException if this literal and the constant's value ever diverge.
    @JsonProperty("Type")
    private OS400ProgramJob.Type type = OS400ProgramJob.Type.fromValue("Job:OS400:Full:Program");
    // Program, Library, FileName and FilePath are plain strings with no checks here. Empty or any
    // text is kept as given, and null leaves the key out of the JSON.
    @JsonProperty("Program")
    private String program;
    @JsonProperty("Library")
    private String library;
    @JsonProperty("FileName")
    private String fileName;
    @JsonProperty("FilePath")
    private String filePath;
    // Keeps JSON keys with no matching property, so they survive a read-then-write round trip. The
    // any-getter writes them as top-level keys rather than as a field.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public OS400ProgramJob.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(OS400ProgramJob.Type type) {
        this.type = type;
    }

    public OS400ProgramJob withType(OS400ProgramJob.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("Program")
    public String getProgram() {
        return program;
    }

    @JsonProperty("Program")
    public void setProgram(String program) {
        this.program = program;
    }

    // Same effect as setProgram, but returns this for chaining. The other local with* methods work
    // the same way.
    public OS400ProgramJob withProgram(String program) {
        this.program = program;
        return this;
    }

    @JsonProperty("Library")
    public String getLibrary() {
        return library;
    }

    @JsonProperty("Library")
    public void setLibrary(String library) {
        this.library = library;
    }

    public OS400ProgramJob withLibrary(String library) {
        this.library = library;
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

    public OS400ProgramJob withFileName(String fileName) {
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

    public OS400ProgramJob withFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    // Narrows the inherited builder's return type. The base stores the value, and this object is
    // returned as OS400ProgramJob, so withProgram or withLibrary can follow in the same chain. All
    // the overrides through withResources repeat this.
    @Override
    public OS400ProgramJob withSpecialEnvironment(OS400BaseJob.SpecialEnvironment specialEnvironment) {
        super.withSpecialEnvironment(specialEnvironment);
        return this;
    }

    @Override
    public OS400ProgramJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public OS400ProgramJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public OS400ProgramJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public OS400ProgramJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public OS400ProgramJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public OS400ProgramJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public OS400ProgramJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public OS400ProgramJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public OS400ProgramJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public OS400ProgramJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public OS400ProgramJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public OS400ProgramJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public OS400ProgramJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public OS400ProgramJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public OS400ProgramJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public OS400ProgramJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public OS400ProgramJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public OS400ProgramJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public OS400ProgramJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public OS400ProgramJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public OS400ProgramJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public OS400ProgramJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public OS400ProgramJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public OS400ProgramJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public OS400ProgramJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public OS400ProgramJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public OS400ProgramJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public OS400ProgramJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public OS400ProgramJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public OS400ProgramJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Hands out the internal map itself, not a copy. Edits through it change this job's output,
    // equality and hash.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Invoked by Jackson for each unmatched key while reading. A later value for the same name
    // replaces the earlier one.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public OS400ProgramJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Produces "class@hexIdentityHash[...]" listing the base content and then each local field,
    // with "<null>" shown for nulls.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(OS400ProgramJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        // Keeps only the text between the first '[' and the last ']' of the base string, so its
        // own class-and-hash prefix is dropped. If no such bracket pair exists, the whole string
        // is used. If the string is null, nothing is appended.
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
        // The comma is added only when something came from the base part, so an empty base does
        // not start the list with a stray separator.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("program");
        sb.append('=');
        sb.append(((this.program == null)?"<null>":this.program));
        sb.append(',');
        sb.append("library");
        sb.append('=');
        sb.append(((this.library == null)?"<null>":this.library));
        sb.append(',');
        sb.append("fileName");
        sb.append('=');
        sb.append(((this.fileName == null)?"<null>":this.fileName));
        sb.append(',');
        sb.append("filePath");
        sb.append('=');
        sb.append(((this.filePath == null)?"<null>":this.filePath));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field append ends in a comma, so the trailing one is replaced by ']' to close the
        // list.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    // Folds each field with a factor of 31 and counts null as 0, finishing with the base hash.
    // Example: with every local field null and an empty map, the running value goes 31, 961,
    // 29791, 923521, 28629151, 887503681. The next step, 887503681*31, exceeds int range and
    // silently wraps to 1742810335 before the base hash is added.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.program == null)? 0 :this.program.hashCode()));
        result = ((result* 31)+((this.library == null)? 0 :this.library.hashCode()));
        result = ((result* 31)+((this.fileName == null)? 0 :this.fileName.hashCode()));
        result = ((result* 31)+((this.filePath == null)? 0 :this.filePath.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    // Mirrors hashCode: the same five strings, the type, the map and the base class, so equal
    // objects hash alike.
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // An instanceof test, so subclass instances are not rejected here. A null argument returns
        // false.
        if (!(other instanceof OS400ProgramJob)) {
            return false;
        }
        OS400ProgramJob rhs = ((OS400ProgramJob) other);
        // The base comparison comes first and stops at the first mismatch. String fields compare
        // by content, and two nulls count as equal.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.program == rhs.program)||((this.program!= null)&&this.program.equals(rhs.program)))
                &&((this.library == rhs.library)||((this.library!= null)&&this.library.equals(rhs.library)))
                &&((this.fileName == rhs.fileName)||((this.fileName!= null)&&this.fileName.equals(rhs.fileName)))
                &&((this.filePath == rhs.filePath)||((this.filePath!= null)&&this.filePath.equals(rhs.filePath)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Accepted values for "Type". Serialisation uses each constant's string through value(), not
    // the constant name.
    public static enum Type {

        JOB_OS_400_FULL_PROGRAM("Job:OS400:Full:Program");
        private final String value;
        /**
         * Lookup from wire string to constant, built by the static block once the constants exist.
         */
        private final static Map<String, OS400ProgramJob.Type> CONSTANTS = new HashMap<String, OS400ProgramJob.Type>();

        static {
            // values() is complete by this point, because enum constants are created before later
            // static initialisers run.
            for (OS400ProgramJob.Type c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Type(String value) {
            this.value = value;
        }

        /**
         * Gives the wire string, which is what toString of the job shows after "type=".
         */
        @Override
        public String toString() {
            return this.value;
        }

        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Reading "Type" goes through here. Only an exact, case-sensitive match succeeds. Anything
         * else, null included, raises IllegalArgumentException with the offending value as its
         * message, so the document is not read.
         */
        @JsonCreator
        public static OS400ProgramJob.Type fromValue(String value) {
            OS400ProgramJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
