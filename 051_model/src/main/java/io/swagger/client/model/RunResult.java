package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * RunResult
 */
public class RunResult {
  /**
   * The API annotation marks runId as required, but nothing here checks it, so a built or
   * deserialized instance can still hold null.
   */
  @SerializedName("runId")
  private String runId = null;

  @SerializedName("statusURI")
  private String statusURI = null;

  @SerializedName("monitorPageURI")
  private String monitorPageURI = null;

  public RunResult runId(String runId) {
    this.runId = runId;
    return this;
  }

   /**
   * An ID that identifies running jobs and can be used to track their status.
   * @return runId
  **/
  @ApiModelProperty(required = true, value = "An ID that identifies running jobs and can be used to track their status.")
  public String getRunId() {
    return runId;
  }

  public void setRunId(String runId) {
    this.runId = runId;
  }

  public RunResult statusURI(String statusURI) {
    this.statusURI = statusURI;
    return this;
  }

   /**
   * A URI that can be used to get the status of the run jobs.
   * @return statusURI
  **/
  @ApiModelProperty(value = "A URI that can be used to get the status of the run jobs.")
  public String getStatusURI() {
    return statusURI;
  }

  public void setStatusURI(String statusURI) {
    this.statusURI = statusURI;
  }

  public RunResult monitorPageURI(String monitorPageURI) {
    this.monitorPageURI = monitorPageURI;
    return this;
  }

   /**
   * A URI to a page displaying the workflow run live.
   * @return monitorPageURI
  **/
  @ApiModelProperty(value = "A URI to a page displaying the workflow run live.")
  public String getMonitorPageURI() {
    return monitorPageURI;
  }

  public void setMonitorPageURI(String monitorPageURI) {
    this.monitorPageURI = monitorPageURI;
  }


  /**
   * Compares runtime class and all three fields. Keep this in step with hashCode so equal results
   * give equal hashes.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RunResult runResult = (RunResult) o;
    return Objects.equals(this.runId, runResult.runId) &&
        Objects.equals(this.statusURI, runResult.statusURI) &&
        Objects.equals(this.monitorPageURI, runResult.monitorPageURI);
  }

  @Override
  public int hashCode() {
    return Objects.hash(runId, statusURI, monitorPageURI);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RunResult {\n");
    
    sb.append("    runId: ").append(toIndentedString(runId)).append("\n");
    sb.append("    statusURI: ").append(toIndentedString(statusURI)).append("\n");
    sb.append("    monitorPageURI: ").append(toIndentedString(monitorPageURI)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null value prints as the text "null". Otherwise each newline gets four spaces after it, so
    // "a\nb" becomes "a\n    b" and nested multi-line output lines up under its field name.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
