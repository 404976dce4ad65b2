/*
 * Records archive statistics for one rule as a ruleName string, a totalJobs count and a dataSize
 * string, mapped by Gson from the keys of the same names. Instances are plain value holders filled
 * by chained methods or setters. equals, hashCode and toString treat the three fields as the
 * value. RulesStatisticList holds a list of these objects, and its own equality depends on this
 * equals.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Archive statistics of one rule
 */
@ApiModel(description = "Archive statistics of one rule")
public class RuleStatistic {
  @SerializedName("ruleName")
  private String ruleName = null;

  /**
   * Boxed so a missing count stays null rather than 0. Code that adds these counts must guard
   * against null, since unboxing null throws NullPointerException.
   */
  @SerializedName("totalJobs")
  private Integer totalJobs = null;

  /**
   * dataSize is text, not a number, so sizes cannot be added without parsing. equals compares the
   * text exactly, which makes "1024" and "1024.0" different.
   */
  @SerializedName("dataSize")
  private String dataSize = null;

  public RuleStatistic ruleName(String ruleName) {
    this.ruleName = ruleName;
    return this;
  }

   /**
   * Get ruleName
   * @return ruleName
  **/
  @ApiModelProperty(value = "")
  public String getRuleName() {
    return ruleName;
  }

  public void setRuleName(String ruleName) {
    this.ruleName = ruleName;
  }

  public RuleStatistic totalJobs(Integer totalJobs) {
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

  public RuleStatistic dataSize(String dataSize) {
    this.dataSize = dataSize;
    return this;
  }

   /**
   * Get dataSize
   * @return dataSize
  **/
  @ApiModelProperty(value = "")
  public String getDataSize() {
    return dataSize;
  }

  public void setDataSize(String dataSize) {
    this.dataSize = dataSize;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RuleStatistic ruleStatistic = (RuleStatistic) o;
    return Objects.equals(this.ruleName, ruleStatistic.ruleName) &&
        Objects.equals(this.totalJobs, ruleStatistic.totalJobs) &&
        Objects.equals(this.dataSize, ruleStatistic.dataSize);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals. With ruleName "r" and the other two fields null, the hash is
    // ((31+114)*31+0)*31+0 = 139345, where 114 is "r".hashCode().
    return Objects.hash(ruleName, totalJobs, dataSize);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RuleStatistic {\n");
    
    sb.append("    ruleName: ").append(toIndentedString(ruleName)).append("\n");
    sb.append("    totalJobs: ").append(toIndentedString(totalJobs)).append("\n");
    sb.append("    dataSize: ").append(toIndentedString(dataSize)).append("\n");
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
