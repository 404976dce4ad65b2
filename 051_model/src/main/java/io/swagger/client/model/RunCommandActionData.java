/*
 * Describes a run-command action: a command or path string, a string of return codes counted as
 * success, and an ActionFailsBehaviourData object, each bound by Gson to its @SerializedName key.
 * It is the payload type of the runCommandActionData field in RuleActionData. Fields are set
 * through chaining methods or void setters, and equals, hashCode and toString cover all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class RunCommandActionData {
  @SerializedName("actionFailsBehaviour")
  private ActionFailsBehaviourData actionFailsBehaviour = null;

  @SerializedName("commandPath")
  private String commandPath = null;

  /**
   * Kept as one raw string that this class neither parses nor validates, so any format is accepted
   * and equals compares it as plain text.
   */
  @SerializedName("successfulReturnCodes")
  private String successfulReturnCodes = null;

  /**
   * Returns this so calls can be chained, e.g. new
   * RunCommandActionData().commandPath(p).successfulReturnCodes(c).
   */
  public RunCommandActionData actionFailsBehaviour(ActionFailsBehaviourData actionFailsBehaviour) {
    this.actionFailsBehaviour = actionFailsBehaviour;
    return this;
  }

   /**
   * HIDDEN
   * @return actionFailsBehaviour
  **/
  @ApiModelProperty("HIDDEN")
  public ActionFailsBehaviourData getActionFailsBehaviour() {
    return actionFailsBehaviour;
  }

  public void setActionFailsBehaviour(ActionFailsBehaviourData actionFailsBehaviour) {
    this.actionFailsBehaviour = actionFailsBehaviour;
  }

  public RunCommandActionData commandPath(String commandPath) {
    this.commandPath = commandPath;
    return this;
  }

   /**
   * command or command path
   * @return commandPath
  **/
  @ApiModelProperty("command or command path")
  public String getCommandPath() {
    return commandPath;
  }

  public void setCommandPath(String commandPath) {
    this.commandPath = commandPath;
  }

  public RunCommandActionData successfulReturnCodes(String successfulReturnCodes) {
    this.successfulReturnCodes = successfulReturnCodes;
    return this;
  }

   /**
   * successful return codes
   * @return successfulReturnCodes
  **/
  @ApiModelProperty("successful return codes")
  public String getSuccessfulReturnCodes() {
    return successfulReturnCodes;
  }

  public void setSuccessfulReturnCodes(String successfulReturnCodes) {
    this.successfulReturnCodes = successfulReturnCodes;
  }


  /**
   * A match needs the exact same class and equal values for all three fields, with
   * actionFailsBehaviour compared through its own equals.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RunCommandActionData runCommandActionData = (RunCommandActionData) o;
    return Objects.equals(this.actionFailsBehaviour, runCommandActionData.actionFailsBehaviour) &&
        Objects.equals(this.commandPath, runCommandActionData.commandPath) &&
        Objects.equals(this.successfulReturnCodes, runCommandActionData.successfulReturnCodes);
  }

  @Override
  public int hashCode() {
    return Objects.hash(actionFailsBehaviour, commandPath, successfulReturnCodes);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RunCommandActionData {\n");

    // actionFailsBehaviour is a nested object, so toIndentedString indents its lines one level
    // further.
    sb.append("    actionFailsBehaviour: ").append(toIndentedString(actionFailsBehaviour)).append("\n");
    sb.append("    commandPath: ").append(toIndentedString(commandPath)).append("\n");
    sb.append("    successfulReturnCodes: ").append(toIndentedString(successfulReturnCodes)).append("\n");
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
