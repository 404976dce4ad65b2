/*
 * Groups the parameters for removing a value from a queue with a second parameter object into a
 * single request body, written by Gson under the keys ctm_parameters and em_parameters. The
 * chaining methods and setters both assign the same fields; the chaining ones also return this.
 * Equality, hashing and the text form depend only on these two fields, compared through each
 * child's own methods.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class FifoQueueRemoveValueWrapper {
    /**
     * Gson maps this field to the key in the annotation; while null it is dropped from the JSON
     * under Gson's default settings.
     */
    @SerializedName("ctm_parameters")
    private FifoQueueRemoveValueParameters ctmParameters = null;
    @SerializedName("em_parameters")
    private EMDefaultRequestParameters emParameters = null;

    /**
     * Assigns the argument without checking it and returns this wrapper, so new
     * FifoQueueRemoveValueWrapper().ctmParameters(p) yields a ready object in one expression.
     */
    public FifoQueueRemoveValueWrapper ctmParameters(FifoQueueRemoveValueParameters ctmParameters) {
        this.ctmParameters = ctmParameters;
        return this;
    }

    @ApiModelProperty("")
    public FifoQueueRemoveValueParameters getCtmParameters() {
        return ctmParameters;
    }

    public void setCtmParameters(FifoQueueRemoveValueParameters ctmParameters) {
        this.ctmParameters = ctmParameters;
    }

    public FifoQueueRemoveValueWrapper emParameters(EMDefaultRequestParameters emParameters) {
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
        FifoQueueRemoveValueWrapper fifoQueueRemoveValueWrapper = (FifoQueueRemoveValueWrapper) o;
        // Two wrappers match only when both fields match; a null field equals only another null
        // field.
        return Objects.equals(this.ctmParameters, fifoQueueRemoveValueWrapper.ctmParameters) &&
                Objects.equals(this.emParameters, fifoQueueRemoveValueWrapper.emParameters);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, as the hashCode contract requires for this pair of
        // methods.
        return Objects.hash(ctmParameters, emParameters);
    }


    @Override
    public java.lang.String toString() {

        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("class FifoQueueRemoveValueWrapper {\n");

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
        // A null child is printed as the text null instead of raising an exception.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
