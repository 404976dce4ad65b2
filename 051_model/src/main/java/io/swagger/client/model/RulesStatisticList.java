/*
 * Wraps the list of per-rule statistics under the JSON key ruleStatistics. The list starts null
 * and is created only when the first item is added through addRuleStatisticsItem. The setter and
 * chained method store whatever list they are given. equals, hashCode and toString all delegate to
 * that list.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Archive statistics of the rules
 */
@ApiModel(description = "Archive statistics of the rules")
public class RulesStatisticList {
  @SerializedName("ruleStatistics")
  private List<RuleStatistic> ruleStatistics = null;

  public RulesStatisticList ruleStatistics(List<RuleStatistic> ruleStatistics) {
    this.ruleStatistics = ruleStatistics;
    return this;
  }

  /**
   * Creates an ArrayList on first use so a fresh instance can be filled one item at a time. After
   * setRuleStatistics, items are appended to the caller's own list, so an unmodifiable list makes
   * this throw UnsupportedOperationException.
   */
  public RulesStatisticList addRuleStatisticsItem(RuleStatistic ruleStatisticsItem) {
    if (this.ruleStatistics == null) {
      this.ruleStatistics = new ArrayList<RuleStatistic>();
    }
    this.ruleStatistics.add(ruleStatisticsItem);
    return this;
  }

   /**
   * Get ruleStatistics
   * @return ruleStatistics
  **/
  @ApiModelProperty(value = "")
  public List<RuleStatistic> getRuleStatistics() {
    return ruleStatistics;
  }

  public void setRuleStatistics(List<RuleStatistic> ruleStatistics) {
    this.ruleStatistics = ruleStatistics;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RulesStatisticList rulesStatisticList = (RulesStatisticList) o;
    // List equality is order-sensitive and compares elements with RuleStatistic.equals. A null
    // list and an empty list are not equal.
    return Objects.equals(this.ruleStatistics, rulesStatisticList.ruleStatistics);
  }

  @Override
  public int hashCode() {
    return Objects.hash(ruleStatistics);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RulesStatisticList {\n");
    
    sb.append("    ruleStatistics: ").append(toIndentedString(ruleStatistics)).append("\n");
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
