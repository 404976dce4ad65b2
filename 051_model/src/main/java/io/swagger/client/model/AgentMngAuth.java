/*
 * Holds three string values that Gson reads from and writes to JSON under the capitalized keys
 * Privilege, ControlmServer and Agent. Each value can be set by a chaining method that returns
 * this or by a plain setter, and read back by a getter. All three start null, and no method checks
 * or changes what is stored. Equality, hashing and the text form all cover the same three fields,
 * so objects with equal values act as the same key in hash collections.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Agent management privilege
 */
@ApiModel(description = "Agent management privilege")
public class AgentMngAuth {
  /**
   * The JSON key is capitalized while the field is not. Renaming the field leaves the wire format
   * unchanged, but changing the annotation string breaks matching with existing JSON.
   */
  @SerializedName("Privilege")
  private String privilege = null;

  @SerializedName("ControlmServer")
  private String controlmServer = null;

  @SerializedName("Agent")
  private String agent = null;

  /**
   * Returns this so calls can be chained, e.g. new AgentMngAuth().privilege(p).agent(a), which
   * leaves controlmServer null.
   */
  public AgentMngAuth privilege(String privilege) {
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

  public AgentMngAuth controlmServer(String controlmServer) {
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

  public AgentMngAuth agent(String agent) {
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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass rather than instanceof means an instance of a subclass never equals an
    // instance of this class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AgentMngAuth agentMngAuth = (AgentMngAuth) o;
    return Objects.equals(this.privilege, agentMngAuth.privilege) &&
        Objects.equals(this.controlmServer, agentMngAuth.controlmServer) &&
        Objects.equals(this.agent, agentMngAuth.agent);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal objects always get equal hash codes; a field
    // added to one must be added to the other.
    return Objects.hash(privilege, controlmServer, agent);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AgentMngAuth {\n");
    
    sb.append("    privilege: ").append(toIndentedString(privilege)).append("\n");
    sb.append("    controlmServer: ").append(toIndentedString(controlmServer)).append("\n");
    sb.append("    agent: ").append(toIndentedString(agent)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the word null instead of failing.
    if (o == null) {
      return "null";
    }
    // Each line break in a nested value's text is followed by four spaces, so a multi-line nested
    // object lines up under its field label.
    return o.toString().replace("\n", "\n    ");
  }

}
