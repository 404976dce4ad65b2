/*
 * Holds one system-settings record as plain mutable state that Gson reads from and writes to JSON.
 * Each field is bound to the JSON key named in its SerializedName annotation. Every field starts
 * null, so a key the JSON leaves out stays null rather than taking a default. Each field has a
 * getter, a void setter and a same-named fluent setter that returns this, so calls such as new
 * SystemSetting().newDayTime(p).errors(list) can be chained, and the errors list can also be grown
 * one item at a time. equals, hashCode and toString all walk the same twenty fields, so adding or
 * removing a field means changing all three together.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Nested values are held by reference, not copied, so a caller that keeps a handle to a stored
 * object or list can change this record after it has been set.
 */
public class SystemSetting {
  /**
   * The JSON key comes from the annotation string, not the Java field name. Renaming the field
   * leaves the wire format alone, but editing the annotation changes which key Gson reads and
   * writes.
   */
  @SerializedName("saml2IdentityProvider")
  private Saml2IdentityProvider saml2IdentityProvider = null;

  @SerializedName("ldapSettings")
  private SystemSettingLdap ldapSettings = null;

  @SerializedName("newDayTime")
  private SystemSettingProperty newDayTime = null;

  @SerializedName("firstDayOfTheWeek")
  private SystemSettingProperty firstDayOfTheWeek = null;

  @SerializedName("siteInterfaceLanguage")
  private SystemSettingProperty siteInterfaceLanguage = null;

  @SerializedName("environmentBannerColor")
  private SystemSettingProperty environmentBannerColor = null;

  @SerializedName("enabledVaultProviders")
  private SystemSettingProperty enabledVaultProviders = null;

  @SerializedName("environmentTitle")
  private SystemSettingProperty environmentTitle = null;

  @SerializedName("environmentDescription")
  private SystemSettingProperty environmentDescription = null;

  @SerializedName("enforceSiteStandards")
  private SystemSettingProperty enforceSiteStandards = null;

  /**
   * The key is spelled all lower case, and Gson matches keys exactly, so JSON that spells it with
   * a capital L would leave this field null.
   */
  @SerializedName("strictnesslevel")
  private SystemSettingProperty strictnesslevel = null;

  @SerializedName("historyRetentionDays")
  private SystemSettingProperty historyRetentionDays = null;

  @SerializedName("privacyNoticeURL")
  private SystemSettingProperty privacyNoticeURL = null;

  @SerializedName("allowDuplicateJobNames")
  private SystemSettingProperty allowDuplicateJobNames = null;

  @SerializedName("enableExternalAlerts")
  private SystemSettingProperty enableExternalAlerts = null;

  @SerializedName("cmsCommMode")
  private SystemSettingProperty cmsCommMode = null;

  @SerializedName("userAuditAnnotation")
  private SystemSettingProperty userAuditAnnotation = null;

  /**
   * Unlike the single settings above, this one has its own type, so its equals and toString decide
   * how it compares and prints inside this record.
   */
  @SerializedName("annotations")
  private SystemSettingAnnotationProperty annotations = null;

  /**
   * Stays null unless the JSON carries the key or a setter assigns it; toString then prints the
   * word null for it.
   */
  @SerializedName("additionalParameters")
  private KeyValueListResult additionalParameters = null;

  /**
   * Stays null until errors(), setErrors() or addErrorsItem() assigns it. A null list and an empty
   * list are not equal under equals(), so the two states are not interchangeable.
   */
  @SerializedName("errors")
  private List<ErrorData> errors = null;

  /**
   * Assigns the value, even null, and returns this same instance rather than a copy, so every call
   * in a chain changes one object. The other fluent setters below work the same way for their own
   * fields.
   */
  public SystemSetting saml2IdentityProvider(Saml2IdentityProvider saml2IdentityProvider) {
    this.saml2IdentityProvider = saml2IdentityProvider;
    return this;
  }

   /**
   * Get saml2IdentityProvider
   * @return saml2IdentityProvider
  **/
  @ApiModelProperty(value = "")
  public Saml2IdentityProvider getSaml2IdentityProvider() {
    return saml2IdentityProvider;
  }

