/*
 * Describes one report by name, format and download location, all plain strings that Gson maps
 * from the lowercase JSON keys name, format and reportURL. Values are stored exactly as given by
 * the chained methods or setters. equals and hashCode compare all three fields, and toString
 * prints them one per line inside a class block.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Report with its download location
 */
@ApiModel(description = "Report with its download location")
public class ReportResult {
  @SerializedName("name")
  private String name = null;

  /**
   * format is free text; no set of allowed values is enforced here.
   */
  @SerializedName("format")
  private String format = null;

  /**
   * The key keeps its exact casing, reportURL. Gson matches names case-sensitively, so a payload
   * using reportUrl would leave this field null.
   */
  @SerializedName("reportURL")
  private String reportURL = null;

  public ReportResult name(String name) {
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

  public ReportResult format(String format) {
    this.format = format;
    return this;
  }

   /**
   * Get format
   * @return format
  **/
  @ApiModelProperty(value = "")
  public String getFormat() {
    return format;
  }

  public void setFormat(String format) {
    this.format = format;
  }

  public ReportResult reportURL(String reportURL) {
    this.reportURL = reportURL;
    return this;
  }

   /**
   * Get reportURL
   * @return reportURL
  **/
  @ApiModelProperty(value = "")
  public String getReportURL() {
    return reportURL;
  }

  public void setReportURL(String reportURL) {
    this.reportURL = reportURL;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReportResult reportResult = (ReportResult) o;
    // Compares name, then format, then reportURL, and stops at the first mismatch; all three must
    // match for equality.
    return Objects.equals(this.name, reportResult.name) &&
        Objects.equals(this.format, reportResult.format) &&
        Objects.equals(this.reportURL, reportResult.reportURL);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, format, reportURL);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReportResult {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    format: ").append(toIndentedString(format)).append("\n");
    sb.append("    reportURL: ").append(toIndentedString(reportURL)).append("\n");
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
    // Calling toString on a String returns the same text, so only embedded newlines are changed.
    return o.toString().replace("\n", "\n    ");
  }

}
