/*
 * Models one file-transfer job as a JSON object that Jackson reads and writes. To the job
 * properties inherited from BaseJob it adds a job type, three connection profile names and a list
 * of FileTransfersItem entries. Jackson fills the annotated fields through the setters when
 * reading and reads them through the getters when writing. Any key it does not recognise lands in
 * additionalProperties and is written back out flat beside the known keys. The with methods set a
 * value and return this, so a whole job can be built in one chained expression whose type stays
 * FileTransfer. Equality, hashing and toString combine the BaseJob state with this class's own
 * fields.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types;

import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;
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
 * Because of NON_NULL, a field left null is left out of the written JSON rather than written as
 * null. The listed keys are written in the given order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "ConnectionProfileSrc",
    "ConnectionProfileDest",
    "ConnectionProfileDualEndpoint",
    "FileTransfers"
})
public class FileTransfer extends BaseJob {

    // Every new instance starts with JOB_FILE_TRANSFER, so a job built in code carries its Type
    // key without a setType call. The initializer goes through fromValue, which throws if this
    // literal no longer matches the constant's string exactly. Setting the field to null drops
    // Type from the output.
    @JsonProperty("Type")
    private FileTransfer.Type type = FileTransfer.Type.fromValue("Job:FileTransfer");
    // The three profile names are stored as given, with no check here that any of them is set or
    // that they differ. Each null one is simply omitted.
    @JsonProperty("ConnectionProfileSrc")
    private String connectionProfileSrc;
    @JsonProperty("ConnectionProfileDest")
    private String connectionProfileDest;
    @JsonProperty("ConnectionProfileDualEndpoint")
    private String connectionProfileDualEndpoint;
    // Holds the very list reference the setter or with method received, not a copy, so later
    // changes to that list show up here and in equals, hashCode and toString. Null omits
    // FileTransfers from the output, while an empty list is written as an empty array.
    @JsonProperty("FileTransfers")
    private List<FileTransfersItem> fileTransfers;
    // Catch-all for JSON keys with no matching property. It starts as an empty map rather than
    // null, so setAdditionalProperty can put into it without a check.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public FileTransfer.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(FileTransfer.Type type) {
        this.type = type;
    }

    public FileTransfer withType(FileTransfer.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("ConnectionProfileSrc")
    public String getConnectionProfileSrc() {
        return connectionProfileSrc;
    }

    @JsonProperty("ConnectionProfileSrc")
    public void setConnectionProfileSrc(String connectionProfileSrc) {
        this.connectionProfileSrc = connectionProfileSrc;
    }

    public FileTransfer withConnectionProfileSrc(String connectionProfileSrc) {
        this.connectionProfileSrc = connectionProfileSrc;
        return this;
    }

    @JsonProperty("ConnectionProfileDest")
    public String getConnectionProfileDest() {
        return connectionProfileDest;
    }

    @JsonProperty("ConnectionProfileDest")
    public void setConnectionProfileDest(String connectionProfileDest) {
        this.connectionProfileDest = connectionProfileDest;
    }

    public FileTransfer withConnectionProfileDest(String connectionProfileDest) {
        this.connectionProfileDest = connectionProfileDest;
        return this;
    }

    @JsonProperty("ConnectionProfileDualEndpoint")
    public String getConnectionProfileDualEndpoint() {
        return connectionProfileDualEndpoint;
    }

    @JsonProperty("ConnectionProfileDualEndpoint")
    public void setConnectionProfileDualEndpoint(String connectionProfileDualEndpoint) {
        this.connectionProfileDualEndpoint = connectionProfileDualEndpoint;
    }

    public FileTransfer withConnectionProfileDualEndpoint(String connectionProfileDualEndpoint) {
        this.connectionProfileDualEndpoint = connectionProfileDualEndpoint;
        return this;
    }

    @JsonProperty("FileTransfers")
    public List<FileTransfersItem> getFileTransfers() {
        return fileTransfers;
    }

    @JsonProperty("FileTransfers")
    public void setFileTransfers(List<FileTransfersItem> fileTransfers) {
        this.fileTransfers = fileTransfers;
    }

    public FileTransfer withFileTransfers(List<FileTransfersItem> fileTransfers) {
        this.fileTransfers = fileTransfers;
        return this;
    }

    // Overrides the inherited builder only to narrow the return type. The base call stores the
    // value, and returning this as FileTransfer lets a chain continue into methods such as
    // withFileTransfers. Every inherited with method below follows the same pattern.
    @Override
    public FileTransfer withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public FileTransfer withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public FileTransfer withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public FileTransfer withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public FileTransfer withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public FileTransfer withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public FileTransfer withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public FileTransfer withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public FileTransfer withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public FileTransfer withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public FileTransfer withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public FileTransfer withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public FileTransfer withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public FileTransfer withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public FileTransfer withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public FileTransfer withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public FileTransfer withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public FileTransfer withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public FileTransfer withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public FileTransfer withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public FileTransfer withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public FileTransfer withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public FileTransfer withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public FileTransfer withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public FileTransfer withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public FileTransfer withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public FileTransfer withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public FileTransfer withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public FileTransfer withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public FileTransfer withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map itself. Jackson's any-getter writes each entry as a top-level key next
    // to the declared ones, and callers who modify the returned map change what gets written.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once per unrecognised key while reading. A repeated name overwrites the
    // earlier value, because HashMap.put replaces it.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public FileTransfer withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Builds ClassName@hexIdentity[...]. It first splices in the content of BaseJob's own
    // toString, then appends this class's fields, each as name=value followed by a comma.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(FileTransfer.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        // Only the text between the first '[' and the last ']' of the base string is copied, so
        // the base class name and brackets are not nested. For example, a base string X@1f[name=a]
        // contributes name=a. A base string without such a bracket pair is copied whole.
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
        // baseLength was recorded just after the opening bracket, so a separating comma is added
        // only when the base actually contributed text. This keeps an empty base part from leaving
        // a leading comma.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("connectionProfileSrc");
        sb.append('=');
        sb.append(((this.connectionProfileSrc == null)?"<null>":this.connectionProfileSrc));
        sb.append(',');
        sb.append("connectionProfileDest");
        sb.append('=');
        sb.append(((this.connectionProfileDest == null)?"<null>":this.connectionProfileDest));
        sb.append(',');
        sb.append("connectionProfileDualEndpoint");
        sb.append('=');
        sb.append(((this.connectionProfileDualEndpoint == null)?"<null>":this.connectionProfileDualEndpoint));
        sb.append(',');
        sb.append("fileTransfers");
        sb.append('=');
        sb.append(((this.fileTransfers == null)?"<null>":this.fileTransfers));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field append ends with a comma, so the last one is overwritten by the closing
        // bracket. The result ends in ...,additionalProperties={}] rather than with a dangling
        // comma.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    // Folds the own fields in declaration order as result*31 + hash, with null counting as 0, then
    // mixes in BaseJob's hash last. Int overflow simply wraps. For example, a null type takes the
    // start value 1 to 31. The enum's hashCode is identity-based, so the result can differ between
    // JVM runs.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.connectionProfileSrc == null)? 0 :this.connectionProfileSrc.hashCode()));
        result = ((result* 31)+((this.connectionProfileDest == null)? 0 :this.connectionProfileDest.hashCode()));
        result = ((result* 31)+((this.connectionProfileDualEndpoint == null)? 0 :this.connectionProfileDualEndpoint.hashCode()));
        result = ((result* 31)+((this.fileTransfers == null)? 0 :this.fileTransfers.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    // BaseJob's equals must pass first, then each own field is compared null-safely: two nulls are
    // equal through ==, otherwise equals on this side decides. The && chain stops at the first
    // mismatch.
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FileTransfer)) {
            return false;
        }
        FileTransfer rhs = ((FileTransfer) other);
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.connectionProfileSrc == rhs.connectionProfileSrc)||((this.connectionProfileSrc!= null)&&this.connectionProfileSrc.equals(rhs.connectionProfileSrc)))
                &&((this.connectionProfileDest == rhs.connectionProfileDest)||((this.connectionProfileDest!= null)&&this.connectionProfileDest.equals(rhs.connectionProfileDest)))
                &&((this.connectionProfileDualEndpoint == rhs.connectionProfileDualEndpoint)||((this.connectionProfileDualEndpoint!= null)&&this.connectionProfileDualEndpoint.equals(rhs.connectionProfileDualEndpoint)))
                &&((this.fileTransfers == rhs.fileTransfers)||((this.fileTransfers!= null)&&this.fileTransfers.equals(rhs.fileTransfers)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Holds the one allowed Type string. value() is what Jackson writes and fromValue is what it
    // calls when reading, so a JSON Type that is not exactly Job:FileTransfer fails to read.
    public static enum Type {

        JOB_FILE_TRANSFER("Job:FileTransfer");
        private final String value;
        /**
         * Filled by the static block below. The block must stay after this declaration, because
         * static initializers run in source order and the map would otherwise still be null when
         * the loop uses it.
         */
        private final static Map<String, FileTransfer.Type> CONSTANTS = new HashMap<String, FileTransfer.Type>();

        static {
            for (FileTransfer.Type c: values()) {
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
         * Looks the string up with an exact, case-sensitive match. An unknown string, or null,
         * finds nothing and throws IllegalArgumentException carrying the rejected value.
         */
        @JsonCreator
        public static FileTransfer.Type fromValue(String value) {
            FileTransfer.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
