/*
 * Holds one SSIS job definition as a Jackson-mapped bean on top of BaseDatabaseJob. The six SSIS
 * keys are fields here; the connection, output, scheduling, rerun and other shared keys live in
 * the parent and are reached through covariant with* overrides. Jackson reads JSON through the
 * annotated setters and the any-setter, and writes it through the getters and the any-getter, so
 * keys this class does not model survive a read-then-write round trip. equals, hashCode and
 * toString each combine this class's fields with the parent's result.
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
 * NON_NULL drops every null field from the output, so an unset key is absent rather than written
 * as null. The property order puts these six keys first when the object is written; every other
 * key follows them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "PackageSource",
    "PackageName",
    "CatalogEnv",
    "ConfigFiles",
    "Properties"
})
public class SSISJob extends BaseDatabaseJob {

    // The default comes from fromValue rather than the constant directly. The literal must match
    // an enum value exactly, or creating any SSISJob throws IllegalArgumentException. A JSON
    // "Type" key replaces this default through setType.
    @JsonProperty("Type")
    private SSISJob.Type type = SSISJob.Type.fromValue("Job:Database:MSSQL:SSIS");
    @JsonProperty("PackageSource")
    private String packageSource;
    @JsonProperty("PackageName")
    private String packageName;
    @JsonProperty("CatalogEnv")
    private String catalogEnv;
    // The setters and with* methods store the caller's list reference as it is. Later changes to
    // that list show up in this job, and in its equals and hashCode.
    @JsonProperty("ConfigFiles")
    private List<String> configFiles;
    @JsonProperty("Properties")
    private List<Property> properties;
    // Excluded from normal property mapping and reached only through the any-getter and any-setter
    // below. It starts as an empty HashMap and no shown code sets it to null, so the put calls
    // always have a map to write into. Extra keys come back in HashMap order, not input order.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public SSISJob.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(SSISJob.Type type) {
        this.type = type;
    }

    // Does the same work as setType but returns this, so calls can be chained, for example new
    // SSISJob().withPackageName("P").withCatalogEnv("E").
    public SSISJob withType(SSISJob.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("PackageSource")
    public String getPackageSource() {
        return packageSource;
    }

    @JsonProperty("PackageSource")
    public void setPackageSource(String packageSource) {
        this.packageSource = packageSource;
    }

    public SSISJob withPackageSource(String packageSource) {
        this.packageSource = packageSource;
        return this;
    }

    @JsonProperty("PackageName")
    public String getPackageName() {
        return packageName;
    }

    @JsonProperty("PackageName")
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public SSISJob withPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    @JsonProperty("CatalogEnv")
    public String getCatalogEnv() {
        return catalogEnv;
    }

    @JsonProperty("CatalogEnv")
    public void setCatalogEnv(String catalogEnv) {
        this.catalogEnv = catalogEnv;
    }

    public SSISJob withCatalogEnv(String catalogEnv) {
        this.catalogEnv = catalogEnv;
        return this;
    }

    @JsonProperty("ConfigFiles")
    public List<String> getConfigFiles() {
        return configFiles;
    }

    @JsonProperty("ConfigFiles")
    public void setConfigFiles(List<String> configFiles) {
        this.configFiles = configFiles;
    }

    public SSISJob withConfigFiles(List<String> configFiles) {
        this.configFiles = configFiles;
        return this;
    }

    @JsonProperty("Properties")
    public List<Property> getProperties() {
        return properties;
    }

    @JsonProperty("Properties")
    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    public SSISJob withProperties(List<Property> properties) {
        this.properties = properties;
        return this;
    }

    // Each override calls the parent's setter and returns this typed as SSISJob. Without these
    // overrides, a chain would drop to the parent type after the first shared setter, and the
    // SSIS-only with* methods could no longer follow in the same chain.
    @Override
    public SSISJob withConnectionProfile(String connectionProfile) {
        super.withConnectionProfile(connectionProfile);
        return this;
    }

    @Override
    public SSISJob withAutocommit(BaseDatabaseJob.Autocommit autocommit) {
        super.withAutocommit(autocommit);
        return this;
    }

    @Override
    public SSISJob withOutputExecutionLog(BaseDatabaseJob.OutputExecutionLog outputExecutionLog) {
        super.withOutputExecutionLog(outputExecutionLog);
        return this;
    }

    @Override
    public SSISJob withOutputSQLOutput(BaseDatabaseJob.OutputSQLOutput outputSQLOutput) {
        super.withOutputSQLOutput(outputSQLOutput);
        return this;
    }

    @Override
    public SSISJob withSQLOutputFormat(BaseDatabaseJob.SQLOutputFormat sQLOutputFormat) {
        super.withSQLOutputFormat(sQLOutputFormat);
        return this;
    }

    @Override
    public SSISJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public SSISJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public SSISJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public SSISJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public SSISJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public SSISJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public SSISJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public SSISJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public SSISJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public SSISJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public SSISJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public SSISJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public SSISJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public SSISJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public SSISJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public SSISJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public SSISJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public SSISJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public SSISJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public SSISJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public SSISJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public SSISJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public SSISJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public SSISJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public SSISJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public SSISJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public SSISJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public SSISJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public SSISJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public SSISJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map, not a copy, so entries a caller adds or removes change this job. On
    // write, Jackson flattens the entries into the same JSON object next to the modelled keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for every JSON key that matches no declared property. A repeated key
    // overwrites the earlier value, because HashMap.put replaces the entry.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public SSISJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Builds ClassName@hexIdentityHash[...] with the parent's fields first, then this class's
    // fields. The identity hash differs between instances, so two equal jobs still print
    // differently.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(SSISJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        // Splices in only the text between the parent string's first '[' and last ']'. For
        // example, a parent result of "Base@1f[name=J1]" adds "name=J1", which avoids a nested
        // class prefix and a second pair of brackets.
        String superString = super.toString();
        if (superString!= null) {
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                // If the parent string has no such bracket pair, it is appended whole rather than
                // dropped.
                sb.append(superString);
            }
        }
        // Adds a separator only when the parent contributed text, so an empty parent part does not
        // leave a leading comma.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        // Null fields print as <null>. The Type enum prints through its toString, which is its
        // wire value, for example Job:Database:MSSQL:SSIS.
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("packageSource");
        sb.append('=');
        sb.append(((this.packageSource == null)?"<null>":this.packageSource));
        sb.append(',');
        sb.append("packageName");
        sb.append('=');
        sb.append(((this.packageName == null)?"<null>":this.packageName));
        sb.append(',');
        sb.append("catalogEnv");
        sb.append('=');
        sb.append(((this.catalogEnv == null)?"<null>":this.catalogEnv));
        sb.append(',');
        sb.append("configFiles");
        sb.append('=');
        sb.append(((this.configFiles == null)?"<null>":this.configFiles));
        sb.append(',');
        sb.append("properties");
        sb.append('=');
        sb.append(((this.properties == null)?"<null>":this.properties));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field is followed by a comma, so the last character here is a comma and is
        // overwritten by the closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    // Uses the usual 31-multiplier fold with 0 for nulls, covering the same fields that equals
    // compares. The parent hash is folded in last. For example, with type as the only non-null
    // field, the first step gives 31 plus the type's hash. Enum hashes are identity based, so the
    // result is stable within one JVM run but not across runs.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.packageSource == null)? 0 :this.packageSource.hashCode()));
        result = ((result* 31)+((this.packageName == null)? 0 :this.packageName.hashCode()));
        result = ((result* 31)+((this.catalogEnv == null)? 0 :this.catalogEnv.hashCode()));
        result = ((result* 31)+((this.configFiles == null)? 0 :this.configFiles.hashCode()));
        result = ((result* 31)+((this.properties == null)? 0 :this.properties.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    // The parent comparison runs first and short-circuits the field checks. Each field counts as
    // equal when both references are the same, including both null, or when equals holds on a
    // non-null left side.
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false without a
        // NullPointerException.
        if (!(other instanceof SSISJob)) {
            return false;
        }
        SSISJob rhs = ((SSISJob) other);
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.packageSource == rhs.packageSource)||((this.packageSource!= null)&&this.packageSource.equals(rhs.packageSource)))
                &&((this.packageName == rhs.packageName)||((this.packageName!= null)&&this.packageName.equals(rhs.packageName)))
                &&((this.catalogEnv == rhs.catalogEnv)||((this.catalogEnv!= null)&&this.catalogEnv.equals(rhs.catalogEnv)))
                &&((this.configFiles == rhs.configFiles)||((this.configFiles!= null)&&this.configFiles.equals(rhs.configFiles)))
                &&((this.properties == rhs.properties)||((this.properties!= null)&&this.properties.equals(rhs.properties)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // The JSON type discriminator for this job kind. Its only constant carries the exact wire
    // string.
    public static enum Type {

        JOB_DATABASE_MSSQL_SSIS("Job:Database:MSSQL:SSIS");
        private final String value;
        /**
         * Maps wire strings to constants. The static block fills it after the constants exist, so
         * lookups are exact and case-sensitive.
         */
        private final static Map<String, SSISJob.Type> CONSTANTS = new HashMap<String, SSISJob.Type>();

        static {
            for (SSISJob.Type c: values()) {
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
         * Jackson writes the wire string returned here, not the constant name
         * JOB_DATABASE_MSSQL_SSIS.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Jackson uses this to turn the JSON "Type" string into a constant. Any other string,
         * including null (HashMap.get(null) finds nothing), throws IllegalArgumentException with
         * that value as its message, so reading an unknown type fails.
         */
        @JsonCreator
        public static SSISJob.Type fromValue(String value) {
            SSISJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
