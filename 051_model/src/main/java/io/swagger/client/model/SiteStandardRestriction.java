/*
 * Holds the restriction rules for a single field or business parameter as a Gson-mapped bean.
 * Every property is a nullable wrapper, string, nested model or list that stays null until set, so
 * an unset rule can be told apart from false, zero or an empty list. Callers fill it either with
 * fluent methods that return this for chaining or with plain setters. List properties also get
 * add...Item methods that create an ArrayList on first use. The nested NumericUnitEnum brings its
 * own Gson adapter for its JSON strings. equals, hashCode and toString all walk the same nineteen
 * fields, and no method here checks a value against the rules it stores.
 */
package io.swagger.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A set of restrictions for the field/business parameter
 */
public class SiteStandardRestriction {
  @SerializedName("isRequired")
  private Boolean isRequired = null;

  /**
   * Holds the allowed values or patterns as one nested object, while disallowedOptions further
   * down uses the same type for the opposite rule.
   */
  @SerializedName("possibleOptions")
  private SiteStandardPossibleOptions possibleOptions = null;

  /**
   * Left null rather than an empty list, so an absent key in the JSON and an explicitly empty
   * array stay distinguishable after deserialization.
   */
  @SerializedName("possibleOperatorValueOptions")
  private List<SiteStandardOperatorValueOptions> possibleOperatorValueOptions = null;

  /**
   * minLength and maxLength are independent nullable Longs, and nothing here keeps minLength at or
   * below maxLength or rejects negative values.
   */
  @SerializedName("minLength")
  private Long minLength = null;

  @SerializedName("maxLength")
  private Long maxLength = null;

  /**
   * Kept as the raw text, for example "1, 5-8", and never parsed in this class, so any range
   * syntax is interpreted only by whoever reads it.
   */
  @SerializedName("numericLimitation")
  private String numericLimitation = null;

  /**
   * In case of Rerun Interval field, specifies the unit the numeric limitation is referring to.
   */
  @JsonAdapter(NumericUnitEnum.Adapter.class)
  public enum NumericUnitEnum {
    /**
     * The string passed to each constant is its JSON form, which differs in case from the constant
     * name, for example DAYS is written as "Days".
     */
    MINUTES("Minutes"),
    
    HOURS("Hours"),
    
    DAYS("Days");

    /**
     * Holds the wire string that fromValue matches against and that getValue and toString return.
     */
    private String value;

    NumericUnitEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // Printing a constant gives its wire string rather than its Java name, so HOURS prints as
      // "Hours".
      return String.valueOf(value);
    }

