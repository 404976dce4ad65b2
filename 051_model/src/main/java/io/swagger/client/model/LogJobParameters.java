/*
 * Bundles three string parameters, a starting and an ending rerun count and an order identifier,
 * under the JSON keys from_rerun_count, order_id and to_rerun_count. Each can be set through a
 * chained method or a setter, and equals, hashCode and toString all use these three fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class LogJobParameters {

    /**
     * The counts are kept as text, so no numeric parsing, range check or from-not-above-to rule
     * applies in this class.
     */
    @SerializedName("from_rerun_count")
    private String fromRerunCount = null;

    @SerializedName("order_id")
    private String orderId = null;

    @SerializedName("to_rerun_count")
    private String toRerunCount = null;

    /**
     * Returns this so all three values can be set in one chain, e.g. new
     * LogJobParameters().orderId("o").fromRerunCount("1").toRerunCount("3").
     */
    public LogJobParameters fromRerunCount(String fromRerunCount) {
        this.fromRerunCount = fromRerunCount;
        return this;
    }

    /**
     * Rerun Count searching from
     * @return fromRerunCount
     **/
    @ApiModelProperty("")
    public String getFromRerunCount() {
        return fromRerunCount;
    }

    public void setFromRerunCount(String fromRerunCount) {
        this.fromRerunCount = fromRerunCount;
    }

    public LogJobParameters orderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    /**
     * order_id of the job in Control-M
     * @return orderId
     **/
    @ApiModelProperty("")
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public LogJobParameters toRerunCount(String toRerunCount) {
        this.toRerunCount = toRerunCount;
        return this;
    }

    /**
     * Rerun Count searching to
     * @return toRerunCount
     **/
    @ApiModelProperty("")
    public String getToRerunCount() {
        return toRerunCount;
    }

    public void setToRerunCount(String toRerunCount) {
        this.toRerunCount = toRerunCount;
    }


    /**
     * Null-safe comparison of all three fields. A subclass instance never compares equal, because
     * getClass must match exactly.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LogJobParameters logJobParameters = (LogJobParameters) o;
        return Objects.equals(this.fromRerunCount, logJobParameters.fromRerunCount) &&
                Objects.equals(this.orderId, logJobParameters.orderId) &&
                Objects.equals(this.toRerunCount, logJobParameters.toRerunCount);
    }

    @Override
    public int hashCode() {
        // With all three fields null the result is 31 × 31 × 31 = 29791: Objects.hash starts at 1
        // and each null adds 0 after multiplying by 31.
        return Objects.hash(fromRerunCount, orderId, toRerunCount);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class LogJobParameters {\n");

        sb.append("    fromRerunCount: ").append(toIndentedString(fromRerunCount)).append("\n");
        sb.append("    orderId: ").append(toIndentedString(orderId)).append("\n");
        sb.append("    toRerunCount: ").append(toIndentedString(toRerunCount)).append("\n");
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
        // Indents continuation lines by four spaces so nested text stays inside the block.
        return o.toString().replace("\n", "\n    ");
    }

}
