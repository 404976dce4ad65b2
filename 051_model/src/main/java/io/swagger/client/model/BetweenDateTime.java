/*
 * Holds four strings, a date pair and a time pair, that Gson binds to fromDate, toDate, fromTime
 * and toTime. Each is filled independently through a fluent method or setter, so any subset may be
 * set while the rest stay null. No parsing or ordering check is done on any of them. equals,
 * hashCode and toString run over the four fields in the same order, and two objects match only
 * when all four agree.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Between dates and time
 */
@ApiModel(description = "Between dates and time")
public class BetweenDateTime {
  /**
   * All four fields are strings, so their format is left to whatever produces or reads the JSON.
   */
  @SerializedName("fromDate")
  private String fromDate = null;

  @SerializedName("toDate")
  private String toDate = null;

  @SerializedName("fromTime")
  private String fromTime = null;

  @SerializedName("toTime")
  private String toTime = null;

  /**
   * Returns this; chaining lets all four parts be set in a single expression.
   */
  public BetweenDateTime fromDate(String fromDate) {
    this.fromDate = fromDate;
    return this;
  }

   /**
   * Get fromDate
   * @return fromDate
  **/
  @ApiModelProperty(value = "")
  public String getFromDate() {
    return fromDate;
  }

  public void setFromDate(String fromDate) {
    this.fromDate = fromDate;
  }

  public BetweenDateTime toDate(String toDate) {
    this.toDate = toDate;
    return this;
  }

   /**
   * Get toDate
   * @return toDate
  **/
  @ApiModelProperty(value = "")
  public String getToDate() {
    return toDate;
  }

  public void setToDate(String toDate) {
    this.toDate = toDate;
  }

  /**
   * Setting a time does not require a date; no links are enforced between the fields.
   */
  public BetweenDateTime fromTime(String fromTime) {
    this.fromTime = fromTime;
    return this;
  }

   /**
   * Get fromTime
   * @return fromTime
  **/
  @ApiModelProperty(value = "")
  public String getFromTime() {
    return fromTime;
  }

  public void setFromTime(String fromTime) {
    this.fromTime = fromTime;
  }

  public BetweenDateTime toTime(String toTime) {
    this.toTime = toTime;
    return this;
  }

   /**
   * Get toTime
   * @return toTime
  **/
  @ApiModelProperty(value = "")
  public String getToTime() {
    return toTime;
  }

  public void setToTime(String toTime) {
    this.toTime = toTime;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Null and other runtime classes are rejected before the cast.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BetweenDateTime betweenDateTime = (BetweenDateTime) o;
    // Every one of the four fields must match; a null field equals only a null field.
    return Objects.equals(this.fromDate, betweenDateTime.fromDate) &&
        Objects.equals(this.toDate, betweenDateTime.toDate) &&
        Objects.equals(this.fromTime, betweenDateTime.fromTime) &&
        Objects.equals(this.toTime, betweenDateTime.toTime);
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, in the same order, so equal objects share a hash code.
    return Objects.hash(fromDate, toDate, fromTime, toTime);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BetweenDateTime {\n");
    
    sb.append("    fromDate: ").append(toIndentedString(fromDate)).append("\n");
    sb.append("    toDate: ").append(toIndentedString(toDate)).append("\n");
    sb.append("    fromTime: ").append(toIndentedString(fromTime)).append("\n");
    sb.append("    toTime: ").append(toIndentedString(toTime)).append("\n");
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
    // Multi-line field text is indented four spaces after each line break.
    return o.toString().replace("\n", "\n    ");
  }

}
