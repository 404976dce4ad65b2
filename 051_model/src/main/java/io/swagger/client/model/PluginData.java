/*
 * Describes an installed plugin by type, version and state, all plain strings bound by Gson to the
 * keys pluginType, version and state. The key pluginType is camelCase, unlike the snake_case keys
 * used by several other models here. Chaining methods return this and setters return nothing;
 * neither validates. equals, hashCode and toString each use all three fields in the same order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Plugin installed on an agent
 */
@ApiModel(description = "Plugin installed on an agent")
public class PluginData {
  /**
   * The key must be exactly pluginType; a payload spelled plugin_type would leave this field null.
   */
  @SerializedName("pluginType")
  private String pluginType = null;

  /**
   * Version is kept as a string, so equals compares it textually: "1.0" and "1.00" are not equal.
   */
  @SerializedName("version")
  private String version = null;

  @SerializedName("state")
  private String state = null;

  /**
   * Returns this, e.g. new PluginData().pluginType("t").version("1").state("s").
   */
  public PluginData pluginType(String pluginType) {
    this.pluginType = pluginType;
    return this;
  }

   /**
   * Get pluginType
   * @return pluginType
  **/
  @ApiModelProperty(value = "")
  public String getPluginType() {
    return pluginType;
  }

  public void setPluginType(String pluginType) {
    this.pluginType = pluginType;
  }

  public PluginData version(String version) {
    this.version = version;
    return this;
  }

   /**
   * Get version
   * @return version
  **/
  @ApiModelProperty(value = "")
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public PluginData state(String state) {
    this.state = state;
    return this;
  }

   /**
   * Get state
   * @return state
  **/
  @ApiModelProperty(value = "")
  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PluginData pluginData = (PluginData) o;
    // All three strings must match, with nulls matching nulls; any single difference makes the
    // instances unequal.
    return Objects.equals(this.pluginType, pluginData.pluginType) &&
        Objects.equals(this.version, pluginData.version) &&
        Objects.equals(this.state, pluginData.state);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, keeping the hashCode contract.
    return Objects.hash(pluginType, version, state);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PluginData {\n");
    
    sb.append("    pluginType: ").append(toIndentedString(pluginType)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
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
    // Indents every line after the first by four spaces so multi-line values stay inside the
    // braces.
    return o.toString().replace("\n", "\n    ");
  }

}
