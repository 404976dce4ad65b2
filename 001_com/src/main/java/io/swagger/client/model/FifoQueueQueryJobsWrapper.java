/*
 * Joins a job-query request and a second parameter object into one request body, which Gson maps
 * to the JSON keys ctm_parameters and em_parameters. Callers set the fields through chaining
 * methods or setters, and both store the argument directly. equals, hashCode and toString each use
 * exactly these two fields, and the text form nests each child's output one level in.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class FifoQueueQueryJobsWrapper {
    /**
     * Null until set; under Gson's default settings a null field is skipped when the wrapper is
     * turned into JSON.
     */
    @SerializedName("ctm_parameters")
    private FifoQueueQueryJobsRequest ctmParameters = null;
    @SerializedName("em_parameters")
    private EMDefaultRequestParameters emParameters = null;

    /**
     * Returns this so a caller can set both fields in one chain before handing the wrapper to
     * Gson.
     */
    public FifoQueueQueryJobsWrapper ctmParameters(FifoQueueQueryJobsRequest ctmParameters) {
        this.ctmParameters = ctmParameters;
        return this;
    }

    @ApiModelProperty("")
    public FifoQueueQueryJobsRequest getCtmParameters() {
        return ctmParameters;
    }

    public void setCtmParameters(FifoQueueQueryJobsRequest ctmParameters) {
        this.ctmParameters = ctmParameters;
    }

    public FifoQueueQueryJobsWrapper emParameters(EMDefaultRequestParameters emParameters) {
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
        // getClass equality rather than instanceof keeps equals symmetric between this class and
        // any subclass.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FifoQueueQueryJobsWrapper fifoQueueQueryJobsWrapper = (FifoQueueQueryJobsWrapper) o;
        return Objects.equals(this.ctmParameters, fifoQueueQueryJobsWrapper.ctmParameters) &&
                Objects.equals(this.emParameters, fifoQueueQueryJobsWrapper.emParameters);
    }

    @Override
    public int hashCode() {
        // Objects.hash combines the two field hashes in order, and a null field adds zero; the
        // result follows the same fields as equals.
        return Objects.hash(ctmParameters, emParameters);
    }


    @Override
    public java.lang.String toString() {

        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("class FifoQueueQueryJobsWrapper {\n");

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
        // For a child printing "class Y {\n    b: 2\n}", replace yields "class Y {\n        b: 2\n
        // }", which lines up under its label.
        return o.toString().replace("\n", "\n    ");
    }

}
