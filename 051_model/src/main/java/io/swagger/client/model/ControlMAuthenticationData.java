/*
 * Holds authentication settings as a mutable bean that Gson reads from and writes to JSON, with
 * each field bound to a capitalized JSON key through @SerializedName. A value can be set through
 * the fluent method, which returns the same instance for chaining, or through the void setter;
 * both write the same field. Every field starts as null, so a key missing from the JSON stays null
 * and its getter returns null rather than a default. equals, hashCode and toString all walk the
 * same five fields, so a new field has to be added to each of them.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The Control-M authentication details.
 */

public class ControlMAuthenticationData {
  /**
   * The JSON key is capitalized, e.g. "Password", while the Java field is not; renaming the field
   * keeps the mapping, but changing the annotation value breaks it.
   */
  @SerializedName("Password")
  private String password = null;

  @SerializedName("PasswordExpirationDays")
  private Integer passwordExpirationDays = null;

  @SerializedName("ChangePasswordAtNextLogin")
  private Boolean changePasswordAtNextLogin = null;

  @SerializedName("LockAccount")
  private Boolean lockAccount = null;

  @SerializedName("AccountLockedOnDate")
  private String accountLockedOnDate = null;

  public ControlMAuthenticationData password(String password) {
    this.password = password;
    return this;
  }

   /**
   * password or secret
   * @return password
  **/
  @ApiModelProperty("password or secret")
  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public ControlMAuthenticationData passwordExpirationDays(Integer passwordExpirationDays) {
    this.passwordExpirationDays = passwordExpirationDays;
    return this;
  }

   /**
   * number of days until the password expires
   * @return passwordExpirationDays
  **/
  @ApiModelProperty("number of days until the password expires")
  public Integer getPasswordExpirationDays() {
    return passwordExpirationDays;
  }

  public void setPasswordExpirationDays(Integer passwordExpirationDays) {
    this.passwordExpirationDays = passwordExpirationDays;
  }

  public ControlMAuthenticationData changePasswordAtNextLogin(Boolean changePasswordAtNextLogin) {
    this.changePasswordAtNextLogin = changePasswordAtNextLogin;
    return this;
  }

   /**
   * should password be changed in next login
   * @return changePasswordAtNextLogin
  **/
  @ApiModelProperty("should password be changed in next login")
  public Boolean isChangePasswordAtNextLogin() {
    // Returns the boxed Boolean, so a caller that unboxes it into a primitive boolean gets a
    // NullPointerException when the key was absent.
    return changePasswordAtNextLogin;
  }

  public void setChangePasswordAtNextLogin(Boolean changePasswordAtNextLogin) {
    this.changePasswordAtNextLogin = changePasswordAtNextLogin;
  }

  public ControlMAuthenticationData lockAccount(Boolean lockAccount) {
    this.lockAccount = lockAccount;
    return this;
  }

   /**
   * lock account
   * @return lockAccount
  **/
  @ApiModelProperty("lock account")
  public Boolean isLockAccount() {
    return lockAccount;
  }

  public void setLockAccount(Boolean lockAccount) {
    this.lockAccount = lockAccount;
  }

  public ControlMAuthenticationData accountLockedOnDate(String accountLockedOnDate) {
    this.accountLockedOnDate = accountLockedOnDate;
    return this;
  }

   /**
   * account locked on date
   * @return accountLockedOnDate
  **/
  @ApiModelProperty("account locked on date")
  public String getAccountLockedOnDate() {
    return accountLockedOnDate;
  }

  public void setAccountLockedOnDate(String accountLockedOnDate) {
    this.accountLockedOnDate = accountLockedOnDate;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass() rather than instanceof means an instance of a subclass never equals an instance
    // of this class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ControlMAuthenticationData controlMAuthenticationData = (ControlMAuthenticationData) o;
    // Objects.equals treats two nulls as equal, so two freshly built instances with nothing set
    // compare equal.
    return Objects.equals(this.password, controlMAuthenticationData.password) &&
        Objects.equals(this.passwordExpirationDays, controlMAuthenticationData.passwordExpirationDays) &&
        Objects.equals(this.changePasswordAtNextLogin, controlMAuthenticationData.changePasswordAtNextLogin) &&
        Objects.equals(this.lockAccount, controlMAuthenticationData.lockAccount) &&
        Objects.equals(this.accountLockedOnDate, controlMAuthenticationData.accountLockedOnDate);
  }

  @Override
  public int hashCode() {
    // Built from the same fields as equals so that equal objects give equal hashes; Objects.hash
    // accepts null fields without throwing.
    return Objects.hash(password, passwordExpirationDays, changePasswordAtNextLogin, lockAccount, accountLockedOnDate);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ControlMAuthenticationData {\n");
    
    sb.append("    password: ").append(toIndentedString(password)).append("\n");
    sb.append("    passwordExpirationDays: ").append(toIndentedString(passwordExpirationDays)).append("\n");
    sb.append("    changePasswordAtNextLogin: ").append(toIndentedString(changePasswordAtNextLogin)).append("\n");
    sb.append("    lockAccount: ").append(toIndentedString(lockAccount)).append("\n");
    sb.append("    accountLockedOnDate: ").append(toIndentedString(accountLockedOnDate)).append("\n");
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
    // Indents continuation lines so a multi-line value nests under its label, e.g. "a\nb" becomes
    // "a\n    b"; the first line stays unindented because it follows the label on the same line.
    return o.toString().replace("\n", "\n    ");
  }

}
