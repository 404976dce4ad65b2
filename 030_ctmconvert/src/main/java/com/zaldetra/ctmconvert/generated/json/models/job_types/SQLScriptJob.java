/*
 * Extends the database job base with a fixed Type tag, a script string, a list of Parameter
 * objects, and a side map for keys it doesn't declare. The overridden with-methods let the base
 * store inherited fields while returning this as SQLScriptJob, so one chain can set both kinds of
 * field. The text form, hash and equality merge the base class's result with this class's fields.
 * The nested Type enum maps its one tag string to and from JSON.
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
 * Type, SQLScript and Parameters are written first, in that order. Jackson writes the remaining
 * properties after them, and null fields are omitted.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "SQLScript",
    "Parameters"
})
public class SQLScriptJob extends BaseDatabaseJob {

    // Set on every new instance, so the Type key is present without a setter call. fromValue
    // succeeds only because this string matches the single constant, and a mismatch would throw on
    // construction.
    @JsonProperty("Type")
    private SQLScriptJob.Type type = SQLScriptJob.Type.fromValue("Job:Database:SQLScript");
    // The field name stands as sQLScript. Jackson maps it to the "SQLScript" key through the
    // annotation, not through the field name.
    @JsonProperty("SQLScript")
    private String sQLScript;
    // Each element is a Parameter, whose keys all sit in its own map. The field stays null when
    // the key is absent, and null drops it from the output.
    @JsonProperty("Parameters")
    private List<Parameter> parameters;
    // This class's own map of undeclared input keys. It starts empty.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public SQLScriptJob.Type getType() {
        return type;
    }

    // Null is accepted and removes the Type key from written JSON.
    @JsonProperty("Type")
    public void setType(SQLScriptJob.Type type) {
        this.type = type;
    }

    public SQLScriptJob withType(SQLScriptJob.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("SQLScript")
    public String getSQLScript() {
        return sQLScript;
    }

    @JsonProperty("SQLScript")
    public void setSQLScript(String sQLScript) {
        this.sQLScript = sQLScript;
    }

    public SQLScriptJob withSQLScript(String sQLScript) {
        this.sQLScript = sQLScript;
        return this;
    }

    @JsonProperty("Parameters")
    public List<Parameter> getParameters() {
        return parameters;
    }

    @JsonProperty("Parameters")
    public void setParameters(List<Parameter> parameters) {
        // Stores the given list reference, so later changes to that list show through this job.
        this.parameters = parameters;
    }

    // Assigns like the setter and returns this for chaining.
    public SQLScriptJob withParameters(List<Parameter> parameters) {
        this.parameters = parameters;
        return this;
    }

    // Delegates to the base, then returns this typed as SQLScriptJob so subclass calls such as
    // withSQLScript can follow.
    @Override
    public SQLScriptJob withConnectionProfile(String connectionProfile) {
        super.withConnectionProfile(connectionProfile);
        return this;
    }

    @Override
    public SQLScriptJob withAutocommit(BaseDatabaseJob.Autocommit autocommit) {
        super.withAutocommit(autocommit);
        return this;
    }

    @Override
    public SQLScriptJob withOutputExecutionLog(BaseDatabaseJob.OutputExecutionLog outputExecutionLog) {
        super.withOutputExecutionLog(outputExecutionLog);
        return this;
    }

    @Override
    public SQLScriptJob withOutputSQLOutput(BaseDatabaseJob.OutputSQLOutput outputSQLOutput) {
        super.withOutputSQLOutput(outputSQLOutput);
        return this;
    }

    @Override
    public SQLScriptJob withSQLOutputFormat(BaseDatabaseJob.SQLOutputFormat sQLOutputFormat) {
        super.withSQLOutputFormat(sQLOutputFormat);
        return this;
    }

    // The general job fields through withResources repeat this delegate-and-return-this pattern
    // without adding logic.
    @Override
    public SQLScriptJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public SQLScriptJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public SQLScriptJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public SQLScriptJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public SQLScriptJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public SQLScriptJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public SQLScriptJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public SQLScriptJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public SQLScriptJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public SQLScriptJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public SQLScriptJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public SQLScriptJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public SQLScriptJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public SQLScriptJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public SQLScriptJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public SQLScriptJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public SQLScriptJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public SQLScriptJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public SQLScriptJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public SQLScriptJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public SQLScriptJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public SQLScriptJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public SQLScriptJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public SQLScriptJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public SQLScriptJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public SQLScriptJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public SQLScriptJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public SQLScriptJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public SQLScriptJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public SQLScriptJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map. Its entries are written as top-level keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives input keys that no declared property takes. A repeated key keeps only the last
    // value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public SQLScriptJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(SQLScriptJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Length right after '[', later compared to see whether base content was added.
        int baseLength = sb.length();
        String superString = super.toString();
        // If the base returns null, only this class's pairs appear.
        if (superString!= null) {
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            // Copies only the text between the first '[' and the last ']' of the base string, e.g.
            // "Base@2a[name=j]" contributes "name=j". If there is no such pair, the whole base
            // string is appended.
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // The separating comma is added only if base content was copied.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("sQLScript");
        sb.append('=');
        sb.append(((this.sQLScript == null)?"<null>":this.sQLScript));
        sb.append(',');
        sb.append("parameters");
        sb.append('=');
        sb.append(((this.parameters == null)?"<null>":this.parameters));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Always true, since every pair ends in a comma, which then becomes the closing ']'.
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
        // Own fields are folded in declaration order with null counted as 0, and overflow wraps as
        // int arithmetic does.
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.sQLScript == null)? 0 :this.sQLScript.hashCode()));
        // A list hash depends on each element's hash, so two jobs whose parameters hold equal maps
        // in the same order get equal contributions here.
        result = ((result* 31)+((this.parameters == null)? 0 :this.parameters.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        // The base hash goes in last, so changing an inherited field changes this hash.
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SQLScriptJob)) {
            return false;
        }
        SQLScriptJob rhs = ((SQLScriptJob) other);
        // The base comparison runs first. Parameters are then compared as lists, so both the order
        // and each Parameter's map must match.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.sQLScript == rhs.sQLScript)||((this.sQLScript!= null)&&this.sQLScript.equals(rhs.sQLScript)))
                &&((this.parameters == rhs.parameters)||((this.parameters!= null)&&this.parameters.equals(rhs.parameters)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // The only allowed Type value, so reading any other tag into this class fails.
    public static enum Type {

        JOB_DATABASE_SQL_SCRIPT("Job:Database:SQLScript");
        private final String value;
        /**
         * Filled by the static block below. Enum constants are created before later statics, so
         * the constructor could not use this map.
         */
        private final static Map<String, SQLScriptJob.Type> CONSTANTS = new HashMap<String, SQLScriptJob.Type>();

        static {
            for (SQLScriptJob.Type c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Type(String value) {
            this.value = value;
        }

        /**
         * Returns the tag, so the job's text form shows type=Job:Database:SQLScript.
         */
        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Writes the constant to JSON as its tag string rather than the constant name.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Used by Jackson when reading Type. Any other string, null included, throws an
         * IllegalArgumentException with that value as its message.
         */
        @JsonCreator
        public static SQLScriptJob.Type fromValue(String value) {
            SQLScriptJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
