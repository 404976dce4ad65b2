/*
 * Carries a set of input-validation settings as a Gson-mapped object: numeric max and min bounds,
 * a general regex with Java and JavaScript variants, a no-match message and its ID, a required
 * flag and a nested ConditionProperties. Each field is written either through a chaining method
 * that returns this or through a plain setter, and its getter returns the stored reference. Every
 * field starts as null, so a key missing from the JSON stays null rather than taking a default.
 * equals, hashCode and toString each walk the same nine fields, so a new field must be added to
 * all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ValidationProperties {
  @SerializedName("max")
  private Integer max = null;

  /**
   * Boxed Integer, like max, so that null can mean the bound was not sent; a primitive int would
   * turn a missing bound into 0.
   */
  @SerializedName("min")
  private Integer min = null;

  @SerializedName("regexPattern")
  private String regexPattern = null;

  @SerializedName("regexPatternJava")
  private String regexPatternJava = null;

  @SerializedName("regexPatternJavaScript")
  private String regexPatternJavaScript = null;

  @SerializedName("regexPatternNoMatchMessage")
  private String regexPatternNoMatchMessage = null;

  @SerializedName("regexPatternNoMatchMessageID")
  private String regexPatternNoMatchMessageID = null;

  @SerializedName("required")
  private Boolean required = null;

  /**
   * Gson fills this nested object from a JSON sub-object; equals, hashCode and toString here call
   * into ConditionProperties for this field.
   */
  @SerializedName("requiredIf")
  private ConditionProperties requiredIf = null;

  /**
   * Assigns and returns this so calls chain, e.g. new
   * ValidationProperties().min(1).max(10).required(true) builds a filled object in one expression.
   */
  public ValidationProperties max(Integer max) {
    this.max = max;
    return this;
  }

   /**
   * Get max
   * @return max
  **/
  @ApiModelProperty(value = "")
  public Integer getMax() {
    return max;
  }

  public void setMax(Integer max) {
    this.max = max;
  }

  public ValidationProperties min(Integer min) {
    this.min = min;
    return this;
  }

   /**
   * Get min
   * @return min
  **/
  @ApiModelProperty(value = "")
  public Integer getMin() {
    return min;
  }

  public void setMin(Integer min) {
    this.min = min;
  }

  public ValidationProperties regexPattern(String regexPattern) {
    this.regexPattern = regexPattern;
    return this;
  }

   /**
   * Get regexPattern
   * @return regexPattern
  **/
  @ApiModelProperty(value = "")
  public String getRegexPattern() {
    return regexPattern;
  }

  public void setRegexPattern(String regexPattern) {
    this.regexPattern = regexPattern;
  }

  public ValidationProperties regexPatternJava(String regexPatternJava) {
    this.regexPatternJava = regexPatternJava;
    return this;
  }

   /**
   * Get regexPatternJava
   * @return regexPatternJava
  **/
  @ApiModelProperty(value = "")
  public String getRegexPatternJava() {
    return regexPatternJava;
  }

  public void setRegexPatternJava(String regexPatternJava) {
    this.regexPatternJava = regexPatternJava;
  }

  public ValidationProperties regexPatternJavaScript(String regexPatternJavaScript) {
    this.regexPatternJavaScript = regexPatternJavaScript;
    return this;
  }

   /**
   * Get regexPatternJavaScript
   * @return regexPatternJavaScript
  **/
  @ApiModelProperty(value = "")
  public String getRegexPatternJavaScript() {
    return regexPatternJavaScript;
  }

  public void setRegexPatternJavaScript(String regexPatternJavaScript) {
    this.regexPatternJavaScript = regexPatternJavaScript;
  }

  public ValidationProperties regexPatternNoMatchMessage(String regexPatternNoMatchMessage) {
    this.regexPatternNoMatchMessage = regexPatternNoMatchMessage;
    return this;
  }

   /**
   * Get regexPatternNoMatchMessage
   * @return regexPatternNoMatchMessage
  **/
  @ApiModelProperty(value = "")
  public String getRegexPatternNoMatchMessage() {
    return regexPatternNoMatchMessage;
  }

  public void setRegexPatternNoMatchMessage(String regexPatternNoMatchMessage) {
    this.regexPatternNoMatchMessage = regexPatternNoMatchMessage;
  }

  public ValidationProperties regexPatternNoMatchMessageID(String regexPatternNoMatchMessageID) {
    this.regexPatternNoMatchMessageID = regexPatternNoMatchMessageID;
    return this;
  }

   /**
   * Get regexPatternNoMatchMessageID
   * @return regexPatternNoMatchMessageID
  **/
  @ApiModelProperty(value = "")
  public String getRegexPatternNoMatchMessageID() {
    return regexPatternNoMatchMessageID;
  }

  public void setRegexPatternNoMatchMessageID(String regexPatternNoMatchMessageID) {
    this.regexPatternNoMatchMessageID = regexPatternNoMatchMessageID;
  }

  public ValidationProperties required(Boolean required) {
    this.required = required;
    return this;
  }

   /**
   * Get required
   * @return required
  **/
  @ApiModelProperty(value = "")
  public Boolean isRequired() {
    // May return null when the key was absent; unboxing that into a boolean, as in if
    // (v.isRequired()), throws NullPointerException.
    return required;
  }

  public void setRequired(Boolean required) {
    this.required = required;
  }

  public ValidationProperties requiredIf(ConditionProperties requiredIf) {
    this.requiredIf = requiredIf;
    return this;
  }

   /**
   * Get requiredIf
   * @return requiredIf
  **/
  @ApiModelProperty(value = "")
  public ConditionProperties getRequiredIf() {
    return requiredIf;
  }

  public void setRequiredIf(ConditionProperties requiredIf) {
    this.requiredIf = requiredIf;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() instead of using instanceof keeps a subclass instance from ever
    // equaling a ValidationProperties, so equals stays symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ValidationProperties validationProperties = (ValidationProperties) o;
    // Objects.equals counts two nulls as equal, so two objects with no fields set compare equal;
    // the regex strings compare by exact text.
    return Objects.equals(this.max, validationProperties.max) &&
        Objects.equals(this.min, validationProperties.min) &&
        Objects.equals(this.regexPattern, validationProperties.regexPattern) &&
        Objects.equals(this.regexPatternJava, validationProperties.regexPatternJava) &&
        Objects.equals(this.regexPatternJavaScript, validationProperties.regexPatternJavaScript) &&
        Objects.equals(this.regexPatternNoMatchMessage, validationProperties.regexPatternNoMatchMessage) &&
        Objects.equals(this.regexPatternNoMatchMessageID, validationProperties.regexPatternNoMatchMessageID) &&
        Objects.equals(this.required, validationProperties.required) &&
        Objects.equals(this.requiredIf, validationProperties.requiredIf);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields as equals, which keeps equal objects producing equal hashes; a
    // field used by one but not the other breaks HashMap and HashSet lookups.
    return Objects.hash(max, min, regexPattern, regexPatternJava, regexPatternJavaScript, regexPatternNoMatchMessage, regexPatternNoMatchMessageID, required, requiredIf);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // Builds a multi-line dump with one "name: value" line per field, each indented four spaces
    // between the class header and the closing brace.
    sb.append("class ValidationProperties {\n");
    
    sb.append("    max: ").append(toIndentedString(max)).append("\n");
    sb.append("    min: ").append(toIndentedString(min)).append("\n");
    sb.append("    regexPattern: ").append(toIndentedString(regexPattern)).append("\n");
    sb.append("    regexPatternJava: ").append(toIndentedString(regexPatternJava)).append("\n");
    sb.append("    regexPatternJavaScript: ").append(toIndentedString(regexPatternJavaScript)).append("\n");
    sb.append("    regexPatternNoMatchMessage: ").append(toIndentedString(regexPatternNoMatchMessage)).append("\n");
    sb.append("    regexPatternNoMatchMessageID: ").append(toIndentedString(regexPatternNoMatchMessageID)).append("\n");
    sb.append("    required: ").append(toIndentedString(required)).append("\n");
    // requiredIf may print as several lines; toIndentedString shifts its later lines right so the
    // nested block sits under this one.
    sb.append("    requiredIf: ").append(toIndentedString(requiredIf)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null instead of failing on o.toString().
    if (o == null) {
      return "null";
    }
    // Only line breaks gain indentation: "a\nb" becomes "a\n    b", leaving the first line where
    // the label already placed it.
    return o.toString().replace("\n", "\n    ");
  }

}
