/*
 * Carries a raw XML request string together with an EncryptionMetadata object and an optional
 * flag, mapped to JSON by Gson through the @SerializedName keys. The class only stores values:
 * nothing here parses the XML, applies the encryption metadata or performs the character
 * replacement the flag describes. Fluent methods return this so settings can be chained, and
 * equals, hashCode and toString each cover all three fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class RawCmsXmlRequest {
  /**
   * The XML is kept as an opaque String and is not checked for being well formed.
   */
  @SerializedName("rawXmlRequest")
  private String rawXmlRequest = null;

  @SerializedName("encryptionMetadata")
  private EncryptionMetadata encryptionMetadata = null;

  /**
   * Boxed Boolean with three states: true, false, or null when never set.
   */
  @SerializedName("replaceSpecialChars")
  private Boolean replaceSpecialChars = null;

  public RawCmsXmlRequest rawXmlRequest(String rawXmlRequest) {
    this.rawXmlRequest = rawXmlRequest;
    return this;
  }

   /**
   * The raw XML request string
   * @return rawXmlRequest
  **/
  @ApiModelProperty(value = "The raw XML request string")
  public String getRawXmlRequest() {
    return rawXmlRequest;
  }

  public void setRawXmlRequest(String rawXmlRequest) {
    this.rawXmlRequest = rawXmlRequest;
  }

  public RawCmsXmlRequest encryptionMetadata(EncryptionMetadata encryptionMetadata) {
    this.encryptionMetadata = encryptionMetadata;
    return this;
  }

   /**
   * Get encryptionMetadata
   * @return encryptionMetadata
  **/
  @ApiModelProperty(value = "")
  public EncryptionMetadata getEncryptionMetadata() {
    return encryptionMetadata;
  }

  public void setEncryptionMetadata(EncryptionMetadata encryptionMetadata) {
    this.encryptionMetadata = encryptionMetadata;
  }

  public RawCmsXmlRequest replaceSpecialChars(Boolean replaceSpecialChars) {
    this.replaceSpecialChars = replaceSpecialChars;
    return this;
  }

   /**
   * Replace Ampersand, Greater Than and Lower Than special characters with their XML equivalent value
   * @return replaceSpecialChars
  **/
  @ApiModelProperty(value = "Replace Ampersand, Greater Than and Lower Than special characters with their XML equivalent value")
  public Boolean isReplaceSpecialChars() {
    // Named with the "is" prefix but returns a Boolean that may be null, so using it directly in a
    // condition such as if (r.isReplaceSpecialChars()) throws a NullPointerException on an unset
    // flag; Boolean.TRUE.equals(r.isReplaceSpecialChars()) avoids that.
    return replaceSpecialChars;
  }

  public void setReplaceSpecialChars(Boolean replaceSpecialChars) {
    this.replaceSpecialChars = replaceSpecialChars;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RawCmsXmlRequest rawCmsXmlRequest = (RawCmsXmlRequest) o;
    // encryptionMetadata is compared through EncryptionMetadata's own equals, so this result
    // depends on how that class defines equality.
    return Objects.equals(this.rawXmlRequest, rawCmsXmlRequest.rawXmlRequest) &&
        Objects.equals(this.encryptionMetadata, rawCmsXmlRequest.encryptionMetadata) &&
        Objects.equals(this.replaceSpecialChars, rawCmsXmlRequest.replaceSpecialChars);
  }

  @Override
  public int hashCode() {
    return Objects.hash(rawXmlRequest, encryptionMetadata, replaceSpecialChars);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RawCmsXmlRequest {\n");
    
    // An XML string that contains newlines is printed with four extra spaces after each newline,
    // so this debug text is not an exact copy of the raw request.
    sb.append("    rawXmlRequest: ").append(toIndentedString(rawXmlRequest)).append("\n");
    sb.append("    encryptionMetadata: ").append(toIndentedString(encryptionMetadata)).append("\n");
    sb.append("    replaceSpecialChars: ").append(toIndentedString(replaceSpecialChars)).append("\n");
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
