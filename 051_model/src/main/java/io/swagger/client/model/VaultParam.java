/*
 * Describes one input field of a vault form as a Gson-mapped object: its control type, display
 * labels and name, plus optional UI checks (a mandatory flag, length bounds, excluded characters
 * with a switch for them, and an allowed value kind) and appearance settings (visibility and a
 * default value). Each property is written through a chaining method that returns this or through
 * a setter, and its getter hands back the stored reference. All twelve fields start null, and
 * nothing here fills defaults or checks values, so rules such as min not above max rest with
 * whoever reads the object. equals, hashCode and toString cover all twelve fields in the same
 * order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "vault param")
public class VaultParam {
  @SerializedName("type")
  private String type = null;

  @SerializedName("label")
  private String label = null;

  @SerializedName("labelApi")
  private String labelApi = null;

  @SerializedName("name")
  private String name = null;

  /**
   * The Boolean and Integer fields are boxed so that null can stand for a value that was not sent,
   * distinct from false or 0.
   */
  @SerializedName("isMandatory")
  private Boolean isMandatory = null;

  @SerializedName("minLength")
  private Integer minLength = null;

  @SerializedName("maxLength")
  private Integer maxLength = null;

  /**
   * Held as one raw string; this class does not split it on the separator, so any parsing happens
   * where the value is read.
   */
  @SerializedName("excludedChars")
  private String excludedChars = null;

  @SerializedName("isInExcludedChars")
  private Boolean isInExcludedChars = null;

  @SerializedName("validValues")
  private String validValues = null;

  @SerializedName("defaultVisibility")
  private String defaultVisibility = null;

  @SerializedName("defaultValue")
  private String defaultValue = null;

  /**
   * Chaining form of setType, e.g. new VaultParam().type(t).label(l).labelApi(a) fills the three
   * properties marked required in one expression.
   */
  public VaultParam type(String type) {
    this.type = type;
    return this;
  }

   /**
   * The UI Control type, could be \&amp;#39;textbox\&amp;#39; or \&amp;#39;textarea\&amp;#39;
   * @return type
  **/
  @ApiModelProperty(required = true, value = "The UI Control type, could be 'textbox' or 'textarea'")
  public String getType() {
    // Returns the stored value as is; required = true in the annotation only marks the property in
    // generated documentation, since the setters here accept null and the field stays null when
    // the key is missing.
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public VaultParam label(String label) {
    this.label = label;
    return this;
  }

   /**
   * The displayed name of the field parameter
   * @return label
  **/
  @ApiModelProperty(required = true, value = "The displayed name of the field parameter")
  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public VaultParam labelApi(String labelApi) {
    this.labelApi = labelApi;
    return this;
  }

   /**
   * The display name of the parameter in Automation API
   * @return labelApi
  **/
  @ApiModelProperty(required = true, value = "The display name of the parameter in Automation API")
  public String getLabelApi() {
    return labelApi;
  }

  public void setLabelApi(String labelApi) {
    this.labelApi = labelApi;
  }

  public VaultParam name(String name) {
    this.name = name;
    return this;
  }

   /**
   * The name of the field parameter
   * @return name
  **/
  @ApiModelProperty(value = "The name of the field parameter")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public VaultParam isMandatory(Boolean isMandatory) {
    this.isMandatory = isMandatory;
    return this;
  }

   /**
   * UI validation (optional) - indicates whether user must fill this parameter
   * @return isMandatory
  **/
  @ApiModelProperty(value = "UI validation (optional) - indicates whether user must fill this parameter")
  public Boolean isIsMandatory() {
    // Returns a Boolean that is null when the key was absent; unboxing it, as in if
    // (p.isIsMandatory()), then throws NullPointerException.
    return isMandatory;
  }

  public void setIsMandatory(Boolean isMandatory) {
    this.isMandatory = isMandatory;
  }

  /**
   * No range check happens here: minLength and maxLength take any Integer, including negatives or
   * a minimum above the maximum, so minLength(8).maxLength(4) is stored unchanged.
   */
  public VaultParam minLength(Integer minLength) {
    this.minLength = minLength;
    return this;
  }

   /**
   * UI validation (optional) - the minimum allowed value field length
   * @return minLength
  **/
  @ApiModelProperty(value = "UI validation (optional) - the minimum allowed value field length")
  public Integer getMinLength() {
    return minLength;
  }

  public void setMinLength(Integer minLength) {
    this.minLength = minLength;
  }

  public VaultParam maxLength(Integer maxLength) {
    this.maxLength = maxLength;
    return this;
  }

   /**
   * UI validation (optional) - the maximum allowed value field length
   * @return maxLength
  **/
  @ApiModelProperty(value = "UI validation (optional) - the maximum allowed value field length")
  public Integer getMaxLength() {
    return maxLength;
  }

  public void setMaxLength(Integer maxLength) {
    this.maxLength = maxLength;
  }

  public VaultParam excludedChars(String excludedChars) {
    this.excludedChars = excludedChars;
    return this;
  }

   /**
   * UI validation (optional) - indicates to excludes specific chars seperated by ;
   * @return excludedChars
  **/
  @ApiModelProperty(value = "UI validation (optional) - indicates to excludes specific chars seperated by ;")
  public String getExcludedChars() {
    return excludedChars;
  }

  public void setExcludedChars(String excludedChars) {
    this.excludedChars = excludedChars;
  }

  /**
   * Stored apart from excludedChars; setting one does not touch the other, so an object can hold
   * exclusion characters while this flag is false or null.
   */
  public VaultParam isInExcludedChars(Boolean isInExcludedChars) {
    this.isInExcludedChars = isInExcludedChars;
    return this;
  }

   /**
   * UI validation (optional) - indicates whether excludedChars is enabled
   * @return isInExcludedChars
  **/
  @ApiModelProperty(value = "UI validation (optional) - indicates whether excludedChars is enabled")
  public Boolean isIsInExcludedChars() {
    return isInExcludedChars;
  }

  public void setIsInExcludedChars(Boolean isInExcludedChars) {
    this.isInExcludedChars = isInExcludedChars;
  }

  /**
   * Any string is accepted; the allowed kinds listed in the annotation are not enforced in this
   * class.
   */
  public VaultParam validValues(String validValues) {
    this.validValues = validValues;
    return this;
  }

   /**
   * UI validation (optional) - indicates the allowed input types, \&amp;#39;alphanumeric\&amp;#39;, \&amp;#39;numbers\&amp;#39;, \&amp;#39;chars\&amp;#39; or \&amp;#39;all\&amp;#39;
   * @return validValues
  **/
  @ApiModelProperty(value = "UI validation (optional) - indicates the allowed input types, 'alphanumeric', 'numbers', 'chars' or 'all'")
  public String getValidValues() {
    return validValues;
  }

  public void setValidValues(String validValues) {
    this.validValues = validValues;
  }

  public VaultParam defaultVisibility(String defaultVisibility) {
    this.defaultVisibility = defaultVisibility;
    return this;
  }

   /**
   * UI appearance (optional) - indicates the UI Control visibility,  \&amp;#39;visible\&amp;#39;, \&amp;#39;hidden\&amp;#39; or \&amp;#39;readonly\&amp;#39;
   * @return defaultVisibility
  **/
  @ApiModelProperty(value = "UI appearance (optional) - indicates the UI Control visibility,  'visible', 'hidden' or 'readonly'")
  public String getDefaultVisibility() {
    return defaultVisibility;
  }

  public void setDefaultVisibility(String defaultVisibility) {
    this.defaultVisibility = defaultVisibility;
  }

  public VaultParam defaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
    return this;
  }

   /**
   * UI appearance (optional)- this value automatically sets on the UI Control in-case no other value specified
   * @return defaultValue
  **/
  @ApiModelProperty(value = "UI appearance (optional)- this value automatically sets on the UI Control in-case no other value specified")
  public String getDefaultValue() {
    return defaultValue;
  }

  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass() comparison means a subclass instance never equals a VaultParam, keeping
    // equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VaultParam vaultParam = (VaultParam) o;
    // Every field takes part, including display-only ones such as label and defaultVisibility, so
    // two params differing only in wording are unequal; Objects.equals lets matching nulls count
    // as equal.
    return Objects.equals(this.type, vaultParam.type) &&
        Objects.equals(this.label, vaultParam.label) &&
        Objects.equals(this.labelApi, vaultParam.labelApi) &&
        Objects.equals(this.name, vaultParam.name) &&
        Objects.equals(this.isMandatory, vaultParam.isMandatory) &&
        Objects.equals(this.minLength, vaultParam.minLength) &&
        Objects.equals(this.maxLength, vaultParam.maxLength) &&
        Objects.equals(this.excludedChars, vaultParam.excludedChars) &&
        Objects.equals(this.isInExcludedChars, vaultParam.isInExcludedChars) &&
        Objects.equals(this.validValues, vaultParam.validValues) &&
        Objects.equals(this.defaultVisibility, vaultParam.defaultVisibility) &&
        Objects.equals(this.defaultValue, vaultParam.defaultValue);
  }

  @Override
  public int hashCode() {
    // Uses the same twelve fields as equals so equal params hash alike; keep the two lists of
    // fields in step when fields change.
    return Objects.hash(type, label, labelApi, name, isMandatory, minLength, maxLength, excludedChars, isInExcludedChars, validValues, defaultVisibility, defaultValue);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // Produces a multi-line dump with one indented "name: value" line per field, each value passed
    // through toIndentedString.
    sb.append("class VaultParam {\n");
    
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    label: ").append(toIndentedString(label)).append("\n");
    sb.append("    labelApi: ").append(toIndentedString(labelApi)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    isMandatory: ").append(toIndentedString(isMandatory)).append("\n");
    sb.append("    minLength: ").append(toIndentedString(minLength)).append("\n");
    sb.append("    maxLength: ").append(toIndentedString(maxLength)).append("\n");
    sb.append("    excludedChars: ").append(toIndentedString(excludedChars)).append("\n");
    sb.append("    isInExcludedChars: ").append(toIndentedString(isInExcludedChars)).append("\n");
    sb.append("    validValues: ").append(toIndentedString(validValues)).append("\n");
    sb.append("    defaultVisibility: ").append(toIndentedString(defaultVisibility)).append("\n");
    sb.append("    defaultValue: ").append(toIndentedString(defaultValue)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns the text null for an unset field rather than calling toString on null.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces, e.g. a defaultValue of "x\ny" prints as
    // x, a line break, four spaces and y, so it stays inside the block.
    return o.toString().replace("\n", "\n    ");
  }

}
