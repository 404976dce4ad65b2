/*
 * Holds one job type record as four nullable fields that Gson reads and writes under the JSON keys
 * named in the SerializedName annotations. Each field can be set by a fluent method that returns
 * this, so calls chain, or by a plain void setter; both write the same field. equals, hashCode and
 * toString all read the same four fields, so a field added later must go into all three to keep
 * them in step.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Factory job type info
 */
@ApiModel(description = "Factory job type info")
public class JobTypeInfo {
  /**
   * The JSON key matches the field name exactly, and renaming the Java field leaves the wire name
   * unchanged while this annotation stays.
   */
  @SerializedName("jobTypeName")
  private String jobTypeName = null;

  @SerializedName("jobTypeVersion")
  private String jobTypeVersion = null;

  @SerializedName("jobTypeId")
  private String jobTypeId = null;

  @SerializedName("jobTypePublished")
  private Boolean jobTypePublished = null;

  /**
   * Returns this so calls chain, as in new JobTypeInfo().jobTypeName(n).jobTypeVersion(v); passing
   * null clears the field.
   */
  public JobTypeInfo jobTypeName(String jobTypeName) {
    this.jobTypeName = jobTypeName;
    return this;
  }

   /**
   * Job type display name
   * @return jobTypeName
  **/
  @ApiModelProperty(value = "Job type display name")
  public String getJobTypeName() {
    return jobTypeName;
  }

  public void setJobTypeName(String jobTypeName) {
    this.jobTypeName = jobTypeName;
  }

  public JobTypeInfo jobTypeVersion(String jobTypeVersion) {
    this.jobTypeVersion = jobTypeVersion;
    return this;
  }

   /**
   * Job type version
   * @return jobTypeVersion
  **/
  @ApiModelProperty(value = "Job type version")
  public String getJobTypeVersion() {
    return jobTypeVersion;
  }

  public void setJobTypeVersion(String jobTypeVersion) {
    this.jobTypeVersion = jobTypeVersion;
  }

  public JobTypeInfo jobTypeId(String jobTypeId) {
    this.jobTypeId = jobTypeId;
    return this;
  }

   /**
   * Job type application ID
   * @return jobTypeId
  **/
  @ApiModelProperty(value = "Job type application ID")
  public String getJobTypeId() {
    return jobTypeId;
  }

  public void setJobTypeId(String jobTypeId) {
    this.jobTypeId = jobTypeId;
  }

  public JobTypeInfo jobTypePublished(Boolean jobTypePublished) {
    this.jobTypePublished = jobTypePublished;
    return this;
  }

   /**
   * Whether the job type is published
   * @return jobTypePublished
  **/
  @ApiModelProperty(value = "Whether the job type is published")
  public Boolean isJobTypePublished() {
    // Returns the boxed value, which stays null when the key was absent, so unboxing it straight
    // into a boolean would throw NullPointerException.
    return jobTypePublished;
  }

  public void setJobTypePublished(Boolean jobTypePublished) {
    this.jobTypePublished = jobTypePublished;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // JobTypeInfo, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    JobTypeInfo jobTypeInfo = (JobTypeInfo) o;
    // Objects.equals counts two nulls as a match, so two fresh instances with every field unset
    // compare equal.
    return Objects.equals(this.jobTypeName, jobTypeInfo.jobTypeName) &&
        Objects.equals(this.jobTypeVersion, jobTypeInfo.jobTypeVersion) &&
        Objects.equals(this.jobTypeId, jobTypeInfo.jobTypeId) &&
        Objects.equals(this.jobTypePublished, jobTypeInfo.jobTypePublished);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields as equals, so equal objects hash alike; with all four fields null the
    // result is 31 to the fourth power, 923521.
    return Objects.hash(jobTypeName, jobTypeVersion, jobTypeId, jobTypePublished);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class JobTypeInfo {\n");
    
    sb.append("    jobTypeName: ").append(toIndentedString(jobTypeName)).append("\n");
    sb.append("    jobTypeVersion: ").append(toIndentedString(jobTypeVersion)).append("\n");
    sb.append("    jobTypeId: ").append(toIndentedString(jobTypeId)).append("\n");
    sb.append("    jobTypePublished: ").append(toIndentedString(jobTypePublished)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null value prints as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Every newline gains four spaces, so nested text such as class X {\n    a: 1\n} lines up one
    // level deeper inside this object's braces.
    return o.toString().replace("\n", "\n    ");
  }

}
