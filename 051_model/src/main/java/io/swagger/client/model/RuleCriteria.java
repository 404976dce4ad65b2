/*
 * Collects the criteria of an archive rule as nine optional strings, each mapped by Gson from the
 * JSON key of the same name. Every field has a chained method that assigns and returns this, plus
 * a plain setter. None of them validate a value or relate one field to another. equals, hashCode
 * and toString each name all nine fields in the same order, so adding or removing a criterion
 * means editing all three along with the field, its accessors and its annotation.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Archive rule criteria
 */
@ApiModel(description = "Archive rule criteria")
public class RuleCriteria {
  /**
   * Every criterion starts as null, so an instance built with only a few chained calls leaves the
   * rest null. This class does not decide how a null criterion is interpreted.
   */
  @SerializedName("ctm")
  private String ctm = null;

  @SerializedName("type")
  private String type = null;

  @SerializedName("jobName")
  private String jobName = null;

  @SerializedName("jobType")
  private String jobType = null;

  @SerializedName("application")
  private String application = null;

  @SerializedName("subApplication")
  private String subApplication = null;

  /**
   * jobStatus is free text; no fixed set of statuses is enforced here.
   */
  @SerializedName("jobStatus")
  private String jobStatus = null;

  @SerializedName("folder")
  private String folder = null;

  @SerializedName("library")
  private String library = null;

  /**
   * Chained calls can come in any order, and the last call for a field wins: new
   * RuleCriteria().jobName("a").jobName("b") ends with jobName set to b.
   */
  public RuleCriteria ctm(String ctm) {
    this.ctm = ctm;
    return this;
  }

   /**
   * Get ctm
   * @return ctm
  **/
  @ApiModelProperty(value = "")
  public String getCtm() {
    return ctm;
  }

  public void setCtm(String ctm) {
    this.ctm = ctm;
  }

  public RuleCriteria type(String type) {
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(value = "")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public RuleCriteria jobName(String jobName) {
    this.jobName = jobName;
    return this;
  }

   /**
   * Get jobName
   * @return jobName
  **/
  @ApiModelProperty(value = "")
  public String getJobName() {
    return jobName;
  }

  public void setJobName(String jobName) {
    this.jobName = jobName;
  }

  public RuleCriteria jobType(String jobType) {
    this.jobType = jobType;
    return this;
  }

   /**
   * Get jobType
   * @return jobType
  **/
  @ApiModelProperty(value = "")
  public String getJobType() {
    return jobType;
  }

  public void setJobType(String jobType) {
    this.jobType = jobType;
  }

  public RuleCriteria application(String application) {
    this.application = application;
    return this;
  }

   /**
   * Get application
   * @return application
  **/
  @ApiModelProperty(value = "")
  public String getApplication() {
    return application;
  }

  public void setApplication(String application) {
    this.application = application;
  }

  public RuleCriteria subApplication(String subApplication) {
    this.subApplication = subApplication;
    return this;
  }

   /**
   * Get subApplication
   * @return subApplication
  **/
  @ApiModelProperty(value = "")
  public String getSubApplication() {
    return subApplication;
  }

  public void setSubApplication(String subApplication) {
    this.subApplication = subApplication;
  }

  public RuleCriteria jobStatus(String jobStatus) {
    this.jobStatus = jobStatus;
    return this;
  }

   /**
   * Get jobStatus
   * @return jobStatus
  **/
  @ApiModelProperty(value = "")
  public String getJobStatus() {
    return jobStatus;
  }

  public void setJobStatus(String jobStatus) {
    this.jobStatus = jobStatus;
  }

  public RuleCriteria folder(String folder) {
    this.folder = folder;
    return this;
  }

   /**
   * Get folder
   * @return folder
  **/
  @ApiModelProperty(value = "")
  public String getFolder() {
    return folder;
  }

  public void setFolder(String folder) {
    this.folder = folder;
  }

  public RuleCriteria library(String library) {
    this.library = library;
    return this;
  }

   /**
   * Get library
   * @return library
  **/
  @ApiModelProperty(value = "")
  public String getLibrary() {
    return library;
  }

  public void setLibrary(String library) {
    this.library = library;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RuleCriteria ruleCriteria = (RuleCriteria) o;
    // All nine comparisons must hold, and the && chain returns false at the first differing field.
    // Null matches only null, so an empty string and an unset criterion are not equal.
    return Objects.equals(this.ctm, ruleCriteria.ctm) &&
        Objects.equals(this.type, ruleCriteria.type) &&
        Objects.equals(this.jobName, ruleCriteria.jobName) &&
        Objects.equals(this.jobType, ruleCriteria.jobType) &&
        Objects.equals(this.application, ruleCriteria.application) &&
        Objects.equals(this.subApplication, ruleCriteria.subApplication) &&
        Objects.equals(this.jobStatus, ruleCriteria.jobStatus) &&
        Objects.equals(this.folder, ruleCriteria.folder) &&
        Objects.equals(this.library, ruleCriteria.library);
  }

  @Override
  public int hashCode() {
    // Must name the same nine fields as equals. Including a field that equals ignores would let
    // equal objects hash differently.
    return Objects.hash(ctm, type, jobName, jobType, application, subApplication, jobStatus, folder, library);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RuleCriteria {\n");
    
    // Each criterion goes on its own line in the declared order, and unset ones print as null.
    // Every instance's text therefore has eleven lines: the header, nine fields and the closing
    // brace.
    sb.append("    ctm: ").append(toIndentedString(ctm)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    jobName: ").append(toIndentedString(jobName)).append("\n");
    sb.append("    jobType: ").append(toIndentedString(jobType)).append("\n");
    sb.append("    application: ").append(toIndentedString(application)).append("\n");
    sb.append("    subApplication: ").append(toIndentedString(subApplication)).append("\n");
    sb.append("    jobStatus: ").append(toIndentedString(jobStatus)).append("\n");
    sb.append("    folder: ").append(toIndentedString(folder)).append("\n");
    sb.append("    library: ").append(toIndentedString(library)).append("\n");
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
    // Only strings reach this helper here, so it changes nothing unless a criterion itself
    // contains a newline.
    return o.toString().replace("\n", "\n    ");
  }

}
