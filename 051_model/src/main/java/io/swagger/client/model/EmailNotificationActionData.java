/*
 * Holds the to, cc, subject and message text of an email notification action as four nullable
 * strings, which Gson maps to JSON keys of the same names. Each value can be set by a chained
 * method that returns this or by a plain setter. None of the values is checked or parsed, so
 * address lists in to and cc are stored exactly as given. equals, hashCode and toString cover all
 * four fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Email notification rule action data. HIDDEN
 */
@ApiModel(description = "Email notification rule action data. HIDDEN")
public class EmailNotificationActionData {
  /**
   * The recipients are kept as one string, and this class does not split multiple addresses.
   */
  @SerializedName("to")
  private String to = null;

  @SerializedName("cc")
  private String cc = null;

  @SerializedName("subject")
  private String subject = null;

  @SerializedName("message")
  private String message = null;

  /**
   * For example, new EmailNotificationActionData().to("x").subject("y") leaves cc and message
   * null.
   */
  public EmailNotificationActionData to(String to) {
    this.to = to;
    return this;
  }

   /**
   * Get to
   * @return to
  **/
  @ApiModelProperty(value = "")
  public String getTo() {
    return to;
  }

  public void setTo(String to) {
    this.to = to;
  }

  public EmailNotificationActionData cc(String cc) {
    this.cc = cc;
    return this;
  }

   /**
   * Get cc
   * @return cc
  **/
  @ApiModelProperty(value = "")
  public String getCc() {
    return cc;
  }

  public void setCc(String cc) {
    this.cc = cc;
  }

  public EmailNotificationActionData subject(String subject) {
    this.subject = subject;
    return this;
  }

   /**
   * Get subject
   * @return subject
  **/
  @ApiModelProperty(value = "")
  public String getSubject() {
    return subject;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public EmailNotificationActionData message(String message) {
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
    EmailNotificationActionData emailNotificationActionData = (EmailNotificationActionData) o;
    // The comparison is exact and case-sensitive, so the same addresses written differently make
    // two objects unequal.
    return Objects.equals(this.to, emailNotificationActionData.to) &&
        Objects.equals(this.cc, emailNotificationActionData.cc) &&
        Objects.equals(this.subject, emailNotificationActionData.subject) &&
        Objects.equals(this.message, emailNotificationActionData.message);
  }

  @Override
  public int hashCode() {
    return Objects.hash(to, cc, subject, message);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EmailNotificationActionData {\n");
    
    sb.append("    to: ").append(toIndentedString(to)).append("\n");
    sb.append("    cc: ").append(toIndentedString(cc)).append("\n");
    sb.append("    subject: ").append(toIndentedString(subject)).append("\n");
    // Each later line of a multi-line message is indented by four spaces, so the printout stays
    // aligned under the class header.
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
