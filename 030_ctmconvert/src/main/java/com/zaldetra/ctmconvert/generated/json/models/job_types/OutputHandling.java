/*
 * Holds three optional string settings, HttpCode, Parameter and Variable, read from and written to
 * JSON through Jackson, together with a map that keeps any other keys so that they survive a round
 * trip. Unlike the job classes it has no base class, so toString, hashCode and equals look only at
 * these four fields.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Null properties are left out when writing. The three named keys are written in the listed order,
 * and any extra keys follow them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "HttpCode",
    "Parameter",
    "Variable"
})
public class OutputHandling {

    @JsonProperty("HttpCode")
    private String httpCode;
    @JsonProperty("Parameter")
    private String parameter;
    @JsonProperty("Variable")
    private String variable;
    // Catches every key Jackson does not recognise while reading. The any-getter below writes
    // those keys back at the same level as the named ones.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("HttpCode")
    public String getHttpCode() {
        return httpCode;
    }

    @JsonProperty("HttpCode")
    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public OutputHandling withHttpCode(String httpCode) {
        this.httpCode = httpCode;
        return this;
    }

    @JsonProperty("Parameter")
    public String getParameter() {
        return parameter;
    }

    @JsonProperty("Parameter")
    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public OutputHandling withParameter(String parameter) {
        this.parameter = parameter;
        return this;
    }

    @JsonProperty("Variable")
    public String getVariable() {
        return variable;
    }

    @JsonProperty("Variable")
    public void setVariable(String variable) {
        this.variable = variable;
    }

    public OutputHandling withVariable(String variable) {
        this.variable = variable;
        return this;
    }

    // Returns the map itself, not a copy, so changes made through it alter serialization, equals
    // and hashCode.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A key that appears twice keeps only the last value put.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public OutputHandling withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The output has the form
        // "OutputHandling@hex[httpCode=…,parameter=…,variable=…,additionalProperties={…}]", with
        // each null field shown as <null>.
        sb.append(OutputHandling.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("httpCode");
        sb.append('=');
        sb.append(((this.httpCode == null)?"<null>":this.httpCode));
        sb.append(',');
        sb.append("parameter");
        sb.append('=');
        sb.append(((this.parameter == null)?"<null>":this.parameter));
        sb.append(',');
        sb.append("variable");
        sb.append('=');
        sb.append(((this.variable == null)?"<null>":this.variable));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Each field adds a trailing comma, so the last comma is turned into the closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier fold with nulls counted as 0, over the same four fields that
        // equals compares, so equal objects always hash the same.
        int result = 1;
        result = ((result* 31)+((this.httpCode == null)? 0 :this.httpCode.hashCode()));
        result = ((result* 31)+((this.parameter == null)? 0 :this.parameter.hashCode()));
        result = ((result* 31)+((this.variable == null)? 0 :this.variable.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof OutputHandling)) {
            return false;
        }
        OutputHandling rhs = ((OutputHandling) other);
        // Compares each field null-safely: both null, or both equal by the field's own equals. The
        // extra-key maps must match entry for entry.
        return ((this.httpCode == rhs.httpCode)||((this.httpCode!= null)&&this.httpCode.equals(rhs.httpCode)))
                &&((this.parameter == rhs.parameter)||((this.parameter!= null)&&this.parameter.equals(rhs.parameter)))
                &&((this.variable == rhs.variable)||((this.variable!= null)&&this.variable.equals(rhs.variable)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
