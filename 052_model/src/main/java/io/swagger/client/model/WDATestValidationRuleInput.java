/*
 * Holds the request body for testing one validation rule against a data source: which connection
 * profile and dataset to read, how files are selected, the rule itself, optional csv or text-file
 * settings, and an optional incremental time window. Each property has a private field that Gson
 * reads and writes under its @SerializedName key, a fluent method that sets it and returns this,
 * and a plain getter and setter. equals, hashCode and toString all walk the same fourteen fields,
 * so a new property has to be added to all three to keep them in step.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class WDATestValidationRuleInput {
  /**
   * Every field starts as null, which stands for unset; the required = true flags on the getters
   * are documentation metadata only, and no constructor or check in this class fills or enforces
   * those fields, so a caller has to set them before the object is sent.
   */
  @SerializedName("DataSourceName")
  private String dataSourceName = null;

  @SerializedName("ConnectionProfileType")
  private String connectionProfileType = null;

  @SerializedName("DatasetName")
  private String datasetName = null;

  @SerializedName("FilePattern")
  private String filePattern = null;

  /**
   * Boolean wrapper rather than boolean, so an unset flag stays null instead of quietly becoming
   * false.
   */
  @SerializedName("AllFilesSelection")
  private Boolean allFilesSelection = null;

  /**
   * Max age is free text; this class neither parses nor range-checks it, so nothing here rejects a
   * malformed value.
   */
  @SerializedName("FileFilterMaxAge")
  private String fileFilterMaxAge = null;

  @SerializedName("FileFilterMostRecentOnly")
  private Boolean fileFilterMostRecentOnly = null;

  @SerializedName("rule")
  private WDAValidationRule rule = null;

  /**
   * csvFile and textFileOrDir are both optional nested settings; nothing here ties either one to
   * connectionProfileType, so both may be set at once.
   */
  @SerializedName("csvFile")
  private WDATestValidationRuleCsvFile csvFile = null;

  @SerializedName("TextFileOrDir")
  private WDATestValidationRuleTextFileOrDir textFileOrDir = null;

  @SerializedName("ValidationMode")
  private String validationMode = null;

  /**
   * These last fields describe an optional incremental window; the period value is a String, not a
   * number, so a value such as "7" is stored and compared as text and no numeric check happens
   * here.
   */
  @SerializedName("TimestampColumn")
  private String timestampColumn = null;

  @SerializedName("TimePeriodValue")
  private String timePeriodValue = null;

  @SerializedName("TimePeriodUnit")
  private String timePeriodUnit = null;

  /**
   * Assigns exactly like setDataSourceName but returns this, so a request can be built in one
   * expression, e.g. new
   * WDATestValidationRuleInput().dataSourceName("ds1").connectionProfileType("Csv").rule(r); every
   * fluent method in this class follows the same pattern.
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

  public WDATestValidationRuleInput connectionProfileType(String connectionProfileType) {
    this.connectionProfileType = connectionProfileType;
    return this;
  }

   /**
   * Dataset type (e.g. Oracle, PostgreSQL, MSSQL, MySQL, Snowflake, Csv, Text)
   * @return connectionProfileType
  **/
  @ApiModelProperty(required = true, value = "Dataset type (e.g. Oracle, PostgreSQL, MSSQL, MySQL, Snowflake, Csv, Text)")
  public String getConnectionProfileType() {
    return connectionProfileType;
  }

  public void setConnectionProfileType(String connectionProfileType) {
    this.connectionProfileType = connectionProfileType;
  }

  public WDATestValidationRuleInput datasetName(String datasetName) {
    this.datasetName = datasetName;
    return this;
  }

   /**
   * Dataset name in case of database
   * @return datasetName
  **/
  @ApiModelProperty(required = true, value = "Dataset name in case of database")
  public String getDatasetName() {
    return datasetName;
  }

  public void setDatasetName(String datasetName) {
    this.datasetName = datasetName;
  }

  public WDATestValidationRuleInput filePattern(String filePattern) {
    this.filePattern = filePattern;
    return this;
  }

   /**
   * File pattern (relevant for csv or text files)
   * @return filePattern
  **/
  @ApiModelProperty(value = "File pattern (relevant for csv or text files)")
  public String getFilePattern() {
    return filePattern;
  }

  public void setFilePattern(String filePattern) {
    this.filePattern = filePattern;
  }

  public WDATestValidationRuleInput allFilesSelection(Boolean allFilesSelection) {
    this.allFilesSelection = allFilesSelection;
    return this;
  }

   /**
   * Whether all files should be selected or according to patterm (relevant for csv or text files)
   * @return allFilesSelection
  **/
  @ApiModelProperty(value = "Whether all files should be selected or according to patterm (relevant for csv or text files)")
  public Boolean isAllFilesSelection() {
    // Returns the wrapper as stored, possibly null; a test such as if
    // (input.isAllFilesSelection()) throws NullPointerException when the flag was never set.
    return allFilesSelection;
  }

  public void setAllFilesSelection(Boolean allFilesSelection) {
    this.allFilesSelection = allFilesSelection;
  }

  public WDATestValidationRuleInput fileFilterMaxAge(String fileFilterMaxAge) {
    this.fileFilterMaxAge = fileFilterMaxAge;
    return this;
  }

   /**
   * Required if AllFilesSelection&#x3D;false (relevant for csv or text files). Represents max age of file
   * @return fileFilterMaxAge
  **/
  @ApiModelProperty(value = "Required if AllFilesSelection=false (relevant for csv or text files). Represents max age of file")
  public String getFileFilterMaxAge() {
    return fileFilterMaxAge;
  }

  public void setFileFilterMaxAge(String fileFilterMaxAge) {
    this.fileFilterMaxAge = fileFilterMaxAge;
  }

  public WDATestValidationRuleInput fileFilterMostRecentOnly(Boolean fileFilterMostRecentOnly) {
    this.fileFilterMostRecentOnly = fileFilterMostRecentOnly;
    return this;
  }

   /**
   * Required if AllFilesSelection&#x3D;false (relevant for csv or text files)
   * @return fileFilterMostRecentOnly
  **/
  @ApiModelProperty(value = "Required if AllFilesSelection=false (relevant for csv or text files). Represents max age of file")
  public Boolean isFileFilterMostRecentOnly() {
    return fileFilterMostRecentOnly;
  }

  public void setFileFilterMostRecentOnly(Boolean fileFilterMostRecentOnly) {
    this.fileFilterMostRecentOnly = fileFilterMostRecentOnly;
  }

  /**
   * Keeps the caller's rule object by reference, so later changes made through that object still
   * show in this request and in its equals and hashCode.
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

  public WDATestValidationRuleInput textFileOrDir(WDATestValidationRuleTextFileOrDir textFileOrDir) {
    this.textFileOrDir = textFileOrDir;
    return this;
  }

   /**
   * Get textFileOrDir
   * @return textFileOrDir
  **/
  @ApiModelProperty(value = "")
  public WDATestValidationRuleTextFileOrDir getTextFileOrDir() {
    return textFileOrDir;
  }

  public void setTextFileOrDir(WDATestValidationRuleTextFileOrDir textFileOrDir) {
    this.textFileOrDir = textFileOrDir;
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

  @Override
  public boolean equals(Object o) {
    // The same instance short-circuits to true before any field is compared.
    if (this == o) {
      return true;
    }
    // getClass comparison rather than instanceof, so a subclass instance is never equal to a plain
    // one, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WDATestValidationRuleInput wdATestValidationRuleInput = (WDATestValidationRuleInput) o;
    // Objects.equals treats two nulls as equal, so two fresh requests with nothing set are equal;
    // rule, csvFile and textFileOrDir compare through their own equals methods.
    return Objects.equals(this.dataSourceName, wdATestValidationRuleInput.dataSourceName) &&
        Objects.equals(this.connectionProfileType, wdATestValidationRuleInput.connectionProfileType) &&
        Objects.equals(this.datasetName, wdATestValidationRuleInput.datasetName) &&
        Objects.equals(this.filePattern, wdATestValidationRuleInput.filePattern) &&
        Objects.equals(this.allFilesSelection, wdATestValidationRuleInput.allFilesSelection) &&
        Objects.equals(this.fileFilterMaxAge, wdATestValidationRuleInput.fileFilterMaxAge) &&
        Objects.equals(this.fileFilterMostRecentOnly, wdATestValidationRuleInput.fileFilterMostRecentOnly) &&
        Objects.equals(this.rule, wdATestValidationRuleInput.rule) &&
        Objects.equals(this.csvFile, wdATestValidationRuleInput.csvFile) &&
        Objects.equals(this.textFileOrDir, wdATestValidationRuleInput.textFileOrDir) &&
        Objects.equals(this.validationMode, wdATestValidationRuleInput.validationMode) &&
        Objects.equals(this.timestampColumn, wdATestValidationRuleInput.timestampColumn) &&
        Objects.equals(this.timePeriodValue, wdATestValidationRuleInput.timePeriodValue) &&
        Objects.equals(this.timePeriodUnit, wdATestValidationRuleInput.timePeriodUnit);
  }

  @Override
  public int hashCode() {
    // Hashes the same fourteen fields that equals compares, so equal objects get equal hash codes;
    // since every field is mutable, changing one after the object is placed in a HashSet or used
    // as a HashMap key leaves it in the wrong bucket.
    return Objects.hash(dataSourceName, connectionProfileType, datasetName, filePattern, allFilesSelection, fileFilterMaxAge, fileFilterMostRecentOnly, rule, csvFile, textFileOrDir, validationMode, timestampColumn, timePeriodValue, timePeriodUnit);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Builds a multi-line dump with one field per line indented four spaces; each value goes
    // through toIndentedString so nested objects line up under their label.
    sb.append("class WDATestValidationRuleInput {\n");
    
    sb.append("    dataSourceName: ").append(toIndentedString(dataSourceName)).append("\n");
    sb.append("    connectionProfileType: ").append(toIndentedString(connectionProfileType)).append("\n");
    sb.append("    datasetName: ").append(toIndentedString(datasetName)).append("\n");
    sb.append("    filePattern: ").append(toIndentedString(filePattern)).append("\n");
    sb.append("    allFilesSelection: ").append(toIndentedString(allFilesSelection)).append("\n");
    sb.append("    fileFilterMaxAge: ").append(toIndentedString(fileFilterMaxAge)).append("\n");
    sb.append("    fileFilterMostRecentOnly: ").append(toIndentedString(fileFilterMostRecentOnly)).append("\n");
    // The rule's own output spans several lines; after re-indenting, its field lines sit at eight
    // spaces and its closing brace at four, directly under "rule:".
    sb.append("    rule: ").append(toIndentedString(rule)).append("\n");
    sb.append("    csvFile: ").append(toIndentedString(csvFile)).append("\n");
    sb.append("    textFileOrDir: ").append(toIndentedString(textFileOrDir)).append("\n");
    sb.append("    validationMode: ").append(toIndentedString(validationMode)).append("\n");
    sb.append("    timestampColumn: ").append(toIndentedString(timestampColumn)).append("\n");
    sb.append("    timePeriodValue: ").append(toIndentedString(timePeriodValue)).append("\n");
    sb.append("    timePeriodUnit: ").append(toIndentedString(timePeriodUnit)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // An unset field prints as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Only line breaks gain indentation, so the first line stays where it is and a single-line
    // value such as "abc" is printed unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
