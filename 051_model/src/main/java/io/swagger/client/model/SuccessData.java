/*
 * Wraps a single message string that Gson maps to the JSON key message. It is set by the chainable
 * message method or by setMessage. equals, hashCode and toString depend only on that field, so two
 * instances are equal exactly when their messages are equal or both null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Success message
 */
@ApiModel(description = "Success message")
public class SuccessData {
  @SerializedName("message")
  private String message = null;

  public SuccessData message(String message) {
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
    SuccessData successData = (SuccessData) o;
    return Objects.equals(this.message, successData.message);
  }

  @Override
  public int hashCode() {
    // Objects.hash with one argument still wraps it in an array, so the result differs from
    // message.hashCode() (it is 31 plus that hash).
    return Objects.hash(message);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SuccessData {\n");
    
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
    // A message containing line breaks prints with its later lines indented four spaces.
    return o.toString().replace("\n", "\n    ");
  }

}
