/*
 * Describes one ordered item as a job name plus an order identifier, bound to the JSON keys
 * job_name and order_id by Gson. Fields are filled by chaining methods or setters with no checks
 * on content. Value equality covers both fields, so instances can serve as keys in hash-based
 * collections as long as they are not changed afterwards.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * One ordered item
 */
@ApiModel(description = "One ordered item")
public class OrderedItemItem {
  @SerializedName("job_name")
  private String jobName = null;

  @SerializedName("order_id")
  private String orderId = null;

  /**
   * Returns this, so new OrderedItemItem().jobName("j").orderId("1") sets both fields at once.
   */
  public OrderedItemItem jobName(String jobName) {
    this.jobName = jobName;
    return this;
  }

   /**
   * Get jobName
   * @return jobName
  **/
  @ApiModelProperty(value = "")
  public String getJobName() {
    return jobName;
  }

  public void setJobName(String jobName) {
    this.jobName = jobName;
  }

  public OrderedItemItem orderId(String orderId) {
    this.orderId = orderId;
    return this;
  }

   /**
   * Get orderId
   * @return orderId
  **/
  @ApiModelProperty(value = "")
  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      // The null check comes before getClass, so a null argument returns false instead of
      // throwing.
      return false;
    }
    OrderedItemItem orderedItemItem = (OrderedItemItem) o;
    return Objects.equals(this.jobName, orderedItemItem.jobName) &&
        Objects.equals(this.orderId, orderedItemItem.orderId);
  }

  @Override
  public int hashCode() {
    // Changing either field after the object is placed in a HashSet changes this value, and the
    // set can no longer find the instance.
    return Objects.hash(jobName, orderId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OrderedItemItem {\n");
    
    sb.append("    jobName: ").append(toIndentedString(jobName)).append("\n");
    sb.append("    orderId: ").append(toIndentedString(orderId)).append("\n");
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
    // Null fields print as null; multi-line values get four-space indents on their continuation
    // lines.
    return o.toString().replace("\n", "\n    ");
  }

}
