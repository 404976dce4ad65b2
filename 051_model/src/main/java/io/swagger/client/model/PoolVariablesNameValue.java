/*
 * Pairs a variable name with its value for JSON exchange, using Gson to map the keys variable_name
 * and variable_value onto the camelCase fields. The chaining methods let callers build a pair
 * inline. Equality requires both name and value to match, so two entries for the same name with
 * different values stay distinct in a set.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Pool variable name and value
 */
@ApiModel(description = "Pool variable name and value")
public class PoolVariablesNameValue {
  @SerializedName("variable_name")
  private String variableName = null;

  /**
   * Any text, including an empty string or null, is stored as given.
   */
  @SerializedName("variable_value")
  private String variableValue = null;

  /**
   * Returns this, so new PoolVariablesNameValue().variableName("n").variableValue("v") builds a
   * pair in one expression.
   */
  public PoolVariablesNameValue variableName(String variableName) {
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

  public PoolVariablesNameValue variableValue(String variableValue) {
    this.variableValue = variableValue;
    return this;
  }

   /**
   * Get variableValue
   * @return variableValue
  **/
  @ApiModelProperty(value = "")
  public String getVariableValue() {
    return variableValue;
  }

  public void setVariableValue(String variableValue) {
    this.variableValue = variableValue;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PoolVariablesNameValue poolVariablesNameValue = (PoolVariablesNameValue) o;
    // Name "n" with value "1" and name "n" with value "2" are unequal because both fields are
    // compared.
    return Objects.equals(this.variableName, poolVariablesNameValue.variableName) &&
        Objects.equals(this.variableValue, poolVariablesNameValue.variableValue);
  }

  @Override
  public int hashCode() {
    // Uses exactly the fields equals compares, so equal pairs hash alike.
    return Objects.hash(variableName, variableValue);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PoolVariablesNameValue {\n");
    
    // A null field prints as null rather than throwing.
    sb.append("    variableName: ").append(toIndentedString(variableName)).append("\n");
    sb.append("    variableValue: ").append(toIndentedString(variableValue)).append("\n");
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
    // Adds four spaces after each newline so multi-line values align under their label.
    return o.toString().replace("\n", "\n    ");
  }

}
