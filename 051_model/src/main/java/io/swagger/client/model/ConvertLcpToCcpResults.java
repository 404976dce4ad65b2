/*
 * Carries the outcome of a conversion run over connection profiles as a Gson-mapped bean: a poll
 * id, status and state text, a dry-run flag, three counters, three lists of profile names and a
 * list of DeploymentFileError entries. Scalars are set through fluent methods or void setters, and
 * each list also has an add…Item method that creates the list on first use, so results can be
 * built one entry at a time. Counters and lists are stored independently; a counter is not derived
 * from its list's size, so code that sets one must set the other itself. equals, hashCode and
 * toString cover all eleven fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Convert Local Cps to Ccp results
 */

public class ConvertLcpToCcpResults {
  /**
   * Fields start as null; a list that was never set or added to is null, not empty, and equals
   * treats null and an empty list as different.
   */
  @SerializedName("pollId")
  private String pollId = null;

  @SerializedName("convertStatus")
  private String convertStatus = null;

  @SerializedName("convertState")
  private String convertState = null;

  /**
   * The field name itself begins with is, so the Boolean accessor below is named isIsDryRun while
   * the JSON key stays "isDryRun".
   */
  @SerializedName("isDryRun")
  private Boolean isDryRun = null;

  @SerializedName("successfulConvertedCps")
  private Integer successfulConvertedCps = null;

  @SerializedName("skippedConvertedCps")
  private Integer skippedConvertedCps = null;

  @SerializedName("failedConvertedCps")
  private Integer failedConvertedCps = null;

  /**
   * Gson fills the name lists from JSON arrays; a JSON null or a missing key leaves the field
   * null.
   */
  @SerializedName("convertedConnectionProfiles")
  private List<String> convertedConnectionProfiles = null;

  @SerializedName("skippedToConvertConnectionProfiles")
  private List<String> skippedToConvertConnectionProfiles = null;

  @SerializedName("failedToConvertConnectionProfiles")
  private List<String> failedToConvertConnectionProfiles = null;

  /**
   * Each element is a DeploymentFileError with its own JSON mapping; this class only holds the
   * list.
   */
  @SerializedName("errors")
  private List<DeploymentFileError> errors = null;

  public ConvertLcpToCcpResults pollId(String pollId) {
    this.pollId = pollId;
    return this;
  }

   /**
   * Poll id
   * @return pollId
  **/
  @ApiModelProperty("Poll id")
  public String getPollId() {
    return pollId;
  }

  public void setPollId(String pollId) {
    this.pollId = pollId;
  }

  /**
   * The status is stored as free text; the values listed in the property description are not
   * enforced here, so any string is kept as given.
   */
  public ConvertLcpToCcpResults convertStatus(String convertStatus) {
    this.convertStatus = convertStatus;
    return this;
  }

   /**
   * Currently convert status. ENDED_OK, ENDED_NOT_OK, PARTIAL_RESULTS, UNKNOWN
   * @return convertStatus
  **/
  @ApiModelProperty("Currently convert status. ENDED_OK, ENDED_NOT_OK, PARTIAL_RESULTS, UNKNOWN")
  public String getConvertStatus() {
    return convertStatus;
  }

  public void setConvertStatus(String convertStatus) {
    this.convertStatus = convertStatus;
  }

  public ConvertLcpToCcpResults convertState(String convertState) {
    this.convertState = convertState;
    return this;
  }

   /**
   * Current convert local cps state. number of converted connection profiles from total connection profile.
   * @return convertState
  **/
  @ApiModelProperty("Current convert local cps state. number of converted connection profiles from total connection profile.")
  public String getConvertState() {
    return convertState;
  }

  public void setConvertState(String convertState) {
    this.convertState = convertState;
  }

  public ConvertLcpToCcpResults isDryRun(Boolean isDryRun) {
    this.isDryRun = isDryRun;
    return this;
  }

   /**
   * Determines whether this is a simulation of conversion.
   * @return isDryRun
  **/
  @ApiModelProperty("Determines whether this is a simulation of conversion.")
  public Boolean isIsDryRun() {
    return isDryRun;
  }

  public void setIsDryRun(Boolean isDryRun) {
    this.isDryRun = isDryRun;
  }

  /**
   * Integer, not int, so an absent count stays null; unboxing it for arithmetic, e.g. successful +
   * failed, throws NullPointerException when either is null.
   */
  public ConvertLcpToCcpResults successfulConvertedCps(Integer successfulConvertedCps) {
    this.successfulConvertedCps = successfulConvertedCps;
    return this;
  }

