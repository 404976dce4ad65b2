/*
 * Extends JobProperties with the fields common to non z/OS jobs and writes them in the listed
 * order, leaving out nulls. Each inherited with-method is redeclared to return BaseJob, so a chain
 * that starts with an inherited setter can go on to this class's setters without a cast. toString,
 * hashCode and equals each combine the parent's result with this class's fields: toString and
 * equals take the parent's part first, and hashCode folds it in last. Keys with no matching
 * property go into a map that is private to this class.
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
 * Base of all non z/OS jobs. The job's "Type" is declared by each job type; when a job is read into
 * this class it stays in the additional properties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Name",
    "Host",
    "EndFolder",
    "RetroactiveOrder",
    "RunOnAllAgentsInGroup",
    "Output"
})
public class BaseJob extends JobProperties {

    @JsonProperty("Name")
    private String name;
    @JsonProperty("Host")
    private String host;
    @JsonProperty("EndFolder")
    private Boolean endFolder;
    @JsonProperty("RetroactiveOrder")
    private String retroactiveOrder;
    @JsonProperty("RunOnAllAgentsInGroup")
    private Boolean runOnAllAgentsInGroup;
    @JsonProperty("Output")
    private Output output;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Name")
    public String getName() {
        return name;
    }

    @JsonProperty("Name")
    public void setName(String name) {
        this.name = name;
    }

    public BaseJob withName(String name) {
        this.name = name;
        return this;
    }

    @JsonProperty("Host")
    public String getHost() {
        return host;
    }

    @JsonProperty("Host")
    public void setHost(String host) {
        this.host = host;
    }

    public BaseJob withHost(String host) {
        this.host = host;
        return this;
    }

    @JsonProperty("EndFolder")
    public Boolean getEndFolder() {
        return endFolder;
    }

    @JsonProperty("EndFolder")
    public void setEndFolder(Boolean endFolder) {
        this.endFolder = endFolder;
    }

    public BaseJob withEndFolder(Boolean endFolder) {
        this.endFolder = endFolder;
        return this;
    }

    @JsonProperty("RetroactiveOrder")
    public String getRetroactiveOrder() {
        return retroactiveOrder;
    }

    @JsonProperty("RetroactiveOrder")
    public void setRetroactiveOrder(String retroactiveOrder) {
        this.retroactiveOrder = retroactiveOrder;
    }

    public BaseJob withRetroactiveOrder(String retroactiveOrder) {
        this.retroactiveOrder = retroactiveOrder;
        return this;
    }

    @JsonProperty("RunOnAllAgentsInGroup")
    public Boolean getRunOnAllAgentsInGroup() {
        return runOnAllAgentsInGroup;
    }

    @JsonProperty("RunOnAllAgentsInGroup")
    public void setRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        this.runOnAllAgentsInGroup = runOnAllAgentsInGroup;
    }

    public BaseJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        this.runOnAllAgentsInGroup = runOnAllAgentsInGroup;
        return this;
    }

    @JsonProperty("Output")
    public Output getOutput() {
        return output;
    }

    @JsonProperty("Output")
    public void setOutput(Output output) {
        this.output = output;
    }

    public BaseJob withOutput(Output output) {
        this.output = output;
        return this;
    }

    @Override
    public BaseJob withApplication(String application) {
        // Calls JobProperties to store the value and returns this object typed as BaseJob; every
        // override down to withResources follows the same pattern.
        super.withApplication(application);
        return this;
    }

    @Override
    public BaseJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public BaseJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public BaseJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public BaseJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public BaseJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public BaseJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public BaseJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public BaseJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public BaseJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public BaseJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public BaseJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public BaseJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public BaseJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public BaseJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public BaseJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public BaseJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public BaseJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public BaseJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public BaseJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public BaseJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public BaseJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public BaseJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public BaseJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so edits by a caller reach the serialized output.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Writes to this class's map directly. On a subclass that overrides this method, the
    // subclass's version runs instead.
    public BaseJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(BaseJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Records where this object's own bracket ends, so the check below can tell whether any
        // inherited text was copied in.
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Strips the parent's "name@hash[" prefix and its closing bracket so that only the
            // parent's field list is embedded. For example, the parent text X@1f[application=a]
            // contributes application=a. Text without such a pair of brackets is copied whole.
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // Adds a separator only when inherited text was appended, which prevents a comma right
        // after the opening bracket.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("name");
        sb.append('=');
        sb.append(((this.name == null)?"<null>":this.name));
        sb.append(',');
        sb.append("host");
        sb.append('=');
        sb.append(((this.host == null)?"<null>":this.host));
        sb.append(',');
        sb.append("endFolder");
        sb.append('=');
        sb.append(((this.endFolder == null)?"<null>":this.endFolder));
        sb.append(',');
        sb.append("retroactiveOrder");
        sb.append('=');
        sb.append(((this.retroactiveOrder == null)?"<null>":this.retroactiveOrder));
        sb.append(',');
        sb.append("runOnAllAgentsInGroup");
        sb.append('=');
        sb.append(((this.runOnAllAgentsInGroup == null)?"<null>":this.runOnAllAgentsInGroup));
        sb.append(',');
        sb.append("output");
        sb.append('=');
        sb.append(((this.output == null)?"<null>":this.output));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The last character is always the comma after additionalProperties, so it is replaced by
        // the closing bracket.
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
        // Folds each local field in as result*31 plus its hash, with null counting as 0. With
        // every local field null and an empty map, the value before the parent step is 31^7 =
        // 27512614111, which overflows int, so the stored value wraps to -1807454463.
        result = ((result* 31)+((this.name == null)? 0 :this.name.hashCode()));
        result = ((result* 31)+((this.host == null)? 0 :this.host.hashCode()));
        result = ((result* 31)+((this.endFolder == null)? 0 :this.endFolder.hashCode()));
        result = ((result* 31)+((this.retroactiveOrder == null)? 0 :this.retroactiveOrder.hashCode()));
        result = ((result* 31)+((this.runOnAllAgentsInGroup == null)? 0 :this.runOnAllAgentsInGroup.hashCode()));
        result = ((result* 31)+((this.output == null)? 0 :this.output.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        // The parent's hash enters last: the result is 31 times the local hash plus
        // super.hashCode(), so jobs that differ only in inherited fields still hash differently in
        // most cases.
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Accepts any BaseJob, including subclass instances; from this side, only the fields up to
        // the BaseJob level are compared.
        if (!(other instanceof BaseJob)) {
            return false;
        }
        BaseJob rhs = ((BaseJob) other);
        // The inherited fields are checked first through JobProperties' equals, and then each
        // local field is compared null-safely; output depends on Output's equals.
        return super.equals(rhs)
                &&((this.name == rhs.name)||((this.name!= null)&&this.name.equals(rhs.name)))
                &&((this.host == rhs.host)||((this.host!= null)&&this.host.equals(rhs.host)))
                &&((this.endFolder == rhs.endFolder)||((this.endFolder!= null)&&this.endFolder.equals(rhs.endFolder)))
                &&((this.retroactiveOrder == rhs.retroactiveOrder)||((this.retroactiveOrder!= null)&&this.retroactiveOrder.equals(rhs.retroactiveOrder)))
                &&((this.runOnAllAgentsInGroup == rhs.runOnAllAgentsInGroup)||((this.runOnAllAgentsInGroup!= null)&&this.runOnAllAgentsInGroup.equals(rhs.runOnAllAgentsInGroup)))
                &&((this.output == rhs.output)||((this.output!= null)&&this.output.equals(rhs.output)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
