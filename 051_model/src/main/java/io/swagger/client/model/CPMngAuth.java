/*
 * Holds five strings, privilege, controlmServer, agent, pluginType and name, bound by Gson to the
 * capitalized JSON keys Privilege, ControlmServer, Agent, PluginType and Name. Each is set through
 * a fluent method that returns this or through a setter, and read back unchanged through a getter.
 * There is no validation, and every field is null until assigned. The first three fields share
 * their names and keys with AgentMngAuth in this package, while this class adds the plugin type
 * and name. All five fields take part in equals, hashCode and toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Connection profile management privilege
 */
@ApiModel(description = "Connection profile management privilege")
public class CPMngAuth {
  /**
   * The capitalized key must match the JSON exactly; Gson's annotation fixes it regardless of the
   * field name.
   */
  @SerializedName("Privilege")
  private String privilege = null;

  @SerializedName("ControlmServer")
  private String controlmServer = null;

  @SerializedName("Agent")
  private String agent = null;

  @SerializedName("PluginType")
  private String pluginType = null;

  @SerializedName("Name")
  private String name = null;

  /**
   * Returns this; e.g. new CPMngAuth().privilege(p).agent(a).name(n) leaves controlmServer and
   * pluginType null.
   */
  public CPMngAuth privilege(String privilege) {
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

  public CPMngAuth controlmServer(String controlmServer) {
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

  public CPMngAuth agent(String agent) {
    this.agent = agent;
    return this;
  }

   /**
   * Get agent
   * @return agent
  **/
  @ApiModelProperty(value = "")
  public String getAgent() {
    return agent;
  }

  public void setAgent(String agent) {
    this.agent = agent;
  }

  /**
   * Stores the plugin type as given; no list of allowed values is checked here.
   */
  public CPMngAuth pluginType(String pluginType) {
    this.pluginType = pluginType;
    return this;
  }

   /**
   * Get pluginType
   * @return pluginType
  **/
  @ApiModelProperty(value = "")
  public String getPluginType() {
    return pluginType;
  }

  public void setPluginType(String pluginType) {
    this.pluginType = pluginType;
  }

  public CPMngAuth name(String name) {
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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Null and any other runtime class, subclasses included, are rejected first.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CPMngAuth cPMngAuth = (CPMngAuth) o;
    // Equality needs all five fields to match; objects that differ only in name are unequal.
    return Objects.equals(this.privilege, cPMngAuth.privilege) &&
        Objects.equals(this.controlmServer, cPMngAuth.controlmServer) &&
        Objects.equals(this.agent, cPMngAuth.agent) &&
        Objects.equals(this.pluginType, cPMngAuth.pluginType) &&
        Objects.equals(this.name, cPMngAuth.name);
  }

  @Override
  public int hashCode() {
    // Built from the same five fields as equals, keeping equal objects on equal hash codes.
    return Objects.hash(privilege, controlmServer, agent, pluginType, name);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CPMngAuth {\n");
    
    sb.append("    privilege: ").append(toIndentedString(privilege)).append("\n");
    sb.append("    controlmServer: ").append(toIndentedString(controlmServer)).append("\n");
    sb.append("    agent: ").append(toIndentedString(agent)).append("\n");
    sb.append("    pluginType: ").append(toIndentedString(pluginType)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Unset fields print as the word null.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
