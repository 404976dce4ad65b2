/*
 * Records the algorithm name and key id for an encrypted raw request as two nullable strings,
 * which Gson maps to the JSON keys algorithm and keyId. Nothing here encrypts, decrypts or checks
 * the values. The class only carries them, compares them field by field in equals and hashCode,
 * and prints them in toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Encryption metadata of a raw request
 */
@ApiModel(description = "Encryption metadata of a raw request")
public class EncryptionMetadata {
  /**
   * The algorithm is held as free text, and this class enforces no list of accepted values.
   */
  @SerializedName("algorithm")
  private String algorithm = null;

  @SerializedName("keyId")
  private String keyId = null;

  public EncryptionMetadata algorithm(String algorithm) {
    this.algorithm = algorithm;
    return this;
  }

   /**
   * Get algorithm
   * @return algorithm
  **/
  @ApiModelProperty(value = "")
  public String getAlgorithm() {
    return algorithm;
  }

  public void setAlgorithm(String algorithm) {
    this.algorithm = algorithm;
  }

  public EncryptionMetadata keyId(String keyId) {
    this.keyId = keyId;
    return this;
  }

   /**
   * Get keyId
   * @return keyId
  **/
  @ApiModelProperty(value = "")
  public String getKeyId() {
    return keyId;
  }

  public void setKeyId(String keyId) {
    this.keyId = keyId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EncryptionMetadata encryptionMetadata = (EncryptionMetadata) o;
    // Both fields must match, so the same algorithm with a different key id makes a different
    // object.
    return Objects.equals(this.algorithm, encryptionMetadata.algorithm) &&
        Objects.equals(this.keyId, encryptionMetadata.keyId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(algorithm, keyId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EncryptionMetadata {\n");
    
    // toString includes both values verbatim, so whatever is stored here appears in any log that
    // prints this object.
    sb.append("    algorithm: ").append(toIndentedString(algorithm)).append("\n");
    sb.append("    keyId: ").append(toIndentedString(keyId)).append("\n");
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
