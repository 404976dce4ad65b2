/*
 * Jackson-bound model of a database job that runs a query. It adds Type and Query to the fields
 * inherited from BaseDatabaseJob, and it keeps JSON keys it does not recognise in a map. On read,
 * Jackson fills declared properties through the annotated setters and sends every other key to
 * setAdditionalProperty. On write, null fields are skipped, Type and Query come first, and the map
 * entries are written flat into the same object. The with* overrides delegate to the base setter
 * and return this typed as EmbeddedQueryJob, while toString, hashCode and equals combine this
 * class's fields with the base class's results.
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
 * NON_NULL leaves a null query out of the output entirely rather than writing it as null; because
 * type starts non-null, it is written unless someone clears it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Query"
})
public class EmbeddedQueryJob extends BaseDatabaseJob {

    // Initialised through fromValue, so every new instance already holds the enum's only constant;
    // a literal that matched no constant would make construction throw IllegalArgumentException.
    @JsonProperty("Type")
    private EmbeddedQueryJob.Type type = EmbeddedQueryJob.Type.fromValue("Job:Database:EmbeddedQuery");
    @JsonProperty("Query")
    private String query;
    // Collects every JSON key that has no declared property, so a read-then-write keeps unknown
    // keys; JsonIgnore stops the map itself from appearing as a nested property, and as a HashMap
    // it keeps no insertion order.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public EmbeddedQueryJob.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(EmbeddedQueryJob.Type type) {
        this.type = type;
    }

    // Works like setType but returns this for chaining; passing null clears the type, which then
    // drops out of the output.
    public EmbeddedQueryJob withType(EmbeddedQueryJob.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("Query")
    public String getQuery() {
        return query;
    }

    @JsonProperty("Query")
    public void setQuery(String query) {
        this.query = query;
    }

    // Chaining form of setQuery; it stores the string as given, with no check for null or empty
    // text.
    public EmbeddedQueryJob withQuery(String query) {
        this.query = query;
        return this;
    }

    // Returning this as EmbeddedQueryJob after delegating lets chains mix base and subclass
    // setters, e.g. new EmbeddedQueryJob().withConnectionProfile("p").withQuery("q") compiles
    // because withQuery is declared only here.
    @Override
    public EmbeddedQueryJob withConnectionProfile(String connectionProfile) {
        super.withConnectionProfile(connectionProfile);
        return this;
    }

    @Override
    public EmbeddedQueryJob withAutocommit(BaseDatabaseJob.Autocommit autocommit) {
        super.withAutocommit(autocommit);
        return this;
    }

    @Override
    public EmbeddedQueryJob withOutputExecutionLog(BaseDatabaseJob.OutputExecutionLog outputExecutionLog) {
        super.withOutputExecutionLog(outputExecutionLog);
        return this;
    }

    @Override
    public EmbeddedQueryJob withOutputSQLOutput(BaseDatabaseJob.OutputSQLOutput outputSQLOutput) {
        super.withOutputSQLOutput(outputSQLOutput);
        return this;
    }

    @Override
    public EmbeddedQueryJob withSQLOutputFormat(BaseDatabaseJob.SQLOutputFormat sQLOutputFormat) {
        super.withSQLOutputFormat(sQLOutputFormat);
        return this;
    }

    // The remaining with* overrides use the same delegate-then-return-this pattern; a base setter
    // without a matching override here would return the base type and break chains that continue
    // with withQuery.
    @Override
    public EmbeddedQueryJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public EmbeddedQueryJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public EmbeddedQueryJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public EmbeddedQueryJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public EmbeddedQueryJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public EmbeddedQueryJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public EmbeddedQueryJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public EmbeddedQueryJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public EmbeddedQueryJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public EmbeddedQueryJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public EmbeddedQueryJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public EmbeddedQueryJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public EmbeddedQueryJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public EmbeddedQueryJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public EmbeddedQueryJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public EmbeddedQueryJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public EmbeddedQueryJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public EmbeddedQueryJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public EmbeddedQueryJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public EmbeddedQueryJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public EmbeddedQueryJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public EmbeddedQueryJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public EmbeddedQueryJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public EmbeddedQueryJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    // The rerun-related setters only forward to the base class, which alone decides how these
    // values are stored.
    @Override
    public EmbeddedQueryJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public EmbeddedQueryJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public EmbeddedQueryJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public EmbeddedQueryJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public EmbeddedQueryJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public EmbeddedQueryJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map rather than a copy, so changes made by callers alter what is serialised
    // and what equals compares; Jackson writes each entry as a top-level key beside Type and
    // Query.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each JSON key without a declared property; a repeated key overwrites
    // the earlier value because this is a plain map put.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public EmbeddedQueryJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Builds ClassName@hexIdentityHash[fields], with the base class's fields listed before this
    // class's own.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(EmbeddedQueryJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Records where the field list starts, so the code can tell later whether the base class
        // contributed any text.
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Keeps only the text between the first '[' and the last ']' of the base string, e.g.
            // "Base@1a[name=x,host=<null>]" yields "name=x,host=<null>".
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                // With no bracket pair, the whole base string is kept as it is.
                sb.append(superString);
            }
        }
        // A comma is added only when base content was appended, so an empty base leaves no leading
        // comma.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        // Type's toString returns its JSON string, so this prints Job:Database:EmbeddedQuery
        // rather than the constant name.
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("query");
        sb.append('=');
        sb.append(((this.query == null)?"<null>":this.query));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Each field ends with a comma, so the last one is turned into the closing bracket, e.g.
        // "...[name=x,type=Job:Database:EmbeddedQuery,query=<null>,additionalProperties={}]"; the
        // else branch runs only if nothing ended in a comma.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination in which null fields count as 0; the base hash is
        // mixed in last, so jobs that differ only in inherited fields usually hash differently, in
        // keeping with equals.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.query == null)? 0 :this.query.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // A null argument fails this test, so equals(null) returns false.
        if (!(other instanceof EmbeddedQueryJob)) {
            return false;
        }
        EmbeddedQueryJob rhs = ((EmbeddedQueryJob) other);
        // Compares the base class first and short-circuits; each field matches when both are null
        // or when equals holds, and the maps compare by entries regardless of order.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.query == rhs.query)||((this.query!= null)&&this.query.equals(rhs.query)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Single-constant enum whose value is the string used in the JSON Type property.
    public static enum Type {

        JOB_DATABASE_EMBEDDED_QUERY("Job:Database:EmbeddedQuery");
        private final String value;
        /**
         * Lookup from JSON string to constant; the static block fills it after the constants
         * exist, because an enum's static fields initialise after its constants.
         */
        private final static Map<String, EmbeddedQueryJob.Type> CONSTANTS = new HashMap<String, EmbeddedQueryJob.Type>();

        static {
            for (EmbeddedQueryJob.Type c: values()) {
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

        /**
         * Makes Jackson write the constant as its string value rather than its Java name.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Jackson uses this when reading Type; the match is exact and case-sensitive, so any other
         * string, e.g. "Job:Command", throws IllegalArgumentException and fails the read, and
         * fromValue(null) also throws because the map holds no null key.
         */
        @JsonCreator
        public static EmbeddedQueryJob.Type fromValue(String value) {
            EmbeddedQueryJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
