/*
 * Holds an order identifier together with a folder name, mapped to the snake_case JSON keys
 * order_id and folder_name by Gson. The Java field names differ from the JSON keys, so renaming a
 * field leaves the JSON unchanged, but changing a @SerializedName value changes the wire format.
 * equals, hashCode and toString all cover both fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Order information
 */
@ApiModel(description = "Order information")
public class OrderInfo {
  /**
   * Stored as a string, not a number, so the identifier text is kept as given.
   */
  @SerializedName("order_id")
  private String orderId = null;

  @SerializedName("folder_name")
  private String folderName = null;

  /**
   * Returns this for chaining, e.g. new OrderInfo().orderId("1").folderName("f").
   */
  public OrderInfo orderId(String orderId) {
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

  public OrderInfo folderName(String folderName) {
    this.folderName = folderName;
    return this;
  }

   /**
   * Get folderName
   * @return folderName
  **/
  @ApiModelProperty(value = "")
  public String getFolderName() {
    return folderName;
  }

  public void setFolderName(String folderName) {
    this.folderName = folderName;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OrderInfo orderInfo = (OrderInfo) o;
    // Both fields must match for equality; null equals null through Objects.equals.
    return Objects.equals(this.orderId, orderInfo.orderId) &&
        Objects.equals(this.folderName, orderInfo.folderName);
  }

  @Override
  public int hashCode() {
    return Objects.hash(orderId, folderName);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OrderInfo {\n");
    
    // Labels use the Java field names, not the JSON keys, so output reads orderId rather than
    // order_id.
    sb.append("    orderId: ").append(toIndentedString(orderId)).append("\n");
    sb.append("    folderName: ").append(toIndentedString(folderName)).append("\n");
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
