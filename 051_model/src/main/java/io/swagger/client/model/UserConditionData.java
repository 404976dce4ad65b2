/*
 * Holds an operator string and a list of user names, mapped to the JSON keys "operator" and
 * "users". Nothing here links the operator to the list, and the operator is kept as free text. The
 * users list starts null and is created as an ArrayList by the first addUsersItem call, or it is
 * replaced whole by users or setUsers. equals, hashCode and toString read both fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * User rule condition. HIDDEN
 */
@ApiModel(description = "User rule condition. HIDDEN")
public class UserConditionData {
  @SerializedName("operator")
  private String operator = null;

  @SerializedName("users")
  private List<String> users = null;

  public UserConditionData operator(String operator) {
    this.operator = operator;
    return this;
  }

   /**
   * Get operator
   * @return operator
  **/
  @ApiModelProperty(value = "")
  public String getOperator() {
    return operator;
  }

  public void setOperator(String operator) {
    this.operator = operator;
  }

  public UserConditionData users(List<String> users) {
    this.users = users;
    return this;
  }

  public UserConditionData addUsersItem(String usersItem) {
    // Creating the list lazily lets addUsersItem be the first call on a new instance; once
    // users(...) has set a list, new items go into that list instead.
    if (this.users == null) {
      this.users = new ArrayList<String>();
    }
    this.users.add(usersItem);
    return this;
  }

   /**
   * Get users
   * @return users
  **/
  @ApiModelProperty(value = "")
  public List<String> getUsers() {
    return users;
  }

  public void setUsers(List<String> users) {
    this.users = users;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserConditionData userConditionData = (UserConditionData) o;
    // List order matters here: ["a","b"] and ["b","a"] are unequal.
    return Objects.equals(this.operator, userConditionData.operator) &&
        Objects.equals(this.users, userConditionData.users);
  }

  @Override
  public int hashCode() {
    return Objects.hash(operator, users);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserConditionData {\n");
    
    sb.append("    operator: ").append(toIndentedString(operator)).append("\n");
    // The list prints through its own toString, for example [a, b].
    sb.append("    users: ").append(toIndentedString(users)).append("\n");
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
