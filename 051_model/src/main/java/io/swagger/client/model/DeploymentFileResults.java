/*
 * Carries the result of deploying one file: its name, a poll id, state and status strings, success
 * counts for each kind of item, a descriptor validity flag, lists of deployed item names, and
 * lists of errors and warnings. Gson fills and writes the fields by the JSON keys given in
 * @SerializedName. Code can also build an instance by chaining the fluent setters, which return
 * this. Each list starts null and is created on the first add call for it. equals, hashCode and
 * toString each cover all 22 fields, so a new field must be added to all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A mutable value object with no checks of its own: any setter takes null or any string or number,
 * and nothing keeps the counts in step with the lengths of the matching name lists.
 */
public class DeploymentFileResults {
  @SerializedName("deploymentFile")
  private String deploymentFile = null;

  @SerializedName("pollId")
  private String pollId = null;

  @SerializedName("deploymentState")
  private String deploymentState = null;

  @SerializedName("deploymentStatus")
  private String deploymentStatus = null;

  /**
   * Counts are boxed Integers, so a count missing from the JSON stays null instead of reading as
   * 0. Unboxing one of these into an int while it is null throws NullPointerException, so check
   * for null first.
   */
  @SerializedName("successfulFoldersCount")
  private Integer successfulFoldersCount = null;

  @SerializedName("successfulSmartFoldersCount")
  private Integer successfulSmartFoldersCount = null;

  @SerializedName("successfulSubFoldersCount")
  private Integer successfulSubFoldersCount = null;

  @SerializedName("successfulJobsCount")
  private Integer successfulJobsCount = null;

  @SerializedName("successfulConnectionProfilesCount")
  private Integer successfulConnectionProfilesCount = null;

  @SerializedName("successfulDriversCount")
  private Integer successfulDriversCount = null;

  @SerializedName("successfulCalendarsCount")
  private Integer successfulCalendarsCount = null;

  @SerializedName("successfulSiteStandardsCount")
  private Integer successfulSiteStandardsCount = null;

  /**
   * Boolean rather than boolean, so it has three states: true, false, or null when the value was
   * never supplied.
   */
  @SerializedName("isDeployDescriptorValid")
  private Boolean isDeployDescriptorValid = null;

  /**
   * Name lists stay null until a list setter or the matching add call puts one in place. Code
   * reading them must handle null as well as empty.
   */
  @SerializedName("deployedFolders")
  private List<String> deployedFolders = null;

  @SerializedName("deployedJobs")
  private List<String> deployedJobs = null;

  @SerializedName("deployedSubFolders")
  private List<String> deployedSubFolders = null;

  @SerializedName("deployedDrivers")
  private List<String> deployedDrivers = null;

  @SerializedName("deployedConnectionProfiles")
  private List<String> deployedConnectionProfiles = null;

  @SerializedName("deployedCalendars")
  private List<String> deployedCalendars = null;

  /**
   * Gson matches this exact serialized name, double s included, against the JSON key. Changing the
   * annotation changes which key is read and written, while renaming only the Java field does not.
   */
  @SerializedName("deployedSiteStandardss")
  private List<String> deployedSiteStandardss = null;

  /**
   * Element types come from the generic type of the field, so Gson builds DeploymentFileError
   * objects for errors and WarningData objects for warnings.
   */
  @SerializedName("errors")
  private List<DeploymentFileError> errors = null;

  @SerializedName("warnings")
  private List<WarningData> warnings = null;

  /**
   * Each fluent setter assigns one field and returns this, so a whole result can be built in one
   * expression, such as new
   * DeploymentFileResults().deploymentFile(f).pollId(p).successfulJobsCount(3). The matching set
   * methods assign the same field but return nothing.
   */
  public DeploymentFileResults deploymentFile(String deploymentFile) {
    this.deploymentFile = deploymentFile;
    return this;
  }

   /**
   * The name of a specific deployment file.
   * @return deploymentFile
  **/
  @ApiModelProperty("The name of a specific deployment file.")
  public String getDeploymentFile() {
    return deploymentFile;
  }

  public void setDeploymentFile(String deploymentFile) {
    this.deploymentFile = deploymentFile;
  }

  public DeploymentFileResults pollId(String pollId) {
    this.pollId = pollId;
    return this;
  }

   /**
   * Poll id in case of a long deploy process
   * @return pollId
  **/
  @ApiModelProperty("Poll id in case of a long deploy process")
  public String getPollId() {
    return pollId;
  }