  /**
   * Writes the same field as the fluent form, only without returning anything, so whichever of the
   * two runs last decides the value.
   */
  public void setSaml2IdentityProvider(Saml2IdentityProvider saml2IdentityProvider) {
    this.saml2IdentityProvider = saml2IdentityProvider;
  }

  public SystemSetting ldapSettings(SystemSettingLdap ldapSettings) {
    this.ldapSettings = ldapSettings;
    return this;
  }

   /**
   * Get ldapSettings
   * @return ldapSettings
  **/
  @ApiModelProperty(value = "")
  public SystemSettingLdap getLdapSettings() {
    return ldapSettings;
  }

  public void setLdapSettings(SystemSettingLdap ldapSettings) {
    this.ldapSettings = ldapSettings;
  }

  public SystemSetting newDayTime(SystemSettingProperty newDayTime) {
    this.newDayTime = newDayTime;
    return this;
  }

   /**
   * Get newDayTime
   * @return newDayTime
  **/
  @ApiModelProperty(value = "")
  public SystemSettingProperty getNewDayTime() {
    return newDayTime;
  }

  public void setNewDayTime(SystemSettingProperty newDayTime) {
    this.newDayTime = newDayTime;
  }

  public SystemSetting firstDayOfTheWeek(SystemSettingProperty firstDayOfTheWeek) {
    this.firstDayOfTheWeek = firstDayOfTheWeek;
    return this;
  }

   /**
   * Get firstDayOfTheWeek
   * @return firstDayOfTheWeek
  **/
  @ApiModelProperty(value = "")
  public SystemSettingProperty getFirstDayOfTheWeek() {
    return firstDayOfTheWeek;
  }

  public void setFirstDayOfTheWeek(SystemSettingProperty firstDayOfTheWeek) {
    this.firstDayOfTheWeek = firstDayOfTheWeek;
  }

  public SystemSetting siteInterfaceLanguage(SystemSettingProperty siteInterfaceLanguage) {
    this.siteInterfaceLanguage = siteInterfaceLanguage;
    return this;
  }

   /**
   * Get siteInterfaceLanguage
   * @return siteInterfaceLanguage
  **/
  @ApiModelProperty(value = "")
  public SystemSettingProperty getSiteInterfaceLanguage() {
    return siteInterfaceLanguage;
  }

  public void setSiteInterfaceLanguage(SystemSettingProperty siteInterfaceLanguage) {
    this.siteInterfaceLanguage = siteInterfaceLanguage;
  }

  public SystemSetting environmentBannerColor(SystemSettingProperty environmentBannerColor) {
    this.environmentBannerColor = environmentBannerColor;
    return this;
  }

   /**
   * Get environmentBannerColor
   * @return environmentBannerColor
  **/
  @ApiModelProperty(value = "")
  public SystemSettingProperty getEnvironmentBannerColor() {
    return environmentBannerColor;
  }

  public void setEnvironmentBannerColor(SystemSettingProperty environmentBannerColor) {
    this.environmentBannerColor = environmentBannerColor;
  }

  public SystemSetting enabledVaultProviders(SystemSettingProperty enabledVaultProviders) {
    this.enabledVaultProviders = enabledVaultProviders;
    return this;
  }

   /**
   * Get enabledVaultProviders
   * @return enabledVaultProviders
  **/
  @ApiModelProperty(value = "")
  public SystemSettingProperty getEnabledVaultProviders() {
    return enabledVaultProviders;
  }

  public void setEnabledVaultProviders(SystemSettingProperty enabledVaultProviders) {
    this.enabledVaultProviders = enabledVaultProviders;
  }

  public SystemSetting environmentTitle(SystemSettingProperty environmentTitle) {
    this.environmentTitle = environmentTitle;
    return this;
  }

   /**
   * Get environmentTitle
   * @return environmentTitle
  **/
  @ApiModelProperty(value = "")
  public SystemSettingProperty getEnvironmentTitle() {
    return environmentTitle;
  }

  public void setEnvironmentTitle(SystemSettingProperty environmentTitle) {
    this.environmentTitle = environmentTitle;
  }

  public SystemSetting environmentDescription(SystemSettingProperty environmentDescription) {
    this.environmentDescription = environmentDescription;
    return this;
  }

