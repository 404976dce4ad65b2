/*
 * Models a job record with JSON "Type" fixed to a single wire string. It carries a file name, a
 * file path and a NativeScriptFileLocation value alongside the fields kept by OS400BaseJob, plus a
 * map for keys it does not recognise. Jackson sets the fields through the annotated setters and
 * the any-setter on input, and reads them back through the getters, the any-getter and the enum's
 * value() on output. Each with* method stores the value, locally or in the base class, and returns
 * this object as OS400ScriptJob so builder chains keep working. equals, hashCode and toString
 * combine the local fields with the base class result.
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
 * Null properties are skipped on output. Of this class's own properties, Type is written first and
 * NativeScriptFileLocation last.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "FileName",
    "FilePath",
    "NativeScriptFileLocation"
})
public class OS400ScriptJob extends OS400BaseJob {

    // Initialised through the enum lookup with the one known string. A mismatch between this
    // literal and the constant would make every construction throw.
    @JsonProperty("Type")
    private OS400ScriptJob.Type type = OS400ScriptJob.Type.fromValue("Job:OS400:Full:ScriptFile");
    // fileName and filePath are stored exactly as given with no validation, and null omits the
    // key.
    @JsonProperty("FileName")
    private String fileName;
    @JsonProperty("FilePath")
    private String filePath;
    // Read and written as a nested JSON value under "NativeScriptFileLocation". Its own equals and
    // hashCode decide how it contributes to this job's equality and hash.
    @JsonProperty("NativeScriptFileLocation")
    private NativeScriptFileLocation nativeScriptFileLocation;
    // Catches every unmatched input key so it can be written back out flat by the any-getter. It
    // is not itself a JSON property.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public OS400ScriptJob.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(OS400ScriptJob.Type type) {
        this.type = type;
    }

    // Sets the type in place and returns this. Passing null makes the writer drop "Type".
    public OS400ScriptJob withType(OS400ScriptJob.Type type) {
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

    public OS400ScriptJob withFileName(String fileName) {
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

    public OS400ScriptJob withFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    @JsonProperty("NativeScriptFileLocation")
    public NativeScriptFileLocation getNativeScriptFileLocation() {
        return nativeScriptFileLocation;
    }

    @JsonProperty("NativeScriptFileLocation")
    public void setNativeScriptFileLocation(NativeScriptFileLocation nativeScriptFileLocation) {
        this.nativeScriptFileLocation = nativeScriptFileLocation;
    }

    public OS400ScriptJob withNativeScriptFileLocation(NativeScriptFileLocation nativeScriptFileLocation) {
        this.nativeScriptFileLocation = nativeScriptFileLocation;
        return this;
    }

    // Exists to return OS400ScriptJob instead of the base type. The base setter does the storing,
    // and this instance is returned so a chain can continue with withFileName or
    // withNativeScriptFileLocation. The same holds for each override through withResources.
    @Override
    public OS400ScriptJob withSpecialEnvironment(OS400BaseJob.SpecialEnvironment specialEnvironment) {
        super.withSpecialEnvironment(specialEnvironment);
        return this;
    }

    @Override
    public OS400ScriptJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public OS400ScriptJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public OS400ScriptJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public OS400ScriptJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public OS400ScriptJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public OS400ScriptJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public OS400ScriptJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public OS400ScriptJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public OS400ScriptJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public OS400ScriptJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public OS400ScriptJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public OS400ScriptJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public OS400ScriptJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public OS400ScriptJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public OS400ScriptJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public OS400ScriptJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public OS400ScriptJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public OS400ScriptJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public OS400ScriptJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public OS400ScriptJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public OS400ScriptJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public OS400ScriptJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public OS400ScriptJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public OS400ScriptJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public OS400ScriptJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public OS400ScriptJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public OS400ScriptJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public OS400ScriptJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public OS400ScriptJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public OS400ScriptJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Exposes the backing map directly, so anything added through it is written to JSON and
    // affects equals and hashCode.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called by Jackson per unrecognised key. Duplicate names keep only the last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public OS400ScriptJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // The prefix uses the identity hash, so the text differs between equal instances. Null fields
    // print as "<null>".
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(OS400ScriptJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        // Strips the base string down to the part inside its outermost brackets, from the first
        // '[' to the last ']'. If the base gave "Y@2a[host=h]", "host=h" is appended. A
        // bracketless string goes in whole, and null adds nothing.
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
        // A separator is needed only when base content was appended. Otherwise the local fields
        // directly follow '['.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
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
        sb.append("nativeScriptFileLocation");
        sb.append('=');
        sb.append(((this.nativeScriptFileLocation == null)?"<null>":this.nativeScriptFileLocation));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The trailing comma left by the last field is swapped for ']'.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    // Hash starts at 1, multiplies by 31 per field, and uses 0 for null, with the base hash added
    // last. Example: with type, both strings and the location null and an empty map, it reaches
    // 28629151 before multiplying by 31 and adding the base hash. Int overflow simply wraps. The
    // enum's hash is identity-based, so results are not stable across runs.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.fileName == null)? 0 :this.fileName.hashCode()));
        result = ((result* 31)+((this.filePath == null)? 0 :this.filePath.hashCode()));
        result = ((result* 31)+((this.nativeScriptFileLocation == null)? 0 :this.nativeScriptFileLocation.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    // Compares the same members that hashCode uses, so the equals and hashCode contract holds.
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof lets subclass instances through this check. A null argument yields false.
        if (!(other instanceof OS400ScriptJob)) {
            return false;
        }
        OS400ScriptJob rhs = ((OS400ScriptJob) other);
        // Base fields are compared first, and then each local field, including
        // nativeScriptFileLocation, is compared through its own equals. Two null references count
        // as a match.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.fileName == rhs.fileName)||((this.fileName!= null)&&this.fileName.equals(rhs.fileName)))
                &&((this.filePath == rhs.filePath)||((this.filePath!= null)&&this.filePath.equals(rhs.filePath)))
                &&((this.nativeScriptFileLocation == rhs.nativeScriptFileLocation)||((this.nativeScriptFileLocation!= null)&&this.nativeScriptFileLocation.equals(rhs.nativeScriptFileLocation)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // The only accepted "Type" value. value() makes it serialise as its string rather than the
    // enum name.
    public static enum Type {

        JOB_OS_400_FULL_SCRIPT_FILE("Job:OS400:Full:ScriptFile");
        private final String value;
        /**
         * Maps each wire string to its constant, and fromValue reads from it.
         */
        private final static Map<String, OS400ScriptJob.Type> CONSTANTS = new HashMap<String, OS400ScriptJob.Type>();

        static {
            // Fills the map after the constants have been created, so every constant is
            // registered.
            for (OS400ScriptJob.Type c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Type(String value) {
            this.value = value;
        }

        /**
         * Returns the wire string, which is what appears after "type=" in the job's toString.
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
         * Jackson calls this for the incoming "Type" string. An exact, case-sensitive match
         * returns the constant. Any other input, null included, throws IllegalArgumentException
         * naming the value, and the read fails.
         */
        @JsonCreator
        public static OS400ScriptJob.Type fromValue(String value) {
            OS400ScriptJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
