/*
 * Bundles two nested parameter objects into one request body, which Gson maps to the JSON keys
 * ctm_parameters and em_parameters. Callers fill it through the chaining methods, which return
 * this, or through the plain setters; both paths write the same two fields and do no check or
 * copy. Equality, hashing and the text form all read just these two fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class FifoQueueDeleteWrapper {
    /**
     * Gson reads and writes this field under the key in the annotation, not the Java name; with
     * Gson's default settings a field that is still null is left out of the JSON.
     */
    @SerializedName("ctm_parameters")
    private FifoQueueDeleteParameters ctmParameters = null;
    @SerializedName("em_parameters")
    private EMDefaultRequestParameters emParameters = null;

    /**
     * Stores the argument as given, null included, and returns this wrapper so calls chain, as in
     * new FifoQueueDeleteWrapper().ctmParameters(p).emParameters(e).
     */
    public FifoQueueDeleteWrapper ctmParameters(FifoQueueDeleteParameters ctmParameters) {
        this.ctmParameters = ctmParameters;
        return this;
    }

    @ApiModelProperty("")
    public FifoQueueDeleteParameters getCtmParameters() {
        return ctmParameters;
    }

    public void setCtmParameters(FifoQueueDeleteParameters ctmParameters) {
        this.ctmParameters = ctmParameters;
    }

    public FifoQueueDeleteWrapper emParameters(EMDefaultRequestParameters emParameters) {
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
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain wrapper.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FifoQueueDeleteWrapper fifoQueueDeleteWrapper = (FifoQueueDeleteWrapper) o;
        return Objects.equals(this.ctmParameters, fifoQueueDeleteWrapper.ctmParameters) &&
                Objects.equals(this.emParameters, fifoQueueDeleteWrapper.emParameters);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal wrappers hash alike; setting a
        // field later changes the hash.
        return Objects.hash(ctmParameters, emParameters);
    }


    @Override
    public java.lang.String toString() {

        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("class FifoQueueDeleteWrapper {\n");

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
        return o.toString().replace("\n", "\n    ");
    }

}
