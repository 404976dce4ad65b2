/*
 * Adds pre-command and post-command strings to BaseJob for operating-system jobs and writes them
 * in that order, leaving out nulls. Every inherited with-method, from BaseJob and from
 * JobProperties, is redeclared to return BaseOsJob, so a builder chain keeps this narrower type
 * throughout. The class also redeclares the three additional-property methods over its own map,
 * which makes that map the one Jackson reads into and writes from for an OS job. toString,
 * hashCode and equals layer this class's fields over BaseJob's in the same way BaseJob layers over
 * its parent.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "PreCommand",
    "PostCommand"
})
public class BaseOsJob extends BaseJob {

    @JsonProperty("PreCommand")
    private String preCommand;
    @JsonProperty("PostCommand")
    private String postCommand;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("PreCommand")
    public String getPreCommand() {
        return preCommand;
    }

    @JsonProperty("PreCommand")
    public void setPreCommand(String preCommand) {
        this.preCommand = preCommand;
    }

    public BaseOsJob withPreCommand(String preCommand) {
        this.preCommand = preCommand;
        return this;
    }

    @JsonProperty("PostCommand")
    public String getPostCommand() {
        return postCommand;
    }

    @JsonProperty("PostCommand")
    public void setPostCommand(String postCommand) {
        this.postCommand = postCommand;
    }

    public BaseOsJob withPostCommand(String postCommand) {
        this.postCommand = postCommand;
        return this;
    }

    @Override
    public BaseOsJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public BaseOsJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public BaseOsJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public BaseOsJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public BaseOsJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public BaseOsJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public BaseOsJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public BaseOsJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public BaseOsJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public BaseOsJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public BaseOsJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public BaseOsJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public BaseOsJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public BaseOsJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public BaseOsJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public BaseOsJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public BaseOsJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public BaseOsJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public BaseOsJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public BaseOsJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public BaseOsJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public BaseOsJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public BaseOsJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public BaseOsJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public BaseOsJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public BaseOsJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public BaseOsJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public BaseOsJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public BaseOsJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public BaseOsJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns this class's live map, not BaseJob's and not a copy; Jackson writes its entries
        // as sibling keys of the job's declared properties.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Jackson calls this override for each unmatched key of an OS job, and a repeated key
        // replaces the earlier value.
        this.additionalProperties.put(name, value);
    }

    public BaseOsJob withAdditionalProperty(String name, Object value) {
        // Also overrides BaseJob's withAdditionalProperty, so builder calls on an OS job fill this
        // map as well.
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(BaseOsJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Records the length after the opening bracket so the code can tell whether BaseJob's text
        // was embedded.
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Takes the text between the first '[' and the last ']' of BaseJob's output. That text
            // already ends with BaseJob's own additionalProperties entry, so the result reads
            // ...,additionalProperties={},preCommand=<null>,postCommand=<null>,additionalProperties={...},
            // with the first map always empty.
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // A comma separates the embedded parent fields from preCommand only when something was
        // embedded.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("preCommand");
        sb.append('=');
        sb.append(((this.preCommand == null)?"<null>":this.preCommand));
        sb.append(',');
        sb.append("postCommand");
        sb.append('=');
        sb.append(((this.postCommand == null)?"<null>":this.postCommand));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The last character is always the comma after additionalProperties, so it becomes the
        // closing bracket.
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
        // With both commands null and an empty map, the local part is 31^3 = 29791. The result is
        // then 29791*31 + BaseJob's hash, and int arithmetic wraps silently on overflow.
        result = ((result* 31)+((this.preCommand == null)? 0 :this.preCommand.hashCode()));
        result = ((result* 31)+((this.postCommand == null)? 0 :this.postCommand.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Accepts any BaseOsJob or subclass instance. A plain BaseJob fails here even though
        // BaseJob's equals, called the other way round, can accept a BaseOsJob.
        if (!(other instanceof BaseOsJob)) {
            return false;
        }
        BaseOsJob rhs = ((BaseOsJob) other);
        // BaseJob's equals runs first and covers the inherited fields and BaseJob's map; then the
        // two commands and this class's map are compared null-safely.
        return super.equals(rhs)
                &&((this.preCommand == rhs.preCommand)||((this.preCommand!= null)&&this.preCommand.equals(rhs.preCommand)))
                &&((this.postCommand == rhs.postCommand)||((this.postCommand!= null)&&this.postCommand.equals(rhs.postCommand)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
