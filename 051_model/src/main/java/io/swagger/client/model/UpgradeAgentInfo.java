/*
 * Describes one agent's upgrade candidacy: identifying strings for the agent, its ctm and its
 * type, the platform, the current and target versions, the package name, a reason text and a
 * nullable eligibility flag. Gson maps each field from the JSON key in its SerializedName
 * annotation, and callers build or change instances through fluent setters that return this or
 * through void setters. No method links the fields, so eligibleToUpgrade and reason stay
 * independent values as received. equals, hashCode and toString all use the nine fields in
 * declaration order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class UpgradeAgentInfo {
  @SerializedName("agent")
  private String agent = null;

  @SerializedName("ctm")
  private String ctm = null;

  /**
   * Any String is accepted; the three types listed in the getter description are not enforced
   * here.
   */
  @SerializedName("type")
  private String type = null;

  @SerializedName("platform")
  private String platform = null;

  /**
   * Versions are opaque strings, and nothing here compares fromVersion with toVersion, so any
   * ordering has to be done by callers with their own version parsing.
   */
  @SerializedName("fromVersion")
  private String fromVersion = null;

  @SerializedName("toVersion")
  private String toVersion = null;

  @SerializedName("packageName")
  private String packageName = null;

  /**
   * Stored independently of eligibleToUpgrade, so it can be set or null whatever that flag holds.
   */
  @SerializedName("reason")
  private String reason = null;

  /**
   * Boxed, so a response without this key leaves it null; isEligibleToUpgrade returns that null,
   * and code like if (info.isEligibleToUpgrade()) throws NullPointerException in that case.
   */
  @SerializedName("eligibleToUpgrade")
  private Boolean eligibleToUpgrade = null;

  /**
   * Returns this, so a full instance can be built in one chain such as new
   * UpgradeAgentInfo().agent(a).toVersion(b); the void setter below stores the same field without
   * returning anything.
   */
  public UpgradeAgentInfo agent(String agent) {
    this.agent = agent;
    return this;
  }

   /**
   * Agent name.
   * @return agent
  **/
  @ApiModelProperty("Agent name.")
  public String getAgent() {
    return agent;
  }

  public void setAgent(String agent) {
    this.agent = agent;
  }

  public UpgradeAgentInfo ctm(String ctm) {
    this.ctm = ctm;
    return this;
  }

   /**
   * Control-M name.
   * @return ctm
  **/
  @ApiModelProperty("Control-M name.")
  public String getCtm() {
    return ctm;
  }

  public void setCtm(String ctm) {
    this.ctm = ctm;
  }

  public UpgradeAgentInfo type(String type) {
    this.type = type;
    return this;
  }

   /**
   * Agent type (Agent, MFT, AppPack).
   * @return type
  **/
  @ApiModelProperty("Agent type (Agent, MFT, AppPack).")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public UpgradeAgentInfo platform(String platform) {
    this.platform = platform;
    return this;
  }

   /**
   * Platform.
   * @return platform
  **/
  @ApiModelProperty("Platform.")
  public String getPlatform() {
    return platform;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public UpgradeAgentInfo fromVersion(String fromVersion) {
    this.fromVersion = fromVersion;
    return this;
  }

   /**
   * From version.
   * @return fromVersion
  **/
  @ApiModelProperty("From version.")
  public String getFromVersion() {
    return fromVersion;
  }

  public void setFromVersion(String fromVersion) {
    this.fromVersion = fromVersion;
  }

  public UpgradeAgentInfo toVersion(String toVersion) {
    this.toVersion = toVersion;
    return this;
  }

   /**
   * To version.
   * @return toVersion
  **/
  @ApiModelProperty("To version.")
  public String getToVersion() {
    return toVersion;
  }

  public void setToVersion(String toVersion) {
    this.toVersion = toVersion;
  }

  public UpgradeAgentInfo packageName(String packageName) {
    this.packageName = packageName;
    return this;
  }

   /**
   * Package Name.
   * @return packageName
  **/
  @ApiModelProperty("Package Name.")
  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public UpgradeAgentInfo reason(String reason) {
    this.reason = reason;
    return this;
  }

   /**
   * Reason for ineligibility
   * @return reason
  **/
  @ApiModelProperty("Reason for ineligibility")
  public String getReason() {
    return reason;
  }

  public void setReason(String reason) {
    this.reason = reason;
  }

  public UpgradeAgentInfo eligibleToUpgrade(Boolean eligibleToUpgrade) {
    this.eligibleToUpgrade = eligibleToUpgrade;
    return this;
  }

   /**
   * Eligibility Status
   * @return eligibleToUpgrade
  **/
  @ApiModelProperty("Eligibility Status")
  public Boolean isEligibleToUpgrade() {
    return eligibleToUpgrade;
  }

  public void setEligibleToUpgrade(Boolean eligibleToUpgrade) {
    this.eligibleToUpgrade = eligibleToUpgrade;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() keeps equals symmetric: a subclass instance is never equal, even with
    // identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UpgradeAgentInfo upgradeAgentInfo = (UpgradeAgentInfo) o;
    // Compares fields in declaration order and stops at the first mismatch; a null field matches
    // only another null.
    return Objects.equals(this.agent, upgradeAgentInfo.agent) &&
        Objects.equals(this.ctm, upgradeAgentInfo.ctm) &&
        Objects.equals(this.type, upgradeAgentInfo.type) &&
        Objects.equals(this.platform, upgradeAgentInfo.platform) &&
        Objects.equals(this.fromVersion, upgradeAgentInfo.fromVersion) &&
        Objects.equals(this.toVersion, upgradeAgentInfo.toVersion) &&
        Objects.equals(this.packageName, upgradeAgentInfo.packageName) &&
        Objects.equals(this.reason, upgradeAgentInfo.reason) &&
        Objects.equals(this.eligibleToUpgrade, upgradeAgentInfo.eligibleToUpgrade);
  }

  @Override
  public int hashCode() {
    // Built from the same nine fields that equals compares, so equal objects hash alike; changing
    // one list of fields without the other breaks use as a HashMap key.
    return Objects.hash(agent, ctm, type, platform, fromVersion, toVersion, packageName, reason, eligibleToUpgrade);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UpgradeAgentInfo {\n");
    sb.append("    agent: ").append(toIndentedString(agent)).append("\n");
    sb.append("    ctm: ").append(toIndentedString(ctm)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    platform: ").append(toIndentedString(platform)).append("\n");
    sb.append("    fromVersion: ").append(toIndentedString(fromVersion)).append("\n");
    sb.append("    toVersion: ").append(toIndentedString(toVersion)).append("\n");
    sb.append("    packageName: ").append(toIndentedString(packageName)).append("\n");
    sb.append("    reason: ").append(toIndentedString(reason)).append("\n");
    // The Boolean goes through toIndentedString and prints as true, false or null.
    sb.append("    eligibleToUpgrade: ").append(toIndentedString(eligibleToUpgrade)).append("\n");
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
    // Every line break in a value gets four spaces after it, so a multi-line value stays indented
    // under its label; a value without line breaks is returned unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
