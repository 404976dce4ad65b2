/*
 * Holds the details of one agent or agentless host as a Gson-mapped bean, with each private field
 * bound to the JSON key in its SerializedName annotation and null until set or read from JSON.
 * Values go in through plain setters or through fluent methods named after each field, which
 * assign and return this so calls can be chained. The two list fields can also be grown one
 * element at a time by add methods that create the list on first use. Equality, hashing and the
 * printed form all cover the same ten fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * AgentDetails
 */

public class AgentDetails 
{
  /**
   * agent machine
   */
  @SerializedName("nodeid")
  private String nodeid = null;
  /**
   * agent status
   */
  @SerializedName("status")
  private String status = null;
  /**
   * list of hostgroups names containing the agent
   */
  @SerializedName("hostgroups")
  private List<String> hostgroups = null;
  /**
   * agent version string i.e. - 9.0.20.080
   */
  @SerializedName("version")
  private String version = null;
  /**
   * agent operating system long name i.e - Microsoft Windows Server 2016  (Build 14393)
   */
  @SerializedName("operatingSystem")
  private String operatingSystem = null;
  /**
   * the agent tag
   */
  @SerializedName("tag")
  private String tag = null;
  /**
   * The type of the host - agent or agentless host
   */
  @SerializedName("type")
  private String type = null;
  /**
   * The associated agents if type is agentless
   */
  @SerializedName("associatedAgents")
  private List<String> associatedAgents = null;
  /**
   * The agent ssl state
   */
  @SerializedName("sslState")
  private String sslState = null;
  /**
   * The communication protocol used by the agent
   */
  @SerializedName("communicationProtocol")
  private String communicationProtocol = null;
/**
 * Assigns and returns this same instance, so calls chain, for example new
 * AgentDetails().nodeid("n1").status("ok"); every other fluent method here works the same way.
 */
public AgentDetails nodeid(String nodeid) 
  {
    this.nodeid = nodeid;
    return this;
  }

  /**
   * agent machine
   * @return nodeid
   **/
  @io.swagger.annotations.ApiModelProperty(value = "agent machine")
  public String getNodeid() {
    return nodeid;
  }
  public void setNodeid(String nodeid) {
    this.nodeid = nodeid;
  }
  public AgentDetails status(String status) 
  {
    this.status = status;
    return this;
  }

  /**
   * agent status
   * @return status
   **/
  @io.swagger.annotations.ApiModelProperty(value = "agent status")
  public String getStatus() {
    return status;
  }
  public void setStatus(String status) {
    this.status = status;
  }
  /**
   * Keeps the caller's list itself rather than a copy, so later changes the caller makes to that
   * list show up here, and later addHostgroupsItem calls write into it.
   */
  public AgentDetails hostgroups(List<String> hostgroups) 
  {
    this.hostgroups = hostgroups;
    return this;
  }

  /**
   * Creates an empty ArrayList only when no list is held yet, then appends, so two calls with "g1"
   * and "g2" on a fresh object give [g1, g2]. Duplicates and null items are appended as given. If
   * an unmodifiable list was stored earlier through hostgroups or setHostgroups, the add throws
   * UnsupportedOperationException.
   */
  public AgentDetails addHostgroupsItem(String hostgroupsItem) 
  {
    if (this.hostgroups == null) 
    {
      this.hostgroups = new ArrayList<String>();
    }
    this.hostgroups.add(hostgroupsItem);
    return this;
  }

  /**
   * list of hostgroups names containing the agent
   * @return hostgroups
   **/
  @io.swagger.annotations.ApiModelProperty(value = "list of hostgroups names containing the agent")
  public List<String> getHostgroups() {
    return hostgroups;
  }
  /**
   * Replaces the whole list, and null is accepted; after null, the next addHostgroupsItem starts a
   * new list.
   */
  public void setHostgroups(List<String> hostgroups) {
    this.hostgroups = hostgroups;
  }
  public AgentDetails version(String version) 
  {
    this.version = version;
    return this;
  }

  /**
   * agent version string i.e. - 9.0.20.080
   * @return version
   **/
  @io.swagger.annotations.ApiModelProperty(value = "agent version string i.e. - 9.0.20.080")
  public String getVersion() {
    return version;
  }
  public void setVersion(String version) {
    this.version = version;
  }
  public AgentDetails operatingSystem(String operatingSystem) 
  {
    this.operatingSystem = operatingSystem;
    return this;
  }

  /**
   * agent operating system long name i.e - Microsoft Windows Server 2016  (Build 14393)
   * @return operatingSystem
   **/
  @io.swagger.annotations.ApiModelProperty(value = "agent operating system long name i.e - Microsoft Windows Server 2016  (Build 14393)")
  public String getOperatingSystem() {
    return operatingSystem;
  }
  public void setOperatingSystem(String operatingSystem) {
    this.operatingSystem = operatingSystem;
  }
  public AgentDetails tag(String tag) 
  {
    this.tag = tag;
    return this;
  }

