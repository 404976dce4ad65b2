/*
 * Collects optional settings for provisioning an agent as ten nullable fields that Gson reads and
 * writes under the JSON keys in the SerializedName annotations. The property descriptions state
 * ranges and dependencies, such as the keystore path and password being required when
 * useCustomerSslCertificates is true, or sslSecurityLevel taking 2, 3 or 4, but the class stores
 * whatever it is given without checking them. Each field has a chaining method that returns this
 * and a void setter, and both write the same field. equals, hashCode and toString cover all ten
 * fields in declaration order, so a new field must be added to all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * ProvisionAdvanceParameters
 */
public class ProvisionAdvanceParameters {
  @SerializedName("javaHome")
  private String javaHome = null;

  /**
   * A plain String: the three capitalized values listed in the description are not checked here,
   * so any text, including a wrongly cased one, is stored and serialized unchanged.
   */
  @SerializedName("connectionInitiator")
  private String connectionInitiator = null;

  @SerializedName("tag")
  private String tag = null;

  @SerializedName("serverHostName")
  private String serverHostName = null;

  /**
   * A boxed Integer, so an absent port stays null instead of becoming 0; code that unboxes it must
   * check for null first.
   */
  @SerializedName("serverPort")
  private Integer serverPort = null;

  @SerializedName("secondaryServerHostName")
  private String secondaryServerHostName = null;

  /**
   * A Boolean wrapper with three states: true, false, or null when the key was not sent.
   */
  @SerializedName("useCustomerSslCertificates")
  private Boolean useCustomerSslCertificates = null;

  @SerializedName("agentKeystorePath")
  private String agentKeystorePath = null;

  @SerializedName("agentKeystorePassword")
  private String agentKeystorePassword = null;

  /**
   * Boxed so that omitting it leaves null; the default of 4 named in the description is not filled
   * in here, and the field stays null until set.
   */
  @SerializedName("sslSecurityLevel")
  private Integer sslSecurityLevel = null;

  /**
   * The chaining methods overwrite their field and return the same instance, as in new
   * ProvisionAdvanceParameters().serverHostName(h).serverPort(p).
   */
  public ProvisionAdvanceParameters javaHome(String javaHome) {
    this.javaHome = javaHome;
    return this;
  }

   /**
   * The JRE that will be used to install and run the agent
   * @return javaHome
  **/
  @ApiModelProperty(value = "The JRE that will be used to install and run the agent")
  public String getJavaHome() {
    return javaHome;
  }

  public void setJavaHome(String javaHome) {
    this.javaHome = javaHome;
  }

  public ProvisionAdvanceParameters connectionInitiator(String connectionInitiator) {
    this.connectionInitiator = connectionInitiator;
    return this;
  }

   /**
   * Which component is allowed to initiate the connection [ServerToAgent | AgentToServer | BothAllowed]. Parameters start with capital letter.  HIDDEN.
   * @return connectionInitiator
  **/
  @ApiModelProperty(value = "Which component is allowed to initiate the connection [ServerToAgent | AgentToServer | BothAllowed]. Parameters start with capital letter.  HIDDEN.")
  public String getConnectionInitiator() {
    return connectionInitiator;
  }

  public void setConnectionInitiator(String connectionInitiator) {
    this.connectionInitiator = connectionInitiator;
  }

  public ProvisionAdvanceParameters tag(String tag) {
    this.tag = tag;
    return this;
  }

   /**
   * Logical name that is used to label specific Control-M/Agents into a group with a specific authorization level.  HIDDEN.
   * @return tag
  **/
  @ApiModelProperty(value = "Logical name that is used to label specific Control-M/Agents into a group with a specific authorization level.  HIDDEN.")
  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public ProvisionAdvanceParameters serverHostName(String serverHostName) {
    this.serverHostName = serverHostName;
    return this;
  }

   /**
   * Control-M/Server name (in case it has an alias or multiple network interfaces).  HIDDEN.
   * @return serverHostName
  **/
  @ApiModelProperty(value = "Control-M/Server name (in case it has an alias or multiple network interfaces).  HIDDEN.")
  public String getServerHostName() {
    return serverHostName;
  }

