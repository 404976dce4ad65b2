/*
 * Groups three lists of ServiceData under capitalised JSON keys. Each list has a getter, a setter,
 * a chaining method and an add method that creates the list on first use. The lists are stored
 * independently, and nothing links or deduplicates entries across them, so one ServiceData can
 * appear in several lists. equals, hashCode and toString all cover the three lists.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class JobRelatedServicesData {

  /**
   * The JSON keys start with a capital letter and the fields do not. Gson matches the annotation
   * string exactly, so a lowercase belongToServices key in the input would not fill this field.
   */
  @SerializedName("BelongToServices")
  private List<ServiceData> belongToServices = null;

  @SerializedName("DependsOnServices")
  private List<ServiceData> dependsOnServices = null;

  @SerializedName("ServicesJobDependency")
  private List<ServiceData> servicesJobDependency = null;


  @ApiModelProperty(value = "")
  public List<ServiceData> getBelongToServices() {
    // Returns the stored list and not a copy, so adding to or clearing the result changes this
    // record directly.
    return belongToServices;
  }
  public void setBelongToServices(List<ServiceData> belongToServices) {
    this.belongToServices = belongToServices;
  }

  public JobRelatedServicesData belongToServices(List<ServiceData> belongToServices) {
    this.belongToServices = belongToServices;
    return this;
  }

  /**
   * Appends to whatever list the field holds and creates an empty ArrayList only when it is null;
   * an item added twice appears twice, because a List keeps duplicates.
   */
  public JobRelatedServicesData addBelongToServicesItem(ServiceData belongToServicesItem) {
    if (this.belongToServices == null) {
      this.belongToServices = new ArrayList<ServiceData>();
    }
    this.belongToServices.add(belongToServicesItem);
    return this;
  }


  @ApiModelProperty(value = "")
  public List<ServiceData> getDependsOnServices() {
    return dependsOnServices;
  }
  public void setDependsOnServices(List<ServiceData> dependsOnServices) {
    this.dependsOnServices = dependsOnServices;
  }

  public JobRelatedServicesData dependsOnServices(List<ServiceData> dependsOnServices) {
    this.dependsOnServices = dependsOnServices;
    return this;
  }

  /**
   * Works like addBelongToServicesItem but on the dependsOnServices list only, so the other two
   * lists are untouched.
   */
  public JobRelatedServicesData addDependsOnServicesItem(ServiceData dependsOnServicesItem) {
    if (this.dependsOnServices == null) {
      this.dependsOnServices = new ArrayList<ServiceData>();
    }
    this.dependsOnServices.add(dependsOnServicesItem);
    return this;
  }


  @ApiModelProperty(value = "")
  public List<ServiceData> getServicesJobDependency() {
    return servicesJobDependency;
  }
  public void setServicesJobDependency(List<ServiceData> servicesJobDependency) {
    this.servicesJobDependency = servicesJobDependency;
  }

  public JobRelatedServicesData servicesJobDependency(List<ServiceData> servicesJobDependency) {
    this.servicesJobDependency = servicesJobDependency;
    return this;
  }

  public JobRelatedServicesData addServicesJobDependencyItem(ServiceData servicesJobDependencyItem) {
    if (this.servicesJobDependency == null) {
      this.servicesJobDependency = new ArrayList<ServiceData>();
    }
    this.servicesJobDependency.add(servicesJobDependencyItem);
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
    JobRelatedServicesData jobRelatedServicesData = (JobRelatedServicesData) o;
    // An unset list (null) is not equal to an empty one, so a record whose list was created and
    // then cleared through the getter is not equal to a fresh record whose list is still null.
    return Objects.equals(belongToServices, jobRelatedServicesData.belongToServices) &&
        Objects.equals(dependsOnServices, jobRelatedServicesData.dependsOnServices) &&
        Objects.equals(servicesJobDependency, jobRelatedServicesData.servicesJobDependency);
  }

  @Override
  public int hashCode() {
    // Objects.hash hashes a null list as 0 and an empty ArrayList as 1, which keeps the
    // null-versus-empty distinction made by equals.
    return Objects.hash(belongToServices, dependsOnServices, servicesJobDependency);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class JobRelatedServicesData {\n");
    
    sb.append("    belongToServices: ").append(toIndentedString(belongToServices)).append("\n");
    sb.append("    dependsOnServices: ").append(toIndentedString(dependsOnServices)).append("\n");
    sb.append("    servicesJobDependency: ").append(toIndentedString(servicesJobDependency)).append("\n");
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
    // A list of two elements whose text spans lines, such as "[A {\n x\n}, ...]", prints with four
    // extra spaces after each newline, so the element bodies sit under the field name.
    return o.toString().replace("\n", "\n    ");
  }
}
