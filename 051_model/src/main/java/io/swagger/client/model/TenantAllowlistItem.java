/*
 * Carries one tenant allowlist entry, with an id, name, description, enabled flag, IP type and a
 * list of address strings. These are mutable fields that Gson maps to the JSON keys in their
 * SerializedName annotations. All six fields start null. Each field has a getter, a void setter
 * and a fluent setter that returns this for chaining, and addIpAddressesItem grows the address
 * list one entry at a time. equals, hashCode and toString all cover the same six fields, so a new
 * field must be added to all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Tenant allowlist.
 */
public class TenantAllowlistItem {
  @SerializedName("allowlistId")
  private String allowlistId = null;

  /**
   * Held as a String, not a boolean, and never parsed here. Callers must compare text, and any
   * value, including one other than True or False, is stored and sent as given.
   */
  @SerializedName("enabled")
  private String enabled = null;

  @SerializedName("allowlistName")
  private String allowlistName = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("ipType")
  private String ipType = null;

  /**
   * Entries are plain strings. Nothing here checks that they are well-formed CIDR ranges, and
   * duplicates are kept.
   */
  @SerializedName("ipAddresses")
  private List<String> ipAddresses = null;

  /**
   * Assigns the value, even null, and returns this same instance; the other fluent setters in this
   * class do the same for their fields.
   */
  public TenantAllowlistItem allowlistId(String allowlistId) {
    this.allowlistId = allowlistId;
    return this;
  }

   /**
   * allowlist identifier.
   * @return allowlistId
  **/
  @ApiModelProperty(value = "allowlist identifier.")
  public String getAllowlistId() {
    return allowlistId;
  }

  public void setAllowlistId(String allowlistId) {
    this.allowlistId = allowlistId;
  }

  public TenantAllowlistItem enabled(String enabled) {
    this.enabled = enabled;
    return this;
  }

   /**
   * Indicates whether the allowlist is enabled. - &#x60;True&#x60; &#x3D; allowlist is enabled. - &#x60;False&#x60; &#x3D; allowlist is disabled. 
   * @return enabled
  **/
  @ApiModelProperty(value = "Indicates whether the allowlist is enabled. - `True` = allowlist is enabled. - `False` = allowlist is disabled. ")
  public String getEnabled() {
    return enabled;
  }

  public void setEnabled(String enabled) {
    this.enabled = enabled;
  }

  public TenantAllowlistItem allowlistName(String allowlistName) {
    this.allowlistName = allowlistName;
    return this;
  }

   /**
   * allowlist identifier.
   * @return allowlistName
  **/
  @ApiModelProperty(value = "allowlist identifier.")
  public String getAllowlistName() {
    return allowlistName;
  }

  public void setAllowlistName(String allowlistName) {
    this.allowlistName = allowlistName;
  }

  public TenantAllowlistItem description(String description) {
    this.description = description;
    return this;
  }

   /**
   * allowlist description.
   * @return description
  **/
  @ApiModelProperty(value = "allowlist description.")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public TenantAllowlistItem ipType(String ipType) {
    this.ipType = ipType;
    return this;
  }

   /**
   * ip_addresses type.
   * @return ipType
  **/
  @ApiModelProperty(value = "ip_addresses type.")
  public String getIpType() {
    return ipType;
  }

  public void setIpType(String ipType) {
    this.ipType = ipType;
  }

  /**
   * Keeps the caller's list without copying it, so the caller's later edits to that list change
   * this entry.
   */
  public TenantAllowlistItem ipAddresses(List<String> ipAddresses) {
    this.ipAddresses = ipAddresses;
    return this;
  }

  /**
   * Creates an ArrayList on the first call, then appends; adding the same address twice leaves two
   * entries. After ipAddresses(list) or setIpAddresses(list), the item goes into the caller's own
   * list, which must accept add.
   */
  public TenantAllowlistItem addIpAddressesItem(String ipAddressesItem) {
    if (this.ipAddresses == null) {
      this.ipAddresses = new ArrayList<>();
    }
    this.ipAddresses.add(ipAddressesItem);
    return this;
  }

   /**
   * List of IPs CIDR entries to allow.
   * @return ipAddresses
  **/
  @ApiModelProperty(value = "List of IPs CIDR entries to allow.")
  public List<String> getIpAddresses() {
    // Returns the live list, or null if none was set, so edits through it change this object and
    // its hash code.
    return ipAddresses;
  }

  public void setIpAddresses(List<String> ipAddresses) {
    this.ipAddresses = ipAddresses;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TenantAllowlistItem tenantAllowlistItem = (TenantAllowlistItem) o;
    // String fields compare exactly and case-sensitively, so True and true differ, and address
    // lists must match in length and order.
    return Objects.equals(this.allowlistId, tenantAllowlistItem.allowlistId) &&
        Objects.equals(this.enabled, tenantAllowlistItem.enabled) &&
        Objects.equals(this.allowlistName, tenantAllowlistItem.allowlistName) &&
        Objects.equals(this.description, tenantAllowlistItem.description) &&
        Objects.equals(this.ipType, tenantAllowlistItem.ipType) &&
        Objects.equals(this.ipAddresses, tenantAllowlistItem.ipAddresses);
  }

  @Override
  public int hashCode() {
    // Uses the same six fields as equals, so changing any of them after the entry is stored in a
    // hash-based collection leaves it under a stale hash.
    return Objects.hash(allowlistId, enabled, allowlistName, description, ipType, ipAddresses);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TenantAllowlistItem {\n");
    
    sb.append("    allowlistId: ").append(toIndentedString(allowlistId)).append("\n");
    sb.append("    enabled: ").append(toIndentedString(enabled)).append("\n");
    sb.append("    allowlistName: ").append(toIndentedString(allowlistName)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    ipType: ").append(toIndentedString(ipType)).append("\n");
    sb.append("    ipAddresses: ").append(toIndentedString(ipAddresses)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the word null, so toString never fails on unset fields.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
