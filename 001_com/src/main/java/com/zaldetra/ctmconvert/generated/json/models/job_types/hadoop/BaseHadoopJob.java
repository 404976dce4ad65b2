/*
 * A Jackson-mapped data holder for the settings shared by Hadoop job definitions: a connection
 * profile name, a list of argument strings and optional pre- and post-commands, layered on the
 * fields of BaseJob. Jackson fills the annotated fields through the setters when reading JSON, and
 * any unmapped key lands in additionalProperties, which is written back out as top-level keys.
 * Each with* method sets a value and returns this so calls chain; the overrides of BaseJob's with*
 * methods only narrow the return type. toString, hashCode and equals each combine BaseJob's result
 * with this class's five fields.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop;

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
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NON_NULL leaves null fields out of the written JSON, and the four listed properties are written
 * first, in this order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ConnectionProfile",
    "Arguments",
    "PreCommands",
    "PostCommands"
})
public class BaseHadoopJob
    extends BaseJob
{

    @JsonProperty("ConnectionProfile")
    private String connectionProfile;

    // Starts as an empty list, so a job that never sets arguments still writes "Arguments": []
    // rather than omitting the key; only an explicit null removes it.
    @JsonProperty("Arguments")
    private List<String> arguments = new ArrayList<String>();

    @JsonProperty("PreCommands")
    private PrePostCommands preCommands;

    @JsonProperty("PostCommands")
    private PrePostCommands postCommands;
    // Holds JSON keys that match no mapped property. It is excluded as a normal property and is
    // reached only through the any-getter and any-setter below, so unknown keys survive a
    // read-then-write round trip.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("ConnectionProfile")
    public String getConnectionProfile() {
        return connectionProfile;
    }

    @JsonProperty("ConnectionProfile")
    public void setConnectionProfile(String connectionProfile) {
        this.connectionProfile = connectionProfile;
    }

    public BaseHadoopJob withConnectionProfile(String connectionProfile) {
        this.connectionProfile = connectionProfile;
        return this;
    }

    @JsonProperty("Arguments")
    public List<String> getArguments() {
        return arguments;
    }

    // Keeps the caller's list object itself, so later changes to that list also change this job,
    // and getArguments returns the same live list.
    @JsonProperty("Arguments")
    public void setArguments(List<String> arguments) {
        this.arguments = arguments;
    }

    public BaseHadoopJob withArguments(List<String> arguments) {
        this.arguments = arguments;
        return this;
    }

    @JsonProperty("PreCommands")
    public PrePostCommands getPreCommands() {
        return preCommands;
    }

    @JsonProperty("PreCommands")
    public void setPreCommands(PrePostCommands preCommands) {
        this.preCommands = preCommands;
    }

    public BaseHadoopJob withPreCommands(PrePostCommands preCommands) {
        this.preCommands = preCommands;
        return this;
    }

    @JsonProperty("PostCommands")
    public PrePostCommands getPostCommands() {
        return postCommands;
    }

    @JsonProperty("PostCommands")
    public void setPostCommands(PrePostCommands postCommands) {
        this.postCommands = postCommands;
    }

    public BaseHadoopJob withPostCommands(PrePostCommands postCommands) {
        this.postCommands = postCommands;
        return this;
    }

    // These overrides only call BaseJob's version and return this typed as BaseHadoopJob, so a
    // chain such as withName(n).withConnectionProfile(p) keeps access to this class's methods.
    public BaseHadoopJob withName(String name) {
        super.withName(name);
        return this;
    }

    public BaseHadoopJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    public BaseHadoopJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    public BaseHadoopJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    public BaseHadoopJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    public BaseHadoopJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    public BaseHadoopJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    public BaseHadoopJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    public BaseHadoopJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    public BaseHadoopJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    public BaseHadoopJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    public BaseHadoopJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    public BaseHadoopJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    public BaseHadoopJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    public BaseHadoopJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    public BaseHadoopJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    public BaseHadoopJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    public BaseHadoopJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    public BaseHadoopJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    public BaseHadoopJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    public BaseHadoopJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    public BaseHadoopJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    public BaseHadoopJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    public BaseHadoopJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    public BaseHadoopJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    public BaseHadoopJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    public BaseHadoopJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    public BaseHadoopJob withDocumentationFile(DocumentationFile documentFile) {
        super.withDocumentationFile(documentFile);
        return this;
    }

    public BaseHadoopJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // On serialization Jackson writes each entry of this map as a top-level key beside the mapped
    // properties.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // On deserialization Jackson calls this for every unmapped key; a repeated key overwrites the
    // earlier value in the map.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public BaseHadoopJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix is class name, '@' and the identity hash in hex, so two equal jobs still
        // print different prefixes.
        sb.append(BaseHadoopJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        // Only the text between the first '[' and the last ']' of the parent's string is copied,
        // so its fields join this bracket list. For example "X@1f[name=a,host=b]" contributes
        // "name=a,host=b"; a parent string without such brackets is copied whole.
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
        // A separator is added only when the parent contributed something, so an empty parent part
        // does not leave "[," at the start.
        if (sb.length() > baseLength) {
            sb.append(',');
        }
        sb.append("connectionProfile");
        sb.append('=');
        sb.append(((this.connectionProfile == null)?"<null>":this.connectionProfile));
        sb.append(',');
        sb.append("arguments");
        sb.append('=');
        sb.append(((this.arguments == null)?"<null>":this.arguments));
        sb.append(',');
        sb.append("preCommands");
        sb.append('=');
        sb.append(((this.preCommands == null)?"<null>":this.preCommands));
        sb.append(',');
        sb.append("postCommands");
        sb.append('=');
        sb.append(((this.postCommands == null)?"<null>":this.postCommands));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field above appends a trailing comma, and this turns that last comma into the
        // closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    public int hashCode() {
        // Fields are mixed in a fixed order with the factor 31. For a fresh job (null connection
        // profile and commands, empty arguments list with hash 1, empty map with hash 0) the steps
        // give 31, 962, 29822, 924482, 28658942, then 28658942 * 31 plus BaseJob's hash.
        int result = 1;
        result = ((result* 31)+((this.preCommands == null)? 0 :this.preCommands.hashCode()));
        result = ((result* 31)+((this.arguments == null)? 0 :this.arguments.hashCode()));
        result = ((result* 31)+((this.postCommands == null)? 0 :this.postCommands.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+((this.connectionProfile == null)? 0 :this.connectionProfile.hashCode()));
        // The parent's hash goes in last, so two jobs that differ only in BaseJob fields usually
        // hash differently.
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // The instanceof test also returns false for null, so no separate null check is needed.
        if ((other instanceof BaseHadoopJob) == false) {
            return false;
        }
        BaseHadoopJob rhs = ((BaseHadoopJob) other);
        // Each field counts as equal when both sides are the same reference (including both null)
        // or when this side is non-null and its equals accepts the other; BaseJob's equals is
        // checked first and short-circuits the rest.
        return (((((super.equals(rhs)
            && ((this.preCommands == rhs.preCommands)||((this.preCommands!= null)&&this.preCommands.equals(rhs.preCommands))))
            && ((this.arguments == rhs.arguments)||((this.arguments!= null)&&this.arguments.equals(rhs.arguments))))
            && ((this.postCommands == rhs.postCommands)||((this.postCommands!= null)&&this.postCommands.equals(rhs.postCommands))))
            && ((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties))))
            && ((this.connectionProfile == rhs.connectionProfile)||((this.connectionProfile!= null)&&this.connectionProfile.equals(rhs.connectionProfile))));
    }

}
