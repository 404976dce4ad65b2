/*
 * Holds two optional parameter groups that Gson reads and writes under the JSON keys
 * "ctm_parameters" and "em_parameters". Each field has a plain setter and a fluent method that
 * returns the same instance for chaining. Equality, hashing and the debug string all use both
 * fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class GlobalVariablesSetData {
  /**
   * Gson maps each field by its annotated key, not the field name, so changing a key changes the
   * JSON format.
   */
  @SerializedName("ctm_parameters")
  private CtmvarSetGlobalParameters ctmParameters = null;

  @SerializedName("em_parameters")
  private EMDefaultRequestParameters emParameters = null;

   /**
   * Variables data. HIDDEN.
   * @return ctmParameters **/
  @ApiModelProperty(value = "Variables data. HIDDEN.")
  public CtmvarSetGlobalParameters getCtmParameters() {
    return ctmParameters;
  }
  public void setCtmParameters(CtmvarSetGlobalParameters ctmParameters) {
    this.ctmParameters = ctmParameters;
  }
  /**
   * Mutates this object and returns it, so new
   * GlobalVariablesSetData().ctmParameters(a).emParameters(b) builds one instance.
   */
  public GlobalVariablesSetData ctmParameters(CtmvarSetGlobalParameters ctmParameters) {
    this.ctmParameters = ctmParameters;
    return this;
  }


  /**
   * EM data. HIDDEN.
   * @return emParameters **/
  @ApiModelProperty(value = "EM data. HIDDEN.")
  public EMDefaultRequestParameters getEmParameters() {
    return emParameters;
  }
  public void setEmParameters(EMDefaultRequestParameters emParameters) {
    this.emParameters = emParameters;
  }
  public GlobalVariablesSetData emParameters(EMDefaultRequestParameters emParameters) {
    this.emParameters = emParameters;
    return this;
  }



  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass check means a subclass instance never equals a plain instance, even with equal
    // fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GlobalVariablesSetData globalVariablesSetData = (GlobalVariablesSetData) o;
    // Two null fields compare equal here, which matches hashCode.
    return Objects.equals(ctmParameters, globalVariablesSetData.ctmParameters) &&
        Objects.equals(emParameters, globalVariablesSetData.emParameters);
  }

  @Override
  public int hashCode() {
    return Objects.hash(ctmParameters, emParameters);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class GlobalVariablesSetData {\n");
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
    // Example: "a\nb" becomes "a\n    b". The first line stays unindented because the caller has
    // already placed it after a label.
    return o.toString().replace("\n", "\n    ");
  }

}
