/*
 * Data holder for a host-group event record with two text fields, event and orderDate, which Gson
 * maps to and from JSON through their serialized names. Values go in either through the chaining
 * methods, which set a field and return the same instance so calls can be strung together, or
 * through the plain setters; both write the same field. equals, hashCode and toString all read the
 * same two fields, so a field added later must be added to all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The host condition. HIDDEN.
 */
@ApiModel(description = "The host condition. HIDDEN.")
public class HostgroupAgentParticipation {
  @SerializedName("event")
  private String event = null;

  @SerializedName("orderDate")
  private String orderDate = null;

  public HostgroupAgentParticipation event(String event) {
    this.event = event;
    return this;
  }

   /**
   * Get event
   * @return event
  **/
  @ApiModelProperty(value = "")
  public String getEvent() {
    return event;
  }

  public void setEvent(String event) {
    this.event = event;
  }

  public HostgroupAgentParticipation orderDate(String orderDate) {
    this.orderDate = orderDate;
    return this;
  }

   /**
   * Get orderDate
   * @return orderDate
  **/
  @ApiModelProperty(value = "")
  public String getOrderDate() {
    return orderDate;
  }

  public void setOrderDate(String orderDate) {
    this.orderDate = orderDate;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // an instance of this class, even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HostgroupAgentParticipation hostgroupAgentParticipation = (HostgroupAgentParticipation) o;
    return Objects.equals(this.event, hostgroupAgentParticipation.event) &&
        Objects.equals(this.orderDate, hostgroupAgentParticipation.orderDate);
  }

  @Override
  public int hashCode() {
    return Objects.hash(event, orderDate);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class HostgroupAgentParticipation {\n");
    
    sb.append("    event: ").append(toIndentedString(event)).append("\n");
    sb.append("    orderDate: ").append(toIndentedString(orderDate)).append("\n");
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
