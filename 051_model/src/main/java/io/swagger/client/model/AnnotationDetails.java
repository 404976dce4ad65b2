/*
 * Holds a subject and a description string, bound by Gson to JSON keys of the same names, with
 * fluent methods, setters and getters that store and return the values as given. equals, hashCode
 * and toString all cover both fields, so two instances with the same subject and description are
 * interchangeable as map keys.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Annotation details of a change
 */
@ApiModel(description = "Annotation details of a change")
public class AnnotationDetails {
  @SerializedName("subject")
  private String subject = null;

  @SerializedName("description")
  private String description = null;

  /**
   * Returns this, so a subject and description can be set in one chained expression.
   */
  public AnnotationDetails subject(String subject) {
    this.subject = subject;
    return this;
  }

   /**
   * Get subject
   * @return subject
  **/
  @ApiModelProperty(value = "")
  public String getSubject() {
    return subject;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public AnnotationDetails description(String description) {
    this.description = description;
    return this;
  }

   /**
   * Get description
   * @return description
  **/
  @ApiModelProperty(value = "")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast is reached only after the class check above has matched.
    AnnotationDetails annotationDetails = (AnnotationDetails) o;
    // Both fields must match; a null subject equals only another null subject.
    return Objects.equals(this.subject, annotationDetails.subject) &&
        Objects.equals(this.description, annotationDetails.description);
  }

  @Override
  public int hashCode() {
    // Combines the two fields in the same order as equals, so equal objects hash alike.
    return Objects.hash(subject, description);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AnnotationDetails {\n");
    
    sb.append("    subject: ").append(toIndentedString(subject)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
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
    // Nested values with line breaks get four extra spaces after each break; a single-line string
    // is returned as is.
    return o.toString().replace("\n", "\n    ");
  }

}
