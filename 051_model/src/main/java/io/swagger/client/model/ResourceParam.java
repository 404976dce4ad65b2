/*
 * Carries a resource to add as a name and a max, both strings that Gson maps from the keys name
 * and max. Values are only assigned, and equals, hashCode and toString use both fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Quantitative resource to add
 */
@ApiModel(description = "Quantitative resource to add")
public class ResourceParam {
  @SerializedName("name")
  private String name = null;

  /**
   * Unlike the max in ResourceObj, this max is a String. A value such as "10" is never checked to
   * be numeric, and params holding "10" and "010" are not equal.
   */
  @SerializedName("max")
  private String max = null;

  public ResourceParam name(String name) {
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

  /**
   * Returns this so both fields can be set in one expression, for example new
   * ResourceParam().name(n).max("10").
   */
  public ResourceParam max(String max) {
    this.max = max;
    return this;
  }

   /**
   * Get max
   * @return max
  **/
  @ApiModelProperty(value = "")
  public String getMax() {
    return max;
  }

  public void setMax(String max) {
    this.max = max;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ResourceParam resourceParam = (ResourceParam) o;
    return Objects.equals(this.name, resourceParam.name) &&
        Objects.equals(this.max, resourceParam.max);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, max);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResourceParam {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    max: ").append(toIndentedString(max)).append("\n");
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
