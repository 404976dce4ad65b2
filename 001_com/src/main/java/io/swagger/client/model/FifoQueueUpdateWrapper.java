/*
 * Wraps the update parameters and a second parameter object into one request body, which Gson maps
 * to the JSON keys ctm_parameters and em_parameters. The chaining methods return this, and they
 * and the setters assign the same fields without check or copy. Equality and hashing depend only
 * on the two fields, so a nested update with equal contents makes two wrappers equal.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class FifoQueueUpdateWrapper {
    /**
     * While null this field is skipped under Gson's default settings, so the key is absent from
     * the JSON rather than set to null.
     */
    @SerializedName("ctm_parameters")
    private FifoQueueUpdateParameters ctmParameters = null;
    @SerializedName("em_parameters")
    private EMDefaultRequestParameters emParameters = null;

    /**
     * Stores the reference and returns this, so new
     * FifoQueueUpdateWrapper().ctmParameters(u).emParameters(e) builds the whole body in one
     * expression.
     */
    public FifoQueueUpdateWrapper ctmParameters(FifoQueueUpdateParameters ctmParameters) {
        this.ctmParameters = ctmParameters;
        return this;
    }

    @ApiModelProperty("")
    public FifoQueueUpdateParameters getCtmParameters() {
        return ctmParameters;
    }

    public void setCtmParameters(FifoQueueUpdateParameters ctmParameters) {
        this.ctmParameters = ctmParameters;
    }

    public FifoQueueUpdateWrapper emParameters(EMDefaultRequestParameters emParameters) {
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
        FifoQueueUpdateWrapper fifoQueueUpdateWrapper = (FifoQueueUpdateWrapper) o;
        // Delegates to FifoQueueUpdateParameters.equals, which compares all five of its fields,
        // including its list in order.
        return Objects.equals(this.ctmParameters, fifoQueueUpdateWrapper.ctmParameters) &&
                Objects.equals(this.emParameters, fifoQueueUpdateWrapper.emParameters);
    }

    @Override
    public int hashCode() {
        // Follows the same two fields as equals; changing the nested update afterward changes this
        // hash too.
        return Objects.hash(ctmParameters, emParameters);
    }


    @Override
    public java.lang.String toString() {

        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("class FifoQueueUpdateWrapper {\n");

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
        // Each newline in the nested text gains four spaces, so the five-field update output sits
        // one level deeper than ctmParameters.
        return o.toString().replace("\n", "\n    ");
    }

}
