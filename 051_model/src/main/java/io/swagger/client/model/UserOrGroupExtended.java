/*
 * Stores a name together with a type string, under the JSON keys "name" and "type". The type is
 * free text, and nothing here restricts it to particular values. equals, hashCode and toString all
 * use both fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * User or group with its type
 */
@ApiModel(description = "User or group with its type")
public class UserOrGroupExtended {
  @SerializedName("name")
  private String name = null;

  @SerializedName("type")
  private String type = null;

  public UserOrGroupExtended name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Assigns the type and returns this, so name and type can be set in one chained expression in
   * either order.
   */
  public UserOrGroupExtended type(String type) {
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(value = "")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserOrGroupExtended userOrGroupExtended = (UserOrGroupExtended) o;
    // A matching name with a different type, or with a null type on only one side, makes the
    // objects unequal.
    return Objects.equals(this.name, userOrGroupExtended.name) &&
        Objects.equals(this.type, userOrGroupExtended.type);
  }

  @Override
  public int hashCode() {
    // Built from both fields, so equal objects share a hash code.
    return Objects.hash(name, type);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserOrGroupExtended {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Prints "null" for an unset name or type instead of throwing.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
