/*
 * Carries a user name and a password as the JSON body of a login, under the keys username and
 * password. Both are plain strings held as given, with no checks on emptiness or format. Callers
 * set them through the chaining methods or the setters before the object is serialized. equals and
 * hashCode include both fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * User name and password for login
 */
@ApiModel(description = "User name and password for login")
public class LoginCredentials {
  @SerializedName("username")
  private String username = null;

  /**
   * Stored as a String, not a char array, and kept until it is replaced.
   */
  @SerializedName("password")
  private String password = null;

  public LoginCredentials username(String username) {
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

  public LoginCredentials password(String password) {
    this.password = password;
    return this;
  }

   /**
   * Get password
   * @return password
  **/
  @ApiModelProperty(value = "")
  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LoginCredentials loginCredentials = (LoginCredentials) o;
    // Credentials match only when both the user name and the password are equal; a null on one
    // side equals only a null on the other.
    return Objects.equals(this.username, loginCredentials.username) &&
        Objects.equals(this.password, loginCredentials.password);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, in the same order, so equal credentials always hash
    // alike.
    return Objects.hash(username, password);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LoginCredentials {\n");
    
    sb.append("    username: ").append(toIndentedString(username)).append("\n");
    sb.append("    password: ").append(toIndentedString(password)).append("\n");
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
