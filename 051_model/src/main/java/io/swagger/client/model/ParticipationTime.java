/*
 * Holds a participation-time setting as two optional values, an all-hours flag and a BetweenTime.
 * Gson fills these from JSON, and writes them back, under the keys given by each @SerializedName.
 * Each value has a fluent method that assigns it and returns this for chaining, plus a getter and
 * a void setter that write the same field. equals, hashCode and toString all read both fields, so
 * the three stay consistent with each other.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Participation Time. Can&#x27;t be used together with BetweenDateTime and BetweenWeekDayTime
 */
@ApiModel(description = "Participation Time. Can't be used together with BetweenDateTime and BetweenWeekDayTime")

public class ParticipationTime {
/**
 * A boxed Boolean gives three states: null when the key is absent, true or false. A caller that
 * unboxes the result of isAllHours gets a NullPointerException when it is null.
 */
@SerializedName("allHours")
  private Boolean allHours = null;

@SerializedName("betweenTime")
  private BetweenTime betweenTime = null;

  public ParticipationTime allHours(Boolean allHours) {
    this.allHours = allHours;
    return this;
  }

   /**
   * all hours.
   * @return allHours
  **/
  @ApiModelProperty(value = "all hours.")
  public Boolean isAllHours() {
    return allHours;
  }

  public void setAllHours(Boolean allHours) {
    this.allHours = allHours;
  }

  public ParticipationTime betweenTime(BetweenTime betweenTime) {
    this.betweenTime = betweenTime;
    return this;
  }

   /**
   * Between times.
   * @return betweenTime
  **/
  @ApiModelProperty(value = "Between times.")
  public BetweenTime getBetweenTime() {
    return betweenTime;
  }

  public void setBetweenTime(BetweenTime betweenTime) {
    this.betweenTime = betweenTime;
  }


  /**
   * The getClass() comparison means an instance of a subclass never equals a ParticipationTime,
   * even when both field values match.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ParticipationTime participationTime = (ParticipationTime) o;
    return Objects.equals(this.allHours, participationTime.allHours) &&
        Objects.equals(this.betweenTime, participationTime.betweenTime);
  }

  @Override
  public int hashCode() {
    return Objects.hash(allHours, betweenTime);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ParticipationTime {\n");
    
    sb.append("    allHours: ").append(toIndentedString(allHours)).append("\n");
    sb.append("    betweenTime: ").append(toIndentedString(betweenTime)).append("\n");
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
    // Nested lines are indented so a BetweenTime's multi-line text sits under this object's
    // fields. A null field prints as the text null.
    return o.toString().replace("\n", "\n    ");
  }

}
