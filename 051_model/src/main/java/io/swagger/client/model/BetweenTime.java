/*
 * Stores a fromTime and a toTime string, mapped by Gson to JSON keys of the same names. The values
 * are set through fluent methods or setters and returned as stored. They are never parsed or
 * compared with each other here. Both fields take part in equals, hashCode and toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Between times
 */
@ApiModel(description = "Between times")
public class BetweenTime {
  /**
   * Null until set; an unset end prints as null and still counts in equality.
   */
  @SerializedName("fromTime")
  private String fromTime = null;

  @SerializedName("toTime")
  private String toTime = null;

  /**
   * Returns this so toTime can be chained right after.
   */
  public BetweenTime fromTime(String fromTime) {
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

  public BetweenTime toTime(String toTime) {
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
    // Using getClass keeps subclass instances from being equal to instances of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BetweenTime betweenTime = (BetweenTime) o;
    // Equality needs both times to match; the same pair in reversed order is unequal.
    return Objects.equals(this.fromTime, betweenTime.fromTime) &&
        Objects.equals(this.toTime, betweenTime.toTime);
  }

  @Override
  public int hashCode() {
    return Objects.hash(fromTime, toTime);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BetweenTime {\n");
    
    // Each field goes on its own line, four spaces in, under the class header.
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
    return o.toString().replace("\n", "\n    ");
  }

}