   /**
   * Get environmentDescription
   * @return environmentDescription
  **/
  @ApiModelProperty(value = "")
  public SystemSettingProperty getEnvironmentDescription() {
    return environmentDescription;
  }

  public void setEnvironmentDescription(SystemSettingProperty environmentDescription) {
    this.environmentDescription = environmentDescription;
  }

  public SystemSetting enforceSiteStandards(SystemSettingProperty enforceSiteStandards) {
    this.enforceSiteStandards = enforceSiteStandards;
    return this;
  }

   /**
   * Get enforceSiteStandards
   * @return enforceSiteStandards
  **/
  @ApiModelProperty(value = "")
  public SystemSettingProperty getEnforceSiteStandards() {
    return enforceSiteStandards;
  }

  public void setEnforceSiteStandards(SystemSettingProperty enforceSiteStandards) {
    this.enforceSiteStandards = enforceSiteStandards;
  }

  public SystemSetting strictnesslevel(SystemSettingProperty strictnesslevel) {
    this.strictnesslevel = strictnesslevel;
    return this;
  }

   /**
   * Get strictnesslevel
   * @return strictnesslevel
  **/
  @ApiModelProperty(value = "")
  public SystemSettingProperty getStrictnesslevel() {
    return strictnesslevel;
  }

  public void setStrictnesslevel(SystemSettingProperty strictnesslevel) {
    this.strictnesslevel = strictnesslevel;
  }

  public SystemSetting historyRetentionDays(SystemSettingProperty historyRetentionDays) {
    this.historyRetentionDays = historyRetentionDays;
    return this;
  }

   /**
   * Get historyRetentionDays
   * @return historyRetentionDays
  **/
  @ApiModelProperty(value = "")
  public SystemSettingProperty getHistoryRetentionDays() {
    return historyRetentionDays;
  }

  public void setHistoryRetentionDays(SystemSettingProperty historyRetentionDays) {
    this.historyRetentionDays = historyRetentionDays;
  }

  public SystemSetting privacyNoticeURL(SystemSettingProperty privacyNoticeURL) {
    this.privacyNoticeURL = privacyNoticeURL;
    return this;
  }

   /**
   * Get privacyNoticeURL
   * @return privacyNoticeURL
  **/
  @ApiModelProperty(value = "")
  public SystemSettingProperty getPrivacyNoticeURL() {
    return privacyNoticeURL;
  }

  public void setPrivacyNoticeURL(SystemSettingProperty privacyNoticeURL) {
    this.privacyNoticeURL = privacyNoticeURL;
  }

  public SystemSetting allowDuplicateJobNames(SystemSettingProperty allowDuplicateJobNames) {
    this.allowDuplicateJobNames = allowDuplicateJobNames;
    return this;
  }

   /**
   * Get allowDuplicateJobNames
   * @return allowDuplicateJobNames
  **/
  @ApiModelProperty(value = "")
  public SystemSettingProperty getAllowDuplicateJobNames() {
    return allowDuplicateJobNames;
  }

  public void setAllowDuplicateJobNames(SystemSettingProperty allowDuplicateJobNames) {
    this.allowDuplicateJobNames = allowDuplicateJobNames;
  }

  public SystemSetting enableExternalAlerts(SystemSettingProperty enableExternalAlerts) {
    this.enableExternalAlerts = enableExternalAlerts;
    return this;
  }

   /**
   * Get enableExternalAlerts
   * @return enableExternalAlerts
  **/
  @ApiModelProperty(value = "")
  public SystemSettingProperty getEnableExternalAlerts() {
    return enableExternalAlerts;
  }

  public void setEnableExternalAlerts(SystemSettingProperty enableExternalAlerts) {
    this.enableExternalAlerts = enableExternalAlerts;
  }

  public SystemSetting cmsCommMode(SystemSettingProperty cmsCommMode) {
    this.cmsCommMode = cmsCommMode;
    return this;
  }

   /**
   * Get cmsCommMode
   * @return cmsCommMode
  **/
  @ApiModelProperty(value = "")
  public SystemSettingProperty getCmsCommMode() {
    return cmsCommMode;
  }

  public void setCmsCommMode(SystemSettingProperty cmsCommMode) {
    this.cmsCommMode = cmsCommMode;
  }

