/*
 * Bundles four optional string parameters for a request, with Gson mapping each snake_case JSON
 * key named in @SerializedName onto its camelCase field. Each value has a chain-style method
 * returning this, a setter and a getter, all writing or reading the same field; equals, hashCode
 * and toString all read the four values.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * EMDefaultRequestParameters
 */


public class EMDefaultRequestParameters {
  /**
   * All four fields default to null, so a parameter never set stays absent rather than empty, and
   * equals treats null and an empty string as different.
   */
  @SerializedName("annotation_category")
  private String annotationCategory = null;

  @SerializedName("annotation_notes")
  private String annotationNotes = null;

  @SerializedName("ctm_name")
  private String ctmName = null;

  @SerializedName("net_name")
  private String netName = null;

  /**
   * Stores the value and returns this for chaining; no trimming or validation happens, so empty
   * strings and nulls are kept as given.
   */
  public EMDefaultRequestParameters annotationCategory(String annotationCategory) {
    this.annotationCategory = annotationCategory;
    return this;
  }

   /**
   * Get annotationCategory
   * @return annotationCategory
  **/
  @ApiModelProperty("")
  public String getAnnotationCategory() {
    return annotationCategory;
  }

  public void setAnnotationCategory(String annotationCategory) {
    this.annotationCategory = annotationCategory;
  }

  public EMDefaultRequestParameters annotationNotes(String annotationNotes) {
    this.annotationNotes = annotationNotes;
    return this;
  }

   /**
   * Get annotationNotes
   * @return annotationNotes
  **/
  @ApiModelProperty("")
  public String getAnnotationNotes() {
    return annotationNotes;
  }

  public void setAnnotationNotes(String annotationNotes) {
    this.annotationNotes = annotationNotes;
  }

  public EMDefaultRequestParameters ctmName(String ctmName) {
    this.ctmName = ctmName;
    return this;
  }

   /**
   * Get ctmName
   * @return ctmName
  **/
  @ApiModelProperty("")
  public String getCtmName() {
    return ctmName;
  }

  public void setCtmName(String ctmName) {
    this.ctmName = ctmName;
  }

  public EMDefaultRequestParameters netName(String netName) {
    this.netName = netName;
    return this;
  }

   /**
   * Get netName
   * @return netName
  **/
  @ApiModelProperty("")
  public String getNetName() {
    return netName;
  }

  public void setNetName(String netName) {
    this.netName = netName;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The exact-class test means an EMBasicActiveRequestParameters with identical values never
    // equals this type, even though both declare the same fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EMDefaultRequestParameters emDefaultRequestParameters = (EMDefaultRequestParameters) o;
    // Each pair is compared with Objects.equals, so null against null matches and null against a
    // value does not.
    return Objects.equals(this.annotationCategory, emDefaultRequestParameters.annotationCategory) &&
        Objects.equals(this.annotationNotes, emDefaultRequestParameters.annotationNotes) &&
        Objects.equals(this.ctmName, emDefaultRequestParameters.ctmName) &&
        Objects.equals(this.netName, emDefaultRequestParameters.netName);
  }

  @Override
  public int hashCode() {
    // Must stay in step with equals: a field compared there but left out here, or the reverse,
    // could give equal objects different hash codes.
    return Objects.hash(annotationCategory, annotationNotes, ctmName, netName);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EMDefaultRequestParameters {\n");
    
    // toIndentedString handles null values and multi-line text for each label.
    sb.append("    annotationCategory: ").append(toIndentedString(annotationCategory)).append("\n");
    sb.append("    annotationNotes: ").append(toIndentedString(annotationNotes)).append("\n");
    sb.append("    ctmName: ").append(toIndentedString(ctmName)).append("\n");
    sb.append("    netName: ").append(toIndentedString(netName)).append("\n");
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
    // For example "x\ny" is printed as "x\n    y", keeping the second line under the label.
    return o.toString().replace("\n", "\n    ");
  }

}
