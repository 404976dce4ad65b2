/*
 * Carries one value string and its description, which Gson maps to the keys value and description.
 * Both fields start null and are set either by the chainable methods, which return this, or by the
 * setters. The three Object overrides use both fields, so two entries with the same value but
 * different descriptions are not equal.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Enum value of a field
 */
@ApiModel(description = "Enum value of a field")
public class SiteStandardPossibleValue {
  @SerializedName("value")
  private String value = null;

  @SerializedName("description")
  private String description = null;

  /**
   * Writes the same field as setValue but returns this for chaining.
   */
  public SiteStandardPossibleValue value(String value) {
    this.value = value;
    return this;
  }

   /**
   * Get value
   * @return value
  **/
  @ApiModelProperty(value = "")
  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public SiteStandardPossibleValue description(String description) {
    this.description = description;
    return this;
  }

   /**
   * Get description
   * @return description
  **/
  @ApiModelProperty(value = "")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SiteStandardPossibleValue siteStandardPossibleValue = (SiteStandardPossibleValue) o;
    // Objects.equals avoids a NullPointerException when the field on either side is null.
    return Objects.equals(this.value, siteStandardPossibleValue.value) &&
        Objects.equals(this.description, siteStandardPossibleValue.description);
  }

  @Override
  public int hashCode() {
    // Hashing the same two fields that equals compares keeps equal entries producing equal hashes.
    return Objects.hash(value, description);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SiteStandardPossibleValue {\n");
    
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns the text null for missing fields, so toString does not throw on an unset field.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
