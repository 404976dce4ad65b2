/*
 * Summarises archive statistics by pairing a nested RulesStatisticList with a totalJobs count and
 * a totalDataSize string, each mapped by Gson from the key of the same name. The totals are
 * separate fields with their own setters. Nothing here computes them from the nested list, so they
 * can disagree with it. equals and hashCode reach through the nested list into each RuleStatistic,
 * and toString prints the nested object indented under its label.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Archive statistics summary
 */
@ApiModel(description = "Archive statistics summary")
public class RulesStatisticListSummary {
  @SerializedName("rulesStatisticList")
  private RulesStatisticList rulesStatisticList = null;

  /**
   * Boxed like RuleStatistic.totalJobs, so an unset total is null rather than 0.
   */
  @SerializedName("totalJobs")
  private Integer totalJobs = null;

  @SerializedName("totalDataSize")
  private String totalDataSize = null;

  /**
   * Stores a reference to the given object, not a copy. Later changes to that RulesStatisticList
   * show up in this summary's equals, hashCode and toString.
   */
  public RulesStatisticListSummary rulesStatisticList(RulesStatisticList rulesStatisticList) {
    this.rulesStatisticList = rulesStatisticList;
    return this;
  }

   /**
   * Get rulesStatisticList
   * @return rulesStatisticList
  **/
  @ApiModelProperty(value = "")
  public RulesStatisticList getRulesStatisticList() {
    return rulesStatisticList;
  }

  public void setRulesStatisticList(RulesStatisticList rulesStatisticList) {
    this.rulesStatisticList = rulesStatisticList;
  }

  public RulesStatisticListSummary totalJobs(Integer totalJobs) {
    this.totalJobs = totalJobs;
    return this;
  }

   /**
   * Get totalJobs
   * @return totalJobs
  **/
  @ApiModelProperty(value = "")
  public Integer getTotalJobs() {
    return totalJobs;
  }

  public void setTotalJobs(Integer totalJobs) {
    this.totalJobs = totalJobs;
  }

  public RulesStatisticListSummary totalDataSize(String totalDataSize) {
    this.totalDataSize = totalDataSize;
    return this;
  }

   /**
   * Get totalDataSize
   * @return totalDataSize
  **/
  @ApiModelProperty(value = "")
  public String getTotalDataSize() {
    return totalDataSize;
  }

  public void setTotalDataSize(String totalDataSize) {
    this.totalDataSize = totalDataSize;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RulesStatisticListSummary rulesStatisticListSummary = (RulesStatisticListSummary) o;
    return Objects.equals(this.rulesStatisticList, rulesStatisticListSummary.rulesStatisticList) &&
        Objects.equals(this.totalJobs, rulesStatisticListSummary.totalJobs) &&
        Objects.equals(this.totalDataSize, rulesStatisticListSummary.totalDataSize);
  }

  @Override
  public int hashCode() {
    return Objects.hash(rulesStatisticList, totalJobs, totalDataSize);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RulesStatisticListSummary {\n");
    
    // The nested toString spans several lines, and toIndentedString moves each later line in four
    // spaces. Its fields and closing brace appear inside this block, so the nested closing brace
    // prints as four spaces followed by }, and a null list prints as null.
    sb.append("    rulesStatisticList: ").append(toIndentedString(rulesStatisticList)).append("\n");
    sb.append("    totalJobs: ").append(toIndentedString(totalJobs)).append("\n");
    sb.append("    totalDataSize: ").append(toIndentedString(totalDataSize)).append("\n");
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
