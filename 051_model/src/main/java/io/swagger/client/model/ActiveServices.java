/*
 * Carries a time text and a list of SLAService entries under the JSON keys serviceLastUpdatedTime
 * and activeServices, both mapped by Gson. The time is kept as a plain string and never parsed, so
 * its format is whatever the sender used. Both fields start null. The list can be set whole or
 * grown with addActiveServicesItem, and equals, hashCode and toString read both fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActiveServices {
  @SerializedName("serviceLastUpdatedTime")
  private String serviceLastUpdatedTime = null;

  @SerializedName("activeServices")
  private List<SLAService> activeServices = null;

  public ActiveServices serviceLastUpdatedTime(String serviceLastUpdatedTime) {
    this.serviceLastUpdatedTime = serviceLastUpdatedTime;
    return this;
  }

   /**
   * Get serviceLastUpdatedTime
   * @return serviceLastUpdatedTime
  **/
  @ApiModelProperty(value = "")
  public String getServiceLastUpdatedTime() {
    return serviceLastUpdatedTime;
  }

  public void setServiceLastUpdatedTime(String serviceLastUpdatedTime) {
    this.serviceLastUpdatedTime = serviceLastUpdatedTime;
  }

  public ActiveServices activeServices(List<SLAService> activeServices) {
    this.activeServices = activeServices;
    return this;
  }

  /**
   * Allocates the list on first use. Passing null adds a null element rather than being ignored.
   */
  public ActiveServices addActiveServicesItem(SLAService activeServicesItem) {
    if (this.activeServices == null) {
      this.activeServices = new ArrayList<SLAService>();
    }
    this.activeServices.add(activeServicesItem);
    return this;
  }

   /**
   * Get activeServices
   * @return activeServices
  **/
  @ApiModelProperty(value = "")
  public List<SLAService> getActiveServices() {
    return activeServices;
  }

  public void setActiveServices(List<SLAService> activeServices) {
    this.activeServices = activeServices;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing classes exactly rather than with instanceof means a subclass instance is never
    // equal to an ActiveServices.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // This local variable has the same name as the field. On the right of each comparison, the
    // expression reads the other object's field through this local.
    ActiveServices activeServices = (ActiveServices) o;
    return Objects.equals(this.serviceLastUpdatedTime, activeServices.serviceLastUpdatedTime) &&
        Objects.equals(this.activeServices, activeServices.activeServices);
  }

  @Override
  public int hashCode() {
    return Objects.hash(serviceLastUpdatedTime, activeServices);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActiveServices {\n");
    
    sb.append("    serviceLastUpdatedTime: ").append(toIndentedString(serviceLastUpdatedTime)).append("\n");
    sb.append("    activeServices: ").append(toIndentedString(activeServices)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
