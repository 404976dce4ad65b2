/*
 * Models one job of two related job types as a Jackson-bound JSON object: annotated fields map
 * keys such as "JCL Filename" and "Restart on Rerun" to Java values, and nested enums restrict
 * each option key to fixed strings. Jackson fills an instance through the setters, the enum
 * fromValue factories and the any-setter, and writes it back through the getters, the enum value
 * methods and the any-getter, so input keys this class does not declare survive a read and a
 * write. Settings shared by all jobs live in BaseJob; the with overrides here only narrow its
 * fluent methods to return this subtype so chains can mix base and local options. toString, equals
 * and hashCode each combine the BaseJob result with the local fields.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types;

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
 * NON_NULL drops any null field from the written JSON, so enableJCLVariables and restartOnRerun,
 * which start null, are absent until set, while the five defaulted options are written unless
 * someone sets them to null. The property order puts the listed local keys first in that order;
 * keys not named in the list, such as inherited ones, follow them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"Type", "ConnectionProfile", "JCL Filename", "PDS", "Enable JCL Variables",
        "Restart on Rerun", "Recapture ABEND Codes", "Recapture COND Codes", "Auto Adjust Restart",
        "Set MF_UCC11", "Restart with Modified JCL"})
public class IntegrationFactoryMicroFocusJob extends BaseJob {

    // Holds the job-type discriminator; it has no default, so a job built in code writes no Type
    // key until withType or setType is called.
    @JsonProperty("Type")
    private Type type;
    @JsonProperty("ConnectionProfile")
    private String connectionProfile;
    // ConnectionProfile, JCL Filename and PDS are plain strings stored as given, with no check on
    // format or emptiness; an empty string is kept and written as an empty value.
    @JsonProperty("JCL Filename")
    private String jCLFilename;
    @JsonProperty("PDS")
    private String pds;
    // Both checkbox-style options accept only checked or unchecked and start null, so Jackson
    // leaves them null when the input lacks the key.
    @JsonProperty("Enable JCL Variables")
    private EnableJCLVariables enableJCLVariables;
    @JsonProperty("Restart on Rerun")
    private RestartOnRerun restartOnRerun;
    // Each of the five enums defaulted here has exactly one constant, so the initializer sets the
    // only non-null value the field can hold, and Jackson keeps it when the input lacks the key.
    // The lookup runs on every construction; if the string passed to fromValue stopped matching
    // the constant's text, each new instance would throw IllegalArgumentException.
    @JsonProperty("Recapture ABEND Codes")
    private RecaptureABENDCodes recaptureABENDCodes = RecaptureABENDCodes.fromValue("Ignore");
    @JsonProperty("Recapture COND Codes")
    private RecaptureCONDCodes recaptureCONDCodes = RecaptureCONDCodes.fromValue("Ignore");
    @JsonProperty("Auto Adjust Restart")
    private AutoAdjustRestart autoAdjustRestart = AutoAdjustRestart.fromValue("Ignore");
    @JsonProperty("Set MF_UCC11")
    private SetMFUCC11 setMFUCC11 = SetMFUCC11.fromValue("Ignore");
    @JsonProperty("Restart with Modified JCL")
    private RestartWithModifiedJCL restartWithModifiedJCL = RestartWithModifiedJCL.fromValue("No");
    // Collects, through the any-setter, every input key that no declared property claims;
    // JsonIgnore keeps the map itself from being written as a nested object, so the any-getter
    // writes its entries back as top-level keys. Being a HashMap, it does not keep the input order
    // of those keys.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public Type getType() {
        return type;
    }

    // Accepts null, which then removes the Type key from the output because of NON_NULL.
    @JsonProperty("Type")
    public void setType(Type type) {
        this.type = type;
    }

    // Same assignment as setType but returns this so calls can chain; Jackson does not use it,
    // since it carries no JsonProperty annotation and lacks the set prefix.
    public IntegrationFactoryMicroFocusJob withType(Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("ConnectionProfile")
    public String getConnectionProfile() {
        return connectionProfile;
    }

    @JsonProperty("ConnectionProfile")
    public void setConnectionProfile(String connectionProfile) {
        this.connectionProfile = connectionProfile;
    }

    public IntegrationFactoryMicroFocusJob withConnectionProfile(String connectionProfile) {
        this.connectionProfile = connectionProfile;
        return this;
    }

    @JsonProperty("JCL Filename")
    public String getJCLFilename() {
        return jCLFilename;
    }

    @JsonProperty("JCL Filename")
    public void setJCLFilename(String jCLFilename) {
        this.jCLFilename = jCLFilename;
    }

    public IntegrationFactoryMicroFocusJob withJCLFilename(String jCLFilename) {
        this.jCLFilename = jCLFilename;
        return this;
    }

    @JsonProperty("PDS")
    public String getPds() {
        return pds;
    }

    @JsonProperty("PDS")
    public void setPds(String pds) {
        this.pds = pds;
    }

    public IntegrationFactoryMicroFocusJob withPds(String pds) {
        this.pds = pds;
        return this;
    }

    @JsonProperty("Enable JCL Variables")
    public EnableJCLVariables getEnableJCLVariables() {
        return enableJCLVariables;
    }

    @JsonProperty("Enable JCL Variables")
    public void setEnableJCLVariables(EnableJCLVariables enableJCLVariables) {
        this.enableJCLVariables = enableJCLVariables;
    }

    public IntegrationFactoryMicroFocusJob withEnableJCLVariables(EnableJCLVariables enableJCLVariables) {
        this.enableJCLVariables = enableJCLVariables;
        return this;
    }

    @JsonProperty("Restart on Rerun")
    public RestartOnRerun getRestartOnRerun() {
        return restartOnRerun;
    }

    @JsonProperty("Restart on Rerun")
    public void setRestartOnRerun(RestartOnRerun restartOnRerun) {
        this.restartOnRerun = restartOnRerun;
    }

    public IntegrationFactoryMicroFocusJob withRestartOnRerun(RestartOnRerun restartOnRerun) {
        this.restartOnRerun = restartOnRerun;
        return this;
    }

    @JsonProperty("Recapture ABEND Codes")
    public RecaptureABENDCodes getRecaptureABENDCodes() {
        return recaptureABENDCodes;
    }

    // Setting null replaces the Ignore default, and the key then disappears from the written JSON
    // instead of falling back to Ignore.
    @JsonProperty("Recapture ABEND Codes")
    public void setRecaptureABENDCodes(RecaptureABENDCodes recaptureABENDCodes) {
        this.recaptureABENDCodes = recaptureABENDCodes;
    }

    public IntegrationFactoryMicroFocusJob withRecaptureABENDCodes(RecaptureABENDCodes recaptureABENDCodes) {
        this.recaptureABENDCodes = recaptureABENDCodes;
        return this;
    }

    @JsonProperty("Recapture COND Codes")
    public RecaptureCONDCodes getRecaptureCONDCodes() {
        return recaptureCONDCodes;
    }

    @JsonProperty("Recapture COND Codes")
    public void setRecaptureCONDCodes(RecaptureCONDCodes recaptureCONDCodes) {
        this.recaptureCONDCodes = recaptureCONDCodes;
    }

    public IntegrationFactoryMicroFocusJob withRecaptureCONDCodes(RecaptureCONDCodes recaptureCONDCodes) {
        this.recaptureCONDCodes = recaptureCONDCodes;
        return this;
    }

    @JsonProperty("Auto Adjust Restart")
    public AutoAdjustRestart getAutoAdjustRestart() {
        return autoAdjustRestart;
    }

    @JsonProperty("Auto Adjust Restart")
    public void setAutoAdjustRestart(AutoAdjustRestart autoAdjustRestart) {
        this.autoAdjustRestart = autoAdjustRestart;
    }

    public IntegrationFactoryMicroFocusJob withAutoAdjustRestart(AutoAdjustRestart autoAdjustRestart) {
        this.autoAdjustRestart = autoAdjustRestart;
        return this;
    }

    @JsonProperty("Set MF_UCC11")
    public SetMFUCC11 getSetMFUCC11() {
        return setMFUCC11;
    }

    @JsonProperty("Set MF_UCC11")
    public void setSetMFUCC11(SetMFUCC11 setMFUCC11) {
        this.setMFUCC11 = setMFUCC11;
    }

    public IntegrationFactoryMicroFocusJob withSetMFUCC11(SetMFUCC11 setMFUCC11) {
        this.setMFUCC11 = setMFUCC11;
        return this;
    }

    @JsonProperty("Restart with Modified JCL")
    public RestartWithModifiedJCL getRestartWithModifiedJCL() {
        return restartWithModifiedJCL;
    }

    @JsonProperty("Restart with Modified JCL")
    public void setRestartWithModifiedJCL(RestartWithModifiedJCL restartWithModifiedJCL) {
        this.restartWithModifiedJCL = restartWithModifiedJCL;
    }

    public IntegrationFactoryMicroFocusJob withRestartWithModifiedJCL(RestartWithModifiedJCL restartWithModifiedJCL) {
        this.restartWithModifiedJCL = restartWithModifiedJCL;
        return this;
    }

    // Each override in this run delegates to the BaseJob method of the same name and narrows the
    // return type to this class; a chain such as job.withName("j1").withPds("P") compiles only
    // because withName returns this subtype rather than BaseJob.
    @Override
    public IntegrationFactoryMicroFocusJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public IntegrationFactoryMicroFocusJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map, not a copy, so changes made by the caller alter what is written and
    // what equals and hashCode see.
    @JsonAnyGetter
    @Override
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once per unknown key while reading; a repeated key overwrites the earlier
    // value because HashMap.put keeps the last one.
    @JsonAnySetter
    @Override
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Same put as the any-setter; a name equal to a declared key, such as PDS, lands in the map
    // and does not touch the field.
    @Override
    public IntegrationFactoryMicroFocusJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Builds the class name, '@', the identity hash in hex, then a bracketed list of name=value
    // pairs with BaseJob's pairs first and the local fields after them.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(IntegrationFactoryMicroFocusJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Remembers where the bracket content starts, so the later length check can tell whether
        // BaseJob contributed any text.
        int baseLength = sb.length();
        String superString = super.toString();
        if (null!= superString) {
            // Strips BaseJob's own prefix and brackets: for a super string like
            // X@1f[name=j1,host=h], contentStart is the index of the first '[' and contentEnd that
            // of the last ']', so only name=j1,host=h is copied.
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            // The ternary yields contentEnd only when both brackets exist and ']' comes after '[',
            // otherwise -1, and the test then needs a value above zero; a super string without
            // such brackets is appended whole, and an empty one adds nothing.
            if ((((contentStart>= 0)&&(contentEnd >contentStart))? contentEnd :(-1)) >0) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // Adds the separator only when BaseJob added text, so an empty super result gives
        // [type=... rather than [,type=....
        if (sb.length()> baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        // Null fields print as <null>; enum fields print their JSON text, such as checked or
        // Ignore, because each enum's toString returns its value rather than the constant name.
        sb.append(((this.type == null)?"<null>" :this.type));
        sb.append(',');
        sb.append("connectionProfile");
        sb.append('=');
        sb.append(((this.connectionProfile == null)?"<null>" :this.connectionProfile));
        sb.append(',');
        sb.append("jCLFilename");
        sb.append('=');
        sb.append(((this.jCLFilename == null)?"<null>" :this.jCLFilename));
        sb.append(',');
        sb.append("pds");
        sb.append('=');
        sb.append(((this.pds == null)?"<null>" :this.pds));
        sb.append(',');
        sb.append("enableJCLVariables");
        sb.append('=');
        sb.append(((this.enableJCLVariables == null)?"<null>" :this.enableJCLVariables));
        sb.append(',');
        sb.append("restartOnRerun");
        sb.append('=');
        sb.append(((this.restartOnRerun == null)?"<null>" :this.restartOnRerun));
        sb.append(',');
        sb.append("recaptureABENDCodes");
        sb.append('=');
        sb.append(((this.recaptureABENDCodes == null)?"<null>" :this.recaptureABENDCodes));
        sb.append(',');
        sb.append("recaptureCONDCodes");
        sb.append('=');
        sb.append(((this.recaptureCONDCodes == null)?"<null>" :this.recaptureCONDCodes));
        sb.append(',');
        sb.append("autoAdjustRestart");
        sb.append('=');
        sb.append(((this.autoAdjustRestart == null)?"<null>" :this.autoAdjustRestart));
        sb.append(',');
        sb.append("setMFUCC11");
        sb.append('=');
        sb.append(((this.setMFUCC11 == null)?"<null>" :this.setMFUCC11));
        sb.append(',');
        sb.append("restartWithModifiedJCL");
        sb.append('=');
        sb.append(((this.restartWithModifiedJCL == null)?"<null>" :this.restartWithModifiedJCL));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        // The map prints through HashMap.toString as {key=value, ...}; the comma after it is
        // turned into the closing bracket just below.
        sb.append(((this.additionalProperties == null)?"<null>" :this.additionalProperties));
        sb.append(',');
        // Every pair above ends with a comma, so the last character is a comma and is overwritten
        // with ']'; the append branch covers a builder that does not end in one.
        if (sb.charAt((sb.length()-1))== ',') {
            sb.setCharAt((sb.length()-1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    // Folds each field into a 31-based polynomial with null counted as 0, then BaseJob's hash
    // last; for example, with jCLFilename null the first step gives 1*31+0 = 31. Enum hashCode is
    // identity-based, so equal jobs hash alike within one JVM run but the number can differ
    // between runs and should not be stored. The fields are visited out of declaration order;
    // reordering would change the values but not the agreement with equals, which compares the
    // same fields.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result * 31)+((this.jCLFilename == null)? 0 :this.jCLFilename.hashCode()));
        result = ((result * 31)+((this.autoAdjustRestart == null)? 0 :this.autoAdjustRestart.hashCode()));
        result = ((result * 31)+((this.connectionProfile == null)? 0 :this.connectionProfile.hashCode()));
        result = ((result * 31)+((this.restartWithModifiedJCL == null)? 0 :this.restartWithModifiedJCL.hashCode()));
        result = ((result * 31)+((this.restartOnRerun == null)? 0 :this.restartOnRerun.hashCode()));
        result = ((result * 31)+((this.recaptureABENDCodes == null)? 0 :this.recaptureABENDCodes.hashCode()));
        result = ((result * 31)+((this.recaptureCONDCodes == null)? 0 :this.recaptureCONDCodes.hashCode()));
        result = ((result * 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result * 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result * 31)+((this.enableJCLVariables == null)? 0 :this.enableJCLVariables.hashCode()));
        result = ((result * 31)+((this.setMFUCC11 == null)? 0 :this.setMFUCC11.hashCode()));
        result = ((result * 31)+((this.pds == null)? 0 :this.pds.hashCode()));
        // BaseJob's hash enters last, so two jobs with equal local fields but different base
        // settings still tend to hash apart, matching the super.equals check in equals.
        result = ((result * 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns early; the instanceof test then rejects null and unrelated classes, so
        // the cast below cannot fail.
        if (other == this) {
            return true;
        }
        if ((other instanceof IntegrationFactoryMicroFocusJob) == false) {
            return false;
        }
        IntegrationFactoryMicroFocusJob rhs = ((IntegrationFactoryMicroFocusJob) other);
        // super.equals runs first and short-circuits the chain; after it, each field matches when
        // both sides are the same reference, both null included, or when the left one is non-null
        // and equals the right. Enum fields thus compare by constant, and additionalProperties
        // compares by map content, so the same unknown keys and values match whatever order they
        // were inserted in.
        return ((((((((((((super.equals(rhs)&&((this.jCLFilename == rhs.jCLFilename)||((this.jCLFilename != null)&&this.jCLFilename.equals(rhs.jCLFilename))))&&((this.autoAdjustRestart == rhs.autoAdjustRestart)||((this.autoAdjustRestart != null)&&this.autoAdjustRestart.equals(rhs.autoAdjustRestart))))&&((this.connectionProfile == rhs.connectionProfile)||((this.connectionProfile != null)&&this.connectionProfile.equals(rhs.connectionProfile))))&&((this.restartWithModifiedJCL == rhs.restartWithModifiedJCL)||((this.restartWithModifiedJCL != null)&&this.restartWithModifiedJCL.equals(rhs.restartWithModifiedJCL))))&&((this.restartOnRerun == rhs.restartOnRerun)||((this.restartOnRerun != null)&&this.restartOnRerun.equals(rhs.restartOnRerun))))&&((this.recaptureABENDCodes == rhs.recaptureABENDCodes)||((this.recaptureABENDCodes != null)&&this.recaptureABENDCodes.equals(rhs.recaptureABENDCodes))))&&((this.recaptureCONDCodes == rhs.recaptureCONDCodes)||((this.recaptureCONDCodes != null)&&this.recaptureCONDCodes.equals(rhs.recaptureCONDCodes))))&&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties != null)&&this.additionalProperties.equals(rhs.additionalProperties))))&&((this.type == rhs.type)||((this.type != null)&&this.type.equals(rhs.type))))&&((this.enableJCLVariables == rhs.enableJCLVariables)||((this.enableJCLVariables != null)&&this.enableJCLVariables.equals(rhs.enableJCLVariables))))&&((this.setMFUCC11 == rhs.setMFUCC11)||((this.setMFUCC11 != null)&&this.setMFUCC11.equals(rhs.setMFUCC11))))&&((this.pds == rhs.pds)||((this.pds != null)&&this.pds.equals(rhs.pds))));
    }

    // Single-constant enum: the only JSON text it accepts is Ignore, matched exactly, so ignore or
    // IGNORE fail in fromValue.
    public enum AutoAdjustRestart {

        IGNORE("Ignore");
        private final String value;
        /**
         * Maps JSON text to constant; it is filled in the static block, which runs after all
         * constants are built, so fromValue can see every constant.
         */
        private final static Map<String, AutoAdjustRestart> CONSTANTS = new HashMap<String, AutoAdjustRestart>();

        static {
            for (AutoAdjustRestart c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        AutoAdjustRestart(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * JsonValue makes Jackson write the text Ignore instead of the constant name IGNORE.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        @JsonCreator
        public static AutoAdjustRestart fromValue(String value) {
            // HashMap.get(null) returns null, so a null argument also ends in
            // IllegalArgumentException, with message null; any unknown text is put in the message
            // as given, and Jackson then fails the read of the whole job.
            AutoAdjustRestart constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Two-state option with the lower-case texts checked and unchecked; fromValue is
    // case-sensitive, so Checked is rejected.
    public enum EnableJCLVariables {

        CHECKED("checked"),
        UNCHECKED("unchecked");
        private final String value;
        private final static Map<String, EnableJCLVariables> CONSTANTS = new HashMap<String, EnableJCLVariables>();

        static {
            for (EnableJCLVariables c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        EnableJCLVariables(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Writes checked or unchecked, the same text fromValue accepts, so a read followed by a
         * write gives back the input text.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        @JsonCreator
        public static EnableJCLVariables fromValue(String value) {
            EnableJCLVariables constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Same lookup pattern as AutoAdjustRestart with a single Ignore constant; it is what the
    // recaptureABENDCodes initializer resolves.
    public enum RecaptureABENDCodes {

        IGNORE("Ignore");
        private final String value;
        private final static Map<String, RecaptureABENDCodes> CONSTANTS = new HashMap<String, RecaptureABENDCodes>();

        static {
            for (RecaptureABENDCodes c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        RecaptureABENDCodes(String value) {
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
        public static RecaptureABENDCodes fromValue(String value) {
            RecaptureABENDCodes constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Same single-constant Ignore pattern, resolved by the recaptureCONDCodes initializer; any
    // other COND text in the input fails the read.
    public enum RecaptureCONDCodes {

        IGNORE("Ignore");
        private final String value;
        private final static Map<String, RecaptureCONDCodes> CONSTANTS = new HashMap<String, RecaptureCONDCodes>();

        static {
            for (RecaptureCONDCodes c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        RecaptureCONDCodes(String value) {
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
        public static RecaptureCONDCodes fromValue(String value) {
            RecaptureCONDCodes constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Same two texts as EnableJCLVariables but a separate type, so a constant of one cannot be
    // assigned to the other field.
    public enum RestartOnRerun {

        CHECKED("checked"),
        UNCHECKED("unchecked");
        private final String value;
        private final static Map<String, RestartOnRerun> CONSTANTS = new HashMap<String, RestartOnRerun>();

        static {
            for (RestartOnRerun c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        RestartOnRerun(String value) {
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
        public static RestartOnRerun fromValue(String value) {
            RestartOnRerun constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Its only text is No, which the restartWithModifiedJCL initializer resolves; Yes or no in the
    // input is rejected by fromValue.
    public enum RestartWithModifiedJCL {

        NO("No");
        private final String value;
        private final static Map<String, RestartWithModifiedJCL> CONSTANTS = new HashMap<String, RestartWithModifiedJCL>();

        static {
            for (RestartWithModifiedJCL c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        RestartWithModifiedJCL(String value) {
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
        public static RestartWithModifiedJCL fromValue(String value) {
            RestartWithModifiedJCL constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Single Ignore constant behind the Set MF_UCC11 key, resolved by the setMFUCC11 initializer.
    public enum SetMFUCC11 {

        IGNORE("Ignore");
        private final String value;
        private final static Map<String, SetMFUCC11> CONSTANTS = new HashMap<String, SetMFUCC11>();

        static {
            for (SetMFUCC11 c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        SetMFUCC11(String value) {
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
        public static SetMFUCC11 fromValue(String value) {
            SetMFUCC11 constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Lists the two accepted Type strings; Jackson maps the Type key through fromValue, so job
    // JSON with any other type text fails to read into this class.
    public enum Type {

        JOB_MICRO_FOCUS_WINDOWS("Job:Micro Focus Windows"),
        JOB_MICRO_FOCUS_LINUX("Job:Micro Focus Linux");
        private final String value;
        private final static Map<String, Type> CONSTANTS = new HashMap<String, Type>();

        static {
            for (Type c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        Type(String value) {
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
        public static Type fromValue(String value) {
            // Exact, case-sensitive lookup as in the other enums; the text must match one of the
            // two constant strings character for character.
            Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
