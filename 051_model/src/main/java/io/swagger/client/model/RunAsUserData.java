/*
 * Holds the user, agent and password strings exchanged as a JSON object, with Gson's
 * @SerializedName tying each field to the key of the same name. Values are set either through the
 * chaining methods, which return this so new RunAsUserData().user(u).agent(a) builds an instance
 * in one expression, or through the void setters. equals, hashCode and toString all read the same
 * three fields, so two instances compare equal exactly when every field matches, nulls included.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Run as user
 */
@ApiModel(description = "Run as user")
public class RunAsUserData {
  @SerializedName("user")
  private String user = null;

  @SerializedName("agent")
  private String agent = null;

  @SerializedName("password")
  private String password = null;

  public RunAsUserData user(String user) {
    this.user = user;
    return this;
  }

   /**
   * Get user
   * @return user
  **/
  @ApiModelProperty(value = "")
  public String getUser() {
    return user;
  }

  public void setUser(String user) {
    this.user = user;
  }

  public RunAsUserData agent(String agent) {
    this.agent = agent;
    return this;
  }

   /**
   * Get agent
   * @return agent
  **/
  @ApiModelProperty(value = "")
  public String getAgent() {
    return agent;
  }

  public void setAgent(String agent) {
    this.agent = agent;
  }

  public RunAsUserData password(String password) {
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
    // The identity check settles the case of comparing an instance with itself before any field is
    // read.
    if (this == o) {
      return true;
    }
    // Using getClass() rather than instanceof means an instance of a subclass is never equal to a
    // RunAsUserData, even with the same field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RunAsUserData runAsUserData = (RunAsUserData) o;
    return Objects.equals(this.user, runAsUserData.user) &&
        Objects.equals(this.agent, runAsUserData.agent) &&
        Objects.equals(this.password, runAsUserData.password);
  }

  @Override
  public int hashCode() {
    // Follows the Arrays.hashCode scheme over the three fields in order; with all of them null the
    // result steps 1, 31, 961, 29791.
    return Objects.hash(user, agent, password);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RunAsUserData {\n");
    
    sb.append("    user: ").append(toIndentedString(user)).append("\n");
    sb.append("    agent: ").append(toIndentedString(agent)).append("\n");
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
