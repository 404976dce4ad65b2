/*
 * Carries the results of a statistics query as a Gson-mapped bean: one averageInfo object plus a
 * list of individual runs. Both fields start null, and runs can be filled either by passing a
 * whole list or by adding items one at a time, which creates the list on the first add. equals and
 * hashCode compare the two fields, and toString prints them with nested indentation.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Statistics Run specific information
 */
public class StatisticsRunInfo {
  @SerializedName("averageInfo")
  private StatisticsAverageInfo averageInfo = null;

  /**
   * Left null until set, so no runs set and an empty list remain distinguishable.
   */
  @SerializedName("runs")
  private List<StatisticsSingleRun> runs = null;

  public StatisticsRunInfo averageInfo(StatisticsAverageInfo averageInfo) {
    this.averageInfo = averageInfo;
    return this;
  }

   /**
   * Statistics average information
   * @return averageInfo
  **/
  @ApiModelProperty("Statistics average information")
  public StatisticsAverageInfo getAverageInfo() {
    return averageInfo;
  }

  public void setAverageInfo(StatisticsAverageInfo averageInfo) {
    this.averageInfo = averageInfo;
  }

  public StatisticsRunInfo runs(List<StatisticsSingleRun> runs) {
    // Keeps the caller's list reference, so later changes to that list are visible here and
    // addRunsItem appends into it.
    this.runs = runs;
    return this;
  }

  /**
   * Creates an ArrayList on the first call, so runs can be built up one item at a time from a
   * fresh object.
   */
  public StatisticsRunInfo addRunsItem(StatisticsSingleRun runsItem) {
    if (this.runs == null) {
      this.runs = new ArrayList<>();
    }
    this.runs.add(runsItem);
    return this;
  }

   /**
   * Get runs
   * @return runs
  **/
  @ApiModelProperty("")
  public List<StatisticsSingleRun> getRuns() {
    return runs;
  }

  public void setRuns(List<StatisticsSingleRun> runs) {
    this.runs = runs;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    StatisticsRunInfo statisticsRunInfo = (StatisticsRunInfo) o;
    // Lists compare element by element in order, so the same runs in another order are not equal.
    return Objects.equals(this.averageInfo, statisticsRunInfo.averageInfo) &&
        Objects.equals(this.runs, statisticsRunInfo.runs);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, keeping equal objects' hashes identical.
    return Objects.hash(averageInfo, runs);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class StatisticsRunInfo {\n");
    
    sb.append("    averageInfo: ").append(toIndentedString(averageInfo)).append("\n");
    sb.append("    runs: ").append(toIndentedString(runs)).append("\n");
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
