/*
 * Holds eight access-level strings as a plain mutable bean that Gson fills from JSON and writes
 * back to it, with each field bound to its JSON key by @SerializedName. Every property has three
 * entry points that write the same field: a fluent method that returns this for chaining, a getter
 * carrying the Swagger description, and a void setter. No value is checked or normalized, so any
 * string, including null, is stored as given. equals, hashCode and toString all walk the same
 * eight fields in the same order, and toString hands nested formatting to toIndentedString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Starts with every field null; an instance built with no calls compares and prints as all-null,
 * and two such instances are equal.
 */
public class ClientAccessPrivilegeCategory {
  /**
   * The JSON keys are capitalized while the Java fields are camel case, so renaming a field leaves
   * the wire format unchanged, but editing the annotation string changes which JSON key is read
   * and written.
   */
  @SerializedName("ControlmWebClientAccess")
  private String controlmWebClientAccess = null;

  @SerializedName("SelfServiceAccess")
  private String selfServiceAccess = null;

  @SerializedName("WorkloadChangeManagerAccess")
  private String workloadChangeManagerAccess = null;

  @SerializedName("UtilitiesAccess")
  private String utilitiesAccess = null;

  @SerializedName("ApplicationIntegratorAccess")
  private String applicationIntegratorAccess = null;

  @SerializedName("AutomationAPIAccess")
  private String automationAPIAccess = null;

  @SerializedName("WorkflowInsightsAccess")
  private String workflowInsightsAccess = null;

  /**
   * Despite its name the value is a String holding an access level rather than a boolean, and it
   * is compared and hashed like the other seven fields.
   */
  @SerializedName("EnableServiceTokenCreation")
  private String enableServiceTokenCreation = null;

  /**
   * Fluent form of the setter: assigns and returns the same instance so calls chain, e.g. new
   * ClientAccessPrivilegeCategory().controlmWebClientAccess("Full").selfServiceAccess("None") sets
   * two fields on one object and leaves the other six null.
   */
  public ClientAccessPrivilegeCategory controlmWebClientAccess(String controlmWebClientAccess) {
    this.controlmWebClientAccess = controlmWebClientAccess;
    return this;
  }

   /**
   * Control-M Web clientaccess level (None, Full)
   * @return controlmWebClientAccess
  **/
  @ApiModelProperty(value = "Control-M Web clientaccess level (None, Full)")
  public String getControlmWebClientAccess() {
    return controlmWebClientAccess;
  }

  /**
   * Plain setter for bean-style callers; it overwrites without validation, so a value outside the
   * documented levels is kept as is.
   */
  public void setControlmWebClientAccess(String controlmWebClientAccess) {
    this.controlmWebClientAccess = controlmWebClientAccess;
  }

  public ClientAccessPrivilegeCategory selfServiceAccess(String selfServiceAccess) {
    this.selfServiceAccess = selfServiceAccess;
    return this;
  }

   /**
   * Control-M Self Service access level (None, Full)
   * @return selfServiceAccess
  **/
  @ApiModelProperty(value = "Control-M Self Service access level (None, Full)")
  public String getSelfServiceAccess() {
    return selfServiceAccess;
  }

  public void setSelfServiceAccess(String selfServiceAccess) {
    this.selfServiceAccess = selfServiceAccess;
  }

  public ClientAccessPrivilegeCategory workloadChangeManagerAccess(String workloadChangeManagerAccess) {
    this.workloadChangeManagerAccess = workloadChangeManagerAccess;
    return this;
  }

   /**
   * Control-M Workload Change Manager access level (None, Full)
   * @return workloadChangeManagerAccess
  **/
  @ApiModelProperty(value = "Control-M Workload Change Manager access level (None, Full)")
  public String getWorkloadChangeManagerAccess() {
    return workloadChangeManagerAccess;
  }

  public void setWorkloadChangeManagerAccess(String workloadChangeManagerAccess) {
    this.workloadChangeManagerAccess = workloadChangeManagerAccess;
  }

  public ClientAccessPrivilegeCategory utilitiesAccess(String utilitiesAccess) {
    this.utilitiesAccess = utilitiesAccess;
    return this;
  }

   /**
   * Control-M, Utilitiesm EM API, BIM Web, UI access level (None, Full)
   * @return utilitiesAccess
  **/
  @ApiModelProperty(value = "Control-M, Utilitiesm EM API, BIM Web, UI access level (None, Full)")
  public String getUtilitiesAccess() {
    return utilitiesAccess;
  }

  public void setUtilitiesAccess(String utilitiesAccess) {
    this.utilitiesAccess = utilitiesAccess;
  }

  public ClientAccessPrivilegeCategory applicationIntegratorAccess(String applicationIntegratorAccess) {
    this.applicationIntegratorAccess = applicationIntegratorAccess;
    return this;
  }

   /**
   * Control-M Application Integrator access level (None, Full)
   * @return applicationIntegratorAccess
  **/
  @ApiModelProperty(value = "Control-M Application Integrator access level (None, Full)")
  public String getApplicationIntegratorAccess() {
    return applicationIntegratorAccess;
  }

