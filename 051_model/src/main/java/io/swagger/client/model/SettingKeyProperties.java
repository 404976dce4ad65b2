/*
 * Identifies a setting by three strings, name, component and host, that Gson maps to JSON keys of
 * the same names. Since equals and hashCode cover all three, the same name under a different
 * component or host counts as a different key. Instances with equal triples can stand in for one
 * another in maps and sets. Fields are set through chaining methods returning this or through void
 * setters.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Key of a setting
 */
@ApiModel(description = "Key of a setting")
public class SettingKeyProperties {
  /**
   * All three fields start null, and in equals a null part matches only another null.
   */
  @SerializedName("name")
  private String name = null;

  @SerializedName("component")
  private String component = null;

  @SerializedName("host")
  private String host = null;

  public SettingKeyProperties name(String name) {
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

  public SettingKeyProperties component(String component) {
    this.component = component;
    return this;
  }

   /**
   * Get component
   * @return component
  **/
  @ApiModelProperty(value = "")
  public String getComponent() {
    return component;
  }

  public void setComponent(String component) {
    this.component = component;
  }

  /**
   * Changing a field after the instance has been placed in a HashMap or HashSet changes its hash,
   * so that collection may no longer find it.
   */
  public SettingKeyProperties host(String host) {
    this.host = host;
    return this;
  }

   /**
   * Get host
   * @return host
  **/
  @ApiModelProperty(value = "")
  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SettingKeyProperties settingKeyProperties = (SettingKeyProperties) o;
    return Objects.equals(this.name, settingKeyProperties.name) &&
        Objects.equals(this.component, settingKeyProperties.component) &&
        Objects.equals(this.host, settingKeyProperties.host);
  }

  @Override
  public int hashCode() {
    // With all three fields null the result is 29791 (1, 31, 961, 29791); each non-null string
    // feeds its own hash into one of those steps.
    return Objects.hash(name, component, host);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SettingKeyProperties {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    component: ").append(toIndentedString(component)).append("\n");
    sb.append("    host: ").append(toIndentedString(host)).append("\n");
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
