/*
 * Carries one policy's name and its state as two nullable strings under the JSON keys name and
 * state. The fluent name and state methods set a field and return this for chaining, while the get
 * and set pairs give bean-style access. equals and hashCode use both fields together, so the same
 * name with a different state counts as a different object.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * State of one workload policy
 */
@ApiModel(description = "State of one workload policy")
public class WorkloadPolicyState {
  @SerializedName("name")
  private String name = null;

  @SerializedName("state")
  private String state = null;

  public WorkloadPolicyState name(String name) {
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

  public WorkloadPolicyState state(String state) {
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
    WorkloadPolicyState workloadPolicyState = (WorkloadPolicyState) o;
    // Objects.equals treats two nulls as equal, so two fresh instances with nothing set are equal.
    return Objects.equals(this.name, workloadPolicyState.name) &&
        Objects.equals(this.state, workloadPolicyState.state);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, state);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WorkloadPolicyState {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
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
    // Turns a nested value's line breaks into a break plus four spaces, so its later lines sit
    // under this field; null prints as the word null.
    return o.toString().replace("\n", "\n    ");
  }

}
