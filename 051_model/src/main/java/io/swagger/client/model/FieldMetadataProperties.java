/*
 * Holds the description of one settings field as a Gson-mapped bean. Each private field is bound
 * to the JSON key of the same spelling through @SerializedName, and each starts as null, so a key
 * that was absent on input stays distinct from false, zero or an empty list. Every property has
 * three ways in and out: a fluent method that assigns and returns this for chaining, a getter
 * (is-prefixed for Boolean fields), and a void setter. All three touch the same field with no
 * copying or validation. The three list properties also get add…Item methods that create an
 * ArrayList on first use, and equals, hashCode and toString each walk every field in declaration
 * order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Mutable value object with no synchronization, so one instance should not be written from several
 * threads without outside locking. Lists and nested objects are held by reference, which means a
 * caller who keeps a list it passed in still shares it with this object.
 */
public class FieldMetadataProperties {
  /**
   * Free-form String with no enum or check here, so any value from the JSON is kept as is; the
   * same holds for dataType below.
   */
  @SerializedName("controlType")
  private String controlType = null;

  /**
   * Read and written only through dataType, getDataType and setDataType, and included in equals,
   * hashCode and toString like every other field.
   */
  @SerializedName("dataType")
  private String dataType = null;

  @SerializedName("displayName")
  private String displayName = null;

  /**
   * Kept independently of displayName; nothing in this class keeps the pair in step, so either may
   * be null while the other is set.
   */
  @SerializedName("displayNameID")
  private String displayNameID = null;

  /**
   * Stored as a String rather than a Boolean, so whatever text the JSON carries is returned
   * unchanged; trueValue below follows the same rule.
   */
  @SerializedName("falseValue")
  private String falseValue = null;

  /**
   * Boxed Boolean with three states (null, true, false); code that unboxes isHashedPassword() in a
   * condition throws NullPointerException while this is still unset.
   */
  @SerializedName("hashedPassword")
  private Boolean hashedPassword = null;

  /**
   * May be set together with showIf; this class applies no rule about which wins or how the
   * condition is evaluated.
   */
  @SerializedName("hideIf")
  private ConditionProperties hideIf = null;

  /**
   * Nested object compared through its own equals and hashCode, so equality of two
   * FieldMetadataProperties depends on that class as well.
   */
  @SerializedName("key")
  private SettingKeyProperties key = null;

  @SerializedName("name")
  private String name = null;

  /**
   * Same tri-state Boolean rule as hashedPassword; needRestartMessage and needRestartMessageID are
   * stored separately and are not cleared or required when this is false.
   */
  @SerializedName("needRestart")
  private Boolean needRestart = null;

  /**
   * Boxed Boolean read through isReadOnly; null means the key was missing, not false.
   */
  @SerializedName("readOnly")
  private Boolean readOnly = null;

  /**
   * Plain String with no length or content check; copiedTooltip below is separate and can differ
   * or be null on its own.
   */
  @SerializedName("copyTooltip")
  private String copyTooltip = null;

  @SerializedName("copiedTooltip")
  private String copiedTooltip = null;

  @SerializedName("needRestartMessage")
  private String needRestartMessage = null;

  @SerializedName("needRestartMessageID")
  private String needRestartMessageID = null;

  /**
   * placeholder and placeholderID follow the same pattern as displayName and displayNameID: two
   * independent Strings with no link enforced here.
   */
  @SerializedName("placeholder")
  private String placeholder = null;

  @SerializedName("placeholderID")
  private String placeholderID = null;

  /**
   * Null until set or until the first addPossibleValuesItem call; null and an empty list are
   * different values for equals and for serialization.
   */
  @SerializedName("possibleValues")
  private List<PossibleValueProperties> possibleValues = null;

  /**
   * Same lazy-list rule as possibleValues, filled by addProfilesItem or replaced whole by profiles
   * and setProfiles.
   */
  @SerializedName("profiles")
  private List<String> profiles = null;

  /**
   * Element Strings are not checked or de-duplicated; addSettingChangedEventTypesItem appends
   * repeats as separate entries.
   */
  @SerializedName("settingChangedEventTypes")
  private List<String> settingChangedEventTypes = null;

  @SerializedName("showIf")
  private ConditionProperties showIf = null;

  @SerializedName("tooltip")
  private String tooltip = null;

  @SerializedName("tooltipID")
  private String tooltipID = null;

  @SerializedName("trueValue")
  private String trueValue = null;

  @SerializedName("unitsLabel")
  private String unitsLabel = null;

