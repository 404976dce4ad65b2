/*
 * Gathers six privilege categories, each a nested object, into one record that Gson maps to JSON
 * under capitalized keys such as "ClientAccess" and "Planning". Each category has a fluent method
 * that assigns it and returns this, a getter and a void setter. The fluent form lets a caller
 * build the whole set in one chain, as in new Privileges().planning(p).tools(t). All six fields
 * start null, so a category missing from the JSON stays null rather than becoming an empty object.
 * equals, hashCode and toString delegate to the nested objects' own methods.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class Privileges {
/**
 * The JSON key is capitalized while the field is not. Renaming the field keeps the wire name, and
 * editing the annotation changes it.
 */
@SerializedName("ClientAccess")
  private ClientAccessPrivilegeCategory clientAccess = null;

@SerializedName("ConfigurationManager")
  private ConfigurationManagerPrivilegeCategory configurationManager = null;

@SerializedName("Monitoring")
  private MonitoringPrivilegeCategory monitoring = null;

/**
 * Gson builds a PlanningPrivilegeCategory from the object under "Planning", whose own keys are
 * capitalized as well.
 */
@SerializedName("Planning")
  private PlanningPrivilegeCategory planning = null;

@SerializedName("Tools")
  private ToolsPrivilegeCategory tools = null;

@SerializedName("ViewpointManager")
  private ViewpointManagerPrivilegeCategory viewpointManager = null;

  public Privileges clientAccess(ClientAccessPrivilegeCategory clientAccess) {
    this.clientAccess = clientAccess;
    return this;
  }

   /**
   * Get clientAccess
   * @return clientAccess
  **/
  @ApiModelProperty(value = "")
  public ClientAccessPrivilegeCategory getClientAccess() {
    return clientAccess;
  }

  public void setClientAccess(ClientAccessPrivilegeCategory clientAccess) {
    this.clientAccess = clientAccess;
  }

  public Privileges configurationManager(ConfigurationManagerPrivilegeCategory configurationManager) {
    this.configurationManager = configurationManager;
    return this;
  }

   /**
   * Get configurationManager
   * @return configurationManager
  **/
  @ApiModelProperty(value = "")
  public ConfigurationManagerPrivilegeCategory getConfigurationManager() {
    return configurationManager;
  }

  public void setConfigurationManager(ConfigurationManagerPrivilegeCategory configurationManager) {
    this.configurationManager = configurationManager;
  }

  public Privileges monitoring(MonitoringPrivilegeCategory monitoring) {
    this.monitoring = monitoring;
    return this;
  }

   /**
   * Get monitoring
   * @return monitoring
  **/
  @ApiModelProperty(value = "")
  public MonitoringPrivilegeCategory getMonitoring() {
    return monitoring;
  }

  public void setMonitoring(MonitoringPrivilegeCategory monitoring) {
    this.monitoring = monitoring;
  }

  /**
   * The reference passed in is stored as is, so changes made later through that object appear here
   * as well.
   */
  public Privileges planning(PlanningPrivilegeCategory planning) {
    this.planning = planning;
    return this;
  }

   /**
   * Get planning
   * @return planning
  **/
  @ApiModelProperty(value = "")
  public PlanningPrivilegeCategory getPlanning() {
    return planning;
  }

  public void setPlanning(PlanningPrivilegeCategory planning) {
    this.planning = planning;
  }

  public Privileges tools(ToolsPrivilegeCategory tools) {
    this.tools = tools;
    return this;
  }

   /**
   * Get tools
   * @return tools
  **/
  @ApiModelProperty(value = "")
  public ToolsPrivilegeCategory getTools() {
    return tools;
  }

  public void setTools(ToolsPrivilegeCategory tools) {
    this.tools = tools;
  }

  public Privileges viewpointManager(ViewpointManagerPrivilegeCategory viewpointManager) {
    this.viewpointManager = viewpointManager;
    return this;
  }

   /**
   * Get viewpointManager
   * @return viewpointManager
  **/
  @ApiModelProperty(value = "")
  public ViewpointManagerPrivilegeCategory getViewpointManager() {
    return viewpointManager;
  }

  public void setViewpointManager(ViewpointManagerPrivilegeCategory viewpointManager) {
    this.viewpointManager = viewpointManager;
  }


  /**
   * Nested categories are compared through their own equals. For planning that is the four-string
   * comparison in PlanningPrivilegeCategory, so two Privileges with separately built but equal
   * planning objects match.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Privileges privileges = (Privileges) o;
    return Objects.equals(this.clientAccess, privileges.clientAccess) &&
        Objects.equals(this.configurationManager, privileges.configurationManager) &&
        Objects.equals(this.monitoring, privileges.monitoring) &&
        Objects.equals(this.planning, privileges.planning) &&
        Objects.equals(this.tools, privileges.tools) &&
        Objects.equals(this.viewpointManager, privileges.viewpointManager);
  }

  /**
   * The hash covers the same six fields as equals, and each nested hashCode feeds in, so equal
   * categories give equal results.
   */
  @Override
  public int hashCode() {
    return Objects.hash(clientAccess, configurationManager, monitoring, planning, tools, viewpointManager);
  }


  /**
   * Each category's multi-line text is nested here. For example, the field lines of planning gain
   * four spaces and appear eight deep under "    planning: class PlanningPrivilegeCategory {".
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class Privileges {\n");
    
    sb.append("    clientAccess: ").append(toIndentedString(clientAccess)).append("\n");
    sb.append("    configurationManager: ").append(toIndentedString(configurationManager)).append("\n");
    sb.append("    monitoring: ").append(toIndentedString(monitoring)).append("\n");
    sb.append("    planning: ").append(toIndentedString(planning)).append("\n");
    sb.append("    tools: ").append(toIndentedString(tools)).append("\n");
    sb.append("    viewpointManager: ").append(toIndentedString(viewpointManager)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A category that was never set prints as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