  public void setPollId(String pollId) {
    this.pollId = pollId;
  }

  public DeploymentFileResults deploymentState(String deploymentState) {
    this.deploymentState = deploymentState;
    return this;
  }

   /**
   * Current deployment step and state. CALENDARS_DEPLOYED, CONNECTION_PROFILES_DEPLOYED, DEPLOYING_FOLDERS, folders deployed, etc.
   * @return deploymentState
  **/
  @ApiModelProperty("Current deployment step and state. CALENDARS_DEPLOYED, CONNECTION_PROFILES_DEPLOYED, DEPLOYING_FOLDERS, folders deployed, etc.")
  public String getDeploymentState() {
    return deploymentState;
  }

  public void setDeploymentState(String deploymentState) {
    this.deploymentState = deploymentState;
  }

  /**
   * Takes any string. Nothing here checks it against the status names listed in the getter's
   * description, so callers that compare against those names must also handle other values and
   * null.
   */
  public DeploymentFileResults deploymentStatus(String deploymentStatus) {
    this.deploymentStatus = deploymentStatus;
    return this;
  }

   /**
   * Currently deployment status. ENDED_OK, ENDED_NOT_OK, PARTIAL_RESULTS, UNKNOWN
   * @return deploymentStatus
  **/
  @ApiModelProperty("Currently deployment status. ENDED_OK, ENDED_NOT_OK, PARTIAL_RESULTS, UNKNOWN")
  public String getDeploymentStatus() {
    return deploymentStatus;
  }

  public void setDeploymentStatus(String deploymentStatus) {
    this.deploymentStatus = deploymentStatus;
  }

  /**
   * Passing null clears a count that was set earlier. equals and toString then treat it the same
   * as a count that was never set.
   */
  public DeploymentFileResults successfulFoldersCount(Integer successfulFoldersCount) {
    this.successfulFoldersCount = successfulFoldersCount;
    return this;
  }

   /**
   * Determines the number of successfully deployed simple folders.
   * @return successfulFoldersCount
  **/
  @ApiModelProperty("Determines the number of successfully deployed simple folders.")
  public Integer getSuccessfulFoldersCount() {
    return successfulFoldersCount;
  }

  public void setSuccessfulFoldersCount(Integer successfulFoldersCount) {
    this.successfulFoldersCount = successfulFoldersCount;
  }

  public DeploymentFileResults successfulSmartFoldersCount(Integer successfulSmartFoldersCount) {
    this.successfulSmartFoldersCount = successfulSmartFoldersCount;
    return this;
  }

   /**
   * Determines the number of successfully deployed smart folders.
   * @return successfulSmartFoldersCount
  **/
  @ApiModelProperty("Determines the number of successfully deployed smart folders.")
  public Integer getSuccessfulSmartFoldersCount() {
    return successfulSmartFoldersCount;
  }

  public void setSuccessfulSmartFoldersCount(Integer successfulSmartFoldersCount) {
    this.successfulSmartFoldersCount = successfulSmartFoldersCount;
  }

  public DeploymentFileResults successfulSubFoldersCount(Integer successfulSubFoldersCount) {
    this.successfulSubFoldersCount = successfulSubFoldersCount;
    return this;
  }

   /**
   * Determines the number of successfully deployed sub folders.
   * @return successfulSubFoldersCount
  **/
  @ApiModelProperty("Determines the number of successfully deployed sub folders.")
  public Integer getSuccessfulSubFoldersCount() {
    return successfulSubFoldersCount;
  }

  public void setSuccessfulSubFoldersCount(Integer successfulSubFoldersCount) {
    this.successfulSubFoldersCount = successfulSubFoldersCount;
  }

  public DeploymentFileResults successfulJobsCount(Integer successfulJobsCount) {
    this.successfulJobsCount = successfulJobsCount;
    return this;
  }

   /**
   * Determines the number of successfully deployed jobs.
   * @return successfulJobsCount
  **/
  @ApiModelProperty("Determines the number of successfully deployed sub folders.")
  public Integer getSuccessfulJobsCount() {
    return successfulJobsCount;
  }

  public void setSuccessfulJobsCount(Integer successfulJobsCount) {
    this.successfulJobsCount = successfulJobsCount;
  }

  public DeploymentFileResults successfulConnectionProfilesCount(Integer successfulConnectionProfilesCount) {
    this.successfulConnectionProfilesCount = successfulConnectionProfilesCount;
    return this;
  }

