/*
 * Describes a regular folder for JSON exchange through Jackson: a type tag and three strings on
 * top of the fields inherited from BaseFolder, plus a side map for unrecognized keys. The with*
 * overrides forward each value to the base method and return this instance typed as RegularFolder,
 * so a builder chain mixing inherited and own fields keeps the subclass type to the end. toString,
 * hashCode and equals each combine the base class's result with this class's own fields. Two
 * folders compare equal only when both levels agree.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "OrderMethod",
    "FolderLibrary",
    "SiteStandard"
})
public class RegularFolder extends BaseFolder {

    // Defaults to FOLDER through the same string lookup used when reading, so a new folder writes
    // "Type":"Folder" without being told. Only an explicit null drops the key, since null fields
    // are not written.
    @JsonProperty("Type")
    private RegularFolder.Type type = RegularFolder.Type.fromValue("Folder");
    @JsonProperty("OrderMethod")
    private String orderMethod;
    @JsonProperty("FolderLibrary")
    private String folderLibrary;
    @JsonProperty("SiteStandard")
    private String siteStandard;
    // Collects JSON keys that match no declared property. A repeated key keeps its last value, and
    // the HashMap gives no fixed output order.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public RegularFolder.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(RegularFolder.Type type) {
        this.type = type;
    }

    // Returns this same object, so the assignment and the rest of the chain share one instance.
    public RegularFolder withType(RegularFolder.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("OrderMethod")
    public String getOrderMethod() {
        return orderMethod;
    }

    @JsonProperty("OrderMethod")
    public void setOrderMethod(String orderMethod) {
        this.orderMethod = orderMethod;
    }

    public RegularFolder withOrderMethod(String orderMethod) {
        this.orderMethod = orderMethod;
        return this;
    }

    @JsonProperty("FolderLibrary")
    public String getFolderLibrary() {
        return folderLibrary;
    }

    @JsonProperty("FolderLibrary")
    public void setFolderLibrary(String folderLibrary) {
        this.folderLibrary = folderLibrary;
    }

    public RegularFolder withFolderLibrary(String folderLibrary) {
        this.folderLibrary = folderLibrary;
        return this;
    }

    @JsonProperty("SiteStandard")
    public String getSiteStandard() {
        return siteStandard;
    }

    @JsonProperty("SiteStandard")
    public void setSiteStandard(String siteStandard) {
        this.siteStandard = siteStandard;
    }

    public RegularFolder withSiteStandard(String siteStandard) {
        this.siteStandard = siteStandard;
        return this;
    }

    // Each of these overrides passes the value to the BaseFolder method and returns this typed as
    // RegularFolder. That lets a chain such as withJobs(...).withOrderMethod(...) compile without
    // a cast.
    @Override
    public RegularFolder withAdjustEvents(Object adjustEvents) {
        super.withAdjustEvents(adjustEvents);
        return this;
    }

    @Override
    public RegularFolder withJobs(List<Object> jobs) {
        super.withJobs(jobs);
        return this;
    }

    @Override
    public RegularFolder withSubFolders(List<Object> subFolders) {
        super.withSubFolders(subFolders);
        return this;
    }

    @Override
    public RegularFolder withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public RegularFolder withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public RegularFolder withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public RegularFolder withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public RegularFolder withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public RegularFolder withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public RegularFolder withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public RegularFolder withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public RegularFolder withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public RegularFolder withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public RegularFolder withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public RegularFolder withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public RegularFolder withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public RegularFolder withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public RegularFolder withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public RegularFolder withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public RegularFolder withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public RegularFolder withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public RegularFolder withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public RegularFolder withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public RegularFolder withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public RegularFolder withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public RegularFolder withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    // Like the other overrides, this leaves storage of the list to BaseFolder and only narrows the
    // return type.
    @Override
    public RegularFolder withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so edits through it change serialization, equals and
        // hashCode.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Same effect as setAdditionalProperty, but returns this for chaining; a name already present
    // is overwritten.
    public RegularFolder withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Begins with the class name, '@' and the identity hash in hex, so two equal folders still
        // print different prefixes.
        sb.append(RegularFolder.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Remembers where this class's content starts, so the check below can tell whether the
        // base contributed any text.
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // When the base string holds a bracket pair, only the text strictly between the first
            // '[' and the last ']' is spliced in. For example, "X@1f[a=1,b=2]" contributes
            // "a=1,b=2".
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                // With no '[', no ']', or a ']' that comes before the '[', the whole base string
                // is appended unchanged.
                sb.append(superString);
            }
        }
        // A comma is added only when base text was actually appended. A base string ending in an
        // empty "[]" adds nothing, so no leading comma appears.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("orderMethod");
        sb.append('=');
        sb.append(((this.orderMethod == null)?"<null>":this.orderMethod));
        sb.append(',');
        sb.append("folderLibrary");
        sb.append('=');
        sb.append(((this.folderLibrary == null)?"<null>":this.folderLibrary));
        sb.append(',');
        sb.append("siteStandard");
        sb.append('=');
        sb.append(((this.siteStandard == null)?"<null>":this.siteStandard));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field above ends with a comma, and the final one becomes the closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Own fields are folded first and the base hash last, each step multiplying by 31 with
        // nulls counted as 0. int overflow simply wraps, which is harmless for a hash.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.orderMethod == null)? 0 :this.orderMethod.hashCode()));
        result = ((result* 31)+((this.folderLibrary == null)? 0 :this.folderLibrary.hashCode()));
        result = ((result* 31)+((this.siteStandard == null)? 0 :this.siteStandard.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RegularFolder)) {
            return false;
        }
        RegularFolder rhs = ((RegularFolder) other);
        // The base comparison runs first and short-circuits, so folders differing in any inherited
        // field are unequal before own fields are looked at. The type tag effectively compares by
        // identity, because enum constants are singletons.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.orderMethod == rhs.orderMethod)||((this.orderMethod!= null)&&this.orderMethod.equals(rhs.orderMethod)))
                &&((this.folderLibrary == rhs.folderLibrary)||((this.folderLibrary!= null)&&this.folderLibrary.equals(rhs.folderLibrary)))
                &&((this.siteStandard == rhs.siteStandard)||((this.siteStandard!= null)&&this.siteStandard.equals(rhs.siteStandard)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Single-member tag whose lookup follows the same pattern as the other value enums, so any
    // string other than exactly "Folder" is rejected.
    public static enum Type {

        FOLDER("Folder");
        private final String value;
        private final static Map<String, RegularFolder.Type> CONSTANTS = new HashMap<String, RegularFolder.Type>();

        static {
            for (RegularFolder.Type c: values()) {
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
        public static RegularFolder.Type fromValue(String value) {
            // Exact-match lookup: "folder", "FOLDER" or null yields no constant and raises
            // IllegalArgumentException naming the value. As a result, JSON with any other Type
            // cannot be read into this class.
            RegularFolder.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
