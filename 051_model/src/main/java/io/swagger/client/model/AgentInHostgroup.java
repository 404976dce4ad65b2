/*
 * Describes an agent within a host group: its host name, an application type string, a tag string,
 * a participation setting and a list of participation rules. The Gson keys come from the
 * @SerializedName annotations. Every field has a chaining method that returns this and a plain
 * setter, and the rule list can also grow one item at a time. The equals and hashCode methods
 * cover all five fields, and toString prints them in declaration order, indenting nested output.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AgentInHostgroup {
  /**
   * Only the annotation fixes the JSON name, so the Java field can be renamed without changing the
   * serialized form.
   */
  @SerializedName("host")
  private String host = null;

  @SerializedName("applicationType")
  private String applicationType = null;

  @SerializedName("tag")
  private String tag = null;

  @SerializedName("hostgroupAgentParticipation")
  private HostgroupAgentParticipation hostgroupAgentParticipation = null;

  @SerializedName("participationRules")
  private List<ParticipationRule> participationRules = null;

  public AgentInHostgroup host(String host) {
    this.host = host;
    return this;
  }

   /**
   * The hostname of the agent.
   * @return host
  **/
  @ApiModelProperty(required = true, value = "The hostname of the agent.")
  public String getHost() {
    // Is null until set. The required marker lives only in the annotation metadata, and nothing in
    // this class enforces it.
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public AgentInHostgroup applicationType(String applicationType) {
    this.applicationType = applicationType;
    return this;
  }

   /**
   * Host Group application type. HIDDEN.
   * @return applicationType
  **/
  @ApiModelProperty(value = "Host Group application type. HIDDEN.")
  public String getApplicationType() {
    return applicationType;
  }

  public void setApplicationType(String applicationType) {
    this.applicationType = applicationType;
  }

  public AgentInHostgroup tag(String tag) {
    this.tag = tag;
    return this;
  }

   /**
   * Host Group tag. HIDDEN.
   * @return tag
  **/
  @ApiModelProperty(value = "Host Group tag. HIDDEN.")
  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public AgentInHostgroup hostgroupAgentParticipation(HostgroupAgentParticipation hostgroupAgentParticipation) {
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

  public AgentInHostgroup participationRules(List<ParticipationRule> participationRules) {
    this.participationRules = participationRules;
    return this;
  }

  /**
   * On a fresh object the list is null, so the first call creates an ArrayList. Later calls append
   * to whatever list is held, including one supplied through participationRules or
   * setParticipationRules.
   */
  public AgentInHostgroup addParticipationRulesItem(ParticipationRule participationRulesItem) {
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
    // Gives back the held reference and not a copy, so edits to the returned list change this
    // object's equality and hash.
    return participationRules;
  }

  /**
   * Stores the reference as given. Passing null returns the field to its unset state.
   */
  public void setParticipationRules(List<ParticipationRule> participationRules) {
    this.participationRules = participationRules;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses exact class comparison, so subclasses never match, and a null argument is rejected
    // before the cast.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AgentInHostgroup agentInHostgroup = (AgentInHostgroup) o;
    // All five fields must match. A never-filled rule list (null) differs from an empty one, and
    // two lists holding the same rules in a different order also differ.
    return Objects.equals(this.host, agentInHostgroup.host) &&
        Objects.equals(this.applicationType, agentInHostgroup.applicationType) &&
        Objects.equals(this.tag, agentInHostgroup.tag) &&
        Objects.equals(this.hostgroupAgentParticipation, agentInHostgroup.hostgroupAgentParticipation) &&
        Objects.equals(this.participationRules, agentInHostgroup.participationRules);
  }

  @Override
  public int hashCode() {
    // Uses the same five fields as equals so equal objects hash alike. Objects.hash accepts the
    // nulls that unset fields hold.
    return Objects.hash(host, applicationType, tag, hostgroupAgentParticipation, participationRules);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AgentInHostgroup {\n");
    
    // Each value goes through toIndentedString, so unset fields print as the word null.
    sb.append("    host: ").append(toIndentedString(host)).append("\n");
    sb.append("    applicationType: ").append(toIndentedString(applicationType)).append("\n");
    sb.append("    tag: ").append(toIndentedString(tag)).append("\n");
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
    // For nested objects whose text spans lines, each newline gets four extra spaces. For example,
    // "x\ny" becomes "x\n    y", keeping the inner lines under this class's field labels.
    return o.toString().replace("\n", "\n    ");
  }

}
