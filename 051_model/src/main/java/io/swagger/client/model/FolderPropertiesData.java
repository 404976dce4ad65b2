/*
 * Holds one folder's settings as a mutable bean that Gson reads from and writes to JSON, using the
 * key named in each field's @SerializedName. Every property starts null except
 * retentionPolicyUnits, which starts as "Hours". Each property has a fluent method that assigns it
 * and returns this for chaining, plus a plain getter and setter. The four list properties also
 * have an add…Item method that creates an ArrayList on first use. equals, hashCode and toString
 * all cover the same fifteen fields, so a field added here must be added to all three to keep them
 * in step.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A null field means the property was never set; apart from the "Hours" default, no method here
 * fills in or checks a value.
 */
public class FolderPropertiesData {
    /**
     * Stored as given, with no check for empty or blank text.
     */
    @SerializedName("name")
    private String name = null;

    /**
     * Holds the caller's own list object, not a copy, when set through the fluent method or the
     * setter; stays null until set or until the first addAuthorizedInternalUsersItem call.
     */
    @SerializedName("authorizedInternalUsers")
    private List<String> authorizedInternalUsers = null;

    @SerializedName("authorizedExternalUsersAndGroups")
    private List<String> authorizedExternalUsersAndGroups = null;

    /**
     * Boxed Boolean, so it has three states: true, false, or null when never set.
     */
    @SerializedName("deleteFilesAfterDownload")
    private Boolean deleteFilesAfterDownload = null;

    @SerializedName("notifyByEmailWhenFileArrive")
    private Boolean notifyByEmailWhenFileArrive = null;

    /**
     * Stored with no range check, so zero or negative values are kept as given; its unit is
     * carried separately in retentionPolicyUnits.
     */
    @SerializedName("retentionPolicy")
    private Long retentionPolicy = null;

    /**
     * The only field with a non-null initializer; because equals compares it, a fresh instance
     * never equals one whose units were set to null.
     */
    @SerializedName("retentionPolicyUnits")
    private String retentionPolicyUnits = "Hours";

    /**
     * Stored unchecked as a Long; the getter can return null, and unboxing that into a long throws
     * NullPointerException.
     */
    @SerializedName("sizeLimit")
    private Long sizeLimit = null;

    /**
     * Kept as raw pattern text; nothing in this class matches file names against it or against
     * blockedFilePattern.
     */
    @SerializedName("allowedFilePattern")
    private String allowedFilePattern = null;

    @SerializedName("blockedFilePattern")
    private String blockedFilePattern = null;

    /**
     * Free text with no check against any list of allowed values; the same holds for accessLevel.
     */
    @SerializedName("accessType")
    private String accessType = null;

    @SerializedName("accessLevel")
    private String accessLevel = null;

    @SerializedName("deleteFilesAfterDownloadByExternalUsers")
    private Boolean deleteFilesAfterDownloadByExternalUsers = null;

    /**
     * Entries are stored in insertion order, and that order counts in equals.
     */
    @SerializedName("fixedSubFolders")
    private List<FixedSubFolder> fixedSubFolders = null;

    @SerializedName("authorizedExternalUsersAndGroupsExtended")
    private List<UserOrGroupExtended> authorizedExternalUsersAndGroupsExtended = null;

    /**
     * Leaves every field at its initializer, so a new instance already carries
     * retentionPolicyUnits "Hours"; when Gson builds an instance through this no-arg constructor,
     * JSON that omits the key keeps that default.
     */
    public FolderPropertiesData() {
    }

    /**
     * Same assignment as setName but returns this, e.g. new
     * FolderPropertiesData().name("in").sizeLimit(5L) builds a configured instance in one
     * expression.
     */
    public FolderPropertiesData name(String name) {
        this.name = name;
        return this;
    }

    /**
     * The name of the folder. REQUIRED:addMFTFolder,addMFTFolderForSite | HIDDEN
     *
     * @return name
     **/
    @ApiModelProperty(value = "The name of the folder. REQUIRED:addMFTFolder,addMFTFolderForSite | HIDDEN")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FolderPropertiesData authorizedInternalUsers(List<String> authorizedInternalUsers) {
        this.authorizedInternalUsers = authorizedInternalUsers;
        return this;
    }

