/*
 * Describes an update to one queue by name: every other field is a separate optional change, and
 * Gson writes each under its snake_case key. All fields are wrapper types that start null, so an
 * unset change stays distinguishable from false or zero, and under Gson's default settings it is
 * left out of the JSON. Values go in through chaining methods, which return this, or setters, and
 * the list also has an add method that creates it on first use. equals, hashCode and toString
 * cover all five fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FifoQueueUpdateParameters {
    /**
     * The name of the queue the changes apply to; nothing here checks that it is set or non-empty.
     */
    @SerializedName("queue_name")
    private String queueName = null;
    /**
     * Held as a Long, not a boolean, and null until set.
     */
    @SerializedName("update_allow_automatic_reset")
    private Long updateAllowAutomaticReset = null;
    @SerializedName("update_default_values_map")
    private List<FifoQueueNameValueMap> updateDefaultValuesMap = null;
    @SerializedName("update_description")
    private String updateDescription = null;
    @SerializedName("update_newday_reset")
    private Boolean updateNewdayReset = null;

    public FifoQueueUpdateParameters queueName(String queueName) {
        this.queueName = queueName;
        return this;
    }

    @ApiModelProperty("")
    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public FifoQueueUpdateParameters updateAllowAutomaticReset(Long updateAllowAutomaticReset) {
        this.updateAllowAutomaticReset = updateAllowAutomaticReset;
        return this;
    }

    @ApiModelProperty("")
    public Long getUpdateAllowAutomaticReset() {
        return updateAllowAutomaticReset;
    }

    public void setUpdateAllowAutomaticReset(Long updateAllowAutomaticReset) {
        this.updateAllowAutomaticReset = updateAllowAutomaticReset;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes by either side show in both,
     * and addUpdateDefaultValuesMapItem then appends to that same list.
     */
    public FifoQueueUpdateParameters updateDefaultValuesMap(List<FifoQueueNameValueMap> updateDefaultValuesMap) {
        this.updateDefaultValuesMap = updateDefaultValuesMap;
        return this;
    }

    public FifoQueueUpdateParameters addUpdateDefaultValuesMapItem(FifoQueueNameValueMap updateDefaultValuesMapItem) {
        // Creates the list on the first add, so starting from null, two calls leave a list of size
        // 2 in call order.
        if (this.updateDefaultValuesMap == null) {
            this.updateDefaultValuesMap = new ArrayList<FifoQueueNameValueMap>();
        }
        // Null items are not rejected; they are appended like any other item.
        this.updateDefaultValuesMap.add(updateDefaultValuesMapItem);
        return this;
    }

    @ApiModelProperty("")
    public List<FifoQueueNameValueMap> getUpdateDefaultValuesMap() {
        return updateDefaultValuesMap;
    }

    public void setUpdateDefaultValuesMap(List<FifoQueueNameValueMap> updateDefaultValuesMap) {
        this.updateDefaultValuesMap = updateDefaultValuesMap;
    }

    public FifoQueueUpdateParameters updateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
        return this;
    }

    @ApiModelProperty("")
    public String getUpdateDescription() {
        return updateDescription;
    }

    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }

    public FifoQueueUpdateParameters updateNewdayReset(Boolean updateNewdayReset) {
        this.updateNewdayReset = updateNewdayReset;
        return this;
    }

    /**
     * Returns a Boolean that may be null, so unboxing it into a boolean throws
     * NullPointerException when the field was never set.
     */
    @ApiModelProperty("")
    public Boolean isUpdateNewdayReset() {
        return updateNewdayReset;
    }

    public void setUpdateNewdayReset(Boolean updateNewdayReset) {
        this.updateNewdayReset = updateNewdayReset;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FifoQueueUpdateParameters fifoQueueUpdateParameters = (FifoQueueUpdateParameters) o;
        // Lists compare element by element in order, so a null list and an empty list differ:
        // Objects.equals(null, emptyList) is false.
        return Objects.equals(this.queueName, fifoQueueUpdateParameters.queueName) &&
                Objects.equals(this.updateAllowAutomaticReset, fifoQueueUpdateParameters.updateAllowAutomaticReset) &&
                Objects.equals(this.updateDefaultValuesMap, fifoQueueUpdateParameters.updateDefaultValuesMap) &&
                Objects.equals(this.updateDescription, fifoQueueUpdateParameters.updateDescription) &&
                Objects.equals(this.updateNewdayReset, fifoQueueUpdateParameters.updateNewdayReset);
    }

    @Override
    public int hashCode() {
        // Combines all five fields in the order equals checks them; a null field adds zero to the
        // hash.
        return Objects.hash(queueName, updateAllowAutomaticReset, updateDefaultValuesMap, updateDescription, updateNewdayReset);
    }


    @Override
    public java.lang.String toString() {

        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("class FifoQueueUpdateParameters {\n");

        sb.append("    queueName: ").append(toIndentedString(queueName)).append("\n");
        sb.append("    updateAllowAutomaticReset: ").append(toIndentedString(updateAllowAutomaticReset)).append("\n");
        // The list prints through its own toString, as [a, b]; any newlines inside the items then
        // get the extra indent.
        sb.append("    updateDefaultValuesMap: ").append(toIndentedString(updateDefaultValuesMap)).append("\n");
        sb.append("    updateDescription: ").append(toIndentedString(updateDescription)).append("\n");
        sb.append("    updateNewdayReset: ").append(toIndentedString(updateNewdayReset)).append("\n");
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
        // A child printing "class Z {\n    c: 3\n}" comes back as "class Z {\n        c: 3\n
        // }", aligned under its label.
        return o.toString().replace("\n", "\n    ");
    }

}
