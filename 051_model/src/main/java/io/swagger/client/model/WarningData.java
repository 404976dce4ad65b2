/*
 * Describes one warning as a message plus an optional position. The position is a file string with
 * boxed Integer line and column numbers, and all four fields map to the JSON keys "message",
 * "file", "lineNumber" and "columnNumber". Every field starts null and can be filled by fluent or
 * void setters in any order. equals and hashCode use all four fields, so the same message at a
 * different column counts as a different warning. toString prints each field on its own line.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Warning message
 */
@ApiModel(description = "Warning message")
public class WarningData {
  @SerializedName("message")
  private String message = null;

  @SerializedName("file")
  private String file = null;

  @SerializedName("lineNumber")
  private Integer lineNumber = null;

  @SerializedName("columnNumber")
  private Integer columnNumber = null;

  public WarningData message(String message) {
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

  public WarningData file(String file) {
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

  public WarningData lineNumber(Integer lineNumber) {
    this.lineNumber = lineNumber;
    return this;
  }

   /**
   * Get lineNumber
   * @return lineNumber
  **/
  @ApiModelProperty(value = "")
  public Integer getLineNumber() {
    // Because this returns Integer, unboxing it to int throws NullPointerException when the line
    // number is unset.
    return lineNumber;
  }

  public void setLineNumber(Integer lineNumber) {
    this.lineNumber = lineNumber;
  }

  public WarningData columnNumber(Integer columnNumber) {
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
    WarningData warningData = (WarningData) o;
    return Objects.equals(this.message, warningData.message) &&
        Objects.equals(this.file, warningData.file) &&
        Objects.equals(this.lineNumber, warningData.lineNumber) &&
        Objects.equals(this.columnNumber, warningData.columnNumber);
  }

  @Override
  public int hashCode() {
    // Objects.hash accepts null fields, so a WarningData with nothing set still hashes without
    // error.
    return Objects.hash(message, file, lineNumber, columnNumber);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WarningData {\n");
    
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
    sb.append("    file: ").append(toIndentedString(file)).append("\n");
    // An Integer prints through its toString, for example 12, or as "null" when unset.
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
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
