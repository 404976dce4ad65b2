/*
 * Holds a site standard as a name, a description and a SiteStandardData object, which Gson reads
 * from and writes to JSON under the keys name, description and data. Fields are set through
 * chaining methods that return this or through void setters. equals, hashCode and toString hand
 * the data part to SiteStandardData's own implementations.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Site standard
 */
@ApiModel(description = "Site standard")
public class SiteStandard {
  @SerializedName("name")
  private String name = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("data")
  private SiteStandardData data = null;

  public SiteStandard name(String name) {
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

  public SiteStandard description(String description) {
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

  /**
   * Keeps the given reference without copying, so later changes to that data object are visible
   * through this instance.
   */
  public SiteStandard data(SiteStandardData data) {
    this.data = data;
    return this;
  }

   /**
   * Get data
   * @return data
  **/
  @ApiModelProperty(value = "")
  public SiteStandardData getData() {
    return data;
  }

  public void setData(SiteStandardData data) {
    this.data = data;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SiteStandard siteStandard = (SiteStandard) o;
    return Objects.equals(this.name, siteStandard.name) &&
        Objects.equals(this.description, siteStandard.description) &&
        Objects.equals(this.data, siteStandard.data);
  }

  @Override
  public int hashCode() {
    // With all three fields null this gives 29791; otherwise the data object's hashCode feeds the
    // final step.
    return Objects.hash(name, description, data);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SiteStandard {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    // The nested text from data is indented by four spaces after its first line, so its lines sit
    // under this label.
    sb.append("    data: ").append(toIndentedString(data)).append("\n");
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
