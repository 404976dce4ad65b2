/*
 * Holds one attribute name/value pair as two strings, bound to JSON through the keys in its
 * SerializedName annotations. Both fields start null, and the fluent methods assign a field and
 * return the same instance so calls can be chained. equals, hashCode and toString all read both
 * fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * AuthAdditionalAttribute
 */

public class AuthAdditionalAttribute {
  @SerializedName("attrname")
  private String attrname = null;

  @SerializedName("attrvalue")
  private String attrvalue = null;

  /**
   * Chained form of setAttrname, so new AuthAdditionalAttribute().attrname("a").attrvalue("b")
   * builds a full pair in one expression.
   */
  public AuthAdditionalAttribute attrname(String attrname) {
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

  public AuthAdditionalAttribute attrvalue(String attrvalue) {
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


  /**
   * Equal only to an instance of the exact same class whose two fields match by Objects.equals;
   * two null names match each other but never a non-null name.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AuthAdditionalAttribute authAdditionalAttribute = (AuthAdditionalAttribute) o;
    return Objects.equals(this.attrname, authAdditionalAttribute.attrname) &&
        Objects.equals(this.attrvalue, authAdditionalAttribute.attrvalue);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields equals compares, so equal objects hash alike; with both fields null
    // the result is 31 * (31 * 1 + 0) + 0 = 961.
    return Objects.hash(attrname, attrvalue);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AuthAdditionalAttribute {\n");
    
    sb.append("    attrname: ").append(toIndentedString(attrname)).append("\n");
    sb.append("    attrvalue: ").append(toIndentedString(attrvalue)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
