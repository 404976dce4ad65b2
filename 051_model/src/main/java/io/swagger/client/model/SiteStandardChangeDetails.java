/*
 * Carries a request to change a site standard: the SiteStandard itself, optional AnnotationDetails
 * and an overwrite flag, each tied to a JSON key by Gson's @SerializedName. Values are set with
 * chained methods that return this or with void setters. equals, hashCode and toString each use
 * all three fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class SiteStandardChangeDetails   {
  @SerializedName("siteStandard")
  private SiteStandard siteStandard = null;

  @SerializedName("annotationDetails")
  private AnnotationDetails annotationDetails = null;

  /**
   * A Boolean object, not a boolean, so it has three states: null when unset, true or false.
   * Writing if (details.isOverwrite()) throws NullPointerException through auto-unboxing when the
   * value is null.
   */
  @SerializedName("overwrite")
  private Boolean overwrite = null;

  public SiteStandardChangeDetails siteStandard(SiteStandard siteStandard) {
    this.siteStandard = siteStandard;
    return this;
  }

   /**
   * Get siteStandard
   * @return siteStandard
  **/
  @ApiModelProperty(required = true, value = "")
  public SiteStandard getSiteStandard() {
    return siteStandard;
  }

  public void setSiteStandard(SiteStandard siteStandard) {
    this.siteStandard = siteStandard;
  }

  public SiteStandardChangeDetails annotationDetails(AnnotationDetails annotationDetails) {
    this.annotationDetails = annotationDetails;
    return this;
  }

   /**
   * Get annotationDetails
   * @return annotationDetails
  **/
  @ApiModelProperty(value = "")
  public AnnotationDetails getAnnotationDetails() {
    return annotationDetails;
  }

  public void setAnnotationDetails(AnnotationDetails annotationDetails) {
    this.annotationDetails = annotationDetails;
  }

  public SiteStandardChangeDetails overwrite(Boolean overwrite) {
    this.overwrite = overwrite;
    return this;
  }

   /**
   * In case of update, if the site standard was updated by another user since the last update, the update will fail unless this property is set to true
   * @return overwrite
  **/
  @ApiModelProperty(value = "In case of update, if the site standard was updated by another user since the last update, the update will fail unless this property is set to true")
  public Boolean isOverwrite() {
    return overwrite;
  }

  public void setOverwrite(Boolean overwrite) {
    this.overwrite = overwrite;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SiteStandardChangeDetails siteStandardChangeDetails = (SiteStandardChangeDetails) o;
    // The nested SiteStandard and AnnotationDetails are compared with their own equals methods
    // through Objects.equals, which also treats two nulls as equal.
    return Objects.equals(this.siteStandard, siteStandardChangeDetails.siteStandard) &&
        Objects.equals(this.annotationDetails, siteStandardChangeDetails.annotationDetails) &&
        Objects.equals(this.overwrite, siteStandardChangeDetails.overwrite);
  }

  @Override
  public int hashCode() {
    return Objects.hash(siteStandard, annotationDetails, overwrite);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SiteStandardChangeDetails {\n");
    
    sb.append("    siteStandard: ").append(toIndentedString(siteStandard)).append("\n");
    sb.append("    annotationDetails: ").append(toIndentedString(annotationDetails)).append("\n");
    sb.append("    overwrite: ").append(toIndentedString(overwrite)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A field that is not set prints as the text null, so an unset flag shows as "    overwrite:
    // null".
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
