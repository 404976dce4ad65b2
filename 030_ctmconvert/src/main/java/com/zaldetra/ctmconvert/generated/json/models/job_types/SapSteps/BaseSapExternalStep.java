/*
 * Models the JSON fields that SAP external steps share, a target host and four optional Boolean
 * flags, on top of SapStep, so Jackson can read and write them. Jackson binds each field through
 * its @JsonProperty getter and setter, skips any field that is still null when writing, and routes
 * keys it does not recognise into the additionalProperties map, which it writes back out as
 * ordinary top-level keys. The fluent with* methods set a field and return this so calls can be
 * chained. toString, hashCode and equals each combine the SapStep result with this class's own
 * fields.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types.SapSteps;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Null fields are left out of the written JSON, so an unset flag produces no key at all rather
 * than false. Jackson writes the listed keys first, in this order, ahead of any unlisted ones.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "TargetHost",
    "LogExternalErrors",
    "LogExternalOutput",
    "WaitExternalTermination",
    "ActiveTrace"
})
public class BaseSapExternalStep extends SapStep {

    @JsonProperty("TargetHost")
    private String targetHost;
    // The flags are boxed Booleans so that null can mean "not given", which differs from an
    // explicit false; a false is written to the output.
    @JsonProperty("LogExternalErrors")
    private Boolean logExternalErrors;
    @JsonProperty("LogExternalOutput")
    private Boolean logExternalOutput;
    @JsonProperty("WaitExternalTermination")
    private Boolean waitExternalTermination;
    @JsonProperty("ActiveTrace")
    private Boolean activeTrace;
    // Catches every JSON key that has no matching property, so unknown input survives a read and
    // write round trip. The map itself is not a property and is exposed only through the
    // any-getter below.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("TargetHost")
    public String getTargetHost() {
        return targetHost;
    }

    @JsonProperty("TargetHost")
    public void setTargetHost(String targetHost) {
        this.targetHost = targetHost;
    }

    // Same effect as setTargetHost, but returns this so calls can be chained; subclasses override
    // it to narrow the return type.
    public BaseSapExternalStep withTargetHost(String targetHost) {
        this.targetHost = targetHost;
        return this;
    }

    @JsonProperty("LogExternalErrors")
    public Boolean getLogExternalErrors() {
        return logExternalErrors;
    }

    @JsonProperty("LogExternalErrors")
    public void setLogExternalErrors(Boolean logExternalErrors) {
        this.logExternalErrors = logExternalErrors;
    }

    public BaseSapExternalStep withLogExternalErrors(Boolean logExternalErrors) {
        this.logExternalErrors = logExternalErrors;
        return this;
    }

    @JsonProperty("LogExternalOutput")
    public Boolean getLogExternalOutput() {
        return logExternalOutput;
    }

    @JsonProperty("LogExternalOutput")
    public void setLogExternalOutput(Boolean logExternalOutput) {
        this.logExternalOutput = logExternalOutput;
    }

    public BaseSapExternalStep withLogExternalOutput(Boolean logExternalOutput) {
        this.logExternalOutput = logExternalOutput;
        return this;
    }

    @JsonProperty("WaitExternalTermination")
    public Boolean getWaitExternalTermination() {
        return waitExternalTermination;
    }

    @JsonProperty("WaitExternalTermination")
    public void setWaitExternalTermination(Boolean waitExternalTermination) {
        this.waitExternalTermination = waitExternalTermination;
    }

    public BaseSapExternalStep withWaitExternalTermination(Boolean waitExternalTermination) {
        this.waitExternalTermination = waitExternalTermination;
        return this;
    }

    @JsonProperty("ActiveTrace")
    public Boolean getActiveTrace() {
        return activeTrace;
    }

    @JsonProperty("ActiveTrace")
    public void setActiveTrace(Boolean activeTrace) {
        this.activeTrace = activeTrace;
    }

    public BaseSapExternalStep withActiveTrace(Boolean activeTrace) {
        this.activeTrace = activeTrace;
        return this;
    }

    // These overrides exist only to narrow the return type to BaseSapExternalStep, so a chain like
    // withProgramName(p).withTargetHost(h) still compiles; SapStep stores the value.
    @Override
    public BaseSapExternalStep withProgramName(String programName) {
        super.withProgramName(programName);
        return this;
    }

    @Override
    public BaseSapExternalStep withVariantName(String variantName) {
        super.withVariantName(variantName);
        return this;
    }

    @Override
    public BaseSapExternalStep withUserName(String userName) {
        super.withUserName(userName);
        return this;
    }

    // Returns the live map rather than a copy, so a caller's changes show up in later
    // serialization, equals and hashCode.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once per unrecognised key; if a key repeats, HashMap.put replaces the
    // earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public BaseSapExternalStep withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        // Builds ClassName@identityHash[...] and puts the SapStep content in front of this class's
        // fields inside a single pair of brackets.
        StringBuilder sb = new StringBuilder();
        sb.append(BaseSapExternalStep.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Keeps only the text between the first '[' and the last ']' of the parent string, so
            // a parent result of SapStep@1a[programName=X] contributes programName=X. If no such
            // bracket pair exists, the whole parent string is appended unchanged.
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // A separating comma is added only when the parent contributed text, so an empty parent
        // part leaves no leading comma.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("targetHost");
        sb.append('=');
        // A null field prints as the marker <null> instead of failing or being skipped.
        sb.append(((this.targetHost == null)?"<null>":this.targetHost));
        sb.append(',');
        sb.append("logExternalErrors");
        sb.append('=');
        sb.append(((this.logExternalErrors == null)?"<null>":this.logExternalErrors));
        sb.append(',');
        sb.append("logExternalOutput");
        sb.append('=');
        sb.append(((this.logExternalOutput == null)?"<null>":this.logExternalOutput));
        sb.append(',');
        sb.append("waitExternalTermination");
        sb.append('=');
        sb.append(((this.waitExternalTermination == null)?"<null>":this.waitExternalTermination));
        sb.append(',');
        sb.append("activeTrace");
        sb.append('=');
        sb.append(((this.activeTrace == null)?"<null>":this.activeTrace));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field above ends with a comma, so the last comma is turned into the closing
        // bracket instead of being left trailing.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals compares, multiplying by 31 each time, counting null
        // as 0 and mixing in SapStep's hash last; int overflow simply wraps. With all five fields
        // null and an empty map (hash 0), the result before the parent step is 31^6 = 887503681,
        // which is then multiplied by 31 with wrapping and added to super.hashCode().
        int result = 1;
        result = ((result* 31)+((this.targetHost == null)? 0 :this.targetHost.hashCode()));
        result = ((result* 31)+((this.logExternalErrors == null)? 0 :this.logExternalErrors.hashCode()));
        result = ((result* 31)+((this.logExternalOutput == null)? 0 :this.logExternalOutput.hashCode()));
        result = ((result* 31)+((this.waitExternalTermination == null)? 0 :this.waitExternalTermination.hashCode()));
        result = ((result* 31)+((this.activeTrace == null)? 0 :this.activeTrace.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Checks identity first, then type; the instanceof test also rejects null.
        if (other == this) {
            return true;
        }
        if (!(other instanceof BaseSapExternalStep)) {
            return false;
        }
        BaseSapExternalStep rhs = ((BaseSapExternalStep) other);
        // SapStep's equality is checked first, so a mismatch there skips the field checks. Each
        // field then matches if both sides are the same reference, including both null, or if the
        // left one is non-null and equals the right.
        return super.equals(rhs)
                &&((this.targetHost == rhs.targetHost)||((this.targetHost!= null)&&this.targetHost.equals(rhs.targetHost)))
                &&((this.logExternalErrors == rhs.logExternalErrors)||((this.logExternalErrors!= null)&&this.logExternalErrors.equals(rhs.logExternalErrors)))
                &&((this.logExternalOutput == rhs.logExternalOutput)||((this.logExternalOutput!= null)&&this.logExternalOutput.equals(rhs.logExternalOutput)))
                &&((this.waitExternalTermination == rhs.waitExternalTermination)||((this.waitExternalTermination!= null)&&this.waitExternalTermination.equals(rhs.waitExternalTermination)))
                &&((this.activeTrace == rhs.activeTrace)||((this.activeTrace!= null)&&this.activeTrace.equals(rhs.activeTrace)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
