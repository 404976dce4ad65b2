/*
 * Holds three text fields, eventName, ctm and date, which Gson maps to JSON keys of the same
 * names. Each field has a fluent setter that returns this for chaining and a plain setter. equals
 * and hashCode cover all three fields, and toString prints them on indented lines.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Add event rule action data. HIDDEN
 */
@ApiModel(description = "Add event rule action data. HIDDEN")
public class AddEventActionData {
  /**
   * SerializedName fixes the JSON key, so renaming the Java field does not change the wire format.
   */
  @SerializedName("eventName")
  private String eventName = null;

  @SerializedName("ctm")
  private String ctm = null;

  @SerializedName("date")
  private String date = null;

  /**
   * Returns this, so calls chain: new AddEventActionData().eventName(e).ctm(c).date(d).
   */
  public AddEventActionData eventName(String eventName) {
    this.eventName = eventName;
    return this;
  }

   /**
   * Get eventName
   * @return eventName
  **/
  @ApiModelProperty(value = "")
  public String getEventName() {
    return eventName;
  }

  public void setEventName(String eventName) {
    this.eventName = eventName;
  }

  public AddEventActionData ctm(String ctm) {
    this.ctm = ctm;
    return this;
  }

   /**
   * Get ctm
   * @return ctm
  **/
  @ApiModelProperty(value = "")
  public String getCtm() {
    return ctm;
  }

  public void setCtm(String ctm) {
    this.ctm = ctm;
  }

  public AddEventActionData date(String date) {
    this.date = date;
    return this;
  }

   /**
   * Get date
   * @return date
  **/
  @ApiModelProperty(value = "")
  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses a getClass comparison instead of instanceof, so a subclass instance is never equal to
    // this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AddEventActionData addEventActionData = (AddEventActionData) o;
    return Objects.equals(this.eventName, addEventActionData.eventName) &&
        Objects.equals(this.ctm, addEventActionData.ctm) &&
        Objects.equals(this.date, addEventActionData.date);
  }

  @Override
  public int hashCode() {
    // Built from the same three fields as equals, so equal objects hash alike.
    return Objects.hash(eventName, ctm, date);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AddEventActionData {\n");
    
    sb.append("    eventName: ").append(toIndentedString(eventName)).append("\n");
    sb.append("    ctm: ").append(toIndentedString(ctm)).append("\n");
    sb.append("    date: ").append(toIndentedString(date)).append("\n");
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
    // Nested lines get four extra spaces: a value that prints as the two lines x and y comes out
    // as x, a newline, four spaces and y.
    return o.toString().replace("\n", "\n    ");
  }

}
