/*
 * Describes a condition as a name, an operator string and a list of string values, bound by Gson
 * to the JSON keys name, operator and values. The operator is stored as given and never applied to
 * the values in this class. The list can be replaced whole through values() or setValues(), or
 * grown one item at a time through addValuesItem(). equals, hashCode and toString all read the
 * three fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Condition on other setting values
 */
@ApiModel(description = "Condition on other setting values")
public class ConditionProperties {
  @SerializedName("name")
  private String name = null;

  @SerializedName("operator")
  private String operator = null;

  /**
   * Null means no values were set or parsed. It differs from an empty list in equals and prints as
   * null rather than [] in toString.
   */
  @SerializedName("values")
  private List<String> values = null;

  public ConditionProperties name(String name) {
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

  public ConditionProperties operator(String operator) {
    this.operator = operator;
    return this;
  }

   /**
   * Get operator
   * @return operator
  **/
  @ApiModelProperty(value = "")
  public String getOperator() {
    return operator;
  }

  public void setOperator(String operator) {
    this.operator = operator;
  }

  public ConditionProperties values(List<String> values) {
    this.values = values;
    return this;
  }

  public ConditionProperties addValuesItem(String valuesItem) {
    // Starts a new ArrayList only when none exists, so addValuesItem("a") then addValuesItem("b")
    // on a fresh object gives [a, b]. Duplicate and null items are appended too, since nothing
    // filters them.
    if (this.values == null) {
      this.values = new ArrayList<String>();
    }
    this.values.add(valuesItem);
    return this;
  }

   /**
   * Get values
   * @return values
  **/
  @ApiModelProperty(value = "")
  public List<String> getValues() {
    // Returns the stored list itself, so changes the caller makes to it alter this object and its
    // equality and hash.
    return values;
  }

  public void setValues(List<String> values) {
    this.values = values;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ConditionProperties conditionProperties = (ConditionProperties) o;
    return Objects.equals(this.name, conditionProperties.name) &&
        Objects.equals(this.operator, conditionProperties.operator) &&
        Objects.equals(this.values, conditionProperties.values);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, operator, values);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConditionProperties {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    operator: ").append(toIndentedString(operator)).append("\n");
    sb.append("    values: ").append(toIndentedString(values)).append("\n");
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
