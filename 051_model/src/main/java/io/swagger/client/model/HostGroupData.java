/*
 * Maps a named host group to JSON: three strings plus a list of AgentInGroupParams entries, with
 * keys bound by Gson's SerializedName. The list can be replaced whole through agentslist or
 * setAgentslist, or grown one entry at a time through addAgentslistItem, which creates it on first
 * use. Getters and setters pass references through without copying or checks. equals, hashCode and
 * toString all cover the list by content.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Host group data
 */
@ApiModel(description = "Host group data")
public class HostGroupData {
  @SerializedName("hostgroup")
  private String hostgroup = null;

  @SerializedName("applicationType")
  private String applicationType = null;

  @SerializedName("tag")
  private String tag = null;

  /**
   * Stays null, not empty, until it is set or the first addAgentslistItem call, so getAgentslist
   * may return null.
   */
  @SerializedName("agentslist")
  private List<AgentInGroupParams> agentslist = null;

  public HostGroupData hostgroup(String hostgroup) {
    this.hostgroup = hostgroup;
    return this;
  }

   /**
   * Host Group name
   * @return hostgroup
  **/

  @ApiModelProperty(value = "Host Group name")
  public String getHostgroup() {
    return hostgroup;
  }

  public void setHostgroup(String hostgroup) {
    this.hostgroup = hostgroup;
  }

  public HostGroupData applicationType(String applicationType) {
    this.applicationType = applicationType;
    return this;
  }

   /**
   * Host Group application type
   * @return applicationType
  **/

  @ApiModelProperty(value = "Host Group application type")
  public String getApplicationType() {
    return applicationType;
  }

  public void setApplicationType(String applicationType) {
    this.applicationType = applicationType;
  }

  public HostGroupData tag(String tag) {
    this.tag = tag;
    return this;
  }

   /**
   * Host Group tag
   * @return tag
  **/

  @ApiModelProperty(value = "Host Group tag")
  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public HostGroupData agentslist(List<AgentInGroupParams> agentslist) {
    this.agentslist = agentslist;
    return this;
  }

  public HostGroupData addAgentslistItem(AgentInGroupParams agentslistItem) {
    // Creates an ArrayList only when none is held, so an existing list, including one the caller
    // supplied, is added to rather than replaced and must accept add.
    if (this.agentslist == null) {
      this.agentslist = new ArrayList<>();
    }
    this.agentslist.add(agentslistItem);
    return this;
  }

   /**
   * Agents list
   * @return agentslist
  **/

  @ApiModelProperty(value = "Agents list")
  public List<AgentInGroupParams> getAgentslist() {
    // Hands out the held list itself, so callers' changes alter this group's equals, hashCode and
    // printed form.
    return agentslist;
  }

  public void setAgentslist(List<AgentInGroupParams> agentslist) {
    this.agentslist = agentslist;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HostGroupData hostGroupData = (HostGroupData) o;
    // List comparison follows order: the same agents in a different order make two groups unequal.
    return Objects.equals(this.hostgroup, hostGroupData.hostgroup) &&
        Objects.equals(this.applicationType, hostGroupData.applicationType) &&
        Objects.equals(this.tag, hostGroupData.tag) &&
        Objects.equals(this.agentslist, hostGroupData.agentslist);
  }

  @Override
  public int hashCode() {
    // Hashes the list by content, so adding an agent after storing the group in a HashSet or as a
    // HashMap key changes its hash.
    return Objects.hash(hostgroup, applicationType, tag, agentslist);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class HostGroupData {\n");
    
    sb.append("    hostgroup: ").append(toIndentedString(hostgroup)).append("\n");
    sb.append("    applicationType: ").append(toIndentedString(applicationType)).append("\n");
    sb.append("    tag: ").append(toIndentedString(tag)).append("\n");
    // Each agent's toString lines are indented by toIndentedString so they nest under the
    // agentslist label.
    sb.append("    agentslist: ").append(toIndentedString(agentslist)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