   /**
   * Determines the number of successfully deployed connection profiles.
   * @return successfulConnectionProfilesCount
  **/
  @ApiModelProperty("Determines the number of successfully deployed sub folders.")
  public Integer getSuccessfulConnectionProfilesCount() {
    return successfulConnectionProfilesCount;
  }

  public void setSuccessfulConnectionProfilesCount(Integer successfulConnectionProfilesCount) {
    this.successfulConnectionProfilesCount = successfulConnectionProfilesCount;
  }

  public DeploymentFileResults successfulDriversCount(Integer successfulDriversCount) {
    this.successfulDriversCount = successfulDriversCount;
    return this;
  }

   /**
   * Determines the number of successfully deployed drivers.
   * @return successfulDriversCount
  **/
  @ApiModelProperty("Determines the number of successfully deployed sub folders.")
  public Integer getSuccessfulDriversCount() {
    return successfulDriversCount;
  }

  public void setSuccessfulDriversCount(Integer successfulDriversCount) {
    this.successfulDriversCount = successfulDriversCount;
  }

  public DeploymentFileResults successfulCalendarsCount(Integer successfulCalendarsCount) {
    this.successfulCalendarsCount = successfulCalendarsCount;
    return this;
  }

   /**
   * Determines the number of successfully deployed calendars.
   * @return successfulCalendarsCount
  **/
  @ApiModelProperty("Determines the number of successfully deployed sub folders.")
  public Integer getSuccessfulCalendarsCount() {
    return successfulCalendarsCount;
  }

  public void setSuccessfulCalendarsCount(Integer successfulCalendarsCount) {
    this.successfulCalendarsCount = successfulCalendarsCount;
  }

  public DeploymentFileResults successfulSiteStandardsCount(Integer successfulSiteStandardsCount) {
    this.successfulSiteStandardsCount = successfulSiteStandardsCount;
    return this;
  }

   /**
   * Determines the number of successfully deployed site standards.
   * @return successfulSiteStandardsCount
  **/
  @ApiModelProperty("Determines the number of successfully deployed sub folders.")
  public Integer getSuccessfulSiteStandardsCount() {
    return successfulSiteStandardsCount;
  }

  public void setSuccessfulSiteStandardsCount(Integer successfulSiteStandardsCount) {
    this.successfulSiteStandardsCount = successfulSiteStandardsCount;
  }

  /**
   * Fluent form for the validity flag. Its getter is named isIsDeployDescriptorValid and is listed
   * just below.
   */
  public DeploymentFileResults isDeployDescriptorValid(Boolean isDeployDescriptorValid) {
    this.isDeployDescriptorValid = isDeployDescriptorValid;
    return this;
  }

   /**
   * Determines if the deployment file is a valid deploy descriptor file.
   * @return isDeployDescriptorValid
  **/
  @ApiModelProperty("Determines if the deployment file is a valid deploy descriptor file.")
  public Boolean isIsDeployDescriptorValid() {
    // Returns the boxed value as stored. Writing if (r.isIsDeployDescriptorValid()) unboxes it and
    // throws NullPointerException when the flag was never set.
    return isDeployDescriptorValid;
  }

  public void setIsDeployDescriptorValid(Boolean isDeployDescriptorValid) {
    this.isDeployDescriptorValid = isDeployDescriptorValid;
  }

  /**
   * Stores the caller's list by reference. Later adds through addDeployedFoldersItem change that
   * same list, and changes the caller makes are seen here too.
   */
  public DeploymentFileResults deployedFolders(List<String> deployedFolders) {
    this.deployedFolders = deployedFolders;
    return this;
  }

  /**
   * Creates an ArrayList on the first call, then appends. For example, two calls with "A" and "B"
   * on a new object leave the list as [A, B]. If an unmodifiable list was set earlier, add throws
   * instead.
   */
  public DeploymentFileResults addDeployedFoldersItem(String deployedFoldersItem) {
    if (this.deployedFolders == null) {
      this.deployedFolders = new ArrayList<String>();
    }
    this.deployedFolders.add(deployedFoldersItem);
    return this;
  }

   /**
   * Get deployedFolders
   * @return deployedFolders
  **/
  @ApiModelProperty("")
  public List<String> getDeployedFolders() {
    return deployedFolders;
  }

  /**
   * Replaces the whole list. Items added earlier through the add method are dropped from this
   * object, though they remain in the old list object.
   */
  public void setDeployedFolders(List<String> deployedFolders) {
    this.deployedFolders = deployedFolders;
  }

