/*
 * Carries a pool name and a list of variable names, which Gson maps to the JSON keys pool_name and
 * variables_names. The list starts as null. addVariablesNamesItem creates it on first use, while
 * variablesNames and setVariablesNames store whatever list the caller passes. equals, hashCode and
 * toString all include the list, so their results follow its current contents.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Pool variables names. HIDDEN.
 */
@ApiModel(description = "Pool variables names. HIDDEN.")
public class CtmvarGetDelPoolParameters {
  @SerializedName("pool_name")
  private String poolName = null;

  /**
   * Null means the list is absent; after the first addVariablesNamesItem call it is a non-null
   * list.
   */
  @SerializedName("variables_names")
  private List<String> variablesNames = null;

  public CtmvarGetDelPoolParameters poolName(String poolName) {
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

  /**
   * Stores the given reference itself, so later changes the caller makes to that list show through
   * this object, and the reverse.
   */
  public CtmvarGetDelPoolParameters variablesNames(List<String> variablesNames) {
    this.variablesNames = variablesNames;
    return this;
  }

  /**
   * An ArrayList is created only when the field is null. If a list was set earlier, the item goes
   * into that same list, so add fails on an unmodifiable one.
   */
  public CtmvarGetDelPoolParameters addVariablesNamesItem(String variablesNamesItem) {
    // For example, on a fresh object addVariablesNamesItem("a") followed by
    // addVariablesNamesItem("b") leaves ["a", "b"].
    if (this.variablesNames == null) {
      this.variablesNames = new ArrayList<String>();
    }
    this.variablesNames.add(variablesNamesItem);
    return this;
  }

   /**
   * Get variablesNames
   * @return variablesNames
  **/
  @ApiModelProperty(value = "")
  public List<String> getVariablesNames() {
    // Returns the live list, not a copy. Mutating it changes the results of equals and hashCode,
    // so do not mutate it while the object is a key in a hash-based collection.
    return variablesNames;
  }

  public void setVariablesNames(List<String> variablesNames) {
    this.variablesNames = variablesNames;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CtmvarGetDelPoolParameters ctmvarGetDelPoolParameters = (CtmvarGetDelPoolParameters) o;
    // List equality compares elements one by one in order, so ["a","b"] and ["b","a"] are not
    // equal.
    return Objects.equals(this.poolName, ctmvarGetDelPoolParameters.poolName) &&
        Objects.equals(this.variablesNames, ctmvarGetDelPoolParameters.variablesNames);
  }

  @Override
  public int hashCode() {
    return Objects.hash(poolName, variablesNames);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CtmvarGetDelPoolParameters {\n");
    
    sb.append("    poolName: ").append(toIndentedString(poolName)).append("\n");
    sb.append("    variablesNames: ").append(toIndentedString(variablesNames)).append("\n");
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
