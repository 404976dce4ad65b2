/*
 * Pairs an operator string with a value string, both read and written by Gson under the keys
 * operator and value. Either field may stay null, and every method accepts null without a check.
 * The chainable methods and the setters write the same fields, so either style can be used.
 * equals, hashCode and toString all cover exactly these two fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Operator-value pair
 */
@ApiModel(description = "Operator-value pair")
public class SiteStandardOperatorValueOptions {
  @SerializedName("operator")
  private String operator = null;

  @SerializedName("value")
  private String value = null;

  /**
   * Returning this lets the operator and the value be set in one chained expression.
   */
  public SiteStandardOperatorValueOptions operator(String operator) {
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

  public SiteStandardOperatorValueOptions value(String value) {
    this.value = value;
    return this;
  }

   /**
   * Get value
   * @return value
  **/
  @ApiModelProperty(value = "")
  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SiteStandardOperatorValueOptions siteStandardOperatorValueOptions = (SiteStandardOperatorValueOptions) o;
    // Both fields must match, and null matches only null.
    return Objects.equals(this.operator, siteStandardOperatorValueOptions.operator) &&
        Objects.equals(this.value, siteStandardOperatorValueOptions.value);
  }

  @Override
  public int hashCode() {
    return Objects.hash(operator, value);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SiteStandardOperatorValueOptions {\n");
    
    sb.append("    operator: ").append(toIndentedString(operator)).append("\n");
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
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
    // Adds four spaces after each line break so a multi-line value stays inside the printed block.
    return o.toString().replace("\n", "\n    ");
  }

}
