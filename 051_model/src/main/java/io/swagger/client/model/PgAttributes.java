/*
 * Carries seven optional attributes: two strings, three longs, an integer and a nested
 * PostgresDef, mapped to JSON by Gson through the @SerializedName keys. Each property has a fluent
 * method that returns this so calls can be chained, as in new
 * PgAttributes().diskSpace(10L).postgresDef(def), plus a getter and a void setter. Every field
 * starts null, so an unset property reads back as null and prints as null. equals and hashCode
 * both use all seven fields, and toString nests the PostgresDef's own text with extra indentation.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class PgAttributes {
@SerializedName("replicationStatus")
  private String replicationStatus = null;

@SerializedName("replicationMode")
  private String replicationMode = null;

/**
 * The field is a boxed Long so an absent JSON value stays null instead of becoming 0. Code that
 * unboxes the getter's result must check for null first.
 */
@SerializedName("diskSpace")
  private Long diskSpace = null;

/**
 * archivingStatus is typed Long, unlike the String replicationStatus, so a non-numeric JSON value
 * under this key makes Gson fail to read the object.
 */
@SerializedName("archivingStatus")
  private Long archivingStatus = null;

@SerializedName("archivingDiskSpace")
  private Long archivingDiskSpace = null;

@SerializedName("databasePerformance")
  private Integer databasePerformance = null;

/**
 * Gson builds a PostgresDef from the nested JSON object under this key, and that object's fields
 * take part in equals, hashCode and toString below.
 */
@SerializedName("postgresDef")
  private PostgresDef postgresDef = null;

  public PgAttributes replicationStatus(String replicationStatus) {
    this.replicationStatus = replicationStatus;
    return this;
  }

   /**
   * Get replicationStatus
   * @return replicationStatus
  **/
  @ApiModelProperty(value = "")
  public String getReplicationStatus() {
    return replicationStatus;
  }

  public void setReplicationStatus(String replicationStatus) {
    this.replicationStatus = replicationStatus;
  }

  public PgAttributes replicationMode(String replicationMode) {
    this.replicationMode = replicationMode;
    return this;
  }

   /**
   * Get replicationMode
   * @return replicationMode
  **/
  @ApiModelProperty(value = "")
  public String getReplicationMode() {
    return replicationMode;
  }

  public void setReplicationMode(String replicationMode) {
    this.replicationMode = replicationMode;
  }

  public PgAttributes diskSpace(Long diskSpace) {
    this.diskSpace = diskSpace;
    return this;
  }

   /**
   * Get diskSpace
   * @return diskSpace
  **/
  @ApiModelProperty(value = "")
  public Long getDiskSpace() {
    return diskSpace;
  }

  public void setDiskSpace(Long diskSpace) {
    this.diskSpace = diskSpace;
  }

  public PgAttributes archivingStatus(Long archivingStatus) {
    this.archivingStatus = archivingStatus;
    return this;
  }

   /**
   * Get archivingStatus
   * @return archivingStatus
  **/
  @ApiModelProperty(value = "")
  public Long getArchivingStatus() {
    return archivingStatus;
  }

  public void setArchivingStatus(Long archivingStatus) {
    this.archivingStatus = archivingStatus;
  }

  public PgAttributes archivingDiskSpace(Long archivingDiskSpace) {
    this.archivingDiskSpace = archivingDiskSpace;
    return this;
  }

   /**
   * Get archivingDiskSpace
   * @return archivingDiskSpace
  **/
  @ApiModelProperty(value = "")
  public Long getArchivingDiskSpace() {
    return archivingDiskSpace;
  }

  public void setArchivingDiskSpace(Long archivingDiskSpace) {
    this.archivingDiskSpace = archivingDiskSpace;
  }

  public PgAttributes databasePerformance(Integer databasePerformance) {
    this.databasePerformance = databasePerformance;
    return this;
  }

   /**
   * Get databasePerformance
   * @return databasePerformance
  **/
  @ApiModelProperty(value = "")
  public Integer getDatabasePerformance() {
    return databasePerformance;
  }

  public void setDatabasePerformance(Integer databasePerformance) {
    this.databasePerformance = databasePerformance;
  }

  /**
   * The reference passed in is stored without copying, so later changes made through that
   * PostgresDef show through this object.
   */
  public PgAttributes postgresDef(PostgresDef postgresDef) {
    this.postgresDef = postgresDef;
    return this;
  }

   /**
   * Postgres Definition
   * @return postgresDef
  **/
  @ApiModelProperty(value = "Postgres Definition")
  public PostgresDef getPostgresDef() {
    return postgresDef;
  }

  public void setPostgresDef(PostgresDef postgresDef) {
    this.postgresDef = postgresDef;
  }


  /**
   * Fields are compared one by one with Objects.equals, which treats two nulls as equal.
   * postgresDef is compared through PostgresDef.equals, so two objects with separately built but
   * equal nested values still match.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PgAttributes pgAttributes = (PgAttributes) o;
    return Objects.equals(this.replicationStatus, pgAttributes.replicationStatus) &&
        Objects.equals(this.replicationMode, pgAttributes.replicationMode) &&
        Objects.equals(this.diskSpace, pgAttributes.diskSpace) &&
        Objects.equals(this.archivingStatus, pgAttributes.archivingStatus) &&
        Objects.equals(this.archivingDiskSpace, pgAttributes.archivingDiskSpace) &&
        Objects.equals(this.databasePerformance, pgAttributes.databasePerformance) &&
        Objects.equals(this.postgresDef, pgAttributes.postgresDef);
  }

  /**
   * Objects.hash runs over the same seven fields as equals, in the same order, so equal objects
   * get equal hash codes. Adding or removing a field means updating both methods.
   */
  @Override
  public int hashCode() {
    return Objects.hash(replicationStatus, replicationMode, diskSpace, archivingStatus, archivingDiskSpace, databasePerformance, postgresDef);
  }


  /**
   * For example, with only diskSpace set to 5 the output contains the line "    diskSpace: 5", and
   * every other property, postgresDef included, reads null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PgAttributes {\n");
    
    sb.append("    replicationStatus: ").append(toIndentedString(replicationStatus)).append("\n");
    sb.append("    replicationMode: ").append(toIndentedString(replicationMode)).append("\n");
    sb.append("    diskSpace: ").append(toIndentedString(diskSpace)).append("\n");
    sb.append("    archivingStatus: ").append(toIndentedString(archivingStatus)).append("\n");
    sb.append("    archivingDiskSpace: ").append(toIndentedString(archivingDiskSpace)).append("\n");
    sb.append("    databasePerformance: ").append(toIndentedString(databasePerformance)).append("\n");
    sb.append("    postgresDef: ").append(toIndentedString(postgresDef)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Each newline is replaced by a newline plus four spaces, which shifts every line after the
    // first of a nested value. PostgresDef's "    secondaryDBHost: null" line becomes eight spaces
    // deep, and its closing brace four, so it lines up under this object's fields.
    return o.toString().replace("\n", "\n    ");
  }

}
