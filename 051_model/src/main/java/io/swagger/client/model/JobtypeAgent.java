/*
 * Names one agent for a job type by pairing a ctm value with an agent name, each a string carried
 * under the JSON key of the same name. The setters and chaining methods store values as given,
 * with no checks. equals and hashCode cover both fields, so instances can act as keys in a hash
 * set or map, provided they are not changed after they are inserted.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Agent a job type was deployed to
 */
@ApiModel(description = "Agent a job type was deployed to")
public class JobtypeAgent {
  @SerializedName("ctm")
  private String ctm = null;

  @SerializedName("agent")
  private String agent = null;

  public JobtypeAgent ctm(String ctm) {
    this.ctm = ctm;
    return this;
  }

   /**
   * Get ctm
   * @return ctm
  **/
  @ApiModelProperty(value = "")
  public String getCtm() {
    return ctm;
  }

  public void setCtm(String ctm) {
    this.ctm = ctm;
  }

  public JobtypeAgent agent(String agent) {
    this.agent = agent;
    return this;
  }

   /**
   * Get agent
   * @return agent
  **/
  @ApiModelProperty(value = "")
  public String getAgent() {
    return agent;
  }

  public void setAgent(String agent) {
    this.agent = agent;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    JobtypeAgent jobtypeAgent = (JobtypeAgent) o;
    return Objects.equals(this.ctm, jobtypeAgent.ctm) &&
        Objects.equals(this.agent, jobtypeAgent.agent);
  }

  @Override
  public int hashCode() {
    // With ctm "A" and agent null, the result is 31 * (31 + 65) + 0 = 2976, where 65 is
    // "A".hashCode() and the null field adds 0.
    return Objects.hash(ctm, agent);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class JobtypeAgent {\n");
    
    sb.append("    ctm: ").append(toIndentedString(ctm)).append("\n");
    sb.append("    agent: ").append(toIndentedString(agent)).append("\n");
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
