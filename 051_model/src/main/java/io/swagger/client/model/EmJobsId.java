/*
 * Wraps a single job id string, which Gson maps to the JSON key job_id. It has chained and plain
 * setters, a getter, and equals, hashCode and toString that use only that field.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Enterprise manager job id
 */
@ApiModel(description = "Enterprise manager job id")
public class EmJobsId {
  @SerializedName("job_id")
  private String jobId = null;

  public EmJobsId jobId(String jobId) {
    this.jobId = jobId;
    return this;
  }

   /**
   * Get jobId
   * @return jobId
  **/
  @ApiModelProperty(value = "")
  public String getJobId() {
    return jobId;
  }

  public void setJobId(String jobId) {
    this.jobId = jobId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EmJobsId emJobsId = (EmJobsId) o;
    // Two instances are equal exactly when their ids are equal strings or both null.
    return Objects.equals(this.jobId, emJobsId.jobId);
  }

  @Override
  public int hashCode() {
    // Objects.hash wraps the value in an array, so the result is 31 + jobId.hashCode(), or 31 when
    // the id is null, rather than jobId.hashCode() itself.
    return Objects.hash(jobId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EmJobsId {\n");
    
    // For example, with id "7" the whole string is "class EmJobsId {\n    jobId: 7\n}".
    sb.append("    jobId: ").append(toIndentedString(jobId)).append("\n");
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
