/*
 * Pairs a FifoQueueCreateParameters under the JSON key ctm_parameters with an
 * EMDefaultRequestParameters under em_parameters, so both nest inside one JSON object. The wrapper
 * only holds references: fluent methods and setters store the given objects without copying them,
 * so later changes to those objects show through here.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * FifoQueueCreateWrapper
 */

public class FifoQueueCreateWrapper {
  @SerializedName("ctm_parameters")
  private FifoQueueCreateParameters ctmParameters = null;

  @SerializedName("em_parameters")
  private EMDefaultRequestParameters emParameters = null;

  public FifoQueueCreateWrapper ctmParameters(FifoQueueCreateParameters ctmParameters) {
    this.ctmParameters = ctmParameters;
    return this;
  }

   /**
   * Get ctmParameters
   * @return ctmParameters
  **/
  @ApiModelProperty(value = "")
  public FifoQueueCreateParameters getCtmParameters() {
    return ctmParameters;
  }

  public void setCtmParameters(FifoQueueCreateParameters ctmParameters) {
    this.ctmParameters = ctmParameters;
  }

  public FifoQueueCreateWrapper emParameters(EMDefaultRequestParameters emParameters) {
    this.emParameters = emParameters;
    return this;
  }

   /**
   * Get emParameters
   * @return emParameters
  **/
  @ApiModelProperty(value = "")
  public EMDefaultRequestParameters getEmParameters() {
    return emParameters;
  }

  public void setEmParameters(EMDefaultRequestParameters emParameters) {
    this.emParameters = emParameters;
  }


  /**
   * Delegates to the nested objects' own equals through Objects.equals; two null fields count as
   * equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FifoQueueCreateWrapper fifoQueueCreateWrapper = (FifoQueueCreateWrapper) o;
    return Objects.equals(this.ctmParameters, fifoQueueCreateWrapper.ctmParameters) &&
        Objects.equals(this.emParameters, fifoQueueCreateWrapper.emParameters);
  }

  @Override
  public int hashCode() {
    // Combines the nested objects' hash codes, so changing a nested object after the wrapper is
    // placed in a hash-based set changes the wrapper's hash.
    return Objects.hash(ctmParameters, emParameters);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FifoQueueCreateWrapper {\n");
    
    // A nested object's multi-line toString is re-indented by four spaces, so its fields appear
    // one level deeper than the ctmParameters label.
    sb.append("    ctmParameters: ").append(toIndentedString(ctmParameters)).append("\n");
    sb.append("    emParameters: ").append(toIndentedString(emParameters)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
