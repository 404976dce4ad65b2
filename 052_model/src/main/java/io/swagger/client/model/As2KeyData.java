/*
 * Carries four string settings for an AS2 exchange as a Gson-mapped bean, each field bound to the
 * JSON key in its SerializedName annotation and null until set. Fluent methods named after each
 * field assign and return this for chaining, alongside ordinary getters and setters. The equals,
 * hashCode and toString methods all cover the same four fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * As2KeyData
 */

public class As2KeyData 
{
  /**
   * as2 id HIDDEN
   */
  @SerializedName("as2Id")
  private String as2Id = null;
  /**
   * partners certificate alias HIDDEN
   */
  @SerializedName("certificate")
  private String certificate = null;
  /**
   * override private key alias HIDDEN
   */
  @SerializedName("overridePrivateKeyAlias")
  private String overridePrivateKeyAlias = null;
  /**
   * AS2 destination folder HIDDEN
   */
  @SerializedName("destinationFolder")
  private String destinationFolder = null;
/**
 * Assigns and returns this instance so calls chain, for example new
 * As2KeyData().as2Id("A").certificate("c"); the other fluent methods follow the same pattern.
 */
public As2KeyData as2Id(String as2Id) 
  {
    this.as2Id = as2Id;
    return this;
  }

  /**
   * as2 id HIDDEN
   * @return as2Id
   **/
  @io.swagger.annotations.ApiModelProperty(value = "as2 id HIDDEN")
  public String getAs2Id() {
    return as2Id;
  }
  public void setAs2Id(String as2Id) {
    this.as2Id = as2Id;
  }
  public As2KeyData certificate(String certificate) 
  {
    this.certificate = certificate;
    return this;
  }

  /**
   * partners certificate alias HIDDEN
   * @return certificate
   **/
  @io.swagger.annotations.ApiModelProperty(value = "partners certificate alias HIDDEN")
  public String getCertificate() {
    return certificate;
  }
  public void setCertificate(String certificate) {
    this.certificate = certificate;
  }
  public As2KeyData overridePrivateKeyAlias(String overridePrivateKeyAlias) 
  {
    this.overridePrivateKeyAlias = overridePrivateKeyAlias;
    return this;
  }

  /**
   * override private key alias HIDDEN
   * @return overridePrivateKeyAlias
   **/
  @io.swagger.annotations.ApiModelProperty(value = "override private key alias HIDDEN")
  public String getOverridePrivateKeyAlias() {
    return overridePrivateKeyAlias;
  }
  public void setOverridePrivateKeyAlias(String overridePrivateKeyAlias) {
    this.overridePrivateKeyAlias = overridePrivateKeyAlias;
  }
  public As2KeyData destinationFolder(String destinationFolder) 
  {
    this.destinationFolder = destinationFolder;
    return this;
  }

  /**
   * AS2 destination folder HIDDEN
   * @return destinationFolder
   **/
  @io.swagger.annotations.ApiModelProperty(value = "AS2 destination folder HIDDEN")
  public String getDestinationFolder() {
    return destinationFolder;
  }
  public void setDestinationFolder(String destinationFolder) {
    this.destinationFolder = destinationFolder;
  }

  /**
   * Equal only to an object of exactly this class with all four strings matching under
   * Objects.equals, so two instances with every field null are equal, and a subclass instance
   * never equals this one.
   */
  @Override
  public boolean equals(java.lang.Object o) 
  {
    if (this == o) 
    {
      return true;
    }
    if (o == null || getClass() != o.getClass()) 
    {
      return false;
    }
    As2KeyData as2KeyData = (As2KeyData) o;
    return Objects.equals(this.as2Id, as2KeyData.as2Id) &&
        Objects.equals(this.certificate, as2KeyData.certificate) &&
        Objects.equals(this.overridePrivateKeyAlias, as2KeyData.overridePrivateKeyAlias) &&
        Objects.equals(this.destinationFolder, as2KeyData.destinationFolder);
  }

  /**
   * Built from the same four fields as equals, which keeps equal objects on equal hash codes;
   * changing a field while the object sits in a hash-based collection leaves it unfindable there.
   */
  @Override
  public int hashCode() {
    return Objects.hash(as2Id, certificate, overridePrivateKeyAlias, destinationFolder);
  }


  /**
   * Writes one indented "name: value" line per field, with unset fields shown as null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class As2KeyData {\n");
    
    sb.append("    as2Id: ").append(toIndentedString(as2Id)).append("\n");
    sb.append("    certificate: ").append(toIndentedString(certificate)).append("\n");
    sb.append("    overridePrivateKeyAlias: ").append(toIndentedString(overridePrivateKeyAlias)).append("\n");
    sb.append("    destinationFolder: ").append(toIndentedString(destinationFolder)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Maps a null field to the text "null" so that printing never fails on unset values.
    if (o == null) 
    {
      return "null";
    }
    // Indents continuation lines by four spaces, which only matters for these strings when a value
    // contains a line break: "a\nb" prints as a, then b on the next line under the field label.
    return o.toString().replace("\n", "\n    ");
  }
}
