/*
 * Models a database job as a Jackson-bound JSON object: five database-specific properties sit on
 * top of the fields the superclass holds, and nested enums limit the flag and format values to
 * fixed strings. Jackson reads known keys through the annotated setters, sends every other key to
 * a map through the any-setter, and writes them back through the getters and the any-getter. The
 * with methods set a value and return this instance typed as this class, so chained calls keep
 * access to the database setters. toString, hashCode and equals each combine the local fields with
 * the superclass result, so a new field must be added to all three.
 */
package com.zaldetra.ctmconvert.generated.json.models.base;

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
 * NON_NULL leaves null properties out of the written JSON. The four enum fields start non-null, so
 * they are written even when never set, while ConnectionProfile appears only once it has a value.
 * JsonPropertyOrder fixes the relative order of these five keys on output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ConnectionProfile",
    "Autocommit",
    "OutputExecutionLog",
    "OutputSQLOutput",
    "SQLOutputFormat"
})
public class BaseDatabaseJob
    extends BaseJob
{

    @JsonProperty("ConnectionProfile")
    private String connectionProfile;
    // Starts as N, resolved through fromValue when the object is built; a document without the
    // Autocommit key keeps this value.
    @JsonProperty("Autocommit")
    private BaseDatabaseJob.Autocommit autocommit = BaseDatabaseJob.Autocommit.fromValue("N");
    // Starts as Y, unlike the other two flags, which start as N.
    @JsonProperty("OutputExecutionLog")
    private BaseDatabaseJob.OutputExecutionLog outputExecutionLog = BaseDatabaseJob.OutputExecutionLog.fromValue("Y");
    @JsonProperty("OutputSQLOutput")
    private BaseDatabaseJob.OutputSQLOutput outputSQLOutput = BaseDatabaseJob.OutputSQLOutput.fromValue("N");
    // The string passed must equal the constant's value, not its name: "Text" resolves to TEXT
    // here.
    @JsonProperty("SQLOutputFormat")
    private BaseDatabaseJob.SQLOutputFormat sQLOutputFormat = BaseDatabaseJob.SQLOutputFormat.fromValue("Text");
    // Holds each JSON key that has no declared property; JsonIgnore stops the map itself from
    // being written as a key named additionalProperties.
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

    // Stores the same field as setConnectionProfile but returns this, so calls can be chained.
    public BaseDatabaseJob withConnectionProfile(String connectionProfile) {
        this.connectionProfile = connectionProfile;
        return this;
    }

    @JsonProperty("Autocommit")
    public BaseDatabaseJob.Autocommit getAutocommit() {
        return autocommit;
    }

    @JsonProperty("Autocommit")
    public void setAutocommit(BaseDatabaseJob.Autocommit autocommit) {
        this.autocommit = autocommit;
    }

    public BaseDatabaseJob withAutocommit(BaseDatabaseJob.Autocommit autocommit) {
        this.autocommit = autocommit;
        return this;
    }

    @JsonProperty("OutputExecutionLog")
    public BaseDatabaseJob.OutputExecutionLog getOutputExecutionLog() {
        return outputExecutionLog;
    }

    @JsonProperty("OutputExecutionLog")
    public void setOutputExecutionLog(BaseDatabaseJob.OutputExecutionLog outputExecutionLog) {
        this.outputExecutionLog = outputExecutionLog;
    }

    public BaseDatabaseJob withOutputExecutionLog(BaseDatabaseJob.OutputExecutionLog outputExecutionLog) {
        this.outputExecutionLog = outputExecutionLog;
        return this;
    }

    @JsonProperty("OutputSQLOutput")
    public BaseDatabaseJob.OutputSQLOutput getOutputSQLOutput() {
        return outputSQLOutput;
    }

    @JsonProperty("OutputSQLOutput")
    public void setOutputSQLOutput(BaseDatabaseJob.OutputSQLOutput outputSQLOutput) {
        this.outputSQLOutput = outputSQLOutput;
    }

    public BaseDatabaseJob withOutputSQLOutput(BaseDatabaseJob.OutputSQLOutput outputSQLOutput) {
        this.outputSQLOutput = outputSQLOutput;
        return this;
    }

    @JsonProperty("SQLOutputFormat")
    public BaseDatabaseJob.SQLOutputFormat getSQLOutputFormat() {
        return sQLOutputFormat;
    }

    @JsonProperty("SQLOutputFormat")
    public void setSQLOutputFormat(BaseDatabaseJob.SQLOutputFormat sQLOutputFormat) {
        this.sQLOutputFormat = sQLOutputFormat;
    }

    public BaseDatabaseJob withSQLOutputFormat(BaseDatabaseJob.SQLOutputFormat sQLOutputFormat) {
        this.sQLOutputFormat = sQLOutputFormat;
        return this;
    }

    // Each of these overrides passes the value to the superclass method of the same name and
    // returns this typed as BaseDatabaseJob. So new
    // BaseDatabaseJob().withName("x").withConnectionProfile("p") compiles; without the override,
    // the chain would have the superclass type after withName and lose the database setters.
    public BaseDatabaseJob withName(String name) {
        super.withName(name);
        return this;
    }

    public BaseDatabaseJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    public BaseDatabaseJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    public BaseDatabaseJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    public BaseDatabaseJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    public BaseDatabaseJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    public BaseDatabaseJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    public BaseDatabaseJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    public BaseDatabaseJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    public BaseDatabaseJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    public BaseDatabaseJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    public BaseDatabaseJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    public BaseDatabaseJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    public BaseDatabaseJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    public BaseDatabaseJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    public BaseDatabaseJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    public BaseDatabaseJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    public BaseDatabaseJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    public BaseDatabaseJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    public BaseDatabaseJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    public BaseDatabaseJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    public BaseDatabaseJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    public BaseDatabaseJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    public BaseDatabaseJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    public BaseDatabaseJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    public BaseDatabaseJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    public BaseDatabaseJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    public BaseDatabaseJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    public BaseDatabaseJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map, not a copy, so a caller that changes it changes this object. Jackson
    // writes each entry as a top-level key beside the declared properties.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unknown key; a repeated name overwrites the earlier value,
    // as HashMap.put does.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public BaseDatabaseJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix uses the identity hash, which does not track field values, so it stays the
        // same for one instance however its fields change.
        sb.append(BaseDatabaseJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        // Keeps only the text between the first '[' and the last ']' of the superclass string,
        // dropping its class-name prefix. For example, "X@1f[name=a]" gives "name=a". If the
        // superclass string has no such pair, it is appended whole.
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
        // A separator is added only when superclass content was appended; for "X@1f[]" the
        // substring is empty, the length is unchanged, and the list starts directly with
        // connectionProfile.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("connectionProfile");
        sb.append('=');
        // Null fields print as <null>. Enum fields print through their toString, which gives the
        // value string, e.g. autocommit=N.
        sb.append(((this.connectionProfile == null)?"<null>":this.connectionProfile));
        sb.append(',');
        sb.append("autocommit");
        sb.append('=');
        sb.append(((this.autocommit == null)?"<null>":this.autocommit));
        sb.append(',');
        sb.append("outputExecutionLog");
        sb.append('=');
        sb.append(((this.outputExecutionLog == null)?"<null>":this.outputExecutionLog));
        sb.append(',');
        sb.append("outputSQLOutput");
        sb.append('=');
        sb.append(((this.outputSQLOutput == null)?"<null>":this.outputSQLOutput));
        sb.append(',');
        sb.append("sQLOutputFormat");
        sb.append('=');
        sb.append(((this.sQLOutputFormat == null)?"<null>":this.sQLOutputFormat));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The last field always leaves a trailing comma, which is turned into the closing bracket
        // here.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds each field in as result*31 + hash, with null counting as 0, then mixes in the
        // superclass hash last. It uses the same fields as equals, so equal objects give equal
        // hashes. Enum hashes are identity-based, so the result is stable within one run but may
        // differ between runs.
        int result = 1;
        result = ((result* 31)+((this.outputExecutionLog == null)? 0 :this.outputExecutionLog.hashCode()));
        result = ((result* 31)+((this.sQLOutputFormat == null)? 0 :this.sQLOutputFormat.hashCode()));
        result = ((result* 31)+((this.autocommit == null)? 0 :this.autocommit.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+((this.outputSQLOutput == null)? 0 :this.outputSQLOutput.hashCode()));
        result = ((result* 31)+((this.connectionProfile == null)? 0 :this.connectionProfile.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal without any field checks.
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here.
        if (!(other instanceof BaseDatabaseJob) ) {
            return false;
        }
        BaseDatabaseJob rhs = ((BaseDatabaseJob) other);
        // super.equals runs first, and && stops at the first mismatch. A field matches when both
        // sides are the same reference (including both null) or equals holds. So two instances
        // holding the same default enum constants and no extra keys differ only through
        // connectionProfile and the superclass state.
        return ((((((super.equals(rhs)&&((this.outputExecutionLog == rhs.outputExecutionLog)||((this.outputExecutionLog!= null)&&this.outputExecutionLog.equals(rhs.outputExecutionLog))))&&((this.sQLOutputFormat == rhs.sQLOutputFormat)||((this.sQLOutputFormat!= null)&&this.sQLOutputFormat.equals(rhs.sQLOutputFormat))))&&((this.autocommit == rhs.autocommit)||((this.autocommit!= null)&&this.autocommit.equals(rhs.autocommit))))&&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties))))&&((this.outputSQLOutput == rhs.outputSQLOutput)||((this.outputSQLOutput!= null)&&this.outputSQLOutput.equals(rhs.outputSQLOutput))))&&((this.connectionProfile == rhs.connectionProfile)||((this.connectionProfile!= null)&&this.connectionProfile.equals(rhs.connectionProfile))));
    }

    // Written to JSON as its value string through @JsonValue and read back through fromValue
    // through @JsonCreator; here each constant's name and value are the same (Y, N).
    public static enum Autocommit {

        Y("Y"),
        N("N");
        private final String value;
        /**
         * Maps each value string to its constant. It is filled in the static block below, after
         * all constants exist, because an enum constructor may not reach this static field.
         */
        private final static Map<String, BaseDatabaseJob.Autocommit> CONSTANTS = new HashMap<String, BaseDatabaseJob.Autocommit>();

        static {
            for (BaseDatabaseJob.Autocommit c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Autocommit(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Returns the value rather than the constant name, so toString output and string
            // concatenation show "Y" or "N".
            return this.value;
        }

        @JsonValue
        public String value() {
            return this.value;
        }

        @JsonCreator
        public static BaseDatabaseJob.Autocommit fromValue(String value) {
            BaseDatabaseJob.Autocommit constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Same value-string scheme as Autocommit, with Y and N as the only accepted values.
    public static enum OutputExecutionLog {

        Y("Y"),
        N("N");
        private final String value;
        private final static Map<String, BaseDatabaseJob.OutputExecutionLog> CONSTANTS = new HashMap<String, BaseDatabaseJob.OutputExecutionLog>();

        static {
            for (BaseDatabaseJob.OutputExecutionLog c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private OutputExecutionLog(String value) {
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
        public static BaseDatabaseJob.OutputExecutionLog fromValue(String value) {
            BaseDatabaseJob.OutputExecutionLog constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Same value-string scheme as Autocommit; fromValue accepts only "Y" and "N".
    public static enum OutputSQLOutput {

        Y("Y"),
        N("N");
        private final String value;
        private final static Map<String, BaseDatabaseJob.OutputSQLOutput> CONSTANTS = new HashMap<String, BaseDatabaseJob.OutputSQLOutput>();

        static {
            for (BaseDatabaseJob.OutputSQLOutput c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private OutputSQLOutput(String value) {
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
        public static BaseDatabaseJob.OutputSQLOutput fromValue(String value) {
            BaseDatabaseJob.OutputSQLOutput constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Here values differ from names: TEXT is written and read as "Text", so fromValue("TEXT")
    // throws. The other three values equal their names.
    public static enum SQLOutputFormat {

        TEXT("Text"),
        XML("XML"),
        CSV("CSV"),
        HTML("HTML");
        private final String value;
        private final static Map<String, BaseDatabaseJob.SQLOutputFormat> CONSTANTS = new HashMap<String, BaseDatabaseJob.SQLOutputFormat>();

        static {
            for (BaseDatabaseJob.SQLOutputFormat c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private SQLOutputFormat(String value) {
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
        public static BaseDatabaseJob.SQLOutputFormat fromValue(String value) {
            // Case-sensitive as in the other enums: "xml" or "Csv" is rejected with
            // IllegalArgumentException.
            BaseDatabaseJob.SQLOutputFormat constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
