/*
 * Maps one job entry of the JSON job model to and from Jackson: the six named properties become
 * typed fields, and every other key falls into a side map so that nothing is lost on a round trip.
 * All the fields BaseJob declares are set through the inherited chainable setters, which this
 * class re-declares only so that a chain keeps returning this subtype. toString, hashCode and
 * equals each combine BaseJob's result with this class's own fields, so the three stay consistent
 * as long as a new field is added to all of them.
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
 * NON_NULL makes Jackson leave out any property whose value is null when writing, so unset fields
 * never appear as explicit nulls. The order list only fixes where these six keys are written
 * relative to each other.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "ConnectionProfile",
    "UserName",
    "Responsibility",
    "RequestSet",
    "SingleRequest"
})
public class OracleEBusinessSuiteJob extends BaseJob {

    // Starts out as the single enum constant, so a job built in code and written out always
    // carries a Type key even if setType is never called.
    @JsonProperty("Type")
    private OracleEBusinessSuiteJob.Type type = OracleEBusinessSuiteJob.Type.fromValue("Job:OEBS");
    @JsonProperty("ConnectionProfile")
    private String connectionProfile;
    @JsonProperty("UserName")
    private String userName;
    @JsonProperty("Responsibility")
    private String responsibility;
    // Both RequestSet and SingleRequest may be set or left null at the same time, because nothing
    // here checks that only one of them is present.
    @JsonProperty("RequestSet")
    private RequestSet requestSet;
    @JsonProperty("SingleRequest")
    private SingleRequest singleRequest;
    // Holds every JSON key that has no matching property. It is excluded from normal property
    // handling and written back only through the any-getter below.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public OracleEBusinessSuiteJob.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(OracleEBusinessSuiteJob.Type type) {
        this.type = type;
    }

    // Each with-method assigns the field just like its setter and then returns this, so several
    // fields can be filled in one chained expression.
    public OracleEBusinessSuiteJob withType(OracleEBusinessSuiteJob.Type type) {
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

    public OracleEBusinessSuiteJob withConnectionProfile(String connectionProfile) {
        this.connectionProfile = connectionProfile;
        return this;
    }

    @JsonProperty("UserName")
    public String getUserName() {
        return userName;
    }

    @JsonProperty("UserName")
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public OracleEBusinessSuiteJob withUserName(String userName) {
        this.userName = userName;
        return this;
    }

    @JsonProperty("Responsibility")
    public String getResponsibility() {
        return responsibility;
    }

    @JsonProperty("Responsibility")
    public void setResponsibility(String responsibility) {
        this.responsibility = responsibility;
    }

    public OracleEBusinessSuiteJob withResponsibility(String responsibility) {
        this.responsibility = responsibility;
        return this;
    }

    @JsonProperty("RequestSet")
    public RequestSet getRequestSet() {
        return requestSet;
    }

    @JsonProperty("RequestSet")
    public void setRequestSet(RequestSet requestSet) {
        this.requestSet = requestSet;
    }

    public OracleEBusinessSuiteJob withRequestSet(RequestSet requestSet) {
        this.requestSet = requestSet;
        return this;
    }

    @JsonProperty("SingleRequest")
    public SingleRequest getSingleRequest() {
        return singleRequest;
    }

    @JsonProperty("SingleRequest")
    public void setSingleRequest(SingleRequest singleRequest) {
        this.singleRequest = singleRequest;
    }

    public OracleEBusinessSuiteJob withSingleRequest(SingleRequest singleRequest) {
        this.singleRequest = singleRequest;
        return this;
    }

    // These overrides only narrow the return type. They call BaseJob's version, discard its result
    // and return this, so a chain started on this class can go on to the OEBS-specific
    // with-methods after setting a base field.
    @Override
    public OracleEBusinessSuiteJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public OracleEBusinessSuiteJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map rather than a copy, so a caller that adds or removes entries changes
    // what is serialized and what equals and hashCode see. Jackson writes each entry as a
    // top-level key beside the named properties.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called by Jackson for each unrecognised key while reading. A repeated key replaces the
    // earlier value because it is a plain map put.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public OracleEBusinessSuiteJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix is the class name, '@' and the identity hash in hex. This makes it identify
        // the instance even when two jobs are equal.
        sb.append(OracleEBusinessSuiteJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        // BaseJob's text is embedded without its own header: only what lies between its first '['
        // and last ']' is kept. For example, "x.BaseJob@1a[name=J1]" contributes "name=J1". Text
        // without a bracket pair is appended whole, and a null result adds nothing.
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
        // A separator is needed only if the base part contributed something. Without this check,
        // an empty base part would leave the output starting with ",type=".
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        // Type's toString returns its JSON value, so this prints "type=Job:OEBS" rather than the
        // constant name.
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("connectionProfile");
        sb.append('=');
        sb.append(((this.connectionProfile == null)?"<null>":this.connectionProfile));
        sb.append(',');
        sb.append("userName");
        sb.append('=');
        sb.append(((this.userName == null)?"<null>":this.userName));
        sb.append(',');
        sb.append("responsibility");
        sb.append('=');
        sb.append(((this.responsibility == null)?"<null>":this.responsibility));
        sb.append(',');
        sb.append("requestSet");
        sb.append('=');
        sb.append(((this.requestSet == null)?"<null>":this.requestSet));
        sb.append(',');
        sb.append("singleRequest");
        sb.append('=');
        sb.append(((this.singleRequest == null)?"<null>":this.singleRequest));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field is followed by a comma, so the last one is overwritten with the closing
        // bracket instead of leaving "...,]".
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds each field in with the usual 31-multiplier scheme, counting a null field as 0.
        // Overflow simply wraps, as int arithmetic does.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.connectionProfile == null)? 0 :this.connectionProfile.hashCode()));
        result = ((result* 31)+((this.userName == null)? 0 :this.userName.hashCode()));
        result = ((result* 31)+((this.responsibility == null)? 0 :this.responsibility.hashCode()));
        result = ((result* 31)+((this.requestSet == null)? 0 :this.requestSet.hashCode()));
        result = ((result* 31)+((this.singleRequest == null)? 0 :this.singleRequest.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        // BaseJob's hash is mixed in last, so two jobs that differ only in an inherited field
        // still tend to hash differently. This matches equals, which also consults the base class.
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // An instanceof test, not a class comparison, so an instance of a subclass can compare
        // equal to a plain instance if all the checked fields match.
        if (!(other instanceof OracleEBusinessSuiteJob)) {
            return false;
        }
        OracleEBusinessSuiteJob rhs = ((OracleEBusinessSuiteJob) other);
        // The base fields are checked first, then each own field null-safely: two nulls count as
        // equal, and otherwise the field's own equals decides. The extra-key maps must hold the
        // same entries.
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.connectionProfile == rhs.connectionProfile)||((this.connectionProfile!= null)&&this.connectionProfile.equals(rhs.connectionProfile)))
                &&((this.userName == rhs.userName)||((this.userName!= null)&&this.userName.equals(rhs.userName)))
                &&((this.responsibility == rhs.responsibility)||((this.responsibility!= null)&&this.responsibility.equals(rhs.responsibility)))
                &&((this.requestSet == rhs.requestSet)||((this.requestSet!= null)&&this.requestSet.equals(rhs.requestSet)))
                &&((this.singleRequest == rhs.singleRequest)||((this.singleRequest!= null)&&this.singleRequest.equals(rhs.singleRequest)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // The only accepted Type value. Reading JSON whose Type is anything else fails in fromValue,
    // so this class binds just the "Job:OEBS" entries.
    public static enum Type {

        JOB_OEBS("Job:OEBS");
        private final String value;
        /**
         * A reverse lookup from JSON text to constant. It is filled once in the static block,
         * which runs after the constants exist, so fromValue can be used right away, including
         * from the Type field initialiser above.
         */
        private final static Map<String, OracleEBusinessSuiteJob.Type> CONSTANTS = new HashMap<String, OracleEBusinessSuiteJob.Type>();

        static {
            for (OracleEBusinessSuiteJob.Type c: values()) {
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
         * Jackson writes the constant as its string value, not as the enum name JOB_OEBS.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Jackson uses this to turn the JSON string back into the constant. The lookup is exact
         * and case-sensitive.
         */
        @JsonCreator
        public static OracleEBusinessSuiteJob.Type fromValue(String value) {
            OracleEBusinessSuiteJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                // The message is just the rejected value. A null or unknown string is not mapped
                // to any default, so reading that entry fails.
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
