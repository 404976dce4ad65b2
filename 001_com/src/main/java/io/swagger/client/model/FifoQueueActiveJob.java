/*
 * Carries four string identifiers for a folder and a job, each with its name and its order id, as
 * a data object bound to JSON by the snake_case keys in its SerializedName annotations. Each field
 * has a getter, a void setter and a fluent method that returns this for chaining. No method checks
 * its input, so any field may stay null. equals, hashCode and toString cover all four fields in
 * the same order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * FifoQueueActiveJob
 */

public class FifoQueueActiveJob {
  /**
   * The Java field is camelCase while the JSON key is snake_case; renaming the field leaves the
   * JSON key unchanged as long as this annotation stays.
   */
  @SerializedName("folder_name")
  private String folderName = null;

  @SerializedName("folder_order_id")
  private String folderOrderId = null;

  @SerializedName("job_name")
  private String jobName = null;

  @SerializedName("job_order_id")
  private String jobOrderId = null;

  /**
   * Returns this rather than void, so folderName("f").jobName("j") sets both fields on one
   * instance.
   */
  public FifoQueueActiveJob folderName(String folderName) {
    this.folderName = folderName;
    return this;
  }

   /**
   * Get folderName
   * @return folderName
  **/
  @ApiModelProperty(value = "")
  public String getFolderName() {
    return folderName;
  }

  public void setFolderName(String folderName) {
    this.folderName = folderName;
  }

  public FifoQueueActiveJob folderOrderId(String folderOrderId) {
    this.folderOrderId = folderOrderId;
    return this;
  }

   /**
   * Get folderOrderId
   * @return folderOrderId
  **/
  @ApiModelProperty(value = "")
  public String getFolderOrderId() {
    return folderOrderId;
  }

  public void setFolderOrderId(String folderOrderId) {
    this.folderOrderId = folderOrderId;
  }

  public FifoQueueActiveJob jobName(String jobName) {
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

  public FifoQueueActiveJob jobOrderId(String jobOrderId) {
    this.jobOrderId = jobOrderId;
    return this;
  }

   /**
   * Get jobOrderId
   * @return jobOrderId
  **/
  @ApiModelProperty(value = "")
  public String getJobOrderId() {
    return jobOrderId;
  }

  public void setJobOrderId(String jobOrderId) {
    this.jobOrderId = jobOrderId;
  }


  /**
   * Compares all four fields with null-aware Objects.equals; because getClass is used rather than
   * instanceof, a subclass instance never equals a FifoQueueActiveJob.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FifoQueueActiveJob fifoQueueActiveJob = (FifoQueueActiveJob) o;
    return Objects.equals(this.folderName, fifoQueueActiveJob.folderName) &&
        Objects.equals(this.folderOrderId, fifoQueueActiveJob.folderOrderId) &&
        Objects.equals(this.jobName, fifoQueueActiveJob.jobName) &&
        Objects.equals(this.jobOrderId, fifoQueueActiveJob.jobOrderId);
  }

  @Override
  public int hashCode() {
    // Must list the same fields as equals; with all four null the result is 31^4 = 923521.
    return Objects.hash(folderName, folderOrderId, jobName, jobOrderId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FifoQueueActiveJob {\n");
    
    sb.append("    folderName: ").append(toIndentedString(folderName)).append("\n");
    sb.append("    folderOrderId: ").append(toIndentedString(folderOrderId)).append("\n");
    sb.append("    jobName: ").append(toIndentedString(jobName)).append("\n");
    sb.append("    jobOrderId: ").append(toIndentedString(jobOrderId)).append("\n");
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
    // Example: a value whose toString is "a\nb" prints as "a\n    b", so continuation lines sit at
    // the indentation of the field labels.
    return o.toString().replace("\n", "\n    ");
  }

}
