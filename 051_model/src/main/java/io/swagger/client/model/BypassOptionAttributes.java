/*
 * Groups ten optional Boolean flags, each mapped by Gson to a JSON key of the same name through
 * @SerializedName. Each flag has three states: null for unset, true, and false. Every flag follows
 * the same pattern: a fluent method that stores the value and returns this, an is... getter, and a
 * setter. equals, hashCode and toString each list all ten flags, so adding or removing a flag
 * means changing the field and all three of those methods together.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class BypassOptionAttributes {
  
  /**
   * The wrapper Boolean rather than boolean lets a flag stay null when it was never set. With
   * Gson's default settings, a null field is left out of the JSON that gets written.
   */
  @SerializedName("timeLimits")
  private Boolean timeLimits = null;
  @SerializedName("waitForEvents")
  private Boolean waitForEvents = null;
  @SerializedName("resourcesFromPool")
  private Boolean resourcesFromPool = null;
  @SerializedName("lockResources")
  private Boolean lockResources = null;
  @SerializedName("workloadPolicyAndHostRestrictions")
  private Boolean workloadPolicyAndHostRestrictions = null;
  @SerializedName("schedulingEnvironment")
  private Boolean schedulingEnvironment = null;
  @SerializedName("pipes")
  private Boolean pipes = null;
  @SerializedName("pause")
  private Boolean pause = null;
  @SerializedName("runJobAsDummy")
  private Boolean runJobAsDummy = null;
  @SerializedName("runJobWithoutPostProcessing")
  private Boolean runJobWithoutPostProcessing = null;

  /**
   * Stores the value without checks and returns this, so flags can be set in one chain, such as
   * new BypassOptionAttributes().timeLimits(true).pause(false), which leaves the other eight flags
   * null.
   */
  public BypassOptionAttributes timeLimits(Boolean timeLimits) {
    this.timeLimits = timeLimits;
    return this;
  }

   /**
   * Get timeLimits
   * @return timeLimits
  **/
  @ApiModelProperty(value = "")
  public Boolean isTimeLimits() {
    // Like every is... getter here, this returns the wrapper itself, which is null when unset.
    // Assigning that result to a primitive boolean throws NullPointerException, so callers have to
    // test for null first.
    return timeLimits;
  }
  /**
   * The setter has the same effect as timeLimits(...) but returns nothing, for callers that expect
   * the JavaBean form. Whichever of the two is called last decides the value.
   */
  public void setTimeLimits(Boolean timeLimits) {
    this.timeLimits = timeLimits;
  }

  public BypassOptionAttributes waitForEvents(Boolean waitForEvents) {
    this.waitForEvents = waitForEvents;
    return this;
  }

   /**
   * Get waitForEvents
   * @return waitForEvents
  **/
  @ApiModelProperty(value = "")
  public Boolean isWaitForEvents() {
    return waitForEvents;
  }
  public void setWaitForEvents(Boolean waitForEvents) {
    this.waitForEvents = waitForEvents;
  }

  public BypassOptionAttributes resourcesFromPool(Boolean resourcesFromPool) {
    this.resourcesFromPool = resourcesFromPool;
    return this;
  }

   /**
   * Get resourcesFromPool
   * @return resourcesFromPool
  **/
  @ApiModelProperty(value = "")
  public Boolean isResourcesFromPool() {
    return resourcesFromPool;
  }
  public void setResourcesFromPool(Boolean resourcesFromPool) {
    this.resourcesFromPool = resourcesFromPool;
  }

  public BypassOptionAttributes lockResources(Boolean lockResources) {
    this.lockResources = lockResources;
    return this;
  }

   /**
   * Get lockResources
   * @return lockResources
  **/
  @ApiModelProperty(value = "")
  public Boolean isLockResources() {
    return lockResources;
  }
  public void setLockResources(Boolean lockResources) {
    this.lockResources = lockResources;
  }

  public BypassOptionAttributes workloadPolicyAndHostRestrictions(Boolean workloadPolicyAndHostRestrictions) {
    this.workloadPolicyAndHostRestrictions = workloadPolicyAndHostRestrictions;
    return this;
  }

   /**
   * Get workloadPolicyAndHostRestrictions
   * @return workloadPolicyAndHostRestrictions
  **/
  @ApiModelProperty(value = "")
  public Boolean isWorkloadPolicyAndHostRestrictions() {
    return workloadPolicyAndHostRestrictions;
  }
  public void setWorkloadPolicyAndHostRestrictions(Boolean workloadPolicyAndHostRestrictions) {
    this.workloadPolicyAndHostRestrictions = workloadPolicyAndHostRestrictions;
  }

  public BypassOptionAttributes schedulingEnvironment(Boolean schedulingEnvironment) {
    this.schedulingEnvironment = schedulingEnvironment;
    return this;
  }

   /**
   * Get schedulingEnvironment
   * @return schedulingEnvironment
  **/
  @ApiModelProperty(value = "")
  public Boolean isSchedulingEnvironment() {
    return schedulingEnvironment;
  }
  public void setSchedulingEnvironment(Boolean schedulingEnvironment) {
    this.schedulingEnvironment = schedulingEnvironment;
  }

  public BypassOptionAttributes pipes(Boolean pipes) {
    this.pipes = pipes;
    return this;
  }

   /**
   * Get pipes
   * @return pipes
  **/
  @ApiModelProperty(value = "")
  public Boolean isPipes() {
    return pipes;
  }
  public void setPipes(Boolean pipes) {
    this.pipes = pipes;
  }

  public BypassOptionAttributes pause(Boolean pause) {
    this.pause = pause;
    return this;
  }

   /**
   * Get pause
   * @return pause
  **/
  @ApiModelProperty(value = "")
  public Boolean isPause() {
    return pause;
  }
  public void setPause(Boolean pause) {
    this.pause = pause;
  }

  public BypassOptionAttributes runJobAsDummy(Boolean runJobAsDummy) {
    this.runJobAsDummy = runJobAsDummy;
    return this;
  }

   /**
   * Get runJobAsDummy
   * @return runJobAsDummy
  **/
  @ApiModelProperty(value = "")
  public Boolean isRunJobAsDummy() {
    return runJobAsDummy;
  }
  public void setRunJobAsDummy(Boolean runJobAsDummy) {
    this.runJobAsDummy = runJobAsDummy;
  }

  public BypassOptionAttributes runJobWithoutPostProcessing(Boolean runJobWithoutPostProcessing) {
    this.runJobWithoutPostProcessing = runJobWithoutPostProcessing;
    return this;
  }

   /**
   * Get runJobWithoutPostProcessing
   * @return runJobWithoutPostProcessing
  **/
  @ApiModelProperty(value = "")
  public Boolean isRunJobWithoutPostProcessing() {
    return runJobWithoutPostProcessing;
  }
  public void setRunJobWithoutPostProcessing(Boolean runJobWithoutPostProcessing) {
    this.runJobWithoutPostProcessing = runJobWithoutPostProcessing;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass() is used rather than instanceof, so an instance of a subclass is never equal to an
    // instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BypassOptionAttributes bypassOptionAttributes = (BypassOptionAttributes) o;
    // All ten comparisons must match. Objects.equals counts null equal to null but not to false,
    // so an unset flag in one object and a false flag in the other make the two objects unequal.
    return Objects.equals(this.timeLimits, bypassOptionAttributes.timeLimits) &&
        Objects.equals(this.waitForEvents, bypassOptionAttributes.waitForEvents) &&
        Objects.equals(this.resourcesFromPool, bypassOptionAttributes.resourcesFromPool) &&
        Objects.equals(this.lockResources, bypassOptionAttributes.lockResources) &&
        Objects.equals(this.workloadPolicyAndHostRestrictions, bypassOptionAttributes.workloadPolicyAndHostRestrictions) &&
        Objects.equals(this.schedulingEnvironment, bypassOptionAttributes.schedulingEnvironment) &&
        Objects.equals(this.pipes, bypassOptionAttributes.pipes) &&
        Objects.equals(this.pause, bypassOptionAttributes.pause) &&
        Objects.equals(this.runJobAsDummy, bypassOptionAttributes.runJobAsDummy) &&
        Objects.equals(this.runJobWithoutPostProcessing, bypassOptionAttributes.runJobWithoutPostProcessing);
  }

  @Override
  public int hashCode() {
    // The values are combined in this order, with a null flag counting as 0, true as 1231 and
    // false as 1237. This list must name the same fields equals compares, or two equal objects
    // could hash differently.
    return Objects.hash(timeLimits, waitForEvents, resourcesFromPool, lockResources, workloadPolicyAndHostRestrictions, schedulingEnvironment, pipes, pause, runJobAsDummy, runJobWithoutPostProcessing);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BypassOptionAttributes {\n");
    
    // Each flag prints on its own line as true, false or null.
    sb.append("    timeLimits: ").append(toIndentedString(timeLimits)).append("\n");
    sb.append("    waitForEvents: ").append(toIndentedString(waitForEvents)).append("\n");
    sb.append("    resourcesFromPool: ").append(toIndentedString(resourcesFromPool)).append("\n");
    sb.append("    lockResources: ").append(toIndentedString(lockResources)).append("\n");
    sb.append("    workloadPolicyAndHostRestrictions: ").append(toIndentedString(workloadPolicyAndHostRestrictions)).append("\n");
    sb.append("    schedulingEnvironment: ").append(toIndentedString(schedulingEnvironment)).append("\n");
    sb.append("    pipes: ").append(toIndentedString(pipes)).append("\n");
    sb.append("    pause: ").append(toIndentedString(pause)).append("\n");
    sb.append("    runJobAsDummy: ").append(toIndentedString(runJobAsDummy)).append("\n");
    sb.append("    runJobWithoutPostProcessing: ").append(toIndentedString(runJobWithoutPostProcessing)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null value becomes the text null here instead of throwing, which calling o.toString()
    // directly would do.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
