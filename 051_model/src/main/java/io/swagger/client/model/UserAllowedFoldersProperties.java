/*
 * Pairs a name with a nullable list of folder strings, mapped to the JSON keys "name" and
 * "folders". The list can be set whole through folders or setFolders, which keep the caller's list
 * itself. It can also be grown one entry at a time with addFoldersItem, which creates an ArrayList
 * when none exists. Because the stored list is shared with the caller, later changes made through
 * either reference show up in equals, hashCode and toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * User and the folders it is allowed to use
 */
@ApiModel(description = "User and the folders it is allowed to use")
public class UserAllowedFoldersProperties {
  @SerializedName("name")
  private String name = null;

  @SerializedName("folders")
  private List<String> folders = null;

  public UserAllowedFoldersProperties name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public UserAllowedFoldersProperties folders(List<String> folders) {
    this.folders = folders;
    return this;
  }

  public UserAllowedFoldersProperties addFoldersItem(String foldersItem) {
    // Without this check, the first add on a fresh instance would throw NullPointerException.
    if (this.folders == null) {
      this.folders = new ArrayList<String>();
    }
    // Duplicates are kept, so adding "x" twice gives ["x", "x"]. If the list was set from one that
    // does not support add, such as a List.of list, this call throws
    // UnsupportedOperationException.
    this.folders.add(foldersItem);
    return this;
  }

   /**
   * Get folders
   * @return folders
  **/
  @ApiModelProperty(value = "")
  public List<String> getFolders() {
    // Returns the stored list itself, so edits the caller makes to it change this object.
    return folders;
  }

  public void setFolders(List<String> folders) {
    this.folders = folders;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserAllowedFoldersProperties userAllowedFoldersProperties = (UserAllowedFoldersProperties) o;
    return Objects.equals(this.name, userAllowedFoldersProperties.name) &&
        Objects.equals(this.folders, userAllowedFoldersProperties.folders);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, folders);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserAllowedFoldersProperties {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    folders: ").append(toIndentedString(folders)).append("\n");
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
