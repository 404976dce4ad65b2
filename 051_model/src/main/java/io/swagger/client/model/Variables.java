/*
 * Wraps a list of string-to-string maps under the JSON key "variables", with each map as one
 * element. The class sets no rule on the maps' keys or on how many entries each one holds. The
 * list starts null and is created as an ArrayList by the first addVariablesItem call, or it is
 * replaced whole by variables or setVariables. equals, hashCode and toString depend on this single
 * field.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Pool variables
 */
@ApiModel(description = "Pool variables")
public class Variables {
  @SerializedName("variables")
  private List<Map<String, String>> variables = null;

  public Variables variables(List<Map<String, String>> variables) {
    this.variables = variables;
    return this;
  }

  public Variables addVariablesItem(Map<String, String> variablesItem) {
    if (this.variables == null) {
      this.variables = new ArrayList<Map<String, String>>();
    }
    // The map is added as given, so later changes to that map show up here.
    this.variables.add(variablesItem);
    return this;
  }

   /**
   * Get variables
   * @return variables
  **/
  @ApiModelProperty(value = "")
  public List<Map<String, String>> getVariables() {
    return variables;
  }

  public void setVariables(List<Map<String, String>> variables) {
    this.variables = variables;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Variables variables = (Variables) o;
    // List equality compares the maps pairwise in order, and two maps are equal when they hold the
    // same entries.
    return Objects.equals(this.variables, variables.variables);
  }

  @Override
  public int hashCode() {
    return Objects.hash(variables);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Variables {\n");
    
    sb.append("    variables: ").append(toIndentedString(variables)).append("\n");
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
    // A map prints in the form {a=b}, and any newlines inside it get the four-space indent.
    return o.toString().replace("\n", "\n    ");
  }

}