  /**
   * the agent tag
   * @return tag
   **/
  @io.swagger.annotations.ApiModelProperty(value = "the agent tag")
  public String getTag() {
    return tag;
  }
  public void setTag(String tag) {
    this.tag = tag;
  }
  public AgentDetails type(String type) 
  {
    this.type = type;
    return this;
  }

  /**
   * The type of the host - agent or agentless host
   * @return type
   **/
  @io.swagger.annotations.ApiModelProperty(value = "The type of the host - agent or agentless host")
  public String getType() {
    return type;
  }
  public void setType(String type) {
    this.type = type;
  }
  /**
   * Same reference rule as hostgroups: the given list is kept as is and addAssociatedAgentsItem
   * adds into it.
   */
  public AgentDetails associatedAgents(List<String> associatedAgents) 
  {
    this.associatedAgents = associatedAgents;
    return this;
  }

  /**
   * Creates the list lazily like addHostgroupsItem, so the first call on a fresh object yields a
   * one-element list.
   */
  public AgentDetails addAssociatedAgentsItem(String associatedAgentsItem) 
  {
    if (this.associatedAgents == null) 
    {
      this.associatedAgents = new ArrayList<String>();
    }
    this.associatedAgents.add(associatedAgentsItem);
    return this;
  }

  /**
   * The associated agents if type is agentless
   * @return associatedAgents
   **/
  @io.swagger.annotations.ApiModelProperty(value = "The associated agents if type is agentless")
  public List<String> getAssociatedAgents() {
    return associatedAgents;
  }
  public void setAssociatedAgents(List<String> associatedAgents) {
    this.associatedAgents = associatedAgents;
  }
  public AgentDetails sslState(String sslState) 
  {
    this.sslState = sslState;
    return this;
  }

  /**
   * The agent ssl state
   * @return sslState
   **/
  @io.swagger.annotations.ApiModelProperty(value = "The agent ssl state")
  public String getSslState() {
    return sslState;
  }
  public void setSslState(String sslState) {
    this.sslState = sslState;
  }
  public AgentDetails communicationProtocol(String communicationProtocol) 
  {
    this.communicationProtocol = communicationProtocol;
    return this;
  }

  /**
   * The communication protocol used by the agent
   * @return communicationProtocol
   **/
  @io.swagger.annotations.ApiModelProperty(value = "The communication protocol used by the agent")
  public String getCommunicationProtocol() {
    return communicationProtocol;
  }
  public void setCommunicationProtocol(String communicationProtocol) {
    this.communicationProtocol = communicationProtocol;
  }

  /**
   * Equal only to an object of exactly this class whose ten fields all match under Objects.equals,
   * where two nulls count as equal and lists compare element by element in order. Because getClass
   * is used instead of instanceof, a subclass instance never equals an AgentDetails.
   */
  @Override
  public boolean equals(java.lang.Object o) 
  {
    if (this == o) 
    {
      return true;
    }
    if (o == null || getClass() != o.getClass()) 
    {
      return false;
    }
    AgentDetails agentDetails = (AgentDetails) o;
    return Objects.equals(this.nodeid, agentDetails.nodeid) &&
        Objects.equals(this.status, agentDetails.status) &&
        Objects.equals(this.hostgroups, agentDetails.hostgroups) &&
        Objects.equals(this.version, agentDetails.version) &&
        Objects.equals(this.operatingSystem, agentDetails.operatingSystem) &&
        Objects.equals(this.tag, agentDetails.tag) &&
        Objects.equals(this.type, agentDetails.type) &&
        Objects.equals(this.associatedAgents, agentDetails.associatedAgents) &&
        Objects.equals(this.sslState, agentDetails.sslState) &&
        Objects.equals(this.communicationProtocol, agentDetails.communicationProtocol);
  }

  /**
   * Hashes the same ten fields that equals compares, so equal objects get equal hash codes;
   * changing a field while the object is a HashMap key or HashSet member changes its hash and the
   * collection can no longer find it.
   */
  @Override
  public int hashCode() {
    return Objects.hash(nodeid, status, hostgroups, version, operatingSystem, tag, type, associatedAgents, sslState, communicationProtocol);
  }


  /**
   * Emits one four-space-indented "name: value" line per field; unset fields print as null and
   * lists print in their own form, such as [g1, g2].
   */
  @Override
  public String toString()  {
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
    sb.append("    sslState: ").append(toIndentedString(sslState)).append("\n");
    sb.append("    communicationProtocol: ").append(toIndentedString(communicationProtocol)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns the text "null" rather than throwing, so toString works on a freshly built object.
    if (o == null) 
    {
      return "null";
    }
    // Moves every line after the first four spaces right, so a nested value printing as "class X
    // {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }" and sits under its field label.
    return o.toString().replace("\n", "\n    ");
  }
}
