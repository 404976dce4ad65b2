/*
 * Pairs a privilege string with a ControlmServer string, bound by Gson to the capitalized JSON
 * keys Privilege and ControlmServer. Chaining methods and setters store values unchecked, and
 * equals, hashCode and toString all cover both fields, so instances compare by value.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Privilege on a CTM server
 */
@ApiModel(description = "Privilege on a CTM server")
public class PrivilegeControlm {
  /**
   * The key is case-sensitive: JSON using lower-case "privilege" would leave this null.
   */
  @SerializedName("Privilege")
  private String privilege = null;

  @SerializedName("ControlmServer")
  private String controlmServer = null;

  public PrivilegeControlm privilege(String privilege) {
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

  /**
   * Returns this for chaining, e.g. new PrivilegeControlm().privilege("p").controlmServer("s").
   */
  public PrivilegeControlm controlmServer(String controlmServer) {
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
    // Null and other-class arguments return false before the cast.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PrivilegeControlm privilegeControlm = (PrivilegeControlm) o;
    // The same privilege on a different server makes a different entry.
    return Objects.equals(this.privilege, privilegeControlm.privilege) &&
        Objects.equals(this.controlmServer, privilegeControlm.controlmServer);
  }

  @Override
  public int hashCode() {
    // The hash is built from the same two fields as equals.
    return Objects.hash(privilege, controlmServer);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PrivilegeControlm {\n");
    
    sb.append("    privilege: ").append(toIndentedString(privilege)).append("\n");
    // The label uses the Java field name controlmServer, not the JSON key.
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
    // Adds a four-space indent after each newline.
    return o.toString().replace("\n", "\n    ");
  }

}
