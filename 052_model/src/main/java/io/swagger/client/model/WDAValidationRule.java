/*
 * Describes one validation rule: its scope, the field it targets when the scope is field-level,
 * the metric to compute with optional name/value parameters and query, and the operator and
 * threshold the metric result is held against. The only collection is metricParameter, which can
 * be replaced whole or grown one item at a time; equals, hashCode and toString cover all seven
 * fields, including the list's contents.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "Validation rule definition (field-level or dataset-level).")
public class WDAValidationRule {
  @SerializedName("ValidationScope")
  private String validationScope = null;

  @SerializedName("FieldName")
  private String fieldName = null;

  @SerializedName("Metric")
  private String metric = null;

  /**
   * Null until set or until the first addMetricParameterItem call; null and an empty list are
   * different states, so a rule holding null is not equal to one holding an empty list.
   */
  @SerializedName("MetricParameter")
  private List<WDAValidationRuleMetricParameter> metricParameter = null;

  @SerializedName("Query")
  private String query = null;

  @SerializedName("Operator")
  private String operator = null;

  /**
   * Kept as text, e.g. "100" or "0.95"; equals compares strings, so "100" and "100.0" make two
   * rules unequal.
   */
  @SerializedName("Threshold")
  private String threshold = null;

  public WDAValidationRule validationScope(String validationScope) {
    this.validationScope = validationScope;
    return this;
  }

   /**
   * Validation scope (e.g. FIELD, DATASET)
   * @return validationScope
  **/
  @ApiModelProperty(required = true, value = "Validation scope (e.g. FIELD, DATASET)")
  public String getValidationScope() {
    return validationScope;
  }

  public void setValidationScope(String validationScope) {
    this.validationScope = validationScope;
  }

  /**
   * Nothing here clears or checks fieldName when the scope is not field-level.
   */
  public WDAValidationRule fieldName(String fieldName) {
    this.fieldName = fieldName;
    return this;
  }

   /**
   * Field name when scope is FIELD
   * @return fieldName
  **/
  @ApiModelProperty(value = "Field name when scope is FIELD")
  public String getFieldName() {
    return fieldName;
  }

  public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }

  public WDAValidationRule metric(String metric) {
    this.metric = metric;
    return this;
  }

   /**
   * Metric identifier (e.g. maximum, row_count)
   * @return metric
  **/
  @ApiModelProperty(required = true, value = "Metric identifier (e.g. maximum, row_count)")
  public String getMetric() {
    return metric;
  }

  public void setMetric(String metric) {
    this.metric = metric;
  }

  /**
   * Stores the caller's list itself, so later edits to that list show here, and
   * addMetricParameterItem adds into it.
   */
  public WDAValidationRule metricParameter(List<WDAValidationRuleMetricParameter> metricParameter) {
    this.metricParameter = metricParameter;
    return this;
  }

  /**
   * Creates an ArrayList on first use, so items can be added without setting a list first; two
   * calls on a fresh rule leave a two-element list in call order. Duplicates and null items are
   * accepted, and if the stored list came from outside and does not support add, the call throws
   * UnsupportedOperationException.
   */
  public WDAValidationRule addMetricParameterItem(WDAValidationRuleMetricParameter metricParameterItem) {
    if (this.metricParameter == null) {
      this.metricParameter = new ArrayList<WDAValidationRuleMetricParameter>();
    }
    this.metricParameter.add(metricParameterItem);
    return this;
  }

   /**
   * Optional metric parameters (name/value pairs)
   * @return metricParameter
  **/
  @ApiModelProperty(value = "Optional metric parameters (name/value pairs)")
  public List<WDAValidationRuleMetricParameter> getMetricParameter() {
    // Returns the stored list directly, so changing it changes this rule and its hashCode.
    return metricParameter;
  }

  public void setMetricParameter(List<WDAValidationRuleMetricParameter> metricParameter) {
    this.metricParameter = metricParameter;
  }

  public WDAValidationRule query(String query) {
    this.query = query;
    return this;
  }

   /**
   * Optional query expression
   * @return query
  **/
  @ApiModelProperty(value = "Optional query expression")
  public String getQuery() {
    return query;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  public WDAValidationRule operator(String operator) {
    this.operator = operator;
    return this;
  }

   /**
   * Comparison operator key (e.g.GreaterThanOrEqual, GreaterThan)
   * @return operator
  **/
  @ApiModelProperty(required = true, value = "Comparison operator key (e.g.GreaterThanOrEqual, GreaterThan)")
  public String getOperator() {
    return operator;
  }

  public void setOperator(String operator) {
    this.operator = operator;
  }

  public WDAValidationRule threshold(String threshold) {
    this.threshold = threshold;
    return this;
  }

   /**
   * Threshold value as string
   * @return threshold
  **/
  @ApiModelProperty(required = true, value = "Threshold value as string")
  public String getThreshold() {
    return threshold;
  }

  public void setThreshold(String threshold) {
    this.threshold = threshold;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WDAValidationRule wdAValidationRule = (WDAValidationRule) o;
    // List equality is element by element in order, so the same parameters in a different order
    // make two rules unequal.
    return Objects.equals(this.validationScope, wdAValidationRule.validationScope) &&
        Objects.equals(this.fieldName, wdAValidationRule.fieldName) &&
        Objects.equals(this.metric, wdAValidationRule.metric) &&
        Objects.equals(this.metricParameter, wdAValidationRule.metricParameter) &&
        Objects.equals(this.query, wdAValidationRule.query) &&
        Objects.equals(this.operator, wdAValidationRule.operator) &&
        Objects.equals(this.threshold, wdAValidationRule.threshold);
  }

  @Override
  public int hashCode() {
    return Objects.hash(validationScope, fieldName, metric, metricParameter, query, operator, threshold);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WDAValidationRule {\n");
    
    sb.append("    validationScope: ").append(toIndentedString(validationScope)).append("\n");
    sb.append("    fieldName: ").append(toIndentedString(fieldName)).append("\n");
    sb.append("    metric: ").append(toIndentedString(metric)).append("\n");
    // The list prints through its own toString, which for an ArrayList is its elements in brackets
    // separated by commas, with any line breaks inside them re-indented.
    sb.append("    metricParameter: ").append(toIndentedString(metricParameter)).append("\n");
    sb.append("    query: ").append(toIndentedString(query)).append("\n");
    sb.append("    operator: ").append(toIndentedString(operator)).append("\n");
    sb.append("    threshold: ").append(toIndentedString(threshold)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
