/*
 * Describes settings as a list of ComponentMetaDataProperties plus three strings, all mapped by
 * Gson through their annotation keys. The components can be replaced as a whole list or appended
 * one at a time with addComponentsItem, which creates the list when it is still null. equals and
 * hashCode work through the list's element-by-element equality and hashing. toString nests each
 * component's text by way of toIndentedString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SettingsMetadataProperties {
  @SerializedName("components")
  private List<ComponentMetaDataProperties> components = null;

  /**
   * The error text is stored beside the components; nothing in this class reads it or links it to
   * the other fields.
   */
  @SerializedName("error")
  private String error = null;

  /**
   * The after-activation and before-activation selections are independent strings, and nothing
   * here requires them to name an entry in components.
   */
  @SerializedName("selectedComponentAfterActivation")
  private String selectedComponentAfterActivation = null;

  @SerializedName("selectedComponentBeforeActivation")
  private String selectedComponentBeforeActivation = null;

  /**
   * Stores the given list by reference, so later changes the caller makes to it are seen here.
   */
  public SettingsMetadataProperties components(List<ComponentMetaDataProperties> components) {
    this.components = components;
    return this;
  }

  public SettingsMetadataProperties addComponentsItem(ComponentMetaDataProperties componentsItem) {
    // The list is created lazily on the first append. Duplicates are kept: adding the same
    // component twice stores it twice, and the list size becomes 2.
    if (this.components == null) {
      this.components = new ArrayList<>();
    }
    // If an earlier call supplied an unmodifiable list, this add throws
    // UnsupportedOperationException.
    this.components.add(componentsItem);
    return this;
  }

  /**
   * Get components
   *
   * @return components
   **/
  @ApiModelProperty("")
  public List<ComponentMetaDataProperties> getComponents() {
    // Returns the live internal list rather than a copy.
    return components;
  }

  public void setComponents(List<ComponentMetaDataProperties> components) {
    this.components = components;
  }

  public SettingsMetadataProperties error(String error) {
    this.error = error;
    return this;
  }

  /**
   * Get error
   *
   * @return error
   **/
  @ApiModelProperty("")
  public String getError() {
    return error;
  }

  public void setError(String error) {
    this.error = error;
  }

  public SettingsMetadataProperties selectedComponentAfterActivation(String selectedComponentAfterActivation) {
    this.selectedComponentAfterActivation = selectedComponentAfterActivation;
    return this;
  }

  /**
   * Get selectedComponentAfterActivation
   *
   * @return selectedComponentAfterActivation
   **/
  @ApiModelProperty("")
  public String getSelectedComponentAfterActivation() {
    return selectedComponentAfterActivation;
  }

  public void setSelectedComponentAfterActivation(String selectedComponentAfterActivation) {
    this.selectedComponentAfterActivation = selectedComponentAfterActivation;
  }

  public SettingsMetadataProperties selectedComponentBeforeActivation(String selectedComponentBeforeActivation) {
    this.selectedComponentBeforeActivation = selectedComponentBeforeActivation;
    return this;
  }

  /**
   * Get selectedComponentBeforeActivation
   *
   * @return selectedComponentBeforeActivation
   **/
  @ApiModelProperty("")
  public String getSelectedComponentBeforeActivation() {
    return selectedComponentBeforeActivation;
  }

  public void setSelectedComponentBeforeActivation(String selectedComponentBeforeActivation) {
    this.selectedComponentBeforeActivation = selectedComponentBeforeActivation;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SettingsMetadataProperties settingsMetadataProperties = (SettingsMetadataProperties) o;
    // Components are compared in order through each element's equals, so the same components in a
    // different order make the objects unequal.
    return Objects.equals(this.components, settingsMetadataProperties.components) &&
        Objects.equals(this.error, settingsMetadataProperties.error) &&
        Objects.equals(this.selectedComponentAfterActivation, settingsMetadataProperties.selectedComponentAfterActivation) &&
        Objects.equals(this.selectedComponentBeforeActivation, settingsMetadataProperties.selectedComponentBeforeActivation);
  }

  @Override
  public int hashCode() {
    // The list's hash depends on element order and on each component's hashCode, which keeps it
    // consistent with the ordered comparison in equals.
    return Objects.hash(components, error, selectedComponentAfterActivation, selectedComponentBeforeActivation);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SettingsMetadataProperties {\n");

    // The list's toString joins the element strings, and toIndentedString then adds four spaces
    // after each newline, so multi-line component text lines up under "components:".
    sb.append("    components: ").append(toIndentedString(components)).append("\n");
    sb.append("    error: ").append(toIndentedString(error)).append("\n");
    sb.append("    selectedComponentAfterActivation: ").append(toIndentedString(selectedComponentAfterActivation)).append("\n");
    sb.append("    selectedComponentBeforeActivation: ").append(toIndentedString(selectedComponentBeforeActivation)).append("\n");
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
