/*
 * Request body that carries two nested parameter objects under the JSON keys ctm_parameters and
 * em_parameters. Both start null and are set either by fluent methods that return this for
 * chaining or by plain setters. equals and hashCode compare and hash the two nested objects
 * through their own equals and hashCode. toString embeds their text indented one level.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * PoolVariablesDelGetData
 */
public class PoolVariablesDelGetData {
  /**
   * SerializedName maps the snake_case JSON key onto the camelCase field, so the two must change
   * together if the wire name changes.
   */
  @SerializedName("ctm_parameters")
  private CtmvarGetDelPoolParameters ctmParameters = null;

  @SerializedName("em_parameters")
  private EMDefaultRequestParameters emParameters = null;

  public PoolVariablesDelGetData ctmParameters(CtmvarGetDelPoolParameters ctmParameters) {
    this.ctmParameters = ctmParameters;
    return this;
  }

   /**
   * Pool variables names. HIDDEN.
   * @return ctmParameters
  **/
  @ApiModelProperty(value = "Pool variables names. HIDDEN.")
  public CtmvarGetDelPoolParameters getCtmParameters() {
    return ctmParameters;
  }

  public void setCtmParameters(CtmvarGetDelPoolParameters ctmParameters) {
    this.ctmParameters = ctmParameters;
  }

  public PoolVariablesDelGetData emParameters(EMDefaultRequestParameters emParameters) {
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
      return false;
    }
    // After the class check above, the cast cannot fail.
    PoolVariablesDelGetData poolVariablesDelGetData = (PoolVariablesDelGetData) o;
    return Objects.equals(this.ctmParameters, poolVariablesDelGetData.ctmParameters) &&
        Objects.equals(this.emParameters, poolVariablesDelGetData.emParameters);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals; with both null the hash is 31 squared, 961.
    return Objects.hash(ctmParameters, emParameters);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PoolVariablesDelGetData {\n");
    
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
    // Indents each continuation line of the nested object's own toString by four spaces, so it
    // nests under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
