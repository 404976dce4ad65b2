/*
 * Holds the reply to a job type deployment: the name of the deployed file and the agents where the
 * deployment succeeded. Gson reads and writes both fields under the JSON keys given in
 * @SerializedName. Code can also fill them through chained calls that return this, or through
 * plain setters. equals, hashCode and toString all cover the same two fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Response of deployed jobtype
 */
@ApiModel(description = "Response of deployed jobtype")
public class DeployJobtypeResponse {
  @SerializedName("deploymentFile")
  private String deploymentFile = null;

  @SerializedName("successfulDeploys")
  private List<JobtypeAgent> successfulDeploys = null;

  public DeployJobtypeResponse deploymentFile(String deploymentFile) {
    this.deploymentFile = deploymentFile;
    return this;
  }

   /**
   * The name of the deployed .ctmai file
   * @return deploymentFile
  **/
  @ApiModelProperty("The name of the deployed .ctmai file")
  public String getDeploymentFile() {
    return deploymentFile;
  }

  public void setDeploymentFile(String deploymentFile) {
    this.deploymentFile = deploymentFile;
  }

  public DeployJobtypeResponse successfulDeploys(List<JobtypeAgent> successfulDeploys) {
    this.successfulDeploys = successfulDeploys;
    return this;
  }

  /**
   * Creates the list on the first call, so a new object can take items without calling
   * successfulDeploys first. After successfulDeploys(x), items go into x itself, because the list
   * is kept by reference and not copied; if x cannot be changed, this add throws.
   */
  public DeployJobtypeResponse addSuccessfulDeploysItem(JobtypeAgent successfulDeploysItem) {
    if (this.successfulDeploys == null) {
      this.successfulDeploys = new ArrayList<JobtypeAgent>();
    }
    this.successfulDeploys.add(successfulDeploysItem);
    return this;
  }

   /**
   * Get successfulDeploys
   * @return successfulDeploys
  **/
  @ApiModelProperty("")
  public List<JobtypeAgent> getSuccessfulDeploys() {
    return successfulDeploys;
  }

  public void setSuccessfulDeploys(List<JobtypeAgent> successfulDeploys) {
    this.successfulDeploys = successfulDeploys;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Lists compare element by element and in order, so an empty list and a null field are not
    // equal.
    DeployJobtypeResponse deployJobtypeResponse = (DeployJobtypeResponse) o;
    return Objects.equals(this.deploymentFile, deployJobtypeResponse.deploymentFile) &&
        Objects.equals(this.successfulDeploys, deployJobtypeResponse.successfulDeploys);
  }

  @Override
  public int hashCode() {
    return Objects.hash(deploymentFile, successfulDeploys);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeployJobtypeResponse {\n");
    
    sb.append("    deploymentFile: ").append(toIndentedString(deploymentFile)).append("\n");
    sb.append("    successfulDeploys: ").append(toIndentedString(successfulDeploys)).append("\n");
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
    // Moves every line after the first 4 spaces to the right, so a nested value printed as "A",
    // newline, "B" comes out as "A", newline, four spaces, "B". It stays aligned under its field
    // label.
    return o.toString().replace("\n", "\n    ");
  }

}
