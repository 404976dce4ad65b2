/*
 * Wraps a list of AgentDetails that Gson maps to the agents JSON key. Items can be added one at a
 * time, with the list created on the first add, or a whole list can be set at once. Equality and
 * hashing follow the list.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * List of agents
 */
@ApiModel(description = "List of agents")
public class AgentDetailsList {
  @SerializedName("agents")
  private List<AgentDetails> agents = null;

  public AgentDetailsList agents(List<AgentDetails> agents) {
    this.agents = agents;
    return this;
  }

  /**
   * Creates the ArrayList only when none exists, so a list passed to agents or setAgents is added
   * to in place.
   */
  public AgentDetailsList addAgentsItem(AgentDetails agentsItem) {
    if (this.agents == null) {
      this.agents = new ArrayList<AgentDetails>();
    }
    this.agents.add(agentsItem);
    return this;
  }

   /**
   * Get agents
   * @return agents
  **/
  @ApiModelProperty(value = "")
  public List<AgentDetails> getAgents() {
    // Returns the held list itself, so changes made through it show in this object.
    return agents;
  }

  public void setAgents(List<AgentDetails> agents) {
    this.agents = agents;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AgentDetailsList agentDetailsList = (AgentDetailsList) o;
    // List equality is ordered: the same agents in a different order are not equal.
    return Objects.equals(this.agents, agentDetailsList.agents);
  }

  @Override
  public int hashCode() {
    return Objects.hash(agents);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AgentDetailsList {\n");
    
    sb.append("    agents: ").append(toIndentedString(agents)).append("\n");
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
