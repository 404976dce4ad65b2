/*
 * Groups the conditions a rule can carry: four optional condition objects for file name pattern,
 * file size, user and virtual folder, each mapped by Gson to the JSON key in its @SerializedName.
 * Values are set through chaining methods that return this or through void setters, and both keep
 * the caller's reference. equals, hashCode and toString all work over the same four fields, and
 * toString indents nested output with toIndentedString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class RuleConditions {
  /**
   * Each condition defaults to null and nothing here requires any of them, so an instance with all
   * four null is valid and equals any other empty instance.
   */
  @SerializedName("fileNamePatternCondition")
  private FileNamePatternConditionData fileNamePatternCondition = null;

  @SerializedName("fileSizeCondition")
  private FileSizeConditionData fileSizeCondition = null;

  @SerializedName("userCondition")
  private UserConditionData userCondition = null;

  @SerializedName("virtualFolderCondition")
  private VirtualFolderConditionData virtualFolderCondition = null;

  /**
   * Chaining form of setFileNamePatternCondition; it returns this so several conditions can be set
   * in one expression.
   */
  public RuleConditions fileNamePatternCondition(FileNamePatternConditionData fileNamePatternCondition) {
    this.fileNamePatternCondition = fileNamePatternCondition;
    return this;
  }

   /**
   * HIDDEN
   * @return fileNamePatternCondition
  **/
  @ApiModelProperty("HIDDEN")
  public FileNamePatternConditionData getFileNamePatternCondition() {
    return fileNamePatternCondition;
  }

  public void setFileNamePatternCondition(FileNamePatternConditionData fileNamePatternCondition) {
    this.fileNamePatternCondition = fileNamePatternCondition;
  }

  public RuleConditions fileSizeCondition(FileSizeConditionData fileSizeCondition) {
    this.fileSizeCondition = fileSizeCondition;
    return this;
  }

   /**
   * HIDDEN
   * @return fileSizeCondition
  **/
  @ApiModelProperty("HIDDEN")
  public FileSizeConditionData getFileSizeCondition() {
    return fileSizeCondition;
  }

  public void setFileSizeCondition(FileSizeConditionData fileSizeCondition) {
    this.fileSizeCondition = fileSizeCondition;
  }

  public RuleConditions userCondition(UserConditionData userCondition) {
    this.userCondition = userCondition;
    return this;
  }

   /**
   * HIDDEN
   * @return userCondition
  **/
  @ApiModelProperty("HIDDEN")
  public UserConditionData getUserCondition() {
    return userCondition;
  }

  public void setUserCondition(UserConditionData userCondition) {
    this.userCondition = userCondition;
  }

  public RuleConditions virtualFolderCondition(VirtualFolderConditionData virtualFolderCondition) {
    this.virtualFolderCondition = virtualFolderCondition;
    return this;
  }

   /**
   * HIDDEN
   * @return virtualFolderCondition
  **/
  @ApiModelProperty("HIDDEN")
  public VirtualFolderConditionData getVirtualFolderCondition() {
    return virtualFolderCondition;
  }

  public void setVirtualFolderCondition(VirtualFolderConditionData virtualFolderCondition) {
    this.virtualFolderCondition = virtualFolderCondition;
  }


  /**
   * Two RuleConditions are equal only when the classes match exactly and each of the four
   * conditions is equal under Objects.equals, so the result depends on the condition types' own
   * equals.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RuleConditions ruleConditions = (RuleConditions) o;
    return Objects.equals(this.fileNamePatternCondition, ruleConditions.fileNamePatternCondition) &&
        Objects.equals(this.fileSizeCondition, ruleConditions.fileSizeCondition) &&
        Objects.equals(this.userCondition, ruleConditions.userCondition) &&
        Objects.equals(this.virtualFolderCondition, ruleConditions.virtualFolderCondition);
  }

  @Override
  public int hashCode() {
    // Built from the same four fields that equals uses, so equal objects share a hash; mutating a
    // condition after storing this object in a hash-based collection changes its hash.
    return Objects.hash(fileNamePatternCondition, fileSizeCondition, userCondition, virtualFolderCondition);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RuleConditions {\n");

    // Nested condition objects print their own multi-line text, which toIndentedString shifts
    // right by four spaces after the first line.
    sb.append("    fileNamePatternCondition: ").append(toIndentedString(fileNamePatternCondition)).append("\n");
    sb.append("    fileSizeCondition: ").append(toIndentedString(fileSizeCondition)).append("\n");
    sb.append("    userCondition: ").append(toIndentedString(userCondition)).append("\n");
    sb.append("    virtualFolderCondition: ").append(toIndentedString(virtualFolderCondition)).append("\n");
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
    // Only newline characters are widened, so single-line text comes back unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