  @SerializedName("unitsLabelID")
  private String unitsLabelID = null;

  /**
   * Nested object held by reference; its own rules are not applied or checked by this class.
   */
  @SerializedName("validations")
  private ValidationProperties validations = null;

  /**
   * Label Strings from here down to operationDiscardLinkLabel are independent of each other, with
   * no required combination enforced by this class.
   */
  @SerializedName("operationLinkLabel")
  private String operationLinkLabel = null;

  @SerializedName("currentLabel")
  private String currentLabel = null;

  @SerializedName("newLabel")
  private String newLabel = null;

  @SerializedName("warningTitle")
  private String warningTitle = null;

  @SerializedName("warningMessage")
  private String warningMessage = null;

  @SerializedName("operationButtonLabel")
  private String operationButtonLabel = null;

  @SerializedName("operationCancelButtonLabel")
  private String operationCancelButtonLabel = null;

  @SerializedName("operationDiscardLinkLabel")
  private String operationDiscardLinkLabel = null;

  /**
   * Boxed Integer with no range check, so zero or a negative value from the JSON is stored
   * unchanged; unboxing getRowsNumber() while unset throws NullPointerException.
   */
  @SerializedName("rowsNumber")
  private Integer rowsNumber = null;

  /**
   * preventLineBreak, preventResize, preventPadding and allowExceedLength are all tri-state
   * Booleans read through is-prefixed getters, with null meaning the key was missing.
   */
  @SerializedName("preventLineBreak")
  private Boolean preventLineBreak = null;

  @SerializedName("preventResize")
  private Boolean preventResize = null;

  @SerializedName("preventPadding")
  private Boolean preventPadding = null;

  @SerializedName("allowExceedLength")
  private Boolean allowExceedLength = null;

  /**
   * Fluent form of setControlType: assigns the field and returns this, so calls chain, for example
   * new FieldMetadataProperties().controlType("a").name("b") ends with both fields set on the one
   * instance.
   */
  public FieldMetadataProperties controlType(String controlType) {
    this.controlType = controlType;
    return this;
  }

   /**
   * Get controlType
   * @return controlType
  **/
  @ApiModelProperty(value = "")
  public String getControlType() {
    // Returns the stored value directly; null here means neither the JSON nor any setter supplied
    // one.
    return controlType;
  }

  /**
   * Same assignment as the fluent method but returns nothing; Gson fills fields directly, so this
   * is for callers building or changing objects in code.
   */
  public void setControlType(String controlType) {
    this.controlType = controlType;
  }

  public FieldMetadataProperties dataType(String dataType) {
    this.dataType = dataType;
    return this;
  }

   /**
   * Get dataType
   * @return dataType
  **/
  @ApiModelProperty(value = "")
  public String getDataType() {
    return dataType;
  }

  public void setDataType(String dataType) {
    this.dataType = dataType;
  }

  public FieldMetadataProperties displayName(String displayName) {
    this.displayName = displayName;
    return this;
  }

   /**
   * Get displayName
   * @return displayName
  **/
  @ApiModelProperty(value = "")
  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public FieldMetadataProperties displayNameID(String displayNameID) {
    this.displayNameID = displayNameID;
    return this;
  }

   /**
   * Get displayNameID
   * @return displayNameID
  **/
  @ApiModelProperty(value = "")
  public String getDisplayNameID() {
    return displayNameID;
  }

  public void setDisplayNameID(String displayNameID) {
    this.displayNameID = displayNameID;
  }

  public FieldMetadataProperties falseValue(String falseValue) {
    this.falseValue = falseValue;
    return this;
  }

   /**
   * Get falseValue
   * @return falseValue
  **/
  @ApiModelProperty(value = "")
  public String getFalseValue() {
    return falseValue;
  }

  public void setFalseValue(String falseValue) {
    this.falseValue = falseValue;
  }

  /**
   * Accepts null, which puts the field back into its unset state rather than false.
   */
  public FieldMetadataProperties hashedPassword(Boolean hashedPassword) {
    this.hashedPassword = hashedPassword;
    return this;
  }

   /**
   * Get hashedPassword
   * @return hashedPassword
  **/
  @ApiModelProperty(value = "")
  public Boolean isHashedPassword() {
    // Returns the boxed value; treat null as unset before unboxing, for example
    // Boolean.TRUE.equals(isHashedPassword()) is false for both null and false.
    return hashedPassword;
  }

  public void setHashedPassword(Boolean hashedPassword) {
    this.hashedPassword = hashedPassword;
  }

