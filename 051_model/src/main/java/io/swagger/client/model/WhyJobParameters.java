/*
 * Holds a single order id string, sent under the snake_case JSON key "order_id". equals, hashCode
 * and toString depend only on this field.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Why job parameters
 */
@ApiModel(description = "Why job parameters")
public class WhyJobParameters {
  @SerializedName("order_id")
  private String orderId = null;

  /**
   * Returns this for chaining, as in new WhyJobParameters().orderId(id).
   */
  public WhyJobParameters orderId(String orderId) {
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
      return false;
    }
    WhyJobParameters whyJobParameters = (WhyJobParameters) o;
    // Two instances whose order ids are both null are equal.
    return Objects.equals(this.orderId, whyJobParameters.orderId);
  }

  @Override
  public int hashCode() {
    // Objects.hash of a single value is 31 plus that value's hash code, or exactly 31 when the
    // value is null.
    return Objects.hash(orderId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WhyJobParameters {\n");
    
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
    return o.toString().replace("\n", "\n    ");
  }

}
