/*
 * Represents a range given by a start and end week day plus a start and end time. All four are
 * kept as strings and bound by Gson to fromWeekDay, toWeekDay, fromTime and toTime. Nothing here
 * limits the week day strings to a set of values or checks the order of the ends; fields are
 * stored and returned exactly as passed in. The fields are independent, so any of them may stay
 * null. equals, hashCode and toString each cover all four fields in declaration order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Between week day time
 */
@ApiModel(description = "Between week day time")
public class BetweenWeekDayTime {
  /**
   * A plain String with no check on its content; whatever the JSON holds is kept.
   */
  @SerializedName("fromWeekDay")
  private String fromWeekDay = null;

  @SerializedName("toWeekDay")
  private String toWeekDay = null;

  @SerializedName("fromTime")
  private String fromTime = null;

  @SerializedName("toTime")
  private String toTime = null;

  /**
   * Returns this, so the four parts can be set in one chain.
   */
  public BetweenWeekDayTime fromWeekDay(String fromWeekDay) {
    this.fromWeekDay = fromWeekDay;
    return this;
  }

   /**
   * Get fromWeekDay
   * @return fromWeekDay
  **/
  @ApiModelProperty(value = "")
  public String getFromWeekDay() {
    return fromWeekDay;
  }

  /**
   * Overwrites any earlier value, including with null.
   */
  public void setFromWeekDay(String fromWeekDay) {
    this.fromWeekDay = fromWeekDay;
  }

  public BetweenWeekDayTime toWeekDay(String toWeekDay) {
    this.toWeekDay = toWeekDay;
    return this;
  }

   /**
   * Get toWeekDay
   * @return toWeekDay
  **/
  @ApiModelProperty(value = "")
  public String getToWeekDay() {
    return toWeekDay;
  }

  public void setToWeekDay(String toWeekDay) {
    this.toWeekDay = toWeekDay;
  }

  public BetweenWeekDayTime fromTime(String fromTime) {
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

  public BetweenWeekDayTime toTime(String toTime) {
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
    // A null or differently classed argument is unequal, and the cast below runs only after this
    // test.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BetweenWeekDayTime betweenWeekDayTime = (BetweenWeekDayTime) o;
    // All four fields must match under null-tolerant comparison; a single differing end makes the
    // result false.
    return Objects.equals(this.fromWeekDay, betweenWeekDayTime.fromWeekDay) &&
        Objects.equals(this.toWeekDay, betweenWeekDayTime.toWeekDay) &&
        Objects.equals(this.fromTime, betweenWeekDayTime.fromTime) &&
        Objects.equals(this.toTime, betweenWeekDayTime.toTime);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal objects hash equally. Changing a field after
    // putting the object in a hash set changes its hash.
    return Objects.hash(fromWeekDay, toWeekDay, fromTime, toTime);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BetweenWeekDayTime {\n");
    
    sb.append("    fromWeekDay: ").append(toIndentedString(fromWeekDay)).append("\n");
    sb.append("    toWeekDay: ").append(toIndentedString(toWeekDay)).append("\n");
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
    // Returns the word null for unset fields and indents continuation lines by four spaces.
    return o.toString().replace("\n", "\n    ");
  }

}
