/*
 * Describes one error in a deployed file: a message, the file name, and an optional line and
 * column position. Gson maps these to the JSON keys message, file, lineNumber and columnNumber.
 * Fields are set through chained or plain setters and read through getters. equals and hashCode
 * use all four fields, and toString lists them one per line.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Error of one deployed file
 */
@ApiModel(description = "Error of one deployed file")
public class DeploymentFileError {
  @SerializedName("message")
  private String message = null;

  @SerializedName("file")
  private String file = null;

  /**
   * A boxed Integer lets a missing position stay null instead of reading as 0. Unboxing the
   * getter's result into an int throws NullPointerException when it is null.
   */
  @SerializedName("lineNumber")
  private Integer lineNumber = null;

  @SerializedName("columnNumber")
  private Integer columnNumber = null;

  public DeploymentFileError message(String message) {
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

  public DeploymentFileError file(String file) {
    this.file = file;
    return this;
  }

   /**
   * Get file
   * @return file
  **/
  @ApiModelProperty(value = "")
  public String getFile() {
    return file;
  }

  public void setFile(String file) {
    this.file = file;
  }

  /**
   * Passing null clears the position.
   */
  public DeploymentFileError lineNumber(Integer lineNumber) {
    this.lineNumber = lineNumber;
    return this;
  }

   /**
   * Get lineNumber
   * @return lineNumber
  **/
  @ApiModelProperty(value = "")
  public Integer getLineNumber() {
    return lineNumber;
  }

  public void setLineNumber(Integer lineNumber) {
    this.lineNumber = lineNumber;
  }

  public DeploymentFileError columnNumber(Integer columnNumber) {
    this.columnNumber = columnNumber;
    return this;
  }

   /**
   * Get columnNumber
   * @return columnNumber
  **/
  @ApiModelProperty(value = "")
  public Integer getColumnNumber() {
    return columnNumber;
  }

  public void setColumnNumber(Integer columnNumber) {
    this.columnNumber = columnNumber;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeploymentFileError deploymentFileError = (DeploymentFileError) o;
    // Objects.equals compares Integer values with equals, so two positions of 1000 match even
    // though they are separate boxed objects.
    return Objects.equals(this.message, deploymentFileError.message) &&
        Objects.equals(this.file, deploymentFileError.file) &&
        Objects.equals(this.lineNumber, deploymentFileError.lineNumber) &&
        Objects.equals(this.columnNumber, deploymentFileError.columnNumber);
  }

  @Override
  public int hashCode() {
    return Objects.hash(message, file, lineNumber, columnNumber);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeploymentFileError {\n");
    
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
    sb.append("    file: ").append(toIndentedString(file)).append("\n");
    // A null line number prints as null, not 0, so an absent position stays visible in logs.
    sb.append("    lineNumber: ").append(toIndentedString(lineNumber)).append("\n");
    sb.append("    columnNumber: ").append(toIndentedString(columnNumber)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returning the word null means toString never throws on an unset field.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
