/*
 * Describes one server as a Gson-mapped bean of eleven string fields covering its name, host,
 * state, message, version, type values, management flag, agent status and ownership. Every value,
 * even the Y/N flag and the state values, is kept as a String, so no parsing or range check takes
 * place and any text from the JSON is stored as it is. Fields are written through fluent methods
 * that return this for chaining or through void setters. equals, hashCode and toString each cover
 * all eleven fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Control-M Advanced Details
 */

public class CtmAdvancedDetails {
  @SerializedName("name")
  private String name = null;

  @SerializedName("host")
  private String host = null;

  /**
   * state and currentState are separate keys; nothing here ties them together, so setting one
   * leaves the other unchanged.
   */
  @SerializedName("state")
  private String state = null;

  @SerializedName("message")
  private String message = null;

  @SerializedName("version")
  private String version = null;

  @SerializedName("ctmType")
  private String ctmType = null;

  /**
   * type and ctmType are two distinct JSON keys held in separate fields; a value in one is not
   * copied to the other.
   */
  @SerializedName("type")
  private String type = null;

  /**
   * Y/N is text, not a Boolean: a check written as "Y".equals(getCmcManaged()) avoids a
   * NullPointerException when the key is absent.
   */
  @SerializedName("cmcManaged")
  private String cmcManaged = null;

  @SerializedName("currentState")
  private String currentState = null;

  @SerializedName("adminAgentStatus")
  private String adminAgentStatus = null;

  /**
   * The word HIDDEN appears only in the documentation text; Gson still reads and writes this key
   * like any other.
   */
  @SerializedName("ownedBy")
  private String ownedBy = null;

  /**
   * Returns this so calls chain, e.g. new CtmAdvancedDetails().name("s1").host("h1") sets both
   * fields on one object.
   */
  public CtmAdvancedDetails name(String name) {
    this.name = name;
    return this;
  }

   /**
   * The unique name of the Control-M Server.
   * @return name
  **/
  @ApiModelProperty("The unique name of the Control-M Server.")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public CtmAdvancedDetails host(String host) {
    this.host = host;
    return this;
  }

   /**
   * The hostname of the Control-M Server is running on.
   * @return host
  **/
  @ApiModelProperty("The hostname of the Control-M Server is running on.")
  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public CtmAdvancedDetails state(String state) {
    this.state = state;
    return this;
  }

