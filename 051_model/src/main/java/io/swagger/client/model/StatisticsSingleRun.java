/*
 * Records one run through four text fields, startTime, endTime, runTime and cpuTime, plus an
 * Integer runNumber, all mapped by Gson to JSON keys of the same names. Nothing here parses the
 * times or checks that they agree with each other; they stay as the strings that were read.
 * runNumber is a boxed Integer so it can be null when absent, and callers who unbox it to int must
 * check for null first. The chainable methods and the setters write the same fields, and equals,
 * hashCode and toString all use all five fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * One run of a job
 */
@ApiModel(description = "One run of a job")
public class StatisticsSingleRun {
  @SerializedName("startTime")
  private String startTime = null;

  @SerializedName("endTime")
  private String endTime = null;

  @SerializedName("runTime")
  private String runTime = null;

  @SerializedName("cpuTime")
  private String cpuTime = null;

  /**
   * Boxed so an absent run number stays null instead of defaulting to 0. Unboxing it while it is
   * null throws a NullPointerException.
   */
  @SerializedName("runNumber")
  private Integer runNumber = null;

  public StatisticsSingleRun startTime(String startTime) {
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

  public StatisticsSingleRun endTime(String endTime) {
    this.endTime = endTime;
    return this;
  }

   /**
   * Get endTime
   * @return endTime
  **/
  @ApiModelProperty(value = "")
  public String getEndTime() {
    return endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public StatisticsSingleRun runTime(String runTime) {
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

  public StatisticsSingleRun cpuTime(String cpuTime) {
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

  /**
   * Accepts null, which clears the run number.
   */
  public StatisticsSingleRun runNumber(Integer runNumber) {
    this.runNumber = runNumber;
    return this;
  }

   /**
   * Get runNumber
   * @return runNumber
  **/
  @ApiModelProperty(value = "")
  public Integer getRunNumber() {
    return runNumber;
  }

  public void setRunNumber(Integer runNumber) {
    this.runNumber = runNumber;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    StatisticsSingleRun statisticsSingleRun = (StatisticsSingleRun) o;
    // runNumber is compared with Objects.equals, that is by Integer value, so two runs numbered
    // 1000 match even when they hold distinct Integer objects.
    return Objects.equals(this.startTime, statisticsSingleRun.startTime) &&
        Objects.equals(this.endTime, statisticsSingleRun.endTime) &&
        Objects.equals(this.runTime, statisticsSingleRun.runTime) &&
        Objects.equals(this.cpuTime, statisticsSingleRun.cpuTime) &&
        Objects.equals(this.runNumber, statisticsSingleRun.runNumber);
  }

  @Override
  public int hashCode() {
    // Hashes all five fields that equals compares, so equal runs always get equal hashes.
    return Objects.hash(startTime, endTime, runTime, cpuTime, runNumber);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class StatisticsSingleRun {\n");
    
    sb.append("    startTime: ").append(toIndentedString(startTime)).append("\n");
    sb.append("    endTime: ").append(toIndentedString(endTime)).append("\n");
    sb.append("    runTime: ").append(toIndentedString(runTime)).append("\n");
    sb.append("    cpuTime: ").append(toIndentedString(cpuTime)).append("\n");
    // An Integer prints as its decimal digits, for example 3, and a missing number prints as null.
    sb.append("    runNumber: ").append(toIndentedString(runNumber)).append("\n");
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
    // Applies the four-space indent after each line break; single-line values come back unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
