/*
 * Pairs a pool name with a list of PoolVariablesNameValue entries, which Gson maps to the JSON
 * keys pool_name and variables_name_value. The list stays null until it is set or until
 * addVariablesNameValueItem creates an ArrayList. Every later add appends to whatever list the
 * field holds. equals and hashCode compare the name and the list together, so both must match for
 * two objects to be equal.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Pool variables data. HIDDEN.
 */
@ApiModel(description = "Pool variables data. HIDDEN.")
public class CtmvarSetPoolParameters {
  @SerializedName("pool_name")
  private String poolName = null;

  /**
   * Gson takes the element type from this field's generic type when it reads JSON into the list.
   */
  @SerializedName("variables_name_value")
  private List<PoolVariablesNameValue> variablesNameValue = null;

  public CtmvarSetPoolParameters poolName(String poolName) {
    this.poolName = poolName;
    return this;
  }

   /**
   * Get poolName
   * @return poolName
  **/
  @ApiModelProperty(value = "")
  public String getPoolName() {
    return poolName;
  }

  public void setPoolName(String poolName) {
    this.poolName = poolName;
  }

  public CtmvarSetPoolParameters variablesNameValue(List<PoolVariablesNameValue> variablesNameValue) {
    this.variablesNameValue = variablesNameValue;
    return this;
  }

  /**
   * Two calls on a fresh object give a two-element list in call order. A null argument is added as
   * a null element, since nothing checks it.
   */
  public CtmvarSetPoolParameters addVariablesNameValueItem(PoolVariablesNameValue variablesNameValueItem) {
    if (this.variablesNameValue == null) {
      this.variablesNameValue = new ArrayList<PoolVariablesNameValue>();
    }
    this.variablesNameValue.add(variablesNameValueItem);
    return this;
  }

   /**
   * Get variablesNameValue
   * @return variablesNameValue
  **/
  @ApiModelProperty(value = "")
  public List<PoolVariablesNameValue> getVariablesNameValue() {
    // Returns the stored list itself, so callers can add to it directly without going through
    // addVariablesNameValueItem.
    return variablesNameValue;
  }

  public void setVariablesNameValue(List<PoolVariablesNameValue> variablesNameValue) {
    this.variablesNameValue = variablesNameValue;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CtmvarSetPoolParameters ctmvarSetPoolParameters = (CtmvarSetPoolParameters) o;
    return Objects.equals(this.poolName, ctmvarSetPoolParameters.poolName) &&
        Objects.equals(this.variablesNameValue, ctmvarSetPoolParameters.variablesNameValue);
  }

  @Override
  public int hashCode() {
    // This works out to 961 + 31 * hash(poolName) + hash(list), with any null part counted as 0.
    return Objects.hash(poolName, variablesNameValue);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CtmvarSetPoolParameters {\n");
    
    sb.append("    poolName: ").append(toIndentedString(poolName)).append("\n");
    // Nested entries that print on several lines get an extra four-space indent here.
    sb.append("    variablesNameValue: ").append(toIndentedString(variablesNameValue)).append("\n");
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
