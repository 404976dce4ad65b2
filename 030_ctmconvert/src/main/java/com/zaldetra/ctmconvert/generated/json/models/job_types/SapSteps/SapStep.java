/*
 * Holds the three string settings shared by every SAP step: program, variant and user. Jackson
 * annotations map them to JSON, and any other key is kept in a side map so it is written back out
 * after a read. The plain setters serve Jackson, while the with* variants set the same field and
 * return the object so calls can be chained. The three names and the side map together drive
 * toString, hashCode and equals, so two steps compare equal only when all three names and every
 * extra key match.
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
 * Base of the steps of an SAP R3 create job; each step type adds its "StepType".
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ProgramName",
    "VariantName",
    "UserName"
})
public class SapStep {

    @JsonProperty("ProgramName")
    private String programName;
    @JsonProperty("VariantName")
    private String variantName;
    @JsonProperty("UserName")
    private String userName;
    // Receives every JSON key not named above through setAdditionalProperty, and the any-getter
    // writes those keys back flat beside the named keys. It is created empty and no method here
    // reassigns it, so the null guards in toString, hashCode and equals always find a map.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("ProgramName")
    public String getProgramName() {
        return programName;
    }

    @JsonProperty("ProgramName")
    public void setProgramName(String programName) {
        this.programName = programName;
    }

    // Changes the same field as setProgramName but returns this, so calls chain, e.g. new
    // SapStep().withProgramName(p).withUserName(u).
    public SapStep withProgramName(String programName) {
        this.programName = programName;
        return this;
    }

    @JsonProperty("VariantName")
    public String getVariantName() {
        return variantName;
    }

    @JsonProperty("VariantName")
    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public SapStep withVariantName(String variantName) {
        this.variantName = variantName;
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

    public SapStep withUserName(String userName) {
        this.userName = userName;
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public SapStep withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        // Builds the class name, '@' and the identity hash in hex, then field=value pairs in
        // brackets, with <null> for absent fields. Every pair is followed by a comma, and the last
        // comma is then overwritten by the closing bracket.
        StringBuilder sb = new StringBuilder();
        sb.append(SapStep.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("programName");
        sb.append('=');
        sb.append(((this.programName == null)?"<null>":this.programName));
        sb.append(',');
        sb.append("variantName");
        sb.append('=');
        sb.append(((this.variantName == null)?"<null>":this.variantName));
        sb.append(',');
        sb.append("userName");
        sb.append('=');
        sb.append(((this.userName == null)?"<null>":this.userName));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds each field into a running value as value*31 plus the field's hash, with null
        // counting as 0. With every name null and an empty map the value runs 1, 31, 961, 29791,
        // 923521. It covers the same fields as equals, so equal steps hash alike.
        int result = 1;
        result = ((result* 31)+((this.programName == null)? 0 :this.programName.hashCode()));
        result = ((result* 31)+((this.variantName == null)? 0 :this.variantName.hashCode()));
        result = ((result* 31)+((this.userName == null)? 0 :this.userName.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // This is an instanceof test, so an instance of any subclass also passes it.
        if (!(other instanceof SapStep)) {
            return false;
        }
        SapStep rhs = ((SapStep) other);
        // Each field matches when both sides hold the same reference, which covers both being
        // null, or when this side is non-null and equals the other.
        return ((this.programName == rhs.programName)||((this.programName!= null)&&this.programName.equals(rhs.programName)))
                &&((this.variantName == rhs.variantName)||((this.variantName!= null)&&this.variantName.equals(rhs.variantName)))
                &&((this.userName == rhs.userName)||((this.userName!= null)&&this.userName.equals(rhs.userName)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
