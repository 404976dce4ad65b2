/*
 * Holds CSV settings as a delimiter string and a header flag, mapped to the capitalized JSON keys
 * "Delimiter" and "HasHeader". The delimiter is not limited to one character and is not checked
 * here at all. hasHeader is a boxed Boolean read through isHasHeader, so null stays distinct from
 * false. equals, hashCode and toString use both fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * CSV file settings of a data validation test
 */
@ApiModel(description = "CSV file settings of a data validation test")
public class WDATestValidationRuleCsvFile {
  @SerializedName("Delimiter")
  private String delimiter = null;

  @SerializedName("HasHeader")
  private Boolean hasHeader = null;

  public WDATestValidationRuleCsvFile delimiter(String delimiter) {
    this.delimiter = delimiter;
    return this;
  }

   /**
   * Get delimiter
   * @return delimiter
  **/
  @ApiModelProperty(value = "")
  public String getDelimiter() {
    return delimiter;
  }

  public void setDelimiter(String delimiter) {
    this.delimiter = delimiter;
  }

  public WDATestValidationRuleCsvFile hasHeader(Boolean hasHeader) {
    this.hasHeader = hasHeader;
    return this;
  }

   /**
   * Get hasHeader
   * @return hasHeader
  **/
  @ApiModelProperty(value = "")
  public Boolean isHasHeader() {
    // Unboxing the result, as in if (csv.isHasHeader()), throws NullPointerException when the flag
    // is unset.
    return hasHeader;
  }

  public void setHasHeader(Boolean hasHeader) {
    this.hasHeader = hasHeader;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WDATestValidationRuleCsvFile wDATestValidationRuleCsvFile = (WDATestValidationRuleCsvFile) o;
    return Objects.equals(this.delimiter, wDATestValidationRuleCsvFile.delimiter) &&
        Objects.equals(this.hasHeader, wDATestValidationRuleCsvFile.hasHeader);
  }

  @Override
  public int hashCode() {
    return Objects.hash(delimiter, hasHeader);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WDATestValidationRuleCsvFile {\n");
    
    sb.append("    delimiter: ").append(toIndentedString(delimiter)).append("\n");
    sb.append("    hasHeader: ").append(toIndentedString(hasHeader)).append("\n");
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
