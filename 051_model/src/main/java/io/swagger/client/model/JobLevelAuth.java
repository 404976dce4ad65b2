/*
 * Holds one job-level authorization entry as two strings, privilege and controlmServer. The JSON
 * keys are capitalized, Privilege and ControlmServer, while the Java fields are not, so the
 * SerializedName annotations are what link the two. Renaming a field is harmless, but changing an
 * annotation changes the JSON format. The fluent methods return this for chaining, the setters
 * return nothing, and both assign the field directly.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Job level authorization. HIDDEN
 */
@ApiModel(description = "Job level authorization. HIDDEN")
public class JobLevelAuth {
  /**
   * Gson matches this key case-sensitively, so JSON that spells privilege in lower case leaves the
   * field null.
   */
  @SerializedName("Privilege")
  private String privilege = null;

  @SerializedName("ControlmServer")
  private String controlmServer = null;

  public JobLevelAuth privilege(String privilege) {
    this.privilege = privilege;
    return this;
  }

   /**
   * Get privilege
   * @return privilege
  **/
  @ApiModelProperty(value = "")
  public String getPrivilege() {
    return privilege;
  }

  public void setPrivilege(String privilege) {
    this.privilege = privilege;
  }

  public JobLevelAuth controlmServer(String controlmServer) {
    this.controlmServer = controlmServer;
    return this;
  }

   /**
   * Get controlmServer
   * @return controlmServer
  **/
  @ApiModelProperty(value = "")
  public String getControlmServer() {
    return controlmServer;
  }

  public void setControlmServer(String controlmServer) {
    this.controlmServer = controlmServer;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    JobLevelAuth jobLevelAuth = (JobLevelAuth) o;
    // Both fields must match; a null on one side equals only a null on the other.
    return Objects.equals(this.privilege, jobLevelAuth.privilege) &&
        Objects.equals(this.controlmServer, jobLevelAuth.controlmServer);
  }

  @Override
  public int hashCode() {
    return Objects.hash(privilege, controlmServer);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class JobLevelAuth {\n");
    
    // The labels here use the Java field names, not the capitalized JSON keys.
    sb.append("    privilege: ").append(toIndentedString(privilege)).append("\n");
    sb.append("    controlmServer: ").append(toIndentedString(controlmServer)).append("\n");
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