    /**
     * Creates an ArrayList only when the field is null, then appends; null items and duplicates go
     * in as given, so adding "u1" twice yields [u1, u1]. If a list was stored earlier through the
     * fluent method or setter, the item is appended to that same object, which the caller still
     * holds.
     */
    public FolderPropertiesData addAuthorizedInternalUsersItem(String authorizedInternalUsersItem) {
        if (this.authorizedInternalUsers == null) {
            this.authorizedInternalUsers = new ArrayList<>();
        }
        this.authorizedInternalUsers.add(authorizedInternalUsersItem);
        return this;
    }

    /**
     * Authorized Internal Users. HIDDEN
     *
     * @return authorizedInternalUsers
     **/
    @ApiModelProperty(value = "Authorized Internal Users. HIDDEN")
    public List<String> getAuthorizedInternalUsers() {
        // Returns the stored list itself, so changes made through it change this object and its
        // equals and hashCode results.
        return authorizedInternalUsers;
    }

    public void setAuthorizedInternalUsers(List<String> authorizedInternalUsers) {
        this.authorizedInternalUsers = authorizedInternalUsers;
    }

    public FolderPropertiesData authorizedExternalUsersAndGroups(List<String> authorizedExternalUsersAndGroups) {
        this.authorizedExternalUsersAndGroups = authorizedExternalUsersAndGroups;
        return this;
    }

    /**
     * Same lazy creation and append as addAuthorizedInternalUsersItem, applied to the external
     * users and groups list.
     */
    public FolderPropertiesData addAuthorizedExternalUsersAndGroupsItem(String authorizedExternalUsersAndGroupsItem) {
        if (this.authorizedExternalUsersAndGroups == null) {
            this.authorizedExternalUsersAndGroups = new ArrayList<>();
        }
        this.authorizedExternalUsersAndGroups.add(authorizedExternalUsersAndGroupsItem);
        return this;
    }

    /**
     * Authorized External Users And User Groups. HIDDEN
     *
     * @return authorizedExternalUsersAndGroups
     **/
    @ApiModelProperty(value = "Authorized External Users And User Groups. HIDDEN")
    public List<String> getAuthorizedExternalUsersAndGroups() {
        return authorizedExternalUsersAndGroups;
    }

    public void setAuthorizedExternalUsersAndGroups(List<String> authorizedExternalUsersAndGroups) {
        this.authorizedExternalUsersAndGroups = authorizedExternalUsersAndGroups;
    }

    public FolderPropertiesData deleteFilesAfterDownload(Boolean deleteFilesAfterDownload) {
        this.deleteFilesAfterDownload = deleteFilesAfterDownload;
        return this;
    }

    /**
     * Delete file after downloaded from incoming folder. HIDDEN
     *
     * @return deleteFilesAfterDownload
     **/
    @ApiModelProperty(value = "Delete file after downloaded from incoming folder. HIDDEN")
    public Boolean isDeleteFilesAfterDownload() {
        // Can return null; assigning the result to a boolean unboxes it and throws
        // NullPointerException when the flag was never set.
        return deleteFilesAfterDownload;
    }

    public void setDeleteFilesAfterDownload(Boolean deleteFilesAfterDownload) {
        this.deleteFilesAfterDownload = deleteFilesAfterDownload;
    }

    public FolderPropertiesData notifyByEmailWhenFileArrive(Boolean notifyByEmailWhenFileArrive) {
        this.notifyByEmailWhenFileArrive = notifyByEmailWhenFileArrive;
        return this;
    }

    /**
     * Send email notification to external users when a new file arrives. HIDDEN
     *
     * @return notifyByEmailWhenFileArrive
     **/
    @ApiModelProperty(value = "Send email notification to external users when a new file arrives. HIDDEN")
    public Boolean isNotifyByEmailWhenFileArrive() {
        return notifyByEmailWhenFileArrive;
    }

