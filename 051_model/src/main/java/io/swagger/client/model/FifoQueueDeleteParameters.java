/*
 * Carries the name of the FIFO queue to delete as one nullable string, which Gson maps to the JSON
 * key queue_name. It has chained and plain setters, a getter, and equals, hashCode and toString
 * based only on that name.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * FIFO queue delete parameters
 */
@ApiModel(description = "FIFO queue delete parameters")
public class FifoQueueDeleteParameters {
  @SerializedName("queue_name")
  private String queueName = null;

  /**
   * The name is not checked, so null or empty is stored as given.
   */
  public FifoQueueDeleteParameters queueName(String queueName) {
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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FifoQueueDeleteParameters fifoQueueDeleteParameters = (FifoQueueDeleteParameters) o;
    // Two parameter objects are equal when their queue names are equal or both null.
    return Objects.equals(this.queueName, fifoQueueDeleteParameters.queueName);
  }

  @Override
  public int hashCode() {
    // The result is 31 + queueName.hashCode(), or 31 for a null name.
    return Objects.hash(queueName);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FifoQueueDeleteParameters {\n");
    
    // For example, the name "q" prints as "class FifoQueueDeleteParameters {\n    queueName:
    // q\n}".
    sb.append("    queueName: ").append(toIndentedString(queueName)).append("\n");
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
