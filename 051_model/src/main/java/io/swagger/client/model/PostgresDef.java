/*
 * Holds four optional string settings, a secondary database host, an archiving path and two log
 * paths, mapped to JSON by Gson through @SerializedName keys. PgAttributes holds one of these
 * under "postgresDef". Each setting has a fluent method that returns this, a getter and a void
 * setter over the same field. All fields start null and are stored as given, with no check of path
 * or host format, and equals, hashCode and toString use the four fields in the same order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class PostgresDef {
/**
 * The key keeps the upper-case "DB". Gson matches keys case-sensitively, so a JSON key spelled
 * "secondaryDbHost" would not fill this field.
 */
@SerializedName("secondaryDBHost")
  private String secondaryDBHost = null;

@SerializedName("archivingPath")
  private String archivingPath = null;

@SerializedName("primaryDBLogPath")
  private String primaryDBLogPath = null;

@SerializedName("secondaryDBLogPath")
  private String secondaryDBLogPath = null;

  /**
   * This returns this, so a chain such as secondaryDBHost(h).archivingPath(p) fills one object
   * that can then be passed to PgAttributes.postgresDef.
   */
  public PostgresDef secondaryDBHost(String secondaryDBHost) {
    this.secondaryDBHost = secondaryDBHost;
    return this;
  }

   /**
   * Get secondaryDBHost
   * @return secondaryDBHost
  **/
  @ApiModelProperty(value = "")
  public String getSecondaryDBHost() {
    return secondaryDBHost;
  }

  public void setSecondaryDBHost(String secondaryDBHost) {
    this.secondaryDBHost = secondaryDBHost;
  }

  public PostgresDef archivingPath(String archivingPath) {
    this.archivingPath = archivingPath;
    return this;
  }

   /**
   * Get archivingPath
   * @return archivingPath
  **/
  @ApiModelProperty(value = "")
  public String getArchivingPath() {
    return archivingPath;
  }

  public void setArchivingPath(String archivingPath) {
    this.archivingPath = archivingPath;
  }

  public PostgresDef primaryDBLogPath(String primaryDBLogPath) {
    this.primaryDBLogPath = primaryDBLogPath;
    return this;
  }

   /**
   * Get primaryDBLogPath
   * @return primaryDBLogPath
  **/
  @ApiModelProperty(value = "")
  public String getPrimaryDBLogPath() {
    return primaryDBLogPath;
  }

  public void setPrimaryDBLogPath(String primaryDBLogPath) {
    this.primaryDBLogPath = primaryDBLogPath;
  }

  public PostgresDef secondaryDBLogPath(String secondaryDBLogPath) {
    this.secondaryDBLogPath = secondaryDBLogPath;
    return this;
  }

   /**
   * Get secondaryDBLogPath
   * @return secondaryDBLogPath
  **/
  @ApiModelProperty(value = "")
  public String getSecondaryDBLogPath() {
    return secondaryDBLogPath;
  }

  public void setSecondaryDBLogPath(String secondaryDBLogPath) {
    this.secondaryDBLogPath = secondaryDBLogPath;
  }


  /**
   * PgAttributes.equals relies on this method when it compares its postgresDef field, so that
   * comparison follows these four strings.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PostgresDef postgresDef = (PostgresDef) o;
    return Objects.equals(this.secondaryDBHost, postgresDef.secondaryDBHost) &&
        Objects.equals(this.archivingPath, postgresDef.archivingPath) &&
        Objects.equals(this.primaryDBLogPath, postgresDef.primaryDBLogPath) &&
        Objects.equals(this.secondaryDBLogPath, postgresDef.secondaryDBLogPath);
  }

  /**
   * PgAttributes.hashCode includes this value, so a change to the fields listed here also changes
   * the hash of any PgAttributes holding the object.
   */
  @Override
  public int hashCode() {
    return Objects.hash(secondaryDBHost, archivingPath, primaryDBLogPath, secondaryDBLogPath);
  }


  /**
   * When printed inside PgAttributes, each line after the first gets four extra spaces from
   * PgAttributes.toIndentedString, so these field lines appear eight spaces deep.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PostgresDef {\n");
    
    sb.append("    secondaryDBHost: ").append(toIndentedString(secondaryDBHost)).append("\n");
    sb.append("    archivingPath: ").append(toIndentedString(archivingPath)).append("\n");
    sb.append("    primaryDBLogPath: ").append(toIndentedString(primaryDBLogPath)).append("\n");
    sb.append("    secondaryDBLogPath: ").append(toIndentedString(secondaryDBLogPath)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null host or path prints as the text null rather than throwing.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