  public void setApplicationIntegratorAccess(String applicationIntegratorAccess) {
    this.applicationIntegratorAccess = applicationIntegratorAccess;
  }

  public ClientAccessPrivilegeCategory automationAPIAccess(String automationAPIAccess) {
    this.automationAPIAccess = automationAPIAccess;
    return this;
  }

   /**
   * Control-M Automation API access level (None, Full)
   * @return automationAPIAccess
  **/
  @ApiModelProperty(value = "Control-M Automation API access level (None, Full)")
  public String getAutomationAPIAccess() {
    return automationAPIAccess;
  }

  public void setAutomationAPIAccess(String automationAPIAccess) {
    this.automationAPIAccess = automationAPIAccess;
  }

  public ClientAccessPrivilegeCategory workflowInsightsAccess(String workflowInsightsAccess) {
    this.workflowInsightsAccess = workflowInsightsAccess;
    return this;
  }

   /**
   * Control-M Workflow Insights access level (None, Full)
   * @return workflowInsightsAccess
  **/
  @ApiModelProperty(value = "Control-M Workflow Insights access level (None, Full)")
  public String getWorkflowInsightsAccess() {
    return workflowInsightsAccess;
  }

  public void setWorkflowInsightsAccess(String workflowInsightsAccess) {
    this.workflowInsightsAccess = workflowInsightsAccess;
  }

  public ClientAccessPrivilegeCategory enableServiceTokenCreation(String enableServiceTokenCreation) {
    this.enableServiceTokenCreation = enableServiceTokenCreation;
    return this;
  }

   /**
   * Control-M Service Token access level (None, Full)
   * @return enableServiceTokenCreation
  **/
  @ApiModelProperty(value = "Control-M Service Token access level (None, Full)")
  public String getEnableServiceTokenCreation() {
    return enableServiceTokenCreation;
  }

  public void setEnableServiceTokenCreation(String enableServiceTokenCreation) {
    this.enableServiceTokenCreation = enableServiceTokenCreation;
  }


  /**
   * Value equality over all eight fields; any field added to the class must be added here and in
   * hashCode together, or equal objects could hash differently.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact classes rather than using instanceof, so a subclass instance is never equal
    // to a base instance even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ClientAccessPrivilegeCategory clientAccessPrivilegeCategory = (ClientAccessPrivilegeCategory) o;
    // Objects.equals treats two nulls as equal, so fields left unset on both sides match, while
    // null against "None" does not.
    return Objects.equals(this.controlmWebClientAccess, clientAccessPrivilegeCategory.controlmWebClientAccess) &&
        Objects.equals(this.selfServiceAccess, clientAccessPrivilegeCategory.selfServiceAccess) &&
        Objects.equals(this.workloadChangeManagerAccess, clientAccessPrivilegeCategory.workloadChangeManagerAccess) &&
        Objects.equals(this.utilitiesAccess, clientAccessPrivilegeCategory.utilitiesAccess) &&
        Objects.equals(this.applicationIntegratorAccess, clientAccessPrivilegeCategory.applicationIntegratorAccess) &&
        Objects.equals(this.automationAPIAccess, clientAccessPrivilegeCategory.automationAPIAccess) &&
        Objects.equals(this.workflowInsightsAccess, clientAccessPrivilegeCategory.workflowInsightsAccess) &&
        Objects.equals(this.enableServiceTokenCreation, clientAccessPrivilegeCategory.enableServiceTokenCreation);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields in the same order as equals; null fields contribute zero, so equal
    // objects give equal hashes.
    return Objects.hash(controlmWebClientAccess, selfServiceAccess, workloadChangeManagerAccess, utilitiesAccess, applicationIntegratorAccess, automationAPIAccess, workflowInsightsAccess, enableServiceTokenCreation);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // Output is a multi-line debug form with one "name: value" line per field, not JSON, and unset
    // fields print as the word null.
    sb.append("class ClientAccessPrivilegeCategory {\n");
    
    sb.append("    controlmWebClientAccess: ").append(toIndentedString(controlmWebClientAccess)).append("\n");
    sb.append("    selfServiceAccess: ").append(toIndentedString(selfServiceAccess)).append("\n");
    sb.append("    workloadChangeManagerAccess: ").append(toIndentedString(workloadChangeManagerAccess)).append("\n");
    sb.append("    utilitiesAccess: ").append(toIndentedString(utilitiesAccess)).append("\n");
    sb.append("    applicationIntegratorAccess: ").append(toIndentedString(applicationIntegratorAccess)).append("\n");
    sb.append("    automationAPIAccess: ").append(toIndentedString(automationAPIAccess)).append("\n");
    sb.append("    workflowInsightsAccess: ").append(toIndentedString(workflowInsightsAccess)).append("\n");
    sb.append("    enableServiceTokenCreation: ").append(toIndentedString(enableServiceTokenCreation)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Guards against calling toString on null, which would throw, and prints the literal text null
    // instead.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces so a nested object's own multi-line
    // toString lines up under its field label; a plain string with no newline passes through
    // unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
