/*
 * Holds three optional values, an AnnotationDetails object, a name string and a list of
 * EmOrderFolder items, which Gson maps to the JSON keys annotation_details, ctm_name and
 * em_order_folder_parameters. Each value is written either through a chaining method that returns
 * this or through a void setter, and read through a getter that returns the stored reference.
 * equals, hashCode and toString all read the same three fields, so a new field must be added to
 * each of them to keep equal objects hashing alike.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EmOrderFolderParameters {
  @SerializedName("annotation_details")
  private AnnotationDetails annotationDetails = null;

  @SerializedName("ctm_name")
  private String ctmName = null;

  /**
   * Starts null rather than empty, so the getter returns null until a list is set or an item is
   * added.
   */
  @SerializedName("em_order_folder_parameters")
  private List<EmOrderFolder> emOrderFolderParameters = null;


  public EmOrderFolderParameters annotationDetails(AnnotationDetails annotationDetails) {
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

  public EmOrderFolderParameters ctmName(String ctmName) {
    this.ctmName = ctmName;
    return this;
  }

   /**
   * Get ctmName
   * @return ctmName
  **/
  @ApiModelProperty(value = "")
  public String getCtmName() {
    return ctmName;
  }

  public void setCtmName(String ctmName) {
    this.ctmName = ctmName;
  }

  /**
   * Keeps the caller's list reference itself, so later changes to that list show through the
   * getter and alter equals and hashCode.
   */
  public EmOrderFolderParameters emOrderFolderParameters(List<EmOrderFolder> emOrderFolderParameters) {
    this.emOrderFolderParameters = emOrderFolderParameters;
    return this;
  }

  /**
   * Creates an ArrayList on first use because the field starts null; after that it appends to
   * whichever list is held, including one passed to the setter, and accepts duplicates and null
   * items.
   */
  public EmOrderFolderParameters addEmOrderFolderParametersItem(EmOrderFolder emOrderFolderParametersItem) {
    if (this.emOrderFolderParameters == null) {
      this.emOrderFolderParameters = new ArrayList<EmOrderFolder>();
    }
    this.emOrderFolderParameters.add(emOrderFolderParametersItem);
    return this;
  }

   /**
   * Get emOrderFolderParameters
   * @return emOrderFolderParameters
  **/
  @ApiModelProperty(value = "")
  public List<EmOrderFolder> getEmOrderFolderParameters() {
    return emOrderFolderParameters;
  }

  public void setEmOrderFolderParameters(List<EmOrderFolder> emOrderFolderParameters) {
    this.emOrderFolderParameters = emOrderFolderParameters;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EmOrderFolderParameters emOrderFolderParameters = (EmOrderFolderParameters) o;
    return Objects.equals(this.annotationDetails, emOrderFolderParameters.annotationDetails) &&
        Objects.equals(this.ctmName, emOrderFolderParameters.ctmName) &&
        Objects.equals(this.emOrderFolderParameters, emOrderFolderParameters.emOrderFolderParameters);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals so equal objects hash alike; the value changes whenever the
    // held list is mutated.
    return Objects.hash(annotationDetails, ctmName, emOrderFolderParameters);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EmOrderFolderParameters {\n");
    
    sb.append("    annotationDetails: ").append(toIndentedString(annotationDetails)).append("\n");
    sb.append("    ctmName: ").append(toIndentedString(ctmName)).append("\n");
    sb.append("    emOrderFolderParameters: ").append(toIndentedString(emOrderFolderParameters)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Lets an unset field print as the text null instead of failing on o.toString().
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces, e.g. "a\nb" becomes "a\n    b", because
    // the first line already follows a label.
    return o.toString().replace("\n", "\n    ");
  }

}
