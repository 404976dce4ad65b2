package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Analytics configuration returned to the frontend (signed JWT + analytics application ID).
 */
@ApiModel(description = "Analytics configuration returned to the frontend (signed JWT + analytics application ID).")
public class AnalyticsConfigResponse {
  /**
   * Gson reads and writes this field under the key "jwt". The Java name can change freely, but
   * changing the string breaks any client reading the JSON. Under default Gson settings a null
   * field is left out of the output, so an unset property never appears as a key.
   */
  @SerializedName("jwt")
  private String jwt = null;

  @SerializedName("signingKeyName")
  private String signingKeyName = null;

  @SerializedName("appId")
  private String appId = null;

  @SerializedName("dataHost")
  private String dataHost = null;

  @SerializedName("contentHost")
  private String contentHost = null;

  /**
   * Assigns the value and returns this, so calls chain, as in new
   * AnalyticsConfigResponse().jwt(t).appId(a). Nothing is checked: null and empty strings are
   * stored as given.
   */
  public AnalyticsConfigResponse jwt(String jwt) {
    this.jwt = jwt;
    return this;
  }

  /**
   * RS256-signed JWT (signed via AWS KMS) containing visitor and account metadata for the analytics client.
   * @return jwt
  **/
  @ApiModelProperty(value = "RS256-signed JWT (signed via AWS KMS) containing visitor and account metadata for the analytics client.")
  public String getJwt() {
    return jwt;
  }

  public void setJwt(String jwt) {
    this.jwt = jwt;
  }

  public AnalyticsConfigResponse signingKeyName(String signingKeyName) {
    this.signingKeyName = signingKeyName;
    return this;
  }

  /**
   * KMS Key ID used to sign the JWT (matches the JWT header kid)
   * @return signingKeyName
  **/
  @ApiModelProperty(value = "KMS Key ID used to sign the JWT (matches the JWT header kid)")
  public String getSigningKeyName() {
    return signingKeyName;
  }

  public void setSigningKeyName(String signingKeyName) {
    this.signingKeyName = signingKeyName;
  }

  public AnalyticsConfigResponse appId(String appId) {
    this.appId = appId;
    return this;
  }

  /**
   * Analytics application ID the frontend must initialize the analytics client with.
   * @return appId
  **/
  @ApiModelProperty(value = "Analytics application ID the frontend must initialize the analytics client with.")
  public String getAppId() {
    return appId;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public AnalyticsConfigResponse dataHost(String dataHost) {
    this.dataHost = dataHost;
    return this;
  }

  /**
   * Pendo CNAME data host (custom subdomain aliased to Pendo) the analytics client uses to send events, in place of Pendo's default hostname.
   * @return dataHost
  **/
  @ApiModelProperty(value = "Pendo CNAME data host (custom subdomain aliased to Pendo) the analytics client uses to send events, in place of Pendo's default hostname.")
  public String getDataHost() {
    return dataHost;
  }

  public void setDataHost(String dataHost) {
    this.dataHost = dataHost;
  }

  public AnalyticsConfigResponse contentHost(String contentHost) {
    this.contentHost = contentHost;
    return this;
  }

  /**
   * Pendo CNAME content host (custom subdomain aliased to Pendo) the analytics client uses to download the Pendo agent and guide content, in place of Pendo's default hostname.
   * @return contentHost
  **/
  @ApiModelProperty(value = "Pendo CNAME content host (custom subdomain aliased to Pendo) the analytics client uses to download the Pendo agent and guide content, in place of Pendo's default hostname.")
  public String getContentHost() {
    return contentHost;
  }

  public void setContentHost(String contentHost) {
    this.contentHost = contentHost;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals an
    // instance of this class, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AnalyticsConfigResponse analyticsConfigResponse = (AnalyticsConfigResponse) o;
    // Objects.equals counts two nulls as equal, so two freshly built responses with no fields set
    // are equal.
    return Objects.equals(this.jwt, analyticsConfigResponse.jwt) &&
        Objects.equals(this.signingKeyName, analyticsConfigResponse.signingKeyName) &&
        Objects.equals(this.appId, analyticsConfigResponse.appId) &&
        Objects.equals(this.dataHost, analyticsConfigResponse.dataHost) &&
        Objects.equals(this.contentHost, analyticsConfigResponse.contentHost);
  }

  @Override
  public int hashCode() {
    // This must hash exactly the fields compared in equals. All fields are mutable, so calling a
    // setter after the object is put into a HashSet or used as a HashMap key changes the hash and
    // the entry can no longer be found.
    return Objects.hash(jwt, signingKeyName, appId, dataHost, contentHost);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AnalyticsConfigResponse {\n");
    
    sb.append("    jwt: ").append(toIndentedString(jwt)).append("\n");
    sb.append("    signingKeyName: ").append(toIndentedString(signingKeyName)).append("\n");
    sb.append("    appId: ").append(toIndentedString(appId)).append("\n");
    sb.append("    dataHost: ").append(toIndentedString(dataHost)).append("\n");
    sb.append("    contentHost: ").append(toIndentedString(contentHost)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Continuation lines of a nested value are shifted four spaces so they sit under its label.
    // For example, "a\nb" becomes "a\n    b". A null field prints as the text null.
    return o.toString().replace("\n", "\n    ");
  }

}
