/*
 * Carries a fromDate and a toDate as plain strings, bound by Gson to JSON keys of the same names.
 * Nothing here parses the strings or checks that one comes before the other. They are stored and
 * returned exactly as given, and both fields feed equals, hashCode and toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Between dates
 */
@ApiModel(description = "Between dates")
public class BetweenDate {
  /**
   * Kept as a String, so its format is whatever the JSON carries; no date type is involved.
   */
  @SerializedName("fromDate")
  private String fromDate = null;

  @SerializedName("toDate")
  private String toDate = null;

  /**
   * Returns this, so both ends can be set in one chain.
   */
  public BetweenDate fromDate(String fromDate) {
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

  public BetweenDate toDate(String toDate) {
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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast is safe here because the class check above has passed.
    BetweenDate betweenDate = (BetweenDate) o;
    // Both ends must match for equality; swapping fromDate and toDate gives an unequal object.
    return Objects.equals(this.fromDate, betweenDate.fromDate) &&
        Objects.equals(this.toDate, betweenDate.toDate);
  }

  @Override
  public int hashCode() {
    // The order of arguments matters, so swapped values generally give a different hash.
    return Objects.hash(fromDate, toDate);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BetweenDate {\n");
    
    sb.append("    fromDate: ").append(toIndentedString(fromDate)).append("\n");
    sb.append("    toDate: ").append(toIndentedString(toDate)).append("\n");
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
