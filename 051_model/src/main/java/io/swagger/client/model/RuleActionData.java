/*
 * Holds one rule action as a JSON-mapped bean: a string action type plus five optional payload
 * objects, one per kind of action, each bound by Gson to the JSON key named in its
 * @SerializedName. Each property can be set through a chaining method that returns this or through
 * a void setter, and both store the reference they are given. equals, hashCode and toString all
 * cover the same six fields, so instances with matching fields compare equal and hash alike.
 * toString nests each payload's own text through toIndentedString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class RuleActionData {
  /**
   * Nothing in this class checks that actionType matches which payload field is set, so any mix of
   * the five payloads, including none, is accepted and kept as given.
   */
  @SerializedName("actionType")
  private String actionType = null;

  @SerializedName("emailNotificationActionData")
  private EmailNotificationActionData emailNotificationActionData = null;

  @SerializedName("fileOperationActionData")
  private FileOperationActionData fileOperationActionData = null;

  @SerializedName("runFolderJobActionData")
  private RunFolderJobActionData runFolderJobActionData = null;

  @SerializedName("addEventActionData")
  private AddEventActionData addEventActionData = null;

  @SerializedName("runCommandActionData")
  private RunCommandActionData runCommandActionData = null;

  /**
   * Chaining form of setActionType: it stores the value, null included, and returns this, so calls
   * can be strung together, e.g. new RuleActionData().actionType(t).runCommandActionData(r).
   */
  public RuleActionData actionType(String actionType) {
    this.actionType = actionType;
    return this;
  }

   /**
   * action type
   * @return actionType
  **/
  @ApiModelProperty("action type")
  public String getActionType() {
    return actionType;
  }

  public void setActionType(String actionType) {
    this.actionType = actionType;
  }

  /**
   * Stores the caller's object itself, so later changes to that object show up in this action's
   * equals, hashCode and toString.
   */
  public RuleActionData emailNotificationActionData(EmailNotificationActionData emailNotificationActionData) {
    this.emailNotificationActionData = emailNotificationActionData;
    return this;
  }

   /**
   * HIDDEN
   * @return emailNotificationActionData
  **/
  @ApiModelProperty("HIDDEN")
  public EmailNotificationActionData getEmailNotificationActionData() {
    return emailNotificationActionData;
  }

  public void setEmailNotificationActionData(EmailNotificationActionData emailNotificationActionData) {
    this.emailNotificationActionData = emailNotificationActionData;
  }

  public RuleActionData fileOperationActionData(FileOperationActionData fileOperationActionData) {
    this.fileOperationActionData = fileOperationActionData;
    return this;
  }

   /**
   * HIDDEN
   * @return fileOperationActionData
  **/
  @ApiModelProperty("HIDDEN")
  public FileOperationActionData getFileOperationActionData() {
    return fileOperationActionData;
  }

  public void setFileOperationActionData(FileOperationActionData fileOperationActionData) {
    this.fileOperationActionData = fileOperationActionData;
  }

  public RuleActionData runFolderJobActionData(RunFolderJobActionData runFolderJobActionData) {
    this.runFolderJobActionData = runFolderJobActionData;
    return this;
  }

   /**
   * HIDDEN
   * @return runFolderJobActionData
  **/
  @ApiModelProperty("HIDDEN")
  public RunFolderJobActionData getRunFolderJobActionData() {
    return runFolderJobActionData;
  }

  public void setRunFolderJobActionData(RunFolderJobActionData runFolderJobActionData) {
    this.runFolderJobActionData = runFolderJobActionData;
  }

  public RuleActionData addEventActionData(AddEventActionData addEventActionData) {
    this.addEventActionData = addEventActionData;
    return this;
  }

   /**
   * HIDDEN
   * @return addEventActionData
  **/
  @ApiModelProperty("HIDDEN")
  public AddEventActionData getAddEventActionData() {
    return addEventActionData;
  }

  public void setAddEventActionData(AddEventActionData addEventActionData) {
    this.addEventActionData = addEventActionData;
  }

  public RuleActionData runCommandActionData(RunCommandActionData runCommandActionData) {
    this.runCommandActionData = runCommandActionData;
    return this;
  }

   /**
   * HIDDEN
   * @return runCommandActionData
  **/
  @ApiModelProperty("HIDDEN")
  public RunCommandActionData getRunCommandActionData() {
    return runCommandActionData;
  }

  public void setRunCommandActionData(RunCommandActionData runCommandActionData) {
    this.runCommandActionData = runCommandActionData;
  }


  /**
   * Equal only when the other object has exactly this class and all six fields match under
   * Objects.equals, where two nulls count as equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass rather than instanceof means a subclass instance never equals a plain
    // RuleActionData, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RuleActionData ruleActionData = (RuleActionData) o;
    return Objects.equals(this.actionType, ruleActionData.actionType) &&
        Objects.equals(this.emailNotificationActionData, ruleActionData.emailNotificationActionData) &&
        Objects.equals(this.fileOperationActionData, ruleActionData.fileOperationActionData) &&
        Objects.equals(this.runFolderJobActionData, ruleActionData.runFolderJobActionData) &&
        Objects.equals(this.addEventActionData, ruleActionData.addEventActionData) &&
        Objects.equals(this.runCommandActionData, ruleActionData.runCommandActionData);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, so equal objects always get equal hash
    // codes; changing a field after the object is stored in a hash set or map changes its hash.
    return Objects.hash(actionType, emailNotificationActionData, fileOperationActionData, runFolderJobActionData, addEventActionData, runCommandActionData);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RuleActionData {\n");

    // One line per field in declaration order; a null field prints as the word null rather than
    // being left out.
    sb.append("    actionType: ").append(toIndentedString(actionType)).append("\n");
    sb.append("    emailNotificationActionData: ").append(toIndentedString(emailNotificationActionData)).append("\n");
    sb.append("    fileOperationActionData: ").append(toIndentedString(fileOperationActionData)).append("\n");
    sb.append("    runFolderJobActionData: ").append(toIndentedString(runFolderJobActionData)).append("\n");
    sb.append("    addEventActionData: ").append(toIndentedString(addEventActionData)).append("\n");
    sb.append("    runCommandActionData: ").append(toIndentedString(runCommandActionData)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returning the text null here keeps the next line from calling toString on a null reference.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every line break so a nested object's lines sit under its field name;
    // the text class X {\n    a: 1\n} becomes class X {\n        a: 1\n    }, and the first line
    // is left as it was.
    return o.toString().replace("\n", "\n    ");
  }

}
