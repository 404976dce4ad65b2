/*
 * Pairs a short and a long domain name as a bean that Gson maps to JSON under keys named like the
 * fields. Both values are plain strings with no checks, and either may be null. Because equals and
 * hashCode use both fields, two instances holding the same names behave as one in sets and as map
 * keys.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * OrganizationGroupName
 */

public class OrganizationGroupName {
  @SerializedName("shortDomainName")
  private String shortDomainName = null;

  @SerializedName("longDomainName")
  private String longDomainName = null;

  public OrganizationGroupName shortDomainName(String shortDomainName) {
    this.shortDomainName = shortDomainName;
    return this;
  }

   /**
   * short domain name
   * @return shortDomainName
  **/
  @ApiModelProperty(value = "short domain name")
  public String getShortDomainName() {
    return shortDomainName;
  }

  public void setShortDomainName(String shortDomainName) {
    this.shortDomainName = shortDomainName;
  }

  public OrganizationGroupName longDomainName(String longDomainName) {
    this.longDomainName = longDomainName;
    return this;
  }

   /**
   * long domain name
   * @return longDomainName
  **/
  @ApiModelProperty(value = "long domain name")
  public String getLongDomainName() {
    return longDomainName;
  }

  public void setLongDomainName(String longDomainName) {
    this.longDomainName = longDomainName;
  }



  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OrganizationGroupName organizationGroupName = (OrganizationGroupName) o;
    // Both names must match and null equals only null, so objects that differ only in the long
    // name are unequal.
    return Objects.equals(this.shortDomainName, organizationGroupName.shortDomainName) &&
        Objects.equals(this.longDomainName, organizationGroupName.longDomainName);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals; changing either one after storing the object in a hash
    // set changes the bucket it would be looked up in.
    return Objects.hash(shortDomainName, longDomainName);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OrganizationGroupName {\n");
    
    sb.append("    shortDomainName: ").append(toIndentedString(shortDomainName)).append("\n");
    sb.append("    longDomainName: ").append(toIndentedString(longDomainName)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
