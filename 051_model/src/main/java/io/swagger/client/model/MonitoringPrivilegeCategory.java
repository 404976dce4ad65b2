/*
 * Carries five string settings under capitalized JSON keys, mapped by Gson through
 * @SerializedName. Each field has a chaining method that returns this, a getter and a setter; none
 * validate, so any string or null is stored as given. equals, hashCode and toString cover all five
 * fields in the same order, and a field added later must be added to each of them.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Monitoring privileges
 */
@ApiModel(description = "Monitoring privileges")
public class MonitoringPrivilegeCategory {
  /**
   * The JSON key is "Alert" with a capital A; Gson matches names case-sensitively, so a payload
   * key "alert" would leave this field null.
   */
  @SerializedName("Alert")
  private String alert = null;

  @SerializedName("Archive")
  private String archive = null;

  @SerializedName("Communication")
  private String communication = null;

  @SerializedName("GlobalVariables")
  private String globalVariables = null;

  @SerializedName("ViewpointArchive")
  private String viewpointArchive = null;

  /**
   * Chaining form of setAlert, e.g. new MonitoringPrivilegeCategory().alert("x").archive("y")
   * fills two fields in one expression.
   */
  public MonitoringPrivilegeCategory alert(String alert) {
    this.alert = alert;
    return this;
  }

   /**
   * Get alert
   * @return alert
  **/
  @ApiModelProperty(value = "")
  public String getAlert() {
    return alert;
  }

  public void setAlert(String alert) {
    this.alert = alert;
  }

  public MonitoringPrivilegeCategory archive(String archive) {
    this.archive = archive;
    return this;
  }

   /**
   * Get archive
   * @return archive
  **/
  @ApiModelProperty(value = "")
  public String getArchive() {
    return archive;
  }

  public void setArchive(String archive) {
    this.archive = archive;
  }

  public MonitoringPrivilegeCategory communication(String communication) {
    this.communication = communication;
    return this;
  }

   /**
   * Get communication
   * @return communication
  **/
  @ApiModelProperty(value = "")
  public String getCommunication() {
    return communication;
  }

  public void setCommunication(String communication) {
    this.communication = communication;
  }

  public MonitoringPrivilegeCategory globalVariables(String globalVariables) {
    this.globalVariables = globalVariables;
    return this;
  }

   /**
   * Get globalVariables
   * @return globalVariables
  **/
  @ApiModelProperty(value = "")
  public String getGlobalVariables() {
    return globalVariables;
  }

  public void setGlobalVariables(String globalVariables) {
    this.globalVariables = globalVariables;
  }

  public MonitoringPrivilegeCategory viewpointArchive(String viewpointArchive) {
    this.viewpointArchive = viewpointArchive;
    return this;
  }

   /**
   * Get viewpointArchive
   * @return viewpointArchive
  **/
  @ApiModelProperty(value = "")
  public String getViewpointArchive() {
    return viewpointArchive;
  }

  public void setViewpointArchive(String viewpointArchive) {
    this.viewpointArchive = viewpointArchive;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass rather than instanceof keeps equals symmetric when subclasses exist; a null
    // argument is rejected here before the cast below.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MonitoringPrivilegeCategory monitoringPrivilegeCategory = (MonitoringPrivilegeCategory) o;
    // Objects.equals treats two nulls as equal, so two freshly built instances with no fields set
    // compare equal.
    return Objects.equals(this.alert, monitoringPrivilegeCategory.alert) &&
        Objects.equals(this.archive, monitoringPrivilegeCategory.archive) &&
        Objects.equals(this.communication, monitoringPrivilegeCategory.communication) &&
        Objects.equals(this.globalVariables, monitoringPrivilegeCategory.globalVariables) &&
        Objects.equals(this.viewpointArchive, monitoringPrivilegeCategory.viewpointArchive);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal objects always hash alike; null fields
    // hash without error.
    return Objects.hash(alert, archive, communication, globalVariables, viewpointArchive);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MonitoringPrivilegeCategory {\n");
    
    // Each field goes on its own line indented four spaces; a null field prints as the word null.
    sb.append("    alert: ").append(toIndentedString(alert)).append("\n");
    sb.append("    archive: ").append(toIndentedString(archive)).append("\n");
    sb.append("    communication: ").append(toIndentedString(communication)).append("\n");
    sb.append("    globalVariables: ").append(toIndentedString(globalVariables)).append("\n");
    sb.append("    viewpointArchive: ").append(toIndentedString(viewpointArchive)).append("\n");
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
    // Indents continuation lines of a multi-line value so they line up under its label: "a\nb"
    // becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