    public void setNotifyByEmailWhenFileArrive(Boolean notifyByEmailWhenFileArrive) {
        this.notifyByEmailWhenFileArrive = notifyByEmailWhenFileArrive;
    }

    public FolderPropertiesData retentionPolicy(Long retentionPolicy) {
        this.retentionPolicy = retentionPolicy;
        return this;
    }

    /**
     * Retention policy. HIDDEN
     *
     * @return retentionPolicy
     **/
    @ApiModelProperty(value = "Retention policy. HIDDEN")
    public Long getRetentionPolicy() {
        return retentionPolicy;
    }

    public void setRetentionPolicy(Long retentionPolicy) {
        this.retentionPolicy = retentionPolicy;
    }

    /**
     * Passing null here replaces the "Hours" default, and nothing in the class restores it
     * afterwards.
     */
    public FolderPropertiesData retentionPolicyUnits(String retentionPolicyUnits) {
        this.retentionPolicyUnits = retentionPolicyUnits;
        return this;
    }

    /**
     * Retention policy units(Hours/Days). HIDDEN
     *
     * @return retentionPolicyUnits
     **/
    @ApiModelProperty(value = "Retention policy units(Hours/Days). HIDDEN")
    public String getRetentionPolicyUnits() {
        return retentionPolicyUnits;
    }

    public void setRetentionPolicyUnits(String retentionPolicyUnits) {
        this.retentionPolicyUnits = retentionPolicyUnits;
    }

    public FolderPropertiesData sizeLimit(Long sizeLimit) {
        this.sizeLimit = sizeLimit;
        return this;
    }

    /**
     * Size limit for folder (in Gigabyte). HIDDEN
     *
     * @return sizeLimit
     **/
    @ApiModelProperty(value = "Size limit for folder (in Gigabyte). HIDDEN")
    public Long getSizeLimit() {
        return sizeLimit;
    }

