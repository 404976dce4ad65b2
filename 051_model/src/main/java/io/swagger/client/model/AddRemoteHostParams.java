/*
 * Holds the options for adding a remote host, each written and read by Gson under its annotated
 * key. The options are its name, SSH port, encryption and compression settings, authorization
 * flag, agent names, tag, WMI sysout directory, connection type and an agent conversion flag.
 * Values are set by chained calls returning this object or by void setters writing the same
 * fields, and the getters return the stored references. Only authorize starts with a value; every
 * other field stays null until set. equals, hashCode and toString each walk all ten fields, so
 * adding a field means updating all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AddRemoteHostParams {
  @SerializedName("remotehost")
  private String remotehost = null;

  @SerializedName("port")
  private Integer port = null;

  @SerializedName("encryptAlgorithm")
  private String encryptAlgorithm = null;

  @SerializedName("compression")
  private Boolean compression = null;

  /**
   * Starts false rather than null, so a new object, or one read from JSON without this key,
   * reports false. The setter can still store null.
   */
  @SerializedName("authorize")
  private Boolean authorize = false;

  @SerializedName("agents")
  private List<String> agents = null;

  @SerializedName("tag")
  private String tag = null;

  /**
   * The annotation fixes the JSON key at wMISysoutDirectory, so renaming this Java field would not
   * change what is sent or read.
   */
  @SerializedName("wMISysoutDirectory")
  private String wMISysoutDirectory = null;

  @SerializedName("connectionType")
  private String connectionType = null;

  @SerializedName("convertExistingAgent")
  private Boolean convertExistingAgent = null;

  public AddRemoteHostParams remotehost(String remotehost) {
    this.remotehost = remotehost;
    return this;
  }

   /**
   * The remote host (name) which will execute the commands. REQUIRED.
   * @return remotehost
  **/
  @ApiModelProperty(value = "The remote host (name) which will execute the commands. REQUIRED.")
  public String getRemotehost() {
    return remotehost;
  }

  public void setRemotehost(String remotehost) {
    this.remotehost = remotehost;
  }

  /**
   * Port is a boxed Integer with no range check, so null, zero or values above 65535 are all
   * stored as given.
   */
  public AddRemoteHostParams port(Integer port) {
    this.port = port;
    return this;
  }

   /**
   * The remote host SSH port.
   * @return port
  **/
  @ApiModelProperty(value = "The remote host SSH port.")
  public Integer getPort() {
    return port;
  }

  public void setPort(Integer port) {
    this.port = port;
  }

  public AddRemoteHostParams encryptAlgorithm(String encryptAlgorithm) {
    this.encryptAlgorithm = encryptAlgorithm;
    return this;
  }

   /**
   * The SSH encrypt algorithm to be used. HIDDEN.
   * @return encryptAlgorithm
  **/
  @ApiModelProperty(value = "The SSH encrypt algorithm to be used. HIDDEN.")
  public String getEncryptAlgorithm() {
    return encryptAlgorithm;
  }

  public void setEncryptAlgorithm(String encryptAlgorithm) {
    this.encryptAlgorithm = encryptAlgorithm;
  }

  public AddRemoteHostParams compression(Boolean compression) {
    this.compression = compression;
    return this;
  }

   /**
   * Is compression used. HIDDEN.
   * @return compression
  **/
  @ApiModelProperty(value = "Is compression used. HIDDEN.")
  public Boolean isCompression() {
    // Returns a Boolean. compression and convertExistingAgent can be null, and unboxing either
    // into a boolean throws NullPointerException.
    return compression;
  }

  public void setCompression(Boolean compression) {
    this.compression = compression;
  }

  public AddRemoteHostParams authorize(Boolean authorize) {
    this.authorize = authorize;
    return this;
  }

   /**
   * authorize SSL remote host while creating the remote host. HIDDEN.
   * @return authorize
  **/
  @ApiModelProperty(value = "authorize SSL remote host while creating the remote host. HIDDEN.")
  public Boolean isAuthorize() {
    return authorize;
  }

  public void setAuthorize(Boolean authorize) {
    this.authorize = authorize;
  }

  public AddRemoteHostParams agents(List<String> agents) {
    this.agents = agents;
    return this;
  }

  /**
   * Creates the list on first add. After agents(...) or setAgents stores a caller's list, items go
   * into that same list, so the caller sees them too. If that list is unmodifiable, add throws
   * UnsupportedOperationException.
   */
  public AddRemoteHostParams addAgentsItem(String agentsItem) {
    if (this.agents == null) {
      this.agents = new ArrayList<String>();
    }
    this.agents.add(agentsItem);
    return this;
  }

   /**
   * Agents to execute the commands on. HIDDEN.
   * @return agents
  **/
  @ApiModelProperty(value = "Agents to execute the commands on. HIDDEN.")
  public List<String> getAgents() {
    // Returns the stored list itself, not a copy, so edits made through it change this object and
    // its hashCode.
    return agents;
  }

  public void setAgents(List<String> agents) {
    this.agents = agents;
  }

  public AddRemoteHostParams tag(String tag) {
    this.tag = tag;
    return this;
  }

   /**
   * tag of the remote host.
   * @return tag
  **/
  @ApiModelProperty(value = "tag of the remote host.")
  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public AddRemoteHostParams wMISysoutDirectory(String wMISysoutDirectory) {
    this.wMISysoutDirectory = wMISysoutDirectory;
    return this;
  }

   /**
   * the WMI Sysout Directory.
   * @return wMISysoutDirectory
  **/
  @ApiModelProperty(value = "the WMI Sysout Directory.")
  public String getWMISysoutDirectory() {
    return wMISysoutDirectory;
  }

  public void setWMISysoutDirectory(String wMISysoutDirectory) {
    this.wMISysoutDirectory = wMISysoutDirectory;
  }

  public AddRemoteHostParams connectionType(String connectionType) {
    this.connectionType = connectionType;
    return this;
  }

   /**
   * the connection type.
   * @return connectionType
  **/
  @ApiModelProperty(value = "the connection type.")
  public String getConnectionType() {
    return connectionType;
  }

  public void setConnectionType(String connectionType) {
    this.connectionType = connectionType;
  }

  public AddRemoteHostParams convertExistingAgent(Boolean convertExistingAgent) {
    this.convertExistingAgent = convertExistingAgent;
    return this;
  }

   /**
   * convert existing agent to Agentless host. HIDDEN.
   * @return convertExistingAgent
  **/
  @ApiModelProperty(value = "convert existing agent to Agentless host. HIDDEN.")
  public Boolean isConvertExistingAgent() {
    return convertExistingAgent;
  }

  public void setConvertExistingAgent(Boolean convertExistingAgent) {
    this.convertExistingAgent = convertExistingAgent;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Exact class comparison means a subclass instance is never equal to this type, even with
    // equal fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AddRemoteHostParams addRemoteHostParams = (AddRemoteHostParams) o;
    // Each pair goes through Objects.equals, so null matches null. The agents lists must hold the
    // same names in the same order.
    return Objects.equals(this.remotehost, addRemoteHostParams.remotehost) &&
        Objects.equals(this.port, addRemoteHostParams.port) &&
        Objects.equals(this.encryptAlgorithm, addRemoteHostParams.encryptAlgorithm) &&
        Objects.equals(this.compression, addRemoteHostParams.compression) &&
        Objects.equals(this.authorize, addRemoteHostParams.authorize) &&
        Objects.equals(this.agents, addRemoteHostParams.agents) &&
        Objects.equals(this.tag, addRemoteHostParams.tag) &&
        Objects.equals(this.wMISysoutDirectory, addRemoteHostParams.wMISysoutDirectory) &&
        Objects.equals(this.connectionType, addRemoteHostParams.connectionType) &&
        Objects.equals(this.convertExistingAgent, addRemoteHostParams.convertExistingAgent);
  }

  @Override
  public int hashCode() {
    // Uses the same ten fields as equals, so a change to any of them, including an item added to
    // agents, changes the hash.
    return Objects.hash(remotehost, port, encryptAlgorithm, compression, authorize, agents, tag, wMISysoutDirectory, connectionType, convertExistingAgent);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AddRemoteHostParams {\n");
    
    sb.append("    remotehost: ").append(toIndentedString(remotehost)).append("\n");
    sb.append("    port: ").append(toIndentedString(port)).append("\n");
    sb.append("    encryptAlgorithm: ").append(toIndentedString(encryptAlgorithm)).append("\n");
    sb.append("    compression: ").append(toIndentedString(compression)).append("\n");
    sb.append("    authorize: ").append(toIndentedString(authorize)).append("\n");
    sb.append("    agents: ").append(toIndentedString(agents)).append("\n");
    sb.append("    tag: ").append(toIndentedString(tag)).append("\n");
    sb.append("    wMISysoutDirectory: ").append(toIndentedString(wMISysoutDirectory)).append("\n");
    sb.append("    connectionType: ").append(toIndentedString(connectionType)).append("\n");
    sb.append("    convertExistingAgent: ").append(toIndentedString(convertExistingAgent)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Returns the text null for unset fields and indents later lines of multi-line values by four
   * spaces. For example, a nested value "x\ny" prints as "x\n    y" under its label.
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
