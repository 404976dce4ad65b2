/*
 * Wraps a list of per-agent parameter data entries under the JSON key paramsData, read and written
 * by Gson. The list can be replaced whole or grown one item at a time. Equality and hashing rest
 * on that single list.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AgentsSysParamSetData {
  @SerializedName("paramsData")
  private List<AgentSysParamSetData> paramsData = null;

  public AgentsSysParamSetData paramsData(List<AgentSysParamSetData> paramsData) {
    this.paramsData = paramsData;
    return this;
  }

  /**
   * Lazily creates the list, so a new object can be filled by chaining calls. An existing list
   * gets the item appended in place.
   */
  public AgentsSysParamSetData addParamsDataItem(AgentSysParamSetData paramsDataItem) {
    if (this.paramsData == null) {
      this.paramsData = new ArrayList<AgentSysParamSetData>();
    }
    this.paramsData.add(paramsDataItem);
    return this;
  }

   /**
   * The list of agent parameters set data.
   * @return paramsData
  **/
  @ApiModelProperty(value = "The list of agent parameters set data.")
  public List<AgentSysParamSetData> getParamsData() {
    // Returns the held list reference, or null if nothing was ever set or added.
    return paramsData;
  }

  public void setParamsData(List<AgentSysParamSetData> paramsData) {
    this.paramsData = paramsData;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AgentsSysParamSetData agentsSysParamSetData = (AgentsSysParamSetData) o;
    // Compares the lists by element order. Null and empty are treated as different.
    return Objects.equals(this.paramsData, agentsSysParamSetData.paramsData);
  }

  @Override
  public int hashCode() {
    return Objects.hash(paramsData);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AgentsSysParamSetData {\n");
    
    sb.append("    paramsData: ").append(toIndentedString(paramsData)).append("\n");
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
    // Four spaces follow each newline. For example, "m\nn" becomes "m\n    n".
    return o.toString().replace("\n", "\n    ");
  }

}
