/*
 * Groups a site standard's contents into four separate lists: condition format parts, field rules,
 * business parameters and internal rules, each tied to a JSON key by Gson's @SerializedName. Each
 * list has a chained setter that returns this, an add…Item method that creates the list on first
 * use, a getter and a void setter. equals, hashCode and toString read all four lists, so a new
 * list field must be added to each of them.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SiteStandardData   {
  /**
   * All four lists start null. An object built only with addFieldRulesItem(r) has fieldRules [r],
   * while the other three lists stay null rather than empty.
   */
  @SerializedName("conditionFormatParts")
  private List<ConditionFormatPart> conditionFormatParts = null;

  @SerializedName("fieldRules")
  private List<SiteStandardFieldRule> fieldRules = null;

  @SerializedName("businessParameters")
  private List<SiteStandardBusinessParameter> businessParameters = null;

  @SerializedName("internalRules")
  private List<SiteStandardInternalRule> internalRules = null;

  /**
   * Keeps a reference to the caller's list instead of a copy, so later changes to that list also
   * change this object and its hashCode.
   */
  public SiteStandardData conditionFormatParts(List<ConditionFormatPart> conditionFormatParts) {
    this.conditionFormatParts = conditionFormatParts;
    return this;
  }

  public SiteStandardData addConditionFormatPartsItem(ConditionFormatPart conditionFormatPartsItem) {
    if (this.conditionFormatParts == null) {
      this.conditionFormatParts = new ArrayList<>();
    }
    this.conditionFormatParts.add(conditionFormatPartsItem);
    return this;
  }

   /**
   * Get conditionFormatParts
   * @return conditionFormatParts
  **/
  @ApiModelProperty(value = "")
  public List<ConditionFormatPart> getConditionFormatParts() {
    return conditionFormatParts;
  }

  public void setConditionFormatParts(List<ConditionFormatPart> conditionFormatParts) {
    this.conditionFormatParts = conditionFormatParts;
  }

  public SiteStandardData fieldRules(List<SiteStandardFieldRule> fieldRules) {
    this.fieldRules = fieldRules;
    return this;
  }

  public SiteStandardData addFieldRulesItem(SiteStandardFieldRule fieldRulesItem) {
    if (this.fieldRules == null) {
      this.fieldRules = new ArrayList<>();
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

  public SiteStandardData businessParameters(List<SiteStandardBusinessParameter> businessParameters) {
    this.businessParameters = businessParameters;
    return this;
  }

  public SiteStandardData addBusinessParametersItem(SiteStandardBusinessParameter businessParametersItem) {
    if (this.businessParameters == null) {
      this.businessParameters = new ArrayList<>();
    }
    this.businessParameters.add(businessParametersItem);
    return this;
  }

   /**
   * Get businessParameters
   * @return businessParameters
  **/
  @ApiModelProperty(value = "")
  public List<SiteStandardBusinessParameter> getBusinessParameters() {
    return businessParameters;
  }

  public void setBusinessParameters(List<SiteStandardBusinessParameter> businessParameters) {
    this.businessParameters = businessParameters;
  }

  public SiteStandardData internalRules(List<SiteStandardInternalRule> internalRules) {
    this.internalRules = internalRules;
    return this;
  }

  public SiteStandardData addInternalRulesItem(SiteStandardInternalRule internalRulesItem) {
    // Appends to whatever list is stored, including one passed to internalRules(...) or
    // setInternalRules. That list must support add; a list from List.of would throw
    // UnsupportedOperationException here.
    if (this.internalRules == null) {
      this.internalRules = new ArrayList<>();
    }
    this.internalRules.add(internalRulesItem);
    return this;
  }

   /**
   * Get internalRules
   * @return internalRules
  **/
  @ApiModelProperty(value = "")
  public List<SiteStandardInternalRule> getInternalRules() {
    return internalRules;
  }

  public void setInternalRules(List<SiteStandardInternalRule> internalRules) {
    this.internalRules = internalRules;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SiteStandardData siteStandardData = (SiteStandardData) o;
    // Each list is compared with List.equals, which checks size, order and each element's equals.
    // A null list and an empty one count as different, so two objects that differ only in []
    // versus null are unequal.
    return Objects.equals(this.conditionFormatParts, siteStandardData.conditionFormatParts) &&
        Objects.equals(this.fieldRules, siteStandardData.fieldRules) &&
        Objects.equals(this.businessParameters, siteStandardData.businessParameters) &&
        Objects.equals(this.internalRules, siteStandardData.internalRules);
  }

  @Override
  public int hashCode() {
    // Objects.hash over the four lists, in this order, keeps hashCode consistent with equals; a
    // null list adds 0 to the combined hash.
    return Objects.hash(conditionFormatParts, fieldRules, businessParameters, internalRules);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SiteStandardData {\n");
    
    sb.append("    conditionFormatParts: ").append(toIndentedString(conditionFormatParts)).append("\n");
    sb.append("    fieldRules: ").append(toIndentedString(fieldRules)).append("\n");
    sb.append("    businessParameters: ").append(toIndentedString(businessParameters)).append("\n");
    sb.append("    internalRules: ").append(toIndentedString(internalRules)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // A list prints as [a, b]. Any line breaks inside its elements' text move four spaces right,
    // so multi-line elements stay under their field name.
    return o.toString().replace("\n", "\n    ");
  }
}
