/*
 * Describes the days on which something takes part, as a bean that Gson maps to JSON, with several
 * ways to state them: a flag for all days, a list of weekday codes, three range objects and a list
 * of specific dates. Nothing in this class checks that the fields agree or that only one of them
 * is set; each is stored and serialized exactly as given. The list fields can be set whole or
 * built up item by item, and equals, hashCode and toString cover all six fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * ParticipationDate
 */
public class ParticipationDate   {
  /**
   * A boxed Boolean, so null means the flag was not given, which is not the same as false.
   */
  @SerializedName("allDays")
  private Boolean allDays = null;

  /**
   * The items are plain strings; codes outside those listed in the getter's description are not
   * rejected here.
   */
  @SerializedName("everyWeekDays")
  private List<String> everyWeekDays = null;

  @SerializedName("betweenDate")
  private BetweenDate betweenDate = null;

  @SerializedName("betweenDateTime")
  private BetweenDateTime betweenDateTime = null;

  @SerializedName("betweenWeekDayTime")
  private BetweenWeekDayTime betweenWeekDayTime = null;

  @SerializedName("onDates")
  private List<String> onDates = null;

  public ParticipationDate allDays(Boolean allDays) {
    this.allDays = allDays;
    return this;
  }

   /**
   * all days.
   * @return allDays
  **/
  @ApiModelProperty(value = "all days.")
  public Boolean isAllDays() {
    return allDays;
  }

  public void setAllDays(Boolean allDays) {
    this.allDays = allDays;
  }

  public ParticipationDate everyWeekDays(List<String> everyWeekDays) {
    this.everyWeekDays = everyWeekDays;
    return this;
  }

  /**
   * Creates the list on the first call; for example
   * addEveryWeekDaysItem("MON").addEveryWeekDaysItem("FRI") on a fresh object yields ["MON",
   * "FRI"], and adding "MON" again keeps the duplicate.
   */
  public ParticipationDate addEveryWeekDaysItem(String everyWeekDaysItem) {
    if (this.everyWeekDays == null) {
      this.everyWeekDays = new ArrayList<String>();
    }
    this.everyWeekDays.add(everyWeekDaysItem);
    return this;
  }

   /**
   * every week days. \&quot;SUN\&quot;, \&quot;MON\&quot;, \&quot;TUE\&quot;, \&quot;WED\&quot;, \&quot;THU\&quot;, \&quot;FRI\&quot;, \&quot;SAT\&quot;.
   * @return everyWeekDays
  **/
  @ApiModelProperty(value = "every week days. \"SUN\", \"MON\", \"TUE\", \"WED\", \"THU\", \"FRI\", \"SAT\".")
  public List<String> getEveryWeekDays() {
    return everyWeekDays;
  }

  public void setEveryWeekDays(List<String> everyWeekDays) {
    this.everyWeekDays = everyWeekDays;
  }

  /**
   * The range object is stored by reference, so later changes made to the passed object also show
   * through this one.
   */
  public ParticipationDate betweenDate(BetweenDate betweenDate) {
    this.betweenDate = betweenDate;
    return this;
  }

   /**
   * Get betweenDate
   * @return betweenDate
  **/
  @ApiModelProperty(value = "Between dates.")
  public BetweenDate getBetweenDate() {
    return betweenDate;
  }

  public void setBetweenDate(BetweenDate betweenDate) {
    this.betweenDate = betweenDate;
  }

  public ParticipationDate betweenDateTime(BetweenDateTime betweenDateTime) {
    this.betweenDateTime = betweenDateTime;
    return this;
  }

   /**
   * Get betweenDateTime
   * @return betweenDateTime
  **/
  @ApiModelProperty(value = "Between Dates and Time.")
  public BetweenDateTime getBetweenDateTime() {
    return betweenDateTime;
  }

  public void setBetweenDateTime(BetweenDateTime betweenDateTime) {
    this.betweenDateTime = betweenDateTime;
  }

  public ParticipationDate betweenWeekDayTime(BetweenWeekDayTime betweenWeekDayTime) {
    this.betweenWeekDayTime = betweenWeekDayTime;
    return this;
  }

   /**
   * Get betweenWeekDayTime
   * @return betweenWeekDayTime
  **/
  @ApiModelProperty(value = "Between week day time.")
  public BetweenWeekDayTime getBetweenWeekDayTime() {
    return betweenWeekDayTime;
  }

  public void setBetweenWeekDayTime(BetweenWeekDayTime betweenWeekDayTime) {
    this.betweenWeekDayTime = betweenWeekDayTime;
  }

  public ParticipationDate onDates(List<String> onDates) {
    this.onDates = onDates;
    return this;
  }

  /**
   * Creates the list lazily in the same way as addEveryWeekDaysItem; the date text is not checked
   * against the stated format.
   */
  public ParticipationDate addOnDatesItem(String onDatesItem) {
    if (this.onDates == null) {
      this.onDates = new ArrayList<String>();
    }
    this.onDates.add(onDatesItem);
    return this;
  }

   /**
   * Specific dates in format YYYYMMDD.
   * @return onDates
  **/
  @ApiModelProperty(value = "Specific dates in format YYYYMMDD.")
  public List<String> getOnDates() {
    return onDates;
  }

  public void setOnDates(List<String> onDates) {
    this.onDates = onDates;
  }



  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ParticipationDate participationDate = (ParticipationDate) o;
    // Lists compare in order, so ["MON", "FRI"] and ["FRI", "MON"] are unequal even though they
    // name the same days.
    return Objects.equals(this.allDays, participationDate.allDays) &&
        Objects.equals(this.everyWeekDays, participationDate.everyWeekDays) &&
        Objects.equals(this.betweenDate, participationDate.betweenDate) &&
        Objects.equals(this.betweenDateTime, participationDate.betweenDateTime) &&
        Objects.equals(this.betweenWeekDayTime, participationDate.betweenWeekDayTime) &&
        Objects.equals(this.onDates, participationDate.onDates);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields as equals, and the nested range objects contribute through their
    // own hashCode.
    return Objects.hash(allDays, everyWeekDays, betweenDate, betweenDateTime, betweenWeekDayTime, onDates);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ParticipationDate {\n");
    
    sb.append("    allDays: ").append(toIndentedString(allDays)).append("\n");
    sb.append("    everyWeekDays: ").append(toIndentedString(everyWeekDays)).append("\n");
    sb.append("    betweenDate: ").append(toIndentedString(betweenDate)).append("\n");
    sb.append("    betweenDateTime: ").append(toIndentedString(betweenDateTime)).append("\n");
    sb.append("    betweenWeekDayTime: ").append(toIndentedString(betweenWeekDayTime)).append("\n");
    sb.append("    onDates: ").append(toIndentedString(onDates)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Nested range objects whose toString spans several lines get four spaces after each newline,
    // so they stay indented under their field.
    return o.toString().replace("\n", "\n    ");
  }

}
