/*
 * Pairs a privilege string with a name string, bound by Gson to the capitalized JSON keys
 * Privilege and Name, and compared by value on both fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Privilege on a named entity
 */
@ApiModel(description = "Privilege on a named entity")
public class PrivilegeName {
  @SerializedName("Privilege")
  private String privilege = null;

  /**
   * The JSON key is Name with a capital N; Gson matching is case-sensitive, so "name" in a payload
   * would not fill this field.
   */
  @SerializedName("Name")
  private String name = null;

  /**
   * Returns this, e.g. new PrivilegeName().privilege("p").name("n").
   */
  public PrivilegeName privilege(String privilege) {
    this.privilege = privilege;
    return this;
  }

   /**
   * Get privilege
   * @return privilege
  **/
  @ApiModelProperty(value = "")
  public String getPrivilege() {
    return privilege;
  }

  public void setPrivilege(String privilege) {
    this.privilege = privilege;
  }

  public PrivilegeName name(String name) {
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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Because of the getClass check, a PrivilegeName never equals a PrivilegeControlm, even with
    // matching privilege text.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PrivilegeName privilegeName = (PrivilegeName) o;
    // Two nulls compare equal, so instances with nothing set are equal.
    return Objects.equals(this.privilege, privilegeName.privilege) &&
        Objects.equals(this.name, privilegeName.name);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal instances share a hash code.
    return Objects.hash(privilege, name);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PrivilegeName {\n");
    
    sb.append("    privilege: ").append(toIndentedString(privilege)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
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
    // "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
