/*
 * Carries three text values, a server, a run-as user and a host or host group, that Gson binds to
 * the capitalised JSON keys ControlmServer, RunasUser and Host. Each value can be set through a
 * chainable method or a void setter. equals, hashCode and toString all work over the same three
 * fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * RunasUserAuth
 */
public class RunasUserAuth {
  @SerializedName("ControlmServer")
  private String controlmServer = null;

  @SerializedName("RunasUser")
  private String runasUser = null;

  @SerializedName("Host")
  private String host = null;

  public RunasUserAuth controlmServer(String controlmServer) {
    this.controlmServer = controlmServer;
    return this;
  }

   /**
   * control-M server name
   * @return controlmServer
  **/
  @ApiModelProperty(value = "control-M server name")
  public String getControlmServer() {
    return controlmServer;
  }

  public void setControlmServer(String controlmServer) {
    this.controlmServer = controlmServer;
  }

  public RunasUserAuth runasUser(String runasUser) {
    this.runasUser = runasUser;
    return this;
  }

   /**
   * runas user
   * @return runasUser
  **/
  @ApiModelProperty(value = "runas user")
  public String getRunasUser() {
    return runasUser;
  }

  public void setRunasUser(String runasUser) {
    this.runasUser = runasUser;
  }

  public RunasUserAuth host(String host) {
    this.host = host;
    return this;
  }

   /**
   * HOst or host group value
   * @return host
  **/
  @ApiModelProperty(value = "HOst or host group value")
  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact class must match, so a subclass instance never equals a RunasUserAuth.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RunasUserAuth runasUserAuth = (RunasUserAuth) o;
    return Objects.equals(this.controlmServer, runasUserAuth.controlmServer) &&
        Objects.equals(this.runasUser, runasUserAuth.runasUser) &&
        Objects.equals(this.host, runasUserAuth.host);
  }

  @Override
  public int hashCode() {
    // Combines the same three fields that equals compares, in the same order, so equal objects
    // always hash alike.
    return Objects.hash(controlmServer, runasUser, host);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RunasUserAuth {\n");
    
    sb.append("    controlmServer: ").append(toIndentedString(controlmServer)).append("\n");
    sb.append("    runasUser: ").append(toIndentedString(runasUser)).append("\n");
    sb.append("    host: ").append(toIndentedString(host)).append("\n");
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
    // Pushes the continuation lines of multi-line values four spaces right; a null value prints as
    // the text null.
    return o.toString().replace("\n", "\n    ");
  }
}
