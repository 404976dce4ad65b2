/*
 * Holds the parameters for resetting a queue and a second parameter object as one request body,
 * which Gson maps to the JSON keys ctm_parameters and em_parameters. Fields start null and are
 * filled by chaining methods, which return this, or by setters; both store the caller's reference.
 * equals, hashCode and toString all use exactly these two fields, and toString indents nested
 * output one level.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class FifoQueueResetWrapper {
    /**
     * The annotation sets the JSON key, so the wire name stays ctm_parameters whatever the Java
     * field is called.
     */
    @SerializedName("ctm_parameters")
    private FifoQueueResetParameters ctmParameters = null;
    @SerializedName("em_parameters")
    private EMDefaultRequestParameters emParameters = null;

    /**
     * Chaining form of the setter: stores the value as is, null included, and hands back this
     * wrapper.
     */
    public FifoQueueResetWrapper ctmParameters(FifoQueueResetParameters ctmParameters) {
        this.ctmParameters = ctmParameters;
        return this;
    }

    @ApiModelProperty("")
    public FifoQueueResetParameters getCtmParameters() {
        return ctmParameters;
    }

    public void setCtmParameters(FifoQueueResetParameters ctmParameters) {
        this.ctmParameters = ctmParameters;
    }

    public FifoQueueResetWrapper emParameters(EMDefaultRequestParameters emParameters) {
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
        // A null argument or another class returns false before the cast below, so that cast
        // cannot fail.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FifoQueueResetWrapper fifoQueueResetWrapper = (FifoQueueResetWrapper) o;
        return Objects.equals(this.ctmParameters, fifoQueueResetWrapper.ctmParameters) &&
                Objects.equals(this.emParameters, fifoQueueResetWrapper.emParameters);
    }

    @Override
    public int hashCode() {
        // Equal wrappers hash alike because this combines the same fields equals compares.
        return Objects.hash(ctmParameters, emParameters);
    }


    @Override
    public java.lang.String toString() {

        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("class FifoQueueResetWrapper {\n");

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
        // Each line break in the child's text gains four spaces, so nested objects print one level
        // deeper than their label.
        return o.toString().replace("\n", "\n    ");
    }

}