   /**
   * Determines the number of successfully converted connections profiles.
   * @return successfulConvertedCps
  **/
  @ApiModelProperty("Determines the number of successfully converted connections profiles.")
  public Integer getSuccessfulConvertedCps() {
    return successfulConvertedCps;
  }

  public void setSuccessfulConvertedCps(Integer successfulConvertedCps) {
    this.successfulConvertedCps = successfulConvertedCps;
  }

  public ConvertLcpToCcpResults skippedConvertedCps(Integer skippedConvertedCps) {
    this.skippedConvertedCps = skippedConvertedCps;
    return this;
  }

   /**
   * Determines the number of skipped to connections profiles.
   * @return skippedConvertedCps
  **/
  @ApiModelProperty("Determines the number of skipped to connections profiles.")
  public Integer getSkippedConvertedCps() {
    return skippedConvertedCps;
  }

  public void setSkippedConvertedCps(Integer skippedConvertedCps) {
    this.skippedConvertedCps = skippedConvertedCps;
  }

  public ConvertLcpToCcpResults failedConvertedCps(Integer failedConvertedCps) {
    this.failedConvertedCps = failedConvertedCps;
    return this;
  }

   /**
   * Determines the number of failed to connections profiles.
   * @return failedConvertedCps
  **/
  @ApiModelProperty("Determines the number of failed to connections profiles.")
  public Integer getFailedConvertedCps() {
    return failedConvertedCps;
  }

  public void setFailedConvertedCps(Integer failedConvertedCps) {
    this.failedConvertedCps = failedConvertedCps;
  }

  /**
   * Stores the caller's list reference itself, so later changes to that list show up in this
   * object and later add…Item calls append to the caller's list.
   */
  public ConvertLcpToCcpResults convertedConnectionProfiles(List<String> convertedConnectionProfiles) {
    this.convertedConnectionProfiles = convertedConnectionProfiles;
    return this;
  }

  /**
   * Creates an ArrayList only when the field is null, then appends; starting from null, adding
   * "cp1" then "cp2" yields [cp1, cp2]. If a list that does not support add was set earlier, the
   * add call throws UnsupportedOperationException.
   */
  public ConvertLcpToCcpResults addConvertedConnectionProfilesItem(String convertedConnectionProfilesItem) {
    if (this.convertedConnectionProfiles == null) {
      this.convertedConnectionProfiles = new ArrayList<>();
    }
    this.convertedConnectionProfiles.add(convertedConnectionProfilesItem);
    return this;
  }

   /**
   * Get convertedConnectionProfiles
   * @return convertedConnectionProfiles
  **/
  @ApiModelProperty("")
  public List<String> getConvertedConnectionProfiles() {
    // Returns the live list, not a copy, so a caller that modifies it changes this object's state
    // and its hashCode.
    return convertedConnectionProfiles;
  }

  public void setConvertedConnectionProfiles(List<String> convertedConnectionProfiles) {
    this.convertedConnectionProfiles = convertedConnectionProfiles;
  }

  public ConvertLcpToCcpResults skippedToConvertConnectionProfiles(List<String> skippedToConvertConnectionProfiles) {
    this.skippedToConvertConnectionProfiles = skippedToConvertConnectionProfiles;
    return this;
  }

  /**
   * Same lazy creation as the other add…Item methods; a name already present is appended again,
   * since no duplicate check is made.
   */
  public ConvertLcpToCcpResults addSkippedToConvertConnectionProfilesItem(String skippedToConvertConnectionProfilesItem) {
    if (this.skippedToConvertConnectionProfiles == null) {
      this.skippedToConvertConnectionProfiles = new ArrayList<>();
    }
    this.skippedToConvertConnectionProfiles.add(skippedToConvertConnectionProfilesItem);
    return this;
  }

   /**
   * Get skippedToConvertConnectionProfiles
   * @return skippedToConvertConnectionProfiles
  **/
  @ApiModelProperty("")
  public List<String> getSkippedToConvertConnectionProfiles() {
    return skippedToConvertConnectionProfiles;
  }

  public void setSkippedToConvertConnectionProfiles(List<String> skippedToConvertConnectionProfiles) {
    this.skippedToConvertConnectionProfiles = skippedToConvertConnectionProfiles;
  }

  public ConvertLcpToCcpResults failedToConvertConnectionProfiles(List<String> failedToConvertConnectionProfiles) {
    this.failedToConvertConnectionProfiles = failedToConvertConnectionProfiles;
    return this;
  }

