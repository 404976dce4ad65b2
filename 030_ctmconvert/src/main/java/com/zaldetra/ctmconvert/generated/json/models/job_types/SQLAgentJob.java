/*
 * Extends the database job base with a fixed Type tag, the string keys JobName and Category, and
 * its own side map for undeclared keys. The many overridden with-methods pass each value to the
 * base and return this typed as SQLAgentJob, so a chain that mixes inherited and own fields keeps
 * the subclass type. The text form, hash and equality combine the base class's result with this
 * class's own fields. The nested Type enum holds the single allowed tag string and converts it to
 * and from JSON.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types;

import com.zaldetra.ctmconvert.generated.json.models.base.BaseDatabaseJob;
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
 * The listed keys are written first, in this order, and Jackson writes other properties after
 * them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "JobName",
    "Category"
})
public class SQLAgentJob extends BaseDatabaseJob {

    // Preset on every new instance, so a job built in code writes its Type key without a setter
    // call. This works only because the string equals the value of the single enum constant; any
    // other string would make fromValue throw during construction.
    @JsonProperty("Type")
    private SQLAgentJob.Type type = SQLAgentJob.Type.fromValue("Job:Database:MSSQL:AgentJob");
    @JsonProperty("JobName")
    private String jobName;
    @JsonProperty("Category")
    private String category;
    // This class's own map for unmatched keys. It starts empty.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public SQLAgentJob.Type getType() {
        return type;
    }

    // Accepts null, and under NON_NULL that removes the Type key from the output.
    @JsonProperty("Type")
    public void setType(SQLAgentJob.Type type) {
        this.type = type;
    }

    // Assigns and returns this, so own and inherited with-calls can chain in any order.
    public SQLAgentJob withType(SQLAgentJob.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("JobName")
    public String getJobName() {
        return jobName;
    }

    @JsonProperty("JobName")
    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public SQLAgentJob withJobName(String jobName) {
        this.jobName = jobName;
        return this;
    }

    @JsonProperty("Category")
    public String getCategory() {
        return category;
    }

    @JsonProperty("Category")
    public void setCategory(String category) {
        this.category = category;
    }

    public SQLAgentJob withCategory(String category) {
        this.category = category;
        return this;
    }

    // Covariant override: the base stores the value, and this returns the same object as
    // SQLAgentJob so that subclass calls such as withJobName can follow.
    @Override
    public SQLAgentJob withConnectionProfile(String connectionProfile) {
        super.withConnectionProfile(connectionProfile);
        return this;
    }

    @Override
    public SQLAgentJob withAutocommit(BaseDatabaseJob.Autocommit autocommit) {
        super.withAutocommit(autocommit);
        return this;
    }

    @Override
    public SQLAgentJob withOutputExecutionLog(BaseDatabaseJob.OutputExecutionLog outputExecutionLog) {
        super.withOutputExecutionLog(outputExecutionLog);
        return this;
    }

    @Override
    public SQLAgentJob withOutputSQLOutput(BaseDatabaseJob.OutputSQLOutput outputSQLOutput) {
        super.withOutputSQLOutput(outputSQLOutput);
        return this;
    }

    @Override
    public SQLAgentJob withSQLOutputFormat(BaseDatabaseJob.SQLOutputFormat sQLOutputFormat) {
        super.withSQLOutputFormat(sQLOutputFormat);
        return this;
    }

    // The general job fields, through withResources, follow the same pattern: delegate to the
    // base, then return this as SQLAgentJob, with no logic of their own.
    @Override
    public SQLAgentJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public SQLAgentJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public SQLAgentJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public SQLAgentJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public SQLAgentJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public SQLAgentJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public SQLAgentJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public SQLAgentJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public SQLAgentJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public SQLAgentJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public SQLAgentJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public SQLAgentJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public SQLAgentJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public SQLAgentJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public SQLAgentJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public SQLAgentJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public SQLAgentJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public SQLAgentJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public SQLAgentJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public SQLAgentJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public SQLAgentJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public SQLAgentJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public SQLAgentJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public SQLAgentJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public SQLAgentJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public SQLAgentJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public SQLAgentJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public SQLAgentJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public SQLAgentJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public SQLAgentJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map. Its entries are written as top-level keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for input keys with no matching property. A repeated key keeps the last
    // value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public SQLAgentJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(SQLAgentJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Records the length just after '[' so the code can later tell whether the base text added
        // anything.
        int baseLength = sb.length();
        String superString = super.toString();
        // A null from the base is skipped, and only this class's pairs are printed.
        if (superString!= null) {
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            // Keeps only the text between the first '[' and the last ']' of the base string, so
            // "Base@1f[name=a,host=b]" contributes "name=a,host=b". Without such a pair, the whole
            // base string is appended.
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // A comma is added only when base content was copied, so the first own pair never follows
        // a stray comma.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("jobName");
        sb.append('=');
        sb.append(((this.jobName == null)?"<null>":this.jobName));
        sb.append(',');
        sb.append("category");
        sb.append('=');
        sb.append(((this.category == null)?"<null>":this.category));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Always true here, since every pair ends in a comma, so the final comma becomes ']'.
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
        // Own fields are folded first, in declaration order, each null counting as 0.
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.jobName == null)? 0 :this.jobName.hashCode()));
        result = ((result* 31)+((this.category == null)? 0 :this.category.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        // The base hash is mixed in last, so the result changes whenever the base's state changes.
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SQLAgentJob)) {
            return false;
        }
        SQLAgentJob rhs = ((SQLAgentJob) other);
        // super.equals runs first and short-circuits, so this class's fields are compared only
        // when the base parts already match.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.jobName == rhs.jobName)||((this.jobName!= null)&&this.jobName.equals(rhs.jobName)))
                &&((this.category == rhs.category)||((this.category!= null)&&this.category.equals(rhs.category)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Holds the single allowed tag. Because no other value is declared, no other string can be
    // read into or built as this Type.
    public static enum Type {

        JOB_DATABASE_MSSQL_AGENT_JOB("Job:Database:MSSQL:AgentJob");
        private final String value;
        /**
         * Enum constants are built before any later static, so the map is filled in the static
         * block below and not in the constructor, where it would still be null.
         */
        private final static Map<String, SQLAgentJob.Type> CONSTANTS = new HashMap<String, SQLAgentJob.Type>();

        static {
            for (SQLAgentJob.Type c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Type(String value) {
            this.value = value;
        }

        /**
         * Returns the tag string, so a job's text form shows type=Job:Database:MSSQL:AgentJob.
         */
        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Serializes the constant as its plain tag string rather than as the constant name.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Jackson uses this when reading Type. Any string other than the tag, including null
         * (HashMap get returns null for it), throws an IllegalArgumentException whose message is
         * that value.
         */
        @JsonCreator
        public static SQLAgentJob.Type fromValue(String value) {
            SQLAgentJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
