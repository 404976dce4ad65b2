/*
 * Carries two optional strings, associatedAgent and physicalHost, that Gson reads and writes under
 * JSON keys of the same names. Either field may stay null. The fluent methods and the setters
 * assign the same fields, and equals, hashCode and toString each cover both fields in the same
 * order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class AuthorizeSSHData {
  
  @SerializedName("associatedAgent")
  private String associatedAgent = null;
  @SerializedName("physicalHost")
  private String physicalHost = null;

  /**
   * Returns this, so physicalHost(...) can be chained on the same object; no check is made, so
   * null or empty strings are stored as given.
   */
  public AuthorizeSSHData associatedAgent(String associatedAgent) {
    this.associatedAgent = associatedAgent;
    return this;
  }

   /**
   * Optionally case insensitive agent name of host or alias of the Agent.
   * @return associatedAgent
  **/
  @ApiModelProperty(value = "Optionally case insensitive agent name of host or alias of the Agent.")
  public String getAssociatedAgent() {
    return associatedAgent;
  }
  public void setAssociatedAgent(String associatedAgent) {
    this.associatedAgent = associatedAgent;
  }

  public AuthorizeSSHData physicalHost(String physicalHost) {
    this.physicalHost = physicalHost;
    return this;
  }

   /**
   * Optionally case insensitive logical name.
   * @return physicalHost
  **/
  @ApiModelProperty(value = "Optionally case insensitive logical name.")
  public String getPhysicalHost() {
    return physicalHost;
  }
  public void setPhysicalHost(String physicalHost) {
    this.physicalHost = physicalHost;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // A null argument, or one of another class (subclasses included), is never equal. Two objects
    // with both fields null are equal, because Objects.equals treats two nulls as a match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AuthorizeSSHData authorizeSSHData = (AuthorizeSSHData) o;
    return Objects.equals(this.associatedAgent, authorizeSSHData.associatedAgent) &&
        Objects.equals(this.physicalHost, authorizeSSHData.physicalHost);
  }

  @Override
  public int hashCode() {
    return Objects.hash(associatedAgent, physicalHost);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AuthorizeSSHData {\n");
    
    // toIndentedString prints an unset field as the text null, so an empty object prints its
    // header, two lines ending in null, and a closing brace.
    sb.append("    associatedAgent: ").append(toIndentedString(associatedAgent)).append("\n");
    sb.append("    physicalHost: ").append(toIndentedString(physicalHost)).append("\n");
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
