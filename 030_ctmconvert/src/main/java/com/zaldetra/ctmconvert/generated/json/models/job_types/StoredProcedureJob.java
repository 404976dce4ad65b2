/*
 * Models a stored-procedure job as a Jackson-mapped bean. Jackson reads and writes the procedure
 * name, parameter list, return value, schema and package through the annotated accessors, while
 * connection, output and scheduling settings are handled by BaseDatabaseJob through the super
 * calls. JSON keys with no matching property go into a side map and are written back out, so a
 * read-then-write round trip keeps them. Every with-method changes this same instance and returns
 * it, so calls chain in any order. equals, hashCode and toString combine the base class state with
 * this class's fields.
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
 * Null fields are left out of the written JSON, so an unset schema or package produces no key
 * rather than a null. The six listed keys are written first, in this order; inherited and other
 * unlisted properties follow them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "StoredProcedure",
    "Parameters",
    "ReturnValue",
    "Schema",
    "Package"
})
public class StoredProcedureJob extends BaseDatabaseJob {

    // Starts as the only Type constant, so a new job writes "Type" even if no caller sets it; only
    // setType(null) removes it from the output. This literal must match the enum's value exactly,
    // or fromValue throws and no instance can be constructed.
    @JsonProperty("Type")
    private StoredProcedureJob.Type type = StoredProcedureJob.Type.fromValue("Job:Database:StoredProcedure");
    @JsonProperty("StoredProcedure")
    private String storedProcedure;
    @JsonProperty("Parameters")
    private List<StoredProcedureParameter> parameters;
    @JsonProperty("ReturnValue")
    private String returnValue;
    @JsonProperty("Schema")
    private String schema;
    @JsonProperty("Package")
    private String _package;
    // Holds every JSON key that has no declared property. The field is hidden from Jackson so the
    // map is not written as a nested object; its entries come back out at top level through the
    // any-getter. It is private, starts empty and is never reassigned, so it is never null.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public StoredProcedureJob.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(StoredProcedureJob.Type type) {
        this.type = type;
    }

    // Same as setType but returns this job for chaining; with a single constant, the only choices
    // are that constant or null.
    public StoredProcedureJob withType(StoredProcedureJob.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("StoredProcedure")
    public String getStoredProcedure() {
        return storedProcedure;
    }

    @JsonProperty("StoredProcedure")
    public void setStoredProcedure(String storedProcedure) {
        this.storedProcedure = storedProcedure;
    }

    public StoredProcedureJob withStoredProcedure(String storedProcedure) {
        this.storedProcedure = storedProcedure;
        return this;
    }

    @JsonProperty("Parameters")
    public List<StoredProcedureParameter> getParameters() {
        return parameters;
    }

    // Stores the caller's list itself, not a copy, so later changes to that list show up in the
    // output and in equals and hashCode.
    @JsonProperty("Parameters")
    public void setParameters(List<StoredProcedureParameter> parameters) {
        this.parameters = parameters;
    }

    public StoredProcedureJob withParameters(List<StoredProcedureParameter> parameters) {
        this.parameters = parameters;
        return this;
    }

    @JsonProperty("ReturnValue")
    public String getReturnValue() {
        return returnValue;
    }

    @JsonProperty("ReturnValue")
    public void setReturnValue(String returnValue) {
        this.returnValue = returnValue;
    }

    public StoredProcedureJob withReturnValue(String returnValue) {
        this.returnValue = returnValue;
        return this;
    }

    @JsonProperty("Schema")
    public String getSchema() {
        return schema;
    }

    @JsonProperty("Schema")
    public void setSchema(String schema) {
        this.schema = schema;
    }

    public StoredProcedureJob withSchema(String schema) {
        this.schema = schema;
        return this;
    }

    @JsonProperty("Package")
    public String getPackage() {
        return _package;
    }

    @JsonProperty("Package")
    public void setPackage(String _package) {
        this._package = _package;
    }

    public StoredProcedureJob withPackage(String _package) {
        this._package = _package;
        return this;
    }

    // Each override calls the base version, discards its result and returns this as a
    // StoredProcedureJob. This lets a chain such as withName(..).withStoredProcedure(..) continue
    // to this class's own setters after an inherited one.
    @Override
    public StoredProcedureJob withConnectionProfile(String connectionProfile) {
        super.withConnectionProfile(connectionProfile);
        return this;
    }

    @Override
    public StoredProcedureJob withAutocommit(BaseDatabaseJob.Autocommit autocommit) {
        super.withAutocommit(autocommit);
        return this;
    }

    @Override
    public StoredProcedureJob withOutputExecutionLog(BaseDatabaseJob.OutputExecutionLog outputExecutionLog) {
        super.withOutputExecutionLog(outputExecutionLog);
        return this;
    }

    @Override
    public StoredProcedureJob withOutputSQLOutput(BaseDatabaseJob.OutputSQLOutput outputSQLOutput) {
        super.withOutputSQLOutput(outputSQLOutput);
        return this;
    }

    @Override
    public StoredProcedureJob withSQLOutputFormat(BaseDatabaseJob.SQLOutputFormat sQLOutputFormat) {
        super.withSQLOutputFormat(sQLOutputFormat);
        return this;
    }

    @Override
    public StoredProcedureJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public StoredProcedureJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public StoredProcedureJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public StoredProcedureJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public StoredProcedureJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public StoredProcedureJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public StoredProcedureJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public StoredProcedureJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public StoredProcedureJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public StoredProcedureJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public StoredProcedureJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public StoredProcedureJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public StoredProcedureJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public StoredProcedureJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public StoredProcedureJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public StoredProcedureJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public StoredProcedureJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public StoredProcedureJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public StoredProcedureJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public StoredProcedureJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public StoredProcedureJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public StoredProcedureJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public StoredProcedureJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public StoredProcedureJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public StoredProcedureJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public StoredProcedureJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public StoredProcedureJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public StoredProcedureJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public StoredProcedureJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    // The list is untyped, so no element type is checked here before it goes to the base class.
    @Override
    public StoredProcedureJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map, not a copy. Jackson writes each entry as a top-level key, and any
    // entry a caller adds or removes through this reference changes equals and hashCode.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unrecognised key while reading; a repeated key replaces the
    // earlier value, because HashMap.put overwrites it.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public StoredProcedureJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Output has the form ClassName@hexIdentityHash[...], with the base fields inlined first and
    // then this class's fields as name=value, where null is shown as <null>.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StoredProcedureJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Remembers where the bracket content starts, so the code can later tell whether the base
        // class added any text.
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Keeps only the text between the first '[' and the last ']'. For example,
            // X@1f[name=J1,host=<null>] adds name=J1,host=<null>, a string with no brackets is
            // appended whole, and X@1f[] passes the check but adds nothing.
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // The comma is added only if the base added text, so an empty base part gives no leading
        // comma.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        // Type.toString returns the JSON string, so this prints type=Job:Database:StoredProcedure
        // and not the constant name.
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("storedProcedure");
        sb.append('=');
        sb.append(((this.storedProcedure == null)?"<null>":this.storedProcedure));
        sb.append(',');
        sb.append("parameters");
        sb.append('=');
        sb.append(((this.parameters == null)?"<null>":this.parameters));
        sb.append(',');
        sb.append("returnValue");
        sb.append('=');
        sb.append(((this.returnValue == null)?"<null>":this.returnValue));
        sb.append(',');
        sb.append("schema");
        sb.append('=');
        sb.append(((this.schema == null)?"<null>":this.schema));
        sb.append(',');
        sb.append("_package");
        sb.append('=');
        sb.append(((this._package == null)?"<null>":this._package));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field append ends with a comma, so the last comma is replaced by the closing
        // bracket, giving ...additionalProperties={}] for an empty map.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    // Starts at 1; for each field it multiplies by 31 and adds that field's hash, with null
    // counting as 0, then mixes in the base hash. If only type is set and the map is empty, the
    // value before the base step is (31 + type hash) × 31^6, wrapping on int overflow. Enum hashes
    // are identity-based, so the result can differ between JVM runs.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.storedProcedure == null)? 0 :this.storedProcedure.hashCode()));
        result = ((result* 31)+((this.parameters == null)? 0 :this.parameters.hashCode()));
        result = ((result* 31)+((this.returnValue == null)? 0 :this.returnValue.hashCode()));
        result = ((result* 31)+((this.schema == null)? 0 :this.schema.hashCode()));
        result = ((result* 31)+((this._package == null)? 0 :this._package.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        // Adding the base hash keeps this consistent with equals, which also requires the base
        // parts to match.
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    // Equal only when the base agrees and every field here matches; two nulls count as equal, and
    // a null never equals a non-null. Because of the instanceof test, an instance of a subclass
    // also gets past the type check.
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof StoredProcedureJob)) {
            return false;
        }
        StoredProcedureJob rhs = ((StoredProcedureJob) other);
        // The base comparison runs first and short-circuits, so once inherited state differs no
        // field here is compared.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.storedProcedure == rhs.storedProcedure)||((this.storedProcedure!= null)&&this.storedProcedure.equals(rhs.storedProcedure)))
                &&((this.parameters == rhs.parameters)||((this.parameters!= null)&&this.parameters.equals(rhs.parameters)))
                &&((this.returnValue == rhs.returnValue)||((this.returnValue!= null)&&this.returnValue.equals(rhs.returnValue)))
                &&((this.schema == rhs.schema)||((this.schema!= null)&&this.schema.equals(rhs.schema)))
                &&((this._package == rhs._package)||((this._package!= null)&&this._package.equals(rhs._package)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // The single constant fixes what "Type" may hold. JSON uses the string value in both
    // directions, through value() and fromValue, never the Java constant name.
    public static enum Type {

        JOB_DATABASE_STORED_PROCEDURE("Job:Database:StoredProcedure");
        private final String value;
        /**
         * Java runs this initializer only after all constants are built, and the static block
         * below then fills the map. Constructors therefore cannot use the map, since it is still
         * null while they run.
         */
        private final static Map<String, StoredProcedureJob.Type> CONSTANTS = new HashMap<String, StoredProcedureJob.Type>();

        static {
            for (StoredProcedureJob.Type c: values()) {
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

        /**
         * Exact, case-sensitive lookup. "job:database:storedprocedure" or any other string throws
         * IllegalArgumentException with the bad value as its message, and null throws too, because
         * no null key is ever stored. During JSON reading, this makes an unexpected Type fail the
         * parse instead of becoming null.
         */
        @JsonCreator
        public static StoredProcedureJob.Type fromValue(String value) {
            StoredProcedureJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
