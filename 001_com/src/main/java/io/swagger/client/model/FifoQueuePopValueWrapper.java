/*
 * Packs the parameters for taking a value off a queue, together with a second parameter object,
 * into one body that Gson writes under the keys ctm_parameters and em_parameters. The fields are
 * filled through chaining methods or setters, which store the caller's reference unchanged. equals
 * and hashCode agree on the same two fields, and toString nests each child's own text one level
 * deeper.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class FifoQueuePopValueWrapper {
    /**
     * Starts null; Gson's default settings omit a null field, so an unset part is absent from the
     * JSON rather than written as null.
     */
    @SerializedName("ctm_parameters")
    private FifoQueuePopValueParameters ctmParameters = null;
    @SerializedName("em_parameters")
    private EMDefaultRequestParameters emParameters = null;

    /**
     * Chaining setter: assigns and returns this, so it can be called on a new wrapper in the same
     * expression that builds it.
     */
    public FifoQueuePopValueWrapper ctmParameters(FifoQueuePopValueParameters ctmParameters) {
        this.ctmParameters = ctmParameters;
        return this;
    }

    @ApiModelProperty("")
    public FifoQueuePopValueParameters getCtmParameters() {
        return ctmParameters;
    }

    public void setCtmParameters(FifoQueuePopValueParameters ctmParameters) {
        this.ctmParameters = ctmParameters;
    }

    public FifoQueuePopValueWrapper emParameters(EMDefaultRequestParameters emParameters) {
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
        // A null or an object of any other class is unequal; the cast below runs only after this
        // check passes.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FifoQueuePopValueWrapper fifoQueuePopValueWrapper = (FifoQueuePopValueWrapper) o;
        return Objects.equals(this.ctmParameters, fifoQueuePopValueWrapper.ctmParameters) &&
                Objects.equals(this.emParameters, fifoQueuePopValueWrapper.emParameters);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ctmParameters, emParameters);
    }


    @Override
    public java.lang.String toString() {

        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("class FifoQueuePopValueWrapper {\n");

        // A missing child prints as the word null, since toIndentedString returns that text for a
        // null field.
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
