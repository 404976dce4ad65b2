/*
 * Records one connection profile's name, type and a list of ConnectionProfileDeploymentInfo
 * entries, bound by Gson to the JSON keys name, type and deploymentStatus. Instances are the
 * elements of ConnectionProfilesStatusResult's statuses list. Values are set through chained
 * methods that return this or through void setters, and the entries list is either replaced whole
 * or grown by addDeploymentStatusItem(). equals, hashCode and toString cover all three fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Deployment status of one centralized connection profile
 */
@ApiModel(description = "Deployment status of one centralized connection profile")
public class ConnectionProfileStatus {
  @SerializedName("name")
  private String name = null;

  @SerializedName("type")
  private String type = null;

  /**
   * Null until assigned or first added to. Two lists match only when their entries are equal one
   * by one and in the same order, as decided by the element type's own equals.
   */
  @SerializedName("deploymentStatus")
  private List<ConnectionProfileDeploymentInfo> deploymentStatus = null;

  public ConnectionProfileStatus name(String name) {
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

  public ConnectionProfileStatus type(String type) {
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(value = "")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public ConnectionProfileStatus deploymentStatus(List<ConnectionProfileDeploymentInfo> deploymentStatus) {
    this.deploymentStatus = deploymentStatus;
    return this;
  }

  public ConnectionProfileStatus addDeploymentStatusItem(ConnectionProfileDeploymentInfo deploymentStatusItem) {
    // Appends to whatever list is held, including one passed in through deploymentStatus() or
    // setDeploymentStatus(), so the caller's list grows too.
    if (this.deploymentStatus == null) {
      this.deploymentStatus = new ArrayList<ConnectionProfileDeploymentInfo>();
    }
    this.deploymentStatus.add(deploymentStatusItem);
    return this;
  }

   /**
   * Get deploymentStatus
   * @return deploymentStatus
  **/
  @ApiModelProperty(value = "")
  public List<ConnectionProfileDeploymentInfo> getDeploymentStatus() {
    return deploymentStatus;
  }

  public void setDeploymentStatus(List<ConnectionProfileDeploymentInfo> deploymentStatus) {
    this.deploymentStatus = deploymentStatus;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ConnectionProfileStatus connectionProfileStatus = (ConnectionProfileStatus) o;
    return Objects.equals(this.name, connectionProfileStatus.name) &&
        Objects.equals(this.type, connectionProfileStatus.type) &&
        Objects.equals(this.deploymentStatus, connectionProfileStatus.deploymentStatus);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, type, deploymentStatus);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConnectionProfileStatus {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    // The list's text is passed through toIndentedString, so any line breaks inside the entries'
    // output gain four extra spaces and stay inside this object's braces.
    sb.append("    deploymentStatus: ").append(toIndentedString(deploymentStatus)).append("\n");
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
