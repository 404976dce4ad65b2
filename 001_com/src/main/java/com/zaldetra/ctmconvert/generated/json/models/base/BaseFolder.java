/*
 * Models a folder as a Jackson-bound JSON object on top of the superclass properties. It holds an
 * events setting plus lists of jobs and subfolders, all typed as Object, so Jackson binds them to
 * plain maps, lists and scalar values without checking their shape. Unknown keys go into a map
 * through the any-setter and are written back by the any-getter. The with methods return this
 * instance typed as this class for chaining. toString, hashCode and equals combine the three
 * fields and the map with the superclass result, so a new field must be added to all of them.
 */
package com.zaldetra.ctmconvert.generated.json.models.base;

import com.zaldetra.ctmconvert.generated.json.models.base.rerun.Rerun;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunIntervals;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunLimit;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunSpecificTimes;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Under NON_NULL, jobs and subFolders start null and neither key is written until a list is set;
 * an empty list is still written, as [].
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "AdjustEvents",
    "Jobs",
    "SubFolders"
})
public class BaseFolder
    extends JobProperties
{

    // Typed Object, so any JSON value (object, array, string, number or boolean) is accepted here
    // as is.
    @JsonProperty("AdjustEvents")
    private Object adjustEvents;
    // Defaults to null, not an empty list, so getJobs() must be null-checked before iterating.
    @JsonProperty("Jobs")
    private List<Object> jobs = null;
    @JsonProperty("SubFolders")
    private List<Object> subFolders = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("AdjustEvents")
    public Object getAdjustEvents() {
        return adjustEvents;
    }

    @JsonProperty("AdjustEvents")
    public void setAdjustEvents(Object adjustEvents) {
        this.adjustEvents = adjustEvents;
    }

    public BaseFolder withAdjustEvents(Object adjustEvents) {
        this.adjustEvents = adjustEvents;
        return this;
    }

    @JsonProperty("Jobs")
    public List<Object> getJobs() {
        return jobs;
    }

    // Stores the caller's list reference without copying; later changes to that list show through
    // this object and its equals and hashCode.
    @JsonProperty("Jobs")
    public void setJobs(List<Object> jobs) {
        this.jobs = jobs;
    }

    public BaseFolder withJobs(List<Object> jobs) {
        this.jobs = jobs;
        return this;
    }

    @JsonProperty("SubFolders")
    public List<Object> getSubFolders() {
        return subFolders;
    }

    @JsonProperty("SubFolders")
    public void setSubFolders(List<Object> subFolders) {
        this.subFolders = subFolders;
    }

    // Same null-or-reference rules as setJobs, returning this for chaining.
    public BaseFolder withSubFolders(List<Object> subFolders) {
        this.subFolders = subFolders;
        return this;
    }

    // Each of these overrides calls the superclass method of the same name and returns this typed
    // as BaseFolder, so a chain can continue with withJobs or withSubFolders.
    public BaseFolder withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    public BaseFolder withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    public BaseFolder withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    public BaseFolder withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    public BaseFolder withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    public BaseFolder withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    public BaseFolder withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    public BaseFolder withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    public BaseFolder withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    public BaseFolder withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    public BaseFolder withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    public BaseFolder withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    public BaseFolder withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    public BaseFolder withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    public BaseFolder withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    public BaseFolder withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    public BaseFolder withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    public BaseFolder withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    public BaseFolder withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    public BaseFolder withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    public BaseFolder withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    public BaseFolder withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    public BaseFolder withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map, so changes made by callers alter this object; Jackson writes each
    // entry as a top-level key.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called by Jackson once for each unknown key; a repeated name keeps only the last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public BaseFolder withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(BaseFolder.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        // Only the text between the superclass string's first '[' and last ']' is kept;
        // "X@2b[name=f]" contributes "name=f". A string without that pair is appended whole.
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
        // No comma when the superclass part was empty, so the list begins directly with
        // adjustEvents.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("adjustEvents");
        sb.append('=');
        sb.append(((this.adjustEvents == null)?"<null>":this.adjustEvents));
        sb.append(',');
        sb.append("jobs");
        sb.append('=');
        sb.append(((this.jobs == null)?"<null>":this.jobs));
        sb.append(',');
        sb.append("subFolders");
        sb.append('=');
        sb.append(((this.subFolders == null)?"<null>":this.subFolders));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The last field always leaves a trailing comma, which becomes the closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Multiplies by 31 and adds each field's hash, with null as 0, then the superclass hash.
        // With all three fields null and an empty map (hash 0), result goes 31, 961, 29791,
        // 923521, and the method returns 28629151 plus super.hashCode(). List hashes depend on
        // their elements, so changing a stored list changes the hash.
        int result = 1;
        result = ((result* 31)+((this.adjustEvents == null)? 0 :this.adjustEvents.hashCode()));
        result = ((result* 31)+((this.subFolders == null)? 0 :this.subFolders.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+((this.jobs == null)? 0 :this.jobs.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof BaseFolder) ) {
            return false;
        }
        BaseFolder rhs = ((BaseFolder) other);
        // The superclass comparison runs first and && stops at the first mismatch. Each field
        // matches when both sides are the same reference (including both null) or equals holds;
        // lists compare element by element in order.
        return ((((super.equals(rhs)&&((this.adjustEvents == rhs.adjustEvents)||((this.adjustEvents!= null)&&this.adjustEvents.equals(rhs.adjustEvents))))&&((this.subFolders == rhs.subFolders)||((this.subFolders!= null)&&this.subFolders.equals(rhs.subFolders))))&&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties))))&&((this.jobs == rhs.jobs)||((this.jobs!= null)&&this.jobs.equals(rhs.jobs))));
    }

}