    public void setSizeLimit(Long sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public FolderPropertiesData allowedFilePattern(String allowedFilePattern) {
        this.allowedFilePattern = allowedFilePattern;
        return this;
    }

    /**
     * allowed file pattern wildcard. HIDDEN
     *
     * @return allowedFilePattern
     **/
    @ApiModelProperty(value = "allowed file pattern wildcard. HIDDEN")
    public String getAllowedFilePattern() {
        return allowedFilePattern;
    }

    public void setAllowedFilePattern(String allowedFilePattern) {
        this.allowedFilePattern = allowedFilePattern;
    }

    public FolderPropertiesData blockedFilePattern(String blockedFilePattern) {
        this.blockedFilePattern = blockedFilePattern;
        return this;
    }

    /**
     * blocked file pattern wildcard. HIDDEN
     *
     * @return blockedFilePattern
     **/
    @ApiModelProperty(value = "blocked file pattern wildcard. HIDDEN")
    public String getBlockedFilePattern() {
        return blockedFilePattern;
    }

    public void setBlockedFilePattern(String blockedFilePattern) {
        this.blockedFilePattern = blockedFilePattern;
    }

    public FolderPropertiesData accessType(String accessType) {
        this.accessType = accessType;
        return this;
    }

    /**
     * Folder&#39;s access type (Limited, Unlimited). HIDDEN
     *
     * @return accessType
     **/
    @ApiModelProperty(value = "Folder's access type (Limited, Unlimited). HIDDEN")
    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public FolderPropertiesData accessLevel(String accessLevel) {
        this.accessLevel = accessLevel;
        return this;
    }

    /**
     * Access level of virtual folder - Read only, Write only, Full control
     *
     * @return accessLevel
     **/
    @ApiModelProperty(value = "Access level of virtual folder - Read only, Write only, Full control")
    public String getAccessLevel() {
        return accessLevel;
    }

    public void setAccessLevel(String accessLevel) {
        this.accessLevel = accessLevel;
    }

    public FolderPropertiesData deleteFilesAfterDownloadByExternalUsers(Boolean deleteFilesAfterDownloadByExternalUsers) {
        this.deleteFilesAfterDownloadByExternalUsers = deleteFilesAfterDownloadByExternalUsers;
        return this;
    }

    /**
     * Delete file after downloaded by external users. HIDDEN
     *
     * @return deleteFilesAfterDownloadByExternalUsers
     **/
    @ApiModelProperty(value = "Delete file after downloaded by external users. HIDDEN")
    public Boolean isDeleteFilesAfterDownloadByExternalUsers() {
        return deleteFilesAfterDownloadByExternalUsers;
    }

    public void setDeleteFilesAfterDownloadByExternalUsers(Boolean deleteFilesAfterDownloadByExternalUsers) {
        this.deleteFilesAfterDownloadByExternalUsers = deleteFilesAfterDownloadByExternalUsers;
    }

    public FolderPropertiesData fixedSubFolders(List<FixedSubFolder> fixedSubFolders) {
        this.fixedSubFolders = fixedSubFolders;
        return this;
    }

    /**
     * Creates the list on first use and appends the item, null or duplicate included.
     */
    public FolderPropertiesData addFixedSubFoldersItem(FixedSubFolder fixedSubFoldersItem) {
        if (this.fixedSubFolders == null) {
            this.fixedSubFolders = new ArrayList<>();
        }
        this.fixedSubFolders.add(fixedSubFoldersItem);
        return this;
    }

    /**
     * Get fixedSubFolders
     *
     * @return List of fixed sub folders
     **/
    @ApiModelProperty(value = "")
    public List<FixedSubFolder> getFixedSubFolders() {
        return fixedSubFolders;
    }

    public void setFixedSubFolders(List<FixedSubFolder> fixedSubFolders) {
        this.fixedSubFolders = fixedSubFolders;
    }

    public FolderPropertiesData authorizedExternalUsersAndGroupsExtended(List<UserOrGroupExtended> authorizedExternalUsersAndGroupsExtended) {
        this.authorizedExternalUsersAndGroupsExtended = authorizedExternalUsersAndGroupsExtended;
        return this;
    }

    /**
     * Creates the list on first use and appends; this list is separate from
     * authorizedExternalUsersAndGroups, and neither is derived from the other.
     */
    public FolderPropertiesData addAuthorizedExternalUsersAndGroupsExtendedItem(UserOrGroupExtended authorizedExternalUsersAndGroupsExtendedItem) {
        if (this.authorizedExternalUsersAndGroupsExtended == null) {
            this.authorizedExternalUsersAndGroupsExtended = new ArrayList<>();
        }
        this.authorizedExternalUsersAndGroupsExtended.add(authorizedExternalUsersAndGroupsExtendedItem);
        return this;
    }

    /**
     * Get authorizedExternalUsersAndGroupsExtended
     *
     * @return authorizedExternalUsersAndGroupsExtended
     **/
    @ApiModelProperty(value = "")
    public List<UserOrGroupExtended> getAuthorizedExternalUsersAndGroupsExtended() {
        return authorizedExternalUsersAndGroupsExtended;
    }

    public void setAuthorizedExternalUsersAndGroupsExtended(List<UserOrGroupExtended> authorizedExternalUsersAndGroupsExtended) {
        this.authorizedExternalUsersAndGroupsExtended = authorizedExternalUsersAndGroupsExtended;
    }


    /**
     * Compares by getClass rather than instanceof, so an instance of a subclass never equals a
     * plain FolderPropertiesData even with the same field values.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FolderPropertiesData folderPropertiesData = (FolderPropertiesData) o;
        // Objects.equals treats two nulls as equal, so an unset field matches only another unset
        // field; lists compare element by element in order, so [a, b] and [b, a] differ.
        return Objects.equals(this.name, folderPropertiesData.name) &&
                Objects.equals(this.authorizedInternalUsers, folderPropertiesData.authorizedInternalUsers) &&
                Objects.equals(this.authorizedExternalUsersAndGroups, folderPropertiesData.authorizedExternalUsersAndGroups) &&
                Objects.equals(this.deleteFilesAfterDownload, folderPropertiesData.deleteFilesAfterDownload) &&
                Objects.equals(this.notifyByEmailWhenFileArrive, folderPropertiesData.notifyByEmailWhenFileArrive) &&
                Objects.equals(this.retentionPolicy, folderPropertiesData.retentionPolicy) &&
                Objects.equals(this.retentionPolicyUnits, folderPropertiesData.retentionPolicyUnits) &&
                Objects.equals(this.sizeLimit, folderPropertiesData.sizeLimit) &&
                Objects.equals(this.allowedFilePattern, folderPropertiesData.allowedFilePattern) &&
                Objects.equals(this.blockedFilePattern, folderPropertiesData.blockedFilePattern) &&
                Objects.equals(this.accessType, folderPropertiesData.accessType) &&
                Objects.equals(this.accessLevel, folderPropertiesData.accessLevel) &&
                Objects.equals(this.deleteFilesAfterDownloadByExternalUsers, folderPropertiesData.deleteFilesAfterDownloadByExternalUsers) &&
                Objects.equals(this.fixedSubFolders, folderPropertiesData.fixedSubFolders) &&
                Objects.equals(this.authorizedExternalUsersAndGroupsExtended, folderPropertiesData.authorizedExternalUsersAndGroupsExtended);
    }

    /**
     * Hashes the same fifteen fields that equals compares, so equal objects hash alike; changing a
     * field after the object is placed in a HashSet or used as a HashMap key leaves it filed under
     * its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(name, authorizedInternalUsers, authorizedExternalUsersAndGroups, deleteFilesAfterDownload, notifyByEmailWhenFileArrive, retentionPolicy, retentionPolicyUnits, sizeLimit, allowedFilePattern, blockedFilePattern, accessType, accessLevel, deleteFilesAfterDownloadByExternalUsers, fixedSubFolders, authorizedExternalUsersAndGroupsExtended);
    }


    @Override
    public java.lang.String toString() {

        // Builds one labelled line per field between a header line and a closing brace, in the
        // same order the fields are declared.
        StringBuilder sb = new StringBuilder();
        sb.append("class FolderPropertiesData {\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    authorizedInternalUsers: ").append(toIndentedString(authorizedInternalUsers)).append("\n");
        sb.append("    authorizedExternalUsersAndGroups: ").append(toIndentedString(authorizedExternalUsersAndGroups)).append("\n");
        sb.append("    deleteFilesAfterDownload: ").append(toIndentedString(deleteFilesAfterDownload)).append("\n");
        sb.append("    notifyByEmailWhenFileArrive: ").append(toIndentedString(notifyByEmailWhenFileArrive)).append("\n");
        sb.append("    retentionPolicy: ").append(toIndentedString(retentionPolicy)).append("\n");
        sb.append("    retentionPolicyUnits: ").append(toIndentedString(retentionPolicyUnits)).append("\n");
        sb.append("    sizeLimit: ").append(toIndentedString(sizeLimit)).append("\n");
        sb.append("    allowedFilePattern: ").append(toIndentedString(allowedFilePattern)).append("\n");
        sb.append("    blockedFilePattern: ").append(toIndentedString(blockedFilePattern)).append("\n");
        sb.append("    accessType: ").append(toIndentedString(accessType)).append("\n");
        sb.append("    accessLevel: ").append(toIndentedString(accessLevel)).append("\n");
        sb.append("    deleteFilesAfterDownloadByExternalUsers: ").append(toIndentedString(deleteFilesAfterDownloadByExternalUsers)).append("\n");
        // A list prints through its own toString, e.g. [alice, bob], and any line breaks inside it
        // are indented by toIndentedString.
        sb.append("    fixedSubFolders: ").append(toIndentedString(fixedSubFolders)).append("\n");
        sb.append("    authorizedExternalUsersAndGroupsExtended: ").append(toIndentedString(authorizedExternalUsersAndGroupsExtended)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private java.lang.String toIndentedString(java.lang.Object o) {
        // Lets an unset field print as the text null instead of throwing from o.toString().
        if (o == null) {
            return "null";
        }
        // Adds four spaces after every line break so a nested object's lines sit one level deeper:
        // "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }", while the first line
        // follows the label on the caller's line.
        return o.toString().replace("\n", "\n    ");
    }

}
