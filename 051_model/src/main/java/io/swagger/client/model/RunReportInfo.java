/*
 * Describes the state of a report run with five string fields, reportId, name, format, status and
 * url, that Gson reads from and writes to JSON under the keys given in @SerializedName. Nothing
 * here checks or parses the values; status and url stay plain strings exactly as received. Fields
 * are filled by chaining the builder-style methods, which each return this, or by the void
 * setters. The three Object overrides read all five fields in the same order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Status of a report run
 */
@ApiModel(description = "Status of a report run")
public class RunReportInfo {
  /**
   * Every field starts null, so a key absent from the JSON leaves the field null rather than an
   * empty string.
   */
  @SerializedName("reportId")
  private String reportId = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("format")
  private String format = null;

  @SerializedName("status")
  private String status = null;

  @SerializedName("url")
  private String url = null;

  /**
   * Returns this so several fields can be set in one expression, for example new
   * RunReportInfo().reportId(id).status(s).
   */
  public RunReportInfo reportId(String reportId) {
    this.reportId = reportId;
    return this;
  }

   /**
   * Get reportId
   * @return reportId
  **/
  @ApiModelProperty(value = "")
  public String getReportId() {
    return reportId;
  }

  public void setReportId(String reportId) {
    this.reportId = reportId;
  }

  public RunReportInfo name(String name) {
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

  public RunReportInfo format(String format) {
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

  public RunReportInfo status(String status) {
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @ApiModelProperty(value = "")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public RunReportInfo url(String url) {
    this.url = url;
    return this;
  }

   /**
   * Get url
   * @return url
  **/
  @ApiModelProperty(value = "")
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RunReportInfo runReportInfo = (RunReportInfo) o;
    // The && chain stops at the first field that differs, and a null field matches only another
    // null.
    return Objects.equals(this.reportId, runReportInfo.reportId) &&
        Objects.equals(this.name, runReportInfo.name) &&
        Objects.equals(this.format, runReportInfo.format) &&
        Objects.equals(this.status, runReportInfo.status) &&
        Objects.equals(this.url, runReportInfo.url);
  }

  @Override
  public int hashCode() {
    // Combines the fields in declaration order, so swapping two values between fields usually
    // changes the hash; with all five null the result is 31^5 = 28629151.
    return Objects.hash(reportId, name, format, status, url);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RunReportInfo {\n");
    
    sb.append("    reportId: ").append(toIndentedString(reportId)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    format: ").append(toIndentedString(format)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    // The closing brace gets no trailing newline, so when this text is nested in another toString
    // the outer code's own "\n" ends the line.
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
