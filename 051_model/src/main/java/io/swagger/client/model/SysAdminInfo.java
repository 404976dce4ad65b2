/*
 * Carries a system administrator's login details as three plain strings for Gson to map to and
 * from the JSON keys saUserName, saPassword and encryptionType. Each field can be set with a
 * chaining method that returns this or with a setter, and each stays null until set. equals,
 * hashCode and toString all cover the same three fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Login information of the system administrator
 */
public class SysAdminInfo {
  @SerializedName("saUserName")
  private String saUserName = null;

  /**
   * Stored exactly as given; nothing in this class transforms it according to encryptionType.
   */
  @SerializedName("saPassword")
  private String saPassword = null;

  /**
   * A free-form string with no fixed set of values enforced in this class; it is kept next to the
   * password and left for the code that reads it to interpret.
   */
  @SerializedName("encryptionType")
  private String encryptionType = null;

  /**
   * Returns this, so the three values can be set in one chain, for example new
   * SysAdminInfo().saUserName(u).saPassword(p).encryptionType(t).
   */
  public SysAdminInfo saUserName(String saUserName) {
    this.saUserName = saUserName;
    return this;
  }

   /**
   * Get saUserName
   * @return saUserName
  **/
  @ApiModelProperty("")
  public String getSaUserName() {
    return saUserName;
  }

  public void setSaUserName(String saUserName) {
    this.saUserName = saUserName;
  }

  public SysAdminInfo saPassword(String saPassword) {
    this.saPassword = saPassword;
    return this;
  }

   /**
   * Get saPassword
   * @return saPassword
  **/
  @ApiModelProperty("")
  public String getSaPassword() {
    return saPassword;
  }

  public void setSaPassword(String saPassword) {
    this.saPassword = saPassword;
  }

  public SysAdminInfo encryptionType(String encryptionType) {
    this.encryptionType = encryptionType;
    return this;
  }

   /**
   * Get encryptionType
   * @return encryptionType
  **/
  @ApiModelProperty("")
  public String getEncryptionType() {
    return encryptionType;
  }

  public void setEncryptionType(String encryptionType) {
    this.encryptionType = encryptionType;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same runtime class, so subclass instances never compare equal to this
    // type.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SysAdminInfo sysAdminInfo = (SysAdminInfo) o;
    // Compares the three strings with Objects.equals, so two objects with all fields null are
    // equal.
    return Objects.equals(this.saUserName, sysAdminInfo.saUserName) &&
        Objects.equals(this.saPassword, sysAdminInfo.saPassword) &&
        Objects.equals(this.encryptionType, sysAdminInfo.encryptionType);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal objects hash alike.
    return Objects.hash(saUserName, saPassword, encryptionType);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SysAdminInfo {\n");
    
    sb.append("    saUserName: ").append(toIndentedString(saUserName)).append("\n");
    sb.append("    saPassword: ").append(toIndentedString(saPassword)).append("\n");
    sb.append("    encryptionType: ").append(toIndentedString(encryptionType)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Unset fields print as the word null rather than calling toString on a null reference.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
