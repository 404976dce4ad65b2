/*
 * Holds the two settings sent as JSON under the keys deleteFile and nextActionBehaviour, which
 * Gson reads and writes through the field annotations. A value can be set by a chained call that
 * returns this object or by a void setter. Both write the same field, so the last call wins.
 * equals, hashCode and toString all read the same two fields, so equal objects get equal hashes.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ActionFailsBehaviourData {
  @SerializedName("deleteFile")
  private Boolean deleteFile = null;

  @SerializedName("nextActionBehaviour")
  private String nextActionBehaviour = "Abort";

  public ActionFailsBehaviourData deleteFile(Boolean deleteFile) {
    this.deleteFile = deleteFile;
    return this;
  }

   /**
   * is delete file
   * @return deleteFile
  **/
  @ApiModelProperty(value = "is delete file")
  public Boolean isDeleteFile() {
    return deleteFile;
  }

  public void setDeleteFile(Boolean deleteFile) {
    this.deleteFile = deleteFile;
  }

  public ActionFailsBehaviourData nextActionBehaviour(String nextActionBehaviour) {
    this.nextActionBehaviour = nextActionBehaviour;
    return this;
  }

   /**
   * next action behaviour
   * @return nextActionBehaviour
  **/
  @ApiModelProperty(value = "next action behaviour")
  public String getNextActionBehaviour() {
    return nextActionBehaviour;
  }

  public void setNextActionBehaviour(String nextActionBehaviour) {
    this.nextActionBehaviour = nextActionBehaviour;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ActionFailsBehaviourData actionFailsBehaviourData = (ActionFailsBehaviourData) o;
    return Objects.equals(this.deleteFile, actionFailsBehaviourData.deleteFile) &&
        Objects.equals(this.nextActionBehaviour, actionFailsBehaviourData.nextActionBehaviour);
  }

  @Override
  public int hashCode() {
    return Objects.hash(deleteFile, nextActionBehaviour);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActionFailsBehaviourData {\n");
    
    sb.append("    deleteFile: ").append(toIndentedString(deleteFile)).append("\n");
    sb.append("    nextActionBehaviour: ").append(toIndentedString(nextActionBehaviour)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
