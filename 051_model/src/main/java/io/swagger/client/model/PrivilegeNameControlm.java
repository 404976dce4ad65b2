/*
 * Holds one privilege entry as three optional strings, which Gson reads from and writes to the
 * capitalised JSON keys Privilege, Name and ControlmServer. Callers fill an instance through the
 * chained methods or the plain setters, and both only assign the field. equals, hashCode and
 * toString walk the same three fields in the same order, so a field added later has to be added to
 * all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Privilege on a named entity of a CTM server
 */
@ApiModel(description = "Privilege on a named entity of a CTM server")
public class PrivilegeNameControlm {
  /**
   * Gson takes the JSON key from the annotation, not from the field name. Renaming the Java field
   * leaves the wire format unchanged, while editing this string changes it.
   */
  @SerializedName("Privilege")
  private String privilege = null;

  @SerializedName("Name")
  private String name = null;

  @SerializedName("ControlmServer")
  private String controlmServer = null;

  /**
   * Assigns and returns this so calls can be chained, as in new
   * PrivilegeNameControlm().privilege(p).name(n); nothing is validated, so null and empty strings
   * are stored as given.
   */
  public PrivilegeNameControlm privilege(String privilege) {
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

  public PrivilegeNameControlm name(String name) {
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

  public PrivilegeNameControlm controlmServer(String controlmServer) {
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
    // Uses getClass rather than instanceof, so a subclass instance never equals an instance of
    // this class even when all three fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PrivilegeNameControlm privilegeNameControlm = (PrivilegeNameControlm) o;
    return Objects.equals(this.privilege, privilegeNameControlm.privilege) &&
        Objects.equals(this.name, privilegeNameControlm.name) &&
        Objects.equals(this.controlmServer, privilegeNameControlm.controlmServer);
  }

  @Override
  public int hashCode() {
    // Covers the same fields as equals, which keeps equal objects hashing alike; with all three
    // fields null, Objects.hash gives 31*(31*(31*1+0)+0)+0 = 29791.
    return Objects.hash(privilege, name, controlmServer);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PrivilegeNameControlm {\n");
    
    sb.append("    privilege: ").append(toIndentedString(privilege)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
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
    // Pushes every line after the first in by four spaces so multi-line text stays under its
    // label; a value with lines a and b comes back as a, a newline, four spaces, then b.
    return o.toString().replace("\n", "\n    ");
  }

}