  /**
   * Replaces the condition object by reference; later changes made through the caller's reference
   * are visible here too.
   */
  public FieldMetadataProperties hideIf(ConditionProperties hideIf) {
    this.hideIf = hideIf;
    return this;
  }

   /**
   * Get hideIf
   * @return hideIf
  **/
  @ApiModelProperty(value = "")
  public ConditionProperties getHideIf() {
    return hideIf;
  }

  public void setHideIf(ConditionProperties hideIf) {
    this.hideIf = hideIf;
  }

  public FieldMetadataProperties key(SettingKeyProperties key) {
    this.key = key;
    return this;
  }

   /**
   * Get key
   * @return key
  **/
  @ApiModelProperty(value = "")
  public SettingKeyProperties getKey() {
    return key;
  }

  public void setKey(SettingKeyProperties key) {
    this.key = key;
  }

  public FieldMetadataProperties name(String name) {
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

  public FieldMetadataProperties needRestart(Boolean needRestart) {
    this.needRestart = needRestart;
    return this;
  }

   /**
   * Get needRestart
   * @return needRestart
  **/
  @ApiModelProperty(value = "")
  public Boolean isNeedRestart() {
    return needRestart;
  }

  public void setNeedRestart(Boolean needRestart) {
    this.needRestart = needRestart;
  }

  public FieldMetadataProperties readOnly(Boolean readOnly) {
    this.readOnly = readOnly;
    return this;
  }

   /**
   * Get readOnly
   * @return readOnly
  **/
  @ApiModelProperty(value = "")
  public Boolean isReadOnly() {
    return readOnly;
  }

  public void setReadOnly(Boolean readOnly) {
    this.readOnly = readOnly;
  }

  public FieldMetadataProperties copyTooltip(String copyTooltip) {
    this.copyTooltip = copyTooltip;
    return this;
  }

   /**
   * Get copyTooltip
   * @return copyTooltip
  **/
  @ApiModelProperty(value = "")
  public String getCopyTooltip() {
    return copyTooltip;
  }

  public void setCopyTooltip(String copyTooltip) {
    this.copyTooltip = copyTooltip;
  }

  public FieldMetadataProperties copiedTooltip(String copiedTooltip) {
    this.copiedTooltip = copiedTooltip;
    return this;
  }

   /**
   * Get copiedTooltip
   * @return copiedTooltip
  **/
  @ApiModelProperty(value = "")
  public String getCopiedTooltip() {
    return copiedTooltip;
  }

  public void setCopiedTooltip(String copiedTooltip) {
    this.copiedTooltip = copiedTooltip;
  }

  public FieldMetadataProperties needRestartMessage(String needRestartMessage) {
    this.needRestartMessage = needRestartMessage;
    return this;
  }

   /**
   * Get needRestartMessage
   * @return needRestartMessage
  **/
  @ApiModelProperty(value = "")
  public String getNeedRestartMessage() {
    return needRestartMessage;
  }

  public void setNeedRestartMessage(String needRestartMessage) {
    this.needRestartMessage = needRestartMessage;
  }

  public FieldMetadataProperties needRestartMessageID(String needRestartMessageID) {
    this.needRestartMessageID = needRestartMessageID;
    return this;
  }

   /**
   * Get needRestartMessageID
   * @return needRestartMessageID
  **/
  @ApiModelProperty(value = "")
  public String getNeedRestartMessageID() {
    return needRestartMessageID;
  }

  public void setNeedRestartMessageID(String needRestartMessageID) {
    this.needRestartMessageID = needRestartMessageID;
  }

  public FieldMetadataProperties placeholder(String placeholder) {
    this.placeholder = placeholder;
    return this;
  }

   /**
   * Get placeholder
   * @return placeholder
  **/
  @ApiModelProperty(value = "")
  public String getPlaceholder() {
    return placeholder;
  }

  public void setPlaceholder(String placeholder) {
    this.placeholder = placeholder;
  }

  public FieldMetadataProperties placeholderID(String placeholderID) {
    this.placeholderID = placeholderID;
    return this;
  }

   /**
   * Get placeholderID
   * @return placeholderID
  **/
  @ApiModelProperty(value = "")
  public String getPlaceholderID() {
    return placeholderID;
  }

  public void setPlaceholderID(String placeholderID) {
    this.placeholderID = placeholderID;
  }

  /**
   * Stores the caller's list itself, not a copy, so addPossibleValuesItem later appends into that
   * same list; if the caller passed an unmodifiable list such as Collections.emptyList(), that add
   * throws UnsupportedOperationException.
   */
  public FieldMetadataProperties possibleValues(List<PossibleValueProperties> possibleValues) {
    this.possibleValues = possibleValues;
    return this;
  }

  /**
   * Appends one element, creating the list if needed, and returns this for chaining; starting from
   * a fresh object, two calls leave a list of size 2, a null item is stored as an element, and
   * duplicates are kept.
   */
  public FieldMetadataProperties addPossibleValuesItem(PossibleValueProperties possibleValuesItem) {
    // Without this check the first append on a fresh object would dereference the null field and
    // throw NullPointerException.
    if (this.possibleValues == null) {
      this.possibleValues = new ArrayList<PossibleValueProperties>();
    }
    this.possibleValues.add(possibleValuesItem);
    return this;
  }

   /**
   * Get possibleValues
   * @return possibleValues
  **/
  @ApiModelProperty(value = "")
  public List<PossibleValueProperties> getPossibleValues() {
    // Returns the live list, not a copy, so callers that add to it change this object, and callers
    // must handle null when nothing was ever set or added.
    return possibleValues;
  }

  public void setPossibleValues(List<PossibleValueProperties> possibleValues) {
    this.possibleValues = possibleValues;
  }

  /**
   * Stores the given list by reference, with the same sharing and unmodifiable-list concerns as
   * possibleValues.
   */
  public FieldMetadataProperties profiles(List<String> profiles) {
    this.profiles = profiles;
    return this;
  }

  /**
   * Lazily creates an ArrayList and appends; example: addProfilesItem("x") then
   * addProfilesItem("x") gives ["x", "x"].
   */
  public FieldMetadataProperties addProfilesItem(String profilesItem) {
    if (this.profiles == null) {
      this.profiles = new ArrayList<String>();
    }
    this.profiles.add(profilesItem);
    return this;
  }

   /**
   * Get profiles
   * @return profiles
  **/
  @ApiModelProperty(value = "")
  public List<String> getProfiles() {
    return profiles;
  }

  public void setProfiles(List<String> profiles) {
    this.profiles = profiles;
  }

  public FieldMetadataProperties settingChangedEventTypes(List<String> settingChangedEventTypes) {
    this.settingChangedEventTypes = settingChangedEventTypes;
    return this;
  }

  /**
   * Same lazy create-and-append pattern as the other add…Item methods, so one call on a fresh
   * object turns null into a one-element list.
   */
  public FieldMetadataProperties addSettingChangedEventTypesItem(String settingChangedEventTypesItem) {
    if (this.settingChangedEventTypes == null) {
      this.settingChangedEventTypes = new ArrayList<String>();
    }
    this.settingChangedEventTypes.add(settingChangedEventTypesItem);
    return this;
  }

   /**
   * Get settingChangedEventTypes
   * @return settingChangedEventTypes
  **/
  @ApiModelProperty(value = "")
  public List<String> getSettingChangedEventTypes() {
    return settingChangedEventTypes;
  }

  public void setSettingChangedEventTypes(List<String> settingChangedEventTypes) {
    this.settingChangedEventTypes = settingChangedEventTypes;
  }

  /**
   * Replaces showIf by reference; passing null returns it to unset and removes it from equality
   * comparisons only in the sense that both sides must then be null to match.
   */
  public FieldMetadataProperties showIf(ConditionProperties showIf) {
    this.showIf = showIf;
    return this;
  }

   /**
   * Get showIf
   * @return showIf
  **/
  @ApiModelProperty(value = "")
  public ConditionProperties getShowIf() {
    return showIf;
  }

  public void setShowIf(ConditionProperties showIf) {
    this.showIf = showIf;
  }

  public FieldMetadataProperties tooltip(String tooltip) {
    this.tooltip = tooltip;
    return this;
  }

   /**
   * Get tooltip
   * @return tooltip
  **/
  @ApiModelProperty(value = "")
  public String getTooltip() {
    return tooltip;
  }

  public void setTooltip(String tooltip) {
    this.tooltip = tooltip;
  }

  public FieldMetadataProperties tooltipID(String tooltipID) {
    this.tooltipID = tooltipID;
    return this;
  }

   /**
   * Get tooltipID
   * @return tooltipID
  **/
  @ApiModelProperty(value = "")
  public String getTooltipID() {
    return tooltipID;
  }

  public void setTooltipID(String tooltipID) {
    this.tooltipID = tooltipID;
  }

  public FieldMetadataProperties trueValue(String trueValue) {
    this.trueValue = trueValue;
    return this;
  }

   /**
   * Get trueValue
   * @return trueValue
  **/
  @ApiModelProperty(value = "")
  public String getTrueValue() {
    return trueValue;
  }

  public void setTrueValue(String trueValue) {
    this.trueValue = trueValue;
  }

  public FieldMetadataProperties unitsLabel(String unitsLabel) {
    this.unitsLabel = unitsLabel;
    return this;
  }

   /**
   * Get unitsLabel
   * @return unitsLabel
  **/
  @ApiModelProperty(value = "")
  public String getUnitsLabel() {
    return unitsLabel;
  }

  public void setUnitsLabel(String unitsLabel) {
    this.unitsLabel = unitsLabel;
  }

  public FieldMetadataProperties unitsLabelID(String unitsLabelID) {
    this.unitsLabelID = unitsLabelID;
    return this;
  }

   /**
   * Get unitsLabelID
   * @return unitsLabelID
  **/
  @ApiModelProperty(value = "")
  public String getUnitsLabelID() {
    return unitsLabelID;
  }

  public void setUnitsLabelID(String unitsLabelID) {
    this.unitsLabelID = unitsLabelID;
  }

  /**
   * Assigns the nested validation object by reference and returns this for chaining.
   */
  public FieldMetadataProperties validations(ValidationProperties validations) {
    this.validations = validations;
    return this;
  }

   /**
   * Get validations
   * @return validations
  **/
  @ApiModelProperty(value = "")
  public ValidationProperties getValidations() {
    return validations;
  }

  public void setValidations(ValidationProperties validations) {
    this.validations = validations;
  }

  public FieldMetadataProperties operationLinkLabel(String operationLinkLabel) {
    this.operationLinkLabel = operationLinkLabel;
    return this;
  }

   /**
   * Get operationLinkLabel
   * @return operationLinkLabel
  **/
  @ApiModelProperty(value = "")
  public String getOperationLinkLabel() {
    return operationLinkLabel;
  }

  public void setOperationLinkLabel(String operationLinkLabel) {
    this.operationLinkLabel = operationLinkLabel;
  }

  public FieldMetadataProperties currentLabel(String currentLabel) {
    this.currentLabel = currentLabel;
    return this;
  }

   /**
   * Get currentLabel
   * @return currentLabel
  **/
  @ApiModelProperty(value = "")
  public String getCurrentLabel() {
    return currentLabel;
  }

  public void setCurrentLabel(String currentLabel) {
    this.currentLabel = currentLabel;
  }

  public FieldMetadataProperties newLabel(String newLabel) {
    this.newLabel = newLabel;
    return this;
  }

   /**
   * Get newLabel
   * @return newLabel
  **/
  @ApiModelProperty(value = "")
  public String getNewLabel() {
    return newLabel;
  }

  public void setNewLabel(String newLabel) {
    this.newLabel = newLabel;
  }

  public FieldMetadataProperties warningTitle(String warningTitle) {
    this.warningTitle = warningTitle;
    return this;
  }

   /**
   * Get warningTitle
   * @return warningTitle
  **/
  @ApiModelProperty(value = "")
  public String getWarningTitle() {
    return warningTitle;
  }

  public void setWarningTitle(String warningTitle) {
    this.warningTitle = warningTitle;
  }

  public FieldMetadataProperties warningMessage(String warningMessage) {
    this.warningMessage = warningMessage;
    return this;
  }

   /**
   * Get warningMessage
   * @return warningMessage
  **/
  @ApiModelProperty(value = "")
  public String getWarningMessage() {
    return warningMessage;
  }

  public void setWarningMessage(String warningMessage) {
    this.warningMessage = warningMessage;
  }

  public FieldMetadataProperties operationButtonLabel(String operationButtonLabel) {
    this.operationButtonLabel = operationButtonLabel;
    return this;
  }

   /**
   * Get operationButtonLabel
   * @return operationButtonLabel
  **/
  @ApiModelProperty(value = "")
  public String getOperationButtonLabel() {
    return operationButtonLabel;
  }

  public void setOperationButtonLabel(String operationButtonLabel) {
    this.operationButtonLabel = operationButtonLabel;
  }

  public FieldMetadataProperties operationCancelButtonLabel(String operationCancelButtonLabel) {
    this.operationCancelButtonLabel = operationCancelButtonLabel;
    return this;
  }

   /**
   * Get operationCancelButtonLabel
   * @return operationCancelButtonLabel
  **/
  @ApiModelProperty(value = "")
  public String getOperationCancelButtonLabel() {
    return operationCancelButtonLabel;
  }

  public void setOperationCancelButtonLabel(String operationCancelButtonLabel) {
    this.operationCancelButtonLabel = operationCancelButtonLabel;
  }

  public FieldMetadataProperties operationDiscardLinkLabel(String operationDiscardLinkLabel) {
    this.operationDiscardLinkLabel = operationDiscardLinkLabel;
    return this;
  }

   /**
   * Get operationDiscardLinkLabel
   * @return operationDiscardLinkLabel
  **/
  @ApiModelProperty(value = "")
  public String getOperationDiscardLinkLabel() {
    return operationDiscardLinkLabel;
  }

  public void setOperationDiscardLinkLabel(String operationDiscardLinkLabel) {
    this.operationDiscardLinkLabel = operationDiscardLinkLabel;
  }

  /**
   * Accepts any Integer including null, which clears the value back to unset.
   */
  public FieldMetadataProperties rowsNumber(Integer rowsNumber) {
    this.rowsNumber = rowsNumber;
    return this;
  }

   /**
   * Get rowsNumber
   * @return rowsNumber
  **/
  @ApiModelProperty(value = "")
  public Integer getRowsNumber() {
    return rowsNumber;
  }

  public void setRowsNumber(Integer rowsNumber) {
    this.rowsNumber = rowsNumber;
  }

  public FieldMetadataProperties preventLineBreak(Boolean preventLineBreak) {
    this.preventLineBreak = preventLineBreak;
    return this;
  }

   /**
   * Get preventLineBreak
   * @return preventLineBreak
  **/
  @ApiModelProperty(value = "")
  public Boolean isPreventLineBreak() {
    return preventLineBreak;
  }

  public void setPreventLineBreak(Boolean preventLineBreak) {
    this.preventLineBreak = preventLineBreak;
  }

  public FieldMetadataProperties preventResize(Boolean preventResize) {
    this.preventResize = preventResize;
    return this;
  }

   /**
   * Get preventResize
   * @return preventResize
  **/
  @ApiModelProperty(value = "")
  public Boolean isPreventResize() {
    return preventResize;
  }

  public void setPreventResize(Boolean preventResize) {
    this.preventResize = preventResize;
  }

  public FieldMetadataProperties preventPadding(Boolean preventPadding) {
    this.preventPadding = preventPadding;
    return this;
  }

   /**
   * Get preventPadding
   * @return preventPadding
  **/
  @ApiModelProperty(value = "")
  public Boolean isPreventPadding() {
    return preventPadding;
  }

  public void setPreventPadding(Boolean preventPadding) {
    this.preventPadding = preventPadding;
  }

  /**
   * Last fluent method; like the others it performs no check, so any combination of the prevent…
   * and allowExceedLength flags can be built.
   */
  public FieldMetadataProperties allowExceedLength(Boolean allowExceedLength) {
    this.allowExceedLength = allowExceedLength;
    return this;
  }

   /**
   * Get allowExceedLength
   * @return allowExceedLength
  **/
  @ApiModelProperty(value = "")
  public Boolean isAllowExceedLength() {
    return allowExceedLength;
  }

  public void setAllowExceedLength(Boolean allowExceedLength) {
    this.allowExceedLength = allowExceedLength;
  }


  /**
   * Value equality over every field, so two separately built instances with the same contents
   * compare equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // Same-reference shortcut that skips the field-by-field walk.
    if (this == o) {
      return true;
    }
    // getClass comparison rather than instanceof, so an instance of a subclass never equals an
    // instance of this class even with identical fields, which keeps the relation symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FieldMetadataProperties fieldMetadataProperties = (FieldMetadataProperties) o;
    // Objects.equals treats two nulls as equal and a null against a value as unequal; lists
    // compare element by element in order, so [a, b] and [b, a] differ, and a null list differs
    // from an empty one.
    return Objects.equals(this.controlType, fieldMetadataProperties.controlType) &&
        Objects.equals(this.dataType, fieldMetadataProperties.dataType) &&
        Objects.equals(this.displayName, fieldMetadataProperties.displayName) &&
        Objects.equals(this.displayNameID, fieldMetadataProperties.displayNameID) &&
        Objects.equals(this.falseValue, fieldMetadataProperties.falseValue) &&
        Objects.equals(this.hashedPassword, fieldMetadataProperties.hashedPassword) &&
        Objects.equals(this.hideIf, fieldMetadataProperties.hideIf) &&
        Objects.equals(this.key, fieldMetadataProperties.key) &&
        Objects.equals(this.name, fieldMetadataProperties.name) &&
        Objects.equals(this.needRestart, fieldMetadataProperties.needRestart) &&
        Objects.equals(this.readOnly, fieldMetadataProperties.readOnly) &&
        Objects.equals(this.copyTooltip, fieldMetadataProperties.copyTooltip) &&
        Objects.equals(this.copiedTooltip, fieldMetadataProperties.copiedTooltip) &&
        Objects.equals(this.needRestartMessage, fieldMetadataProperties.needRestartMessage) &&
        Objects.equals(this.needRestartMessageID, fieldMetadataProperties.needRestartMessageID) &&
        Objects.equals(this.placeholder, fieldMetadataProperties.placeholder) &&
        Objects.equals(this.placeholderID, fieldMetadataProperties.placeholderID) &&
        Objects.equals(this.possibleValues, fieldMetadataProperties.possibleValues) &&
        Objects.equals(this.profiles, fieldMetadataProperties.profiles) &&
        Objects.equals(this.settingChangedEventTypes, fieldMetadataProperties.settingChangedEventTypes) &&
        Objects.equals(this.showIf, fieldMetadataProperties.showIf) &&
        Objects.equals(this.tooltip, fieldMetadataProperties.tooltip) &&
        Objects.equals(this.tooltipID, fieldMetadataProperties.tooltipID) &&
        Objects.equals(this.trueValue, fieldMetadataProperties.trueValue) &&
        Objects.equals(this.unitsLabel, fieldMetadataProperties.unitsLabel) &&
        Objects.equals(this.unitsLabelID, fieldMetadataProperties.unitsLabelID) &&
        Objects.equals(this.validations, fieldMetadataProperties.validations) &&
        Objects.equals(this.operationLinkLabel, fieldMetadataProperties.operationLinkLabel) &&
        Objects.equals(this.currentLabel, fieldMetadataProperties.currentLabel) &&
        Objects.equals(this.newLabel, fieldMetadataProperties.newLabel) &&
        Objects.equals(this.warningTitle, fieldMetadataProperties.warningTitle) &&
        Objects.equals(this.warningMessage, fieldMetadataProperties.warningMessage) &&
        Objects.equals(this.operationButtonLabel, fieldMetadataProperties.operationButtonLabel) &&
        Objects.equals(this.operationCancelButtonLabel, fieldMetadataProperties.operationCancelButtonLabel) &&
        Objects.equals(this.operationDiscardLinkLabel, fieldMetadataProperties.operationDiscardLinkLabel) &&
        Objects.equals(this.rowsNumber, fieldMetadataProperties.rowsNumber) &&
        Objects.equals(this.preventLineBreak, fieldMetadataProperties.preventLineBreak) &&
        Objects.equals(this.preventResize, fieldMetadataProperties.preventResize) &&
        Objects.equals(this.preventPadding, fieldMetadataProperties.preventPadding) &&
        Objects.equals(this.allowExceedLength, fieldMetadataProperties.allowExceedLength);
  }

  /**
   * Must stay in step with equals so that equal instances produce equal hash codes; adding a field
   * to only one of the two breaks hashed collections.
   */
  @Override
  public int hashCode() {
    // Objects.hash packs the fields into an array and combines their hashes, with a null field
    // contributing 0; because the fields are mutable, changing an instance while it sits in a
    // HashSet or as a HashMap key leaves it stored under the old hash, where lookups miss it.
    return Objects.hash(controlType, dataType, displayName, displayNameID, falseValue, hashedPassword, hideIf, key, name, needRestart, readOnly, copyTooltip, copiedTooltip, needRestartMessage, needRestartMessageID, placeholder, placeholderID, possibleValues, profiles, settingChangedEventTypes, showIf, tooltip, tooltipID, trueValue, unitsLabel, unitsLabelID, validations, operationLinkLabel, currentLabel, newLabel, warningTitle, warningMessage, operationButtonLabel, operationCancelButtonLabel, operationDiscardLinkLabel, rowsNumber, preventLineBreak, preventResize, preventPadding, allowExceedLength);
  }


  @Override
  public String toString()  {
    // Builds a multi-line text dump with one "name: value" line per field, meant for logs and
    // debugging rather than for parsing.
    StringBuilder sb = new StringBuilder();
    // Header line carries the class name; the closing brace is appended after the last field.
    sb.append("class FieldMetadataProperties {\n");
    
    // Each field line starts with four spaces so it reads as nested under the header; the value
    // passes through toIndentedString first.
    sb.append("    controlType: ").append(toIndentedString(controlType)).append("\n");
    sb.append("    dataType: ").append(toIndentedString(dataType)).append("\n");
    sb.append("    displayName: ").append(toIndentedString(displayName)).append("\n");
    sb.append("    displayNameID: ").append(toIndentedString(displayNameID)).append("\n");
    sb.append("    falseValue: ").append(toIndentedString(falseValue)).append("\n");
    sb.append("    hashedPassword: ").append(toIndentedString(hashedPassword)).append("\n");
    sb.append("    hideIf: ").append(toIndentedString(hideIf)).append("\n");
    sb.append("    key: ").append(toIndentedString(key)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    needRestart: ").append(toIndentedString(needRestart)).append("\n");
    sb.append("    readOnly: ").append(toIndentedString(readOnly)).append("\n");
    sb.append("    copyTooltip: ").append(toIndentedString(copyTooltip)).append("\n");
    sb.append("    copiedTooltip: ").append(toIndentedString(copiedTooltip)).append("\n");
    sb.append("    needRestartMessage: ").append(toIndentedString(needRestartMessage)).append("\n");
    sb.append("    needRestartMessageID: ").append(toIndentedString(needRestartMessageID)).append("\n");
    sb.append("    placeholder: ").append(toIndentedString(placeholder)).append("\n");
    sb.append("    placeholderID: ").append(toIndentedString(placeholderID)).append("\n");
    // Lists print through their own toString, so possibleValues shows each element's multi-line
    // text inside brackets, indented by toIndentedString.
    sb.append("    possibleValues: ").append(toIndentedString(possibleValues)).append("\n");
    sb.append("    profiles: ").append(toIndentedString(profiles)).append("\n");
    sb.append("    settingChangedEventTypes: ").append(toIndentedString(settingChangedEventTypes)).append("\n");
    sb.append("    showIf: ").append(toIndentedString(showIf)).append("\n");
    sb.append("    tooltip: ").append(toIndentedString(tooltip)).append("\n");
    sb.append("    tooltipID: ").append(toIndentedString(tooltipID)).append("\n");
    sb.append("    trueValue: ").append(toIndentedString(trueValue)).append("\n");
    sb.append("    unitsLabel: ").append(toIndentedString(unitsLabel)).append("\n");
    sb.append("    unitsLabelID: ").append(toIndentedString(unitsLabelID)).append("\n");
    sb.append("    validations: ").append(toIndentedString(validations)).append("\n");
    sb.append("    operationLinkLabel: ").append(toIndentedString(operationLinkLabel)).append("\n");
    sb.append("    currentLabel: ").append(toIndentedString(currentLabel)).append("\n");
    sb.append("    newLabel: ").append(toIndentedString(newLabel)).append("\n");
    sb.append("    warningTitle: ").append(toIndentedString(warningTitle)).append("\n");
    sb.append("    warningMessage: ").append(toIndentedString(warningMessage)).append("\n");
    sb.append("    operationButtonLabel: ").append(toIndentedString(operationButtonLabel)).append("\n");
    sb.append("    operationCancelButtonLabel: ").append(toIndentedString(operationCancelButtonLabel)).append("\n");
    sb.append("    operationDiscardLinkLabel: ").append(toIndentedString(operationDiscardLinkLabel)).append("\n");
    sb.append("    rowsNumber: ").append(toIndentedString(rowsNumber)).append("\n");
    sb.append("    preventLineBreak: ").append(toIndentedString(preventLineBreak)).append("\n");
    sb.append("    preventResize: ").append(toIndentedString(preventResize)).append("\n");
    sb.append("    preventPadding: ").append(toIndentedString(preventPadding)).append("\n");
    sb.append("    allowExceedLength: ").append(toIndentedString(allowExceedLength)).append("\n");
    // Closing brace has no trailing newline, so an outer toString that embeds this text controls
    // what follows it.
    sb.append("}");
    // The result has one line per field plus the header and closing brace, and grows with any
    // nested object text.
    return sb.toString();
  }

  /**
   * 将对象转换为缩进的字符串。
   */
  private String toIndentedString(java.lang.Object o) {
    // Maps null to the text null, so an unset field and a String field holding the text null print
    // the same way.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every line break so nested text lines up one level deeper; for
    // example "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }".
    return o.toString().replace("\n", "\n    ");
  }
}
