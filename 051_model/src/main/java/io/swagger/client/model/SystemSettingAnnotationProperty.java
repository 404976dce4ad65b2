/*
 * Holds a Boolean value and a category string, mapped by Gson to the keys value and category. The
 * flag is a boxed Boolean, so it has three states: true, false, and null when unset. Its getter
 * uses the is prefix and returns that boxed value as is. Code that uses it directly in a condition
 * must check for null first, or it will throw on unboxing.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Annotation settings
 */
@ApiModel(description = "Annotation settings")
public class SystemSettingAnnotationProperty {
  /**
   * Starts null, not false, so an unset flag can be told apart from an explicit false.
   */
  @SerializedName("value")
  private Boolean value = null;

  @SerializedName("category")
  private String category = null;

  public SystemSettingAnnotationProperty value(Boolean value) {
    this.value = value;
    return this;
  }

   /**
   * Get value
   * @return value
  **/
  @ApiModelProperty(value = "")
  public Boolean isValue() {
    return value;
  }

  public void setValue(Boolean value) {
    this.value = value;
  }

  public SystemSettingAnnotationProperty category(String category) {
    this.category = category;
    return this;
  }

   /**
   * Get category
   * @return category
  **/
  @ApiModelProperty(value = "")
  public String getCategory() {
    return category;
  }

  public void setCategory(String category) {
    this.category = category;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SystemSettingAnnotationProperty systemSettingAnnotationProperty = (SystemSettingAnnotationProperty) o;
    return Objects.equals(this.value, systemSettingAnnotationProperty.value) &&
        Objects.equals(this.category, systemSettingAnnotationProperty.category);
  }

  @Override
  public int hashCode() {
    return Objects.hash(value, category);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SystemSettingAnnotationProperty {\n");
    
    // A null flag prints as null, while true and false print as those words.
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
    sb.append("    category: ").append(toIndentedString(category)).append("\n");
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
    // Adds four spaces after each line break so nested text lines up under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
