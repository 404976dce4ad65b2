/*
 * Pairs a LogJobParameters value with an EMDefaultRequestParameters value in one request body,
 * serialized by Gson under the snake_case keys "ctm_parameters" and "em_parameters". Either part
 * may be null, and the class neither requires nor links the two. Fluent methods return this for
 * chaining, equals and hashCode compare both parts through their own equals and hashCode, and
 * toString nests their text with extra indentation.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class RequestParametersWrapperEMDefaultRequestParametersLogJobParameters {
  /**
   * The JSON key differs from the Java field name, so Gson matches "ctm_parameters" in the
   * payload, not "ctmParameters".
   */
  @SerializedName("ctm_parameters")
  private LogJobParameters ctmParameters = null;

  @SerializedName("em_parameters")
  private EMDefaultRequestParameters emParameters = null;

  public RequestParametersWrapperEMDefaultRequestParametersLogJobParameters ctmParameters(LogJobParameters ctmParameters) {
    this.ctmParameters = ctmParameters;
    return this;
  }

   /**
   * Get ctmParameters
   * @return ctmParameters
  **/
  @ApiModelProperty(value = "")
  public LogJobParameters getCtmParameters() {
    return ctmParameters;
  }

  public void setCtmParameters(LogJobParameters ctmParameters) {
    this.ctmParameters = ctmParameters;
  }

  /**
   * Stores the given object by reference, so changes made to it afterwards are visible through
   * this wrapper.
   */
  public RequestParametersWrapperEMDefaultRequestParametersLogJobParameters emParameters(EMDefaultRequestParameters emParameters) {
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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RequestParametersWrapperEMDefaultRequestParametersLogJobParameters requestParametersWrapperEMDefaultRequestParametersLogJobParameters = (RequestParametersWrapperEMDefaultRequestParametersLogJobParameters) o;
    return Objects.equals(this.ctmParameters, requestParametersWrapperEMDefaultRequestParametersLogJobParameters.ctmParameters) &&
        Objects.equals(this.emParameters, requestParametersWrapperEMDefaultRequestParametersLogJobParameters.emParameters);
  }

  @Override
  public int hashCode() {
    // Objects.hash of two nulls yields 31 × 31 = 961, so every wrapper with both parts unset
    // shares that hash.
    return Objects.hash(ctmParameters, emParameters);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RequestParametersWrapperEMDefaultRequestParametersLogJobParameters {\n");
    
    // The nested object's own toString output is passed through toIndentedString, so its inner
    // lines appear four spaces deeper than this class's field labels.
    sb.append("    ctmParameters: ").append(toIndentedString(ctmParameters)).append("\n");
    sb.append("    emParameters: ").append(toIndentedString(emParameters)).append("\n");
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
