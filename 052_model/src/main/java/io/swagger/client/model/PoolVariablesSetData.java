/*
 * Pairs a CtmvarSetPoolParameters object with an EMDefaultRequestParameters object for JSON under
 * the keys ctm_parameters and em_parameters. The chaining methods and the setters store values as
 * given, with no copying or checks. Equality, hashing and the printed form use only these two
 * fields and rely on the nested types' own equals, hashCode and toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * PoolVariablesSetData
 */
public class PoolVariablesSetData {
  @SerializedName("ctm_parameters")
  private CtmvarSetPoolParameters ctmParameters = null;

  @SerializedName("em_parameters")
  private EMDefaultRequestParameters emParameters = null;

  /**
   * Replaces any earlier value and returns this, so new
   * PoolVariablesSetData().ctmParameters(c).emParameters(e) builds a full object in one
   * expression.
   */
  public PoolVariablesSetData ctmParameters(CtmvarSetPoolParameters ctmParameters) {
    this.ctmParameters = ctmParameters;
    return this;
  }

   /**
   * Pool variables data. HIDDEN.
   * @return ctmParameters
  **/
  @ApiModelProperty(value = "Pool variables data. HIDDEN.")
  public CtmvarSetPoolParameters getCtmParameters() {
    return ctmParameters;
  }

  public void setCtmParameters(CtmvarSetPoolParameters ctmParameters) {
    this.ctmParameters = ctmParameters;
  }

  public PoolVariablesSetData emParameters(EMDefaultRequestParameters emParameters) {
    this.emParameters = emParameters;
    return this;
  }

   /**
   * EM data. HIDDEN.
   * @return emParameters
  **/
  @ApiModelProperty(value = "EM data. HIDDEN.")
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
      // A null argument or any other class, a subclass included, is never equal.
      return false;
    }
    PoolVariablesSetData poolVariablesSetData = (PoolVariablesSetData) o;
    return Objects.equals(this.ctmParameters, poolVariablesSetData.ctmParameters) &&
        Objects.equals(this.emParameters, poolVariablesSetData.emParameters);
  }

  @Override
  public int hashCode() {
    // Two null fields hash to 961, because Objects.hash starts at 1 and multiplies by 31 for each
    // field.
    return Objects.hash(ctmParameters, emParameters);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PoolVariablesSetData {\n");
    
    // A null field prints as the text null; otherwise the nested object's multi-line text follows
    // the label.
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
