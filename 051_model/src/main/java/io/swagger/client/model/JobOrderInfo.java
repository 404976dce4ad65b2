/*
 * Holds a wait value, a list of OrderInfo entries and two string options, mapped to snake_case
 * JSON keys. Each field has a getter, a setter and a chaining method returning this, and the list
 * also gets an add method that creates it on first use. equals, hashCode and toString each cover
 * all four fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class JobOrderInfo {

  /**
   * The annotation strings are snake_case while the fields are camelCase, so the JSON uses
   * max_wait and Java uses maxWait; changing one side without the other breaks the mapping.
   */
  @SerializedName("max_wait")
  private Integer maxWait = null;

  @SerializedName("order_info")
  private List<OrderInfo> orderInfo = null;

  @SerializedName("positive_rbc")
  private String positiveRbc = null;

  @SerializedName("retro")
  private String retro = null;


  @ApiModelProperty(value = "")
  public Integer getMaxWait() {
    return maxWait;
  }
  public void setMaxWait(Integer maxWait) {
    this.maxWait = maxWait;
  }

  public JobOrderInfo maxWait(Integer maxWait) {
    this.maxWait = maxWait;
    return this;
  }


  @ApiModelProperty(value = "")
  public List<OrderInfo> getOrderInfo() {
    return orderInfo;
  }
  public void setOrderInfo(List<OrderInfo> orderInfo) {
    this.orderInfo = orderInfo;
  }

  public JobOrderInfo orderInfo(List<OrderInfo> orderInfo) {
    this.orderInfo = orderInfo;
    return this;
  }

  /**
   * Creates the list when it is null, then appends the item as given; ArrayList accepts null, so
   * the list can end up holding null entries.
   */
  public JobOrderInfo addOrderInfoItem(OrderInfo orderInfoItem) {
    if (this.orderInfo == null) {
      this.orderInfo = new ArrayList<OrderInfo>();
    }
    this.orderInfo.add(orderInfoItem);
    return this;
  }


  @ApiModelProperty(value = "")
  public String getPositiveRbc() {
    return positiveRbc;
  }
  public void setPositiveRbc(String positiveRbc) {
    this.positiveRbc = positiveRbc;
  }

  public JobOrderInfo positiveRbc(String positiveRbc) {
    this.positiveRbc = positiveRbc;
    return this;
  }


  @ApiModelProperty(value = "")
  public String getRetro() {
    return retro;
  }
  public void setRetro(String retro) {
    this.retro = retro;
  }

  public JobOrderInfo retro(String retro) {
    this.retro = retro;
    return this;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // orderInfo is compared with List.equals, so the result also depends on each element's own
    // equals and on element order.
    JobOrderInfo jobOrderInfo = (JobOrderInfo) o;
    return Objects.equals(maxWait, jobOrderInfo.maxWait) &&
        Objects.equals(orderInfo, jobOrderInfo.orderInfo) &&
        Objects.equals(positiveRbc, jobOrderInfo.positiveRbc) &&
        Objects.equals(retro, jobOrderInfo.retro);
  }

  @Override
  public int hashCode() {
    return Objects.hash(maxWait, orderInfo, positiveRbc, retro);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class JobOrderInfo {\n");
    
    sb.append("    maxWait: ").append(toIndentedString(maxWait)).append("\n");
    sb.append("    orderInfo: ").append(toIndentedString(orderInfo)).append("\n");
    sb.append("    positiveRbc: ").append(toIndentedString(positiveRbc)).append("\n");
    sb.append("    retro: ").append(toIndentedString(retro)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // When orderInfo is a list, every newline inside an element's printed text also gets four
    // extra spaces, keeping nested entries indented under the orderInfo line.
    return o.toString().replace("\n", "\n    ");
  }
}
