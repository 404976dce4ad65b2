/*
 * Holds one agent's host name, its host group participation setting and its participation rules as
 * a plain bean that Gson reads and writes through the @SerializedName keys. Each field can be
 * filled through a fluent method that returns this, so calls chain, or through an ordinary setter.
 * The list can also be built one element at a time. The equals, hashCode and toString methods all
 * read the same three fields, so they stay consistent with each other.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AgentInGroupParams {
  /**
   * The JSON key comes from the annotation and not from the field name, so renaming the Java field
   * leaves the JSON key unchanged.
   */
  @SerializedName("host")
  private String host = null;

  @SerializedName("hostgroupAgentParticipation")
  private HostgroupAgentParticipation hostgroupAgentParticipation = null;

  @SerializedName("participationRules")
  private List<ParticipationRule> participationRules = null;

  public AgentInGroupParams host(String host) {
    this.host = host;
    return this;
  }

   /**
   * The hostname of the agent.
   * @return host
  **/
  @ApiModelProperty(required = true, value = "The hostname of the agent.")
  public String getHost() {
    // Returns null until a host is set. The required flag on the annotation is not checked
    // anywhere in this class.
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public AgentInGroupParams hostgroupAgentParticipation(HostgroupAgentParticipation hostgroupAgentParticipation) {
    this.hostgroupAgentParticipation = hostgroupAgentParticipation;
    return this;
  }

   /**
   * The host condition. HIDDEN.
   * @return hostgroupAgentParticipation
  **/
  @ApiModelProperty(value = "The host condition. HIDDEN.")
  public HostgroupAgentParticipation getHostgroupAgentParticipation() {
    return hostgroupAgentParticipation;
  }

  public void setHostgroupAgentParticipation(HostgroupAgentParticipation hostgroupAgentParticipation) {
    this.hostgroupAgentParticipation = hostgroupAgentParticipation;
  }

  public AgentInGroupParams participationRules(List<ParticipationRule> participationRules) {
    this.participationRules = participationRules;
    return this;
  }

  /**
   * Creates the list on first use, so addParticipationRulesItem calls can chain on a fresh object.
   * If a list was passed in earlier, the item is appended to that same list object.
   */
  public AgentInGroupParams addParticipationRulesItem(ParticipationRule participationRulesItem) {
    if (this.participationRules == null) {
      this.participationRules = new ArrayList<ParticipationRule>();
    }
    this.participationRules.add(participationRulesItem);
    return this;
  }

   /**
   * The host condition. HIDDEN.
   * @return participationRules
  **/
  @ApiModelProperty(value = "The host condition. HIDDEN.")
  public List<ParticipationRule> getParticipationRules() {
    // Returns the stored list itself, so changes made through it show up in this object's equals,
    // hashCode and toString.
    return participationRules;
  }

  public void setParticipationRules(List<ParticipationRule> participationRules) {
    this.participationRules = participationRules;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Because the classes are compared with getClass, a subclass instance never equals an instance
    // of this class, even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AgentInGroupParams agentInGroupParams = (AgentInGroupParams) o;
    // A null list and an empty list compare unequal. A fresh object holds null, while one given
    // new ArrayList<>() holds an empty list. List equality also depends on element order.
    return Objects.equals(this.host, agentInGroupParams.host) &&
        Objects.equals(this.hostgroupAgentParticipation, agentInGroupParams.hostgroupAgentParticipation) &&
        Objects.equals(this.participationRules, agentInGroupParams.participationRules);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal objects get equal hash codes. Null
    // fields are accepted.
    return Objects.hash(host, hostgroupAgentParticipation, participationRules);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AgentInGroupParams {\n");
    
    sb.append("    host: ").append(toIndentedString(host)).append("\n");
    sb.append("    hostgroupAgentParticipation: ").append(toIndentedString(hostgroupAgentParticipation)).append("\n");
    sb.append("    participationRules: ").append(toIndentedString(participationRules)).append("\n");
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
    // Adds four spaces after each newline so a nested object's multi-line text lines up under its
    // field. For example, "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
