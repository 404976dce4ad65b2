/*
 * Holds what a login returns: the user name, a token and a version string, read from JSON under
 * those keys. The token is kept exactly as received; nothing here checks, parses or expires it,
 * and callers read it through getToken. The chaining methods and setters write the same fields,
 * and equals, hashCode and toString all use all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Result of a login
 */
@ApiModel(description = "Result of a login")
public class LoginResult {
  @SerializedName("username")
  private String username = null;

  @SerializedName("token")
  private String token = null;

  /**
   * A free-form string; no numeric comparison or format check is made on it.
   */
  @SerializedName("version")
  private String version = null;

  public LoginResult username(String username) {
    this.username = username;
    return this;
  }

   /**
   * Get username
   * @return username
  **/
  @ApiModelProperty(value = "")
  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public LoginResult token(String token) {
    this.token = token;
    return this;
  }

   /**
   * Get token
   * @return token
  **/
  @ApiModelProperty(value = "")
  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public LoginResult version(String version) {
    this.version = version;
    return this;
  }

   /**
   * Get version
   * @return version
  **/
  @ApiModelProperty(value = "")
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LoginResult loginResult = (LoginResult) o;
    // Two results are equal only if the user name, token and version all match, so results for the
    // same user with different tokens differ.
    return Objects.equals(this.username, loginResult.username) &&
        Objects.equals(this.token, loginResult.token) &&
        Objects.equals(this.version, loginResult.version);
  }

  @Override
  public int hashCode() {
    // With all three fields null, the result is 29791, which is 31 cubed, since each null adds 0.
    return Objects.hash(username, token, version);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LoginResult {\n");
    
    sb.append("    username: ").append(toIndentedString(username)).append("\n");
    sb.append("    token: ").append(toIndentedString(token)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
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
