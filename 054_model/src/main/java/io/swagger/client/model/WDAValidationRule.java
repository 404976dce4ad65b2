/*
 * Defines one validation rule as a mutable bean that Gson maps to JSON, and
 * WDATestValidationRuleInput carries it in its rule field. Each of the seven String fields is
 * bound through @SerializedName to the JSON key with the same spelling. Values are set through
 * void setters or through fluent methods that return this. Every value, including the threshold,
 * is stored as text without parsing or checks. equals, hashCode and toString all cover the same
 * seven fields, and the parent object indents this toString output inside its own.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Validation rule definition (field-level or dataset-level).")
public class WDAValidationRule {
    /**
     * According to its doc, fieldName applies when the scope is FIELD, but nothing here links the
     * two. A DATASET-scope rule can still hold a fieldName, which Gson writes out when it is not
     * null and which equals compares.
     */
    @SerializedName("validationScope")
    private String validationScope = null;
    @SerializedName("fieldName")
    private String fieldName = null;
    @SerializedName("metric")
    private String metric = null;
    @SerializedName("metricParameter")
    private String metricParameter = null;
    @SerializedName("query")
    private String query = null;
    @SerializedName("operator")
    private String operator = null;
    /**
     * Because the threshold is kept as a String, "10" and "10.0" are different values to equals
     * and hashCode.
     */
    @SerializedName("threshold")
    private String threshold = null;
    /**
     * Assigns the scope and returns this instance, so calls chain, for example new
     * WDAValidationRule().validationScope("FIELD").fieldName("age").metric("maximum").
     */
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
    public WDAValidationRule metricParameter(String metricParameter) {
        this.metricParameter = metricParameter;
        return this;
    }
    /**
     * Optional metric parameter
     * @return metricParameter
     **/
    @ApiModelProperty(value = "Optional metric parameter")
    public String getMetricParameter() {
        return metricParameter;
    }
    public void setMetricParameter(String metricParameter) {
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
    /**
     * Stores the operator key exactly as given, so a key that differs only by letter case is a
     * different value to equals.
     */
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
    /**
     * The getClass check keeps subclass instances from ever equaling a WDAValidationRule. The
     * seven fields are then compared with Objects.equals, so two null values for the same field
     * match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WDAValidationRule wdAValidationRule = (WDAValidationRule) o;
        return Objects.equals(this.validationScope, wdAValidationRule.validationScope) &&
            Objects.equals(this.fieldName, wdAValidationRule.fieldName) &&
            Objects.equals(this.metric, wdAValidationRule.metric) &&
            Objects.equals(this.metricParameter, wdAValidationRule.metricParameter) &&
            Objects.equals(this.query, wdAValidationRule.query) &&
            Objects.equals(this.operator, wdAValidationRule.operator) &&
            Objects.equals(this.threshold, wdAValidationRule.threshold);
    }
    /**
     * Hashes the same seven fields that equals compares, keeping equal rules' hashes equal; a
     * field added to one method must also be added to the other.
     */
    @Override
    public int hashCode() {
        return Objects.hash(validationScope, fieldName, metric, metricParameter, query, operator, threshold);
    }
    /**
     * Prints the class name, then one four-space-indented "name: value" line for each field, then
     * a closing brace. When this rule is nested, the parent adds one more indent level to every
     * line after the first.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class WDAValidationRule {\n");
        sb.append("    validationScope: ").append(toIndentedString(validationScope)).append("\n");
        sb.append("    fieldName: ").append(toIndentedString(fieldName)).append("\n");
        sb.append("    metric: ").append(toIndentedString(metric)).append("\n");
        sb.append("    metricParameter: ").append(toIndentedString(metricParameter)).append("\n");
        sb.append("    query: ").append(toIndentedString(query)).append("\n");
        sb.append("    operator: ").append(toIndentedString(operator)).append("\n");
        sb.append("    threshold: ").append(toIndentedString(threshold)).append("\n");
        sb.append("}");
        return sb.toString();
    }
    /**
     * Returns "null" for null. All fields here are Strings, so a newline shows up only inside a
     * value: a query "a\nb" prints as "a\n    b", which keeps its second line indented under
     * "query:".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
