/*
 * Collects the optional settings for a rerun: a start and an end step, each a RestartStep, two
 * Boolean flags and three free-form strings, all mapped to JSON by Gson via @SerializedName. The
 * fields are independent: nothing checks that from comes before to, or that cleanup and a step
 * range are not given together. Each property has a fluent method returning this plus a getter and
 * setter, and equals, hashCode and toString read all seven fields, delegating to RestartStep for
 * the two step fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class RerunZosParameters {
  /**
   * Holds a reference to a RestartStep, not a copy, so changing that RestartStep after assignment
   * also changes what this object serializes and compares.
   */
  @SerializedName("from")
  private RestartStep from = null;

  @SerializedName("to")
  private RestartStep to = null;

  /**
   * Boxed Boolean: null means unset, and isCleanup() returns that null, so unboxing it in a
   * condition throws a NullPointerException.
   */
  @SerializedName("cleanup")
  private Boolean cleanup = null;

  /**
   * Kept as a plain String with no format check; the value is serialized exactly as given.
   */
  @SerializedName("recaptureAbend")
  private String recaptureAbend = null;

  @SerializedName("recaptureConditionCode")
  private String recaptureConditionCode = null;

  @SerializedName("stepAdjustment")
  private Boolean stepAdjustment = null;

  @SerializedName("restartParmMemberName")
  private String restartParmMemberName = null;

  /**
   * Fluent setter for the start step, so new RerunZosParameters().from(new
   * RestartStep().pgm("S1")).to(new RestartStep().pgm("S3")) sets both bounds in one expression.
   */
  public RerunZosParameters from(RestartStep from) {
    this.from = from;
    return this;
  }

   /**
   * start from specific step. HIDDEN.
   * @return from
  **/
  @ApiModelProperty(value = "start from specific step. HIDDEN.")
  public RestartStep getFrom() {
    return from;
  }

  public void setFrom(RestartStep from) {
    this.from = from;
  }

  public RerunZosParameters to(RestartStep to) {
    this.to = to;
    return this;
  }

   /**
   * end at specific step. HIDDEN.
   * @return to
  **/
  @ApiModelProperty(value = "end at specific step. HIDDEN.")
  public RestartStep getTo() {
    return to;
  }

  public void setTo(RestartStep to) {
    this.to = to;
  }

  public RerunZosParameters cleanup(Boolean cleanup) {
    this.cleanup = cleanup;
    return this;
  }

   /**
   * cleanup instead of running specific steps. HIDDEN.
   * @return cleanup
  **/
  @ApiModelProperty(value = "cleanup instead of running specific steps. HIDDEN.")
  public Boolean isCleanup() {
    return cleanup;
  }

  public void setCleanup(Boolean cleanup) {
    this.cleanup = cleanup;
  }

  public RerunZosParameters recaptureAbend(String recaptureAbend) {
    this.recaptureAbend = recaptureAbend;
    return this;
  }

   /**
   * TO BE ADDED. HIDDEN.
   * @return recaptureAbend
  **/
  @ApiModelProperty(value = "TO BE ADDED. HIDDEN.")
  public String getRecaptureAbend() {
    return recaptureAbend;
  }

  public void setRecaptureAbend(String recaptureAbend) {
    this.recaptureAbend = recaptureAbend;
  }

  public RerunZosParameters recaptureConditionCode(String recaptureConditionCode) {
    this.recaptureConditionCode = recaptureConditionCode;
    return this;
  }

   /**
   * TO BE ADDED. HIDDEN.
   * @return recaptureConditionCode
  **/
  @ApiModelProperty(value = "TO BE ADDED. HIDDEN.")
  public String getRecaptureConditionCode() {
    return recaptureConditionCode;
  }

  public void setRecaptureConditionCode(String recaptureConditionCode) {
    this.recaptureConditionCode = recaptureConditionCode;
  }

  public RerunZosParameters stepAdjustment(Boolean stepAdjustment) {
    this.stepAdjustment = stepAdjustment;
    return this;
  }

   /**
   * TO BE ADDED. HIDDEN.
   * @return stepAdjustment
  **/
  @ApiModelProperty(value = "TO BE ADDED. HIDDEN.")
  public Boolean isStepAdjustment() {
    return stepAdjustment;
  }

  public void setStepAdjustment(Boolean stepAdjustment) {
    this.stepAdjustment = stepAdjustment;
  }

  public RerunZosParameters restartParmMemberName(String restartParmMemberName) {
    this.restartParmMemberName = restartParmMemberName;
    return this;
  }

   /**
   * TO BE ADDED. HIDDEN.
   * @return restartParmMemberName
  **/
  @ApiModelProperty(value = "TO BE ADDED. HIDDEN.")
  public String getRestartParmMemberName() {
    return restartParmMemberName;
  }

  public void setRestartParmMemberName(String restartParmMemberName) {
    this.restartParmMemberName = restartParmMemberName;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RerunZosParameters rerunZosParameters = (RerunZosParameters) o;
    // from and to are compared with RestartStep.equals, so two rerun objects built with separate
    // step instances are equal when each step's pgm and proc strings match.
    return Objects.equals(this.from, rerunZosParameters.from) &&
        Objects.equals(this.to, rerunZosParameters.to) &&
        Objects.equals(this.cleanup, rerunZosParameters.cleanup) &&
        Objects.equals(this.recaptureAbend, rerunZosParameters.recaptureAbend) &&
        Objects.equals(this.recaptureConditionCode, rerunZosParameters.recaptureConditionCode) &&
        Objects.equals(this.stepAdjustment, rerunZosParameters.stepAdjustment) &&
        Objects.equals(this.restartParmMemberName, rerunZosParameters.restartParmMemberName);
  }

  @Override
  public int hashCode() {
    // Arguments follow the same order as equals, and from and to hash through
    // RestartStep.hashCode, which keeps equal objects hashing alike.
    return Objects.hash(from, to, cleanup, recaptureAbend, recaptureConditionCode, stepAdjustment, restartParmMemberName);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RerunZosParameters {\n");
    
    // A set step prints its own "class RestartStep {" block, and toIndentedString pushes its inner
    // lines four spaces deeper, giving "    from: class RestartStep {", then "        pgm: S1", "
    // proc: null" and "    }".
    sb.append("    from: ").append(toIndentedString(from)).append("\n");
    sb.append("    to: ").append(toIndentedString(to)).append("\n");
    sb.append("    cleanup: ").append(toIndentedString(cleanup)).append("\n");
    sb.append("    recaptureAbend: ").append(toIndentedString(recaptureAbend)).append("\n");
    sb.append("    recaptureConditionCode: ").append(toIndentedString(recaptureConditionCode)).append("\n");
    sb.append("    stepAdjustment: ").append(toIndentedString(stepAdjustment)).append("\n");
    sb.append("    restartParmMemberName: ").append(toIndentedString(restartParmMemberName)).append("\n");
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
