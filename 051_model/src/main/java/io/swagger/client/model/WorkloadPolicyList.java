/*
 * Holds a list of WorkloadPolicy objects under the JSON key workloadPolicies, which is how Gson
 * reads and writes it through the SerializedName annotation. The list starts null and stays null
 * until a setter or addWorkloadPoliciesItem stores one, so readers must allow for null as well as
 * an empty list. equals, hashCode and toString all work from that one list, so two instances match
 * exactly when their lists are equal element by element.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * List of workload policies
 */
@ApiModel(description = "List of workload policies")
public class WorkloadPolicyList {
  @SerializedName("workloadPolicies")
  private List<WorkloadPolicy> workloadPolicies = null;

  /**
   * Keeps the caller's list itself, not a copy, so later changes to that list show here; returns
   * this so calls can chain.
   */
  public WorkloadPolicyList workloadPolicies(List<WorkloadPolicy> workloadPolicies) {
    this.workloadPolicies = workloadPolicies;
    return this;
  }

  /**
   * Creates an ArrayList only while the field is null; otherwise the item goes into whatever list
   * is held, which throws for an unmodifiable one such as List.of.
   */
  public WorkloadPolicyList addWorkloadPoliciesItem(WorkloadPolicy workloadPoliciesItem) {
    if (this.workloadPolicies == null) {
      this.workloadPolicies = new ArrayList<WorkloadPolicy>();
    }
    this.workloadPolicies.add(workloadPoliciesItem);
    return this;
  }

   /**
   * Get workloadPolicies
   * @return workloadPolicies
  **/
  @ApiModelProperty(value = "")
  public List<WorkloadPolicy> getWorkloadPolicies() {
    return workloadPolicies;
  }

  public void setWorkloadPolicies(List<WorkloadPolicy> workloadPolicies) {
    this.workloadPolicies = workloadPolicies;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WorkloadPolicyList workloadPolicyList = (WorkloadPolicyList) o;
    return Objects.equals(this.workloadPolicies, workloadPolicyList.workloadPolicies);
  }

  @Override
  public int hashCode() {
    return Objects.hash(workloadPolicies);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WorkloadPolicyList {\n");
    
    sb.append("    workloadPolicies: ").append(toIndentedString(workloadPolicies)).append("\n");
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
