/*
 * Holds LDAP settings as a Gson-mapped bean: a nullable enabled flag and a nullable list of
 * LdapDomainSettings, read from and written to the JSON keys "ldapEnabled" and "domains". The
 * fluent methods set a field and return this so calls can be chained, while the plain setters
 * return nothing. Both kinds store the given list by reference. equals, hashCode and toString all
 * read the same two fields, so a field added later must be added to all three to keep equal
 * objects hashing alike.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * LDAP settings
 */
@ApiModel(description = "LDAP settings")
public class SystemSettingLdap {
  @SerializedName("ldapEnabled")
  private Boolean ldapEnabled = null;

  @SerializedName("domains")
  private List<LdapDomainSettings> domains = null;

  public SystemSettingLdap ldapEnabled(Boolean ldapEnabled) {
    this.ldapEnabled = ldapEnabled;
    return this;
  }

   /**
   * Get ldapEnabled
   * @return ldapEnabled
  **/
  @ApiModelProperty(value = "")
  public Boolean isLdapEnabled() {
    return ldapEnabled;
  }

  public void setLdapEnabled(Boolean ldapEnabled) {
    this.ldapEnabled = ldapEnabled;
  }

  public SystemSettingLdap domains(List<LdapDomainSettings> domains) {
    this.domains = domains;
    return this;
  }

  public SystemSettingLdap addDomainsItem(LdapDomainSettings domainsItem) {
    // Creates the list on the first add, so addDomainsItem(a).addDomainsItem(b) on a fresh
    // instance yields a two-element list.
    if (this.domains == null) {
      this.domains = new ArrayList<LdapDomainSettings>();
    }
    this.domains.add(domainsItem);
    return this;
  }

   /**
   * Get domains
   * @return domains
  **/
  @ApiModelProperty(value = "")
  public List<LdapDomainSettings> getDomains() {
    return domains;
  }

  public void setDomains(List<LdapDomainSettings> domains) {
    this.domains = domains;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SystemSettingLdap systemSettingLdap = (SystemSettingLdap) o;
    // Objects.equals treats two nulls as equal, and list equality compares the elements pairwise
    // in order.
    return Objects.equals(this.ldapEnabled, systemSettingLdap.ldapEnabled) &&
        Objects.equals(this.domains, systemSettingLdap.domains);
  }

  @Override
  public int hashCode() {
    return Objects.hash(ldapEnabled, domains);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SystemSettingLdap {\n");
    
    sb.append("    ldapEnabled: ").append(toIndentedString(ldapEnabled)).append("\n");
    sb.append("    domains: ").append(toIndentedString(domains)).append("\n");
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
    // Indents every nested line so a multi-line element's toString stays under this field's label.
    return o.toString().replace("\n", "\n    ");
  }

}
