/*
 * Represents one privilege entry made of four strings, mapped by Gson to the capitalized JSON keys
 * Privilege, ControlmServer, Agent and PluginType. Each field has a chaining method returning
 * this, a getter and a setter, and none enforce values, so any combination, including all nulls,
 * is allowed. equals, hashCode and toString each cover the four fields in the same order, so they
 * must be updated together when a field changes.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Plugin management privilege
 */
@ApiModel(description = "Plugin management privilege")
public class PluginMngAuth {
  /**
   * Gson matches keys case-sensitively, so the capital P matters; a lower-case "privilege" in JSON
   * leaves this null.
   */
  @SerializedName("Privilege")
  private String privilege = null;

  @SerializedName("ControlmServer")
  private String controlmServer = null;

  @SerializedName("Agent")
  private String agent = null;

  @SerializedName("PluginType")
  private String pluginType = null;

  /**
   * Chaining example: new
   * PluginMngAuth().privilege("p").controlmServer("s").agent("a").pluginType("t") fills every
   * field.
   */
  public PluginMngAuth privilege(String privilege) {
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

  public PluginMngAuth controlmServer(String controlmServer) {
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

  public PluginMngAuth agent(String agent) {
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

  public PluginMngAuth pluginType(String pluginType) {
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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass equality rather than instanceof keeps equality symmetric with any subclass.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PluginMngAuth pluginMngAuth = (PluginMngAuth) o;
    // Two entries differing only in agent are unequal; nulls compare equal to nulls.
    return Objects.equals(this.privilege, pluginMngAuth.privilege) &&
        Objects.equals(this.controlmServer, pluginMngAuth.controlmServer) &&
        Objects.equals(this.agent, pluginMngAuth.agent) &&
        Objects.equals(this.pluginType, pluginMngAuth.pluginType);
  }

  @Override
  public int hashCode() {
    // Same four fields as equals, so equal entries share a hash code and collapse to one in a
    // HashSet.
    return Objects.hash(privilege, controlmServer, agent, pluginType);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PluginMngAuth {\n");
    
    // Labels use Java field names, so the output shows controlmServer even though the JSON key is
    // ControlmServer.
    sb.append("    privilege: ").append(toIndentedString(privilege)).append("\n");
    sb.append("    controlmServer: ").append(toIndentedString(controlmServer)).append("\n");
    sb.append("    agent: ").append(toIndentedString(agent)).append("\n");
    sb.append("    pluginType: ").append(toIndentedString(pluginType)).append("\n");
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
