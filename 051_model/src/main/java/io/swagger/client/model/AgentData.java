/*
 * Holds one agent record as it travels in JSON. Gson reads and writes the private fields under the
 * key given in each @SerializedName, so the JSON key is what the payload must match, not the Java
 * field name. Every field starts as null, which stands for a key absent from the payload. Nothing
 * here validates or converts values, so states, timestamps and counts stay raw strings. Callers
 * build an instance with the chainable methods that return this, or with the void setters, and
 * read it back through the getters. equals, hashCode and toString each walk the same full field
 * list, so a new field must be added to all three to keep them consistent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AgentData   {
  
  @SerializedName("name")
  private String name = null;

  @SerializedName("host")
  private String host = null;

  @SerializedName("nodeID")
  private String nodeID = null;

  @SerializedName("ctm")
  private String ctm = null;

  @SerializedName("ctmHost")
  private String ctmHost = null;

  @SerializedName("ctmCurrentState")
  private String ctmCurrentState = null;

  @SerializedName("ctmOwnedBy")
  private String ctmOwnedBy = null;

  @SerializedName("currentState")
  private String currentState = null;

  @SerializedName("status")
  private String status = null;

  @SerializedName("statusMessage")
  private String statusMessage = null;

  @SerializedName("operatingSystem")
  private String operatingSystem = null;

  @SerializedName("platform")
  private String platform = null;

  @SerializedName("version")
  private String version = null;

  @SerializedName("lastUpdate")
  private String lastUpdate = null;

  @SerializedName("communicationVersion")
  private String communicationVersion = null;

  @SerializedName("tag")
  private String tag = null;

  /**
   * Unlike the other fields, this is a nested object, which Gson builds as a UiProps instance
   * rather than a string.
   */
  @SerializedName("uiProps")
  private UiProps uiProps = null;

  @SerializedName("sslState")
  private String sslState = null;

  @SerializedName("hostGroups")
  private String hostGroups = null;

  @SerializedName("type")
  private String type = null;

  @SerializedName("associatedAgents")
  private String associatedAgents = null;

  @SerializedName("uniqueID")
  private String uniqueID = null;

  /**
   * Boxed Boolean, so it has three states: true, false, and null when the key was absent.
   */
  @SerializedName("multipleServerEnabled")
  private Boolean multipleServerEnabled = null;

  /**
   * Held as a String despite carrying a count. Arithmetic needs parsing by the caller, and
   * Integer.parseInt throws NumberFormatException on null or non-numeric text.
   */
  @SerializedName("multipleServerConnectionsNumber")
  private String multipleServerConnectionsNumber = null;

  /**
   * Stays null until plugins, setPlugins or addPluginsItem gives it a list. A null list and an
   * empty list count as different values in equals.
   */
  @SerializedName("plugins")
  private List<PluginData> plugins = null;

  /**
   * Chainable form of setName: it assigns the value and returns this, so new
   * AgentData().name("a").host("h") builds an object in one expression. Every other fluent method
   * in this class follows the same pattern.
   */
  public AgentData name(String name) {
    this.name = name;
    return this;
  }

   /**
   * The Agent name
   * @return name
  **/
  @ApiModelProperty("The Agent name")
  public String getName() {
    return name;
  }

  /**
   * JavaBean-style counterpart of name(...) with the same effect. It returns nothing, so it cannot
   * be chained.
   */
  public void setName(String name) {
    this.name = name;
  }

  public AgentData host(String host) {
    this.host = host;
    return this;
  }

   /**
   * The Agent host
   * @return host
  **/
  @ApiModelProperty("The Agent host")
  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public AgentData nodeID(String nodeID) {
    this.nodeID = nodeID;
    return this;
  }

   /**
   * The Agent nodeID
   * @return nodeID
  **/
  @ApiModelProperty("The Agent nodeID")
  public String getNodeID() {
    return nodeID;
  }

  public void setNodeID(String nodeID) {
    this.nodeID = nodeID;
  }

  public AgentData ctm(String ctm) {
    this.ctm = ctm;
    return this;
  }

   /**
   * The Control-M name
   * @return ctm
  **/
  @ApiModelProperty("The Control-M name")
  public String getCtm() {
    return ctm;
  }

  public void setCtm(String ctm) {
    this.ctm = ctm;
  }

  public AgentData ctmHost(String ctmHost) {
    this.ctmHost = ctmHost;
    return this;
  }

   /**
   * The Control-M Host
   * @return ctmHost
  **/
  @ApiModelProperty("The Control-M Host")
  public String getCtmHost() {
    return ctmHost;
  }

  public void setCtmHost(String ctmHost) {
    this.ctmHost = ctmHost;
  }

  public AgentData ctmCurrentState(String ctmCurrentState) {
    this.ctmCurrentState = ctmCurrentState;
    return this;
  }

   /**
   * The Control-M Host State
   * @return ctmCurrentState
  **/
  @ApiModelProperty("The Control-M Host State")
  public String getCtmCurrentState() {
    return ctmCurrentState;
  }

  public void setCtmCurrentState(String ctmCurrentState) {
    this.ctmCurrentState = ctmCurrentState;
  }

  /**
   * Stored exactly as given. The values listed in the getter's description are not checked, so any
   * string, including null, is accepted.
   */
  public AgentData ctmOwnedBy(String ctmOwnedBy) {
    this.ctmOwnedBy = ctmOwnedBy;
    return this;
  }

   /**
   * The Control-M OwnedBy - [Helix, SelfHosted, OnBoarding, OnPrem]
   * @return ctmOwnedBy
  **/
  @ApiModelProperty("The Control-M OwnedBy - [Helix, SelfHosted, OnBoarding, OnPrem]")
  public String getCtmOwnedBy() {
    return ctmOwnedBy;
  }

  public void setCtmOwnedBy(String ctmOwnedBy) {
    this.ctmOwnedBy = ctmOwnedBy;
  }

  public AgentData currentState(String currentState) {
    this.currentState = currentState;
    return this;
  }

   /**
   * The Agent current state
   * @return currentState
  **/
  @ApiModelProperty("The Agent current state")
  public String getCurrentState() {
    return currentState;
  }

  public void setCurrentState(String currentState) {
    this.currentState = currentState;
  }

  public AgentData status(String status) {
    this.status = status;
    return this;
  }

   /**
   * The Agent status
   * @return status
  **/
  @ApiModelProperty("The Agent status")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public AgentData statusMessage(String statusMessage) {
    this.statusMessage = statusMessage;
    return this;
  }

   /**
   * The Agent status message
   * @return statusMessage
  **/
  @ApiModelProperty("The Agent status message")
  public String getStatusMessage() {
    return statusMessage;
  }

  public void setStatusMessage(String statusMessage) {
    this.statusMessage = statusMessage;
  }

  public AgentData operatingSystem(String operatingSystem) {
    this.operatingSystem = operatingSystem;
    return this;
  }

   /**
   * The Agent operating System
   * @return operatingSystem
  **/
  @ApiModelProperty("The Agent operating System")
  public String getOperatingSystem() {
    return operatingSystem;
  }

  public void setOperatingSystem(String operatingSystem) {
    this.operatingSystem = operatingSystem;
  }

  public AgentData platform(String platform) {
    this.platform = platform;
    return this;
  }

   /**
   * The Agent platform
   * @return platform
  **/
  @ApiModelProperty("The Agent platform")
  public String getPlatform() {
    return platform;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public AgentData version(String version) {
    this.version = version;
    return this;
  }

   /**
   * The Agent version
   * @return version
  **/
  @ApiModelProperty("The Agent version")
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  /**
   * The timestamp is kept as an opaque string. No date parsing happens here, so any format check
   * or comparison is up to the caller.
   */
  public AgentData lastUpdate(String lastUpdate) {
    this.lastUpdate = lastUpdate;
    return this;
  }

   /**
   * The Agent last update
   * @return lastUpdate
  **/
  @ApiModelProperty("The Agent last update")
  public String getLastUpdate() {
    return lastUpdate;
  }

  public void setLastUpdate(String lastUpdate) {
    this.lastUpdate = lastUpdate;
  }

  public AgentData communicationVersion(String communicationVersion) {
    this.communicationVersion = communicationVersion;
    return this;
  }

   /**
   * The Agent communication version
   * @return communicationVersion
  **/
  @ApiModelProperty("The Agent communication version")
  public String getCommunicationVersion() {
    return communicationVersion;
  }

  public void setCommunicationVersion(String communicationVersion) {
    this.communicationVersion = communicationVersion;
  }

  public AgentData tag(String tag) {
    this.tag = tag;
    return this;
  }

   /**
   * The Agent tag
   * @return tag
  **/
  @ApiModelProperty("The Agent tag")
  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public AgentData uiProps(UiProps uiProps) {
    this.uiProps = uiProps;
    return this;
  }

   /**
   * Get uiProps
   * @return uiProps
  **/
  @ApiModelProperty("")
  public UiProps getUiProps() {
    return uiProps;
  }

  public void setUiProps(UiProps uiProps) {
    this.uiProps = uiProps;
  }

  public AgentData sslState(String sslState) {
    this.sslState = sslState;
    return this;
  }

   /**
   * The Agent ssl state
   * @return sslState
  **/
  @ApiModelProperty("The Agent ssl state")
  public String getSslState() {
    return sslState;
  }

  public void setSslState(String sslState) {
    this.sslState = sslState;
  }

  /**
   * AgentDetails holds host groups as a List under the key "hostgroups". This class keeps them as
   * one String under "hostGroups", so the same JSON does not fill both models alike.
   */
  public AgentData hostGroups(String hostGroups) {
    this.hostGroups = hostGroups;
    return this;
  }

   /**
   * The Agent host groups
   * @return hostGroups
  **/
  @ApiModelProperty("The Agent host groups")
  public String getHostGroups() {
    return hostGroups;
  }

  public void setHostGroups(String hostGroups) {
    this.hostGroups = hostGroups;
  }

  /**
   * Plain string with no enforced values. Changing it does not clear or check associatedAgents.
   */
  public AgentData type(String type) {
    this.type = type;
    return this;
  }

   /**
   * type of the host Agent or AgentLess Host
   * @return type
  **/
  @ApiModelProperty("type of the host Agent or AgentLess Host")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * Kept as one joined string, so splitting it into names is left to the caller. Nothing here
   * trims spaces or removes duplicates.
   */
  public AgentData associatedAgents(String associatedAgents) {
    this.associatedAgents = associatedAgents;
    return this;
  }

   /**
   * list of the associated agents seperated by comma
   * @return associatedAgents
  **/
  @ApiModelProperty("list of the associated agents seperated by comma")
  public String getAssociatedAgents() {
    return associatedAgents;
  }

  public void setAssociatedAgents(String associatedAgents) {
    this.associatedAgents = associatedAgents;
  }

  public AgentData uniqueID(String uniqueID) {
    this.uniqueID = uniqueID;
    return this;
  }

   /**
   * The Agent unique ID
   * @return uniqueID
  **/
  @ApiModelProperty("The Agent unique ID")
  public String getUniqueID() {
    return uniqueID;
  }

  public void setUniqueID(String uniqueID) {
    this.uniqueID = uniqueID;
  }

  public AgentData multipleServerEnabled(Boolean multipleServerEnabled) {
    this.multipleServerEnabled = multipleServerEnabled;
    return this;
  }

   /**
   * The Agent multiple server enabled indication
   * @return multipleServerEnabled
  **/
  @ApiModelProperty("The Agent multiple server enabled indication")
  public Boolean isMultipleServerEnabled() {
    // Returns the boxed value, which is null when unset. Using it directly in an if or with !
    // unboxes it and throws NullPointerException, so Boolean.TRUE.equals(...) is the null-tolerant
    // test.
    return multipleServerEnabled;
  }

  public void setMultipleServerEnabled(Boolean multipleServerEnabled) {
    this.multipleServerEnabled = multipleServerEnabled;
  }

  public AgentData multipleServerConnectionsNumber(String multipleServerConnectionsNumber) {
    this.multipleServerConnectionsNumber = multipleServerConnectionsNumber;
    return this;
  }

   /**
   * The Agent multiple server number of connections
   * @return multipleServerConnectionsNumber
  **/
  @ApiModelProperty("The Agent multiple server number of connections")
  public String getMultipleServerConnectionsNumber() {
    return multipleServerConnectionsNumber;
  }

  public void setMultipleServerConnectionsNumber(String multipleServerConnectionsNumber) {
    this.multipleServerConnectionsNumber = multipleServerConnectionsNumber;
  }

  /**
   * Stores the caller's list reference without copying. Later changes to that list, and later
   * addPluginsItem calls, are seen through both references.
   */
  public AgentData plugins(List<PluginData> plugins) {
    this.plugins = plugins;
    return this;
  }

  /**
   * Appends one plugin, first creating an ArrayList if no list is held yet. If a list was supplied
   * through plugins or setPlugins, the item goes into that same list, which must then support add.
   */
  public AgentData addPluginsItem(PluginData pluginsItem) {
    if (this.plugins == null) {
      this.plugins = new ArrayList<PluginData>();
    }
    // No check for duplicates or null items is made, so each call adds one more element.
    this.plugins.add(pluginsItem);
    return this;
  }

   /**
   * Get plugins
   * @return plugins
  **/
  @ApiModelProperty("")
  public List<PluginData> getPlugins() {
    // Returns the held list itself, not a copy. Modifying the result changes this object, its
    // equality and its hash.
    return plugins;
  }

  public void setPlugins(List<PluginData> plugins) {
    this.plugins = plugins;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // Same reference means equal, with no field comparison needed.
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so a subclass instance never equals an AgentData,
    // which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AgentData agentData = (AgentData) o;
    // Compares every field with Objects.equals, which treats two nulls as equal. For plugins this
    // relies on List.equals, so element order matters: a list holding A then B differs from one
    // holding B then A. A null list against an empty ArrayList also gives false.
    return Objects.equals(this.name, agentData.name) &&
        Objects.equals(this.host, agentData.host) &&
        Objects.equals(this.nodeID, agentData.nodeID) &&
        Objects.equals(this.ctm, agentData.ctm) &&
        Objects.equals(this.ctmHost, agentData.ctmHost) &&
        Objects.equals(this.ctmCurrentState, agentData.ctmCurrentState) &&
        Objects.equals(this.ctmOwnedBy, agentData.ctmOwnedBy) &&
        Objects.equals(this.currentState, agentData.currentState) &&
        Objects.equals(this.status, agentData.status) &&
        Objects.equals(this.statusMessage, agentData.statusMessage) &&
        Objects.equals(this.operatingSystem, agentData.operatingSystem) &&
        Objects.equals(this.platform, agentData.platform) &&
        Objects.equals(this.version, agentData.version) &&
        Objects.equals(this.lastUpdate, agentData.lastUpdate) &&
        Objects.equals(this.communicationVersion, agentData.communicationVersion) &&
        Objects.equals(this.tag, agentData.tag) &&
        Objects.equals(this.uiProps, agentData.uiProps) &&
        Objects.equals(this.sslState, agentData.sslState) &&
        Objects.equals(this.hostGroups, agentData.hostGroups) &&
        Objects.equals(this.type, agentData.type) &&
        Objects.equals(this.associatedAgents, agentData.associatedAgents) &&
        Objects.equals(this.uniqueID, agentData.uniqueID) &&
        Objects.equals(this.multipleServerEnabled, agentData.multipleServerEnabled) &&
        Objects.equals(this.multipleServerConnectionsNumber, agentData.multipleServerConnectionsNumber) &&
        Objects.equals(this.plugins, agentData.plugins);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal objects hash alike. The fields are
    // mutable, so changing one after the object is stored in a HashSet, or used as a HashMap key,
    // leaves it in the wrong bucket.
    return Objects.hash(name, host, nodeID, ctm, ctmHost, ctmCurrentState, ctmOwnedBy, currentState, status, statusMessage, operatingSystem, platform, version, lastUpdate, communicationVersion, tag, uiProps, sslState, hostGroups, type, associatedAgents, uniqueID, multipleServerEnabled, multipleServerConnectionsNumber, plugins);
  }


  @Override
  public String toString() {
    // Builds a multi-line dump with one "    field: value" line per field, wrapped in "class
    // AgentData {" and "}". This is a readable listing, not the JSON form.
    StringBuilder sb = new StringBuilder();
    sb.append("class AgentData {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    host: ").append(toIndentedString(host)).append("\n");
    sb.append("    nodeID: ").append(toIndentedString(nodeID)).append("\n");
    sb.append("    ctm: ").append(toIndentedString(ctm)).append("\n");
    sb.append("    ctmHost: ").append(toIndentedString(ctmHost)).append("\n");
    sb.append("    ctmCurrentState: ").append(toIndentedString(ctmCurrentState)).append("\n");
    sb.append("    ctmOwnedBy: ").append(toIndentedString(ctmOwnedBy)).append("\n");
    sb.append("    currentState: ").append(toIndentedString(currentState)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    statusMessage: ").append(toIndentedString(statusMessage)).append("\n");
    sb.append("    operatingSystem: ").append(toIndentedString(operatingSystem)).append("\n");
    sb.append("    platform: ").append(toIndentedString(platform)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    lastUpdate: ").append(toIndentedString(lastUpdate)).append("\n");
    sb.append("    communicationVersion: ").append(toIndentedString(communicationVersion)).append("\n");
    sb.append("    tag: ").append(toIndentedString(tag)).append("\n");
    // The nested object goes through toIndentedString, so any line breaks in its own text get
    // extra indent and stay visually under this field.
    sb.append("    uiProps: ").append(toIndentedString(uiProps)).append("\n");
    sb.append("    sslState: ").append(toIndentedString(sslState)).append("\n");
    sb.append("    hostGroups: ").append(toIndentedString(hostGroups)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    associatedAgents: ").append(toIndentedString(associatedAgents)).append("\n");
    sb.append("    uniqueID: ").append(toIndentedString(uniqueID)).append("\n");
    sb.append("    multipleServerEnabled: ").append(toIndentedString(multipleServerEnabled)).append("\n");
    sb.append("    multipleServerConnectionsNumber: ").append(toIndentedString(multipleServerConnectionsNumber)).append("\n");
    // The list prints through its own toString, with its elements inside brackets, and any line
    // breaks in them are indented too.
    sb.append("    plugins: ").append(toIndentedString(plugins)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Null-safe conversion used by toString: null becomes the text "null". Otherwise every newline
   * is followed by four spaces, so "a\nb" turns into "a\n    b", lining a multi-line value up
   * under its field name.
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
