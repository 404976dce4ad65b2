/*
 * Holds a rule condition that pairs a file name pattern with a case sensitivity flag, mapped by
 * Gson to the keys pattern and caseSensitive. The flag is a Boolean object, so it has three
 * states: true, false and unset as null. Chaining methods and setters write the fields; equals,
 * hashCode and toString read both.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * File name pattern rule condition. HIDDEN
 */
@ApiModel(description = "File name pattern rule condition. HIDDEN")
public class FileNamePatternConditionData {
  @SerializedName("pattern")
  private String pattern = null;

  /**
   * Null and false are different values here, so equals returns false when one object holds each.
   */
  @SerializedName("caseSensitive")
  private Boolean caseSensitive = null;

  public FileNamePatternConditionData pattern(String pattern) {
    this.pattern = pattern;
    return this;
  }

   /**
   * Get pattern
   * @return pattern
  **/
  @ApiModelProperty(value = "")
  public String getPattern() {
    return pattern;
  }

  public void setPattern(String pattern) {
    this.pattern = pattern;
  }

  public FileNamePatternConditionData caseSensitive(Boolean caseSensitive) {
    this.caseSensitive = caseSensitive;
    return this;
  }

   /**
   * Get caseSensitive
   * @return caseSensitive
  **/
  @ApiModelProperty(value = "")
  public Boolean isCaseSensitive() {
    // Returns the boxed flag as stored, so assigning the result to a primitive boolean throws
    // NullPointerException when the flag was never set.
    return caseSensitive;
  }

  public void setCaseSensitive(Boolean caseSensitive) {
    this.caseSensitive = caseSensitive;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FileNamePatternConditionData fileNamePatternConditionData = (FileNamePatternConditionData) o;
    return Objects.equals(this.pattern, fileNamePatternConditionData.pattern) &&
        Objects.equals(this.caseSensitive, fileNamePatternConditionData.caseSensitive);
  }

  @Override
  public int hashCode() {
    return Objects.hash(pattern, caseSensitive);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FileNamePatternConditionData {\n");
    
    sb.append("    pattern: ").append(toIndentedString(pattern)).append("\n");
    // toIndentedString prints a null flag as null and a set one as true or false.
    sb.append("    caseSensitive: ").append(toIndentedString(caseSensitive)).append("\n");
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
