/*
 * Extends JobProperties with two zOS-level settings, a MustEnd object and a StatisticsCalendar
 * string, plus a map for unknown keys, for Jackson JSON binding. Jackson writes MustEnd, then
 * StatisticsCalendar, and omits whichever is null. Every inherited with-method is overridden to
 * call the parent and return this typed as ZosJobProperties, so fluent chains can reach
 * withMustEnd at any step. toString, hashCode and equals each combine JobProperties' results with
 * the local fields, so the inherited state counts toward equality.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types.zos;

import com.zaldetra.ctmconvert.generated.json.models.base.DocumentationFile;
import com.zaldetra.ctmconvert.generated.json.models.base.EventDefinition;
import com.zaldetra.ctmconvert.generated.json.models.base.JobProperties;
import com.zaldetra.ctmconvert.generated.json.models.base.Variable;
import com.zaldetra.ctmconvert.generated.json.models.base.WhenScheduling;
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
 * Only the two local keys are ordered here, and NON_NULL drops either one when it is unset.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "MustEnd",
    "StatisticsCalendar"
})
public class ZosJobProperties extends JobProperties {

    // Holds the MustEnd object that is passed in, not a copy. Changes made later to that object
    // show up in this instance and in its JSON.
    @JsonProperty("MustEnd")
    private MustEnd mustEnd;
    @JsonProperty("StatisticsCalendar")
    private String statisticsCalendar;
    // Unknown keys given to this class's any-setter end up here. It is created once and never
    // replaced, so it is never null.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("MustEnd")
    public MustEnd getMustEnd() {
        return mustEnd;
    }

    @JsonProperty("MustEnd")
    public void setMustEnd(MustEnd mustEnd) {
        this.mustEnd = mustEnd;
    }

    // Same instance returned, so new ZosJobProperties().withMustEnd(m).withStatisticsCalendar("C")
    // fills one object.
    public ZosJobProperties withMustEnd(MustEnd mustEnd) {
        this.mustEnd = mustEnd;
        return this;
    }

    @JsonProperty("StatisticsCalendar")
    public String getStatisticsCalendar() {
        return statisticsCalendar;
    }

    @JsonProperty("StatisticsCalendar")
    public void setStatisticsCalendar(String statisticsCalendar) {
        this.statisticsCalendar = statisticsCalendar;
    }

    // The calendar is kept as a raw string, and no check is made that it names anything.
    public ZosJobProperties withStatisticsCalendar(String statisticsCalendar) {
        this.statisticsCalendar = statisticsCalendar;
        return this;
    }

    // The covariant return lets withApplication("A").withMustEnd(m) compile. The parent call
    // stores the value, and the remaining overrides through withResources follow the same pattern.
    @Override
    public ZosJobProperties withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public ZosJobProperties withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public ZosJobProperties withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public ZosJobProperties withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public ZosJobProperties withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public ZosJobProperties withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public ZosJobProperties withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public ZosJobProperties withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public ZosJobProperties withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public ZosJobProperties withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public ZosJobProperties withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public ZosJobProperties withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public ZosJobProperties withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public ZosJobProperties withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public ZosJobProperties withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public ZosJobProperties withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public ZosJobProperties withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    // The variables list is passed straight to the parent as given.
    @Override
    public ZosJobProperties withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public ZosJobProperties withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public ZosJobProperties withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public ZosJobProperties withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public ZosJobProperties withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public ZosJobProperties withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public ZosJobProperties withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, and its entries are written as top-level keys next to MustEnd and
        // StatisticsCalendar.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Put semantics: a later value under the same name overwrites the earlier one.
        this.additionalProperties.put(name, value);
    }

    public ZosJobProperties withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ZosJobProperties.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Marks the end of "ZosJobProperties@hex[" so the code can see afterwards whether the
        // parent's text added any content.
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Slices the parent's string between its first '[' and last ']'. If either bracket is
            // missing, the parent text is copied whole.
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // The comma goes in only when the parent added text, which keeps "[," from appearing when
        // the parent's brackets were empty.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("mustEnd");
        sb.append('=');
        sb.append(((this.mustEnd == null)?"<null>":this.mustEnd));
        sb.append(',');
        sb.append("statisticsCalendar");
        sb.append('=');
        sb.append(((this.statisticsCalendar == null)?"<null>":this.statisticsCalendar));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The last field always ends in a comma, so this replaces it with ']'.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // This class's fields are hashed first and the parent's hash last. Changing any inherited
        // property through a with-method therefore changes the hash, which matters if instances
        // are kept in hash-based collections.
        result = ((result* 31)+((this.mustEnd == null)? 0 :this.mustEnd.hashCode()));
        result = ((result* 31)+((this.statisticsCalendar == null)? 0 :this.statisticsCalendar.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ZosJobProperties)) {
            return false;
        }
        ZosJobProperties rhs = ((ZosJobProperties) other);
        // Inherited equality is checked first. Then MustEnd is compared through MustEnd.equals,
        // which compares field by field, so two separately built but identical MustEnd objects
        // match.
        return super.equals(rhs)
                &&((this.mustEnd == rhs.mustEnd)||((this.mustEnd!= null)&&this.mustEnd.equals(rhs.mustEnd)))
                &&((this.statisticsCalendar == rhs.statisticsCalendar)||((this.statisticsCalendar!= null)&&this.statisticsCalendar.equals(rhs.statisticsCalendar)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
