/*
 * Wraps a list of SettingProperties for JSON exchange under the key settings. settings() and
 * setSettings() replace the list wholesale and keep the caller's list reference. addSettingsItem
 * grows the list one entry at a time and creates an ArrayList on first use.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Settings Properties Object
 */
@ApiModel(description = "Settings Properties Object")
public class SettingPropertiesObject {
  @SerializedName("settings")
  private List<SettingProperties> settings = null;

  public SettingPropertiesObject settings(List<SettingProperties> settings) {
    this.settings = settings;
    return this;
  }

  /**
   * The field stays null until the first item is added. If a list was passed in earlier, the item
   * is appended to that same list, and an unmodifiable list would make add throw.
   */
  public SettingPropertiesObject addSettingsItem(SettingProperties settingsItem) {
    if (this.settings == null) {
      this.settings = new ArrayList<SettingProperties>();
    }
    this.settings.add(settingsItem);
    return this;
  }

   /**
   * Get settings
   * @return settings
  **/
  @ApiModelProperty(value = "")
  public List<SettingProperties> getSettings() {
    return settings;
  }

  public void setSettings(List<SettingProperties> settings) {
    this.settings = settings;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SettingPropertiesObject settingPropertiesObject = (SettingPropertiesObject) o;
    // A null list and an empty list are not equal, because Objects.equals matches null only with
    // null.
    return Objects.equals(this.settings, settingPropertiesObject.settings);
  }

  @Override
  public int hashCode() {
    return Objects.hash(settings);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SettingPropertiesObject {\n");
    
    sb.append("    settings: ").append(toIndentedString(settings)).append("\n");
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
