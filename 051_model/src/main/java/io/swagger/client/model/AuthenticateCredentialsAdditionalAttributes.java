/*
 * Holds one name/value pair of strings that Gson maps to and from the JSON keys attrname and
 * attrvalue through @SerializedName. Values go in through the chained methods, which return the
 * same instance, or through the plain setters. equals, hashCode and toString each read both
 * fields, so they stay consistent with one another.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class AuthenticateCredentialsAdditionalAttributes {
  
  @SerializedName("attrname")
  private String attrname = null;
  @SerializedName("attrvalue")
  private String attrvalue = null;

  /**
   * Returns this same object, so calls can be chained, as in new
   * AuthenticateCredentialsAdditionalAttributes().attrname("a").attrvalue("b").
   */
  public AuthenticateCredentialsAdditionalAttributes attrname(String attrname) {
    this.attrname = attrname;
    return this;
  }

   /**
   * Get attrname
   * @return attrname
  **/
  @ApiModelProperty(value = "")
  public String getAttrname() {
    return attrname;
  }
  public void setAttrname(String attrname) {
    this.attrname = attrname;
  }

  public AuthenticateCredentialsAdditionalAttributes attrvalue(String attrvalue) {
    this.attrvalue = attrvalue;
    return this;
  }

   /**
   * Get attrvalue
   * @return attrvalue
  **/
  @ApiModelProperty(value = "")
  public String getAttrvalue() {
    return attrvalue;
  }
  public void setAttrvalue(String attrvalue) {
    this.attrvalue = attrvalue;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() instead of using instanceof makes a subclass instance unequal to an
    // instance of this class, even with the same two fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AuthenticateCredentialsAdditionalAttributes authenticateCredentialsAdditionalAttributes = (AuthenticateCredentialsAdditionalAttributes) o;
    return Objects.equals(this.attrname, authenticateCredentialsAdditionalAttributes.attrname) &&
        Objects.equals(this.attrvalue, authenticateCredentialsAdditionalAttributes.attrvalue);
  }

  @Override
  public int hashCode() {
    // Objects.hash counts a null field as 0, so an object with both fields unset hashes to 31 *
    // (31 * 1 + 0) + 0 = 961.
    return Objects.hash(attrname, attrvalue);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AuthenticateCredentialsAdditionalAttributes {\n");
    
    sb.append("    attrname: ").append(toIndentedString(attrname)).append("\n");
    sb.append("    attrvalue: ").append(toIndentedString(attrvalue)).append("\n");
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
