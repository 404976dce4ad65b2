/*
 * Describes a workload policy through six string fields: name, state, orderNo, lastUpdate,
 * updatedBy and description, each under a JSON key of the same name. Every field is a plain
 * String, so the state, order number and update time are kept as text with no parsing, range or
 * format check. Each field has a fluent method that returns this and a void setter that writes the
 * same field. equals, hashCode and toString all walk the six fields in the same order, so a new
 * field has to be added to each of them to keep equal objects hashing alike.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Workload policy
 */
@ApiModel(description = "Workload policy")
public class WorkloadPolicy {
  @SerializedName("name")
  private String name = null;

  @SerializedName("state")
  private String state = null;

  @SerializedName("orderNo")
  private String orderNo = null;

  @SerializedName("lastUpdate")
  private String lastUpdate = null;

  @SerializedName("updatedBy")
  private String updatedBy = null;

  @SerializedName("description")
  private String description = null;

  /**
   * The fluent methods can be chained in any order, as in new WorkloadPolicy().name(n).state(s).
   */
  public WorkloadPolicy name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public WorkloadPolicy state(String state) {
    this.state = state;
    return this;
  }

   /**
   * Get state
   * @return state
  **/
  @ApiModelProperty(value = "")
  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public WorkloadPolicy orderNo(String orderNo) {
    this.orderNo = orderNo;
    return this;
  }

   /**
   * Get orderNo
   * @return orderNo
  **/
  @ApiModelProperty(value = "")
  public String getOrderNo() {
    return orderNo;
  }

  public void setOrderNo(String orderNo) {
    this.orderNo = orderNo;
  }

  public WorkloadPolicy lastUpdate(String lastUpdate) {
    this.lastUpdate = lastUpdate;
    return this;
  }

   /**
   * Get lastUpdate
   * @return lastUpdate
  **/
  @ApiModelProperty(value = "")
  public String getLastUpdate() {
    return lastUpdate;
  }

  public void setLastUpdate(String lastUpdate) {
    this.lastUpdate = lastUpdate;
  }

  public WorkloadPolicy updatedBy(String updatedBy) {
    this.updatedBy = updatedBy;
    return this;
  }

   /**
   * Get updatedBy
   * @return updatedBy
  **/
  @ApiModelProperty(value = "")
  public String getUpdatedBy() {
    return updatedBy;
  }

  public void setUpdatedBy(String updatedBy) {
    this.updatedBy = updatedBy;
  }

  public WorkloadPolicy description(String description) {
    this.description = description;
    return this;
  }

   /**
   * Get description
   * @return description
  **/
  @ApiModelProperty(value = "")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WorkloadPolicy workloadPolicy = (WorkloadPolicy) o;
    // All six fields must match, so two policies that differ only in lastUpdate are unequal.
    return Objects.equals(this.name, workloadPolicy.name) &&
        Objects.equals(this.state, workloadPolicy.state) &&
        Objects.equals(this.orderNo, workloadPolicy.orderNo) &&
        Objects.equals(this.lastUpdate, workloadPolicy.lastUpdate) &&
        Objects.equals(this.updatedBy, workloadPolicy.updatedBy) &&
        Objects.equals(this.description, workloadPolicy.description);
  }

  @Override
  public int hashCode() {
    // Uses the same fields in the same order as equals, so equal policies give equal hash codes.
    return Objects.hash(name, state, orderNo, lastUpdate, updatedBy, description);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WorkloadPolicy {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    orderNo: ").append(toIndentedString(orderNo)).append("\n");
    sb.append("    lastUpdate: ").append(toIndentedString(lastUpdate)).append("\n");
    sb.append("    updatedBy: ").append(toIndentedString(updatedBy)).append("\n");
    // A multi-line description is indented by toIndentedString so it stays under this label.
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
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
    // For example, "x\ny" becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }

}
