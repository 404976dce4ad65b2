/*
 * Wraps a single name string that Gson maps to the JSON key name, with equality, hash and text
 * form all based on that one field.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Application name
 */
@ApiModel(description = "Application name")
public class App {
  @SerializedName("name")
  private String name = null;

  /**
   * Sets the name and returns this for chaining; null is accepted and stored.
   */
  public App name(String name) {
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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    App app = (App) o;
    // Two objects are equal when their names match, including when both are null.
    return Objects.equals(this.name, app.name);
  }

  @Override
  public int hashCode() {
    // Objects.hash wraps the single value in an array, so the result differs from name.hashCode();
    // e.g. a null name hashes to 31.
    return Objects.hash(name);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class App {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Prints the word null for an unset name.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
