/*
 * Carries the parameters of a request to upgrade, transfer or roll back one agent. Four values are
 * described as required (ctm, agent, type and version), and the rest are optional activity, user,
 * notification, deployment and Java location settings. Callers typically chain the fluent setters,
 * each storing its argument and returning this, and Gson maps each field to the key in its
 * SerializedName annotation. Nothing here checks the required ones, so a request lacking any of
 * them is still built without error. equals, hashCode and toString cover all eleven fields in one
 * fixed order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class UpgradeRequest {
  /**
   * Described as required, yet it starts null and stays null unless set, since no constructor
   * takes it.
   */
  @SerializedName("ctm")
  private String ctm = null;

  @SerializedName("agent")
  private String agent = null;

  @SerializedName("type")
  private String type = null;

  /**
   * Used both as the target version and as the version for a rollback, per its description; this
   * class does not tell the two apart.
   */
  @SerializedName("version")
  private String version = null;

  @SerializedName("activityName")
  private String activityName = null;

  @SerializedName("installUser")
  private String installUser = null;

  /**
   * One String holding several addresses separated by semicolons; it is neither split nor checked
   * here, so callers joining a list must use a semicolon between entries.
   */
  @SerializedName("notifyAddress")
  private String notifyAddress = null;

  @SerializedName("description")
  private String description = null;

  /**
   * Boxed Booleans default to null, which is neither true nor false; isUseNetworkDeployment and
   * isTransferOnly return that null, and unboxing it throws NullPointerException.
   */
  @SerializedName("useNetworkDeployment")
  private Boolean useNetworkDeployment = null;

  /**
   * true asks for transfer alone and false for install as well as transfer; null is a third state
   * that this class keeps distinct from false.
   */
  @SerializedName("transferOnly")
  private Boolean transferOnly = null;

  /**
   * A location stored as text; it is not checked for existence or format here.
   */
  @SerializedName("javaHome")
  private String javaHome = null;

  public UpgradeRequest ctm(String ctm) {
    this.ctm = ctm;
    return this;
  }

   /**
   * Control-M name. REQUIRED
   * @return ctm
  **/
  @ApiModelProperty("Control-M name. REQUIRED")
  public String getCtm() {
    return ctm;
  }

  public void setCtm(String ctm) {
    this.ctm = ctm;
  }

  public UpgradeRequest agent(String agent) {
    this.agent = agent;
    return this;
  }

   /**
   * Agent name. REQUIRED
   * @return agent
  **/
  @ApiModelProperty("Agent name. REQUIRED")
  public String getAgent() {
    return agent;
  }

  public void setAgent(String agent) {
    this.agent = agent;
  }

  public UpgradeRequest type(String type) {
    this.type = type;
    return this;
  }

   /**
   * Product type (Agent, MFT, AppPack). REQUIRED
   * @return type
  **/
  @ApiModelProperty("Product type (Agent, MFT, AppPack). REQUIRED")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public UpgradeRequest version(String version) {
    this.version = version;
    return this;
  }

   /**
   * Target version to be installed or version that should be rollback REQUIRED
   * @return version
  **/
  @ApiModelProperty("Target version to be installed or version that should be rollback REQUIRED")
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public UpgradeRequest activityName(String activityName) {
    this.activityName = activityName;
    return this;
  }

   /**
   * Name of activity
   * @return activityName
  **/
  @ApiModelProperty("Name of activity")
  public String getActivityName() {
    return activityName;
  }

  public void setActivityName(String activityName) {
    this.activityName = activityName;
  }

  public UpgradeRequest installUser(String installUser) {
    this.installUser = installUser;
    return this;
  }

   /**
   * User that will install, upgrade or uninstall HIDDEN
   * @return installUser
  **/
  @ApiModelProperty("User that will install, upgrade or uninstall HIDDEN")
  public String getInstallUser() {
    return installUser;
  }

  public void setInstallUser(String installUser) {
    this.installUser = installUser;
  }

  public UpgradeRequest notifyAddress(String notifyAddress) {
    this.notifyAddress = notifyAddress;
    return this;
  }

   /**
   * List of email addresses separated by semicolon HIDDEN
   * @return notifyAddress
  **/
  @ApiModelProperty("List of email addresses separated by semicolon HIDDEN")
  public String getNotifyAddress() {
    return notifyAddress;
  }

  public void setNotifyAddress(String notifyAddress) {
    this.notifyAddress = notifyAddress;
  }

  public UpgradeRequest description(String description) {
    this.description = description;
    return this;
  }

   /**
   * Description of activity HIDDEN
   * @return description
  **/
  @ApiModelProperty("Description of activity HIDDEN")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public UpgradeRequest useNetworkDeployment(Boolean useNetworkDeployment) {
    this.useNetworkDeployment = useNetworkDeployment;
    return this;
  }

   /**
   * Whether to deploy from a network location HIDDEN
   * @return useNetworkDeployment
  **/
  @ApiModelProperty("Whether to deploy from a network location HIDDEN")
  public Boolean isUseNetworkDeployment() {
    return useNetworkDeployment;
  }

  public void setUseNetworkDeployment(Boolean useNetworkDeployment) {
    this.useNetworkDeployment = useNetworkDeployment;
  }

  public UpgradeRequest transferOnly(Boolean transferOnly) {
    this.transferOnly = transferOnly;
    return this;
  }

   /**
   * True means perform only transfer. Install as well as transfer otherwise HIDDEN
   * @return transferOnly
  **/
  @ApiModelProperty("True means perform only transfer. Install as well as transfer otherwise HIDDEN")
  public Boolean isTransferOnly() {
    return transferOnly;
  }

  public void setTransferOnly(Boolean transferOnly) {
    this.transferOnly = transferOnly;
  }

  public UpgradeRequest javaHome(String javaHome) {
    this.javaHome = javaHome;
    return this;
  }

   /**
   * The JRE location. If specified - will be used by the upgrade process and the upgraded Agent/Managed File Transfer/AppPack HIDDEN
   * @return javaHome
  **/
  @ApiModelProperty("The JRE location. If specified - will be used by the upgrade process and the upgraded Agent/Managed File Transfer/AppPack HIDDEN")
  public String getJavaHome() {
    return javaHome;
  }

  public void setJavaHome(String javaHome) {
    this.javaHome = javaHome;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() means an instance of a subclass never equals an UpgradeRequest, even
    // with the same eleven values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UpgradeRequest upgradeRequest = (UpgradeRequest) o;
    // Every field takes part, so two requests that differ only in an optional field such as
    // description are unequal.
    return Objects.equals(this.ctm, upgradeRequest.ctm) &&
        Objects.equals(this.agent, upgradeRequest.agent) &&
        Objects.equals(this.type, upgradeRequest.type) &&
        Objects.equals(this.version, upgradeRequest.version) &&
        Objects.equals(this.activityName, upgradeRequest.activityName) &&
        Objects.equals(this.installUser, upgradeRequest.installUser) &&
        Objects.equals(this.notifyAddress, upgradeRequest.notifyAddress) &&
        Objects.equals(this.description, upgradeRequest.description) &&
        Objects.equals(this.useNetworkDeployment, upgradeRequest.useNetworkDeployment) &&
        Objects.equals(this.transferOnly, upgradeRequest.transferOnly) &&
        Objects.equals(this.javaHome, upgradeRequest.javaHome);
  }

  @Override
  public int hashCode() {
    // Uses the same eleven fields as equals, in the same order; every request with all fields
    // unset shares one hash value.
    return Objects.hash(ctm, agent, type, version, activityName, installUser, notifyAddress, description, useNetworkDeployment, transferOnly, javaHome);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UpgradeRequest {\n");
    sb.append("    ctm: ").append(toIndentedString(ctm)).append("\n");
    sb.append("    agent: ").append(toIndentedString(agent)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    activityName: ").append(toIndentedString(activityName)).append("\n");
    sb.append("    installUser: ").append(toIndentedString(installUser)).append("\n");
    sb.append("    notifyAddress: ").append(toIndentedString(notifyAddress)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    useNetworkDeployment: ").append(toIndentedString(useNetworkDeployment)).append("\n");
    sb.append("    transferOnly: ").append(toIndentedString(transferOnly)).append("\n");
    // Each label is indented four spaces, and toIndentedString gives any extra lines of a value
    // the same indent, so the output reads as one aligned block.
    sb.append("    javaHome: ").append(toIndentedString(javaHome)).append("\n");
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
    // The null check above returns the literal text null, so toString never fails on unset fields;
    // non-null values have four spaces added after each line break.
    return o.toString().replace("\n", "\n    ");
  }

}
