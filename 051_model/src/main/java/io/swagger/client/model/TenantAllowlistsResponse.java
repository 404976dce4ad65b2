/*
 * Holds a tenant's name and its list of allowlist items as a Gson-mapped model. Gson fills the two
 * fields from the JSON keys in their SerializedName annotations, and callers read them through
 * getters or build an instance through chained setters that return the same object. equals,
 * hashCode and toString all use both fields in the same order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TenantAllowlistsResponse {
  @SerializedName("tenantName")
  private String tenantName = null;

  /**
   * Starts as null, not as an empty list, so getAllowlists returns null until a list is set or an
   * item is added.
   */
  @SerializedName("allowlists")
  private List<TenantAllowlistItem> allowlists = null;

  public TenantAllowlistsResponse tenantName(String tenantName) {
    this.tenantName = tenantName;
    return this;
  }

   /**
   * Tenant name.
   * @return tenantName
  **/
  @ApiModelProperty("Tenant name.")
  public String getTenantName() {
    return tenantName;
  }

  public void setTenantName(String tenantName) {
    this.tenantName = tenantName;
  }

  /**
   * Stores the given list itself, not a copy, so later addAllowlistsItem calls change the caller's
   * list, and an unmodifiable list makes them throw UnsupportedOperationException.
   */
  public TenantAllowlistsResponse allowlists(List<TenantAllowlistItem> allowlists) {
    this.allowlists = allowlists;
    return this;
  }

  public TenantAllowlistsResponse addAllowlistsItem(TenantAllowlistItem allowlistsItem) {
    // Creates the list on first use, so adding works on an instance whose list was never set; a
    // null item is still added as a null element.
    if (this.allowlists == null) {
      this.allowlists = new ArrayList<TenantAllowlistItem>();
    }
    this.allowlists.add(allowlistsItem);
    return this;
  }

   /**
   * List of allowlists for the tenant.
   * @return allowlists
  **/
  @ApiModelProperty("List of allowlists for the tenant.")
  public List<TenantAllowlistItem> getAllowlists() {
    return allowlists;
  }

  /**
   * getAllowlists hands out this same list object, so changes made through either reference show
   * up in equals, hashCode and toString.
   */
  public void setAllowlists(List<TenantAllowlistItem> allowlists) {
    this.allowlists = allowlists;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TenantAllowlistsResponse tenantAllowlistsResponse = (TenantAllowlistsResponse) o;
    return Objects.equals(this.tenantName, tenantAllowlistsResponse.tenantName) &&
        Objects.equals(this.allowlists, tenantAllowlistsResponse.allowlists);
  }

  @Override
  public int hashCode() {
    // With both fields null the hash is 31 * (31 * 1 + 0) + 0 = 961, the same for every empty
    // instance.
    return Objects.hash(tenantName, allowlists);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TenantAllowlistsResponse {\n");
    sb.append("    tenantName: ").append(toIndentedString(tenantName)).append("\n");
    sb.append("    allowlists: ").append(toIndentedString(allowlists)).append("\n");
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
    // Indents every line after the first by four spaces, so a two-line value "a\nb" prints as "a\n
    // b" under its field label.
    return o.toString().replace("\n", "\n    ");
  }

}
