/*
 * Holds three string fields, startTime, runTime and cpuTime, which Gson maps to JSON keys of the
 * same names. The times are kept as text. Nothing here parses, validates or converts them, so any
 * arithmetic or ordering on them has to happen after reading them out. Each field can be set by a
 * chainable method that returns this or by a void setter, and equals, hashCode and toString all
 * cover the three fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Statistics average information
 */
@ApiModel(description = "Statistics average information")
public class StatisticsAverageInfo {
  /**
   * Kept as a String, so its format is whatever the JSON carried.
   */
  @SerializedName("startTime")
  private String startTime = null;

  @SerializedName("runTime")
  private String runTime = null;

  @SerializedName("cpuTime")
  private String cpuTime = null;

  /**
   * Chaining example: startTime(a).runTime(b).cpuTime(c) on a new instance fills all fields in one
   * expression.
   */
  public StatisticsAverageInfo startTime(String startTime) {
    this.startTime = startTime;
    return this;
  }

   /**
   * Get startTime
   * @return startTime
  **/
  @ApiModelProperty(value = "")
  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public StatisticsAverageInfo runTime(String runTime) {
    this.runTime = runTime;
    return this;
  }

   /**
   * Get runTime
   * @return runTime
  **/
  @ApiModelProperty(value = "")
  public String getRunTime() {
    return runTime;
  }

  public void setRunTime(String runTime) {
    this.runTime = runTime;
  }

  public StatisticsAverageInfo cpuTime(String cpuTime) {
    this.cpuTime = cpuTime;
    return this;
  }

   /**
   * Get cpuTime
   * @return cpuTime
  **/
  @ApiModelProperty(value = "")
  public String getCpuTime() {
    return cpuTime;
  }

  public void setCpuTime(String cpuTime) {
    this.cpuTime = cpuTime;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    StatisticsAverageInfo statisticsAverageInfo = (StatisticsAverageInfo) o;
    // The fields are compared as text, so the same time written in two different ways counts as
    // unequal.
    return Objects.equals(this.startTime, statisticsAverageInfo.startTime) &&
        Objects.equals(this.runTime, statisticsAverageInfo.runTime) &&
        Objects.equals(this.cpuTime, statisticsAverageInfo.cpuTime);
  }

  @Override
  public int hashCode() {
    return Objects.hash(startTime, runTime, cpuTime);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class StatisticsAverageInfo {\n");
    
    sb.append("    startTime: ").append(toIndentedString(startTime)).append("\n");
    sb.append("    runTime: ").append(toIndentedString(runTime)).append("\n");
    sb.append("    cpuTime: ").append(toIndentedString(cpuTime)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Keeps toString from throwing when a field was never set.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