  public SystemSetting userAuditAnnotation(SystemSettingProperty userAuditAnnotation) {
    this.userAuditAnnotation = userAuditAnnotation;
    return this;
  }

   /**
   * Get userAuditAnnotation
   * @return userAuditAnnotation
  **/
  @ApiModelProperty(value = "")
  public SystemSettingProperty getUserAuditAnnotation() {
    return userAuditAnnotation;
  }

  public void setUserAuditAnnotation(SystemSettingProperty userAuditAnnotation) {
    this.userAuditAnnotation = userAuditAnnotation;
  }

  public SystemSetting annotations(SystemSettingAnnotationProperty annotations) {
    this.annotations = annotations;
    return this;
  }

   /**
   * Get annotations
   * @return annotations
  **/
  @ApiModelProperty(value = "")
  public SystemSettingAnnotationProperty getAnnotations() {
    return annotations;
  }

  public void setAnnotations(SystemSettingAnnotationProperty annotations) {
    this.annotations = annotations;
  }

  /**
   * Stores the given object itself, so later changes made to it through another reference show up
   * here and in equals and hashCode.
   */
  public SystemSetting additionalParameters(KeyValueListResult additionalParameters) {
    this.additionalParameters = additionalParameters;
    return this;
  }

   /**
   * Get additionalParameters
   * @return additionalParameters
  **/
  @ApiModelProperty(value = "")
  public KeyValueListResult getAdditionalParameters() {
    return additionalParameters;
  }

  public void setAdditionalParameters(KeyValueListResult additionalParameters) {
    this.additionalParameters = additionalParameters;
  }

  /**
   * Keeps the caller's list itself without copying it, so items the caller adds or removes later
   * appear in this record, and a null argument resets the field to null.
   */
  public SystemSetting errors(List<ErrorData> errors) {
    this.errors = errors;
    return this;
  }

  /**
   * Appends one item, creating the list first if needed; a null item is appended as is. If the
   * list came from errors() or setErrors(), the item goes into that caller-supplied list, which
   * must therefore accept add.
   */
  public SystemSetting addErrorsItem(ErrorData errorsItem) {
    // Creating the list lazily lets a fresh object take items without an earlier errors() call;
    // without this check the add below would throw NullPointerException on the initial null field.
    if (this.errors == null) {
      this.errors = new ArrayList<>();
    }
    this.errors.add(errorsItem);
    return this;
  }

   /**
   * Get errors
   * @return errors
  **/
  @ApiModelProperty(value = "")
  public List<ErrorData> getErrors() {
    // Returns the stored list itself, or null if none was set, so adding to or clearing the result
    // changes this record directly.
    return errors;
  }

  public void setErrors(List<ErrorData> errors) {
    this.errors = errors;
  }


