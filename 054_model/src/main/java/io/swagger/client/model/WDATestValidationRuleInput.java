/*
 * Holds the input for testing one validation rule against a dataset, as a mutable bean that Gson
 * maps to and from JSON. Each field is bound through @SerializedName to a JSON key with the same
 * spelling, so renaming a Java field leaves the wire format unchanged, while editing an annotation
 * string changes it. Callers fill the fields either through void setters or through same-named
 * fluent methods that return this for chaining. The nested rule and csvFile objects take part in
 * equals, hashCode and toString, so their own implementations affect how this object compares and
 * prints.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Every field starts as null, and nothing in this class checks the fields that the annotations
 * mark as required.
 */
public class WDATestValidationRuleInput {
    /**
     * When Gson reads JSON that lacks one of these keys, the matching field keeps its null
     * default, and toString prints it as "null".
     */
    @SerializedName("dataSourceName")
    private String dataSourceName = null;
    @SerializedName("datasetType")
    private String datasetType = null;
    @SerializedName("datasetName")
    private String datasetName = null;
    @SerializedName("rule")
    private WDAValidationRule rule = null;
    @SerializedName("csvFile")
    private WDATestValidationRuleCsvFile csvFile = null;
    @SerializedName("validationMode")
    private String validationMode = null;
    @SerializedName("timestampColumn")
    private String timestampColumn = null;
    @SerializedName("timePeriodValue")
    private String timePeriodValue = null;
    @SerializedName("timePeriodUnit")
    private String timePeriodUnit = null;
    /**
     * Assigns the value and returns this instance, so calls chain, for example new
     * WDATestValidationRuleInput().dataSourceName("a").datasetType("TABLE"); the effect is the
     * same as setDataSourceName.
     */
    public WDATestValidationRuleInput dataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
        return this;
    }
    /**
     * Data source (connection profile) name
     * @return dataSourceName
     **/
    @ApiModelProperty(required = true, value = "Data source (connection profile) name")
    public String getDataSourceName() {
        return dataSourceName;
    }
    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }
    public WDATestValidationRuleInput datasetType(String datasetType) {
        this.datasetType = datasetType;
        return this;
    }
    /**
     * Dataset type (e.g. TABLE, DIRECTORY)
     * @return datasetType
     **/
    @ApiModelProperty(required = true, value = "Dataset type (e.g. TABLE, DIRECTORY)")
    public String getDatasetType() {
        return datasetType;
    }
    public void setDatasetType(String datasetType) {
        this.datasetType = datasetType;
    }
    public WDATestValidationRuleInput datasetName(String datasetName) {
        this.datasetName = datasetName;
        return this;
    }
    /**
     * Dataset name or pattern
     * @return datasetName
     **/
    @ApiModelProperty(required = true, value = "Dataset name or pattern")
    public String getDatasetName() {
        return datasetName;
    }
    public void setDatasetName(String datasetName) {
        this.datasetName = datasetName;
    }
    /**
     * Stores the given reference, not a copy, so later changes to that WDAValidationRule show
     * through this object and change its equals and hashCode results.
     */
    public WDATestValidationRuleInput rule(WDAValidationRule rule) {
        this.rule = rule;
        return this;
    }
    /**
     * Get rule
     * @return rule
     **/
    @ApiModelProperty(required = true, value = "")
    public WDAValidationRule getRule() {
        return rule;
    }
    public void setRule(WDAValidationRule rule) {
        this.rule = rule;
    }
    /**
     * csvFile is not marked required and may stay null; equals treats two null csvFile values as
     * equal.
     */
    public WDATestValidationRuleInput csvFile(WDATestValidationRuleCsvFile csvFile) {
        this.csvFile = csvFile;
        return this;
    }
    /**
     * Get csvFile
     * @return csvFile
     **/
    @ApiModelProperty(value = "")
    public WDATestValidationRuleCsvFile getCsvFile() {
        return csvFile;
    }
    public void setCsvFile(WDATestValidationRuleCsvFile csvFile) {
        this.csvFile = csvFile;
    }
    public WDATestValidationRuleInput validationMode(String validationMode) {
        this.validationMode = validationMode;
        return this;
    }
    /**
     * Validation mode (WDA-VALIDATION-MODE)
     * @return validationMode
     **/
    @ApiModelProperty(value = "Validation mode (WDA-VALIDATION-MODE)")
    public String getValidationMode() {
        return validationMode;
    }
    public void setValidationMode(String validationMode) {
        this.validationMode = validationMode;
    }
    public WDATestValidationRuleInput timestampColumn(String timestampColumn) {
        this.timestampColumn = timestampColumn;
        return this;
    }
    /**
     * Timestamp column for incremental validation (WDA-TIMESTAMP-COLUMN)
     * @return timestampColumn
     **/
    @ApiModelProperty(value = "Timestamp column for incremental validation (WDA-TIMESTAMP-COLUMN)")
    public String getTimestampColumn() {
        return timestampColumn;
    }
    public void setTimestampColumn(String timestampColumn) {
        this.timestampColumn = timestampColumn;
    }
    /**
     * The time period value is kept as text with no parsing, so "7" and "07" count as different
     * values in equals and hashCode.
     */
    public WDATestValidationRuleInput timePeriodValue(String timePeriodValue) {
        this.timePeriodValue = timePeriodValue;
        return this;
    }
    /**
     * Time period value (WDA-TIME-PERIOD-VALUE)
     * @return timePeriodValue
     **/
    @ApiModelProperty(value = "Time period value (WDA-TIME-PERIOD-VALUE)")
    public String getTimePeriodValue() {
        return timePeriodValue;
    }
    public void setTimePeriodValue(String timePeriodValue) {
        this.timePeriodValue = timePeriodValue;
    }
    public WDATestValidationRuleInput timePeriodUnit(String timePeriodUnit) {
        this.timePeriodUnit = timePeriodUnit;
        return this;
    }
    /**
     * Time period unit (WDA-TIME-PERIOD-UNIT)
     * @return timePeriodUnit
     **/
    @ApiModelProperty(value = "Time period unit (WDA-TIME-PERIOD-UNIT)")
    public String getTimePeriodUnit() {
        return timePeriodUnit;
    }
    public void setTimePeriodUnit(String timePeriodUnit) {
        this.timePeriodUnit = timePeriodUnit;
    }
    /**
     * The getClass comparison means an instance of a subclass never equals a
     * WDATestValidationRuleInput, even when every field matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WDATestValidationRuleInput wdATestValidationRuleInput = (WDATestValidationRuleInput) o;
        // Fields are compared in declaration order and the check stops at the first mismatch;
        // Objects.equals treats two nulls as a match, and it compares rule and csvFile through
        // their own equals methods.
        return Objects.equals(this.dataSourceName, wdATestValidationRuleInput.dataSourceName) &&
            Objects.equals(this.datasetType, wdATestValidationRuleInput.datasetType) &&
            Objects.equals(this.datasetName, wdATestValidationRuleInput.datasetName) &&
            Objects.equals(this.rule, wdATestValidationRuleInput.rule) &&
            Objects.equals(this.csvFile, wdATestValidationRuleInput.csvFile) &&
            Objects.equals(this.validationMode, wdATestValidationRuleInput.validationMode) &&
            Objects.equals(this.timestampColumn, wdATestValidationRuleInput.timestampColumn) &&
            Objects.equals(this.timePeriodValue, wdATestValidationRuleInput.timePeriodValue) &&
            Objects.equals(this.timePeriodUnit, wdATestValidationRuleInput.timePeriodUnit);
    }
    /**
     * Uses the same nine fields as equals, so equal objects get equal hashes; a field added to one
     * method must be added to the other. Changing a field after the object is placed in a
     * hash-based collection changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(dataSourceName, datasetType, datasetName, rule, csvFile, validationMode, timestampColumn, timePeriodValue, timePeriodUnit);
    }
    /**
     * Builds a multi-line listing with the class name, then one "name: value" line per field
     * indented four spaces, then a closing brace.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class WDATestValidationRuleInput {\n");
        sb.append("    dataSourceName: ").append(toIndentedString(dataSourceName)).append("\n");
        sb.append("    datasetType: ").append(toIndentedString(datasetType)).append("\n");
        sb.append("    datasetName: ").append(toIndentedString(datasetName)).append("\n");
        // The nested rule prints over several lines, and toIndentedString pushes those lines one
        // level deeper under "rule:".
        sb.append("    rule: ").append(toIndentedString(rule)).append("\n");
        sb.append("    csvFile: ").append(toIndentedString(csvFile)).append("\n");
        sb.append("    validationMode: ").append(toIndentedString(validationMode)).append("\n");
        sb.append("    timestampColumn: ").append(toIndentedString(timestampColumn)).append("\n");
        sb.append("    timePeriodValue: ").append(toIndentedString(timePeriodValue)).append("\n");
        sb.append("    timePeriodUnit: ").append(toIndentedString(timePeriodUnit)).append("\n");
        sb.append("}");
        return sb.toString();
    }
    /**
     * Returns "null" for a null value; otherwise it puts four spaces after each newline in the
     * value's toString. For example, "class WDAValidationRule {\n    metric: max\n}" becomes
     * "class WDAValidationRule {\n        metric: max\n    }", so the nested closing brace lines
     * up with this object's field names.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
