/*
 * Describes a trial state with two nullable Boolean flags and two String values, which Gson maps
 * from the JSON keys isTrial, isExpired, trialStartDate and trialTotalDays. Values arrive either
 * through deserialization or through fluent setters that return the instance. Nothing here derives
 * one field from another, so isExpired is whatever value was supplied. equals, hashCode and
 * toString treat all four fields alike.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Trial information
 */
@ApiModel(description = "Trial information")
public class TrialInformation {
  /**
   * A boxed Boolean, so a missing JSON key leaves it null; isIsTrial returns that null, and
   * unboxing it in a condition throws NullPointerException.
   */
  @SerializedName("isTrial")
  private Boolean isTrial = null;

  @SerializedName("isExpired")
  private Boolean isExpired = null;

  /**
   * Kept as text and never parsed here, so any string passes through unchanged; callers must parse
   * it themselves.
   */
  @SerializedName("trialStartDate")
  private String trialStartDate = null;

  /**
   * A String rather than a number, so a caller that needs arithmetic must parse it, and
   * Integer.parseInt throws NumberFormatException on null or non-digit text.
   */
  @SerializedName("trialTotalDays")
  private String trialTotalDays = null;

  /**
   * The fluent setter is named isTrial while the getter is isIsTrial; both read and write the same
   * field.
   */
  public TrialInformation isTrial(Boolean isTrial) {
    this.isTrial = isTrial;
    return this;
  }

   /**
   * Indicates whether the user is in a trial period
   * @return isTrial
  **/
  @ApiModelProperty("Indicates whether the user is in a trial period")
  public Boolean isIsTrial() {
    return isTrial;
  }

  public void setIsTrial(Boolean isTrial) {
    this.isTrial = isTrial;
  }

  public TrialInformation isExpired(Boolean isExpired) {
    this.isExpired = isExpired;
    return this;
  }

   /**
   * Indicates whether the trial period has expired
   * @return isExpired
  **/
  @ApiModelProperty("Indicates whether the trial period has expired")
  public Boolean isIsExpired() {
    return isExpired;
  }

  public void setIsExpired(Boolean isExpired) {
    this.isExpired = isExpired;
  }

  public TrialInformation trialStartDate(String trialStartDate) {
    this.trialStartDate = trialStartDate;
    return this;
  }

   /**
   * Trial start date in ISO 8601 format (YYYY-MM-DD) in UTC time zone
   * @return trialStartDate
  **/
  @ApiModelProperty("Trial start date in ISO 8601 format (YYYY-MM-DD) in UTC time zone")
  public String getTrialStartDate() {
    return trialStartDate;
  }

  public void setTrialStartDate(String trialStartDate) {
    this.trialStartDate = trialStartDate;
  }

  public TrialInformation trialTotalDays(String trialTotalDays) {
    this.trialTotalDays = trialTotalDays;
    return this;
  }

   /**
   * Number of remaining days in the trial period
   * @return trialTotalDays
  **/
  @ApiModelProperty("Number of remaining days in the trial period")
  public String getTrialTotalDays() {
    return trialTotalDays;
  }

  public void setTrialTotalDays(String trialTotalDays) {
    this.trialTotalDays = trialTotalDays;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TrialInformation trialInformation = (TrialInformation) o;
    return Objects.equals(this.isTrial, trialInformation.isTrial) &&
        Objects.equals(this.isExpired, trialInformation.isExpired) &&
        Objects.equals(this.trialStartDate, trialInformation.trialStartDate) &&
        Objects.equals(this.trialTotalDays, trialInformation.trialTotalDays);
  }

  @Override
  public int hashCode() {
    // With all four fields null the hash is 31 to the fourth power, 923521.
    return Objects.hash(isTrial, isExpired, trialStartDate, trialTotalDays);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TrialInformation {\n");
    sb.append("    isTrial: ").append(toIndentedString(isTrial)).append("\n");
    sb.append("    isExpired: ").append(toIndentedString(isExpired)).append("\n");
    sb.append("    trialStartDate: ").append(toIndentedString(trialStartDate)).append("\n");
    sb.append("    trialTotalDays: ").append(toIndentedString(trialTotalDays)).append("\n");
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
    // Booleans print as true or false, and null values print as the word null, so a partly filled
    // instance still prints all four lines.
    return o.toString().replace("\n", "\n    ");
  }

}