  public ConvertLcpToCcpResults addFailedToConvertConnectionProfilesItem(String failedToConvertConnectionProfilesItem) {
    if (this.failedToConvertConnectionProfiles == null) {
      this.failedToConvertConnectionProfiles = new ArrayList<>();
    }
    this.failedToConvertConnectionProfiles.add(failedToConvertConnectionProfilesItem);
    return this;
  }

   /**
   * Get failedToConvertConnectionProfiles
   * @return failedToConvertConnectionProfiles
  **/
  @ApiModelProperty("")
  public List<String> getFailedToConvertConnectionProfiles() {
    return failedToConvertConnectionProfiles;
  }

  public void setFailedToConvertConnectionProfiles(List<String> failedToConvertConnectionProfiles) {
    this.failedToConvertConnectionProfiles = failedToConvertConnectionProfiles;
  }

  public ConvertLcpToCcpResults errors(List<DeploymentFileError> errors) {
    this.errors = errors;
    return this;
  }

  /**
   * Lazily creates the error list; when the list was created here, a null errorsItem is appended
   * as a null element because ArrayList accepts null.
   */
  public ConvertLcpToCcpResults addErrorsItem(DeploymentFileError errorsItem) {
    if (this.errors == null) {
      this.errors = new ArrayList<>();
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


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact class check rejects null and subclasses before the cast, so the cast below cannot
    // fail.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ConvertLcpToCcpResults convertLcpToCcpResults = (ConvertLcpToCcpResults) o;
    // Lists are compared with List.equals, so order matters: [a, b] and [b, a] are not equal.
    return Objects.equals(this.pollId, convertLcpToCcpResults.pollId) &&
        Objects.equals(this.convertStatus, convertLcpToCcpResults.convertStatus) &&
        Objects.equals(this.convertState, convertLcpToCcpResults.convertState) &&
        Objects.equals(this.isDryRun, convertLcpToCcpResults.isDryRun) &&
        Objects.equals(this.successfulConvertedCps, convertLcpToCcpResults.successfulConvertedCps) &&
        Objects.equals(this.skippedConvertedCps, convertLcpToCcpResults.skippedConvertedCps) &&
        Objects.equals(this.failedConvertedCps, convertLcpToCcpResults.failedConvertedCps) &&
        Objects.equals(this.convertedConnectionProfiles, convertLcpToCcpResults.convertedConnectionProfiles) &&
        Objects.equals(this.skippedToConvertConnectionProfiles, convertLcpToCcpResults.skippedToConvertConnectionProfiles) &&
        Objects.equals(this.failedToConvertConnectionProfiles, convertLcpToCcpResults.failedToConvertConnectionProfiles) &&
        Objects.equals(this.errors, convertLcpToCcpResults.errors);
  }

  @Override
  public int hashCode() {
    // Hashes all eleven fields, matching equals; lists are hashed by content, so changing a list
    // after the object is used as a HashMap key leaves it under the old hash and lookups miss it.
    return Objects.hash(pollId, convertStatus, convertState, isDryRun, successfulConvertedCps, skippedConvertedCps, failedConvertedCps, convertedConnectionProfiles, skippedToConvertConnectionProfiles, failedToConvertConnectionProfiles, errors);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConvertLcpToCcpResults {\n");
    
    sb.append("    pollId: ").append(toIndentedString(pollId)).append("\n");
    sb.append("    convertStatus: ").append(toIndentedString(convertStatus)).append("\n");
    sb.append("    convertState: ").append(toIndentedString(convertState)).append("\n");
    sb.append("    isDryRun: ").append(toIndentedString(isDryRun)).append("\n");
    sb.append("    successfulConvertedCps: ").append(toIndentedString(successfulConvertedCps)).append("\n");
    sb.append("    skippedConvertedCps: ").append(toIndentedString(skippedConvertedCps)).append("\n");
    sb.append("    failedConvertedCps: ").append(toIndentedString(failedConvertedCps)).append("\n");
    // A list prints through its own toString, e.g. [cp1, cp2]; any newlines inside, such as from a
    // multi-line DeploymentFileError, are indented by toIndentedString.
    sb.append("    convertedConnectionProfiles: ").append(toIndentedString(convertedConnectionProfiles)).append("\n");
    sb.append("    skippedToConvertConnectionProfiles: ").append(toIndentedString(skippedToConvertConnectionProfiles)).append("\n");
    sb.append("    failedToConvertConnectionProfiles: ").append(toIndentedString(failedToConvertConnectionProfiles)).append("\n");
    sb.append("    errors: ").append(toIndentedString(errors)).append("\n");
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
    // Replaces every newline with a newline plus four spaces so nested output lines up under the
    // field label; a null value prints as the text null.
    return o.toString().replace("\n", "\n    ");
  }

}
