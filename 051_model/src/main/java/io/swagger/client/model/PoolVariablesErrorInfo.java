/*
 * Reports an error against a named variable as an error code plus a variable name, bound by Gson
 * to the keys error_code and variable_name. Both values are strings with no checks, and equals,
 * hashCode and toString all read the same two fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Pool variables error information
 */
@ApiModel(description = "Pool variables error information")
public class PoolVariablesErrorInfo {
  /**
   * The code is kept as a string, so "01" and "1" stay distinct both in JSON and in equals.
   */
  @SerializedName("error_code")
  private String errorCode = null;

  @SerializedName("variable_name")
  private String variableName = null;

  /**
   * Returns this, e.g. new PoolVariablesErrorInfo().errorCode("E1").variableName("v").
   */
  public PoolVariablesErrorInfo errorCode(String errorCode) {
    this.errorCode = errorCode;
    return this;
  }

   /**
   * Get errorCode
   * @return errorCode
  **/
  @ApiModelProperty(value = "")
  public String getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  public PoolVariablesErrorInfo variableName(String variableName) {
    this.variableName = variableName;
    return this;
  }

   /**
   * Get variableName
   * @return variableName
  **/
  @ApiModelProperty(value = "")
  public String getVariableName() {
    return variableName;
  }

  public void setVariableName(String variableName) {
    this.variableName = variableName;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // A null or different-class argument returns false before the cast, so the cast below cannot
    // throw.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PoolVariablesErrorInfo poolVariablesErrorInfo = (PoolVariablesErrorInfo) o;
    // Both fields must match: an error with only errorCode set equals another with the same code
    // and no variable name.
    return Objects.equals(this.errorCode, poolVariablesErrorInfo.errorCode) &&
        Objects.equals(this.variableName, poolVariablesErrorInfo.variableName);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields as equals, so equal objects land in the same hash bucket.
    return Objects.hash(errorCode, variableName);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PoolVariablesErrorInfo {\n");
    
    sb.append("    errorCode: ").append(toIndentedString(errorCode)).append("\n");
    sb.append("    variableName: ").append(toIndentedString(variableName)).append("\n");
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
    // "a\nb" becomes "a\n    b", so continuation lines sit under the label.
    return o.toString().replace("\n", "\n    ");
  }

}
