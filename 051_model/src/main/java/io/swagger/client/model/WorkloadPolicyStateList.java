/*
 * Wraps the WorkloadPolicyState entries that a reply lists under workloadPolicies.
 * WorkloadPolicyList uses the same JSON key for full policies, so the element type depends on
 * which of the two classes the caller decodes into. Until something is stored, getWorkloadPolicies
 * returns null rather than an empty list, and every other method reads or replaces that one field.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * States of workload policies
 */
@ApiModel(description = "States of workload policies")
public class WorkloadPolicyStateList {
  @SerializedName("workloadPolicies")
  private List<WorkloadPolicyState> workloadPolicies = null;

  public WorkloadPolicyStateList workloadPolicies(List<WorkloadPolicyState> workloadPolicies) {
    this.workloadPolicies = workloadPolicies;
    return this;
  }

  /**
   * The first add on a null field starts a new ArrayList; later adds append to it, keeping
   * insertion order and duplicates.
   */
  public WorkloadPolicyStateList addWorkloadPoliciesItem(WorkloadPolicyState workloadPoliciesItem) {
    if (this.workloadPolicies == null) {
      this.workloadPolicies = new ArrayList<WorkloadPolicyState>();
    }
    this.workloadPolicies.add(workloadPoliciesItem);
    return this;
  }

   /**
   * Get workloadPolicies
   * @return workloadPolicies
  **/
  @ApiModelProperty(value = "")
  public List<WorkloadPolicyState> getWorkloadPolicies() {
    return workloadPolicies;
  }

  public void setWorkloadPolicies(List<WorkloadPolicyState> workloadPolicies) {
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
    WorkloadPolicyStateList workloadPolicyStateList = (WorkloadPolicyStateList) o;
    // Lists compare element by element in order, so the same states in another order make the two
    // objects unequal.
    return Objects.equals(this.workloadPolicies, workloadPolicyStateList.workloadPolicies);
  }

  @Override
  public int hashCode() {
    return Objects.hash(workloadPolicies);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WorkloadPolicyStateList {\n");
    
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
