/*
 * Carries an agent name and a message as text, mapped by Gson to the agent and message keys.
 * Fluent setters return this for chaining, and equals, hashCode and toString all cover both
 * fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Agent where a parameter was not set, with the reason
 */
@ApiModel(description = "Agent where a parameter was not set, with the reason")
public class AgentInfoResult {
  /**
   * Null until set; Gson leaves it null when the key is missing from the reply.
   */
  @SerializedName("agent")
  private String agent = null;

  @SerializedName("message")
  private String message = null;

  public AgentInfoResult agent(String agent) {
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
   * Chained form of setMessage, e.g. new AgentInfoResult().agent(a).message(m).
   */
  public AgentInfoResult message(String message) {
    this.message = message;
    return this;
  }

   /**
   * Get message
   * @return message
  **/
  @ApiModelProperty(value = "")
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      // o == null is tested before getClass, so equals(null) returns false rather than throwing.
      return false;
    }
    AgentInfoResult agentInfoResult = (AgentInfoResult) o;
    return Objects.equals(this.agent, agentInfoResult.agent) &&
        Objects.equals(this.message, agentInfoResult.message);
  }

  @Override
  public int hashCode() {
    // Objects.hash over agent and message, matching the fields compared in equals.
    return Objects.hash(agent, message);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AgentInfoResult {\n");
    
    sb.append("    agent: ").append(toIndentedString(agent)).append("\n");
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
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
    // Lines inside a field's text are indented by four spaces so they nest under the class block.
    return o.toString().replace("\n", "\n    ");
  }

}
