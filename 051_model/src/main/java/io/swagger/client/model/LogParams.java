/*
 * Holds four lookup values for a job's log: a server name, an order id, a run count and a log
 * table name, with JSON keys equal to the field names. Unlike the other fields, numberOfRuns is an
 * Integer, so it can be null and is compared and hashed as a number. Each property has a chained
 * method returning this and a plain setter. equals, hashCode and toString read all four fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class LogParams {

    /**
     * The "HIDDEN." suffix in the getter descriptions is only text. Nothing in this class leaves
     * these fields out of equals, hashCode or toString.
     */
    @SerializedName("ctm")
    private String ctm = null;

    @SerializedName("orderId")
    private String orderId = null;

    /**
     * As a boxed Integer, numberOfRuns can be null, meaning not set, which is distinct from 0. A
     * LogParams with null here is not equal to one with 0, and no check rejects negative counts.
     */
    @SerializedName("numberOfRuns")
    private Integer numberOfRuns = null;

    @SerializedName("logTable")
    private String logTable = null;

    public LogParams ctm(String ctm) {
        this.ctm = ctm;
        return this;
    }

    /**
     * The name of the Control-M server in which the job was ordered from. HIDDEN.
     * @return ctm
     **/
    @ApiModelProperty("The name of the Control-M server in which the job was ordered from. HIDDEN.")
    public String getCtm() {
        return ctm;
    }

    public void setCtm(String ctm) {
        this.ctm = ctm;
    }

    public LogParams orderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    /**
     * Job&#39;s order id. HIDDEN.
     * @return orderId
     **/
    @ApiModelProperty("Job's order id. HIDDEN.")
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The parameter is the boxed type, so null is accepted without unboxing and simply clears the
     * value.
     */
    public LogParams numberOfRuns(Integer numberOfRuns) {
        this.numberOfRuns = numberOfRuns;
        return this;
    }

    /**
     * Job&#39;s rerun number. HIDDEN.
     * @return numberOfRuns
     **/
    @ApiModelProperty("Job's rerun number. HIDDEN.")
    public Integer getNumberOfRuns() {
        return numberOfRuns;
    }

    public void setNumberOfRuns(Integer numberOfRuns) {
        this.numberOfRuns = numberOfRuns;
    }

    public LogParams logTable(String logTable) {
        this.logTable = logTable;
        return this;
    }

    /**
     * Job&#39;s log table name, accepted as a value in search request. HIDDEN.
     * @return logTable
     **/
    @ApiModelProperty("Job's log table name, accepted as a value in search request. HIDDEN.")
    public String getLogTable() {
        return logTable;
    }

    public void setLogTable(String logTable) {
        this.logTable = logTable;
    }


    /**
     * Null-safe comparison of the four fields; Integer values compare by numeric value through
     * Objects.equals. A subclass instance never matches, because getClass must be identical.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LogParams logParams = (LogParams) o;
        return Objects.equals(this.ctm, logParams.ctm) &&
                Objects.equals(this.orderId, logParams.orderId) &&
                Objects.equals(this.numberOfRuns, logParams.numberOfRuns) &&
                Objects.equals(this.logTable, logParams.logTable);
    }

    @Override
    public int hashCode() {
        // With every field null the result is 31^4 = 923521, since each null adds 0 to a running
        // total that starts at 1 and is multiplied by 31 per field.
        return Objects.hash(ctm, orderId, numberOfRuns, logTable);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class LogParams {\n");

        sb.append("    ctm: ").append(toIndentedString(ctm)).append("\n");
        sb.append("    orderId: ").append(toIndentedString(orderId)).append("\n");
        // numberOfRuns goes through toIndentedString like the strings, so 3 prints as "3" and null
        // as "null".
        sb.append("    numberOfRuns: ").append(toIndentedString(numberOfRuns)).append("\n");
        sb.append("    logTable: ").append(toIndentedString(logTable)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Adds four spaces after every newline in the value's text, so continuation lines sit
        // inside the block.
        return o.toString().replace("\n", "\n    ");
    }

}
