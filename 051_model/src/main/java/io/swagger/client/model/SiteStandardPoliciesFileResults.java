/*
 * Holds the Gson-mapped result of processing one site standard policies file: the file's name, a
 * count of policies added, a validity flag, and lists of added policy names and error messages.
 * Each field maps to a JSON key and starts null. The fluent setters return this for chaining, and
 * the add*Item methods create their list on first use. equals, hashCode and toString all cover the
 * same five fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Indicates the results of the added deploy descriptor
 */

public class SiteStandardPoliciesFileResults {
  @SerializedName("siteStandardPoliciesFile")
  private String siteStandardPoliciesFile = null;

  /**
   * The count is a boxed Integer, so it is null when absent; unboxing it without a check throws
   * NullPointerException.
   */
  @SerializedName("successSiteStandardPoliciesCount")
  private Integer successSiteStandardPoliciesCount = null;

  /**
   * The JSON key keeps the name isDeployDescriptorValid, while the getter is named
   * isIsDeployDescriptorValid.
   */
  @SerializedName("isDeployDescriptorValid")
  private Boolean isDeployDescriptorValid = null;

  /**
   * The list is null until it is set or the first item is added, so callers should check it for
   * null before iterating.
   */
  @SerializedName("addedSiteStandardPolicies")
  private List<String> addedSiteStandardPolicies = null;

  @SerializedName("errors")
  private List<String> errors = null;

  public SiteStandardPoliciesFileResults siteStandardPoliciesFile(String siteStandardPoliciesFile) {
    this.siteStandardPoliciesFile = siteStandardPoliciesFile;
    return this;
  }

   /**
   * The name of a specific site standard policies file.
   * @return siteStandardPoliciesFile
  **/
  @ApiModelProperty(value = "The name of a specific site standard policies file.")
  public String getSiteStandardPoliciesFile() {
    return siteStandardPoliciesFile;
  }

  public void setSiteStandardPoliciesFile(String siteStandardPoliciesFile) {
    this.siteStandardPoliciesFile = siteStandardPoliciesFile;
  }

  public SiteStandardPoliciesFileResults successSiteStandardPoliciesCount(Integer successSiteStandardPoliciesCount) {
    this.successSiteStandardPoliciesCount = successSiteStandardPoliciesCount;
    return this;
  }

   /**
   * Determines the number of successfully added site standard policies.
   * @return successSiteStandardPoliciesCount
  **/
  @ApiModelProperty(value = "Determines the number of successfully added site standard policies.")
  public Integer getSuccessSiteStandardPoliciesCount() {
    return successSiteStandardPoliciesCount;
  }

  public void setSuccessSiteStandardPoliciesCount(Integer successSiteStandardPoliciesCount) {
    this.successSiteStandardPoliciesCount = successSiteStandardPoliciesCount;
  }

  /**
   * Assigns the field and returns this so that it can be chained with the other fluent setters.
   */
  public SiteStandardPoliciesFileResults isDeployDescriptorValid(Boolean isDeployDescriptorValid) {
    this.isDeployDescriptorValid = isDeployDescriptorValid;
    return this;
  }

   /**
   * Determines if the site standard policies file file is a valid deploy descriptor file.
   * @return isDeployDescriptorValid
  **/
  @ApiModelProperty(value = "Determines if the site standard policies file file is a valid deploy descriptor file.")
  public Boolean isIsDeployDescriptorValid() {
    // The result may be null when the field was absent from the JSON or never set.
    return isDeployDescriptorValid;
  }

  public void setIsDeployDescriptorValid(Boolean isDeployDescriptorValid) {
    this.isDeployDescriptorValid = isDeployDescriptorValid;
  }

  public SiteStandardPoliciesFileResults addedSiteStandardPolicies(List<String> addedSiteStandardPolicies) {
    this.addedSiteStandardPolicies = addedSiteStandardPolicies;
    return this;
  }

  /**
   * Creates an ArrayList only if the field is null, then appends; a list passed in through
   * addedSiteStandardPolicies() must be mutable for this to work.
   */
  public SiteStandardPoliciesFileResults addAddedSiteStandardPoliciesItem(String addedSiteStandardPoliciesItem) {
    if (this.addedSiteStandardPolicies == null) {
      this.addedSiteStandardPolicies = new ArrayList<String>();
    }
    this.addedSiteStandardPolicies.add(addedSiteStandardPoliciesItem);
    return this;
  }

   /**
   * Get addedSiteStandardPolicies
   * @return addedSiteStandardPolicies
  **/
  @ApiModelProperty(value = "")
  public List<String> getAddedSiteStandardPolicies() {
    return addedSiteStandardPolicies;
  }

  public void setAddedSiteStandardPolicies(List<String> addedSiteStandardPolicies) {
    this.addedSiteStandardPolicies = addedSiteStandardPolicies;
  }

  public SiteStandardPoliciesFileResults errors(List<String> errors) {
    this.errors = errors;
    return this;
  }

  /**
   * Appends messages in call order and keeps duplicates, since the backing list is an ArrayList.
   */
  public SiteStandardPoliciesFileResults addErrorsItem(String errorsItem) {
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
  @ApiModelProperty(value = "")
  public List<String> getErrors() {
    // Returns the stored list itself, so a caller's edits change this object.
    return errors;
  }

  public void setErrors(List<String> errors) {
    this.errors = errors;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact class is required, so an instance of a subclass never compares equal; the lists
    // are compared element by element.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SiteStandardPoliciesFileResults siteStandardPoliciesFileResults = (SiteStandardPoliciesFileResults) o;
    return Objects.equals(this.siteStandardPoliciesFile, siteStandardPoliciesFileResults.siteStandardPoliciesFile) &&
        Objects.equals(this.successSiteStandardPoliciesCount, siteStandardPoliciesFileResults.successSiteStandardPoliciesCount) &&
        Objects.equals(this.isDeployDescriptorValid, siteStandardPoliciesFileResults.isDeployDescriptorValid) &&
        Objects.equals(this.addedSiteStandardPolicies, siteStandardPoliciesFileResults.addedSiteStandardPolicies) &&
        Objects.equals(this.errors, siteStandardPoliciesFileResults.errors);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, which keeps the two consistent.
    return Objects.hash(siteStandardPoliciesFile, successSiteStandardPoliciesCount, isDeployDescriptorValid, addedSiteStandardPolicies, errors);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SiteStandardPoliciesFileResults {\n");
    
    sb.append("    siteStandardPoliciesFile: ").append(toIndentedString(siteStandardPoliciesFile)).append("\n");
    sb.append("    successSiteStandardPoliciesCount: ").append(toIndentedString(successSiteStandardPoliciesCount)).append("\n");
    sb.append("    isDeployDescriptorValid: ").append(toIndentedString(isDeployDescriptorValid)).append("\n");
    sb.append("    addedSiteStandardPolicies: ").append(toIndentedString(addedSiteStandardPolicies)).append("\n");
    sb.append("    errors: ").append(toIndentedString(errors)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Turns null into "null"; otherwise every newline gains four spaces so that multi-line values
    // nest under their field label.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
