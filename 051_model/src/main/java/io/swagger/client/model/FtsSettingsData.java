/*
 * Groups the File Transfer Server configuration into four nested parts: general, FTP, SFTP and
 * authentication. Each part is held by reference in a nullable field with a fixed JSON key.
 * Setters store the given object itself, so later changes made through that reference show up here
 * too. equals, hashCode and toString pass each part to that part's own methods, so their results
 * depend on what those types compare and print.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * File Transfer Server (FTS) configuration data
 */
@ApiModel(description = "File Transfer Server (FTS) configuration data")

public class FtsSettingsData {
  /**
   * Holds the nested general-options object by reference. It is null until set, and serializes
   * under the key generalSettings.
   */
  @SerializedName("generalSettings")
  private FtsGeneralSettings generalSettings = null;

  @SerializedName("ftpSettings")
  private FtsFtpSettings ftpSettings = null;

  @SerializedName("sftpSettings")
  private FtsSftpSettings sftpSettings = null;

  @SerializedName("authenticationDetails")
  private FtsAuthenticationDetails authenticationDetails = null;

  /**
   * Keeps the passed object rather than a copy and returns this, so the parts can be chained, as
   * in new FtsSettingsData().generalSettings(g).ftpSettings(f).
   */
  public FtsSettingsData generalSettings(FtsGeneralSettings generalSettings) {
    this.generalSettings = generalSettings;
    return this;
  }

   /**
   * FTS general settings HIDDEN
   * @return generalSettings
  **/
  @ApiModelProperty("FTS general settings HIDDEN")
  public FtsGeneralSettings getGeneralSettings() {
    return generalSettings;
  }

  public void setGeneralSettings(FtsGeneralSettings generalSettings) {
    this.generalSettings = generalSettings;
  }

  public FtsSettingsData ftpSettings(FtsFtpSettings ftpSettings) {
    this.ftpSettings = ftpSettings;
    return this;
  }

   /**
   * FTS FTP settings HIDDEN
   * @return ftpSettings
  **/
  @ApiModelProperty("FTS FTP settings HIDDEN")
  public FtsFtpSettings getFtpSettings() {
    return ftpSettings;
  }

  public void setFtpSettings(FtsFtpSettings ftpSettings) {
    this.ftpSettings = ftpSettings;
  }

  public FtsSettingsData sftpSettings(FtsSftpSettings sftpSettings) {
    this.sftpSettings = sftpSettings;
    return this;
  }

   /**
   * FTS SFTP settings HIDDEN
   * @return sftpSettings
  **/
  @ApiModelProperty("FTS SFTP settings HIDDEN")
  public FtsSftpSettings getSftpSettings() {
    return sftpSettings;
  }

  public void setSftpSettings(FtsSftpSettings sftpSettings) {
    this.sftpSettings = sftpSettings;
  }

  public FtsSettingsData authenticationDetails(FtsAuthenticationDetails authenticationDetails) {
    this.authenticationDetails = authenticationDetails;
    return this;
  }

   /**
   * FTS authentication details HIDDEN
   * @return authenticationDetails
  **/
  @ApiModelProperty("FTS authentication details HIDDEN")
  public FtsAuthenticationDetails getAuthenticationDetails() {
    return authenticationDetails;
  }

  public void setAuthenticationDetails(FtsAuthenticationDetails authenticationDetails) {
    this.authenticationDetails = authenticationDetails;
  }


  /**
   * Equality is deep only as far as the nested types' own equals goes. Objects.equals calls the
   * first part's equals, and it treats two null parts as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FtsSettingsData ftsSettingsData = (FtsSettingsData) o;
    // The comparisons join with &&, so the parts are checked in order and checking stops at the
    // first part that differs.
    return Objects.equals(this.generalSettings, ftsSettingsData.generalSettings) &&
        Objects.equals(this.ftpSettings, ftsSettingsData.ftpSettings) &&
        Objects.equals(this.sftpSettings, ftsSettingsData.sftpSettings) &&
        Objects.equals(this.authenticationDetails, ftsSettingsData.authenticationDetails);
  }

  /**
   * Combines the hashCodes of the four nested objects, so changing a field inside a nested part
   * changes this object's hash too.
   */
  @Override
  public int hashCode() {
    return Objects.hash(generalSettings, ftpSettings, sftpSettings, authenticationDetails);
  }


  /**
   * The nested parts print through their own toString methods. Their multi-line output is
   * re-indented so it sits one level deeper under each label.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FtsSettingsData {\n");
    
    sb.append("    generalSettings: ").append(toIndentedString(generalSettings)).append("\n");
    sb.append("    ftpSettings: ").append(toIndentedString(ftpSettings)).append("\n");
    sb.append("    sftpSettings: ").append(toIndentedString(sftpSettings)).append("\n");
    sb.append("    authenticationDetails: ").append(toIndentedString(authenticationDetails)).append("\n");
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
    // A nested FtsGeneralSettings prints as several lines. Every line after its header gains four
    // spaces here, so its fields appear eight spaces in, under the generalSettings label.
    return o.toString().replace("\n", "\n    ");
  }

}
