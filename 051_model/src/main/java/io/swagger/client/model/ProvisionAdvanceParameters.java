/*
 * Holds a flat set of optional agent-provisioning settings that Gson maps to and from JSON by the
 * keys in the @SerializedName annotations, so renaming a Java field leaves the wire format alone
 * but changing an annotation string changes it. Each property has a fluent method that assigns the
 * value and returns this for chaining, plus a plain getter and setter; none of them checks or
 * copies anything. equals, hashCode and toString all read the same six fields, so a new field has
 * to be added to all three to keep them consistent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ProvisionAdvanceParameters {
  /**
   * Every field starts as null, which here means "not given"; with a default Gson instance such
   * fields are left out of the serialized JSON.
   */
  @SerializedName("javaHome")
  private String javaHome = null;

  /**
   * Kept as a free-form String, so nothing limits it to the three values listed in the getter's
   * description; spelling and capital letters pass through unchanged.
   */
  @SerializedName("connectionInitiator")
  private String connectionInitiator = null;

  @SerializedName("tag")
  private String tag = null;

  @SerializedName("serverHostName")
  private String serverHostName = null;

  /**
   * Boxed Integer rather than int so that unset (null) stays distinct from 0; assigning the
   * getter's result to an int variable throws a NullPointerException when the port was never set.
   */
  @SerializedName("serverPort")
  private Integer serverPort = null;

  @SerializedName("secondaryServerHostName")
  private String secondaryServerHostName = null;

  /**
   * Fluent form of setJavaHome: stores the value and returns the same instance, so new
   * ProvisionAdvanceParameters().javaHome(a).serverPort(8080) sets two fields on one object.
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


  /**
   * Two instances are equal only when they have exactly the same runtime class and all six fields
   * match under Objects.equals, where two nulls count as equal; the getClass test means a subclass
   * instance never equals a plain one.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProvisionAdvanceParameters provisionAdvanceParameters = (ProvisionAdvanceParameters) o;
    return Objects.equals(this.javaHome, provisionAdvanceParameters.javaHome) &&
        Objects.equals(this.connectionInitiator, provisionAdvanceParameters.connectionInitiator) &&
        Objects.equals(this.tag, provisionAdvanceParameters.tag) &&
        Objects.equals(this.serverHostName, provisionAdvanceParameters.serverHostName) &&
        Objects.equals(this.serverPort, provisionAdvanceParameters.serverPort) &&
        Objects.equals(this.secondaryServerHostName, provisionAdvanceParameters.secondaryServerHostName);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields in the same order as equals, so equal objects give equal hashes;
    // with every field null the result is 31^6 = 887503681, since each null adds 0 after
    // multiplying by 31.
    return Objects.hash(javaHome, connectionInitiator, tag, serverHostName, serverPort, secondaryServerHostName);
  }


  /**
   * Builds a multi-line debug text with one "name: value" line per field inside "class
   * ProvisionAdvanceParameters { ... }"; unset fields print as the word null.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ProvisionAdvanceParameters {\n");
    
    sb.append("    javaHome: ").append(toIndentedString(javaHome)).append("\n");
    sb.append("    connectionInitiator: ").append(toIndentedString(connectionInitiator)).append("\n");
    sb.append("    tag: ").append(toIndentedString(tag)).append("\n");
    sb.append("    serverHostName: ").append(toIndentedString(serverHostName)).append("\n");
    sb.append("    serverPort: ").append(toIndentedString(serverPort)).append("\n");
    sb.append("    secondaryServerHostName: ").append(toIndentedString(secondaryServerHostName)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null becomes the text "null" here because o.toString() below would throw on it. After that,
    // every newline in the value's text gains four spaces after it, so a nested object's later
    // lines sit one level deeper than the field label while its first line stays beside the label.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
