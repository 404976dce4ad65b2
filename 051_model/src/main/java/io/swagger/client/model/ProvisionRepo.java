/*
 * Carries a named repository and its URL as two optional strings, mapped by Gson to the JSON keys
 * Name and Url. The chained methods and setters only assign. equals, hashCode and toString all
 * read both fields, so instances are compared and printed by value.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Provision repository
 */
@ApiModel(description = "Provision repository")
public class ProvisionRepo {
  @SerializedName("Name")
  private String name = null;

  /**
   * Kept as an unchecked string; nothing here parses or validates it, so a malformed address is
   * stored and compared as-is.
   */
  @SerializedName("Url")
  private String url = null;

  public ProvisionRepo name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ProvisionRepo url(String url) {
    this.url = url;
    return this;
  }

   /**
   * Get url
   * @return url
  **/
  @ApiModelProperty(value = "")
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProvisionRepo provisionRepo = (ProvisionRepo) o;
    // Both fields must match, and a null url matches only another null url.
    return Objects.equals(this.name, provisionRepo.name) &&
        Objects.equals(this.url, provisionRepo.url);
  }

  @Override
  public int hashCode() {
    // Two null fields hash to 31*(31*1+0)+0 = 961, so every empty instance gets the same hash.
    return Objects.hash(name, url);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ProvisionRepo {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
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
