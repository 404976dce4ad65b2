/*
 * Carries seven access-level settings for one category of tool privileges, each a free-form String
 * that Gson maps from a capitalized JSON key. Callers either chain the fluent setters, each of
 * which stores its value and returns the same instance, or use the plain void setters. equals,
 * hashCode and toString each cover all seven fields in one fixed order, so a field added later
 * must be added to all three to keep equal objects hashing alike.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ToolsPrivilegeCategory {
  /**
   * The JSON key is capitalized while the field is not; Gson goes by the annotation, so renaming
   * the field is harmless, but changing the key string stops that level from being read or written
   * under its old key.
   */
  @SerializedName("Cli")
  private String cli = null;

  @SerializedName("BatchImpactManagerReport")
  private String batchImpactManagerReport = null;

  @SerializedName("SlaManagementReports")
  private String slaManagementReports = null;

  @SerializedName("ForecastReport")
  private String forecastReport = null;

  @SerializedName("HistoryReports")
  private String historyReports = null;

  @SerializedName("ControlMReport")
  private String controlMReport = null;

  /**
   * The seven keys are matched exactly as written, so a response that spells one with different
   * case leaves that field null.
   */
  @SerializedName("SiteStandardPolicies")
  private String siteStandardPolicies = null;

  /**
   * Returns this, so several levels can be set in one expression, for example new
   * ToolsPrivilegeCategory().cli(a).forecastReport(b).
   */
  public ToolsPrivilegeCategory cli(String cli) {
    this.cli = cli;
    return this;
  }

   /**
   * CLI access level (None, Browse, Update, Full)
   * @return cli
  **/
  @ApiModelProperty("CLI access level (None, Browse, Update, Full)")
  public String getCli() {
    return cli;
  }

  /**
   * No check is made against the levels listed in the getter description; any String, including
   * null, is stored as given.
   */
  public void setCli(String cli) {
    this.cli = cli;
  }

  public ToolsPrivilegeCategory batchImpactManagerReport(String batchImpactManagerReport) {
    this.batchImpactManagerReport = batchImpactManagerReport;
    return this;
  }

   /**
   * BIM Reports access level (None, Browse, Update, Full)
   * @return batchImpactManagerReport
  **/
  @ApiModelProperty("BIM Reports access level (None, Browse, Update, Full)")
  public String getBatchImpactManagerReport() {
    return batchImpactManagerReport;
  }

  public void setBatchImpactManagerReport(String batchImpactManagerReport) {
    this.batchImpactManagerReport = batchImpactManagerReport;
  }

  public ToolsPrivilegeCategory slaManagementReports(String slaManagementReports) {
    this.slaManagementReports = slaManagementReports;
    return this;
  }

   /**
   * SLA Management Reports access level (None, Browse, Update, Full)
   * @return slaManagementReports
  **/
  @ApiModelProperty("SLA Management Reports access level (None, Browse, Update, Full)")
  public String getSlaManagementReports() {
    return slaManagementReports;
  }

  public void setSlaManagementReports(String slaManagementReports) {
    this.slaManagementReports = slaManagementReports;
  }

  public ToolsPrivilegeCategory forecastReport(String forecastReport) {
    this.forecastReport = forecastReport;
    return this;
  }

   /**
   * Forecast Reports access level (None, Browse, Update, Full)
   * @return forecastReport
  **/
  @ApiModelProperty("Forecast Reports access level (None, Browse, Update, Full)")
  public String getForecastReport() {
    return forecastReport;
  }

  public void setForecastReport(String forecastReport) {
    this.forecastReport = forecastReport;
  }

  public ToolsPrivilegeCategory historyReports(String historyReports) {
    this.historyReports = historyReports;
    return this;
  }

   /**
   * History Reports access level (None, Browse, Update, Full)
   * @return historyReports
  **/
  @ApiModelProperty("History Reports access level (None, Browse, Update, Full)")
  public String getHistoryReports() {
    return historyReports;
  }

  public void setHistoryReports(String historyReports) {
    this.historyReports = historyReports;
  }

  /**
   * Only None and Full are listed for this level, unlike the four-level fields, yet this setter
   * accepts any String just like the others.
   */
  public ToolsPrivilegeCategory controlMReport(String controlMReport) {
    this.controlMReport = controlMReport;
    return this;
  }

   /**
   * Control-M Reports access level (None, Full)
   * @return controlMReport
  **/
  @ApiModelProperty("Control-M Reports access level (None, Full)")
  public String getControlMReport() {
    return controlMReport;
  }

  public void setControlMReport(String controlMReport) {
    this.controlMReport = controlMReport;
  }

  public ToolsPrivilegeCategory siteStandardPolicies(String siteStandardPolicies) {
    this.siteStandardPolicies = siteStandardPolicies;
    return this;
  }

   /**
   * Site Standard Policies access level (Browse, Update, Full)
   * @return siteStandardPolicies
  **/
  @ApiModelProperty("Site Standard Policies access level (Browse, Update, Full)")
  public String getSiteStandardPolicies() {
    return siteStandardPolicies;
  }

  /**
   * The default stays null until set, which is none of the three levels listed for this field.
   */
  public void setSiteStandardPolicies(String siteStandardPolicies) {
    this.siteStandardPolicies = siteStandardPolicies;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() rather than using instanceof means a subclass instance never equals a
    // ToolsPrivilegeCategory, even with the same seven values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ToolsPrivilegeCategory toolsPrivilegeCategory = (ToolsPrivilegeCategory) o;
    // Objects.equals treats two null fields as equal, so two freshly built instances compare
    // equal.
    return Objects.equals(this.cli, toolsPrivilegeCategory.cli) &&
        Objects.equals(this.batchImpactManagerReport, toolsPrivilegeCategory.batchImpactManagerReport) &&
        Objects.equals(this.slaManagementReports, toolsPrivilegeCategory.slaManagementReports) &&
        Objects.equals(this.forecastReport, toolsPrivilegeCategory.forecastReport) &&
        Objects.equals(this.historyReports, toolsPrivilegeCategory.historyReports) &&
        Objects.equals(this.controlMReport, toolsPrivilegeCategory.controlMReport) &&
        Objects.equals(this.siteStandardPolicies, toolsPrivilegeCategory.siteStandardPolicies);
  }

  @Override
  public int hashCode() {
    // Objects.hash over seven nulls gives 31 to the seventh power, 27512614111, which wraps in int
    // arithmetic to 1742810335; setting any field changes it.
    return Objects.hash(cli, batchImpactManagerReport, slaManagementReports, forecastReport, historyReports, controlMReport, siteStandardPolicies);
  }


  @Override
  public String toString() {
    // Builds the text in one StringBuilder: a header line, one indented label-and-value line per
    // field in declaration order, then a closing brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class ToolsPrivilegeCategory {\n");
    // Each value goes through toIndentedString, so an unset level prints as the text null instead
    // of throwing.
    sb.append("    cli: ").append(toIndentedString(cli)).append("\n");
    sb.append("    batchImpactManagerReport: ").append(toIndentedString(batchImpactManagerReport)).append("\n");
    sb.append("    slaManagementReports: ").append(toIndentedString(slaManagementReports)).append("\n");
    sb.append("    forecastReport: ").append(toIndentedString(forecastReport)).append("\n");
    sb.append("    historyReports: ").append(toIndentedString(historyReports)).append("\n");
    sb.append("    controlMReport: ").append(toIndentedString(controlMReport)).append("\n");
    sb.append("    siteStandardPolicies: ").append(toIndentedString(siteStandardPolicies)).append("\n");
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
    // Only line breaks are changed: a one-line value comes back unchanged, while "x\ny" becomes
    // "x\n    y" so that it lines up under the field label.
    return o.toString().replace("\n", "\n    ");
  }

}
