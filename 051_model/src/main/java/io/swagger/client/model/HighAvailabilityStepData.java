/*
 * Describes one step of a process as six JSON-mapped strings bound to keys through Gson's
 * SerializedName; HighAvailabilityProgressInformation keeps these in its processSteps list. Each
 * field has a fluent method that returns this for chaining and a plain setter, both storing the
 * value unchecked, and every field starts null. equals and hashCode cover all six fields, so they
 * decide how steps match when the enclosing list is compared or hashed.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class HighAvailabilityStepData {
  @SerializedName("stepName")
  private String stepName = null;

  @SerializedName("stepTitle")
  private String stepTitle = null;

  @SerializedName("stepStatus")
  private String stepStatus = null;

  /**
   * Start and end times are kept as plain strings, never parsed or checked against each other, so
   * any ordering or duration math is up to the caller.
   */
  @SerializedName("stepStartTime")
  private String stepStartTime = null;

  @SerializedName("stepEndTime")
  private String stepEndTime = null;

  @SerializedName("stepMessage")
  private String stepMessage = null;

  /**
   * Chaining works because this is returned, e.g. new
   * HighAvailabilityStepData().stepName("n").stepStatus("s") leaves the other four fields null.
   */
  public HighAvailabilityStepData stepName(String stepName) {
    this.stepName = stepName;
    return this;
  }

   /**
   * Get stepName
   * @return stepName
  **/

  @ApiModelProperty(value = "")
  public String getStepName() {
    return stepName;
  }

  public void setStepName(String stepName) {
    this.stepName = stepName;
  }

  public HighAvailabilityStepData stepTitle(String stepTitle) {
    this.stepTitle = stepTitle;
    return this;
  }

   /**
   * Get stepTitle
   * @return stepTitle
  **/

  @ApiModelProperty(value = "")
  public String getStepTitle() {
    return stepTitle;
  }

  public void setStepTitle(String stepTitle) {
    this.stepTitle = stepTitle;
  }

  public HighAvailabilityStepData stepStatus(String stepStatus) {
    this.stepStatus = stepStatus;
    return this;
  }

   /**
   * Get stepStatus
   * @return stepStatus
  **/

  @ApiModelProperty(value = "")
  public String getStepStatus() {
    return stepStatus;
  }

  public void setStepStatus(String stepStatus) {
    this.stepStatus = stepStatus;
  }

  public HighAvailabilityStepData stepStartTime(String stepStartTime) {
    this.stepStartTime = stepStartTime;
    return this;
  }

   /**
   * Get stepStartTime
   * @return stepStartTime
  **/

  @ApiModelProperty(value = "")
  public String getStepStartTime() {
    return stepStartTime;
  }

  public void setStepStartTime(String stepStartTime) {
    this.stepStartTime = stepStartTime;
  }

  public HighAvailabilityStepData stepEndTime(String stepEndTime) {
    this.stepEndTime = stepEndTime;
    return this;
  }

   /**
   * Get stepEndTime
   * @return stepEndTime
  **/

  @ApiModelProperty(value = "")
  public String getStepEndTime() {
    return stepEndTime;
  }

  public void setStepEndTime(String stepEndTime) {
    this.stepEndTime = stepEndTime;
  }

  public HighAvailabilityStepData stepMessage(String stepMessage) {
    this.stepMessage = stepMessage;
    return this;
  }

   /**
   * Get stepMessage
   * @return stepMessage
  **/

  @ApiModelProperty(value = "")
  public String getStepMessage() {
    return stepMessage;
  }

  public void setStepMessage(String stepMessage) {
    this.stepMessage = stepMessage;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Returns false for null or any other runtime class, subclasses included.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HighAvailabilityStepData highAvailabilityStepData = (HighAvailabilityStepData) o;
    // All six fields must match and nulls count as equal, so two steps with only stepName "a" set
    // are equal.
    return Objects.equals(this.stepName, highAvailabilityStepData.stepName) &&
        Objects.equals(this.stepTitle, highAvailabilityStepData.stepTitle) &&
        Objects.equals(this.stepStatus, highAvailabilityStepData.stepStatus) &&
        Objects.equals(this.stepStartTime, highAvailabilityStepData.stepStartTime) &&
        Objects.equals(this.stepEndTime, highAvailabilityStepData.stepEndTime) &&
        Objects.equals(this.stepMessage, highAvailabilityStepData.stepMessage);
  }

  @Override
  public int hashCode() {
    // Uses the same six fields as equals so equal steps hash alike; the argument order affects the
    // value but not equality.
    return Objects.hash(stepName, stepTitle, stepStatus, stepStartTime, stepEndTime, stepMessage);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class HighAvailabilityStepData {\n");
    
    sb.append("    stepName: ").append(toIndentedString(stepName)).append("\n");
    sb.append("    stepTitle: ").append(toIndentedString(stepTitle)).append("\n");
    sb.append("    stepStatus: ").append(toIndentedString(stepStatus)).append("\n");
    sb.append("    stepStartTime: ").append(toIndentedString(stepStartTime)).append("\n");
    sb.append("    stepEndTime: ").append(toIndentedString(stepEndTime)).append("\n");
    sb.append("    stepMessage: ").append(toIndentedString(stepMessage)).append("\n");
    // No trailing newline after the brace, so an enclosing toString can add its own line break
    // after this block.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Step fields are strings, so this matters only when a value has line breaks, e.g. a
    // multi-line stepMessage keeps its later lines indented.
    return o.toString().replace("\n", "\n    ");
  }

}
