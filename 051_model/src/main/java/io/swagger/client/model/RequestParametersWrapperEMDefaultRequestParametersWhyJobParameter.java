/*
 * Bundles a WhyJobParameters value and an EMDefaultRequestParameters value into a single request
 * body, which Gson writes under the keys "ctm_parameters" and "em_parameters". The two parts are
 * set independently through fluent methods or setters, and either may stay null. Equality, hashing
 * and the debug text all rest on the two parts' own equals, hashCode and toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class RequestParametersWrapperEMDefaultRequestParametersWhyJobParameter {
  /**
   * Gson uses the annotated snake_case key, so a payload that spells it "ctmParameters" leaves
   * this field null.
   */
  @SerializedName("ctm_parameters")
  private WhyJobParameters ctmParameters = null;

  @SerializedName("em_parameters")
  private EMDefaultRequestParameters emParameters = null;

  public RequestParametersWrapperEMDefaultRequestParametersWhyJobParameter ctmParameters(WhyJobParameters ctmParameters) {
    this.ctmParameters = ctmParameters;
    return this;
  }

   /**
   * Get ctmParameters
   * @return ctmParameters
  **/
  @ApiModelProperty(value = "")
  public WhyJobParameters getCtmParameters() {
    return ctmParameters;
  }

  public void setCtmParameters(WhyJobParameters ctmParameters) {
    this.ctmParameters = ctmParameters;
  }

  /**
   * Returns this after assigning, so both parts can be set in one chained expression on a new
   * wrapper.
   */
  public RequestParametersWrapperEMDefaultRequestParametersWhyJobParameter emParameters(EMDefaultRequestParameters emParameters) {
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
    // Because of the getClass check, a wrapper of this class with both parts null is still unequal
    // to a LogJobParameters wrapper with both parts null, even though their field values match.
    RequestParametersWrapperEMDefaultRequestParametersWhyJobParameter requestParametersWrapperEMDefaultRequestParametersWhyJobParameter = (RequestParametersWrapperEMDefaultRequestParametersWhyJobParameter) o;
    return Objects.equals(this.ctmParameters, requestParametersWrapperEMDefaultRequestParametersWhyJobParameter.ctmParameters) &&
        Objects.equals(this.emParameters, requestParametersWrapperEMDefaultRequestParametersWhyJobParameter.emParameters);
  }

  @Override
  public int hashCode() {
    // Both-null instances hash to 961, the same as empty wrappers of the LogJobParameters kind;
    // the differing classes are told apart by equals, not by the hash.
    return Objects.hash(ctmParameters, emParameters);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RequestParametersWrapperEMDefaultRequestParametersWhyJobParameter {\n");
    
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
