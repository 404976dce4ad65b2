/*
 * Holds the settings of one file operation action as a value object that Gson reads from and
 * writes to JSON, using the key named in each field's @SerializedName. A caller fills it either
 * through the chaining methods, which set one field and return the same instance, or through the
 * void setters. Both write the same fields, so the two styles can be mixed in any order. equals,
 * hashCode and toString all read the same six fields, so two instances of this exact class compare
 * equal when every field matches under Objects.equals.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class FileOperationActionData {
  @SerializedName("actionFailsBehaviour")
  private ActionFailsBehaviourData actionFailsBehaviour = null;

  @SerializedName("fileLocationType")
  private String fileLocationType = null;

  @SerializedName("operator")
  private String operator = null;

  @SerializedName("renameDestinationFile")
  private String renameDestinationFile = null;

  @SerializedName("targetDirectory")
  private String targetDirectory = null;

  /**
   * The only field with a non-null default: Gson builds the object through the implicit
   * no-argument constructor, so JSON without this key leaves it false. Passing null to the setter
   * or chaining method still stores null, and that instance is then unequal to a default one.
   */
  @SerializedName("adjustVariablesToFileCopy")
  private Boolean adjustVariablesToFileCopy = false;

  /**
   * Chaining form of the setter: it assigns and returns this, so new
   * FileOperationActionData().operator(x).targetDirectory(y) builds an instance in one expression.
   */
  public FileOperationActionData actionFailsBehaviour(ActionFailsBehaviourData actionFailsBehaviour) {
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

  public FileOperationActionData fileLocationType(String fileLocationType) {
    this.fileLocationType = fileLocationType;
    return this;
  }

   /**
   * file location Type
   * @return fileLocationType
  **/
  @ApiModelProperty(value = "file location Type")
  public String getFileLocationType() {
    return fileLocationType;
  }

  public void setFileLocationType(String fileLocationType) {
    this.fileLocationType = fileLocationType;
  }

  public FileOperationActionData operator(String operator) {
    this.operator = operator;
    return this;
  }

   /**
   * operator
   * @return operator
  **/
  @ApiModelProperty(value = "operator")
  public String getOperator() {
    return operator;
  }

  public void setOperator(String operator) {
    this.operator = operator;
  }

  public FileOperationActionData renameDestinationFile(String renameDestinationFile) {
    this.renameDestinationFile = renameDestinationFile;
    return this;
  }

   /**
   * rename destination file
   * @return renameDestinationFile
  **/
  @ApiModelProperty(value = "rename destination file")
  public String getRenameDestinationFile() {
    return renameDestinationFile;
  }

  public void setRenameDestinationFile(String renameDestinationFile) {
    this.renameDestinationFile = renameDestinationFile;
  }

  public FileOperationActionData targetDirectory(String targetDirectory) {
    this.targetDirectory = targetDirectory;
    return this;
  }

   /**
   * target directory
   * @return targetDirectory
  **/
  @ApiModelProperty(value = "target directory")
  public String getTargetDirectory() {
    return targetDirectory;
  }

  public void setTargetDirectory(String targetDirectory) {
    this.targetDirectory = targetDirectory;
  }

  public FileOperationActionData adjustVariablesToFileCopy(Boolean adjustVariablesToFileCopy) {
    this.adjustVariablesToFileCopy = adjustVariablesToFileCopy;
    return this;
  }

   /**
   * adjust variables to file copy
   * @return adjustVariablesToFileCopy
  **/
  @ApiModelProperty(value = "adjust variables to file copy")
  public Boolean isAdjustVariablesToFileCopy() {
    // Returns the boxed value; if null was stored, unboxing it into a boolean throws
    // NullPointerException.
    return adjustVariablesToFileCopy;
  }

  public void setAdjustVariablesToFileCopy(Boolean adjustVariablesToFileCopy) {
    this.adjustVariablesToFileCopy = adjustVariablesToFileCopy;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals an
    // instance of this class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FileOperationActionData fileOperationActionData = (FileOperationActionData) o;
    return Objects.equals(this.actionFailsBehaviour, fileOperationActionData.actionFailsBehaviour) &&
        Objects.equals(this.fileLocationType, fileOperationActionData.fileLocationType) &&
        Objects.equals(this.operator, fileOperationActionData.operator) &&
        Objects.equals(this.renameDestinationFile, fileOperationActionData.renameDestinationFile) &&
        Objects.equals(this.targetDirectory, fileOperationActionData.targetDirectory) &&
        Objects.equals(this.adjustVariablesToFileCopy, fileOperationActionData.adjustVariablesToFileCopy);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal instances get equal hash codes;
    // changing any field after the object is stored as a hash key makes later lookups miss it.
    return Objects.hash(actionFailsBehaviour, fileLocationType, operator, renameDestinationFile, targetDirectory, adjustVariablesToFileCopy);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class FileOperationActionData {\n");
    
    sb.append("    actionFailsBehaviour: ").append(toIndentedString(actionFailsBehaviour)).append("\n");
    sb.append("    fileLocationType: ").append(toIndentedString(fileLocationType)).append("\n");
    sb.append("    operator: ").append(toIndentedString(operator)).append("\n");
    sb.append("    renameDestinationFile: ").append(toIndentedString(renameDestinationFile)).append("\n");
    sb.append("    targetDirectory: ").append(toIndentedString(targetDirectory)).append("\n");
    sb.append("    adjustVariablesToFileCopy: ").append(toIndentedString(adjustVariablesToFileCopy)).append("\n");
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
    // Indents every line after the first by four spaces so a nested value's multi-line text lines
    // up under its field name; for example "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
