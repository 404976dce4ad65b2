/*
 * Describes a server by its name, an ownedBy string and a Boolean vault-support flag, each bound
 * by Gson to its @SerializedName key. Fields are set through chaining methods or void setters, and
 * equals, hashCode and toString all use the same three fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class RunAsAvailableServer {
  @SerializedName("name")
  private String name = null;

  /**
   * ownedBy is a free string, and the values listed in its property text are not checked here.
   */
  @SerializedName("ownedBy")
  private String ownedBy = null;

  @SerializedName("supportsVault")
  private Boolean supportsVault = null;

  public RunAsAvailableServer name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Control-M/Server Name
   * @return name
  **/
  @ApiModelProperty("Control-M/Server Name")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public RunAsAvailableServer ownedBy(String ownedBy) {
    this.ownedBy = ownedBy;
    return this;
  }

   /**
   * The Control-M OwnedBy - [Helix, SelfHosted, OnBoarding, OnPrem]
   * @return ownedBy
  **/
  @ApiModelProperty("The Control-M OwnedBy - [Helix, SelfHosted, OnBoarding, OnPrem]")
  public String getOwnedBy() {
    return ownedBy;
  }

  public void setOwnedBy(String ownedBy) {
    this.ownedBy = ownedBy;
  }

  public RunAsAvailableServer supportsVault(Boolean supportsVault) {
    this.supportsVault = supportsVault;
    return this;
  }

   /**
   * Whether the server supports Vault integration
   * @return supportsVault
  **/
  @ApiModelProperty("Whether the server supports Vault integration")
  public Boolean isSupportsVault() {
    // Returns the boxed Boolean as stored, so it is null when the flag was never set; unboxing
    // that null into a boolean, as in if (server.isSupportsVault()), throws NullPointerException.
    return supportsVault;
  }

  public void setSupportsVault(Boolean supportsVault) {
    this.supportsVault = supportsVault;
  }


  /**
   * Equal only for exactly the same class with name, ownedBy and supportsVault all matching; a
   * null flag equals only another null flag, not false.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RunAsAvailableServer runAsAvailableServer = (RunAsAvailableServer) o;
    return Objects.equals(this.name, runAsAvailableServer.name) &&
        Objects.equals(this.ownedBy, runAsAvailableServer.ownedBy) &&
        Objects.equals(this.supportsVault, runAsAvailableServer.supportsVault);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, ownedBy, supportsVault);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RunAsAvailableServer {\n");

    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    ownedBy: ").append(toIndentedString(ownedBy)).append("\n");
    sb.append("    supportsVault: ").append(toIndentedString(supportsVault)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null, so an unset flag shows as supportsVault: null.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
