/*
 * Holds the fields of an external user account for Gson to map to JSON keys of the same names:
 * name, contact and description strings, a password, an SSH key string, an As2KeyData object, lock
 * state, two password flags, a home folder and two update times kept as strings. Each field has a
 * chaining method that returns this, a getter and a void setter, and Boolean getters take the is
 * prefix. Every field starts null, the three Boolean flags included, so unboxing a getter result
 * into a boolean can throw NullPointerException. equals, hashCode and toString all cover the same
 * fifteen fields, so they must change together when a field is added.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ExternalUserData {
  /**
   * No check here enforces that name is present or non-empty; null and "" are stored as given and
   * flow unchanged into equals, hashCode and toString.
   */
  @SerializedName("name")
  private String name = null;

  @SerializedName("email")
  private String email = null;

  @SerializedName("company")
  private String company = null;

  /**
   * Part of equals and hashCode, so two records that differ only in password are unequal.
   */
  @SerializedName("password")
  private String password = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("phoneNumber")
  private String phoneNumber = null;

  @SerializedName("sshKey")
  private String sshKey = null;

  /**
   * Held as an As2KeyData object, not a string; equals and hashCode delegate to that class through
   * Objects.equals and Objects.hash.
   */
  @SerializedName("as2Key")
  private As2KeyData as2Key = null;

  /**
   * A Boolean wrapper gives three states, true, false or null for not set.
   */
  @SerializedName("isLocked")
  private Boolean isLocked = null;

  @SerializedName("lockReason")
  private String lockReason = null;

  @SerializedName("changePasswordAtNextLogin")
  private Boolean changePasswordAtNextLogin = null;

  @SerializedName("passwordNeverExpires")
  private Boolean passwordNeverExpires = null;

  @SerializedName("homeFolder")
  private String homeFolder = null;

  /**
   * Kept as text and never parsed here, so equals compares the exact strings and two spellings of
   * one time are unequal.
   */
  @SerializedName("passwordUpdateTime")
  private String passwordUpdateTime = null;

  @SerializedName("publicKeyUpdateTime")
  private String publicKeyUpdateTime = null;


  /**
   * Returns this so calls chain, e.g. new ExternalUserData().name("n").email("e").isLocked(true)
   * sets three fields in one expression.
   */
  public ExternalUserData name(String name) {
    this.name = name;
    return this;
  }

   /**
   * external user name  REQUIRED:addExternalUser,addExternalUserForSite | HIDDEN
   * @return name
  **/
  @ApiModelProperty(value = "external user name REQUIRED:addExternalUser,addExternalUserForSite | HIDDEN")
  public String getName() {
    return name;
  }

  /**
   * Same effect as name(...) but returns void, so it cannot start a chain.
   */
  public void setName(String name) {
    this.name = name;
  }

  public ExternalUserData email(String email) {
    this.email = email;
    return this;
  }

   /**
   * user email  REQUIRED:addExternalUser,addExternalUserForSite | HIDDEN
   * @return email
  **/
  @ApiModelProperty(value = "user email REQUIRED:addExternalUser,addExternalUserForSite | HIDDEN")
  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public ExternalUserData company(String company) {
    this.company = company;
    return this;
  }

   /**
   * user's company  REQUIRED:addExternalUser,addExternalUserForSite | HIDDEN
   * @return company
  **/
  @ApiModelProperty(value = "user's company REQUIRED:addExternalUser,addExternalUserForSite | HIDDEN")
  public String getCompany() {
    return company;
  }

  public void setCompany(String company) {
    this.company = company;
  }

  public ExternalUserData password(String password) {
    this.password = password;
    return this;
  }

   /**
   * user password  HIDDEN:updateExternalUser,updateExternalUserForSite
   * @return password
  **/
  @ApiModelProperty(value = "user password HIDDEN:updateExternalUser,updateExternalUserForSite")
  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public ExternalUserData description(String description) {
    this.description = description;
    return this;
  }

   /**
   * user description  HIDDEN
   * @return description
  **/
  @ApiModelProperty(value = "user description HIDDEN")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public ExternalUserData phoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    return this;
  }

   /**
   * external user phone number  HIDDEN
   * @return phoneNumber
  **/
  @ApiModelProperty(value = "external user phone number HIDDEN")
  public String getPhoneNumber() {
    return phoneNumber;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  /**
   * Stored as one string; no key format is checked here.
   */
  public ExternalUserData sshKey(String sshKey) {
    this.sshKey = sshKey;
    return this;
  }

   /**
   * SSH key string  HIDDEN
   * @return sshKey
  **/
  @ApiModelProperty(value = "SSH key string HIDDEN")
  public String getSshKey() {
    return sshKey;
  }

  public void setSshKey(String sshKey) {
    this.sshKey = sshKey;
  }

  public ExternalUserData as2Key(As2KeyData as2Key) {
    this.as2Key = as2Key;
    return this;
  }

   /**
   * AS2 key string  HIDDEN
   * @return as2Key
  **/
  @ApiModelProperty(value = "AS2 key string HIDDEN")
  public As2KeyData getAs2Key() {
    // Returns the stored As2KeyData reference, so changes made through it alter this record's
    // equals and hashCode.
    return as2Key;
  }

  public void setAs2Key(As2KeyData as2Key) {
    this.as2Key = as2Key;
  }

  /**
   * The chaining method takes the field's own name, so the getter becomes isIsLocked, formed by
   * putting is before isLocked.
   */
  public ExternalUserData isLocked(Boolean isLocked) {
    this.isLocked = isLocked;
    return this;
  }

   /**
   * indicates whether the user account is locked  HIDDEN
   * @return isLocked
  **/
  @ApiModelProperty(value = "indicates whether the user account is locked HIDDEN")
  public Boolean isIsLocked() {
    // Returns the stored Boolean unchanged; unboxing it, as in if (u.isIsLocked()), throws
    // NullPointerException while the field is still null.
    return isLocked;
  }

  public void setIsLocked(Boolean isLocked) {
    this.isLocked = isLocked;
  }

  public ExternalUserData lockReason(String lockReason) {
    this.lockReason = lockReason;
    return this;
  }

   /**
   * provides the reason for locking the user account HIDDEN
   * @return lockReason
  **/
  @ApiModelProperty(value = "provides the reason for locking the user account HIDDEN")
  public String getLockReason() {
    return lockReason;
  }

  public void setLockReason(String lockReason) {
    this.lockReason = lockReason;
  }

  public ExternalUserData changePasswordAtNextLogin(Boolean changePasswordAtNextLogin) {
    this.changePasswordAtNextLogin = changePasswordAtNextLogin;
    return this;
  }

   /**
   * indicates whether a password change is required at next login  HIDDEN
   * @return changePasswordAtNextLogin
  **/
  @ApiModelProperty(value = "indicates whether a password change is required at next login HIDDEN")
  public Boolean isChangePasswordAtNextLogin() {
    // Null here means unset rather than false; a caller that needs a boolean has to pick its own
    // default.
    return changePasswordAtNextLogin;
  }

  public void setChangePasswordAtNextLogin(Boolean changePasswordAtNextLogin) {
    this.changePasswordAtNextLogin = changePasswordAtNextLogin;
  }

  public ExternalUserData passwordNeverExpires(Boolean passwordNeverExpires) {
    this.passwordNeverExpires = passwordNeverExpires;
    return this;
  }

   /**
   * indicates whether the user&#x27;s password is set to never expire  HIDDEN
   * @return passwordNeverExpires
  **/
  @ApiModelProperty(value = "indicates whether the user's password is set to never expire HIDDEN")
  public Boolean isPasswordNeverExpires() {
    return passwordNeverExpires;
  }

  public void setPasswordNeverExpires(Boolean passwordNeverExpires) {
    this.passwordNeverExpires = passwordNeverExpires;
  }

  public ExternalUserData homeFolder(String homeFolder) {
    this.homeFolder = homeFolder;
    return this;
  }

   /**
   * default user&#x27;s home directory  HIDDEN
   * @return homeFolder
  **/
  @ApiModelProperty(value = "default user's home directory HIDDEN")
  public String getHomeFolder() {
    return homeFolder;
  }

  public void setHomeFolder(String homeFolder) {
    this.homeFolder = homeFolder;
  }

  public ExternalUserData passwordUpdateTime(String passwordUpdateTime) {
    this.passwordUpdateTime = passwordUpdateTime;
    return this;
  }

   /**
   * indicate when the user&#x27;s password changed  HIDDEN
   * @return passwordUpdateTime
  **/
  @ApiModelProperty(value = "indicate when the user's password changed HIDDEN")
  public String getPasswordUpdateTime() {
    return passwordUpdateTime;
  }

  public void setPasswordUpdateTime(String passwordUpdateTime) {
    this.passwordUpdateTime = passwordUpdateTime;
  }

  public ExternalUserData publicKeyUpdateTime(String publicKeyUpdateTime) {
    this.publicKeyUpdateTime = publicKeyUpdateTime;
    return this;
  }

   /**
   * indicate when the user&#x27;s ssh public key changed  HIDDEN
   * @return publicKeyUpdateTime
  **/
  @ApiModelProperty(value = "indicate when the user's ssh public key changed HIDDEN")
  public String getPublicKeyUpdateTime() {
    return publicKeyUpdateTime;
  }

  public void setPublicKeyUpdateTime(String publicKeyUpdateTime) {
    this.publicKeyUpdateTime = publicKeyUpdateTime;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same class, so a subclass instance never equals an ExternalUserData.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ExternalUserData externalUserData = (ExternalUserData) o;
    // Each pair goes through Objects.equals, which treats two nulls as equal; the && chain stops
    // at the first field that differs.
    return Objects.equals(this.name, externalUserData.name) &&
        Objects.equals(this.email, externalUserData.email) &&
        Objects.equals(this.company, externalUserData.company) &&
        Objects.equals(this.password, externalUserData.password) &&
        Objects.equals(this.description, externalUserData.description) &&
        Objects.equals(this.phoneNumber, externalUserData.phoneNumber) &&
        Objects.equals(this.sshKey, externalUserData.sshKey) &&
        Objects.equals(this.as2Key, externalUserData.as2Key) &&
        Objects.equals(this.isLocked, externalUserData.isLocked) &&
        Objects.equals(this.lockReason, externalUserData.lockReason) &&
        Objects.equals(this.changePasswordAtNextLogin, externalUserData.changePasswordAtNextLogin) &&
        Objects.equals(this.passwordNeverExpires, externalUserData.passwordNeverExpires) &&
        Objects.equals(this.homeFolder, externalUserData.homeFolder) &&
        Objects.equals(this.passwordUpdateTime, externalUserData.passwordUpdateTime) &&
        Objects.equals(this.publicKeyUpdateTime, externalUserData.publicKeyUpdateTime);
  }

  @Override
  public int hashCode() {
    // Objects.hash puts the same fifteen values into an array and combines them, so equal objects
    // hash alike; changing any field afterwards changes the hash, so an instance used as a HashMap
    // key must not be mutated.
    return Objects.hash(name, email, company, password, description, phoneNumber, sshKey, as2Key, isLocked, lockReason, changePasswordAtNextLogin, passwordNeverExpires, homeFolder, passwordUpdateTime, publicKeyUpdateTime);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Builds one labelled line per field in declaration order, inside braces headed by the class
    // name.
    sb.append("class ExternalUserData {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    email: ").append(toIndentedString(email)).append("\n");
    sb.append("    company: ").append(toIndentedString(company)).append("\n");
    sb.append("    password: ").append(toIndentedString(password)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    phoneNumber: ").append(toIndentedString(phoneNumber)).append("\n");
    sb.append("    sshKey: ").append(toIndentedString(sshKey)).append("\n");
    // as2Key goes through toIndentedString, so any multi-line text from As2KeyData.toString is
    // pushed four spaces deeper under its label.
    sb.append("    as2Key: ").append(toIndentedString(as2Key)).append("\n");
    // A Boolean prints as true, false or null.
    sb.append("    isLocked: ").append(toIndentedString(isLocked)).append("\n");
    sb.append("    lockReason: ").append(toIndentedString(lockReason)).append("\n");
    sb.append("    changePasswordAtNextLogin: ").append(toIndentedString(changePasswordAtNextLogin)).append("\n");
    sb.append("    passwordNeverExpires: ").append(toIndentedString(passwordNeverExpires)).append("\n");
    sb.append("    homeFolder: ").append(toIndentedString(homeFolder)).append("\n");
    sb.append("    passwordUpdateTime: ").append(toIndentedString(passwordUpdateTime)).append("\n");
    sb.append("    publicKeyUpdateTime: ").append(toIndentedString(publicKeyUpdateTime)).append("\n");
    sb.append("}");
    // Ends with the closing brace and no trailing line break, so an enclosing toString can place
    // it after a label and add its own break.
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Lets an unset field print as the text null instead of failing on o.toString().
    if (o == null) {
      return "null";
    }
    // Only line breaks get the indent: "x\ny" becomes "x\n    y", since the first line already
    // sits after the label.
    return o.toString().replace("\n", "\n    ");
  }

}
