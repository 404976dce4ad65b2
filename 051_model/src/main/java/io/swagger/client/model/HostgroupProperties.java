/*
 * Holds the list of agents that belong to a host group, carried under the JSON key agentslist. The
 * list starts as null. addAgentslistItem creates an ArrayList on first use, while agentslist and
 * setAgentslist store the caller's own list, so later changes the caller makes to that list show
 * up here.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Agents of a host group
 */
@ApiModel(description = "Agents of a host group")
public class HostgroupProperties {
  @SerializedName("agentslist")
  private List<AgentInGroupParams> agentslist = null;

  public HostgroupProperties agentslist(List<AgentInGroupParams> agentslist) {
    this.agentslist = agentslist;
    return this;
  }

  public HostgroupProperties addAgentslistItem(AgentInGroupParams agentslistItem) {
    // Because the list is created on demand, a caller can add items one by one without first
    // setting a list; a list that was set earlier is appended to in place.
    if (this.agentslist == null) {
      this.agentslist = new ArrayList<AgentInGroupParams>();
    }
    this.agentslist.add(agentslistItem);
    return this;
  }

   /**
   * Get agentslist
   * @return agentslist
  **/
  @ApiModelProperty(value = "")
  public List<AgentInGroupParams> getAgentslist() {
    return agentslist;
  }

  public void setAgentslist(List<AgentInGroupParams> agentslist) {
    this.agentslist = agentslist;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HostgroupProperties hostgroupProperties = (HostgroupProperties) o;
    // Lists are compared element by element in order, and a null list does not equal an empty one,
    // so a fresh instance and one given new ArrayList() compare unequal.
    return Objects.equals(this.agentslist, hostgroupProperties.agentslist);
  }

  @Override
  public int hashCode() {
    return Objects.hash(agentslist);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class HostgroupProperties {\n");
    
    sb.append("    agentslist: ").append(toIndentedString(agentslist)).append("\n");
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
