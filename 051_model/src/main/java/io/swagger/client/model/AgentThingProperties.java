package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * the properties of the new Control-M Agent installed thing to be connected to SaaS Control-M
 */
@ApiModel(description = "the properties of the new Control-M Agent installed thing to be connected to SaaS Control-M")
public class AgentThingProperties {
  /**
   * All five properties are plain strings read from their JSON keys. None is marked required, and
   * nothing here validates or trims them.
   */
  @SerializedName("name")
  private String name = null;

  @SerializedName("physicalName")
  private String physicalName = null;

  @SerializedName("tag")
  private String tag = null;

  @SerializedName("server")
  private String server = null;

  @SerializedName("recreateSqs")
  private String recreateSqs = null;

  public AgentThingProperties name(String name) {
    this.name = name;
    return this;
  }

   /**
   * the logical name to be used for new agent (equivilant to NodeId)
   * @return name
  **/
  @ApiModelProperty(value = "the logical name to be used for new agent (equivilant to NodeId)")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public AgentThingProperties physicalName(String physicalName) {
    this.physicalName = physicalName;
    return this;
  }

   /**
   * the physical name of the thing the agent is installed on
   * @return physicalName
  **/
  @ApiModelProperty(value = "the physical name of the thing the agent is installed on")
  public String getPhysicalName() {
    return physicalName;
  }

  public void setPhysicalName(String physicalName) {
    this.physicalName = physicalName;
  }

  public AgentThingProperties tag(String tag) {
    this.tag = tag;
    return this;
  }

   /**
   * the agent tag to be associated with the new agent (CMS RBA permissions tag that is)
   * @return tag
  **/
  @ApiModelProperty(value = "the agent tag to be associated with the new agent (CMS RBA permissions tag that is)")
  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public AgentThingProperties server(String server) {
    this.server = server;
    return this;
  }

   /**
   * the server name to be used for new agent
   * @return server
  **/
  @ApiModelProperty(value = "the server name to be used for new agent")
  public String getServer() {
    return server;
  }

  public void setServer(String server) {
    this.server = server;
  }

  /**
   * recreateSqs is a string, not a boolean. Its value is stored and compared as raw text, with no
   * parsing.
   */
  public AgentThingProperties recreateSqs(String recreateSqs) {
    this.recreateSqs = recreateSqs;
    return this;
  }

   /**
   * This parameter would signal CTMS to recreate the SQS as needed.
   * @return recreateSqs
  **/
  @ApiModelProperty(value = "This parameter would signal CTMS to recreate the SQS as needed.")
  public String getRecreateSqs() {
    return recreateSqs;
  }

  public void setRecreateSqs(String recreateSqs) {
    this.recreateSqs = recreateSqs;
  }


  /**
   * Compares the fields one by one with Objects.equals, so two instances whose fields are all null
   * are equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AgentThingProperties agentThingProperties = (AgentThingProperties) o;
    return Objects.equals(this.name, agentThingProperties.name) &&
        Objects.equals(this.physicalName, agentThingProperties.physicalName) &&
        Objects.equals(this.tag, agentThingProperties.tag) &&
        Objects.equals(this.server, agentThingProperties.server) &&
        Objects.equals(this.recreateSqs, agentThingProperties.recreateSqs);
  }

  @Override
  public int hashCode() {
    // Uses the same five fields as equals, in the same order. Equal objects always get equal
    // hashes.
    return Objects.hash(name, physicalName, tag, server, recreateSqs);
  }


  @Override
  public String toString()  {
    // Prints each field on its own line, four spaces in, with null fields shown as "null". An
    // empty name therefore prints as "    name: " with nothing after it.
    StringBuilder sb = new StringBuilder();
    sb.append("class AgentThingProperties {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    physicalName: ").append(toIndentedString(physicalName)).append("\n");
    sb.append("    tag: ").append(toIndentedString(tag)).append("\n");
    sb.append("    server: ").append(toIndentedString(server)).append("\n");
    sb.append("    recreateSqs: ").append(toIndentedString(recreateSqs)).append("\n");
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
