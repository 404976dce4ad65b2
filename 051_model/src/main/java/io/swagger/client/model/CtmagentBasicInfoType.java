/*
 * Holds a plain data record describing an agent connection as seven nullable fields. Gson's
 * SerializedName maps each field to a JSON key of the same spelling. Values enter either through
 * the chainable one-argument methods, which assign and return this, or through the void setters.
 * Both write the same field and neither checks its input. equals and hashCode read all seven
 * fields, and toString prints them one per line through toIndentedString so nested multi-line
 * values stay aligned.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CtmagentBasicInfoType {
  /**
   * Boxed Integer rather than int, so an absent JSON value stays null instead of becoming 0; the
   * other port field works the same way.
   */
  @SerializedName("serverToAgentPortNumber")
  private Integer serverToAgentPortNumber = null;

  @SerializedName("agentToServerPortNumber")
  private Integer agentToServerPortNumber = null;

  @SerializedName("persistentConnection")
  private String persistentConnection = null;

  @SerializedName("tcpsslServerMode")
  private String tcpsslServerMode = null;

  @SerializedName("protocolVersion")
  private String protocolVersion = null;

  @SerializedName("agentStatus")
  private String agentStatus = null;

  /**
   * Starts as null, not as an empty list; a record whose JSON has no list keeps null here until
   * addIpAddressesListItem or a setter supplies one.
   */
  @SerializedName("ipAddressesList")
  private List<String> ipAddressesList = null;

  /**
   * Chainable form of setServerToAgentPortNumber; for example, new
   * CtmagentBasicInfoType().serverToAgentPortNumber(1).agentToServerPortNumber(2) leaves both
   * ports set on one object.
   */
  public CtmagentBasicInfoType serverToAgentPortNumber(Integer serverToAgentPortNumber) {
    this.serverToAgentPortNumber = serverToAgentPortNumber;
    return this;
  }

   /**
   * server to agent port number
   * @return serverToAgentPortNumber
  **/
  @ApiModelProperty(value = "server to agent port number")
  public Integer getServerToAgentPortNumber() {
    return serverToAgentPortNumber;
  }

  public void setServerToAgentPortNumber(Integer serverToAgentPortNumber) {
    this.serverToAgentPortNumber = serverToAgentPortNumber;
  }

  public CtmagentBasicInfoType agentToServerPortNumber(Integer agentToServerPortNumber) {
    this.agentToServerPortNumber = agentToServerPortNumber;
    return this;
  }

   /**
   * agent to server port number
   * @return agentToServerPortNumber
  **/
  @ApiModelProperty(value = "agent to server port number")
  public Integer getAgentToServerPortNumber() {
    return agentToServerPortNumber;
  }

  public void setAgentToServerPortNumber(Integer agentToServerPortNumber) {
    this.agentToServerPortNumber = agentToServerPortNumber;
  }

  public CtmagentBasicInfoType persistentConnection(String persistentConnection) {
    this.persistentConnection = persistentConnection;
    return this;
  }

   /**
   * is Server-Agent connection transient or perssistent
   * @return persistentConnection
  **/
  @ApiModelProperty(value = "is Server-Agent connection transient or perssistent")
  public String getPersistentConnection() {
    return persistentConnection;
  }

  public void setPersistentConnection(String persistentConnection) {
    this.persistentConnection = persistentConnection;
  }

  public CtmagentBasicInfoType tcpsslServerMode(String tcpsslServerMode) {
    this.tcpsslServerMode = tcpsslServerMode;
    return this;
  }

   /**
   * is connection TCP or SSL
   * @return tcpsslServerMode
  **/
  @ApiModelProperty(value = "is connection TCP or SSL")
  public String getTcpsslServerMode() {
    return tcpsslServerMode;
  }

  public void setTcpsslServerMode(String tcpsslServerMode) {
    this.tcpsslServerMode = tcpsslServerMode;
  }

  public CtmagentBasicInfoType protocolVersion(String protocolVersion) {
    this.protocolVersion = protocolVersion;
    return this;
  }

   /**
   * communication protocol version of the Server-Agent
   * @return protocolVersion
  **/
  @ApiModelProperty(value = "communication protocol version of the Server-Agent")
  public String getProtocolVersion() {
    return protocolVersion;
  }

  public void setProtocolVersion(String protocolVersion) {
    this.protocolVersion = protocolVersion;
  }

  public CtmagentBasicInfoType agentStatus(String agentStatus) {
    this.agentStatus = agentStatus;
    return this;
  }

   /**
   * the Agent&#39;s status message
   * @return agentStatus
  **/
  @ApiModelProperty(value = "the Agent's status message")
  public String getAgentStatus() {
    return agentStatus;
  }

  public void setAgentStatus(String agentStatus) {
    this.agentStatus = agentStatus;
  }

  /**
   * Stores the caller's list reference itself, so later changes to that list show through this
   * object and through getIpAddressesList.
   */
  public CtmagentBasicInfoType ipAddressesList(List<String> ipAddressesList) {
    this.ipAddressesList = ipAddressesList;
    return this;
  }

  /**
   * Creates an ArrayList only on the first add while the field is null. After that each call
   * appends to whatever list is stored, including one handed in through ipAddressesList or
   * setIpAddressesList. Duplicates and null items are appended as given.
   */
  public CtmagentBasicInfoType addIpAddressesListItem(String ipAddressesListItem) {
    if (this.ipAddressesList == null) {
      this.ipAddressesList = new ArrayList<>();
    }
    this.ipAddressesList.add(ipAddressesListItem);
    return this;
  }

   /**
   * Get ipAddressesList
   * @return ipAddressesList
  **/
  @ApiModelProperty(value = "")
  public List<String> getIpAddressesList() {
    return ipAddressesList;
  }

  public void setIpAddressesList(List<String> ipAddressesList) {
    this.ipAddressesList = ipAddressesList;
  }


  /**
   * Equal only to another object of exactly this runtime class, so a subclass instance does not
   * compare equal. Fields are compared with Objects.equals, which treats two nulls as equal and
   * compares the lists element by element in order.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CtmagentBasicInfoType ctmagentBasicInfoType = (CtmagentBasicInfoType) o;
    return Objects.equals(this.serverToAgentPortNumber, ctmagentBasicInfoType.serverToAgentPortNumber) &&
        Objects.equals(this.agentToServerPortNumber, ctmagentBasicInfoType.agentToServerPortNumber) &&
        Objects.equals(this.persistentConnection, ctmagentBasicInfoType.persistentConnection) &&
        Objects.equals(this.tcpsslServerMode, ctmagentBasicInfoType.tcpsslServerMode) &&
        Objects.equals(this.protocolVersion, ctmagentBasicInfoType.protocolVersion) &&
        Objects.equals(this.agentStatus, ctmagentBasicInfoType.agentStatus) &&
        Objects.equals(this.ipAddressesList, ctmagentBasicInfoType.ipAddressesList);
  }

  /**
   * Hashes the same seven fields that equals compares, so equal records give equal hash codes;
   * changing a field after the object is placed in a hash-based collection changes its hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(serverToAgentPortNumber, agentToServerPortNumber, persistentConnection, tcpsslServerMode, protocolVersion, agentStatus, ipAddressesList);
  }


  /**
   * Output starts with the class line and ends with a closing brace, with each field on its own
   * line indented four spaces; an unset port prints as "    serverToAgentPortNumber: null".
   */
  @Override
  public java.lang.String toString()  {
    java.lang.StringBuilder sb = new java.lang.StringBuilder();
    sb.append("class CtmagentBasicInfoType {\n");
    
    sb.append("    serverToAgentPortNumber: ").append(toIndentedString(serverToAgentPortNumber)).append("\n");
    sb.append("    agentToServerPortNumber: ").append(toIndentedString(agentToServerPortNumber)).append("\n");
    sb.append("    persistentConnection: ").append(toIndentedString(persistentConnection)).append("\n");
    sb.append("    tcpsslServerMode: ").append(toIndentedString(tcpsslServerMode)).append("\n");
    sb.append("    protocolVersion: ").append(toIndentedString(protocolVersion)).append("\n");
    sb.append("    agentStatus: ").append(toIndentedString(agentStatus)).append("\n");
    sb.append("    ipAddressesList: ").append(toIndentedString(ipAddressesList)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline in the value's own text, so a nested value printing
    // "a\nb" appears as "a\n    b" and its later lines sit under the enclosing field.
    return o.toString().replace("\n", "\n    ");
  }

}