  /**
   * Two instances are equal only when they are of exactly the same class and all twenty fields
   * match.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass test, rather than instanceof, means an instance of a subclass never equals a
    // plain SystemSetting, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SystemSetting systemSetting = (SystemSetting) o;
    // Objects.equals treats two nulls as equal and stops at the first mismatch. Nested values use
    // their own equals, and lists compare element by element in order, so [a, b] and [b, a]
    // differ.
    return Objects.equals(this.saml2IdentityProvider, systemSetting.saml2IdentityProvider) &&
        Objects.equals(this.ldapSettings, systemSetting.ldapSettings) &&
        Objects.equals(this.newDayTime, systemSetting.newDayTime) &&
        Objects.equals(this.firstDayOfTheWeek, systemSetting.firstDayOfTheWeek) &&
        Objects.equals(this.siteInterfaceLanguage, systemSetting.siteInterfaceLanguage) &&
        Objects.equals(this.environmentBannerColor, systemSetting.environmentBannerColor) &&
        Objects.equals(this.enabledVaultProviders, systemSetting.enabledVaultProviders) &&
        Objects.equals(this.environmentTitle, systemSetting.environmentTitle) &&
        Objects.equals(this.environmentDescription, systemSetting.environmentDescription) &&
        Objects.equals(this.enforceSiteStandards, systemSetting.enforceSiteStandards) &&
        Objects.equals(this.strictnesslevel, systemSetting.strictnesslevel) &&
        Objects.equals(this.historyRetentionDays, systemSetting.historyRetentionDays) &&
        Objects.equals(this.privacyNoticeURL, systemSetting.privacyNoticeURL) &&
        Objects.equals(this.allowDuplicateJobNames, systemSetting.allowDuplicateJobNames) &&
        Objects.equals(this.enableExternalAlerts, systemSetting.enableExternalAlerts) &&
        Objects.equals(this.cmsCommMode, systemSetting.cmsCommMode) &&
        Objects.equals(this.userAuditAnnotation, systemSetting.userAuditAnnotation) &&
        Objects.equals(this.annotations, systemSetting.annotations) &&
        Objects.equals(this.additionalParameters, systemSetting.additionalParameters) &&
        Objects.equals(this.errors, systemSetting.errors);
  }

  @Override
  public int hashCode() {
    // Hashes the same twenty fields that equals compares, which keeps equal records at equal hash
    // codes. Because every field can still change, altering one after the record is used as a
    // HashMap key or HashSet member leaves it filed under a stale hash.
    return Objects.hash(saml2IdentityProvider, ldapSettings, newDayTime, firstDayOfTheWeek, siteInterfaceLanguage, environmentBannerColor, enabledVaultProviders, environmentTitle, environmentDescription, enforceSiteStandards, strictnesslevel, historyRetentionDays, privacyNoticeURL, allowDuplicateJobNames, enableExternalAlerts, cmsCommMode, userAuditAnnotation, annotations, additionalParameters, errors);
  }


  /**
   * Prints one labelled line per field between a header and a closing brace, with fields in
   * declaration order.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The header names the class as a literal string, so a subclass that does not override this
    // still prints SystemSetting.
    sb.append("class SystemSetting {\n");
    
    // Each nested value passes through toIndentedString, so its own multi-line output stays
    // indented beneath its label instead of starting at the left margin.
    sb.append("    saml2IdentityProvider: ").append(toIndentedString(saml2IdentityProvider)).append("\n");
    sb.append("    ldapSettings: ").append(toIndentedString(ldapSettings)).append("\n");
    sb.append("    newDayTime: ").append(toIndentedString(newDayTime)).append("\n");
    sb.append("    firstDayOfTheWeek: ").append(toIndentedString(firstDayOfTheWeek)).append("\n");
    sb.append("    siteInterfaceLanguage: ").append(toIndentedString(siteInterfaceLanguage)).append("\n");
    sb.append("    environmentBannerColor: ").append(toIndentedString(environmentBannerColor)).append("\n");
    sb.append("    enabledVaultProviders: ").append(toIndentedString(enabledVaultProviders)).append("\n");
    sb.append("    environmentTitle: ").append(toIndentedString(environmentTitle)).append("\n");
    sb.append("    environmentDescription: ").append(toIndentedString(environmentDescription)).append("\n");
    sb.append("    enforceSiteStandards: ").append(toIndentedString(enforceSiteStandards)).append("\n");
    sb.append("    strictnesslevel: ").append(toIndentedString(strictnesslevel)).append("\n");
    sb.append("    historyRetentionDays: ").append(toIndentedString(historyRetentionDays)).append("\n");
    sb.append("    privacyNoticeURL: ").append(toIndentedString(privacyNoticeURL)).append("\n");
    sb.append("    allowDuplicateJobNames: ").append(toIndentedString(allowDuplicateJobNames)).append("\n");
    sb.append("    enableExternalAlerts: ").append(toIndentedString(enableExternalAlerts)).append("\n");
    sb.append("    cmsCommMode: ").append(toIndentedString(cmsCommMode)).append("\n");
    sb.append("    userAuditAnnotation: ").append(toIndentedString(userAuditAnnotation)).append("\n");
    sb.append("    annotations: ").append(toIndentedString(annotations)).append("\n");
    sb.append("    additionalParameters: ").append(toIndentedString(additionalParameters)).append("\n");
    sb.append("    errors: ").append(toIndentedString(errors)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null fields print as the text null rather than failing on a toString call.
    if (o == null) {
      return "null";
    }
    // Only the lines after the first gain indentation. For example, a nested value that prints
    // three lines, "class X {", "    a: 1", "}", comes back with its second and third lines each
    // prefixed by four more spaces, while its first line follows the label unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
