/*
 * Holds the name and description of a fixed sub folder within a virtual folder, mapped by Gson to
 * the keys name and description. Both fields start null and are set either by the chaining
 * methods, which return this, or by the void setters. Equality needs both strings to match, and
 * hashCode and toString follow the same two fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Fixed sub folder of a virtual folder
 */
@ApiModel(description = "Fixed sub folder of a virtual folder")
public class FixedSubFolder {
  @SerializedName("name")
  private String name = null;

  @SerializedName("description")
  private String description = null;

  public FixedSubFolder name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public FixedSubFolder description(String description) {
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
    FixedSubFolder fixedSubFolder = (FixedSubFolder) o;
    // A folder with name docs and a null description differs from one with name docs and
    // description Reports.
    return Objects.equals(this.name, fixedSubFolder.name) &&
        Objects.equals(this.description, fixedSubFolder.description);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, description);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FixedSubFolder {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    // A multi-line description keeps its line breaks, each continuation line indented four spaces
    // by toIndentedString so it stays under the field label.
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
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
