/*
 * Holds the settings of a SAML2 identity provider, namely the entity id, the login and logout URLs
 * and a certificate, as plain strings that Gson maps to JSON keys of the same names. No field is
 * validated or parsed here, so the URLs and the certificate text pass through unchanged in both
 * directions. Each field has a chaining method returning this and a void setter. equals, hashCode
 * and toString cover all four fields, so two instances are interchangeable in hash-based
 * collections only when every string matches.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * SAML2 identity provider settings
 */
@ApiModel(description = "SAML2 identity provider settings")
public class Saml2IdentityProvider {
  @SerializedName("entityId")
  private String entityId = null;

  @SerializedName("loginUrl")
  private String loginUrl = null;

  @SerializedName("logoutUrl")
  private String logoutUrl = null;

  /**
   * Stored as given; if the text has line breaks, toIndentedString pads each line after the first
   * by four spaces in toString.
   */
  @SerializedName("certificate")
  private String certificate = null;

  public Saml2IdentityProvider entityId(String entityId) {
    this.entityId = entityId;
    return this;
  }

   /**
   * Get entityId
   * @return entityId
  **/
  @ApiModelProperty(value = "")
  public String getEntityId() {
    return entityId;
  }

  public void setEntityId(String entityId) {
    this.entityId = entityId;
  }

  public Saml2IdentityProvider loginUrl(String loginUrl) {
    this.loginUrl = loginUrl;
    return this;
  }

   /**
   * Get loginUrl
   * @return loginUrl
  **/
  @ApiModelProperty(value = "")
  public String getLoginUrl() {
    return loginUrl;
  }

  public void setLoginUrl(String loginUrl) {
    this.loginUrl = loginUrl;
  }

  public Saml2IdentityProvider logoutUrl(String logoutUrl) {
    this.logoutUrl = logoutUrl;
    return this;
  }

   /**
   * Get logoutUrl
   * @return logoutUrl
  **/
  @ApiModelProperty(value = "")
  public String getLogoutUrl() {
    return logoutUrl;
  }

  public void setLogoutUrl(String logoutUrl) {
    this.logoutUrl = logoutUrl;
  }

  public Saml2IdentityProvider certificate(String certificate) {
    this.certificate = certificate;
    return this;
  }

   /**
   * Get certificate
   * @return certificate
  **/
  @ApiModelProperty(value = "")
  public String getCertificate() {
    return certificate;
  }

  public void setCertificate(String certificate) {
    this.certificate = certificate;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Saml2IdentityProvider saml2IdentityProvider = (Saml2IdentityProvider) o;
    // Fields are compared in declaration order, and the first mismatch ends the check.
    return Objects.equals(this.entityId, saml2IdentityProvider.entityId) &&
        Objects.equals(this.loginUrl, saml2IdentityProvider.loginUrl) &&
        Objects.equals(this.logoutUrl, saml2IdentityProvider.logoutUrl) &&
        Objects.equals(this.certificate, saml2IdentityProvider.certificate);
  }

  @Override
  public int hashCode() {
    // With four null fields this yields 31^4 = 923521; setting any one field changes the result
    // through that field's String hash.
    return Objects.hash(entityId, loginUrl, logoutUrl, certificate);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Saml2IdentityProvider {\n");
    
    sb.append("    entityId: ").append(toIndentedString(entityId)).append("\n");
    sb.append("    loginUrl: ").append(toIndentedString(loginUrl)).append("\n");
    sb.append("    logoutUrl: ").append(toIndentedString(logoutUrl)).append("\n");
    sb.append("    certificate: ").append(toIndentedString(certificate)).append("\n");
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
    // A multi-line value such as "x\ny" is rendered as "x\n    y", which keeps its later lines
    // under the field label.
    return o.toString().replace("\n", "\n    ");
  }

}
