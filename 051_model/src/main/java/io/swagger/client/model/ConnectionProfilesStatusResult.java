/*
 * Wraps a list of ConnectionProfileStatus objects together with two counts, total and returned,
 * that Gson maps to and from JSON. The counts and the list are independent fields: nothing here
 * derives either count from the list or checks one against the other. Values can be set by chained
 * methods that return this or by void setters. equals, hashCode and toString all read the three
 * fields, and toString nests each status's own output.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Deployment statuses of centralized connection profiles
 */
@ApiModel(description = "Deployment statuses of centralized connection profiles")
public class ConnectionProfilesStatusResult {
  @SerializedName("statuses")
  private List<ConnectionProfileStatus> statuses = null;

  /**
   * Integer rather than int, so a missing JSON key leaves it null, and unboxing it, as in int n =
   * getTotal(), then throws NullPointerException.
   */
  @SerializedName("total")
  private Integer total = null;

  @SerializedName("returned")
  private Integer returned = null;

  public ConnectionProfilesStatusResult statuses(List<ConnectionProfileStatus> statuses) {
    this.statuses = statuses;
    return this;
  }

  public ConnectionProfilesStatusResult addStatusesItem(ConnectionProfileStatus statusesItem) {
    // Creates the list on first use, so addStatusesItem(a).addStatusesItem(b) on a fresh result
    // yields [a, b], while total and returned stay null until they are set separately.
    if (this.statuses == null) {
      this.statuses = new ArrayList<ConnectionProfileStatus>();
    }
    this.statuses.add(statusesItem);
    return this;
  }

   /**
   * Get statuses
   * @return statuses
  **/
  @ApiModelProperty(value = "")
  public List<ConnectionProfileStatus> getStatuses() {
    return statuses;
  }

  public void setStatuses(List<ConnectionProfileStatus> statuses) {
    this.statuses = statuses;
  }

  public ConnectionProfilesStatusResult total(Integer total) {
    this.total = total;
    return this;
  }

   /**
   * Get total
   * @return total
  **/
  @ApiModelProperty(value = "")
  public Integer getTotal() {
    return total;
  }

  public void setTotal(Integer total) {
    this.total = total;
  }

  public ConnectionProfilesStatusResult returned(Integer returned) {
    this.returned = returned;
    return this;
  }

   /**
   * Get returned
   * @return returned
  **/
  @ApiModelProperty(value = "")
  public Integer getReturned() {
    return returned;
  }

  public void setReturned(Integer returned) {
    this.returned = returned;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ConnectionProfilesStatusResult connectionProfilesStatusResult = (ConnectionProfilesStatusResult) o;
    // The counts are compared by value through Objects.equals, so two results whose total is 5
    // match even when the Integer instances differ, which == would not guarantee.
    return Objects.equals(this.statuses, connectionProfilesStatusResult.statuses) &&
        Objects.equals(this.total, connectionProfilesStatusResult.total) &&
        Objects.equals(this.returned, connectionProfilesStatusResult.returned);
  }

  @Override
  public int hashCode() {
    return Objects.hash(statuses, total, returned);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConnectionProfilesStatusResult {\n");
    
    sb.append("    statuses: ").append(toIndentedString(statuses)).append("\n");
    sb.append("    total: ").append(toIndentedString(total)).append("\n");
    sb.append("    returned: ").append(toIndentedString(returned)).append("\n");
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
