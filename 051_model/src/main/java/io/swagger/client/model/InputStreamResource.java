/*
 * Carries a downloaded file as a name, a description and an open stream of its bytes. The stream
 * field is transient, so Gson skips it when turning the object to or from JSON, and it is filled
 * only through inputStream or setInputStream. The object holds the stream but never reads or
 * closes it; whoever gets it from getInputStream is left to consume it and close it. toString
 * prints only the name and the description.
 */
package io.swagger.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.InputStream;
import java.util.Objects;

/**
 * Downloaded file: its name and its content as a stream. Filled from the reply of a download, not
 * from JSON.
 */
@ApiModel(description = "Downloaded file content")
public class InputStreamResource {
  private String filename = null;

  private String description = null;

  /**
   * Being transient also keeps this field out of standard Java serialization.
   */
  private transient InputStream inputStream = null;

  public InputStreamResource filename(String filename) {
    this.filename = filename;
    return this;
  }

   /**
   * Get filename
   * @return filename
  **/
  @ApiModelProperty(value = "")
  public String getFilename() {
    return filename;
  }

  public void setFilename(String filename) {
    this.filename = filename;
  }

  public InputStreamResource description(String description) {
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

  public InputStreamResource inputStream(InputStream inputStream) {
    this.inputStream = inputStream;
    return this;
  }

   /**
   * Get inputStream
   * @return inputStream
  **/
  @ApiModelProperty(value = "")
  public InputStream getInputStream() {
    return inputStream;
  }

  public void setInputStream(InputStream inputStream) {
    this.inputStream = inputStream;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InputStreamResource inputStreamResource = (InputStreamResource) o;
    // InputStream does not override equals, so the streams match only when both fields refer to
    // the same stream object or both are null; two resources with the same name over separate
    // streams are unequal.
    return Objects.equals(this.filename, inputStreamResource.filename) &&
        Objects.equals(this.description, inputStreamResource.description) &&
        Objects.equals(this.inputStream, inputStreamResource.inputStream);
  }

  @Override
  public int hashCode() {
    // The stream's identity hash feeds into the result here, which keeps hashCode consistent with
    // equals.
    return Objects.hash(filename, description, inputStream);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class InputStreamResource {\n");
    
    sb.append("    filename: ").append(toIndentedString(filename)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
