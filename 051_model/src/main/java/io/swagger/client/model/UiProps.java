/*
 * Holds a color and an icon as plain strings mapped to the JSON keys "color" and "icon". Values
 * are stored as given, with no format check, and read back unchanged. equals, hashCode and
 * toString are built from these two fields only.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Agent UI properties
 */
@ApiModel(description = "Agent UI properties")
public class UiProps {
  @SerializedName("color")
  private String color = null;

  @SerializedName("icon")
  private String icon = null;

  /**
   * Returns this, so new UiProps().color(c).icon(i) builds a complete instance in one expression.
   */
  public UiProps color(String color) {
    this.color = color;
    return this;
  }

   /**
   * Get color
   * @return color
  **/
  @ApiModelProperty(value = "")
  public String getColor() {
    return color;
  }

  public void setColor(String color) {
    this.color = color;
  }

  public UiProps icon(String icon) {
    this.icon = icon;
    return this;
  }

   /**
   * Get icon
   * @return icon
  **/
  @ApiModelProperty(value = "")
  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UiProps uiProps = (UiProps) o;
    // Compares the same fields that hashCode hashes; the two must stay in step for HashSet or
    // HashMap use.
    return Objects.equals(this.color, uiProps.color) &&
        Objects.equals(this.icon, uiProps.icon);
  }

  @Override
  public int hashCode() {
    return Objects.hash(color, icon);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UiProps {\n");
    
    sb.append("    color: ").append(toIndentedString(color)).append("\n");
    sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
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
    // Adds four spaces after each newline, so the value "a\nb" prints as "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
