/*
 * Describes an agent in compact form: node, status, version, operating system, tag and type, plus
 * host groups and associated agents held as string lists. Gson maps fields by the keys "nodeid"
 * and "hostgroups". These differ from AgentData's "nodeID" and "hostGroups", so a payload using
 * one spelling leaves the other class's field null. The two lists can be set whole, or grown one
 * item at a time with the add methods, which create an ArrayList on first use. equals, hashCode
 * and toString cover all eight fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AgentDetails   {
  
  @SerializedName("nodeid")
  private String nodeid = null;

  @SerializedName("status")
  private String status = null;

  /**
   * Null until set or until the first addHostgroupsItem call. In equals, a null list and an empty
   * list are not the same value.
   */
  @SerializedName("hostgroups")
  private List<String> hostgroups = null;

  @SerializedName("version")
  private String version = null;

  @SerializedName("operatingSystem")
  private String operatingSystem = null;

  @SerializedName("tag")
  private String tag = null;

  @SerializedName("type")
  private String type = null;

  @SerializedName("associatedAgents")
  private List<String> associatedAgents = null;

  public AgentDetails nodeid(String nodeid) {
    this.nodeid = nodeid;
    return this;
  }

   /**
   * agent machine
   * @return nodeid
  **/
  @ApiModelProperty("agent machine")
  public String getNodeid() {
    return nodeid;
  }

  public void setNodeid(String nodeid) {
    this.nodeid = nodeid;
  }

  public AgentDetails status(String status) {
    this.status = status;
    return this;
  }

   /**
   * agent status
   * @return status
  **/
  @ApiModelProperty("agent status")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * Keeps the passed list reference without copying, so the caller and this object share one list.
   */
  public AgentDetails hostgroups(List<String> hostgroups) {
    this.hostgroups = hostgroups;
    return this;
  }

  /**
   * Creates the list lazily, then appends. Duplicates are not filtered, and if a caller-supplied
   * list is held the item goes into it, so that list must accept add.
   */
  public AgentDetails addHostgroupsItem(String hostgroupsItem) {
    if (this.hostgroups == null) {
      this.hostgroups = new ArrayList<String>();
    }
    this.hostgroups.add(hostgroupsItem);
    return this;
  }

   /**
   * list of hostgroups names containing the agent
   * @return hostgroups
  **/
  @ApiModelProperty("list of hostgroups names containing the agent")
  public List<String> getHostgroups() {
    return hostgroups;
  }

  public void setHostgroups(List<String> hostgroups) {
    this.hostgroups = hostgroups;
  }

  /**
   * Stored verbatim. Its dotted parts are not parsed here, so ordering or comparing versions needs
   * caller code.
   */
  public AgentDetails version(String version) {
    this.version = version;
    return this;
  }

   /**
   * agent version string i.e. - 9.0.20.080
   * @return version
  **/
  @ApiModelProperty("agent version string i.e. - 9.0.20.080")
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public AgentDetails operatingSystem(String operatingSystem) {
    this.operatingSystem = operatingSystem;
    return this;
  }

   /**
   * agent operating system long name i.e - Microsoft Windows Server 2016  (Build 14393)
   * @return operatingSystem
  **/
  @ApiModelProperty("agent operating system long name i.e - Microsoft Windows Server 2016  (Build 14393)")
  public String getOperatingSystem() {
    return operatingSystem;
  }

  public void setOperatingSystem(String operatingSystem) {
    this.operatingSystem = operatingSystem;
  }

  public AgentDetails tag(String tag) {
    this.tag = tag;
    return this;
  }

   /**
   * the agent tag
   * @return tag
  **/
  @ApiModelProperty("the agent tag")
  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public AgentDetails type(String type) {
    this.type = type;
    return this;
  }

   /**
   * The type of the host - agent or agentless host
   * @return type
  **/
  @ApiModelProperty("The type of the host - agent or agentless host")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public AgentDetails associatedAgents(List<String> associatedAgents) {
    this.associatedAgents = associatedAgents;
    return this;
  }

  /**
   * Same create-then-append pattern as addHostgroupsItem. The list is filled whatever type holds,
   * since nothing here ties it to the agentless case.
   */
  public AgentDetails addAssociatedAgentsItem(String associatedAgentsItem) {
    if (this.associatedAgents == null) {
      this.associatedAgents = new ArrayList<String>();
    }
    this.associatedAgents.add(associatedAgentsItem);
    return this;
  }

   /**
   * The associated agents if type is agentless
   * @return associatedAgents
  **/
  @ApiModelProperty("The associated agents if type is agentless")
  public List<String> getAssociatedAgents() {
    // Returns the live list, so edits through the result change this object's equality and hash.
    return associatedAgents;
  }

  public void setAssociatedAgents(List<String> associatedAgents) {
    this.associatedAgents = associatedAgents;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AgentDetails agentDetails = (AgentDetails) o;
    // Lists compare element by element in order, so ["a","b"] and ["b","a"] are unequal, and a
    // null list differs from an empty one.
    return Objects.equals(this.nodeid, agentDetails.nodeid) &&
        Objects.equals(this.status, agentDetails.status) &&
        Objects.equals(this.hostgroups, agentDetails.hostgroups) &&
        Objects.equals(this.version, agentDetails.version) &&
        Objects.equals(this.operatingSystem, agentDetails.operatingSystem) &&
        Objects.equals(this.tag, agentDetails.tag) &&
        Objects.equals(this.type, agentDetails.type) &&
        Objects.equals(this.associatedAgents, agentDetails.associatedAgents);
  }

  @Override
  public int hashCode() {
    // Uses the same eight fields as equals, with list contents feeding the hash. Mutating a list
    // after the object is used as a map key or set element moves its hash.
    return Objects.hash(nodeid, status, hostgroups, version, operatingSystem, tag, type, associatedAgents);
  }


  @Override
  public String toString() {
    // Prints the two lists through their own toString, so their elements appear in brackets on the
    // field's line.
    StringBuilder sb = new StringBuilder();
    sb.append("class AgentDetails {\n");
    
    sb.append("    nodeid: ").append(toIndentedString(nodeid)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    hostgroups: ").append(toIndentedString(hostgroups)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    operatingSystem: ").append(toIndentedString(operatingSystem)).append("\n");
    sb.append("    tag: ").append(toIndentedString(tag)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    associatedAgents: ").append(toIndentedString(associatedAgents)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Null prints as "null", and any line break in a value is followed by four spaces, keeping
   * nested text indented under its field.
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
