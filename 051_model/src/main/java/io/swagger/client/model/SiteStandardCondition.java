/*
 * Carries one condition as three strings, a field name, an operator and a value, which Gson maps
 * to the JSON keys fieldName, operator and value. No method checks or interprets the operator or
 * the value; they are passed through as given. The chainable methods return this so a condition
 * can be built in one expression, while the void setters write the same fields. equals and
 * hashCode cover all three fields, so instances work as hash keys as long as they are not changed
 * after insertion.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Job field condition of a site standard rule
 */
@ApiModel(description = "Job field condition of a site standard rule")
public class SiteStandardCondition {
  @SerializedName("fieldName")
  private String fieldName = null;

  @SerializedName("operator")
  private String operator = null;

  @SerializedName("value")
  private String value = null;

  /**
   * Returns this, so calls chain: fieldName(a).operator(b).value(c) on a new instance sets all
   * three fields.
   */
  public SiteStandardCondition fieldName(String fieldName) {
    this.fieldName = fieldName;
    return this;
  }

   /**
   * Get fieldName
   * @return fieldName
  **/
  @ApiModelProperty(value = "")
  public String getFieldName() {
    return fieldName;
  }

  public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }

  public SiteStandardCondition operator(String operator) {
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

  public SiteStandardCondition value(String value) {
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
    SiteStandardCondition siteStandardCondition = (SiteStandardCondition) o;
    // Objects.equals treats two null fields as equal, so two freshly constructed instances compare
    // equal.
    return Objects.equals(this.fieldName, siteStandardCondition.fieldName) &&
        Objects.equals(this.operator, siteStandardCondition.operator) &&
        Objects.equals(this.value, siteStandardCondition.value);
  }

  @Override
  public int hashCode() {
    // Objects.hash counts a null field as zero, which keeps the hash consistent with equals for
    // partly filled conditions.
    return Objects.hash(fieldName, operator, value);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SiteStandardCondition {\n");
    
    sb.append("    fieldName: ").append(toIndentedString(fieldName)).append("\n");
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
    // Prints unset fields as the text null instead of calling toString on null.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
