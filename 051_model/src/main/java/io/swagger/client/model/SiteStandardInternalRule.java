/*
 * Groups a rule name with a list of SiteStandardFieldRule entries, which Gson maps under the keys
 * name and fieldRules. The list starts null. It is either replaced whole through fieldRules or
 * setFieldRules, or grown one entry at a time through addFieldRulesItem, which creates an
 * ArrayList on first use. toString nests the list's own text through toIndentedString, so
 * multi-line entry output appears indented under the fieldRules label.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Site standard internal rule
 */
@ApiModel(description = "Site standard internal rule")
public class SiteStandardInternalRule {
  @SerializedName("name")
  private String name = null;

  @SerializedName("fieldRules")
  private List<SiteStandardFieldRule> fieldRules = null;

  public SiteStandardInternalRule name(String name) {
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
   * Keeps the passed list by reference, so the caller and this object share it.
   */
  public SiteStandardInternalRule fieldRules(List<SiteStandardFieldRule> fieldRules) {
    this.fieldRules = fieldRules;
    return this;
  }

  /**
   * Since the list stays null until the first add, a rule with no entries keeps fieldRules null
   * rather than empty.
   */
  public SiteStandardInternalRule addFieldRulesItem(SiteStandardFieldRule fieldRulesItem) {
    if (this.fieldRules == null) {
      this.fieldRules = new ArrayList<SiteStandardFieldRule>();
    }
    this.fieldRules.add(fieldRulesItem);
    return this;
  }

   /**
   * Get fieldRules
   * @return fieldRules
  **/
  @ApiModelProperty(value = "")
  public List<SiteStandardFieldRule> getFieldRules() {
    return fieldRules;
  }

  public void setFieldRules(List<SiteStandardFieldRule> fieldRules) {
    this.fieldRules = fieldRules;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SiteStandardInternalRule siteStandardInternalRule = (SiteStandardInternalRule) o;
    // List equality compares entries in order, so the same entries in a different order make the
    // rules unequal.
    return Objects.equals(this.name, siteStandardInternalRule.name) &&
        Objects.equals(this.fieldRules, siteStandardInternalRule.fieldRules);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, fieldRules);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SiteStandardInternalRule {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    // The text comes from the list's and its entries' toString; any line breaks in it get the
    // extra four-space indent.
    sb.append("    fieldRules: ").append(toIndentedString(fieldRules)).append("\n");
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
