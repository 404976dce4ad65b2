/*
 * Holds one attribute name and one value as strings, which Gson maps to the JSON keys cTMAttrName
 * and cTMAttrValue. Values go in through the chained methods or the setters. equals, hashCode and
 * toString each read both fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class CTMNameValueSW {
  
  @SerializedName("cTMAttrName")
  private String cTMAttrName = null;
  @SerializedName("cTMAttrValue")
  private String cTMAttrValue = null;

  public CTMNameValueSW cTMAttrName(String cTMAttrName) {
    this.cTMAttrName = cTMAttrName;
    return this;
  }

   /**
   * Get cTMAttrName
   * @return cTMAttrName
  **/
  @ApiModelProperty(value = "")
  public String getCTMAttrName() {
    return cTMAttrName;
  }
  public void setCTMAttrName(String cTMAttrName) {
    this.cTMAttrName = cTMAttrName;
  }

  public CTMNameValueSW cTMAttrValue(String cTMAttrValue) {
    this.cTMAttrValue = cTMAttrValue;
    return this;
  }

   /**
   * Get cTMAttrValue
   * @return cTMAttrValue
  **/
  @ApiModelProperty(value = "")
  public String getCTMAttrValue() {
    return cTMAttrValue;
  }
  public void setCTMAttrValue(String cTMAttrValue) {
    this.cTMAttrValue = cTMAttrValue;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CTMNameValueSW ctMNameValueSW = (CTMNameValueSW) o;
    // Both name and value must match, so a pair with the same name and a different or null value
    // is not equal.
    return Objects.equals(this.cTMAttrName, ctMNameValueSW.cTMAttrName) &&
        Objects.equals(this.cTMAttrValue, ctMNameValueSW.cTMAttrValue);
  }

  @Override
  public int hashCode() {
    return Objects.hash(cTMAttrName, cTMAttrValue);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CTMNameValueSW {\n");
    
    sb.append("    cTMAttrName: ").append(toIndentedString(cTMAttrName)).append("\n");
    sb.append("    cTMAttrValue: ").append(toIndentedString(cTMAttrValue)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returning the text null keeps toString from failing when a field was never set.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
