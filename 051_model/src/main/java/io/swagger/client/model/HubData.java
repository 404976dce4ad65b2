/*
 * Describes a hub by three text fields, name, status and agent, which are read from and written to
 * JSON under those same keys. Each field has a chaining method that returns this and a plain
 * setter, and both write the field directly with no checks. equals and hashCode use all three
 * fields in the same order, so two hubs are equal only when name, status and agent all match, with
 * null matching null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * MFT hub
 */
@ApiModel(description = "MFT hub")
public class HubData {
  @SerializedName("name")
  private String name = null;

  /**
   * Kept as free text; no set of allowed status values is enforced here.
   */
  @SerializedName("status")
  private String status = null;

  @SerializedName("agent")
  private String agent = null;

  public HubData name(String name) {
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

  public HubData status(String status) {
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @ApiModelProperty(value = "")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public HubData agent(String agent) {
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
    HubData hubData = (HubData) o;
    return Objects.equals(this.name, hubData.name) &&
        Objects.equals(this.status, hubData.status) &&
        Objects.equals(this.agent, hubData.agent);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, status, agent);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class HubData {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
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
    // Four spaces are added after each newline in the value, so a value with lines x and y prints
    // x right after its label and y on the next line, indented; the first line is left as it is.
    return o.toString().replace("\n", "\n    ");
  }

}
