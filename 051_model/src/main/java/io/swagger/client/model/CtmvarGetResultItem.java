/*
 * Pairs an optional error report with an optional name/value result for one item, as two nullable
 * fields bound to snake_case JSON keys through SerializedName. Because the field is named
 * getPoolVariablesErrorInfo, its chainable one-argument method has that same name and stores a
 * value. Reading the field takes getGetPoolVariablesErrorInfo.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class CtmvarGetResultItem {
  @SerializedName("get_pool_variables_error_info")
  private PoolVariablesErrorInfo getPoolVariablesErrorInfo = null;

  @SerializedName("pool_variables_name_value")
  private PoolVariablesNameValue poolVariablesNameValue = null;

  /**
   * Despite the get prefix, this overload assigns the field and returns this for chaining; the
   * zero-argument reader is getGetPoolVariablesErrorInfo.
   */
  public CtmvarGetResultItem getPoolVariablesErrorInfo(PoolVariablesErrorInfo getPoolVariablesErrorInfo) {
    this.getPoolVariablesErrorInfo = getPoolVariablesErrorInfo;
    return this;
  }

   /**
   * Get getPoolVariablesErrorInfo
   * @return getPoolVariablesErrorInfo
  **/
  @ApiModelProperty(value = "")
  public PoolVariablesErrorInfo getGetPoolVariablesErrorInfo() {
    return getPoolVariablesErrorInfo;
  }

  public void setGetPoolVariablesErrorInfo(PoolVariablesErrorInfo getPoolVariablesErrorInfo) {
    this.getPoolVariablesErrorInfo = getPoolVariablesErrorInfo;
  }

  public CtmvarGetResultItem poolVariablesNameValue(PoolVariablesNameValue poolVariablesNameValue) {
    this.poolVariablesNameValue = poolVariablesNameValue;
    return this;
  }

   /**
   * Get poolVariablesNameValue
   * @return poolVariablesNameValue
  **/
  @ApiModelProperty(value = "")
  public PoolVariablesNameValue getPoolVariablesNameValue() {
    return poolVariablesNameValue;
  }

  public void setPoolVariablesNameValue(PoolVariablesNameValue poolVariablesNameValue) {
    this.poolVariablesNameValue = poolVariablesNameValue;
  }


  /**
   * Compares both fields with Objects.equals, so the result depends on the equals methods of the
   * two nested types; two items with both fields null are equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CtmvarGetResultItem ctmvarGetResultItem = (CtmvarGetResultItem) o;
    return Objects.equals(this.getPoolVariablesErrorInfo, ctmvarGetResultItem.getPoolVariablesErrorInfo) &&
        Objects.equals(this.poolVariablesNameValue, ctmvarGetResultItem.poolVariablesNameValue);
  }

  @Override
  public int hashCode() {
    return Objects.hash(getPoolVariablesErrorInfo, poolVariablesNameValue);
  }


  @Override
  public java.lang.String toString()  {
    java.lang.StringBuilder sb = new java.lang.StringBuilder();
    sb.append("class CtmvarGetResultItem {\n");
    
    // Nested values print through toIndentedString, so a multi-line toString from a nested object
    // has its later lines shifted four spaces to sit inside this object's braces.
    sb.append("    getPoolVariablesErrorInfo: ").append(toIndentedString(getPoolVariablesErrorInfo)).append("\n");
    sb.append("    poolVariablesNameValue: ").append(toIndentedString(poolVariablesNameValue)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
