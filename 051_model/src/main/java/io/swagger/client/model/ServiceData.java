/*
 * Holds a service name and an order id as two strings that Gson maps to the serviceName and
 * orderId JSON keys. Values are set by chaining methods that return this or by void setters.
 * equals, hashCode and toString all depend on exactly these two fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Service
 */
@ApiModel(description = "Service")
public class ServiceData {
  @SerializedName("serviceName")
  private String serviceName = null;

  @SerializedName("orderId")
  private String orderId = null;

  /**
   * Returning this lets a caller write new ServiceData().serviceName(n).orderId(id) as one
   * expression.
   */
  public ServiceData serviceName(String serviceName) {
    this.serviceName = serviceName;
    return this;
  }

   /**
   * Get serviceName
   * @return serviceName
  **/
  @ApiModelProperty(value = "")
  public String getServiceName() {
    return serviceName;
  }

  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }

  public ServiceData orderId(String orderId) {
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
    ServiceData serviceData = (ServiceData) o;
    // Two nulls count as equal, so an instance with only serviceName set equals another with the
    // same serviceName and no orderId.
    return Objects.equals(this.serviceName, serviceData.serviceName) &&
        Objects.equals(this.orderId, serviceData.orderId);
  }

  @Override
  public int hashCode() {
    // Both fields null gives 961; argument order matters, so the same two strings swapped between
    // the fields generally hash differently.
    return Objects.hash(serviceName, orderId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ServiceData {\n");
    
    sb.append("    serviceName: ").append(toIndentedString(serviceName)).append("\n");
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