  public DeploymentFileResults deployedJobs(List<String> deployedJobs) {
    this.deployedJobs = deployedJobs;
    return this;
  }

  /**
   * Same lazy creation as for folders. Duplicates are kept, so adding "J1" twice gives [J1, J1].
   */
  public DeploymentFileResults addDeployedJobsItem(String deployedJobsItem) {
    if (this.deployedJobs == null) {
      this.deployedJobs = new ArrayList<String>();
    }
    this.deployedJobs.add(deployedJobsItem);
    return this;
  }

   /**
   * Get deployedJobs
   * @return deployedJobs
  **/
  @ApiModelProperty("")
  public List<String> getDeployedJobs() {
    return deployedJobs;
  }

  public void setDeployedJobs(List<String> deployedJobs) {
    this.deployedJobs = deployedJobs;
  }

  public DeploymentFileResults deployedSubFolders(List<String> deployedSubFolders) {
    this.deployedSubFolders = deployedSubFolders;
    return this;
  }

  public DeploymentFileResults addDeployedSubFoldersItem(String deployedSubFoldersItem) {
    if (this.deployedSubFolders == null) {
      this.deployedSubFolders = new ArrayList<String>();
    }
    this.deployedSubFolders.add(deployedSubFoldersItem);
    return this;
  }

   /**
   * Get deployedSubFolders
   * @return deployedSubFolders
  **/
  @ApiModelProperty("")
  public List<String> getDeployedSubFolders() {
    return deployedSubFolders;
  }

  public void setDeployedSubFolders(List<String> deployedSubFolders) {
    // Like the other list setters, this accepts null, which puts the field back in its never-set
    // state.
    this.deployedSubFolders = deployedSubFolders;
  }

  public DeploymentFileResults deployedDrivers(List<String> deployedDrivers) {
    this.deployedDrivers = deployedDrivers;
    return this;
  }

  public DeploymentFileResults addDeployedDriversItem(String deployedDriversItem) {
    if (this.deployedDrivers == null) {
      this.deployedDrivers = new ArrayList<String>();
    }
    this.deployedDrivers.add(deployedDriversItem);
    return this;
  }

   /**
   * Get deployedDrivers
   * @return deployedDrivers
  **/
  @ApiModelProperty("")
  public List<String> getDeployedDrivers() {
    return deployedDrivers;
  }

  public void setDeployedDrivers(List<String> deployedDrivers) {
    this.deployedDrivers = deployedDrivers;
  }

  public DeploymentFileResults deployedConnectionProfiles(List<String> deployedConnectionProfiles) {
    this.deployedConnectionProfiles = deployedConnectionProfiles;
    return this;
  }

  public DeploymentFileResults addDeployedConnectionProfilesItem(String deployedConnectionProfilesItem) {
    if (this.deployedConnectionProfiles == null) {
      this.deployedConnectionProfiles = new ArrayList<String>();
    }
    this.deployedConnectionProfiles.add(deployedConnectionProfilesItem);
    return this;
  }

   /**
   * Get deployedConnectionProfiles
   * @return deployedConnectionProfiles
  **/
  @ApiModelProperty("")
  public List<String> getDeployedConnectionProfiles() {
    return deployedConnectionProfiles;
  }

  public void setDeployedConnectionProfiles(List<String> deployedConnectionProfiles) {
    this.deployedConnectionProfiles = deployedConnectionProfiles;
  }

  public DeploymentFileResults deployedCalendars(List<String> deployedCalendars) {
    this.deployedCalendars = deployedCalendars;
    return this;
  }

  public DeploymentFileResults addDeployedCalendarsItem(String deployedCalendarsItem) {
    if (this.deployedCalendars == null) {
      this.deployedCalendars = new ArrayList<String>();
    }
    this.deployedCalendars.add(deployedCalendarsItem);
    return this;
  }

   /**
   * Get deployedCalendars
   * @return deployedCalendars
  **/
  @ApiModelProperty("")
  public List<String> getDeployedCalendars() {
    return deployedCalendars;
  }

  public void setDeployedCalendars(List<String> deployedCalendars) {
    this.deployedCalendars = deployedCalendars;
  }

  public DeploymentFileResults deployedSiteStandardss(List<String> deployedSiteStandardss) {
    this.deployedSiteStandardss = deployedSiteStandardss;
    return this;
  }

