/*
 * Groups four access levels for planning-related features, each a plain String. Gson maps them to
 * JSON under capitalized keys such as "PeriodicalStatistics", which differ from the camel-case
 * field names. Each level has a fluent method that assigns it and returns this, a getter and a
 * void setter. Values are stored exactly as given, with no check against the levels listed in the
 * getter comments, so any text is kept, including null or a different letter case. Privileges
 * holds an instance of this class under its "Planning" key.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class PlanningPrivilegeCategory {
/**
 * The JSON key starts with a capital letter. Renaming the Java field leaves the wire name
 * unchanged, while editing this annotation changes what Gson reads and writes.
 */
@SerializedName("PeriodicalStatistics")
  private String periodicalStatistics = null;

/**
 * This key matches the field name apart from its first letter, as do the other three, and Gson
 * compares keys case-sensitively.
 */
@SerializedName("ForecastOrBatchImpactManagerConfig")
  private String forecastOrBatchImpactManagerConfig = null;

@SerializedName("PromotionRules")
  private String promotionRules = null;

@SerializedName("PromoteAction")
  private String promoteAction = null;

  /**
   * No validation runs here, so a value outside the documented levels is accepted and sent on as
   * is.
   */
  public PlanningPrivilegeCategory periodicalStatistics(String periodicalStatistics) {
    this.periodicalStatistics = periodicalStatistics;
    return this;
  }

   /**
   * Periodical Statistics access level (None, Browse, Update, Full)
   * @return periodicalStatistics
  **/
  @ApiModelProperty(value = "Periodical Statistics access level (None, Browse, Update, Full)")
  public String getPeriodicalStatistics() {
    return periodicalStatistics;
  }

  public void setPeriodicalStatistics(String periodicalStatistics) {
    this.periodicalStatistics = periodicalStatistics;
  }

  public PlanningPrivilegeCategory forecastOrBatchImpactManagerConfig(String forecastOrBatchImpactManagerConfig) {
    this.forecastOrBatchImpactManagerConfig = forecastOrBatchImpactManagerConfig;
    return this;
  }

   /**
   * Forecast/BIM Configuration access level (None, Browse, Update, Full)
   * @return forecastOrBatchImpactManagerConfig
  **/
  @ApiModelProperty(value = "Forecast/BIM Configuration access level (None, Browse, Update, Full)")
  public String getForecastOrBatchImpactManagerConfig() {
    return forecastOrBatchImpactManagerConfig;
  }

  public void setForecastOrBatchImpactManagerConfig(String forecastOrBatchImpactManagerConfig) {
    this.forecastOrBatchImpactManagerConfig = forecastOrBatchImpactManagerConfig;
  }

  public PlanningPrivilegeCategory promotionRules(String promotionRules) {
    this.promotionRules = promotionRules;
    return this;
  }

   /**
   * Promotion Rules access level (None, Browse, Update, Full)
   * @return promotionRules
  **/
  @ApiModelProperty(value = "Promotion Rules access level (None, Browse, Update, Full)")
  public String getPromotionRules() {
    return promotionRules;
  }

  public void setPromotionRules(String promotionRules) {
    this.promotionRules = promotionRules;
  }

  public PlanningPrivilegeCategory promoteAction(String promoteAction) {
    this.promoteAction = promoteAction;
    return this;
  }

   /**
   * Promote Action access level (None, Browse, Update, Full)
   * @return promoteAction
  **/
  @ApiModelProperty(value = "Promote Action access level (None, Browse, Update, Full)")
  public String getPromoteAction() {
    return promoteAction;
  }

  public void setPromoteAction(String promoteAction) {
    this.promoteAction = promoteAction;
  }


  /**
   * Strings are compared with Objects.equals, so "Browse" and "browse" count as different and two
   * nulls count as equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PlanningPrivilegeCategory planningPrivilegeCategory = (PlanningPrivilegeCategory) o;
    return Objects.equals(this.periodicalStatistics, planningPrivilegeCategory.periodicalStatistics) &&
        Objects.equals(this.forecastOrBatchImpactManagerConfig, planningPrivilegeCategory.forecastOrBatchImpactManagerConfig) &&
        Objects.equals(this.promotionRules, planningPrivilegeCategory.promotionRules) &&
        Objects.equals(this.promoteAction, planningPrivilegeCategory.promoteAction);
  }

  /**
   * The hash is built from the same four fields as equals, keeping equal objects at equal hash
   * codes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(periodicalStatistics, forecastOrBatchImpactManagerConfig, promotionRules, promoteAction);
  }


  /**
   * For example, with only promoteAction set to "Full", the output ends with "    promoteAction:
   * Full" and a closing brace, and the other three lines read null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PlanningPrivilegeCategory {\n");
    
    sb.append("    periodicalStatistics: ").append(toIndentedString(periodicalStatistics)).append("\n");
    sb.append("    forecastOrBatchImpactManagerConfig: ").append(toIndentedString(forecastOrBatchImpactManagerConfig)).append("\n");
    sb.append("    promotionRules: ").append(toIndentedString(promotionRules)).append("\n");
    sb.append("    promoteAction: ").append(toIndentedString(promoteAction)).append("\n");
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
    // A value without newlines passes through unchanged. A value containing a newline gets each
    // later line indented by four spaces.
    return o.toString().replace("\n", "\n    ");
  }

}
