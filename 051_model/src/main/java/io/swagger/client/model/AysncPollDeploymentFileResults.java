/*
 * Holds two lists from a poll result, one of DeploymentFileResults objects and one of strings,
 * which Gson maps to the JSON keys FinalDeploymentFileResults and PartialResult. Each list starts
 * as null. It is either replaced wholesale by the fluent method or setter, or created on the first
 * add...Item call and appended to afterwards. Getters hand back the stored list itself, so changes
 * made through a returned list show up in this object's equals, hashCode and toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AysncPollDeploymentFileResults {
  
  @SerializedName("FinalDeploymentFileResults")
  private List<DeploymentFileResults> finalDeploymentFileResults = null;
  @SerializedName("PartialResult")
  private List<String> partialResult = null;

  /**
   * Stores the caller's list reference without copying it, so later edits the caller makes to that
   * list are seen here.
   */
  public AysncPollDeploymentFileResults finalDeploymentFileResults(List<DeploymentFileResults> finalDeploymentFileResults) {
    this.finalDeploymentFileResults = finalDeploymentFileResults;
    return this;
  }

  /**
   * The list is created lazily, so an object that never gets an item keeps a null field, and after
   * one call the field holds a one-element ArrayList. If a list was set earlier, the item is
   * appended to that same list, and an unmodifiable list makes add throw
   * UnsupportedOperationException.
   */
  public AysncPollDeploymentFileResults addFinalDeploymentFileResultsItem(DeploymentFileResults finalDeploymentFileResultsItem) {
    if (this.finalDeploymentFileResults == null) {
      this.finalDeploymentFileResults = new ArrayList<DeploymentFileResults>();
    }
    this.finalDeploymentFileResults.add(finalDeploymentFileResultsItem);
    return this;
  }

   /**
   * Get finalDeploymentFileResults
   * @return finalDeploymentFileResults
  **/
  @ApiModelProperty(value = "")
  public List<DeploymentFileResults> getFinalDeploymentFileResults() {
    return finalDeploymentFileResults;
  }
  public void setFinalDeploymentFileResults(List<DeploymentFileResults> finalDeploymentFileResults) {
    this.finalDeploymentFileResults = finalDeploymentFileResults;
  }

  public AysncPollDeploymentFileResults partialResult(List<String> partialResult) {
    this.partialResult = partialResult;
    return this;
  }

  public AysncPollDeploymentFileResults addPartialResultItem(String partialResultItem) {
    if (this.partialResult == null) {
      this.partialResult = new ArrayList<String>();
    }
    this.partialResult.add(partialResultItem);
    return this;
  }

   /**
   * Get partialResult
   * @return partialResult
  **/
  @ApiModelProperty(value = "")
  public List<String> getPartialResult() {
    return partialResult;
  }
  public void setPartialResult(List<String> partialResult) {
    this.partialResult = partialResult;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AysncPollDeploymentFileResults aysncPollDeploymentFileResults = (AysncPollDeploymentFileResults) o;
    // List.equals compares element by element in order, so the same items in another order do not
    // match, and an empty list does not equal a null field.
    return Objects.equals(this.finalDeploymentFileResults, aysncPollDeploymentFileResults.finalDeploymentFileResults) &&
        Objects.equals(this.partialResult, aysncPollDeploymentFileResults.partialResult);
  }

  @Override
  public int hashCode() {
    return Objects.hash(finalDeploymentFileResults, partialResult);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AysncPollDeploymentFileResults {\n");
    
    // A list prints through its own toString, and each newline inside that text gets four extra
    // spaces so that nested element lines sit under this field.
    sb.append("    finalDeploymentFileResults: ").append(toIndentedString(finalDeploymentFileResults)).append("\n");
    sb.append("    partialResult: ").append(toIndentedString(partialResult)).append("\n");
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
