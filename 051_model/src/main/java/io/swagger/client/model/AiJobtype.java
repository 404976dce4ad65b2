/*
 * Represents a four-string record, jobTypeName, jobTypeId, description and status, that Gson binds
 * to JSON keys of the same spelling. Every field starts null and is filled either by a fluent
 * method that returns this or by a setter; getters hand back the stored value unchanged. Two
 * objects are equal only when all four fields match. The hash and printed form use the same four
 * fields in the same order, so any new field must be added to all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Application integrator job type
 */
@ApiModel(description = "Application integrator job type")
public class AiJobtype {
  /**
   * The annotation pins the JSON key; it must stay in step with the incoming JSON, or the field is
   * left null after parsing.
   */
  @SerializedName("jobTypeName")
  private String jobTypeName = null;

  @SerializedName("jobTypeId")
  private String jobTypeId = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("status")
  private String status = null;

  /**
   * Assigns the value and returns this. Passing null clears the value, which then prints as null
   * and counts in equality.
   */
  public AiJobtype jobTypeName(String jobTypeName) {
    this.jobTypeName = jobTypeName;
    return this;
  }

   /**
   * Get jobTypeName
   * @return jobTypeName
  **/
  @ApiModelProperty(value = "")
  public String getJobTypeName() {
    return jobTypeName;
  }

  public void setJobTypeName(String jobTypeName) {
    this.jobTypeName = jobTypeName;
  }

  public AiJobtype jobTypeId(String jobTypeId) {
    this.jobTypeId = jobTypeId;
    return this;
  }

   /**
   * Get jobTypeId
   * @return jobTypeId
  **/
  @ApiModelProperty(value = "")
  public String getJobTypeId() {
    return jobTypeId;
  }

  public void setJobTypeId(String jobTypeId) {
    this.jobTypeId = jobTypeId;
  }

  public AiJobtype description(String description) {
    this.description = description;
    return this;
  }

   /**
   * Get description
   * @return description
  **/
  @ApiModelProperty(value = "")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public AiJobtype status(String status) {
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @ApiModelProperty(value = "")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Rejects null and any different runtime class before the cast below, so the cast cannot fail.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AiJobtype aiJobtype = (AiJobtype) o;
    // Compares field by field with the null-tolerant Objects.equals; any single mismatch makes the
    // whole result false.
    return Objects.equals(this.jobTypeName, aiJobtype.jobTypeName) &&
        Objects.equals(this.jobTypeId, aiJobtype.jobTypeId) &&
        Objects.equals(this.description, aiJobtype.description) &&
        Objects.equals(this.status, aiJobtype.status);
  }

  @Override
  public int hashCode() {
    // Objects.hash accepts nulls, so objects with unset fields hash without error.
    return Objects.hash(jobTypeName, jobTypeId, description, status);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The text form starts with the class name and lists one field per line, each indented four
    // spaces.
    sb.append("class AiJobtype {\n");
    
    sb.append("    jobTypeName: ").append(toIndentedString(jobTypeName)).append("\n");
    sb.append("    jobTypeId: ").append(toIndentedString(jobTypeId)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
