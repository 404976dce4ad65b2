/*
 * Carries the result of setting an agent system parameter: a message string and a list of agent
 * results for agents where the parameter was not set. Gson maps the fields through their
 * @SerializedName keys. The list can be set whole or grown item by item. The equals and hashCode
 * methods use both fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AgentSysParamSetSuccessData {
  @SerializedName("message")
  private String message = null;

  @SerializedName("unsuccessAgents")
  private List<AgentInfoResult> unsuccessAgents = null;

  public AgentSysParamSetSuccessData message(String message) {
    this.message = message;
    return this;
  }

   /**
   * The success message that describes the action.
   * @return message
  **/
  @ApiModelProperty(value = "The success message that describes the action.")
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public AgentSysParamSetSuccessData unsuccessAgents(List<AgentInfoResult> unsuccessAgents) {
    this.unsuccessAgents = unsuccessAgents;
    return this;
  }

  /**
   * Starts an ArrayList the first time it is called on an object with no list, then appends. A
   * list given earlier is appended to in place.
   */
  public AgentSysParamSetSuccessData addUnsuccessAgentsItem(AgentInfoResult unsuccessAgentsItem) {
    if (this.unsuccessAgents == null) {
      this.unsuccessAgents = new ArrayList<AgentInfoResult>();
    }
    this.unsuccessAgents.add(unsuccessAgentsItem);
    return this;
  }

   /**
   * List of the agents where parameter was not set.
   * @return unsuccessAgents
  **/
  @ApiModelProperty(value = "List of the agents where parameter was not set.")
  public List<AgentInfoResult> getUnsuccessAgents() {
    // Null when no failures were recorded and nothing was set. The caller gets the held list
    // itself, not a copy.
    return unsuccessAgents;
  }

  public void setUnsuccessAgents(List<AgentInfoResult> unsuccessAgents) {
    this.unsuccessAgents = unsuccessAgents;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AgentSysParamSetSuccessData agentSysParamSetSuccessData = (AgentSysParamSetSuccessData) o;
    // Both the message and the list must match. A null list is not equal to an empty one, and list
    // order counts.
    return Objects.equals(this.message, agentSysParamSetSuccessData.message) &&
        Objects.equals(this.unsuccessAgents, agentSysParamSetSuccessData.unsuccessAgents);
  }

  @Override
  public int hashCode() {
    // Built from the same two fields as equals, so equal objects share a hash code.
    return Objects.hash(message, unsuccessAgents);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AgentSysParamSetSuccessData {\n");
    
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
    sb.append("    unsuccessAgents: ").append(toIndentedString(unsuccessAgents)).append("\n");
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
    // Indents every line after the first by four spaces. For example, "p\nq" becomes "p\n    q",
    // so nested list output stays aligned.
    return o.toString().replace("\n", "\n    ");
  }

}
