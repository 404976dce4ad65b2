/*
 * Holds the JSON-mapped progress of a multi-step process: six strings and an ordered list of
 * HighAvailabilityStepData entries, each bound to a JSON key through Gson's SerializedName.
 * Callers fill fields with fluent methods that return this so calls can chain, or with plain
 * setters. Both kinds store the given reference as is, so a list passed in stays shared with the
 * caller. Every field starts null, and the status and time strings are not checked or parsed.
 * equals, hashCode and toString all read the same seven fields, so a new field must be added to
 * all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HighAvailabilityProgressInformation {
  @SerializedName("processName")
  private String processName = null;

  @SerializedName("processTitle")
  private String processTitle = null;

  @SerializedName("processStatus")
  private String processStatus = null;

  @SerializedName("processStartTime")
  private String processStartTime = null;

  @SerializedName("processEndTime")
  private String processEndTime = null;

  @SerializedName("processMessage")
  private String processMessage = null;

  /**
   * Stays null rather than empty until it is set or until addProcessStepsItem first runs, so
   * callers of getProcessSteps must handle null.
   */
  @SerializedName("processSteps")
  private List<HighAvailabilityStepData> processSteps = null;

  /**
   * Returning this lets several fields be set in one expression, e.g. new
   * HighAvailabilityProgressInformation().processName("a").processStatus("b") leaves the other
   * five fields null.
   */
  public HighAvailabilityProgressInformation processName(String processName) {
    this.processName = processName;
    return this;
  }

   /**
   * Get processName
   * @return processName
  **/

  @ApiModelProperty(value = "")
  public String getProcessName() {
    return processName;
  }

  public void setProcessName(String processName) {
    this.processName = processName;
  }

  public HighAvailabilityProgressInformation processTitle(String processTitle) {
    this.processTitle = processTitle;
    return this;
  }

   /**
   * Get processTitle
   * @return processTitle
  **/

  @ApiModelProperty(value = "")
  public String getProcessTitle() {
    return processTitle;
  }

  public void setProcessTitle(String processTitle) {
    this.processTitle = processTitle;
  }

  public HighAvailabilityProgressInformation processStatus(String processStatus) {
    this.processStatus = processStatus;
    return this;
  }

   /**
   * Get processStatus
   * @return processStatus
  **/

  @ApiModelProperty(value = "")
  public String getProcessStatus() {
    return processStatus;
  }

  public void setProcessStatus(String processStatus) {
    this.processStatus = processStatus;
  }

  public HighAvailabilityProgressInformation processStartTime(String processStartTime) {
    this.processStartTime = processStartTime;
    return this;
  }

   /**
   * Get processStartTime
   * @return processStartTime
  **/

  @ApiModelProperty(value = "")
  public String getProcessStartTime() {
    return processStartTime;
  }

  public void setProcessStartTime(String processStartTime) {
    this.processStartTime = processStartTime;
  }

  public HighAvailabilityProgressInformation processEndTime(String processEndTime) {
    this.processEndTime = processEndTime;
    return this;
  }

   /**
   * Get processEndTime
   * @return processEndTime
  **/

  @ApiModelProperty(value = "")
  public String getProcessEndTime() {
    return processEndTime;
  }

  public void setProcessEndTime(String processEndTime) {
    this.processEndTime = processEndTime;
  }

  public HighAvailabilityProgressInformation processMessage(String processMessage) {
    this.processMessage = processMessage;
    return this;
  }

   /**
   * Get processMessage
   * @return processMessage
  **/

  @ApiModelProperty(value = "")
  public String getProcessMessage() {
    return processMessage;
  }

  public void setProcessMessage(String processMessage) {
    this.processMessage = processMessage;
  }

  /**
   * Keeps the caller's list itself, and later addProcessStepsItem calls add to that same list, so
   * it must accept add if items will be appended.
   */
  public HighAvailabilityProgressInformation processSteps(List<HighAvailabilityStepData> processSteps) {
    this.processSteps = processSteps;
    return this;
  }

  public HighAvailabilityProgressInformation addProcessStepsItem(HighAvailabilityStepData processStepsItem) {
    // The list is created only on the first add, so starting from null, two calls give a
    // two-element list in call order.
    if (this.processSteps == null) {
      this.processSteps = new ArrayList<>();
    }
    this.processSteps.add(processStepsItem);
    return this;
  }

   /**
   * Get processSteps
   * @return processSteps
  **/

  @ApiModelProperty(value = "")
  public List<HighAvailabilityStepData> getProcessSteps() {
    // Returns the held list, not a copy, so changes the caller makes show up here and in equals
    // and hashCode.
    return processSteps;
  }

  public void setProcessSteps(List<HighAvailabilityStepData> processSteps) {
    this.processSteps = processSteps;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass instead of using instanceof means a subclass instance never equals a base
    // instance, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HighAvailabilityProgressInformation highAvailabilityProgressInformation = (HighAvailabilityProgressInformation) o;
    // Objects.equals counts two nulls as equal, so two fresh instances are equal; the lists are
    // compared element by element in order through HighAvailabilityStepData.equals.
    return Objects.equals(this.processName, highAvailabilityProgressInformation.processName) &&
        Objects.equals(this.processTitle, highAvailabilityProgressInformation.processTitle) &&
        Objects.equals(this.processStatus, highAvailabilityProgressInformation.processStatus) &&
        Objects.equals(this.processStartTime, highAvailabilityProgressInformation.processStartTime) &&
        Objects.equals(this.processEndTime, highAvailabilityProgressInformation.processEndTime) &&
        Objects.equals(this.processMessage, highAvailabilityProgressInformation.processMessage) &&
        Objects.equals(this.processSteps, highAvailabilityProgressInformation.processSteps);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal objects hash alike; changing the list
    // after using this object as a HashMap key or HashSet member moves its hash.
    return Objects.hash(processName, processTitle, processStatus, processStartTime, processEndTime, processMessage, processSteps);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class HighAvailabilityProgressInformation {\n");
    
    sb.append("    processName: ").append(toIndentedString(processName)).append("\n");
    sb.append("    processTitle: ").append(toIndentedString(processTitle)).append("\n");
    sb.append("    processStatus: ").append(toIndentedString(processStatus)).append("\n");
    sb.append("    processStartTime: ").append(toIndentedString(processStartTime)).append("\n");
    sb.append("    processEndTime: ").append(toIndentedString(processEndTime)).append("\n");
    sb.append("    processMessage: ").append(toIndentedString(processMessage)).append("\n");
    // The list prints each step's multi-line toString, and toIndentedString shifts those lines so
    // they sit under this field.
    sb.append("    processSteps: ").append(toIndentedString(processSteps)).append("\n");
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
    // Adds four spaces after every newline: "class X {\n    a: 1\n}" becomes "class X {\n
    // a: 1\n    }", so nested text goes one level deeper while its first line stays beside the
    // label.
    return o.toString().replace("\n", "\n    ");
  }

}
