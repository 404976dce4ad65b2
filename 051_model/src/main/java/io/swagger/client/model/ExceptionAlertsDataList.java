package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Pairs a change counter with the alerts it covers. The counter is an Integer rather than an int,
 * so "never set" (null) stays distinct from an explicit 0.
 */
public class ExceptionAlertsDataList {
  @SerializedName("updateLevelIndex")
  private Integer updateLevelIndex = null;

  @SerializedName("exceptionAlerts")
  private List<ExceptionAlertData> exceptionAlerts = null;


  /**
   * As an example, if a response carried 7, sending 7 back should yield an empty exceptionAlerts
   * list when nothing changed. Sending null or 0 gets the full set.
   */
  public ExceptionAlertsDataList updateLevelIndex(Integer updateLevelIndex) {
    this.updateLevelIndex = updateLevelIndex;
    return this;
  }

   /**
   * A number that indicates whether there were changes in the data or not (if 0 or nothing is sent all the data is received. if we send the same number that was returned , then we will receive an empty array (there were no changes)).
   * @return updateLevelIndex
  **/
  @ApiModelProperty(value = "A number that indicates whether there were changes in the data or not (if 0 or nothing is sent all the data is received. if we send the same number that was returned , then we will receive an empty array (there were no changes)).")
  public Integer getUpdateLevelIndex() {
    return updateLevelIndex;
  }

  public void setUpdateLevelIndex(Integer updateLevelIndex) {
    this.updateLevelIndex = updateLevelIndex;
  }

  public ExceptionAlertsDataList exceptionAlerts(List<ExceptionAlertData> exceptionAlerts) {
    this.exceptionAlerts = exceptionAlerts;
    return this;
  }

  /**
   * Creates the list on the first add only. An empty server reply (no changes) and a list that was
   * never set therefore stay different values: an empty list versus null.
   */
  public ExceptionAlertsDataList addExceptionAlertsItem(ExceptionAlertData exceptionAlertsItem) {
    if (this.exceptionAlerts == null) {
      this.exceptionAlerts = new ArrayList<ExceptionAlertData>();
    }
    this.exceptionAlerts.add(exceptionAlertsItem);
    return this;
  }

   /**
   * List of all exception alerts.
   * @return exceptionAlerts
  **/
  @ApiModelProperty(value = "List of all exception alerts.")
  public List<ExceptionAlertData> getExceptionAlerts() {
    return exceptionAlerts;
  }

  public void setExceptionAlerts(List<ExceptionAlertData> exceptionAlerts) {
    this.exceptionAlerts = exceptionAlerts;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ExceptionAlertsDataList exceptionAlertsDataList = (ExceptionAlertsDataList) o;
    // Both the counter and the list must match. Two replies with the same alerts but different
    // counters are not equal.
    return Objects.equals(this.updateLevelIndex, exceptionAlertsDataList.updateLevelIndex) &&
        Objects.equals(this.exceptionAlerts, exceptionAlertsDataList.exceptionAlerts);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals. Any field added to one must be added to the other.
    return Objects.hash(updateLevelIndex, exceptionAlerts);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ExceptionAlertsDataList {\n");
    
    sb.append("    updateLevelIndex: ").append(toIndentedString(updateLevelIndex)).append("\n");
    sb.append("    exceptionAlerts: ").append(toIndentedString(exceptionAlerts)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
