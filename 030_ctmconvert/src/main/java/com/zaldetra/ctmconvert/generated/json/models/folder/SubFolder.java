/*
 * Jackson-mapped model of a nested folder entry that adds a "Type" tag, which defaults to the
 * single SUB_FOLDER constant, and a "ReferencePath" to the fields inherited from BaseFolder. On
 * reading, known keys go through the annotated setters, and any other key lands in a map through
 * setAdditionalProperty. On writing, Type and ReferencePath come first, null-valued properties are
 * skipped, and the extra keys are written back flat through the any-getter. The inherited fluent
 * setters are overridden so that call chains keep the SubFolder type. equals, hashCode and
 * toString each combine the base class's result with this class's three fields.
 */
package com.zaldetra.ctmconvert.generated.json.models.folder;

import com.zaldetra.ctmconvert.generated.json.models.base.BaseFolder;
import com.zaldetra.ctmconvert.generated.json.models.base.DocumentationFile;
import com.zaldetra.ctmconvert.generated.json.models.base.EventDefinition;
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
 * With NON_NULL, a referencePath that was never set is left out of the output rather than written
 * as "ReferencePath": null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "ReferencePath"
})
public class SubFolder extends BaseFolder {

    // The default goes through fromValue, so each new instance resolves "SubFolder" to SUB_FOLDER
    // at construction; setting it to null afterwards drops Type from the output.
    @JsonProperty("Type")
    private SubFolder.Type type = SubFolder.Type.fromValue("SubFolder");
    @JsonProperty("ReferencePath")
    private String referencePath;
    // JsonIgnore stops the map itself from appearing as a key named "additionalProperties"; its
    // entries are filled by the any-setter and emitted by the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public SubFolder.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(SubFolder.Type type) {
        this.type = type;
    }

    // Fluent twin of setType: it assigns the same field and then returns this so calls can be
    // chained.
    public SubFolder withType(SubFolder.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("ReferencePath")
    public String getReferencePath() {
        return referencePath;
    }

    @JsonProperty("ReferencePath")
    public void setReferencePath(String referencePath) {
        this.referencePath = referencePath;
    }

    public SubFolder withReferencePath(String referencePath) {
        this.referencePath = referencePath;
        return this;
    }

    // Each override here only delegates to the BaseFolder setter and narrows the return type to
    // SubFolder, so a chain such as withJobs(...).withReferencePath(...) still compiles.
    @Override
    public SubFolder withAdjustEvents(Object adjustEvents) {
        super.withAdjustEvents(adjustEvents);
        return this;
    }

    @Override
    public SubFolder withJobs(List<Object> jobs) {
        super.withJobs(jobs);
        return this;
    }

    @Override
    public SubFolder withSubFolders(List<Object> subFolders) {
        super.withSubFolders(subFolders);
        return this;
    }

    @Override
    public SubFolder withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public SubFolder withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public SubFolder withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public SubFolder withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public SubFolder withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public SubFolder withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public SubFolder withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public SubFolder withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public SubFolder withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public SubFolder withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public SubFolder withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public SubFolder withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public SubFolder withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public SubFolder withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public SubFolder withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public SubFolder withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public SubFolder withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public SubFolder withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public SubFolder withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public SubFolder withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public SubFolder withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public SubFolder withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public SubFolder withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public SubFolder withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map rather than a copy, so a caller's changes alter what is serialized
        // and what equals and hashCode see.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // HashMap.put means a repeated unknown key replaces the earlier value, so the last
        // occurrence wins.
        this.additionalProperties.put(name, value);
    }

    public SubFolder withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix is the class name plus the identity hash in hex; it is not based on hashCode.
        sb.append(SubFolder.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Strips the parent's own "Name@hash[" and final "]" so its fields merge into this
            // bracket; for example, "Base@1f[a=1]" contributes just "a=1".
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                // A string without a bracketed part, such as one shaped like Object.toString, is
                // appended whole.
                sb.append(superString);
            }
        }
        // The separating comma is added only when parent content was copied, which avoids a
        // leading comma after "[".
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("referencePath");
        sb.append('=');
        sb.append(((this.referencePath == null)?"<null>":this.referencePath));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field above ends with a comma, so the last one is swapped for the closing bracket,
        // e.g. "additionalProperties={}," becomes "additionalProperties={}]".
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Uses the usual fold of result*31 + fieldHash, with nulls counting as 0 and the base hash
        // mixed in last; int overflow simply wraps. With type and referencePath null, an empty map
        // (hash 0) and a base hash h, the result is ((31*31)*31)*31 + h = 923521 + h.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.referencePath == null)? 0 :this.referencePath.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // A null argument fails instanceof and returns false; instances of subclasses of SubFolder
        // pass this check.
        if (!(other instanceof SubFolder)) {
            return false;
        }
        SubFolder rhs = ((SubFolder) other);
        // The parent fields are compared first. Each local field then matches when both values are
        // the same reference, including both null, or when equals agrees, which mirrors the fields
        // folded into hashCode.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.referencePath == rhs.referencePath)||((this.referencePath!= null)&&this.referencePath.equals(rhs.referencePath)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // An enum with one constant pins the "Type" tag: @JsonValue writes it as the plain string and
    // @JsonCreator parses it back.
    public static enum Type {

        SUB_FOLDER("SubFolder");
        private final String value;
        private final static Map<String, SubFolder.Type> CONSTANTS = new HashMap<String, SubFolder.Type>();

        static {
            // The static block runs after the constants are built, so values() is complete and the
            // lookup map holds every constant by its JSON string.
            for (SubFolder.Type c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Returning the raw string makes SubFolder.toString print "type=SubFolder" rather than
            // the constant's name.
            return this.value;
        }

        @JsonValue
        public String value() {
            return this.value;
        }

        @JsonCreator
        public static SubFolder.Type fromValue(String value) {
            // The lookup is an exact, case-sensitive match, so "subfolder" or a null value finds
            // nothing and throws IllegalArgumentException with that value as its message.
            SubFolder.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
