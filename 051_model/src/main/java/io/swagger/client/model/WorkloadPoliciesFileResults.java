/*
 * Holds the result of loading one workload policies file: a file name, a success count, a validity
 * flag and two string lists. Gson fills and writes these from the JSON keys named in each
 * @SerializedName. Every field starts null, so a key missing from the JSON stays null instead of
 * becoming zero, false or an empty list. Each field has a fluent method that sets it and returns
 * this, plus a plain getter and setter. The list fields also get an add-item method that creates
 * the list on first use, and equals, hashCode and toString all read the same five fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WorkloadPoliciesFileResults   {
  /**
   * Gson matches this key string, not the Java field name, so renaming the field keeps the mapping
   * but changing the string does not.
   */
  @SerializedName("workLoadPoliciesFile")
  private String workLoadPoliciesFile = null;

  /**
   * A boxed Integer, so an unset count stays null; unboxing it to int while null throws
   * NullPointerException.
   */
  @SerializedName("successWorkpoliciesCount")
  private Integer successWorkpoliciesCount = null;

  @SerializedName("isDeployDescriptorValid")
  private Boolean isDeployDescriptorValid = null;

  @SerializedName("addedWorkloadPolicies")
  private List<String> addedWorkloadPolicies = null;

  @SerializedName("errors")
  private List<String> errors = null;

  /**
   * Returns this so calls chain; for example, new
   * WorkloadPoliciesFileResults().workLoadPoliciesFile("a").successWorkpoliciesCount(3) sets both
   * fields on one object.
   */
  public WorkloadPoliciesFileResults workLoadPoliciesFile(String workLoadPoliciesFile) {
    this.workLoadPoliciesFile = workLoadPoliciesFile;
    return this;
  }

  /**
   * The name of a specific workLoad policies file.
   * @return workLoadPoliciesFile
  **/
  @ApiModelProperty("The name of a specific workLoad policies file.")
  public String getWorkLoadPoliciesFile() {
    return workLoadPoliciesFile;
  }

  public void setWorkLoadPoliciesFile(String workLoadPoliciesFile) {
    this.workLoadPoliciesFile = workLoadPoliciesFile;
  }

  public WorkloadPoliciesFileResults successWorkpoliciesCount(Integer successWorkpoliciesCount) {
    this.successWorkpoliciesCount = successWorkpoliciesCount;
    return this;
  }

  /**
   * Determines the number of successfully added workload policies.
   * @return successWorkpoliciesCount
  **/
  @ApiModelProperty("Determines the number of successfully added workload policies.")
  public Integer getSuccessWorkpoliciesCount() {
    return successWorkpoliciesCount;
  }

  public void setSuccessWorkpoliciesCount(Integer successWorkpoliciesCount) {
    this.successWorkpoliciesCount = successWorkpoliciesCount;
  }

  public WorkloadPoliciesFileResults isDeployDescriptorValid(Boolean isDeployDescriptorValid) {
    this.isDeployDescriptorValid = isDeployDescriptorValid;
    return this;
  }

  /**
   * Determines if the workLoad policies file file is a valid deploy descriptor file.
   * @return isDeployDescriptorValid
  **/
  @ApiModelProperty("Determines if the workLoad policies file file is a valid deploy descriptor file.")
  public Boolean isIsDeployDescriptorValid() {
    // Returns the boxed Boolean as held, so it is null until set; testing it directly in an if
    // condition unboxes it and throws NullPointerException in that case.
    return isDeployDescriptorValid;
  }

  public void setIsDeployDescriptorValid(Boolean isDeployDescriptorValid) {
    this.isDeployDescriptorValid = isDeployDescriptorValid;
  }

  public WorkloadPoliciesFileResults addedWorkloadPolicies(List<String> addedWorkloadPolicies) {
    // Keeps the caller's list reference, not a copy, so later changes to that list show here and
    // add-item calls write into it.
    this.addedWorkloadPolicies = addedWorkloadPolicies;
    return this;
  }

  public WorkloadPoliciesFileResults addAddedWorkloadPoliciesItem(String addedWorkloadPoliciesItem) {
    // The field starts null, so the first add creates an ArrayList; adding "p1" then "p2" gives
    // ["p1", "p2"], and duplicates are kept.
    if (this.addedWorkloadPolicies == null) {
      this.addedWorkloadPolicies = new ArrayList<String>();
    }
    this.addedWorkloadPolicies.add(addedWorkloadPoliciesItem);
    return this;
  }

  /**
   * Get addedWorkloadPolicies
   * @return addedWorkloadPolicies
  **/
  @ApiModelProperty("")
  public List<String> getAddedWorkloadPolicies() {
    return addedWorkloadPolicies;
  }

  public void setAddedWorkloadPolicies(List<String> addedWorkloadPolicies) {
    this.addedWorkloadPolicies = addedWorkloadPolicies;
  }

  public WorkloadPoliciesFileResults errors(List<String> errors) {
    this.errors = errors;
    return this;
  }

  public WorkloadPoliciesFileResults addErrorsItem(String errorsItem) {
    if (this.errors == null) {
      this.errors = new ArrayList<String>();
    }
    this.errors.add(errorsItem);
    return this;
  }

  /**
   * Get errors
   * @return errors
  **/
  @ApiModelProperty("")
  public List<String> getErrors() {
    return errors;
  }

  public void setErrors(List<String> errors) {
    this.errors = errors;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass means a subclass instance never equals an instance of this class, even
    // when the field values match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WorkloadPoliciesFileResults workloadPoliciesFileResults = (WorkloadPoliciesFileResults) o;
    // Objects.equals counts two null fields as equal, so two fresh objects compare equal; lists
    // must hold equal elements in the same order.
    return Objects.equals(this.workLoadPoliciesFile, workloadPoliciesFileResults.workLoadPoliciesFile) &&
        Objects.equals(this.successWorkpoliciesCount, workloadPoliciesFileResults.successWorkpoliciesCount) &&
        Objects.equals(this.isDeployDescriptorValid, workloadPoliciesFileResults.isDeployDescriptorValid) &&
        Objects.equals(this.addedWorkloadPolicies, workloadPoliciesFileResults.addedWorkloadPolicies) &&
        Objects.equals(this.errors, workloadPoliciesFileResults.errors);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal objects get equal hash codes.
    return Objects.hash(workLoadPoliciesFile, successWorkpoliciesCount, isDeployDescriptorValid, addedWorkloadPolicies, errors);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class WorkloadPoliciesFileResults {\n");
    
    sb.append("    workLoadPoliciesFile: ").append(toIndentedString(workLoadPoliciesFile)).append("\n");
    sb.append("    successWorkpoliciesCount: ").append(toIndentedString(successWorkpoliciesCount)).append("\n");
    sb.append("    isDeployDescriptorValid: ").append(toIndentedString(isDeployDescriptorValid)).append("\n");
    sb.append("    addedWorkloadPolicies: ").append(toIndentedString(addedWorkloadPolicies)).append("\n");
    sb.append("    errors: ").append(toIndentedString(errors)).append("\n");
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
    // Text "x\ny" becomes "x\n    y", so the continuation lines of a nested value line up under
    // the four-space field indent used by toString.
    return o.toString().replace("\n", "\n    ");
  }

}
