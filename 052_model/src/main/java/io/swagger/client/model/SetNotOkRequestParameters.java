/*
 * Request body wrapping a SetNotOkCtmParameters object and an EMDefaultRequestParameters object,
 * which Gson maps to ctm_parameters and em_parameters. Either may be left null, and the chaining
 * methods and setters store the reference they are given. equals, hashCode and toString each read
 * both fields and leave comparison, hashing and text to the nested types.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * SetNotOkRequestParameters
 */
public class SetNotOkRequestParameters {
  @SerializedName("ctm_parameters")
  private SetNotOkCtmParameters ctmParameters = null;

  @SerializedName("em_parameters")
  private EMDefaultRequestParameters emParameters = null;

  /**
   * Returns this; the argument is kept by reference, so later changes to that object show through
   * here.
   */
  public SetNotOkRequestParameters ctmParameters(SetNotOkCtmParameters ctmParameters) {
    this.ctmParameters = ctmParameters;
    return this;
  }

   /**
   * Get ctmParameters
   * @return ctmParameters
  **/
  @ApiModelProperty(value = "")
  public SetNotOkCtmParameters getCtmParameters() {
    return ctmParameters;
  }

  public void setCtmParameters(SetNotOkCtmParameters ctmParameters) {
    this.ctmParameters = ctmParameters;
  }

  public SetNotOkRequestParameters emParameters(EMDefaultRequestParameters emParameters) {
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
    SetNotOkRequestParameters setNotOkRequestParameters = (SetNotOkRequestParameters) o;
    // Both fields must match by their own equals, and two nulls count as a match.
    return Objects.equals(this.ctmParameters, setNotOkRequestParameters.ctmParameters) &&
        Objects.equals(this.emParameters, setNotOkRequestParameters.emParameters);
  }

  @Override
  public int hashCode() {
    // Two null fields give 961, because Objects.hash starts at 1 and multiplies by 31 for each
    // field.
    return Objects.hash(ctmParameters, emParameters);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SetNotOkRequestParameters {\n");
    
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
    // Nested text is re-indented so its lines sit four spaces deeper under the ctmParameters or
    // emParameters label.
    return o.toString().replace("\n", "\n    ");
  }

}
