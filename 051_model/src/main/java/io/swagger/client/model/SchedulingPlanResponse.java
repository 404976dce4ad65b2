/*
 * Carries a nullable Boolean flag and a list of JobSchedulingPlan entries, which Gson maps to the
 * JSON keys is_rbc_request and jobs_plans. The list can be replaced whole or grown one entry at a
 * time, and equals, hashCode and toString all cover both fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SchedulingPlanResponse {
  @SerializedName("is_rbc_request")
  private Boolean isRbcRequest = null;

  @SerializedName("jobs_plans")
  private List<JobSchedulingPlan> jobsPlans = null;

  public SchedulingPlanResponse isRbcRequest(Boolean isRbcRequest) {
    this.isRbcRequest = isRbcRequest;
    return this;
  }

   /**
   * Get isRbcRequest
   * @return isRbcRequest
  **/
  @ApiModelProperty("")
  public Boolean isIsRbcRequest() {
    // Returns the Boolean wrapper, which stays null when it was never set, so unboxing it straight
    // into a boolean would throw a NullPointerException.
    return isRbcRequest;
  }

  public void setIsRbcRequest(Boolean isRbcRequest) {
    this.isRbcRequest = isRbcRequest;
  }

  /**
   * Stores the caller's list reference as it is, so later addJobsPlansItem calls append to that
   * same list object and the caller sees the new items.
   */
  public SchedulingPlanResponse jobsPlans(List<JobSchedulingPlan> jobsPlans) {
    this.jobsPlans = jobsPlans;
    return this;
  }

  /**
   * Creates an ArrayList on first use so that items can be added without setting a list first;
   * e.g. two calls on a fresh object leave a two-element list in call order.
   */
  public SchedulingPlanResponse addJobsPlansItem(JobSchedulingPlan jobsPlansItem) {
    if (this.jobsPlans == null) {
      this.jobsPlans = new ArrayList<JobSchedulingPlan>();
    }
    this.jobsPlans.add(jobsPlansItem);
    return this;
  }

   /**
   * Get jobsPlans
   * @return jobsPlans
  **/
  @ApiModelProperty("")
  public List<JobSchedulingPlan> getJobsPlans() {
    return jobsPlans;
  }

  public void setJobsPlans(List<JobSchedulingPlan> jobsPlans) {
    this.jobsPlans = jobsPlans;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SchedulingPlanResponse schedulingPlanResponse = (SchedulingPlanResponse) o;
    // The lists compare element by element in order, so the same plans in a different order make
    // two responses unequal.
    return Objects.equals(this.isRbcRequest, schedulingPlanResponse.isRbcRequest) &&
        Objects.equals(this.jobsPlans, schedulingPlanResponse.jobsPlans);
  }

  @Override
  public int hashCode() {
    return Objects.hash(isRbcRequest, jobsPlans);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SchedulingPlanResponse {\n");
    
    sb.append("    isRbcRequest: ").append(toIndentedString(isRbcRequest)).append("\n");
    sb.append("    jobsPlans: ").append(toIndentedString(jobsPlans)).append("\n");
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
