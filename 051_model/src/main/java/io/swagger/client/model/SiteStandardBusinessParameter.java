/*
 * Holds a named business parameter with a description and a list of string values, which Gson maps
 * to and from the JSON keys given in the SerializedName annotations. Fields start null and are
 * filled either by the chainable methods, which return this so calls can be strung together, or by
 * the plain setters. addValuesItem creates the list on first use. equals, hashCode and toString
 * all read the same three fields, so any added field has to go into all three to keep equal
 * objects hashing alike.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Site standard business parameter
 */
@ApiModel(description = "Site standard business parameter")
public class SiteStandardBusinessParameter {
  @SerializedName("name")
  private String name = null;

  @SerializedName("description")
  private String description = null;

  /**
   * Stays null until values, setValues or addValuesItem runs, so readers must handle null as well
   * as an empty list.
   */
  @SerializedName("values")
  private List<String> values = null;

  public SiteStandardBusinessParameter name(String name) {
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

  public SiteStandardBusinessParameter description(String description) {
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
   * Stores the caller's list itself rather than a copy, so later changes to that list show through
   * this object.
   */
  public SiteStandardBusinessParameter values(List<String> values) {
    this.values = values;
    return this;
  }

  /**
   * Creates an ArrayList on the first call so items can be appended without setting a list first.
   * If a caller's list was stored earlier, the item goes into that list, which must support add.
   */
  public SiteStandardBusinessParameter addValuesItem(String valuesItem) {
    if (this.values == null) {
      this.values = new ArrayList<String>();
    }
    this.values.add(valuesItem);
    return this;
  }

   /**
   * Get values
   * @return values
  **/
  @ApiModelProperty(value = "")
  public List<String> getValues() {
    return values;
  }

  public void setValues(List<String> values) {
    this.values = values;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison means a subclass instance never equals a plain instance, even with
    // the same field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SiteStandardBusinessParameter siteStandardBusinessParameter = (SiteStandardBusinessParameter) o;
    return Objects.equals(this.name, siteStandardBusinessParameter.name) &&
        Objects.equals(this.description, siteStandardBusinessParameter.description) &&
        Objects.equals(this.values, siteStandardBusinessParameter.values);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, description, values);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SiteStandardBusinessParameter {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    values: ").append(toIndentedString(values)).append("\n");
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
    // Indents every line after the first by four spaces so nested multi-line values line up inside
    // the outer block; for example "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
