/*
 * Names a FIFO queue and one value to remove from it, mapped by Gson to queue_name and value. Each
 * field has a chaining method returning this and a void setter writing the same field, so new
 * FifoQueueRemoveValueParameters().queueName("q").value("v") builds a complete request in one
 * expression. equals, hashCode and toString all use both fields in the same order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * FIFO queue remove value parameters
 */
@ApiModel(description = "FIFO queue remove value parameters")
public class FifoQueueRemoveValueParameters {
  @SerializedName("queue_name")
  private String queueName = null;

  @SerializedName("value")
  private String value = null;

  public FifoQueueRemoveValueParameters queueName(String queueName) {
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

  public FifoQueueRemoveValueParameters value(String value) {
    this.value = value;
    return this;
  }

   /**
   * Get value
   * @return value
  **/
  @ApiModelProperty(value = "")
  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FifoQueueRemoveValueParameters fifoQueueRemoveValueParameters = (FifoQueueRemoveValueParameters) o;
    // Both the queue and the value must match; the same value aimed at queue q1 and at queue q2
    // gives unequal objects.
    return Objects.equals(this.queueName, fifoQueueRemoveValueParameters.queueName) &&
        Objects.equals(this.value, fifoQueueRemoveValueParameters.value);
  }

  @Override
  public int hashCode() {
    // Objects.hash takes the fields in the same order as equals checks them, so equal objects
    // always get equal hashes.
    return Objects.hash(queueName, value);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FifoQueueRemoveValueParameters {\n");
    
    sb.append("    queueName: ").append(toIndentedString(queueName)).append("\n");
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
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
    // Null is turned into the text null before the newline replacement, which would otherwise call
    // toString on it.
    return o.toString().replace("\n", "\n    ");
  }

}
