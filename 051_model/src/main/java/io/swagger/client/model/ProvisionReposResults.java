/*
 * Wraps one optional list of ProvisionRepo entries that Gson reads from and writes to the JSON key
 * "ProvisionRepoConfig", which starts with a capital letter unlike the field. The list can be
 * replaced whole or grown one item at a time, and equals, hashCode and toString all go through
 * that single list.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * List of local repositories configuration
 */
@ApiModel(description = "List of local repositories configuration")
public class ProvisionReposResults {
  @SerializedName("ProvisionRepoConfig")
  private List<ProvisionRepo> provisionRepoConfig = null;

  /**
   * Stores the caller's list reference itself with no copy, so later changes the caller makes to
   * that list show up in this object, and the reverse.
   */
  public ProvisionReposResults provisionRepoConfig(List<ProvisionRepo> provisionRepoConfig) {
    this.provisionRepoConfig = provisionRepoConfig;
    return this;
  }

  /**
   * Creates an ArrayList on first use so adding works on a fresh object; if a list was set earlier
   * the item goes into that list, and a fixed-size or unmodifiable list will throw from add.
   */
  public ProvisionReposResults addProvisionRepoConfigItem(ProvisionRepo provisionRepoConfigItem) {
    if (this.provisionRepoConfig == null) {
      this.provisionRepoConfig = new ArrayList<ProvisionRepo>();
    }
    this.provisionRepoConfig.add(provisionRepoConfigItem);
    return this;
  }

   /**
   * Get provisionRepoConfig
   * @return provisionRepoConfig
  **/
  @ApiModelProperty(value = "")
  public List<ProvisionRepo> getProvisionRepoConfig() {
    return provisionRepoConfig;
  }

  public void setProvisionRepoConfig(List<ProvisionRepo> provisionRepoConfig) {
    this.provisionRepoConfig = provisionRepoConfig;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProvisionReposResults provisionReposResults = (ProvisionReposResults) o;
    return Objects.equals(this.provisionRepoConfig, provisionReposResults.provisionRepoConfig);
  }

  @Override
  public int hashCode() {
    // A null list hashes to 31 while an empty list hashes to 32, and equals also treats null and
    // empty as different, so the two states are not interchangeable.
    return Objects.hash(provisionRepoConfig);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ProvisionReposResults {\n");
    
    sb.append("    provisionRepoConfig: ").append(toIndentedString(provisionRepoConfig)).append("\n");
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
