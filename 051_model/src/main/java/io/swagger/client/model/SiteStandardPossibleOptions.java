/*
 * Holds two independent string lists, values and patterns, which Gson serializes under those keys.
 * Each list starts null and is built either by handing over a whole list or by appending one item
 * at a time. The add methods create an ArrayList on first use. No code here relates the two lists
 * to each other or checks their strings, so an object can carry values, patterns, both or neither.
 * equals and hashCode compare both lists element by element, in order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Possible values or patterns allowed for a field
 */
@ApiModel(description = "Possible values or patterns allowed for a field")
public class SiteStandardPossibleOptions {
  @SerializedName("values")
  private List<String> values = null;

  @SerializedName("patterns")
  private List<String> patterns = null;

  public SiteStandardPossibleOptions values(List<String> values) {
    this.values = values;
    return this;
  }

  /**
   * Appending the first item replaces null with a new ArrayList. After a caller's list has been
   * stored, later items are added to that caller's list.
   */
  public SiteStandardPossibleOptions addValuesItem(String valuesItem) {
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

  /**
   * Stores the given list without copying, so changing that list afterwards changes this object
   * too.
   */
  public SiteStandardPossibleOptions patterns(List<String> patterns) {
    this.patterns = patterns;
    return this;
  }

  public SiteStandardPossibleOptions addPatternsItem(String patternsItem) {
    if (this.patterns == null) {
      this.patterns = new ArrayList<String>();
    }
    this.patterns.add(patternsItem);
    return this;
  }

   /**
   * Get patterns
   * @return patterns
  **/
  @ApiModelProperty(value = "")
  public List<String> getPatterns() {
    return patterns;
  }

  public void setPatterns(List<String> patterns) {
    this.patterns = patterns;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SiteStandardPossibleOptions siteStandardPossibleOptions = (SiteStandardPossibleOptions) o;
    // A null list and an empty list are not equal here, so two objects with no items can still
    // differ depending on how they were built.
    return Objects.equals(this.values, siteStandardPossibleOptions.values) &&
        Objects.equals(this.patterns, siteStandardPossibleOptions.patterns);
  }

  @Override
  public int hashCode() {
    return Objects.hash(values, patterns);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SiteStandardPossibleOptions {\n");
    
    // Lists print in their own toString form, for example [a, b], and an unset list prints as
    // null.
    sb.append("    values: ").append(toIndentedString(values)).append("\n");
    sb.append("    patterns: ").append(toIndentedString(patterns)).append("\n");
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
