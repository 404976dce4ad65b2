/*
 * Pairs an agent state with a timestamp, both held as plain strings with no parsing or format
 * check, which Gson maps to the JSON keys state and timestamp. Builder-style setters return this.
 * equals and hashCode cover both fields, and toString prints them one per line.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Agent state change and its timestamp
 */
@ApiModel(description = "Agent state change and its timestamp")
public class CtmagentStateChangedType {
  @SerializedName("state")
  private String state = null;

  /**
   * The timestamp is kept as text, so ordering or comparing times is left to the caller, and
   * equals compares it as an exact string.
   */
  @SerializedName("timestamp")
  private String timestamp = null;

  public CtmagentStateChangedType state(String state) {
    this.state = state;
    return this;
  }

   /**
   * Get state
   * @return state
  **/
  @ApiModelProperty(value = "")
  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  /**
   * Stores the string unchanged, so any date format is the caller's concern.
   */
  public CtmagentStateChangedType timestamp(String timestamp) {
    this.timestamp = timestamp;
    return this;
  }

   /**
   * Get timestamp
   * @return timestamp
  **/
  @ApiModelProperty(value = "")
  public String getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CtmagentStateChangedType ctmagentStateChangedType = (CtmagentStateChangedType) o;
    // Objects.equals treats two nulls as equal, so two freshly created instances are equal.
    return Objects.equals(this.state, ctmagentStateChangedType.state) &&
        Objects.equals(this.timestamp, ctmagentStateChangedType.timestamp);
  }

  @Override
  public int hashCode() {
    // With both fields null this gives 961 (31 * (31 * 1 + 0) + 0), which agrees with the
    // equal-on-null rule above.
    return Objects.hash(state, timestamp);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CtmagentStateChangedType {\n");
    
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    timestamp: ").append(toIndentedString(timestamp)).append("\n");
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
