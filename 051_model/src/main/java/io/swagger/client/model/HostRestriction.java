/*
 * Holds three JSON-mapped limits for a host, keyed by Gson's SerializedName, all typed as String.
 * Values come in through fluent methods that return this or through plain setters. No value is
 * parsed or range-checked here, so the ranges and REQUIRED notes in the getter docs are not
 * enforced by this class. equals, hashCode and toString all use the three fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class HostRestriction {
  @SerializedName("nodePrefix")
  private String nodePrefix = null;

  /**
   * Stored as text, so a non-numeric value such as UNLIMITED fits here, and any numeric use needs
   * the caller to parse it first.
   */
  @SerializedName("maxJobsAllowed")
  private String maxJobsAllowed = null;

  @SerializedName("maxCPUPct")
  private String maxCPUPct = null;

  public HostRestriction nodePrefix(String nodePrefix) {
    this.nodePrefix = nodePrefix;
    return this;
  }

   /**
   * the host name . REQUIRED.
   * @return nodePrefix
  **/

  @ApiModelProperty(value = "the host name . REQUIRED.")
  public String getNodePrefix() {
    return nodePrefix;
  }

  public void setNodePrefix(String nodePrefix) {
    this.nodePrefix = nodePrefix;
  }

  public HostRestriction maxJobsAllowed(String maxJobsAllowed) {
    this.maxJobsAllowed = maxJobsAllowed;
    return this;
  }

   /**
   * the maximum level for concurrent jobs . [UNLIMITED/1-999,999] . REQUIRED.
   * @return maxJobsAllowed
  **/

  @ApiModelProperty(value = "the maximum level for concurrent jobs . [UNLIMITED/1-999,999] . REQUIRED.")
  public String getMaxJobsAllowed() {
    return maxJobsAllowed;
  }

  public void setMaxJobsAllowed(String maxJobsAllowed) {
    this.maxJobsAllowed = maxJobsAllowed;
  }

  /**
   * Like the other fluent methods, it stores the value as given and returns this, so the three
   * limits can be set in one chained expression.
   */
  public HostRestriction maxCPUPct(String maxCPUPct) {
    this.maxCPUPct = maxCPUPct;
    return this;
  }

   /**
   * maximum level for CPU utilization. [UNLIMITED/1-100%] . REQUIRED.
   * @return maxCPUPct
  **/

  @ApiModelProperty(value = "maximum level for CPU utilization. [UNLIMITED/1-100%] . REQUIRED.")
  public String getMaxCPUPct() {
    return maxCPUPct;
  }

  public void setMaxCPUPct(String maxCPUPct) {
    this.maxCPUPct = maxCPUPct;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HostRestriction hostRestriction = (HostRestriction) o;
    // Compares the raw strings, so "10" and "010" count as different limits even though they name
    // the same number.
    return Objects.equals(this.nodePrefix, hostRestriction.nodePrefix) &&
        Objects.equals(this.maxJobsAllowed, hostRestriction.maxJobsAllowed) &&
        Objects.equals(this.maxCPUPct, hostRestriction.maxCPUPct);
  }

  @Override
  public int hashCode() {
    // Hashes the same three strings equals compares, keeping equal restrictions in the same hash
    // bucket.
    return Objects.hash(nodePrefix, maxJobsAllowed, maxCPUPct);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class HostRestriction {\n");
    
    sb.append("    nodePrefix: ").append(toIndentedString(nodePrefix)).append("\n");
    sb.append("    maxJobsAllowed: ").append(toIndentedString(maxJobsAllowed)).append("\n");
    sb.append("    maxCPUPct: ").append(toIndentedString(maxCPUPct)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A field that was never set prints as null rather than making toString throw.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
