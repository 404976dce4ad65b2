/*
 * Wraps the parameters for pushing values onto a queue and a second parameter object into one
 * request body, mapped by Gson to the JSON keys ctm_parameters and em_parameters. Values go in
 * through chaining methods, which return this, or setters; neither validates nor copies. Equality
 * and hashing depend on both fields, so changing either after the wrapper is used as a map key
 * moves its hash.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class FifoQueuePushValuesWrapper {
    /**
     * The JSON key comes from this annotation, so renaming the Java field leaves the wire format
     * unchanged.
     */
    @SerializedName("ctm_parameters")
    private FifoQueuePushValuesParameters ctmParameters = null;
    @SerializedName("em_parameters")
    private EMDefaultRequestParameters emParameters = null;

    /**
     * Saves the reference as given; the wrapper and the caller then share one parameters object,
     * and later edits to it show in both.
     */
    public FifoQueuePushValuesWrapper ctmParameters(FifoQueuePushValuesParameters ctmParameters) {
        this.ctmParameters = ctmParameters;
        return this;
    }

    @ApiModelProperty("")
    public FifoQueuePushValuesParameters getCtmParameters() {
        return ctmParameters;
    }

    public void setCtmParameters(FifoQueuePushValuesParameters ctmParameters) {
        this.ctmParameters = ctmParameters;
    }

    public FifoQueuePushValuesWrapper emParameters(EMDefaultRequestParameters emParameters) {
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
        FifoQueuePushValuesWrapper fifoQueuePushValuesWrapper = (FifoQueuePushValuesWrapper) o;
        // Both fields must match under Objects.equals, which calls the nested objects' own equals
        // and treats null against null as a match.
        return Objects.equals(this.ctmParameters, fifoQueuePushValuesWrapper.ctmParameters) &&
                Objects.equals(this.emParameters, fifoQueuePushValuesWrapper.emParameters);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ctmParameters, emParameters);
    }


    @Override
    public java.lang.String toString() {

        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("class FifoQueuePushValuesWrapper {\n");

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
        // Indents every line after the first by four spaces; a one-line child has no newline and
        // comes back unchanged.
        return o.toString().replace("\n", "\n    ");
    }

}
