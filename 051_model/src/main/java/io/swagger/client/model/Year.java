/*
 * Wraps one year value, kept as a nullable string rather than a number, under the JSON key year,
 * with a fluent setter, a getter and a setter over that single field.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Year of a job view
 */
@ApiModel(description = "Year of a job view")
public class Year {
  @SerializedName("year")
  private String year = null;

  public Year year(String year) {
    this.year = year;
    return this;
  }

   /**
   * Get year
   * @return year
  **/
  @ApiModelProperty(value = "")
  public String getYear() {
    return year;
  }

  public void setYear(String year) {
    this.year = year;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The local named year hides the field of the same name, which is why the fields are reached
    // as this.year and year.year.
    Year year = (Year) o;
    return Objects.equals(this.year, year.year);
  }

  @Override
  public int hashCode() {
    // Hashes the single field, so equal objects, including two with a null year, get equal hash
    // codes.
    return Objects.hash(year);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Year {\n");
    
    sb.append("    year: ").append(toIndentedString(year)).append("\n");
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
