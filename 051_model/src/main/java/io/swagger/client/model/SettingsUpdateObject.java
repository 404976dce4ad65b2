/*
 * Pairs a SettingPropertiesObject with a ComponentMftKeyType for Gson under the JSON keys
 * "SettingsObj" and "CompKeyType". Both fields start as null and are set by chaining methods or
 * setters. equals, hashCode and toString pass the work on to the two referenced objects.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class SettingsUpdateObject {
  /**
   * Holds a reference, not a copy, so changes made to the settings object after it is set show
   * through this one.
   */
  @SerializedName("SettingsObj")
  private SettingPropertiesObject settingsObj = null;

  @SerializedName("CompKeyType")
  private ComponentMftKeyType compKeyType = null;

  public SettingsUpdateObject settingsObj(SettingPropertiesObject settingsObj) {
    this.settingsObj = settingsObj;
    return this;
  }

  /**
   * Settings Properties Object
   *
   * @return settingsObj
   **/
  @ApiModelProperty("Settings Properties Object")
  public SettingPropertiesObject getSettingsObj() {
    return settingsObj;
  }

  public void setSettingsObj(SettingPropertiesObject settingsObj) {
    this.settingsObj = settingsObj;
  }

  public SettingsUpdateObject compKeyType(ComponentMftKeyType compKeyType) {
    this.compKeyType = compKeyType;
    return this;
  }

  /**
   * Component Mft key type
   *
   * @return compKeyType
   **/
  @ApiModelProperty("Component Mft key type")
  public ComponentMftKeyType getCompKeyType() {
    return compKeyType;
  }

  public void setCompKeyType(ComponentMftKeyType compKeyType) {
    this.compKeyType = compKeyType;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SettingsUpdateObject settingsUpdateObject = (SettingsUpdateObject) o;
    // The result depends on the referenced types' own equals; two null fields count as equal.
    return Objects.equals(this.settingsObj, settingsUpdateObject.settingsObj) &&
        Objects.equals(this.compKeyType, settingsUpdateObject.compKeyType);
  }

  @Override
  public int hashCode() {
    // With both fields null, the hash is 31 * (31 * 1 + 0) + 0 = 961. Otherwise it is built from
    // the two objects' own hashCode values.
    return Objects.hash(settingsObj, compKeyType);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SettingsUpdateObject {\n");

    // A nested object's multi-line toString has its later lines indented by four more spaces, so
    // they stay under "settingsObj:".
    sb.append("    settingsObj: ").append(toIndentedString(settingsObj)).append("\n");
    sb.append("    compKeyType: ").append(toIndentedString(compKeyType)).append("\n");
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
