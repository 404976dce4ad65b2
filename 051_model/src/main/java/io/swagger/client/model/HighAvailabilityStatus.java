/*
 * Carries a JSON-mapped status snapshot: six strings holding host names and status text, plus an
 * optional nested HighAvailabilityProgressInformation, each bound to a JSON key by Gson's
 * SerializedName. Values come in through fluent methods that return this for chaining or through
 * setters, and both store references as given with no checks. equals, hashCode and toString pass
 * into the nested progress object, so its full step list takes part in comparison, hashing and
 * printing. Any field may be null, the nested object included.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class HighAvailabilityStatus {
  @SerializedName("activeHost")
  private String activeHost = null;

  @SerializedName("status")
  private String status = null;

  @SerializedName("statusMessage")
  private String statusMessage = null;

  /**
   * Separate from the status field: each has its own JSON key, and neither is derived from the
   * other.
   */
  @SerializedName("highAvailabilityStatus")
  private String highAvailabilityStatus = null;

  @SerializedName("primaryHost")
  private String primaryHost = null;

  @SerializedName("secondaryHost")
  private String secondaryHost = null;

  /**
   * Null unless the JSON has this key or a caller sets it, so callers must check
   * getProgressInformation for null before reading steps.
   */
  @SerializedName("progressInformation")
  private HighAvailabilityProgressInformation progressInformation = null;

  public HighAvailabilityStatus activeHost(String activeHost) {
    this.activeHost = activeHost;
    return this;
  }

   /**
   * Get activeHost
   * @return activeHost
  **/

  @ApiModelProperty(value = "")
  public String getActiveHost() {
    return activeHost;
  }

  public void setActiveHost(String activeHost) {
    this.activeHost = activeHost;
  }

  public HighAvailabilityStatus status(String status) {
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/

  @ApiModelProperty(value = "")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public HighAvailabilityStatus statusMessage(String statusMessage) {
    this.statusMessage = statusMessage;
    return this;
  }

   /**
   * Get statusMessage
   * @return statusMessage
  **/

  @ApiModelProperty(value = "")
  public String getStatusMessage() {
    return statusMessage;
  }

  public void setStatusMessage(String statusMessage) {
    this.statusMessage = statusMessage;
  }

  public HighAvailabilityStatus highAvailabilityStatus(String highAvailabilityStatus) {
    this.highAvailabilityStatus = highAvailabilityStatus;
    return this;
  }

   /**
   * Get highAvailabilityStatus
   * @return highAvailabilityStatus
  **/

  @ApiModelProperty(value = "")
  public String getHighAvailabilityStatus() {
    return highAvailabilityStatus;
  }

  public void setHighAvailabilityStatus(String highAvailabilityStatus) {
    this.highAvailabilityStatus = highAvailabilityStatus;
  }

  public HighAvailabilityStatus primaryHost(String primaryHost) {
    this.primaryHost = primaryHost;
    return this;
  }

   /**
   * Get primaryHost
   * @return primaryHost
  **/

  @ApiModelProperty(value = "")
  public String getPrimaryHost() {
    return primaryHost;
  }

  public void setPrimaryHost(String primaryHost) {
    this.primaryHost = primaryHost;
  }

  public HighAvailabilityStatus secondaryHost(String secondaryHost) {
    this.secondaryHost = secondaryHost;
    return this;
  }

   /**
   * Get secondaryHost
   * @return secondaryHost
  **/

  @ApiModelProperty(value = "")
  public String getSecondaryHost() {
    return secondaryHost;
  }

  public void setSecondaryHost(String secondaryHost) {
    this.secondaryHost = secondaryHost;
  }

  /**
   * Stores the passed object itself, so later changes to it are visible here and change this
   * object's equals and hashCode.
   */
  public HighAvailabilityStatus progressInformation(HighAvailabilityProgressInformation progressInformation) {
    this.progressInformation = progressInformation;
    return this;
  }

   /**
   * Only for Control-M/Server High Availability
   * @return progressInformation
  **/

  @ApiModelProperty(value = "Only for Control-M/Server High Availability")
  public HighAvailabilityProgressInformation getProgressInformation() {
    return progressInformation;
  }

  public void setProgressInformation(HighAvailabilityProgressInformation progressInformation) {
    this.progressInformation = progressInformation;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // This local has the same name as a field, so below, this.highAvailabilityStatus is this
    // object's field and highAvailabilityStatus.highAvailabilityStatus is the other object's.
    HighAvailabilityStatus highAvailabilityStatus = (HighAvailabilityStatus) o;
    // For progressInformation, Objects.equals calls HighAvailabilityProgressInformation.equals,
    // which compares every step in order, so two statuses are equal only if their whole step lists
    // match.
    return Objects.equals(this.activeHost, highAvailabilityStatus.activeHost) &&
        Objects.equals(this.status, highAvailabilityStatus.status) &&
        Objects.equals(this.statusMessage, highAvailabilityStatus.statusMessage) &&
        Objects.equals(this.highAvailabilityStatus, highAvailabilityStatus.highAvailabilityStatus) &&
        Objects.equals(this.primaryHost, highAvailabilityStatus.primaryHost) &&
        Objects.equals(this.secondaryHost, highAvailabilityStatus.secondaryHost) &&
        Objects.equals(this.progressInformation, highAvailabilityStatus.progressInformation);
  }

  @Override
  public int hashCode() {
    // Combines the seven values in order, with null counting as 0; the nested object adds its own
    // content-based hash.
    return Objects.hash(activeHost, status, statusMessage, highAvailabilityStatus, primaryHost, secondaryHost, progressInformation);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class HighAvailabilityStatus {\n");
    
    sb.append("    activeHost: ").append(toIndentedString(activeHost)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    statusMessage: ").append(toIndentedString(statusMessage)).append("\n");
    sb.append("    highAvailabilityStatus: ").append(toIndentedString(highAvailabilityStatus)).append("\n");
    sb.append("    primaryHost: ").append(toIndentedString(primaryHost)).append("\n");
    sb.append("    secondaryHost: ").append(toIndentedString(secondaryHost)).append("\n");
    // The nested object's multi-line text goes through toIndentedString, so its fields print eight
    // spaces in and its steps deeper still.
    sb.append("    progressInformation: ").append(toIndentedString(progressInformation)).append("\n");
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
    // A single-line value such as a host name comes back unchanged; only text with newlines gains
    // the extra four spaces.
    return o.toString().replace("\n", "\n    ");
  }

}
