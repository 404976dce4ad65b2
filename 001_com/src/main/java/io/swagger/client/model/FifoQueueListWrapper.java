/*
 * Carries a list request and a second parameter object as one request body, which Gson maps to the
 * JSON keys ctm_parameters and em_parameters. Both fields start null and are set by the chaining
 * methods, which return this, or by the setters; the two paths store the same reference. equals,
 * hashCode and toString each use both fields and nothing else.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class FifoQueueListWrapper {
    @SerializedName("ctm_parameters")
    private FifoQueueListRequest ctmParameters = null;
    @SerializedName("em_parameters")
    private EMDefaultRequestParameters emParameters = null;

    /**
     * Returns this after storing the argument so both fields can be filled in one expression;
     * passing null clears the field.
     */
    public FifoQueueListWrapper ctmParameters(FifoQueueListRequest ctmParameters) {
        this.ctmParameters = ctmParameters;
        return this;
    }

    @ApiModelProperty("")
    public FifoQueueListRequest getCtmParameters() {
        return ctmParameters;
    }

    public void setCtmParameters(FifoQueueListRequest ctmParameters) {
        this.ctmParameters = ctmParameters;
    }

    public FifoQueueListWrapper emParameters(EMDefaultRequestParameters emParameters) {
        this.emParameters = emParameters;
        return this;
    }

    @ApiModelProperty("")
    public EMDefaultRequestParameters getEmParameters() {
        return emParameters;
    }

    public void setEmParameters(EMDefaultRequestParameters emParameters) {
        this.emParameters = emParameters;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FifoQueueListWrapper fifoQueueListWrapper = (FifoQueueListWrapper) o;
        // Objects.equals counts two nulls as equal, so two newly built wrappers with nothing set
        // compare equal.
        return Objects.equals(this.ctmParameters, fifoQueueListWrapper.ctmParameters) &&
                Objects.equals(this.emParameters, fifoQueueListWrapper.emParameters);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ctmParameters, emParameters);
    }


    @Override
    public java.lang.String toString() {

        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("class FifoQueueListWrapper {\n");

        sb.append("    ctmParameters: ").append(toIndentedString(ctmParameters)).append("\n");
        sb.append("    emParameters: ").append(toIndentedString(emParameters)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private java.lang.String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Each newline in the nested text gains four spaces, so a child printing "class X {\n
        // a: 1\n}" shows as "class X {\n        a: 1\n    }" under its label.
        return o.toString().replace("\n", "\n    ");
    }

}
