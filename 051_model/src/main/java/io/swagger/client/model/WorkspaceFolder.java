/*
 * Carries one folder's bytes and a list of per-job byte arrays, which Gson maps to the
 * "folderData" and "jobsData" JSON keys. Both fields start null. The fluent methods set a field
 * and return this, and addJobsDataItem creates the list on first use. equals and hashCode compare
 * the folder bytes by content.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class WorkspaceFolder   {
  @SerializedName("folderData")
  private byte[] folderData = null;

  @SerializedName("jobsData")
  private List<byte[]> jobsData = null;

  public WorkspaceFolder folderData(byte[] folderData) {
    this.folderData = folderData;
    return this;
  }

  /**
   * Get folderData
   * @return folderData
  **/
  @ApiModelProperty("")
  public byte[] getFolderData() {
    return folderData;
  }

  public void setFolderData(byte[] folderData) {
    this.folderData = folderData;
  }

  public WorkspaceFolder jobsData(List<byte[]> jobsData) {
    this.jobsData = jobsData;
    return this;
  }

  public WorkspaceFolder addJobsDataItem(byte[] jobsDataItem) {
    // The first add creates the list, so addJobsDataItem works without calling jobsData first.
    if (this.jobsData == null) {
      this.jobsData = new ArrayList<byte[]>();
    }
    this.jobsData.add(jobsDataItem);
    return this;
  }

  /**
   * Get jobsData
   * @return jobsData
  **/
  @ApiModelProperty("")
  public List<byte[]> getJobsData() {
    return jobsData;
  }

  public void setJobsData(List<byte[]> jobsData) {
    this.jobsData = jobsData;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WorkspaceFolder workspaceFolder = (WorkspaceFolder) o;
    // Arrays.equals compares byte content, so two separate arrays holding the same bytes count as
    // equal, and two null arrays are also equal.
    return Arrays.equals(this.folderData, workspaceFolder.folderData) &&
        Objects.equals(this.jobsData, workspaceFolder.jobsData);
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode hashes the byte content, which matches the content comparison in equals; a
    // null array hashes to 0.
    return Objects.hash(Arrays.hashCode(folderData), jobsData);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class WorkspaceFolder {\n");
    
    sb.append("    folderData: ").append(toIndentedString(folderData)).append("\n");
    sb.append("    jobsData: ").append(toIndentedString(jobsData)).append("\n");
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
