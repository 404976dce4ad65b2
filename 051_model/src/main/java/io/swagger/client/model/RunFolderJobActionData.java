/*
 * Holds the settings for a run-folder/job action and maps them to and from JSON keys through the
 * Gson @SerializedName annotations on each field. Every field starts as null and can be filled in
 * two ways: by a fluent method that returns this so calls can be chained, or by a plain void
 * setter. The variables list can also grow one item at a time through addVariablesItem. equals and
 * hashCode cover the same seven fields, and toString prints them one per line using the shared
 * toIndentedString helper.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * RunFolderJobActionData
 */
public class RunFolderJobActionData {
  /**
   * Nested object rather than a plain value, so equals, hashCode and toString all defer to
   * ActionFailsBehaviourData's own implementations.
   */
  @SerializedName("actionFailsBehaviour")
  private ActionFailsBehaviourData actionFailsBehaviour = null;

  @SerializedName("folderName")
  private String folderName = null;

  /**
   * Boolean wrapper rather than boolean, so the field has three states: null when never set, true,
   * or false.
   */
  @SerializedName("hold")
  private Boolean hold = null;

  @SerializedName("runNow")
  private Boolean runNow = null;

  @SerializedName("jobName")
  private String jobName = null;

  @SerializedName("placeInFolder")
  private String placeInFolder = null;

  /**
   * Stays null until variables, setVariables or addVariablesItem supplies a list.
   */
  @SerializedName("variables")
  private List<RuleVariable> variables = null;

  /**
   * Returning this lets calls chain, e.g. new
   * RunFolderJobActionData().folderName("f").jobName("j").hold(false).
   */
  public RunFolderJobActionData actionFailsBehaviour(ActionFailsBehaviourData actionFailsBehaviour) {
    this.actionFailsBehaviour = actionFailsBehaviour;
    return this;
  }

   /**
   * HIDDEN
   * @return actionFailsBehaviour
  **/
  @ApiModelProperty(value = "HIDDEN")
  public ActionFailsBehaviourData getActionFailsBehaviour() {
    return actionFailsBehaviour;
  }

  public void setActionFailsBehaviour(ActionFailsBehaviourData actionFailsBehaviour) {
    this.actionFailsBehaviour = actionFailsBehaviour;
  }

  public RunFolderJobActionData folderName(String folderName) {
    this.folderName = folderName;
    return this;
  }

   /**
   * folder name
   * @return folderName
  **/
  @ApiModelProperty(value = "folder name")
  public String getFolderName() {
    return folderName;
  }

  public void setFolderName(String folderName) {
    this.folderName = folderName;
  }

  public RunFolderJobActionData hold(Boolean hold) {
    this.hold = hold;
    return this;
  }

   /**
   * is hold
   * @return hold
  **/
  @ApiModelProperty(value = "is hold")
  public Boolean isHold() {
    // Returns the wrapper as stored, so unboxing it into a primitive boolean throws
    // NullPointerException while hold is unset.
    return hold;
  }

  public void setHold(Boolean hold) {
    this.hold = hold;
  }

  public RunFolderJobActionData runNow(Boolean runNow) {
    this.runNow = runNow;
    return this;
  }

   /**
   * is order now
   * @return runNow
  **/
  @ApiModelProperty(value = "is order now")
  public Boolean isRunNow() {
    return runNow;
  }

  public void setRunNow(Boolean runNow) {
    this.runNow = runNow;
  }

  public RunFolderJobActionData jobName(String jobName) {
    this.jobName = jobName;
    return this;
  }

   /**
   * job name
   * @return jobName
  **/
  @ApiModelProperty(value = "job name")
  public String getJobName() {
    return jobName;
  }

  public void setJobName(String jobName) {
    this.jobName = jobName;
  }

  public RunFolderJobActionData placeInFolder(String placeInFolder) {
    this.placeInFolder = placeInFolder;
    return this;
  }

   /**
   * into Folder Run Id
   * @return placeInFolder
  **/
  @ApiModelProperty(value = "into Folder Run Id")
  public String getPlaceInFolder() {
    return placeInFolder;
  }

  public void setPlaceInFolder(String placeInFolder) {
    this.placeInFolder = placeInFolder;
  }

  /**
   * Keeps the caller's list reference without copying it, so a later addVariablesItem appends to
   * that same caller-owned list.
   */
  public RunFolderJobActionData variables(List<RuleVariable> variables) {
    this.variables = variables;
    return this;
  }

  public RunFolderJobActionData addVariablesItem(RuleVariable variablesItem) {
    // Creates the list on first use, so calling addVariablesItem on a fresh object yields a
    // one-element list instead of failing on null.
    if (this.variables == null) {
      this.variables = new ArrayList<>();
    }
    // Duplicates and null items are accepted and insertion order is kept; if the stored list is
    // unmodifiable, add throws UnsupportedOperationException.
    this.variables.add(variablesItem);
    return this;
  }

   /**
   * Get variables
   * @return variables
  **/
  @ApiModelProperty(value = "")
  public List<RuleVariable> getVariables() {
    return variables;
  }

  public void setVariables(List<RuleVariable> variables) {
    this.variables = variables;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass is never
    // equal to a plain RunFolderJobActionData.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RunFolderJobActionData runFolderJobActionData = (RunFolderJobActionData) o;
    // Objects.equals treats two nulls as equal, and List.equals depends on order, so variables [a,
    // b] and [b, a] make the objects unequal.
    return Objects.equals(this.actionFailsBehaviour, runFolderJobActionData.actionFailsBehaviour) &&
        Objects.equals(this.folderName, runFolderJobActionData.folderName) &&
        Objects.equals(this.hold, runFolderJobActionData.hold) &&
        Objects.equals(this.runNow, runFolderJobActionData.runNow) &&
        Objects.equals(this.jobName, runFolderJobActionData.jobName) &&
        Objects.equals(this.placeInFolder, runFolderJobActionData.placeInFolder) &&
        Objects.equals(this.variables, runFolderJobActionData.variables);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal objects get equal hash codes; a null
    // field contributes 0.
    return Objects.hash(actionFailsBehaviour, folderName, hold, runNow, jobName, placeInFolder, variables);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RunFolderJobActionData {\n");
    
    sb.append("    actionFailsBehaviour: ").append(toIndentedString(actionFailsBehaviour)).append("\n");
    sb.append("    folderName: ").append(toIndentedString(folderName)).append("\n");
    sb.append("    hold: ").append(toIndentedString(hold)).append("\n");
    sb.append("    runNow: ").append(toIndentedString(runNow)).append("\n");
    sb.append("    jobName: ").append(toIndentedString(jobName)).append("\n");
    sb.append("    placeInFolder: ").append(toIndentedString(placeInFolder)).append("\n");
    sb.append("    variables: ").append(toIndentedString(variables)).append("\n");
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
    // Indents every line after the first of a nested value, e.g. "class X {\n  a: 1\n}" becomes
    // "class X {\n      a: 1\n  }" so it nests under its label.
    return o.toString().replace("\n", "\n    ");
  }
}
