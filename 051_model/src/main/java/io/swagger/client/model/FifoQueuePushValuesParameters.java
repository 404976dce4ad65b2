/*
 * Describes a push of several string values into a named FIFO queue, mapped by Gson to queue_name
 * and values. The list starts null. Callers either hand over a whole list through values or
 * setValues, which store that very list without copying, or grow one item by item through
 * addValuesItem, which creates an ArrayList on first use. equals, hashCode and toString read both
 * fields, with the list compared element by element in order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * FIFO queue push values parameters
 */
@ApiModel(description = "FIFO queue push values parameters")
public class FifoQueuePushValuesParameters {
  @SerializedName("queue_name")
  private String queueName = null;

  @SerializedName("values")
  private List<String> values = null;

  public FifoQueuePushValuesParameters queueName(String queueName) {
    this.queueName = queueName;
    return this;
  }

   /**
   * Get queueName
   * @return queueName
  **/
  @ApiModelProperty(value = "")
  public String getQueueName() {
    return queueName;
  }

  public void setQueueName(String queueName) {
    this.queueName = queueName;
  }

  public FifoQueuePushValuesParameters values(List<String> values) {
    this.values = values;
    return this;
  }

  /**
   * After values(list) the next add goes into the caller's own list, so an unmodifiable list such
   * as one from Collections.unmodifiableList makes this throw UnsupportedOperationException.
   */
  public FifoQueuePushValuesParameters addValuesItem(String valuesItem) {
    if (this.values == null) {
      this.values = new ArrayList<String>();
    }
    this.values.add(valuesItem);
    return this;
  }

   /**
   * Get values
   * @return values
  **/
  @ApiModelProperty(value = "")
  public List<String> getValues() {
    return values;
  }

  public void setValues(List<String> values) {
    this.values = values;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FifoQueuePushValuesParameters fifoQueuePushValuesParameters = (FifoQueuePushValuesParameters) o;
    // A null list and an empty list are not equal here, and order counts: [a, b] differs from [b,
    // a].
    return Objects.equals(this.queueName, fifoQueuePushValuesParameters.queueName) &&
        Objects.equals(this.values, fifoQueuePushValuesParameters.values);
  }

  @Override
  public int hashCode() {
    return Objects.hash(queueName, values);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FifoQueuePushValuesParameters {\n");
    
    sb.append("    queueName: ").append(toIndentedString(queueName)).append("\n");
    sb.append("    values: ").append(toIndentedString(values)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