   /**
   * Control-M Server state [up|down].
   * @return state
  **/
  @ApiModelProperty("Control-M Server state [up|down].")
  public String getState() {
    // Returns the raw text received; callers comparing it with up or down must handle case and
    // null themselves.
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public CtmAdvancedDetails message(String message) {
    this.message = message;
    return this;
  }

   /**
   * Control-M Server message describing the communication status.
   * @return message
  **/
  @ApiModelProperty("Control-M Server message describing the communication status.")
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public CtmAdvancedDetails version(String version) {
    this.version = version;
    return this;
  }

   /**
   * Control-M Server version.
   * @return version
  **/
  @ApiModelProperty("Control-M Server version.")
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public CtmAdvancedDetails ctmType(String ctmType) {
    this.ctmType = ctmType;
    return this;
  }

   /**
   * Control-M Server ctm Type. [Distributed|\&quot;z/OS]
   * @return ctmType
  **/
  @ApiModelProperty("Control-M Server ctm Type. [Distributed|\"z/OS]")
  public String getCtmType() {
    return ctmType;
  }

  public void setCtmType(String ctmType) {
    this.ctmType = ctmType;
  }

  public CtmAdvancedDetails type(String type) {
    this.type = type;
    return this;
  }

   /**
   * Control-M Server Type. [CTM_Server]
   * @return type
  **/
  @ApiModelProperty("Control-M Server Type. [CTM_Server]")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public CtmAdvancedDetails cmcManaged(String cmcManaged) {
    this.cmcManaged = cmcManaged;
    return this;
  }

   /**
   * Control-M Server Type. [Y|N]
   * @return cmcManaged
  **/
  @ApiModelProperty("Control-M Server Type. [Y|N]")
  public String getCmcManaged() {
    return cmcManaged;
  }

  public void setCmcManaged(String cmcManaged) {
    this.cmcManaged = cmcManaged;
  }

  public CtmAdvancedDetails currentState(String currentState) {
    this.currentState = currentState;
    return this;
  }

   /**
   * Control-M Server Type. [UP|Unknown]
   * @return currentState
  **/
  @ApiModelProperty("Control-M Server Type. [UP|Unknown]")
  public String getCurrentState() {
    return currentState;
  }

  public void setCurrentState(String currentState) {
    this.currentState = currentState;
  }

  public CtmAdvancedDetails adminAgentStatus(String adminAgentStatus) {
    this.adminAgentStatus = adminAgentStatus;
    return this;
  }

   /**
   * Control-M Server Type. [Active|Not Responding]
   * @return adminAgentStatus
  **/
  @ApiModelProperty("Control-M Server Type. [Active|Not Responding]")
  public String getAdminAgentStatus() {
    return adminAgentStatus;
  }

  public void setAdminAgentStatus(String adminAgentStatus) {
    this.adminAgentStatus = adminAgentStatus;
  }

  public CtmAdvancedDetails ownedBy(String ownedBy) {
    this.ownedBy = ownedBy;
    return this;
  }

   /**
   * The Control-M OwnedBy - [Helix, SelfHosted, OnBoarding, OnPrem]. HIDDEN
   * @return ownedBy
  **/
  @ApiModelProperty("The Control-M OwnedBy - [Helix, SelfHosted, OnBoarding, OnPrem]. HIDDEN")
  public String getOwnedBy() {
    return ownedBy;
  }

  public void setOwnedBy(String ownedBy) {
    this.ownedBy = ownedBy;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Rejects null and any other class, subclasses included, before the cast.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CtmAdvancedDetails ctmAdvancedDetails = (CtmAdvancedDetails) o;
    // String fields compare case-sensitively, so a state of "up" does not equal "UP".
    return Objects.equals(this.name, ctmAdvancedDetails.name) &&
        Objects.equals(this.host, ctmAdvancedDetails.host) &&
        Objects.equals(this.state, ctmAdvancedDetails.state) &&
        Objects.equals(this.message, ctmAdvancedDetails.message) &&
        Objects.equals(this.version, ctmAdvancedDetails.version) &&
        Objects.equals(this.ctmType, ctmAdvancedDetails.ctmType) &&
        Objects.equals(this.type, ctmAdvancedDetails.type) &&
        Objects.equals(this.cmcManaged, ctmAdvancedDetails.cmcManaged) &&
        Objects.equals(this.currentState, ctmAdvancedDetails.currentState) &&
        Objects.equals(this.adminAgentStatus, ctmAdvancedDetails.adminAgentStatus) &&
        Objects.equals(this.ownedBy, ctmAdvancedDetails.ownedBy);
  }

  @Override
  public int hashCode() {
    // Objects.hash over the same eleven fields as equals, so objects that compare equal produce
    // the same hash.
    return Objects.hash(name, host, state, message, version, ctmType, type, cmcManaged, currentState, adminAgentStatus, ownedBy);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CtmAdvancedDetails {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    host: ").append(toIndentedString(host)).append("\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    ctmType: ").append(toIndentedString(ctmType)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    cmcManaged: ").append(toIndentedString(cmcManaged)).append("\n");
    sb.append("    currentState: ").append(toIndentedString(currentState)).append("\n");
    sb.append("    adminAgentStatus: ").append(toIndentedString(adminAgentStatus)).append("\n");
    // Every field, ownedBy included, is printed verbatim after its label.
    sb.append("    ownedBy: ").append(toIndentedString(ownedBy)).append("\n");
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
    // Single-line strings come back unchanged, e.g. "h1" stays "h1"; only embedded newlines gain
    // four spaces of indent.
    return o.toString().replace("\n", "\n    ");
  }

}
