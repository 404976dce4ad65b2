/*
 * Carries five optional Boolean permission flags. Gson maps each flag to a JSON key that starts
 * with a capital letter, such as "DrillDown", while the Java field is lower camel case. The flags
 * start as null and are set through chaining methods or setters. They feed equals, hashCode and
 * the multi-line toString in the same fixed order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ServiceAuthAction {
  /**
   * The annotation key starts with an uppercase letter, unlike the field, and Gson matches keys
   * case-sensitively. JSON that uses "drillDown" in lower case therefore leaves this field null.
   */
  @SerializedName("DrillDown")
  private Boolean drillDown = null;

  /**
   * A boxed Boolean keeps three states. isRun returns null when no value was set, so using its
   * result directly in an if condition throws NullPointerException.
   */
  @SerializedName("Run")
  private Boolean run = null;

  @SerializedName("Hold")
  private Boolean hold = null;

  @SerializedName("Resume")
  private Boolean resume = null;

  @SerializedName("ViewOrderableService")
  private Boolean viewOrderableService = null;

  /**
   * Returns this so the flags chain. For example, new ServiceAuthAction().run(true).hold(false)
   * sets two flags and leaves drillDown, resume and viewOrderableService null.
   */
  public ServiceAuthAction drillDown(Boolean drillDown) {
    this.drillDown = drillDown;
    return this;
  }

  /**
   * Is DrillDown allowed in service
   *
   * @return drillDown
   **/
  @ApiModelProperty("Is DrillDown allowed in service")
  public Boolean isDrillDown() {
    return drillDown;
  }

  /**
   * Writes the same field as drillDown(Boolean); passing null puts the flag back to unset.
   */
  public void setDrillDown(Boolean drillDown) {
    this.drillDown = drillDown;
  }

  public ServiceAuthAction run(Boolean run) {
    this.run = run;
    return this;
  }

  /**
   * Is Run allowed in service
   *
   * @return run
   **/
  @ApiModelProperty("Is Run allowed in service")
  public Boolean isRun() {
    return run;
  }

  public void setRun(Boolean run) {
    this.run = run;
  }

  public ServiceAuthAction hold(Boolean hold) {
    this.hold = hold;
    return this;
  }

  /**
   * Is Hold allowed in service
   *
   * @return hold
   **/
  @ApiModelProperty("Is Hold allowed in service")
  public Boolean isHold() {
    return hold;
  }

  public void setHold(Boolean hold) {
    this.hold = hold;
  }

  public ServiceAuthAction resume(Boolean resume) {
    this.resume = resume;
    return this;
  }

  /**
   * Is Resume allowed in service
   *
   * @return resume
   **/
  @ApiModelProperty("Is Resume allowed in service")
  public Boolean isResume() {
    return resume;
  }

  public void setResume(Boolean resume) {
    this.resume = resume;
  }

  public ServiceAuthAction viewOrderableService(Boolean viewOrderableService) {
    this.viewOrderableService = viewOrderableService;
    return this;
  }

  /**
   * Is View Orderable Service allowed in service
   *
   * @return viewOrderableService
   **/
  @ApiModelProperty("Is View Orderable Service allowed in service")
  public Boolean isViewOrderableService() {
    return viewOrderableService;
  }

  public void setViewOrderableService(Boolean viewOrderableService) {
    this.viewOrderableService = viewOrderableService;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ServiceAuthAction serviceAuthAction = (ServiceAuthAction) o;
    // Flags are compared by value with null safety, so a null flag never equals false, and every
    // one of the five must match.
    return Objects.equals(this.drillDown, serviceAuthAction.drillDown) &&
        Objects.equals(this.run, serviceAuthAction.run) &&
        Objects.equals(this.hold, serviceAuthAction.hold) &&
        Objects.equals(this.resume, serviceAuthAction.resume) &&
        Objects.equals(this.viewOrderableService, serviceAuthAction.viewOrderableService);
  }

  @Override
  public int hashCode() {
    // With all five flags null, the hash is 31 to the fifth power, 28629151. Starting from 1, each
    // null multiplies the running value by 31 and adds 0.
    return Objects.hash(drillDown, run, hold, resume, viewOrderableService);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ServiceAuthAction {\n");

    // Boolean values print as true or false, and unset flags print as null.
    sb.append("    drillDown: ").append(toIndentedString(drillDown)).append("\n");
    sb.append("    run: ").append(toIndentedString(run)).append("\n");
    sb.append("    hold: ").append(toIndentedString(hold)).append("\n");
    sb.append("    resume: ").append(toIndentedString(resume)).append("\n");
    sb.append("    viewOrderableService: ").append(toIndentedString(viewOrderableService)).append("\n");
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
    // Boolean text never contains a newline, so for this class the replace call always returns the
    // text unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
