/*
 * Carries the LDAP connection and user-lookup settings for the File Transfer Server as seven
 * nullable fields, six strings and one Integer, each bound to a fixed JSON key. Values are set
 * either through fluent methods that return this or through void setters, and are read back
 * through getters. No method checks or combines the values. equals, hashCode and toString all list
 * the same seven fields, so the three must be kept in step when a field is added.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * File Transfer Server LDAP authentication parameters
 */
@ApiModel(description = "File Transfer Server LDAP authentication parameters")

public class FtsLdapAuthenticationDetails {
  /**
   * Null until set. The JSON key comes from the annotation, so renaming the field leaves the wire
   * name unchanged.
   */
  @SerializedName("searchUserName")
  private String searchUserName = null;

  @SerializedName("searchUserPassword")
  private String searchUserPassword = null;

  @SerializedName("serverUrl")
  private String serverUrl = null;

  @SerializedName("baseDn")
  private String baseDn = null;

  @SerializedName("usernameAttributeName")
  private String usernameAttributeName = null;

  @SerializedName("dnAttributeName")
  private String dnAttributeName = null;

  /**
   * The only non-string field. It stays null when not given, and this class applies no default
   * timeout of its own.
   */
  @SerializedName("connectionTimeout")
  private Integer connectionTimeout = null;

  /**
   * Stores the value and returns this instance, so several settings can be given in one chained
   * expression.
   */
  public FtsLdapAuthenticationDetails searchUserName(String searchUserName) {
    this.searchUserName = searchUserName;
    return this;
  }

   /**
   * Name of the user that runs the search action for users that log on
   * @return searchUserName
  **/
  @ApiModelProperty("Name of the user that runs the search action for users that log on")
  public String getSearchUserName() {
    return searchUserName;
  }

  /**
   * Accepts null, which puts the field back to unset.
   */
  public void setSearchUserName(String searchUserName) {
    this.searchUserName = searchUserName;
  }

  public FtsLdapAuthenticationDetails searchUserPassword(String searchUserPassword) {
    this.searchUserPassword = searchUserPassword;
    return this;
  }

   /**
   * Password of the user that runs the search action for users that log on
   * @return searchUserPassword
  **/
  @ApiModelProperty("Password of the user that runs the search action for users that log on")
  public String getSearchUserPassword() {
    return searchUserPassword;
  }

  public void setSearchUserPassword(String searchUserPassword) {
    this.searchUserPassword = searchUserPassword;
  }

  public FtsLdapAuthenticationDetails serverUrl(String serverUrl) {
    this.serverUrl = serverUrl;
    return this;
  }

   /**
   * URL of the LDAP Directory server
   * @return serverUrl
  **/
  @ApiModelProperty("URL of the LDAP Directory server")
  public String getServerUrl() {
    return serverUrl;
  }

  public void setServerUrl(String serverUrl) {
    this.serverUrl = serverUrl;
  }

  public FtsLdapAuthenticationDetails baseDn(String baseDn) {
    this.baseDn = baseDn;
    return this;
  }

   /**
   * Base DN (the point from where the server will search for users)
   * @return baseDn
  **/
  @ApiModelProperty("Base DN (the point from where the server will search for users)")
  public String getBaseDn() {
    return baseDn;
  }

  public void setBaseDn(String baseDn) {
    this.baseDn = baseDn;
  }

  public FtsLdapAuthenticationDetails usernameAttributeName(String usernameAttributeName) {
    this.usernameAttributeName = usernameAttributeName;
    return this;
  }

   /**
   * Name of the LDAP attribute containing the username
   * @return usernameAttributeName
  **/
  @ApiModelProperty("Name of the LDAP attribute containing the username")
  public String getUsernameAttributeName() {
    return usernameAttributeName;
  }

  public void setUsernameAttributeName(String usernameAttributeName) {
    this.usernameAttributeName = usernameAttributeName;
  }

  public FtsLdapAuthenticationDetails dnAttributeName(String dnAttributeName) {
    this.dnAttributeName = dnAttributeName;
    return this;
  }

   /**
   * Name of the LDAP attribute containing the distinguished name
   * @return dnAttributeName
  **/
  @ApiModelProperty("Name of the LDAP attribute containing the distinguished name")
  public String getDnAttributeName() {
    return dnAttributeName;
  }

  public void setDnAttributeName(String dnAttributeName) {
    this.dnAttributeName = dnAttributeName;
  }

  public FtsLdapAuthenticationDetails connectionTimeout(Integer connectionTimeout) {
    this.connectionTimeout = connectionTimeout;
    return this;
  }

   /**
   * LDAP server connection timeout in milliseconds
   * @return connectionTimeout
  **/
  @ApiModelProperty("LDAP server connection timeout in milliseconds")
  public Integer getConnectionTimeout() {
    // Returns null when no timeout was set. Unboxing the result into an int without a check throws
    // NullPointerException.
    return connectionTimeout;
  }

  public void setConnectionTimeout(Integer connectionTimeout) {
    this.connectionTimeout = connectionTimeout;
  }


  /**
   * Equal only when the runtime classes match and all seven fields match pairwise under
   * Objects.equals. Two null fields count as equal, so two freshly built objects are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Checking for null first is what lets equals(null) return false instead of throwing. The
    // getClass test also excludes subclasses.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FtsLdapAuthenticationDetails ftsLdapAuthenticationDetails = (FtsLdapAuthenticationDetails) o;
    return Objects.equals(this.searchUserName, ftsLdapAuthenticationDetails.searchUserName) &&
        Objects.equals(this.searchUserPassword, ftsLdapAuthenticationDetails.searchUserPassword) &&
        Objects.equals(this.serverUrl, ftsLdapAuthenticationDetails.serverUrl) &&
        Objects.equals(this.baseDn, ftsLdapAuthenticationDetails.baseDn) &&
        Objects.equals(this.usernameAttributeName, ftsLdapAuthenticationDetails.usernameAttributeName) &&
        Objects.equals(this.dnAttributeName, ftsLdapAuthenticationDetails.dnAttributeName) &&
        Objects.equals(this.connectionTimeout, ftsLdapAuthenticationDetails.connectionTimeout);
  }

  /**
   * Built from the same seven fields as equals, so equal objects hash alike. The hash changes
   * whenever a field is changed, so do not mutate an object while it sits in a hash-based
   * collection.
   */
  @Override
  public int hashCode() {
    return Objects.hash(searchUserName, searchUserPassword, serverUrl, baseDn, usernameAttributeName, dnAttributeName, connectionTimeout);
  }


  /**
   * Produces a header line, one indented "name: value" line per field in declaration order, and a
   * closing brace. Unset fields print as null.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FtsLdapAuthenticationDetails {\n");
    
    sb.append("    searchUserName: ").append(toIndentedString(searchUserName)).append("\n");
    sb.append("    searchUserPassword: ").append(toIndentedString(searchUserPassword)).append("\n");
    sb.append("    serverUrl: ").append(toIndentedString(serverUrl)).append("\n");
    sb.append("    baseDn: ").append(toIndentedString(baseDn)).append("\n");
    sb.append("    usernameAttributeName: ").append(toIndentedString(usernameAttributeName)).append("\n");
    sb.append("    dnAttributeName: ").append(toIndentedString(dnAttributeName)).append("\n");
    sb.append("    connectionTimeout: ").append(toIndentedString(connectionTimeout)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Lets unset fields print as null instead of failing on o.toString().
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces, so a multi-line value stays nested under
    // its label.
    return o.toString().replace("\n", "\n    ");
  }

}
