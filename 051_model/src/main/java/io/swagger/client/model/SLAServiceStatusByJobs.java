/*
 * Holds nine nullable strings that Gson maps to and from the JSON keys executed, waitCondition,
 * waitResource, waitUser, waitHost, waitWorkload, completed, error and unknown. Each field has
 * three ways in or out: a fluent method that sets it and returns the same object for chaining, a
 * getter and a plain setter. None of them validates or converts the text. equals, hashCode and
 * toString all walk the same nine fields, so a field added to the class has to be added to all
 * three for equal objects to hash alike and print fully.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class SLAServiceStatusByJobs {
  /**
   * Every field starts as null, and Gson leaves a field at null when the JSON omits its key, so
   * callers must expect null from any getter here.
   */
  @SerializedName("executed")
  private String executed = null;

  @SerializedName("waitCondition")
  private String waitCondition = null;

  @SerializedName("waitResource")
  private String waitResource = null;

  @SerializedName("waitUser")
  private String waitUser = null;

  @SerializedName("waitHost")
  private String waitHost = null;

  @SerializedName("waitWorkload")
  private String waitWorkload = null;

  @SerializedName("completed")
  private String completed = null;

  @SerializedName("error")
  private String error = null;

  @SerializedName("unknown")
  private String unknown = null;

  /**
   * Fluent form of setExecuted: it stores the value and returns this, so several fields can be
   * filled in one chain, e.g. new SLAServiceStatusByJobs().executed("3").completed("5"); the other
   * eight fluent methods below follow the same pattern.
   */
  public SLAServiceStatusByJobs executed(String executed) {
    this.executed = executed;
    return this;
  }

   /**
   * Executed
   * @return executed
  **/
  @ApiModelProperty("Executed")
  public String getExecuted() {
    return executed;
  }

  public void setExecuted(String executed) {
    this.executed = executed;
  }

  public SLAServiceStatusByJobs waitCondition(String waitCondition) {
    this.waitCondition = waitCondition;
    return this;
  }

   /**
   * Wait Condition
   * @return waitCondition
  **/
  @ApiModelProperty("Wait Condition")
  public String getWaitCondition() {
    return waitCondition;
  }

  public void setWaitCondition(String waitCondition) {
    this.waitCondition = waitCondition;
  }

  public SLAServiceStatusByJobs waitResource(String waitResource) {
    this.waitResource = waitResource;
    return this;
  }

   /**
   * Wait Resource
   * @return waitResource
  **/
  @ApiModelProperty("Wait Resource")
  public String getWaitResource() {
    return waitResource;
  }

  public void setWaitResource(String waitResource) {
    this.waitResource = waitResource;
  }

  public SLAServiceStatusByJobs waitUser(String waitUser) {
    this.waitUser = waitUser;
    return this;
  }

   /**
   * Wait User
   * @return waitUser
  **/
  @ApiModelProperty("Wait User")
  public String getWaitUser() {
    return waitUser;
  }

  public void setWaitUser(String waitUser) {
    this.waitUser = waitUser;
  }

  public SLAServiceStatusByJobs waitHost(String waitHost) {
    this.waitHost = waitHost;
    return this;
  }

   /**
   * Wait Host
   * @return waitHost
  **/
  @ApiModelProperty("Wait Host")
  public String getWaitHost() {
    return waitHost;
  }

  public void setWaitHost(String waitHost) {
    this.waitHost = waitHost;
  }

  public SLAServiceStatusByJobs waitWorkload(String waitWorkload) {
    this.waitWorkload = waitWorkload;
    return this;
  }

   /**
   * Wait Workload
   * @return waitWorkload
  **/
  @ApiModelProperty("Wait Workload")
  public String getWaitWorkload() {
    return waitWorkload;
  }

  public void setWaitWorkload(String waitWorkload) {
    this.waitWorkload = waitWorkload;
  }

  public SLAServiceStatusByJobs completed(String completed) {
    this.completed = completed;
    return this;
  }

   /**
   * Completed
   * @return completed
  **/
  @ApiModelProperty("Completed")
  public String getCompleted() {
    return completed;
  }

  public void setCompleted(String completed) {
    this.completed = completed;
  }

  public SLAServiceStatusByJobs error(String error) {
    this.error = error;
    return this;
  }

   /**
   * Error
   * @return error
  **/
  @ApiModelProperty("Error")
  public String getError() {
    return error;
  }

  public void setError(String error) {
    this.error = error;
  }

  public SLAServiceStatusByJobs unknown(String unknown) {
    this.unknown = unknown;
    return this;
  }

   /**
   * Unkwown
   * @return unknown
  **/
  @ApiModelProperty("Unkwown")
  public String getUnknown() {
    return unknown;
  }

  public void setUnknown(String unknown) {
    this.unknown = unknown;
  }


  /**
   * Two objects are equal only when they have exactly the same runtime class and all nine fields
   * match through Objects.equals, which treats two nulls as equal; because getClass is compared
   * rather than instanceof, a subclass instance never equals a base instance.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SLAServiceStatusByJobs slAServiceStatusByJobs = (SLAServiceStatusByJobs) o;
    return Objects.equals(this.executed, slAServiceStatusByJobs.executed) &&
        Objects.equals(this.waitCondition, slAServiceStatusByJobs.waitCondition) &&
        Objects.equals(this.waitResource, slAServiceStatusByJobs.waitResource) &&
        Objects.equals(this.waitUser, slAServiceStatusByJobs.waitUser) &&
        Objects.equals(this.waitHost, slAServiceStatusByJobs.waitHost) &&
        Objects.equals(this.waitWorkload, slAServiceStatusByJobs.waitWorkload) &&
        Objects.equals(this.completed, slAServiceStatusByJobs.completed) &&
        Objects.equals(this.error, slAServiceStatusByJobs.error) &&
        Objects.equals(this.unknown, slAServiceStatusByJobs.unknown);
  }

  /**
   * Hashes the same nine fields that equals compares, so equal objects always give equal hash
   * codes; null fields are accepted by Objects.hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(executed, waitCondition, waitResource, waitUser, waitHost, waitWorkload, completed, error, unknown);
  }


  /**
   * Builds a multi-line debug text with one "    name: value" line per field between a class
   * header and a closing brace, passing each value through toIndentedString.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SLAServiceStatusByJobs {\n");
    
    sb.append("    executed: ").append(toIndentedString(executed)).append("\n");
    sb.append("    waitCondition: ").append(toIndentedString(waitCondition)).append("\n");
    sb.append("    waitResource: ").append(toIndentedString(waitResource)).append("\n");
    sb.append("    waitUser: ").append(toIndentedString(waitUser)).append("\n");
    sb.append("    waitHost: ").append(toIndentedString(waitHost)).append("\n");
    sb.append("    waitWorkload: ").append(toIndentedString(waitWorkload)).append("\n");
    sb.append("    completed: ").append(toIndentedString(completed)).append("\n");
    sb.append("    error: ").append(toIndentedString(error)).append("\n");
    sb.append("    unknown: ").append(toIndentedString(unknown)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null is turned into the literal text "null" here, because calling toString on it below would
    // throw.
    if (o == null) {
      return "null";
    }
    // Each newline inside the value gets four spaces after it so that multi-line nested output
    // lines up under its field, e.g. "a\nb" becomes "a\n    b"; the first line gets no extra
    // indent because the caller has already written the label in front of it.
    return o.toString().replace("\n", "\n    ");
  }

}