  public void setServerHostName(String serverHostName) {
    this.serverHostName = serverHostName;
  }

  public ProvisionAdvanceParameters serverPort(Integer serverPort) {
    this.serverPort = serverPort;
    return this;
  }

   /**
   * Control-M/Server port to communicate with the agent.  HIDDEN.
   * @return serverPort
  **/
  @ApiModelProperty(value = "Control-M/Server port to communicate with the agent.  HIDDEN.")
  public Integer getServerPort() {
    return serverPort;
  }

  public void setServerPort(Integer serverPort) {
    this.serverPort = serverPort;
  }

  public ProvisionAdvanceParameters secondaryServerHostName(String secondaryServerHostName) {
    this.secondaryServerHostName = secondaryServerHostName;
    return this;
  }

   /**
   * The secondary Control-M/Server host used in High Availability (HA) configurations.  HIDDEN.
   * @return secondaryServerHostName
  **/
  @ApiModelProperty(value = "The secondary Control-M/Server host used in High Availability (HA) configurations.  HIDDEN.")
  public String getSecondaryServerHostName() {
    return secondaryServerHostName;
  }

  public void setSecondaryServerHostName(String secondaryServerHostName) {
    this.secondaryServerHostName = secondaryServerHostName;
  }

  public ProvisionAdvanceParameters useCustomerSslCertificates(Boolean useCustomerSslCertificates) {
    this.useCustomerSslCertificates = useCustomerSslCertificates;
    return this;
  }

   /**
   * Enable provisioning the agent with customer-managed SSL certificates from an organization PKCS#12 keystore. Agent installer only.  HIDDEN.
   * @return useCustomerSslCertificates
  **/
  @ApiModelProperty(value = "Enable provisioning the agent with customer-managed SSL certificates from an organization PKCS#12 keystore. Agent installer only.  HIDDEN.")
  public Boolean isUseCustomerSslCertificates() {
    // Returns the wrapper, so a test written as if (p.isUseCustomerSslCertificates()) throws
    // NullPointerException while the field is unset.
    return useCustomerSslCertificates;
  }

  public void setUseCustomerSslCertificates(Boolean useCustomerSslCertificates) {
    this.useCustomerSslCertificates = useCustomerSslCertificates;
  }

  /**
   * Stored apart from useCustomerSslCertificates; setting a path does not turn that flag on.
   */
  public ProvisionAdvanceParameters agentKeystorePath(String agentKeystorePath) {
    this.agentKeystorePath = agentKeystorePath;
    return this;
  }

   /**
   * Path to the customer-managed PKCS#12 keystore used for the agent SSL certificates. Required when useCustomerSslCertificates is true.  HIDDEN.
   * @return agentKeystorePath
  **/
  @ApiModelProperty(value = "Path to the customer-managed PKCS#12 keystore used for the agent SSL certificates. Required when useCustomerSslCertificates is true.  HIDDEN.")
  public String getAgentKeystorePath() {
    return agentKeystorePath;
  }

  public void setAgentKeystorePath(String agentKeystorePath) {
    this.agentKeystorePath = agentKeystorePath;
  }

  public ProvisionAdvanceParameters agentKeystorePassword(String agentKeystorePassword) {
    this.agentKeystorePassword = agentKeystorePassword;
    return this;
  }

   /**
   * Password for the customer-managed PKCS#12 keystore. Required when useCustomerSslCertificates is true. Stored encrypted.  HIDDEN.
   * @return agentKeystorePassword
  **/
  @ApiModelProperty(value = "Password for the customer-managed PKCS#12 keystore. Required when useCustomerSslCertificates is true. Stored encrypted.  HIDDEN.")
  public String getAgentKeystorePassword() {
    return agentKeystorePassword;
  }

  public void setAgentKeystorePassword(String agentKeystorePassword) {
    this.agentKeystorePassword = agentKeystorePassword;
  }

