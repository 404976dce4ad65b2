/*
 * Combines a days part and an hours part, each its own model type, into one rule that Gson maps
 * from the JSON keys days and hours. Equality, hashing and printing delegate to those nested
 * objects, so their equals, hashCode and toString decide how two rules compare and how a rule
 * prints.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Host participation rule. HIDDEN.
 */
@ApiModel(description = "Host participation rule. HIDDEN.")
public class ParticipationRule {
  /**
   * Holds a reference to the given object; the chaining method and setter store it without
   * copying, so later changes to that object show through this rule.
   */
  @SerializedName("days")
  private ParticipationDate days = null;

  @SerializedName("hours")
  private ParticipationTime hours = null;

  public ParticipationRule days(ParticipationDate days) {
    this.days = days;
    return this;
  }

   /**
   * Get days
   * @return days
  **/
  @ApiModelProperty(value = "")
  public ParticipationDate getDays() {
    return days;
  }

  public void setDays(ParticipationDate days) {
    this.days = days;
  }

  public ParticipationRule hours(ParticipationTime hours) {
    this.hours = hours;
    return this;
  }

   /**
   * Get hours
   * @return hours
  **/
  @ApiModelProperty(value = "")
  public ParticipationTime getHours() {
    return hours;
  }

  public void setHours(ParticipationTime hours) {
    this.hours = hours;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ParticipationRule participationRule = (ParticipationRule) o;
    // Delegates to the equals of ParticipationDate and ParticipationTime; when both sides hold
    // nulls, the rules are equal.
    return Objects.equals(this.days, participationRule.days) &&
        Objects.equals(this.hours, participationRule.hours);
  }

  @Override
  public int hashCode() {
    return Objects.hash(days, hours);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ParticipationRule {\n");
    
    // Nested objects print with their own toString, which toIndentedString shifts right by four
    // spaces so the nested block sits inside this one.
    sb.append("    days: ").append(toIndentedString(days)).append("\n");
    sb.append("    hours: ").append(toIndentedString(hours)).append("\n");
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
    // For a nested value printing "class X {\n    a: 1\n}", every newline gains four spaces,
    // giving "class X {\n        a: 1\n    }".
    return o.toString().replace("\n", "\n    ");
  }

}
