/*
 * Holds four string parameters for a request, each bound by Gson to a snake_case JSON key through
 * @SerializedName, so annotation_category in the JSON lands in annotationCategory here. Values are
 * set with chain-style methods that return this or with plain setters, and read back through
 * getters; equals, hashCode and toString all use the same four fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * EMBasicActiveRequestParameters
 */


public class EMBasicActiveRequestParameters {
  /**
   * The JSON key differs from the field name: renaming the field leaves the key unchanged, while
   * editing the annotation string changes which key Gson reads and writes.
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
   * Returns this so calls chain, as in new EMBasicActiveRequestParameters().ctmName(a).netName(b),
   * which fills two fields on one instance.
   */
  public EMBasicActiveRequestParameters annotationCategory(String annotationCategory) {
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

  public EMBasicActiveRequestParameters annotationNotes(String annotationNotes) {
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

  public EMBasicActiveRequestParameters ctmName(String ctmName) {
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

  public EMBasicActiveRequestParameters netName(String netName) {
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
    // Because of the getClass test, an EMDefaultRequestParameters holding the same four values is
    // still unequal to this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EMBasicActiveRequestParameters emBasicActiveRequestParameters = (EMBasicActiveRequestParameters) o;
    // Objects.equals lets unset null fields match each other without throwing, while null against
    // a value does not match.
    return Objects.equals(this.annotationCategory, emBasicActiveRequestParameters.annotationCategory) &&
        Objects.equals(this.annotationNotes, emBasicActiveRequestParameters.annotationNotes) &&
        Objects.equals(this.ctmName, emBasicActiveRequestParameters.ctmName) &&
        Objects.equals(this.netName, emBasicActiveRequestParameters.netName);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields equals compares, so equal objects always get equal hash codes.
    return Objects.hash(annotationCategory, annotationNotes, ctmName, netName);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EMBasicActiveRequestParameters {\n");
    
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
    // Null fields print as the text null.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline so multi-line values stay indented under their label.
    return o.toString().replace("\n", "\n    ");
  }

}
