/*
 * Describes one secret-vault provider with a provider name, two labels and a list of VaultParam
 * entries, each mapped by Gson to the JSON key of the same name. The three strings are set through
 * fluent methods or setters, while the list can be replaced whole or grown with
 * addVaultParamsItem, which creates the list on first use. equals, hashCode and toString all cover
 * all four fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SecretDescriptors {
  @SerializedName("provider")
  private String provider = null;

  @SerializedName("providerApiLabel")
  private String providerApiLabel = null;

  @SerializedName("providerWebLabel")
  private String providerWebLabel = null;

  /**
   * Stays null until a list is set or the first item is added, so getVaultParams can return null
   * rather than an empty list.
   */
  @SerializedName("vaultParams")
  private List<VaultParam> vaultParams = null;

  public SecretDescriptors provider(String provider) {
    this.provider = provider;
    return this;
  }

   /**
   * vault provider name
   * @return provider
  **/
  @ApiModelProperty("vault provider name")
  public String getProvider() {
    return provider;
  }

  public void setProvider(String provider) {
    this.provider = provider;
  }

  public SecretDescriptors providerApiLabel(String providerApiLabel) {
    this.providerApiLabel = providerApiLabel;
    return this;
  }

   /**
   * Vault provider name of the parameter in Automation API
   * @return providerApiLabel
  **/
  @ApiModelProperty("Vault provider name of the parameter in Automation API")
  public String getProviderApiLabel() {
    return providerApiLabel;
  }

  public void setProviderApiLabel(String providerApiLabel) {
    this.providerApiLabel = providerApiLabel;
  }

  public SecretDescriptors providerWebLabel(String providerWebLabel) {
    this.providerWebLabel = providerWebLabel;
    return this;
  }

   /**
   * Vault provider displayed name of the parameter in Web
   * @return providerWebLabel
  **/
  @ApiModelProperty("Vault provider displayed name of the parameter in Web")
  public String getProviderWebLabel() {
    return providerWebLabel;
  }

  public void setProviderWebLabel(String providerWebLabel) {
    this.providerWebLabel = providerWebLabel;
  }

  /**
   * Stores the caller's list reference as it is, so items added later through addVaultParamsItem
   * go into that same list.
   */
  public SecretDescriptors vaultParams(List<VaultParam> vaultParams) {
    this.vaultParams = vaultParams;
    return this;
  }

  /**
   * Creates an ArrayList only when no list exists yet, then appends; e.g. three calls on a fresh
   * object give a three-item list in call order.
   */
  public SecretDescriptors addVaultParamsItem(VaultParam vaultParamsItem) {
    if (this.vaultParams == null) {
      this.vaultParams = new ArrayList<VaultParam>();
    }
    this.vaultParams.add(vaultParamsItem);
    return this;
  }

   /**
   * Get vaultParams
   * @return vaultParams
  **/
  @ApiModelProperty("")
  public List<VaultParam> getVaultParams() {
    return vaultParams;
  }

  public void setVaultParams(List<VaultParam> vaultParams) {
    this.vaultParams = vaultParams;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SecretDescriptors secretDescriptors = (SecretDescriptors) o;
    // Two descriptors are equal only when all three strings match and the lists hold equal items
    // in the same order, with null equal only to null.
    return Objects.equals(this.provider, secretDescriptors.provider) &&
        Objects.equals(this.providerApiLabel, secretDescriptors.providerApiLabel) &&
        Objects.equals(this.providerWebLabel, secretDescriptors.providerWebLabel) &&
        Objects.equals(this.vaultParams, secretDescriptors.vaultParams);
  }

  @Override
  public int hashCode() {
    // The hash includes the list's current contents, so adding items after the object is placed in
    // a hash-based set or map changes its hash code and it can no longer be found there.
    return Objects.hash(provider, providerApiLabel, providerWebLabel, vaultParams);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SecretDescriptors {\n");
    
    sb.append("    provider: ").append(toIndentedString(provider)).append("\n");
    sb.append("    providerApiLabel: ").append(toIndentedString(providerApiLabel)).append("\n");
    sb.append("    providerWebLabel: ").append(toIndentedString(providerWebLabel)).append("\n");
    // The list prints through its own toString, and toIndentedString indents any multi-line item
    // text by four spaces under the vaultParams label.
    sb.append("    vaultParams: ").append(toIndentedString(vaultParams)).append("\n");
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
    // Shifts every line after the first four spaces to the right, e.g. "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
