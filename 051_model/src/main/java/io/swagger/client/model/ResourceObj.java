/*
 * Models a quantitative resource as a name, a ctm, an available value, a maximum and a
 * workloadPolicy, each mapped by Gson from the JSON key of the same name. max is an Integer while
 * available is a String, so comparing the two needs available to be parsed first. The chained
 * methods and setters only assign. equals, hashCode and toString cover all five fields in one
 * fixed order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Quantitative resource
 */
@ApiModel(description = "Quantitative resource")
public class ResourceObj {
  @SerializedName("name")
  private String name = null;

  @SerializedName("ctm")
  private String ctm = null;

  @SerializedName("available")
  private String available = null;

  /**
   * Boxed Integer rather than int, so an absent value stays null instead of becoming 0. Unboxing
   * getMax() into an int throws NullPointerException when no maximum was set.
   */
  @SerializedName("max")
  private Integer max = null;

  @SerializedName("workloadPolicy")
  private String workloadPolicy = null;

  public ResourceObj name(String name) {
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

  public ResourceObj ctm(String ctm) {
    this.ctm = ctm;
    return this;
  }

   /**
   * Get ctm
   * @return ctm
  **/
  @ApiModelProperty(value = "")
  public String getCtm() {
    return ctm;
  }

  public void setCtm(String ctm) {
    this.ctm = ctm;
  }

  public ResourceObj available(String available) {
    this.available = available;
    return this;
  }

   /**
   * Get available
   * @return available
  **/
  @ApiModelProperty(value = "")
  public String getAvailable() {
    return available;
  }

  public void setAvailable(String available) {
    this.available = available;
  }

  /**
   * Accepts null, which clears a previously set maximum.
   */
  public ResourceObj max(Integer max) {
    this.max = max;
    return this;
  }

   /**
   * Get max
   * @return max
  **/
  @ApiModelProperty(value = "")
  public Integer getMax() {
    return max;
  }

  public void setMax(Integer max) {
    this.max = max;
  }

  public ResourceObj workloadPolicy(String workloadPolicy) {
    this.workloadPolicy = workloadPolicy;
    return this;
  }

   /**
   * Get workloadPolicy
   * @return workloadPolicy
  **/
  @ApiModelProperty(value = "")
  public String getWorkloadPolicy() {
    return workloadPolicy;
  }

  public void setWorkloadPolicy(String workloadPolicy) {
    this.workloadPolicy = workloadPolicy;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ResourceObj resourceObj = (ResourceObj) o;
    // Objects.equals compares max with Integer.equals, so two instances that both hold 100 are
    // equal even when they hold different Integer objects.
    return Objects.equals(this.name, resourceObj.name) &&
        Objects.equals(this.ctm, resourceObj.ctm) &&
        Objects.equals(this.available, resourceObj.available) &&
        Objects.equals(this.max, resourceObj.max) &&
        Objects.equals(this.workloadPolicy, resourceObj.workloadPolicy);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, ctm, available, max, workloadPolicy);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResourceObj {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    ctm: ").append(toIndentedString(ctm)).append("\n");
    sb.append("    available: ").append(toIndentedString(available)).append("\n");
    // toIndentedString turns the Integer into its decimal text, so a max of 100 prints as max: 100
    // and an unset max prints as max: null.
    sb.append("    max: ").append(toIndentedString(max)).append("\n");
    sb.append("    workloadPolicy: ").append(toIndentedString(workloadPolicy)).append("\n");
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
