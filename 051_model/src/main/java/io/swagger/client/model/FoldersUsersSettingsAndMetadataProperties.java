/*
 * Groups folders, settings, settings metadata, users and groups into one Gson-mapped container,
 * each under the JSON key named in its @SerializedName. All five fields start null. Four are
 * lists, each with a fluent method, an add…Item method that creates an ArrayList on first use, a
 * getter and a setter; settingsMetadata is a single object with the same accessors but no add
 * method. equals, hashCode and toString cover all five fields, so they must change together.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Folders, users, groups, settings and settings metadata
 */

public class FoldersUsersSettingsAndMetadataProperties {
    /**
     * Each entry is a FolderPropertiesData, so that class's equals, hashCode and toString run in
     * turn when this container compares, hashes or prints its folders.
     */
    @SerializedName("folders")
    private List<FolderPropertiesData> folders = null;

    /**
     * Holds the caller's list object when set through the fluent method or setter, not a copy; the
     * same holds for users and groups.
     */
    @SerializedName("settings")
    private List<SettingProperties> settings = null;

    /**
     * A single nested object rather than a list, so it has no add method and stays null until set.
     */
    @SerializedName("settingsMetadata")
    private SettingsMetadataProperties settingsMetadata = null;

    @SerializedName("users")
    private List<UserAllowedFoldersProperties> users = null;

    @SerializedName("groups")
    private List<GroupsAllowedFoldersProperties> groups = null;

    public FoldersUsersSettingsAndMetadataProperties folders(List<FolderPropertiesData> folders) {
        this.folders = folders;
        return this;
    }

    /**
     * Creates an ArrayList only when the field is null, then appends; null items and duplicates
     * are kept, and an earlier caller-supplied list receives the item in place.
     */
    public FoldersUsersSettingsAndMetadataProperties addFoldersItem(FolderPropertiesData foldersItem) {
        if (this.folders == null) {
            this.folders = new ArrayList<>();
        }
        this.folders.add(foldersItem);
        return this;
    }

    /**
     * Get folders
     *
     * @return folders
     **/
    @ApiModelProperty(value = "")
    public List<FolderPropertiesData> getFolders() {
        // Returns the stored list itself, so edits through it change this container's equals and
        // hashCode results.
        return folders;
    }

    public void setFolders(List<FolderPropertiesData> folders) {
        this.folders = folders;
    }

    public FoldersUsersSettingsAndMetadataProperties settings(List<SettingProperties> settings) {
        this.settings = settings;
        return this;
    }

    public FoldersUsersSettingsAndMetadataProperties addSettingsItem(SettingProperties settingsItem) {
        if (this.settings == null) {
            this.settings = new ArrayList<>();
        }
        this.settings.add(settingsItem);
        return this;
    }

    /**
     * Get settings
     *
     * @return settings
     **/
    @ApiModelProperty(value = "")
    public List<SettingProperties> getSettings() {
        return settings;
    }

    public void setSettings(List<SettingProperties> settings) {
        this.settings = settings;
    }

    public FoldersUsersSettingsAndMetadataProperties settingsMetadata(SettingsMetadataProperties settingsMetadata) {
        this.settingsMetadata = settingsMetadata;
        return this;
    }

    /**
     * Get settingsMetadata
     *
     * @return settingsMetadata
     **/
    @ApiModelProperty(value = "")
    public SettingsMetadataProperties getSettingsMetadata() {
        return settingsMetadata;
    }

    public void setSettingsMetadata(SettingsMetadataProperties settingsMetadata) {
        this.settingsMetadata = settingsMetadata;
    }

    public FoldersUsersSettingsAndMetadataProperties users(List<UserAllowedFoldersProperties> users) {
        this.users = users;
        return this;
    }

    /**
     * Same lazy creation and append as addFoldersItem, for the users list.
     */
    public FoldersUsersSettingsAndMetadataProperties addUsersItem(UserAllowedFoldersProperties usersItem) {
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
        this.users.add(usersItem);
        return this;
    }

    /**
     * Get users
     *
     * @return users
     **/
    @ApiModelProperty(value = "")
    public List<UserAllowedFoldersProperties> getUsers() {
        return users;
    }

    public void setUsers(List<UserAllowedFoldersProperties> users) {
        this.users = users;
    }

    public FoldersUsersSettingsAndMetadataProperties groups(List<GroupsAllowedFoldersProperties> groups) {
        this.groups = groups;
        return this;
    }

    public FoldersUsersSettingsAndMetadataProperties addGroupsItem(GroupsAllowedFoldersProperties groupsItem) {
        if (this.groups == null) {
            this.groups = new ArrayList<>();
        }
        this.groups.add(groupsItem);
        return this;
    }

    /**
     * Get groups
     *
     * @return groups
     **/
    @ApiModelProperty(value = "")
    public List<GroupsAllowedFoldersProperties> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupsAllowedFoldersProperties> groups) {
        this.groups = groups;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass, so an instance of a subclass never equals this class even with equal
        // fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FoldersUsersSettingsAndMetadataProperties foldersUsersSettingsAndMetadataProperties = (FoldersUsersSettingsAndMetadataProperties) o;
        // Two nulls count as equal, and lists compare element by element in order.
        return Objects.equals(this.folders, foldersUsersSettingsAndMetadataProperties.folders) &&
                Objects.equals(this.settings, foldersUsersSettingsAndMetadataProperties.settings) &&
                Objects.equals(this.settingsMetadata, foldersUsersSettingsAndMetadataProperties.settingsMetadata) &&
                Objects.equals(this.users, foldersUsersSettingsAndMetadataProperties.users) &&
                Objects.equals(this.groups, foldersUsersSettingsAndMetadataProperties.groups);
    }

    @Override
    public int hashCode() {
        // Covers the same five fields as equals, so equal containers hash alike; mutating one
        // after using it as a hash key leaves it under its old hash.
        return Objects.hash(folders, settings, settingsMetadata, users, groups);
    }


    @Override
    public java.lang.String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class FoldersUsersSettingsAndMetadataProperties {\n");
        // The folders list prints each FolderPropertiesData's multi-line block, and
        // toIndentedString shifts those lines one level under this label.
        sb.append("    folders: ").append(toIndentedString(folders)).append("\n");
        sb.append("    settings: ").append(toIndentedString(settings)).append("\n");
        sb.append("    settingsMetadata: ").append(toIndentedString(settingsMetadata)).append("\n");
        sb.append("    users: ").append(toIndentedString(users)).append("\n");
        sb.append("    groups: ").append(toIndentedString(groups)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private java.lang.String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Adds four spaces after each line break, so nested text appears one level deeper; null
        // was already handled above.
        return o.toString().replace("\n", "\n    ");
    }

}