  public DeploymentFileResults addDeployedSiteStandardssItem(String deployedSiteStandardssItem) {
    if (this.deployedSiteStandardss == null) {
      this.deployedSiteStandardss = new ArrayList<String>();
    }
    this.deployedSiteStandardss.add(deployedSiteStandardssItem);
    return this;
  }

   /**
   * Get deployedSiteStandardss
   * @return deployedSiteStandardss
  **/
  @ApiModelProperty("")
  public List<String> getDeployedSiteStandardss() {
    return deployedSiteStandardss;
  }

  public void setDeployedSiteStandardss(List<String> deployedSiteStandardss) {
    this.deployedSiteStandardss = deployedSiteStandardss;
  }

  public DeploymentFileResults errors(List<DeploymentFileError> errors) {
    this.errors = errors;
    return this;
  }

  /**
   * Collects deployment errors in call order. The list is created only when the first error is
   * added, so a result with no errors keeps null here, not an empty list.
   */
  public DeploymentFileResults addErrorsItem(DeploymentFileError errorsItem) {
    if (this.errors == null) {
      this.errors = new ArrayList<DeploymentFileError>();
    }
    this.errors.add(errorsItem);
    return this;
  }

   /**
   * Get errors
   * @return errors
  **/
  @ApiModelProperty("")
  public List<DeploymentFileError> getErrors() {
    return errors;
  }

  public void setErrors(List<DeploymentFileError> errors) {
    this.errors = errors;
  }

  public DeploymentFileResults warnings(List<WarningData> warnings) {
    this.warnings = warnings;
    return this;
  }

  /**
   * Same lazy pattern for warnings. An object where warnings(new ArrayList<>()) was called differs
   * in equals and toString from one where it never was.
   */
  public DeploymentFileResults addWarningsItem(WarningData warningsItem) {
    if (this.warnings == null) {
      this.warnings = new ArrayList<WarningData>();
    }
    this.warnings.add(warningsItem);
    return this;
  }

   /**
   * Get warnings
   * @return warnings
  **/
  @ApiModelProperty("")
  public List<WarningData> getWarnings() {
    // Returns the stored list itself, not a copy, so changes through the returned list change this
    // object and its hashCode.
    return warnings;
  }

  public void setWarnings(List<WarningData> warnings) {
    this.warnings = warnings;
  }


