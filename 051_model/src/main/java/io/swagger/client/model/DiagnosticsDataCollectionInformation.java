/*
 * Holds the options of a diagnostics data collection request as a bean that Gson maps: two Boolean
 * flags, a day count and two strings, each read from or written to the JSON key named in its
 * @SerializedName. A value can be set through its chain-style method, which returns the same
 * instance so calls can be strung together, or through the plain setter; both write the same
 * field. equals, hashCode and toString all read the same five fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * DiagnosticsDataCollectionInformation
 */


public class DiagnosticsDataCollectionInformation {
  /**
   * Every field starts as null, not false or 0, so an option never set stays distinct from one set
   * to false or zero, and equals treats null and false as different values.
   */
  @SerializedName("usageMeasurements")
  private Boolean usageMeasurements = null;

  @SerializedName("logsAndConfiguration")
  private Boolean logsAndConfiguration = null;

  @SerializedName("days")
  private Integer days = null;

  @SerializedName("saveTo")
  private String saveTo = null;

  @SerializedName("cmdParams")
  private String cmdParams = null;

  /**
   * Chain-style form of setUsageMeasurements: it stores the value and returns this, so new
   * DiagnosticsDataCollectionInformation().usageMeasurements(true).days(7) sets two fields in one
   * expression.
   */
  public DiagnosticsDataCollectionInformation usageMeasurements(Boolean usageMeasurements) {
    this.usageMeasurements = usageMeasurements;
    return this;
  }

   /**
   * Collect usage measurements HIDDEN
   * @return usageMeasurements
  **/
  @ApiModelProperty("Collect usage measurements HIDDEN")
  public Boolean isUsageMeasurements() {
    // Returns the Boolean wrapper, so a caller that unboxes it into a boolean gets a
    // NullPointerException when the flag was never set.
    return usageMeasurements;
  }

  public void setUsageMeasurements(Boolean usageMeasurements) {
    this.usageMeasurements = usageMeasurements;
  }

  public DiagnosticsDataCollectionInformation logsAndConfiguration(Boolean logsAndConfiguration) {
    this.logsAndConfiguration = logsAndConfiguration;
    return this;
  }

   /**
   * Collect logs and configuration HIDDEN
   * @return logsAndConfiguration
  **/
  @ApiModelProperty("Collect logs and configuration HIDDEN")
  public Boolean isLogsAndConfiguration() {
    return logsAndConfiguration;
  }

  public void setLogsAndConfiguration(Boolean logsAndConfiguration) {
    this.logsAndConfiguration = logsAndConfiguration;
  }

  /**
   * No range check is made: zero, negative or null day counts are stored exactly as given.
   */
  public DiagnosticsDataCollectionInformation days(Integer days) {
    this.days = days;
    return this;
  }

   /**
   * Number of days HIDDEN
   * @return days
  **/
  @ApiModelProperty("Number of days HIDDEN")
  public Integer getDays() {
    return days;
  }

  public void setDays(Integer days) {
    this.days = days;
  }

  public DiagnosticsDataCollectionInformation saveTo(String saveTo) {
    this.saveTo = saveTo;
    return this;
  }

   /**
   * Save to location HIDDEN
   * @return saveTo
  **/
  @ApiModelProperty("Save to location HIDDEN")
  public String getSaveTo() {
    return saveTo;
  }

  public void setSaveTo(String saveTo) {
    this.saveTo = saveTo;
  }

  public DiagnosticsDataCollectionInformation cmdParams(String cmdParams) {
    this.cmdParams = cmdParams;
    return this;
  }

   /**
   * The command line parameters HIDDEN
   * @return cmdParams
  **/
  @ApiModelProperty("The command line parameters HIDDEN")
  public String getCmdParams() {
    return cmdParams;
  }

  public void setCmdParams(String cmdParams) {
    this.cmdParams = cmdParams;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // Same-instance shortcut first; the getClass test below, unlike instanceof, makes an instance
    // of any subclass unequal to this class even with identical fields.
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DiagnosticsDataCollectionInformation diagnosticsDataCollectionInformation = (DiagnosticsDataCollectionInformation) o;
    // Objects.equals makes two null fields match and a null against a value not match, so
    // comparing partly filled objects never throws.
    return Objects.equals(this.usageMeasurements, diagnosticsDataCollectionInformation.usageMeasurements) &&
        Objects.equals(this.logsAndConfiguration, diagnosticsDataCollectionInformation.logsAndConfiguration) &&
        Objects.equals(this.days, diagnosticsDataCollectionInformation.days) &&
        Objects.equals(this.saveTo, diagnosticsDataCollectionInformation.saveTo) &&
        Objects.equals(this.cmdParams, diagnosticsDataCollectionInformation.cmdParams);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal objects get equal hash codes; changing a
    // field after the object is put in a HashSet changes its hash.
    return Objects.hash(usageMeasurements, logsAndConfiguration, days, saveTo, cmdParams);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DiagnosticsDataCollectionInformation {\n");
    
    // Each value passes through toIndentedString so a multi-line nested value stays indented under
    // its label.
    sb.append("    usageMeasurements: ").append(toIndentedString(usageMeasurements)).append("\n");
    sb.append("    logsAndConfiguration: ").append(toIndentedString(logsAndConfiguration)).append("\n");
    sb.append("    days: ").append(toIndentedString(days)).append("\n");
    sb.append("    saveTo: ").append(toIndentedString(saveTo)).append("\n");
    sb.append("    cmdParams: ").append(toIndentedString(cmdParams)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null instead of causing a NullPointerException on toString.
    if (o == null) {
      return "null";
    }
    // Every newline gains four spaces after it, so "a\nb" becomes "a\n    b"; the first line gets
    // no extra indent because it sits on the label's line.
    return o.toString().replace("\n", "\n    ");
  }

}
