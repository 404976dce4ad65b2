/*
 * Holds three optional strings, as2Id, certificate and destinationFolder, each stored under a JSON
 * key of the same name and null until set. Each field has a fluent method that assigns it and
 * returns this, a getter and a void setter. equals and hashCode compare and hash all three fields,
 * and toString prints each one through toIndentedString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class As2KeyData {
  @SerializedName("as2Id")
  private String as2Id = null;

  @SerializedName("certificate")
  private String certificate = null;

  @SerializedName("destinationFolder")
  private String destinationFolder = null;

  /**
   * Returns this for chaining, e.g. new As2KeyData().as2Id(id).certificate(alias) leaves
   * destinationFolder null.
   */
  public As2KeyData as2Id(String as2Id) {
    this.as2Id = as2Id;
    return this;
  }

   /**
   * as2 id HIDDEN
   * @return as2Id
  **/
  @ApiModelProperty(value = "as2 id HIDDEN")
  public String getAs2Id() {
    return as2Id;
  }

  public void setAs2Id(String as2Id) {
    this.as2Id = as2Id;
  }

  public As2KeyData certificate(String certificate) {
    this.certificate = certificate;
    return this;
  }

   /**
   * partners certificate alias HIDDEN
   * @return certificate
  **/
  @ApiModelProperty(value = "partners certificate alias HIDDEN")
  public String getCertificate() {
    return certificate;
  }

  public void setCertificate(String certificate) {
    this.certificate = certificate;
  }

  public As2KeyData destinationFolder(String destinationFolder) {
    this.destinationFolder = destinationFolder;
    return this;
  }

   /**
   * AS2 destination folder HIDDEN
   * @return destinationFolder
  **/
  @ApiModelProperty(value = "AS2 destination folder HIDDEN")
  public String getDestinationFolder() {
    return destinationFolder;
  }

  public void setDestinationFolder(String destinationFolder) {
    this.destinationFolder = destinationFolder;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    As2KeyData as2KeyData = (As2KeyData) o;
    // Two objects are equal only when all three strings match; Objects.equals counts two nulls as
    // a match, but null and an empty string as different.
    return Objects.equals(this.as2Id, as2KeyData.as2Id) &&
        Objects.equals(this.certificate, as2KeyData.certificate) &&
        Objects.equals(this.destinationFolder, as2KeyData.destinationFolder);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal objects always produce equal hashes.
    return Objects.hash(as2Id, certificate, destinationFolder);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class As2KeyData {\n");
    
    sb.append("    as2Id: ").append(toIndentedString(as2Id)).append("\n");
    sb.append("    certificate: ").append(toIndentedString(certificate)).append("\n");
    sb.append("    destinationFolder: ").append(toIndentedString(destinationFolder)).append("\n");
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
    // Multi-line field values get four extra spaces after each line break so they stay nested
    // under their field name.
    return o.toString().replace("\n", "\n    ");
  }

}
