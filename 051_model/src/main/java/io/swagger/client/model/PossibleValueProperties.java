/*
 * Pairs a raw value with a display name, bound by Gson to the JSON keys value and displayName.
 * Chaining methods return this for inline building. equals and hashCode compare both strings, so
 * two entries with the same value but different display names are not equal.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * One possible setting value
 */
@ApiModel(description = "One possible setting value")
public class PossibleValueProperties {
  @SerializedName("value")
  private String value = null;

  @SerializedName("displayName")
  private String displayName = null;

  /**
   * Example: new PossibleValueProperties().value("1").displayName("One").
   */
  public PossibleValueProperties value(String value) {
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

  public PossibleValueProperties displayName(String displayName) {
    this.displayName = displayName;
    return this;
  }

   /**
   * Get displayName
   * @return displayName
  **/
  @ApiModelProperty(value = "")
  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      // The getClass check ensures only exact PossibleValueProperties instances compare equal.
      return false;
    }
    PossibleValueProperties possibleValueProperties = (PossibleValueProperties) o;
    // Null fields compare equal to null fields through Objects.equals.
    return Objects.equals(this.value, possibleValueProperties.value) &&
        Objects.equals(this.displayName, possibleValueProperties.displayName);
  }

  @Override
  public int hashCode() {
    // Derived from the same fields as equals; changing either field after placing the object in a
    // hash set breaks lookup.
    return Objects.hash(value, displayName);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PossibleValueProperties {\n");
    
    // Prints one labelled line per field inside braces.
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
    sb.append("    displayName: ").append(toIndentedString(displayName)).append("\n");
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
    // Multi-line text gets a four-space indent after each newline.
    return o.toString().replace("\n", "\n    ");
  }

}