    /**
     * Scans the constants in declaration order and returns the first whose wire string equals text
     * exactly. Matching is case-sensitive, so "hours" yields null, and a null text also yields
     * null because equals(null) is false.
     */
    public static NumericUnitEnum fromValue(String text) {
      for (NumericUnitEnum b : NumericUnitEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }
    
    public static class Adapter extends TypeAdapter<NumericUnitEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final NumericUnitEnum enumeration) throws IOException {
        // Emits the wire string as a JSON string value, so MINUTES becomes "Minutes" in the
        // output.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public NumericUnitEnum read(final JsonReader jsonReader) throws IOException {
        // An unrecognised string passes through fromValue and comes back as null instead of
        // raising an error, so an unknown unit in the JSON leaves numericUnit null just as a
        // missing key would.
        String value =  jsonReader.nextString();
        return NumericUnitEnum.fromValue(String.valueOf(value));
      }
    }
  }

  /**
   * Gives the unit for the numbers in numericLimitation. Each of the two fields can be set without
   * the other.
   */
  @SerializedName("numericUnit")
  private NumericUnitEnum numericUnit = null;

  @SerializedName("isReadOnly")
  private Boolean isReadOnly = null;

  @SerializedName("allowUppercaseLetters")
  private Boolean allowUppercaseLetters = null;

  @SerializedName("allowLowercaseLetters")
  private Boolean allowLowercaseLetters = null;

  @SerializedName("allowDigits")
  private Boolean allowDigits = null;

  @SerializedName("allowedCharacters")
  private String allowedCharacters = null;

  @SerializedName("disallowedCharacters")
  private String disallowedCharacters = null;

  @SerializedName("disallowedOptions")
  private SiteStandardPossibleOptions disallowedOptions = null;

  @SerializedName("disallowedEnumValues")
  private List<SiteStandardPossibleValue> disallowedEnumValues = null;

  @SerializedName("allowedEnumValues")
  private List<SiteStandardPossibleValue> allowedEnumValues = null;

  @SerializedName("checkForExistence")
  private Boolean checkForExistence = null;

  @SerializedName("defaultValue")
  private String defaultValue = null;

  @SerializedName("validationErrorMessage")
  private String validationErrorMessage = null;

  /**
   * Fluent setter: assigns and returns this, so calls chain, for example new
   * SiteStandardRestriction().isRequired(true).minLength(1L).maxLength(20L).
   */
  public SiteStandardRestriction isRequired(Boolean isRequired) {
    this.isRequired = isRequired;
    return this;
  }

   /**
   * Specifies if this field or business parameter must have a value. Relevant only for business parameters and simple fields with no sub-fields
   * @return isRequired
  **/
  @ApiModelProperty("Specifies if this field or business parameter must have a value. Relevant only for business parameters and simple fields with no sub-fields")
  public Boolean isIsRequired() {
    // Returns the Boolean wrapper, which is null when the rule was never set. Unboxing it into a
    // boolean in that case throws NullPointerException, so callers should test for null or compare
    // with Boolean.TRUE.
    return isRequired;
  }

  public void setIsRequired(Boolean isRequired) {
    this.isRequired = isRequired;
  }

  public SiteStandardRestriction possibleOptions(SiteStandardPossibleOptions possibleOptions) {
    this.possibleOptions = possibleOptions;
    return this;
  }

   /**
   * List of possible values or possible patterns allowed for the field
   * @return possibleOptions
  **/
  @ApiModelProperty("List of possible values or possible patterns allowed for the field")
  public SiteStandardPossibleOptions getPossibleOptions() {
    return possibleOptions;
  }

  public void setPossibleOptions(SiteStandardPossibleOptions possibleOptions) {
    this.possibleOptions = possibleOptions;
  }

  /**
   * Stores the caller's list reference itself, so later changes to that list show through this
   * object. Passing an unmodifiable list makes addPossibleOperatorValueOptionsItem fail when it
   * tries to add to it.
   */
  public SiteStandardRestriction possibleOperatorValueOptions(List<SiteStandardOperatorValueOptions> possibleOperatorValueOptions) {
    this.possibleOperatorValueOptions = possibleOperatorValueOptions;
    return this;
  }

  /**
   * Creates the list lazily on the first add, so a fresh object can be built item by item without
   * calling the list setter. Null items are appended like any other.
   */
  public SiteStandardRestriction addPossibleOperatorValueOptionsItem(SiteStandardOperatorValueOptions possibleOperatorValueOptionsItem) {
    if (this.possibleOperatorValueOptions == null) {
      this.possibleOperatorValueOptions = new ArrayList<>();
    }
    this.possibleOperatorValueOptions.add(possibleOperatorValueOptionsItem);
    return this;
  }

   /**
   * List of possible operator-value pars
   * @return possibleOperatorValueOptions
  **/
  @ApiModelProperty("List of possible operator-value pars")
  public List<SiteStandardOperatorValueOptions> getPossibleOperatorValueOptions() {
    // Returns the live internal list, or null if no list was ever set or added to, so callers must
    // handle null before iterating.
    return possibleOperatorValueOptions;
  }

  public void setPossibleOperatorValueOptions(List<SiteStandardOperatorValueOptions> possibleOperatorValueOptions) {
    this.possibleOperatorValueOptions = possibleOperatorValueOptions;
  }

  /**
   * Both length bounds are Long, so literals need an L suffix, for example minLength(3L), and
   * passing null clears the bound.
   */
  public SiteStandardRestriction minLength(Long minLength) {
    this.minLength = minLength;
    return this;
  }

   /**
   * Get minLength
   * @return minLength
  **/
  @ApiModelProperty("")
  public Long getMinLength() {
    return minLength;
  }

  public void setMinLength(Long minLength) {
    this.minLength = minLength;
  }

  public SiteStandardRestriction maxLength(Long maxLength) {
    this.maxLength = maxLength;
    return this;
  }

   /**
   * Get maxLength
   * @return maxLength
  **/
  @ApiModelProperty("")
  public Long getMaxLength() {
    return maxLength;
  }

  public void setMaxLength(Long maxLength) {
    this.maxLength = maxLength;
  }

  public SiteStandardRestriction numericLimitation(String numericLimitation) {
    this.numericLimitation = numericLimitation;
    return this;
  }

   /**
   * Limitation for numeric fields. Can include various ranges separated by comma, e.g. \&quot;1, 5-8\&quot;
   * @return numericLimitation
  **/
  @ApiModelProperty("Limitation for numeric fields. Can include various ranges separated by comma, e.g. \"1, 5-8\"")
  public String getNumericLimitation() {
    return numericLimitation;
  }

  public void setNumericLimitation(String numericLimitation) {
    this.numericLimitation = numericLimitation;
  }

  /**
   * Takes a constant rather than a string, so only Minutes, Hours or Days can be set from Java
   * code.
   */
  public SiteStandardRestriction numericUnit(NumericUnitEnum numericUnit) {
    this.numericUnit = numericUnit;
    return this;
  }

   /**
   * In case of Rerun Interval field, specifies the unit the numeric limitation is referring to.
   * @return numericUnit
  **/
  @ApiModelProperty("In case of Rerun Interval field, specifies the unit the numeric limitation is referring to.")
  public NumericUnitEnum getNumericUnit() {
    return numericUnit;
  }

  public void setNumericUnit(NumericUnitEnum numericUnit) {
    this.numericUnit = numericUnit;
  }

  public SiteStandardRestriction isReadOnly(Boolean isReadOnly) {
    this.isReadOnly = isReadOnly;
    return this;
  }

   /**
   * Specifies if this field can be set by the user. Relevant only for boolean fields.
   * @return isReadOnly
  **/
  @ApiModelProperty("Specifies if this field can be set by the user. Relevant only for boolean fields.")
  public Boolean isIsReadOnly() {
    // Another Boolean wrapper; null here means the JSON carried no isReadOnly key, which differs
    // from an explicit false.
    return isReadOnly;
  }

  public void setIsReadOnly(Boolean isReadOnly) {
    this.isReadOnly = isReadOnly;
  }

  public SiteStandardRestriction allowUppercaseLetters(Boolean allowUppercaseLetters) {
    this.allowUppercaseLetters = allowUppercaseLetters;
    return this;
  }

   /**
   * Determines whether uppercase letters (A-Z) are allowed in the field value
   * @return allowUppercaseLetters
  **/
  @ApiModelProperty("Determines whether uppercase letters (A-Z) are allowed in the field value")
  public Boolean isAllowUppercaseLetters() {
    // The three allow... flags are stored independently with no defaults, so an unset flag is null
    // rather than false.
    return allowUppercaseLetters;
  }

  public void setAllowUppercaseLetters(Boolean allowUppercaseLetters) {
    this.allowUppercaseLetters = allowUppercaseLetters;
  }

  public SiteStandardRestriction allowLowercaseLetters(Boolean allowLowercaseLetters) {
    this.allowLowercaseLetters = allowLowercaseLetters;
    return this;
  }

   /**
   * Determines whether lowercase letters (a-z) are allowed in the field value
   * @return allowLowercaseLetters
  **/
  @ApiModelProperty("Determines whether lowercase letters (a-z) are allowed in the field value")
  public Boolean isAllowLowercaseLetters() {
    return allowLowercaseLetters;
  }

  public void setAllowLowercaseLetters(Boolean allowLowercaseLetters) {
    this.allowLowercaseLetters = allowLowercaseLetters;
  }

  public SiteStandardRestriction allowDigits(Boolean allowDigits) {
    this.allowDigits = allowDigits;
    return this;
  }

   /**
   * Determines whether digits (0-9) are allowed in the field value
   * @return allowDigits
  **/
  @ApiModelProperty("Determines whether digits (0-9) are allowed in the field value")
  public Boolean isAllowDigits() {
    return allowDigits;
  }

  public void setAllowDigits(Boolean allowDigits) {
    this.allowDigits = allowDigits;
  }

  /**
   * Holds the extra allowed characters as one string, where each character is one allowed symbol,
   * with no separators.
   */
  public SiteStandardRestriction allowedCharacters(String allowedCharacters) {
    this.allowedCharacters = allowedCharacters;
    return this;
  }

   /**
   * A string contains all characters allowed in the field value (all digits or all letters shouldn&#39;t be listed here)
   * @return allowedCharacters
  **/
  @ApiModelProperty("A string contains all characters allowed in the field value (all digits or all letters shouldn't be listed here)")
  public String getAllowedCharacters() {
    return allowedCharacters;
  }

  public void setAllowedCharacters(String allowedCharacters) {
    this.allowedCharacters = allowedCharacters;
  }

  /**
   * Stored alongside the allowed... properties without any check that the two are not both set.
   */
  public SiteStandardRestriction disallowedCharacters(String disallowedCharacters) {
    this.disallowedCharacters = disallowedCharacters;
    return this;
  }

   /**
   * A string contains all characters not allowed in the field value. This should specified only if the other \&quot;allowed...\&quot; properties are not set
   * @return disallowedCharacters
  **/
  @ApiModelProperty("A string contains all characters not allowed in the field value. This should specified only if the other \"allowed...\" properties are not set")
  public String getDisallowedCharacters() {
    return disallowedCharacters;
  }

  public void setDisallowedCharacters(String disallowedCharacters) {
    this.disallowedCharacters = disallowedCharacters;
  }

  public SiteStandardRestriction disallowedOptions(SiteStandardPossibleOptions disallowedOptions) {
    this.disallowedOptions = disallowedOptions;
    return this;
  }

   /**
   * List of possible values or possible patterns not allowed for the field
   * @return disallowedOptions
  **/
  @ApiModelProperty("List of possible values or possible patterns not allowed for the field")
  public SiteStandardPossibleOptions getDisallowedOptions() {
    return disallowedOptions;
  }

  public void setDisallowedOptions(SiteStandardPossibleOptions disallowedOptions) {
    this.disallowedOptions = disallowedOptions;
  }

  public SiteStandardRestriction disallowedEnumValues(List<SiteStandardPossibleValue> disallowedEnumValues) {
    this.disallowedEnumValues = disallowedEnumValues;
    return this;
  }

  /**
   * Lazily creates the list on the first add, as the other add...Item methods do, and keeps
   * duplicates because it appends to an ArrayList.
   */
  public SiteStandardRestriction addDisallowedEnumValuesItem(SiteStandardPossibleValue disallowedEnumValuesItem) {
    if (this.disallowedEnumValues == null) {
      this.disallowedEnumValues = new ArrayList<>();
    }
    this.disallowedEnumValues.add(disallowedEnumValuesItem);
    return this;
  }

   /**
   * List of enum values not allowed for the field
   * @return disallowedEnumValues
  **/
  @ApiModelProperty("List of enum values not allowed for the field")
  public List<SiteStandardPossibleValue> getDisallowedEnumValues() {
    return disallowedEnumValues;
  }

  public void setDisallowedEnumValues(List<SiteStandardPossibleValue> disallowedEnumValues) {
    this.disallowedEnumValues = disallowedEnumValues;
  }

  /**
   * A null list and an empty list are different states here, and equals treats them as unequal
   * because Objects.equals(null, new ArrayList<>()) is false.
   */
  public SiteStandardRestriction allowedEnumValues(List<SiteStandardPossibleValue> allowedEnumValues) {
    this.allowedEnumValues = allowedEnumValues;
    return this;
  }

  /**
   * After new SiteStandardRestriction().addAllowedEnumValuesItem(v), getAllowedEnumValues()
   * returns a one-element ArrayList holding v.
   */
  public SiteStandardRestriction addAllowedEnumValuesItem(SiteStandardPossibleValue allowedEnumValuesItem) {
    if (this.allowedEnumValues == null) {
      this.allowedEnumValues = new ArrayList<>();
    }
    this.allowedEnumValues.add(allowedEnumValuesItem);
    return this;
  }

   /**
   * List of enum values that are allowed for the field. If this is empty, than any value is allowed if it is not in the disallowedEnumValues list and it matches the other restrictions. If it is not empty, only values listed in the list or values that matches the specified restrictions (if exists) are allowed.
   * @return allowedEnumValues
  **/
  @ApiModelProperty("List of enum values that are allowed for the field. If this is empty, than any value is allowed if it is not in the disallowedEnumValues list and it matches the other restrictions. If it is not empty, only values listed in the list or values that matches the specified restrictions (if exists) are allowed.")
  public List<SiteStandardPossibleValue> getAllowedEnumValues() {
    return allowedEnumValues;
  }

  public void setAllowedEnumValues(List<SiteStandardPossibleValue> allowedEnumValues) {
    this.allowedEnumValues = allowedEnumValues;
  }

  public SiteStandardRestriction checkForExistence(Boolean checkForExistence) {
    this.checkForExistence = checkForExistence;
    return this;
  }

   /**
   * Check if the field value need to be checked if it exists in the system. E.g. for node_id field - check that the specified host or host group exists in the system
   * @return checkForExistence
  **/
  @ApiModelProperty("Check if the field value need to be checked if it exists in the system. E.g. for node_id field - check that the specified host or host group exists in the system")
  public Boolean isCheckForExistence() {
    // Null when unset; like the other Boolean getters it must be null-checked before unboxing.
    return checkForExistence;
  }

  public void setCheckForExistence(Boolean checkForExistence) {
    this.checkForExistence = checkForExistence;
  }

  /**
   * The default is kept as a string whatever kind of field it belongs to, so it is not checked
   * against the length, character or enum rules held in the same object.
   */
  public SiteStandardRestriction defaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
    return this;
  }

   /**
   * Get defaultValue
   * @return defaultValue
  **/
  @ApiModelProperty("")
  public String getDefaultValue() {
    return defaultValue;
  }

  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  /**
   * A null message is stored as null and sent as no value; this class supplies no fallback text.
   */
  public SiteStandardRestriction validationErrorMessage(String validationErrorMessage) {
    this.validationErrorMessage = validationErrorMessage;
    return this;
  }

   /**
   * The validation error message to show the user when this rule is not met.&lt;br&gt; If not specified, the default error message will be used.
   * @return validationErrorMessage
  **/
  @ApiModelProperty("The validation error message to show the user when this rule is not met.<br> If not specified, the default error message will be used.")
  public String getValidationErrorMessage() {
    return validationErrorMessage;
  }

  public void setValidationErrorMessage(String validationErrorMessage) {
    this.validationErrorMessage = validationErrorMessage;
  }


  /**
   * Compares exact runtime classes, so an instance of a subclass is never equal to a plain
   * SiteStandardRestriction even with identical fields.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SiteStandardRestriction siteStandardRestriction = (SiteStandardRestriction) o;
    // Compares all nineteen fields with Objects.equals, which treats two nulls as equal. Lists
    // compare element by element in order, so the same items in a different order make the objects
    // unequal.
    return Objects.equals(this.isRequired, siteStandardRestriction.isRequired) &&
        Objects.equals(this.possibleOptions, siteStandardRestriction.possibleOptions) &&
        Objects.equals(this.possibleOperatorValueOptions, siteStandardRestriction.possibleOperatorValueOptions) &&
        Objects.equals(this.minLength, siteStandardRestriction.minLength) &&
        Objects.equals(this.maxLength, siteStandardRestriction.maxLength) &&
        Objects.equals(this.numericLimitation, siteStandardRestriction.numericLimitation) &&
        Objects.equals(this.numericUnit, siteStandardRestriction.numericUnit) &&
        Objects.equals(this.isReadOnly, siteStandardRestriction.isReadOnly) &&
        Objects.equals(this.allowUppercaseLetters, siteStandardRestriction.allowUppercaseLetters) &&
        Objects.equals(this.allowLowercaseLetters, siteStandardRestriction.allowLowercaseLetters) &&
        Objects.equals(this.allowDigits, siteStandardRestriction.allowDigits) &&
        Objects.equals(this.allowedCharacters, siteStandardRestriction.allowedCharacters) &&
        Objects.equals(this.disallowedCharacters, siteStandardRestriction.disallowedCharacters) &&
        Objects.equals(this.disallowedOptions, siteStandardRestriction.disallowedOptions) &&
        Objects.equals(this.disallowedEnumValues, siteStandardRestriction.disallowedEnumValues) &&
        Objects.equals(this.allowedEnumValues, siteStandardRestriction.allowedEnumValues) &&
        Objects.equals(this.checkForExistence, siteStandardRestriction.checkForExistence) &&
        Objects.equals(this.defaultValue, siteStandardRestriction.defaultValue) &&
        Objects.equals(this.validationErrorMessage, siteStandardRestriction.validationErrorMessage);
  }

  /**
   * Hashes the same nineteen fields that equals compares, so two equal objects always get the same
   * hash. A field added to one method must be added to the other as well.
   */
  @Override
  public int hashCode() {
    return Objects.hash(isRequired, possibleOptions, possibleOperatorValueOptions, minLength, maxLength, numericLimitation, numericUnit, isReadOnly, allowUppercaseLetters, allowLowercaseLetters, allowDigits, allowedCharacters, disallowedCharacters, disallowedOptions, disallowedEnumValues, allowedEnumValues, checkForExistence, defaultValue, validationErrorMessage);
  }


  /**
   * Builds one "name: value" line per field in declaration order and passes each value through
   * toIndentedString, so nested models print indented under their label.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SiteStandardRestriction {\n");
    
    sb.append("    isRequired: ").append(toIndentedString(isRequired)).append("\n");
    sb.append("    possibleOptions: ").append(toIndentedString(possibleOptions)).append("\n");
    sb.append("    possibleOperatorValueOptions: ").append(toIndentedString(possibleOperatorValueOptions)).append("\n");
    sb.append("    minLength: ").append(toIndentedString(minLength)).append("\n");
    sb.append("    maxLength: ").append(toIndentedString(maxLength)).append("\n");
    sb.append("    numericLimitation: ").append(toIndentedString(numericLimitation)).append("\n");
    sb.append("    numericUnit: ").append(toIndentedString(numericUnit)).append("\n");
    sb.append("    isReadOnly: ").append(toIndentedString(isReadOnly)).append("\n");
    sb.append("    allowUppercaseLetters: ").append(toIndentedString(allowUppercaseLetters)).append("\n");
    sb.append("    allowLowercaseLetters: ").append(toIndentedString(allowLowercaseLetters)).append("\n");
    sb.append("    allowDigits: ").append(toIndentedString(allowDigits)).append("\n");
    sb.append("    allowedCharacters: ").append(toIndentedString(allowedCharacters)).append("\n");
    sb.append("    disallowedCharacters: ").append(toIndentedString(disallowedCharacters)).append("\n");
    sb.append("    disallowedOptions: ").append(toIndentedString(disallowedOptions)).append("\n");
    sb.append("    disallowedEnumValues: ").append(toIndentedString(disallowedEnumValues)).append("\n");
    sb.append("    allowedEnumValues: ").append(toIndentedString(allowedEnumValues)).append("\n");
    sb.append("    checkForExistence: ").append(toIndentedString(checkForExistence)).append("\n");
    sb.append("    defaultValue: ").append(toIndentedString(defaultValue)).append("\n");
    sb.append("    validationErrorMessage: ").append(toIndentedString(validationErrorMessage)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Prints the word null for unset fields instead of calling toString on a null reference.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces, for example "a\nb" becomes "a\n    b".
    // The first line stays put because it follows the field label on the same line.
    return o.toString().replace("\n", "\n    ");
  }
}
