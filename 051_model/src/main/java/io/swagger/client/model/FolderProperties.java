/*
 * Carries a folder's full property set as a Gson-mapped value object. The set covers the name,
 * plain and extended user and group lists, deletion and notification flags, retention and size
 * limits, file-name patterns, access type and level, and fixed sub-folders. Every field starts
 * null. Each list field has three writers: a chaining method and a setter that replace the held
 * list reference, and an add...Item method that creates an ArrayList on first use and appends to
 * whatever list is held. equals, hashCode and toString cover all sixteen fields, so list contents
 * and their order take part in equality.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FolderProperties {
  @SerializedName("name")
  private String name = null;

  /**
   * List fields stay null until a list is assigned or an item is added, so a fresh object and one
   * holding an empty list are unequal: Objects.equals(null, emptyList) is false.
   */
  @SerializedName("allowedInternalUserNames")
  private List<String> allowedInternalUserNames = null;

  @SerializedName("allowedUserNames")
  private List<String> allowedUserNames = null;

  @SerializedName("allowedGroupNames")
  private List<String> allowedGroupNames = null;

  @SerializedName("deleteFilesAfterProcessing")
  private Boolean deleteFilesAfterProcessing = null;

  @SerializedName("notifyByEmailWhenFileArrived")
  private Boolean notifyByEmailWhenFileArrived = null;

  /**
   * Boxed numbers with no range check: zero or negative values are stored as given, and unboxing a
   * null value into a long throws NullPointerException.
   */
  @SerializedName("retentionHours")
  private Long retentionHours = null;

  @SerializedName("sizeLimit")
  private Long sizeLimit = null;

  /**
   * Pattern strings are stored verbatim; nothing in this class compiles or matches them against
   * file names.
   */
  @SerializedName("allowedFilePattern")
  private String allowedFilePattern = null;

  @SerializedName("excludeFilePattern")
  private String excludeFilePattern = null;

  @SerializedName("accessType")
  private String accessType = null;

  @SerializedName("accessLevel")
  private String accessLevel = null;

  @SerializedName("deleteFilesAfterDownloadByExternalUsers")
  private Boolean deleteFilesAfterDownloadByExternalUsers = null;

  /**
   * List.equals and List.toString call each element's own methods, so FixedSubFolder decides how
   * sub-folders compare and print.
   */
  @SerializedName("fixedSubFolders")
  private List<FixedSubFolder> fixedSubFolders = null;

  /**
   * The extended user and group lists are separate fields from the plain name lists, and nothing
   * here keeps the two forms in step.
   */
  @SerializedName("allowedUserNamesExtended")
  private List<UserOrGroupExtended> allowedUserNamesExtended = null;

  @SerializedName("allowedGroupNamesExtended")
  private List<UserOrGroupExtended> allowedGroupNamesExtended = null;

  public FolderProperties name(String name) {
    this.name = name;
    return this;
  }

   /**
   * The name of the folder. REQUIRED:addMFTFolder,addMFTFolderForSite | HIDDEN
   * @return name
  **/
  @ApiModelProperty(value = "The name of the folder. REQUIRED:addMFTFolder,addMFTFolderForSite | HIDDEN")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Stores the caller's list reference, not a copy, so later changes the caller makes to that list
   * appear in this object and in its equals and hashCode.
   */
  public FolderProperties allowedInternalUserNames(List<String> allowedInternalUserNames) {
    this.allowedInternalUserNames = allowedInternalUserNames;
    return this;
  }

  /**
   * Creates an ArrayList on the first call, then appends; on a fresh object, adding "a" and then
   * "b" leaves ["a", "b"]. The list created here accepts duplicates and null items. If the held
   * list came from the chaining method or setter, the item lands in the caller's list, and a
   * fixed-size or unmodifiable list throws UnsupportedOperationException.
   */
  public FolderProperties addAllowedInternalUserNamesItem(String allowedInternalUserNamesItem) {
    if (this.allowedInternalUserNames == null) {
      this.allowedInternalUserNames = new ArrayList<String>();
    }
    this.allowedInternalUserNames.add(allowedInternalUserNamesItem);
    return this;
  }

   /**
   * Authorized Internal Users. HIDDEN
   * @return allowedInternalUserNames
  **/
  @ApiModelProperty(value = "Authorized Internal Users. HIDDEN")
  public List<String> getAllowedInternalUserNames() {
    // Returns the held list itself, possibly null, so editing it changes this object directly.
    return allowedInternalUserNames;
  }

  public void setAllowedInternalUserNames(List<String> allowedInternalUserNames) {
    this.allowedInternalUserNames = allowedInternalUserNames;
  }

  public FolderProperties allowedUserNames(List<String> allowedUserNames) {
    this.allowedUserNames = allowedUserNames;
    return this;
  }

  /**
   * Same lazy creation and append as addAllowedInternalUserNamesItem, applied to the external user
   * list.
   */
  public FolderProperties addAllowedUserNamesItem(String allowedUserNamesItem) {
    if (this.allowedUserNames == null) {
      this.allowedUserNames = new ArrayList<String>();
    }
    this.allowedUserNames.add(allowedUserNamesItem);
    return this;
  }

   /**
   * Authorized External Users And User Groups. HIDDEN
   * @return allowedUserNames
  **/
  @ApiModelProperty(value = "Authorized External Users And User Groups. HIDDEN")
  public List<String> getAllowedUserNames() {
    return allowedUserNames;
  }

  public void setAllowedUserNames(List<String> allowedUserNames) {
    this.allowedUserNames = allowedUserNames;
  }

  public FolderProperties allowedGroupNames(List<String> allowedGroupNames) {
    this.allowedGroupNames = allowedGroupNames;
    return this;
  }

  /**
   * Same lazy creation and append, applied to the group name list; adding a name twice stores it
   * twice.
   */
  public FolderProperties addAllowedGroupNamesItem(String allowedGroupNamesItem) {
    if (this.allowedGroupNames == null) {
      this.allowedGroupNames = new ArrayList<String>();
    }
    this.allowedGroupNames.add(allowedGroupNamesItem);
    return this;
  }

   /**
   * Array of allowed group names. HIDDEN
   * @return allowedGroupNames
  **/
  @ApiModelProperty(value = "Array of allowed group names. HIDDEN")
  public List<String> getAllowedGroupNames() {
    return allowedGroupNames;
  }

  public void setAllowedGroupNames(List<String> allowedGroupNames) {
    this.allowedGroupNames = allowedGroupNames;
  }

  public FolderProperties deleteFilesAfterProcessing(Boolean deleteFilesAfterProcessing) {
    this.deleteFilesAfterProcessing = deleteFilesAfterProcessing;
    return this;
  }

   /**
   * Delete file after downloaded from incoming folder. HIDDEN
   * @return deleteFilesAfterProcessing
  **/
  @ApiModelProperty(value = "Delete file after downloaded from incoming folder. HIDDEN")
  public Boolean isDeleteFilesAfterProcessing() {
    // Returns a Boolean that stays null until set; a caller testing it directly in an if statement
    // gets NullPointerException on unboxing.
    return deleteFilesAfterProcessing;
  }

  public void setDeleteFilesAfterProcessing(Boolean deleteFilesAfterProcessing) {
    this.deleteFilesAfterProcessing = deleteFilesAfterProcessing;
  }

  public FolderProperties notifyByEmailWhenFileArrived(Boolean notifyByEmailWhenFileArrived) {
    this.notifyByEmailWhenFileArrived = notifyByEmailWhenFileArrived;
    return this;
  }

   /**
   * Send email notification to external users when a new file arrives. HIDDEN
   * @return notifyByEmailWhenFileArrived
  **/
  @ApiModelProperty(value = "Send email notification to external users when a new file arrives. HIDDEN")
  public Boolean isNotifyByEmailWhenFileArrived() {
    return notifyByEmailWhenFileArrived;
  }

  public void setNotifyByEmailWhenFileArrived(Boolean notifyByEmailWhenFileArrived) {
    this.notifyByEmailWhenFileArrived = notifyByEmailWhenFileArrived;
  }

  public FolderProperties retentionHours(Long retentionHours) {
    this.retentionHours = retentionHours;
    return this;
  }

   /**
   * Retention Time in hours. HIDDEN
   * @return retentionHours
  **/
  @ApiModelProperty(value = "Retention Time in hours. HIDDEN")
  public Long getRetentionHours() {
    // Stored unchanged from the JSON or the setter; no conversion to another time unit happens
    // here.
    return retentionHours;
  }

  public void setRetentionHours(Long retentionHours) {
    this.retentionHours = retentionHours;
  }

  public FolderProperties sizeLimit(Long sizeLimit) {
    this.sizeLimit = sizeLimit;
    return this;
  }

   /**
   * Size limit for folder (in Gigabyte). HIDDEN
   * @return sizeLimit
  **/
  @ApiModelProperty(value = "Size limit for folder (in Gigabyte). HIDDEN")
  public Long getSizeLimit() {
    // Kept as a raw count in the unit the field description names; no conversion to bytes happens
    // in this class.
    return sizeLimit;
  }

  public void setSizeLimit(Long sizeLimit) {
    this.sizeLimit = sizeLimit;
  }

  public FolderProperties allowedFilePattern(String allowedFilePattern) {
    this.allowedFilePattern = allowedFilePattern;
    return this;
  }

   /**
   * allowed file pattern wildcard. HIDDEN
   * @return allowedFilePattern
  **/
  @ApiModelProperty(value = "allowed file pattern wildcard. HIDDEN")
  public String getAllowedFilePattern() {
    return allowedFilePattern;
  }

  public void setAllowedFilePattern(String allowedFilePattern) {
    this.allowedFilePattern = allowedFilePattern;
  }

  public FolderProperties excludeFilePattern(String excludeFilePattern) {
    this.excludeFilePattern = excludeFilePattern;
    return this;
  }

   /**
   * blocked file pattern wildcard. HIDDEN
   * @return excludeFilePattern
  **/
  @ApiModelProperty(value = "blocked file pattern wildcard. HIDDEN")
  public String getExcludeFilePattern() {
    return excludeFilePattern;
  }

  public void setExcludeFilePattern(String excludeFilePattern) {
    this.excludeFilePattern = excludeFilePattern;
  }

  public FolderProperties accessType(String accessType) {
    this.accessType = accessType;
    return this;
  }

   /**
   * Folder&#39;s access type (Limited, Unlimited). HIDDEN
   * @return accessType
  **/
  @ApiModelProperty(value = "Folder's access type (Limited, Unlimited). HIDDEN")
  public String getAccessType() {
    // Free-form string, not an enum, so any value is accepted and sent unchanged.
    return accessType;
  }

  public void setAccessType(String accessType) {
    this.accessType = accessType;
  }

  public FolderProperties accessLevel(String accessLevel) {
    this.accessLevel = accessLevel;
    return this;
  }

   /**
   * Access level of virtual folder - Read only, Write only, Full control
   * @return accessLevel
  **/
  @ApiModelProperty(value = "Access level of virtual folder - Read only, Write only, Full control")
  public String getAccessLevel() {
    return accessLevel;
  }

  public void setAccessLevel(String accessLevel) {
    this.accessLevel = accessLevel;
  }

  public FolderProperties deleteFilesAfterDownloadByExternalUsers(Boolean deleteFilesAfterDownloadByExternalUsers) {
    this.deleteFilesAfterDownloadByExternalUsers = deleteFilesAfterDownloadByExternalUsers;
    return this;
  }

   /**
   * Delete file after downloaded by external users. HIDDEN
   * @return deleteFilesAfterDownloadByExternalUsers
  **/
  @ApiModelProperty(value = "Delete file after downloaded by external users. HIDDEN")
  public Boolean isDeleteFilesAfterDownloadByExternalUsers() {
    return deleteFilesAfterDownloadByExternalUsers;
  }

  public void setDeleteFilesAfterDownloadByExternalUsers(Boolean deleteFilesAfterDownloadByExternalUsers) {
    this.deleteFilesAfterDownloadByExternalUsers = deleteFilesAfterDownloadByExternalUsers;
  }

  public FolderProperties fixedSubFolders(List<FixedSubFolder> fixedSubFolders) {
    this.fixedSubFolders = fixedSubFolders;
    return this;
  }

  /**
   * Appends the sub-folder object by reference, so later changes to it show through this list and
   * shift this object's hash code.
   */
  public FolderProperties addFixedSubFoldersItem(FixedSubFolder fixedSubFoldersItem) {
    if (this.fixedSubFolders == null) {
      this.fixedSubFolders = new ArrayList<FixedSubFolder>();
    }
    this.fixedSubFolders.add(fixedSubFoldersItem);
    return this;
  }

   /**
   * Get fixedSubFolders
   * @return fixedSubFolders
  **/
  @ApiModelProperty(value = "")
  public List<FixedSubFolder> getFixedSubFolders() {
    return fixedSubFolders;
  }

  public void setFixedSubFolders(List<FixedSubFolder> fixedSubFolders) {
    this.fixedSubFolders = fixedSubFolders;
  }

  public FolderProperties allowedUserNamesExtended(List<UserOrGroupExtended> allowedUserNamesExtended) {
    this.allowedUserNamesExtended = allowedUserNamesExtended;
    return this;
  }

  /**
   * Same lazy creation and append, holding UserOrGroupExtended objects rather than plain name
   * strings.
   */
  public FolderProperties addAllowedUserNamesExtendedItem(UserOrGroupExtended allowedUserNamesExtendedItem) {
    if (this.allowedUserNamesExtended == null) {
      this.allowedUserNamesExtended = new ArrayList<UserOrGroupExtended>();
    }
    this.allowedUserNamesExtended.add(allowedUserNamesExtendedItem);
    return this;
  }

   /**
   * Get allowedUserNamesExtended
   * @return allowedUserNamesExtended
  **/
  @ApiModelProperty(value = "")
  public List<UserOrGroupExtended> getAllowedUserNamesExtended() {
    return allowedUserNamesExtended;
  }

  public void setAllowedUserNamesExtended(List<UserOrGroupExtended> allowedUserNamesExtended) {
    this.allowedUserNamesExtended = allowedUserNamesExtended;
  }

  public FolderProperties allowedGroupNamesExtended(List<UserOrGroupExtended> allowedGroupNamesExtended) {
    this.allowedGroupNamesExtended = allowedGroupNamesExtended;
    return this;
  }

  /**
   * Same lazy creation and append as the extended user list, applied to the extended group list.
   */
  public FolderProperties addAllowedGroupNamesExtendedItem(UserOrGroupExtended allowedGroupNamesExtendedItem) {
    if (this.allowedGroupNamesExtended == null) {
      this.allowedGroupNamesExtended = new ArrayList<UserOrGroupExtended>();
    }
    this.allowedGroupNamesExtended.add(allowedGroupNamesExtendedItem);
    return this;
  }

   /**
   * Get allowedGroupNamesExtended
   * @return allowedGroupNamesExtended
  **/
  @ApiModelProperty(value = "")
  public List<UserOrGroupExtended> getAllowedGroupNamesExtended() {
    return allowedGroupNamesExtended;
  }

  public void setAllowedGroupNamesExtended(List<UserOrGroupExtended> allowedGroupNamesExtended) {
    this.allowedGroupNamesExtended = allowedGroupNamesExtended;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // An exact class match means a subclass instance never equals a FolderProperties, even when it
    // has the same field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FolderProperties folderProperties = (FolderProperties) o;
    // Lists compare element by element in order, so ["a", "b"] and ["b", "a"] make two otherwise
    // identical objects unequal.
    return Objects.equals(this.name, folderProperties.name) &&
        Objects.equals(this.allowedInternalUserNames, folderProperties.allowedInternalUserNames) &&
        Objects.equals(this.allowedUserNames, folderProperties.allowedUserNames) &&
        Objects.equals(this.allowedGroupNames, folderProperties.allowedGroupNames) &&
        Objects.equals(this.deleteFilesAfterProcessing, folderProperties.deleteFilesAfterProcessing) &&
        Objects.equals(this.notifyByEmailWhenFileArrived, folderProperties.notifyByEmailWhenFileArrived) &&
        Objects.equals(this.retentionHours, folderProperties.retentionHours) &&
        Objects.equals(this.sizeLimit, folderProperties.sizeLimit) &&
        Objects.equals(this.allowedFilePattern, folderProperties.allowedFilePattern) &&
        Objects.equals(this.excludeFilePattern, folderProperties.excludeFilePattern) &&
        Objects.equals(this.accessType, folderProperties.accessType) &&
        Objects.equals(this.accessLevel, folderProperties.accessLevel) &&
        Objects.equals(this.deleteFilesAfterDownloadByExternalUsers, folderProperties.deleteFilesAfterDownloadByExternalUsers) &&
        Objects.equals(this.fixedSubFolders, folderProperties.fixedSubFolders) &&
        Objects.equals(this.allowedUserNamesExtended, folderProperties.allowedUserNamesExtended) &&
        Objects.equals(this.allowedGroupNamesExtended, folderProperties.allowedGroupNamesExtended);
  }

  @Override
  public int hashCode() {
    // Hashes the same sixteen fields that equals reads; a list's hash code depends on element
    // order, which matches List.equals.
    return Objects.hash(name, allowedInternalUserNames, allowedUserNames, allowedGroupNames, deleteFilesAfterProcessing, notifyByEmailWhenFileArrived, retentionHours, sizeLimit, allowedFilePattern, excludeFilePattern, accessType, accessLevel, deleteFilesAfterDownloadByExternalUsers, fixedSubFolders, allowedUserNamesExtended, allowedGroupNamesExtended);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class FolderProperties {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    // A list prints through its own toString, for example [a, b]; a null list prints as null,
    // which is distinct from an empty list's [].
    sb.append("    allowedInternalUserNames: ").append(toIndentedString(allowedInternalUserNames)).append("\n");
    sb.append("    allowedUserNames: ").append(toIndentedString(allowedUserNames)).append("\n");
    sb.append("    allowedGroupNames: ").append(toIndentedString(allowedGroupNames)).append("\n");
    sb.append("    deleteFilesAfterProcessing: ").append(toIndentedString(deleteFilesAfterProcessing)).append("\n");
    sb.append("    notifyByEmailWhenFileArrived: ").append(toIndentedString(notifyByEmailWhenFileArrived)).append("\n");
    sb.append("    retentionHours: ").append(toIndentedString(retentionHours)).append("\n");
    sb.append("    sizeLimit: ").append(toIndentedString(sizeLimit)).append("\n");
    sb.append("    allowedFilePattern: ").append(toIndentedString(allowedFilePattern)).append("\n");
    sb.append("    excludeFilePattern: ").append(toIndentedString(excludeFilePattern)).append("\n");
    sb.append("    accessType: ").append(toIndentedString(accessType)).append("\n");
    sb.append("    accessLevel: ").append(toIndentedString(accessLevel)).append("\n");
    sb.append("    deleteFilesAfterDownloadByExternalUsers: ").append(toIndentedString(deleteFilesAfterDownloadByExternalUsers)).append("\n");
    // Elements whose text spans several lines have those lines shifted by toIndentedString, so
    // nested sub-folder text stays under this field.
    sb.append("    fixedSubFolders: ").append(toIndentedString(fixedSubFolders)).append("\n");
    sb.append("    allowedUserNamesExtended: ").append(toIndentedString(allowedUserNamesExtended)).append("\n");
    sb.append("    allowedGroupNamesExtended: ").append(toIndentedString(allowedGroupNamesExtended)).append("\n");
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
    // Replaces each newline with a newline plus four spaces, so "x\ny" becomes "x\n    y", keeping
    // nested values visibly inside this class block.
    return o.toString().replace("\n", "\n    ");
  }

}