  /**
   * Two results are equal only when both are exactly DeploymentFileResults, since subclasses fail
   * the getClass test, and all 22 fields match under Objects.equals.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeploymentFileResults deploymentFileResults = (DeploymentFileResults) o;
    // Objects.equals treats two nulls as equal. Comparison stops at the first field that differs,
    // and lists match only with the same elements in the same order.
    return Objects.equals(this.deploymentFile, deploymentFileResults.deploymentFile) &&
        Objects.equals(this.pollId, deploymentFileResults.pollId) &&
        Objects.equals(this.deploymentState, deploymentFileResults.deploymentState) &&
        Objects.equals(this.deploymentStatus, deploymentFileResults.deploymentStatus) &&
        Objects.equals(this.successfulFoldersCount, deploymentFileResults.successfulFoldersCount) &&
        Objects.equals(this.successfulSmartFoldersCount, deploymentFileResults.successfulSmartFoldersCount) &&
        Objects.equals(this.successfulSubFoldersCount, deploymentFileResults.successfulSubFoldersCount) &&
        Objects.equals(this.successfulJobsCount, deploymentFileResults.successfulJobsCount) &&
        Objects.equals(this.successfulConnectionProfilesCount, deploymentFileResults.successfulConnectionProfilesCount) &&
        Objects.equals(this.successfulDriversCount, deploymentFileResults.successfulDriversCount) &&
        Objects.equals(this.successfulCalendarsCount, deploymentFileResults.successfulCalendarsCount) &&
        Objects.equals(this.successfulSiteStandardsCount, deploymentFileResults.successfulSiteStandardsCount) &&
        Objects.equals(this.isDeployDescriptorValid, deploymentFileResults.isDeployDescriptorValid) &&
        Objects.equals(this.deployedFolders, deploymentFileResults.deployedFolders) &&
        Objects.equals(this.deployedJobs, deploymentFileResults.deployedJobs) &&
        Objects.equals(this.deployedSubFolders, deploymentFileResults.deployedSubFolders) &&
        Objects.equals(this.deployedDrivers, deploymentFileResults.deployedDrivers) &&
        Objects.equals(this.deployedConnectionProfiles, deploymentFileResults.deployedConnectionProfiles) &&
        Objects.equals(this.deployedCalendars, deploymentFileResults.deployedCalendars) &&
        Objects.equals(this.deployedSiteStandardss, deploymentFileResults.deployedSiteStandardss) &&
        Objects.equals(this.errors, deploymentFileResults.errors) &&
        Objects.equals(this.warnings, deploymentFileResults.warnings);
  }

  @Override
  public int hashCode() {
    // Hashes the same 22 fields that equals compares, which keeps equal objects at equal hash
    // codes. A null field adds 0 to the hash. Changing any field or list contents after storing
    // the object in a hash set or map key makes it unfindable there.
    return Objects.hash(deploymentFile, pollId, deploymentState, deploymentStatus, successfulFoldersCount, successfulSmartFoldersCount, successfulSubFoldersCount, successfulJobsCount, successfulConnectionProfilesCount, successfulDriversCount, successfulCalendarsCount, successfulSiteStandardsCount, isDeployDescriptorValid, deployedFolders, deployedJobs, deployedSubFolders, deployedDrivers, deployedConnectionProfiles, deployedCalendars, deployedSiteStandardss, errors, warnings);
  }


  @Override
  public String toString() {
    // Builds a multi-line text form with one indented "name: value" line per field, starting with
    // the class name and ending with a closing brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class DeploymentFileResults {\n");
    
    // Every value goes through toIndentedString, so a null field shows as the word null instead of
    // throwing.
    sb.append("    deploymentFile: ").append(toIndentedString(deploymentFile)).append("\n");
    sb.append("    pollId: ").append(toIndentedString(pollId)).append("\n");
    sb.append("    deploymentState: ").append(toIndentedString(deploymentState)).append("\n");
    sb.append("    deploymentStatus: ").append(toIndentedString(deploymentStatus)).append("\n");
    sb.append("    successfulFoldersCount: ").append(toIndentedString(successfulFoldersCount)).append("\n");
    sb.append("    successfulSmartFoldersCount: ").append(toIndentedString(successfulSmartFoldersCount)).append("\n");
    sb.append("    successfulSubFoldersCount: ").append(toIndentedString(successfulSubFoldersCount)).append("\n");
    sb.append("    successfulJobsCount: ").append(toIndentedString(successfulJobsCount)).append("\n");
    sb.append("    successfulConnectionProfilesCount: ").append(toIndentedString(successfulConnectionProfilesCount)).append("\n");
    sb.append("    successfulDriversCount: ").append(toIndentedString(successfulDriversCount)).append("\n");
    sb.append("    successfulCalendarsCount: ").append(toIndentedString(successfulCalendarsCount)).append("\n");
    sb.append("    successfulSiteStandardsCount: ").append(toIndentedString(successfulSiteStandardsCount)).append("\n");
    // The flag prints as true, false, or null.
    sb.append("    isDeployDescriptorValid: ").append(toIndentedString(isDeployDescriptorValid)).append("\n");
    // Lists print by List.toString, for example [F1, F2]. An empty list prints as [] and a null
    // list as null, so the two cases can be told apart in the output.
    sb.append("    deployedFolders: ").append(toIndentedString(deployedFolders)).append("\n");
    sb.append("    deployedJobs: ").append(toIndentedString(deployedJobs)).append("\n");
    sb.append("    deployedSubFolders: ").append(toIndentedString(deployedSubFolders)).append("\n");
    sb.append("    deployedDrivers: ").append(toIndentedString(deployedDrivers)).append("\n");
    sb.append("    deployedConnectionProfiles: ").append(toIndentedString(deployedConnectionProfiles)).append("\n");
    sb.append("    deployedCalendars: ").append(toIndentedString(deployedCalendars)).append("\n");
    sb.append("    deployedSiteStandardss: ").append(toIndentedString(deployedSiteStandardss)).append("\n");
    // Each error prints through its own toString. If that text spans several lines,
    // toIndentedString shifts the later lines right so they sit under this label.
    sb.append("    errors: ").append(toIndentedString(errors)).append("\n");
    sb.append("    warnings: ").append(toIndentedString(warnings)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null is written as the four letters null, so toString never calls a method on a missing
    // value.
    if (o == null) {
      return "null";
    }
    // Only newline characters are changed. A value "X {", newline, "a", newline, "}" becomes "X
    // {", newline, four spaces, "a", newline, four spaces, "}". The first line gets no extra
    // spaces because it follows the label on the same line.
    return o.toString().replace("\n", "\n    ");
  }

}
