/*
 * Holds one exception alert: a numeric id plus its status, severity, time and message, which Gson
 * maps to the JSON keys id, status, severity, time and message. Status, severity and time are free
 * strings with no parsing or allowed-value check, so any value the JSON carries is kept as it is.
 * Chained setters return this and plain setters replace a field. equals, hashCode and toString all
 * cover the five fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * One exception alert
 */
@ApiModel(description = "One exception alert")
public class ExceptionAlertData {
  /**
   * A boxed Integer lets the id be absent, and unboxing a null id to int throws
   * NullPointerException.
   */
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("status")
  private String status = null;

  @SerializedName("severity")
  private String severity = null;

  /**
   * The time is stored as text, so equals compares the exact string and does not treat two
   * spellings of the same moment as equal.
   */
  @SerializedName("time")
  private String time = null;

  @SerializedName("message")
  private String message = null;

  /**
   * For example, new ExceptionAlertData().id(5).status("s") sets two fields and leaves the other
   * three null.
   */
  public ExceptionAlertData id(Integer id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(value = "")
  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public ExceptionAlertData status(String status) {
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

  public ExceptionAlertData severity(String severity) {
    this.severity = severity;
    return this;
  }

   /**
   * Get severity
   * @return severity
  **/
  @ApiModelProperty(value = "")
  public String getSeverity() {
    return severity;
  }

  public void setSeverity(String severity) {
    this.severity = severity;
  }

  public ExceptionAlertData time(String time) {
    this.time = time;
    return this;
  }

   /**
   * Get time
   * @return time
  **/
  @ApiModelProperty(value = "")
  public String getTime() {
    return time;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public ExceptionAlertData message(String message) {
    this.message = message;
    return this;
  }

   /**
   * Get message
   * @return message
  **/
  @ApiModelProperty(value = "")
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ExceptionAlertData exceptionAlertData = (ExceptionAlertData) o;
    // Objects.equals compares Integer ids by value, not by reference, so boxed ids from separate
    // parses still match.
    return Objects.equals(this.id, exceptionAlertData.id) &&
        Objects.equals(this.status, exceptionAlertData.status) &&
        Objects.equals(this.severity, exceptionAlertData.severity) &&
        Objects.equals(this.time, exceptionAlertData.time) &&
        Objects.equals(this.message, exceptionAlertData.message);
  }

  @Override
  public int hashCode() {
    // This stays consistent with equals, because both methods read the same five fields, so equal
    // alerts always get the same hash.
    return Objects.hash(id, status, severity, time, message);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ExceptionAlertData {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    severity: ").append(toIndentedString(severity)).append("\n");
    sb.append("    time: ").append(toIndentedString(time)).append("\n");
    // Each later line of a message with line breaks is indented by four spaces.
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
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
