/*
 * Describes one error report with an id, message, item, file, and a line and column position,
 * which Gson maps to the JSON keys id, message, item, file, line and col. The id is text, and the
 * position uses boxed Integers so an unknown location stays null. Chained setters return this so
 * an error can be built in one expression. equals and hashCode use all six fields together, and
 * toString prints them one per line in declaration order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Error message
 */
@ApiModel(description = "Error message")
public class ErrorData {
  /**
   * The id is a string, so equals compares ids as exact text.
   */
  @SerializedName("id")
  private String id = null;

  @SerializedName("message")
  private String message = null;

  @SerializedName("item")
  private String item = null;

  @SerializedName("file")
  private String file = null;

  /**
   * The line is null when no position is known, and unboxing it without a check throws
   * NullPointerException.
   */
  @SerializedName("line")
  private Integer line = null;

  @SerializedName("col")
  private Integer col = null;

  public ErrorData id(String id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(value = "")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public ErrorData message(String message) {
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

  public ErrorData item(String item) {
    this.item = item;
    return this;
  }

   /**
   * Get item
   * @return item
  **/
  @ApiModelProperty(value = "")
  public String getItem() {
    return item;
  }

  public void setItem(String item) {
    this.item = item;
  }

  public ErrorData file(String file) {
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

  public ErrorData line(Integer line) {
    this.line = line;
    return this;
  }

   /**
   * Get line
   * @return line
  **/
  @ApiModelProperty(value = "")
  public Integer getLine() {
    return line;
  }

  public void setLine(Integer line) {
    this.line = line;
  }

  /**
   * Returns this so a full position can be set in one chain, e.g. new
   * ErrorData().file("f").line(3).col(5).
   */
  public ErrorData col(Integer col) {
    this.col = col;
    return this;
  }

   /**
   * Get col
   * @return col
  **/
  @ApiModelProperty(value = "")
  public Integer getCol() {
    return col;
  }

  public void setCol(Integer col) {
    this.col = col;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ErrorData errorData = (ErrorData) o;
    // All six fields must match, so two errors with the same message at different columns are
    // unequal.
    return Objects.equals(this.id, errorData.id) &&
        Objects.equals(this.message, errorData.message) &&
        Objects.equals(this.item, errorData.item) &&
        Objects.equals(this.file, errorData.file) &&
        Objects.equals(this.line, errorData.line) &&
        Objects.equals(this.col, errorData.col);
  }

  @Override
  public int hashCode() {
    // Field order changes the hash value but not correctness, since equals checks the same six
    // fields.
    return Objects.hash(id, message, item, file, line, col);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ErrorData {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
    sb.append("    item: ").append(toIndentedString(item)).append("\n");
    sb.append("    file: ").append(toIndentedString(file)).append("\n");
    // Integer positions go through toString, so 3 prints as 3 and null prints as null.
    sb.append("    line: ").append(toIndentedString(line)).append("\n");
    sb.append("    col: ").append(toIndentedString(col)).append("\n");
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
