/*
 * Carries two debug settings for an agent: a diagnostic level as a boxed Integer and a
 * communication-trace flag as a boxed Boolean. Gson maps both through their @SerializedName keys.
 * They are set through the chainable methods or the setters, and equals, hashCode and toString all
 * cover both fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class AgentDebugInformation   {
  
  /**
   * The required = true on the getters only describes the API. Nothing in this class checks it, so
   * both fields stay null until set.
   */
  @SerializedName("diagnosticLevel")
  private Integer diagnosticLevel = null;

  @SerializedName("communicationTrace")
  private Boolean communicationTrace = null;

  public AgentDebugInformation diagnosticLevel(Integer diagnosticLevel) {
    this.diagnosticLevel = diagnosticLevel;
    return this;
  }

   /**
   * Level of application logging. HIDDEN
   * @return diagnosticLevel
  **/
  @ApiModelProperty(required = true, value = "Level of application logging. HIDDEN")
  public Integer getDiagnosticLevel() {
    return diagnosticLevel;
  }

  public void setDiagnosticLevel(Integer diagnosticLevel) {
    this.diagnosticLevel = diagnosticLevel;
  }

  public AgentDebugInformation communicationTrace(Boolean communicationTrace) {
    this.communicationTrace = communicationTrace;
    return this;
  }

   /**
   * Indicates whether communication data is collected. HIDDEN
   * @return communicationTrace
  **/
  @ApiModelProperty(required = true, value = "Indicates whether communication data is collected. HIDDEN")
  public Boolean isCommunicationTrace() {
    // Null when unset, and unboxing it into a boolean then throws NullPointerException.
    return communicationTrace;
  }

  public void setCommunicationTrace(Boolean communicationTrace) {
    this.communicationTrace = communicationTrace;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Reached only for another instance of exactly this class. Both fields are compared with
    // Objects.equals, so two unset objects are equal.
    AgentDebugInformation agentDebugInformation = (AgentDebugInformation) o;
    return Objects.equals(this.diagnosticLevel, agentDebugInformation.diagnosticLevel) &&
        Objects.equals(this.communicationTrace, agentDebugInformation.communicationTrace);
  }

  @Override
  public int hashCode() {
    return Objects.hash(diagnosticLevel, communicationTrace);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AgentDebugInformation {\n");
    
    sb.append("    diagnosticLevel: ").append(toIndentedString(diagnosticLevel)).append("\n");
    sb.append("    communicationTrace: ").append(toIndentedString(communicationTrace)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Null prints as "null", and any newline in a value gets four spaces after it.
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
