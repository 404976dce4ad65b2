/*
 * Holds three string values and a list of URL strings, which Gson binds to the JSON keys in the
 * annotations. The list can be replaced whole through ssoUrls or setSsoUrls, or grown one entry at
 * a time through addSsoUrlsItem, which creates the list on first use. equals, hashCode and
 * toString cover all four fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ServiceProviderInformation {
  @SerializedName("singleSignOnUrl")
  private String singleSignOnUrl = null;

  @SerializedName("entityID")
  private String entityID = null;

  /**
   * The value is kept as a plain string; this class neither decodes nor validates it.
   */
  @SerializedName("signingCertificate")
  private String signingCertificate = null;

  /**
   * The list stays null until it is set or until the first addSsoUrlsItem call. equals treats null
   * and an empty list as different states.
   */
  @SerializedName("ssoUrls")
  private List<String> ssoUrls = null;

  public ServiceProviderInformation singleSignOnUrl(String singleSignOnUrl) {
    this.singleSignOnUrl = singleSignOnUrl;
    return this;
  }

  /**
   * Get singleSignOnUrl
   *
   * @return singleSignOnUrl
   **/
  @ApiModelProperty("")
  public String getSingleSignOnUrl() {
    return singleSignOnUrl;
  }

  public void setSingleSignOnUrl(String singleSignOnUrl) {
    this.singleSignOnUrl = singleSignOnUrl;
  }

  public ServiceProviderInformation entityID(String entityID) {
    this.entityID = entityID;
    return this;
  }

  /**
   * Get entityID
   *
   * @return entityID
   **/
  @ApiModelProperty("")
  public String getEntityID() {
    return entityID;
  }

  public void setEntityID(String entityID) {
    this.entityID = entityID;
  }

  public ServiceProviderInformation signingCertificate(String signingCertificate) {
    this.signingCertificate = signingCertificate;
    return this;
  }

  /**
   * Get signingCertificate
   *
   * @return signingCertificate
   **/
  @ApiModelProperty("")
  public String getSigningCertificate() {
    return signingCertificate;
  }

  public void setSigningCertificate(String signingCertificate) {
    this.signingCertificate = signingCertificate;
  }

  /**
   * Stores the caller's list reference itself, not a copy, so later changes made through either
   * reference show up in both.
   */
  public ServiceProviderInformation ssoUrls(List<String> ssoUrls) {
    this.ssoUrls = ssoUrls;
    return this;
  }

  public ServiceProviderInformation addSsoUrlsItem(String ssoUrlsItem) {
    // When no list exists yet, a new ArrayList is created, so
    // addSsoUrlsItem("a").addSsoUrlsItem("b") yields ["a", "b"]. If a list was set earlier, the
    // item is appended to that list instead, and the call throws UnsupportedOperationException
    // when that list is unmodifiable.
    if (this.ssoUrls == null) {
      this.ssoUrls = new ArrayList<>();
    }
    this.ssoUrls.add(ssoUrlsItem);
    return this;
  }

  /**
   * Get ssoUrls
   *
   * @return ssoUrls
   **/
  @ApiModelProperty("")
  public List<String> getSsoUrls() {
    // Returns the internal list itself, so changes a caller makes to it change this object's
    // contents.
    return ssoUrls;
  }

  public void setSsoUrls(List<String> ssoUrls) {
    this.ssoUrls = ssoUrls;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ServiceProviderInformation serviceProviderInformation = (ServiceProviderInformation) o;
    // List equality is ordered and goes element by element: ["a", "b"] differs from ["b", "a"],
    // and a null list differs from an empty one.
    return Objects.equals(this.singleSignOnUrl, serviceProviderInformation.singleSignOnUrl) &&
        Objects.equals(this.entityID, serviceProviderInformation.entityID) &&
        Objects.equals(this.signingCertificate, serviceProviderInformation.signingCertificate) &&
        Objects.equals(this.ssoUrls, serviceProviderInformation.ssoUrls);
  }

  @Override
  public int hashCode() {
    // The list adds its own hash, which depends on element order, so reordering the URLs changes
    // this hash as well.
    return Objects.hash(singleSignOnUrl, entityID, signingCertificate, ssoUrls);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ServiceProviderInformation {\n");

    sb.append("    singleSignOnUrl: ").append(toIndentedString(singleSignOnUrl)).append("\n");
    sb.append("    entityID: ").append(toIndentedString(entityID)).append("\n");
    sb.append("    signingCertificate: ").append(toIndentedString(signingCertificate)).append("\n");
    // A list prints on one line in the form [a, b], so the indenting step leaves it unchanged
    // unless an element contains a newline.
    sb.append("    ssoUrls: ").append(toIndentedString(ssoUrls)).append("\n");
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