  /**
   * Accepts any Integer, including null and values outside 2 to 4.
   */
  public ProvisionAdvanceParameters sslSecurityLevel(Integer sslSecurityLevel) {
    this.sslSecurityLevel = sslSecurityLevel;
    return this;
  }

   /**
   * SSL security level for the agent certificates [2 | 3 | 4]. Defaults to 4 when omitted.  HIDDEN.
   * @return sslSecurityLevel
  **/
  @ApiModelProperty(value = "SSL security level for the agent certificates [2 | 3 | 4]. Defaults to 4 when omitted.  HIDDEN.")
  public Integer getSslSecurityLevel() {
    return sslSecurityLevel;
  }

  public void setSslSecurityLevel(Integer sslSecurityLevel) {
    this.sslSecurityLevel = sslSecurityLevel;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass equality means a subclass instance never compares equal to this class, which keeps
    // equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProvisionAdvanceParameters provisionAdvanceParameters = (ProvisionAdvanceParameters) o;
    // Compares all ten fields with null-safe Objects.equals; two ports with the same number match
    // through Integer.equals even when they are different Integer objects.
    return Objects.equals(this.javaHome, provisionAdvanceParameters.javaHome) &&
        Objects.equals(this.connectionInitiator, provisionAdvanceParameters.connectionInitiator) &&
        Objects.equals(this.tag, provisionAdvanceParameters.tag) &&
        Objects.equals(this.serverHostName, provisionAdvanceParameters.serverHostName) &&
        Objects.equals(this.serverPort, provisionAdvanceParameters.serverPort) &&
        Objects.equals(this.secondaryServerHostName, provisionAdvanceParameters.secondaryServerHostName) &&
        Objects.equals(this.useCustomerSslCertificates, provisionAdvanceParameters.useCustomerSslCertificates) &&
        Objects.equals(this.agentKeystorePath, provisionAdvanceParameters.agentKeystorePath) &&
        Objects.equals(this.agentKeystorePassword, provisionAdvanceParameters.agentKeystorePassword) &&
        Objects.equals(this.sslSecurityLevel, provisionAdvanceParameters.sslSecurityLevel);
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields as equals, so equal objects always share a hash; an object with
    // every field null hashes consistently with any other all-null instance.
    return Objects.hash(javaHome, connectionInitiator, tag, serverHostName, serverPort, secondaryServerHostName, useCustomerSslCertificates, agentKeystorePath, agentKeystorePassword, sslSecurityLevel);
  }


  @Override
  public String toString() {
    // Builds one labeled line for each of the ten fields between braces, in declaration order.
    StringBuilder sb = new StringBuilder();
    sb.append("class ProvisionAdvanceParameters {\n");
    
    sb.append("    javaHome: ").append(toIndentedString(javaHome)).append("\n");
    sb.append("    connectionInitiator: ").append(toIndentedString(connectionInitiator)).append("\n");
    sb.append("    tag: ").append(toIndentedString(tag)).append("\n");
    sb.append("    serverHostName: ").append(toIndentedString(serverHostName)).append("\n");
    sb.append("    serverPort: ").append(toIndentedString(serverPort)).append("\n");
    sb.append("    secondaryServerHostName: ").append(toIndentedString(secondaryServerHostName)).append("\n");
    sb.append("    useCustomerSslCertificates: ").append(toIndentedString(useCustomerSslCertificates)).append("\n");
    sb.append("    agentKeystorePath: ").append(toIndentedString(agentKeystorePath)).append("\n");
    sb.append("    agentKeystorePassword: ").append(toIndentedString(agentKeystorePassword)).append("\n");
    sb.append("    sslSecurityLevel: ").append(toIndentedString(sslSecurityLevel)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Unset fields print as the text null, so a missing value is told apart from an empty string,
    // which prints as nothing after the label.
    if (o == null) {
      return "null";
    }
    // Shifts any embedded line breaks in a value four spaces right to keep the output aligned.
    return o.toString().replace("\n", "\n    ");
  }

}
