package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Every setting, including the numeric size, the retention and the isActive flag, is held as a
 * String exactly as given. Nothing here parses, range-checks or defaults a value. The defaults
 * named in the property texts (MB, Omit, 1, Years, both) are not filled in by this class; an unset
 * field stays null.
 */
public class ArchiveRule {
  @SerializedName("name")
  private String name = null;

  @SerializedName("description")
  private String description = null;

  /**
   * Read together with maxOutputSizeType, since the number alone does not fix the unit: "10" with
   * KB and "10" with MB are different limits.
   */
  @SerializedName("maxOutputSize")
  private String maxOutputSize = null;

  @SerializedName("maxOutputSizeType")
  private String maxOutputSizeType = null;

  @SerializedName("trimType")
  private String trimType = null;

  /**
   * Read together with retentionType: "3" with Months means three months. If retentionType is
   * null, this object leaves the unit unspecified.
   */
  @SerializedName("retention")
  private String retention = null;

  @SerializedName("retentionType")
  private String retentionType = null;

  /**
   * A String, not a Boolean, so equals compares text: "true" and "TRUE" count as different values.
   */
  @SerializedName("isActive")
  private String isActive = null;

  @SerializedName("archivedType")
  private String archivedType = null;

  @SerializedName("ruleParameters")
  private List<RuleCriteria> ruleParameters = null;

  public ArchiveRule name(String name) {
    this.name = name;
    return this;
  }

   /**
   * The Control-M Workload Archiving rule name. REQUIRED. HIDDEN.
   * @return name
  **/
  @ApiModelProperty(value = "The Control-M Workload Archiving rule name. REQUIRED. HIDDEN.")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ArchiveRule description(String description) {
    this.description = description;
    return this;
  }

   /**
   * The description of Control-M Workload Archiving rule. HIDDEN.
   * @return description
  **/
  @ApiModelProperty(value = "The description of Control-M Workload Archiving rule. HIDDEN.")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public ArchiveRule maxOutputSize(String maxOutputSize) {
    this.maxOutputSize = maxOutputSize;
    return this;
  }

   /**
   * The maximum job&#x27;s output size to collect. HIDDEN.
   * @return maxOutputSize
  **/
  @ApiModelProperty(value = "The maximum job's output size to collect. HIDDEN.")
  public String getMaxOutputSize() {
    return maxOutputSize;
  }

  public void setMaxOutputSize(String maxOutputSize) {
    this.maxOutputSize = maxOutputSize;
  }

  public ArchiveRule maxOutputSizeType(String maxOutputSizeType) {
    this.maxOutputSizeType = maxOutputSizeType;
    return this;
  }

   /**
   * The maximum job&#x27;s output size type to collect - KB or MB. The default is MB. HIDDEN.
   * @return maxOutputSizeType
  **/
  @ApiModelProperty(value = "The maximum job's output size type to collect - KB or MB. The default is MB. HIDDEN.")
  public String getMaxOutputSizeType() {
    return maxOutputSizeType;
  }

  public void setMaxOutputSizeType(String maxOutputSizeType) {
    this.maxOutputSizeType = maxOutputSizeType;
  }

  public ArchiveRule trimType(String trimType) {
    this.trimType = trimType;
    return this;
  }

   /**
   * Trim in case the output exceed the maximum job&#x27;s output - Omit , Beginning, End. The default is to Omit. HIDDEN.
   * @return trimType
  **/
  @ApiModelProperty(value = "Trim in case the output exceed the maximum job's output - Omit , Beginning, End. The default is to Omit. HIDDEN.")
  public String getTrimType() {
    return trimType;
  }

  public void setTrimType(String trimType) {
    this.trimType = trimType;
  }

  public ArchiveRule retention(String retention) {
    this.retention = retention;
    return this;
  }

   /**
   * The retention period to keep archive job by rule. The default is 1. HIDDEN.
   * @return retention
  **/
  @ApiModelProperty(value = "The retention period to keep archive job by rule. The default is 1. HIDDEN.")
  public String getRetention() {
    return retention;
  }

  public void setRetention(String retention) {
    this.retention = retention;
  }

  public ArchiveRule retentionType(String retentionType) {
    this.retentionType = retentionType;
    return this;
  }

   /**
   * The retention period type to keep archive job by rule- Years, Months and Days are available. The default is Years. HIDDEN.
   * @return retentionType
  **/
  @ApiModelProperty(value = "The retention period type to keep archive job by rule- Years, Months and Days are available. The default is Years. HIDDEN.")
  public String getRetentionType() {
    return retentionType;
  }

  public void setRetentionType(String retentionType) {
    this.retentionType = retentionType;
  }

  public ArchiveRule isActive(String isActive) {
    this.isActive = isActive;
    return this;
  }

   /**
   * Is Control-M Workload Archiving rule is active. HIDDEN.
   * @return isActive
  **/
  @ApiModelProperty(value = "Is Control-M Workload Archiving rule is active. HIDDEN.")
  public String getIsActive() {
    return isActive;
  }

  public void setIsActive(String isActive) {
    this.isActive = isActive;
  }

  public ArchiveRule archivedType(String archivedType) {
    this.archivedType = archivedType;
    return this;
  }

   /**
   * The rule archived data - logs, output or both. The default is both. HIDDEN.
   * @return archivedType
  **/
  @ApiModelProperty(value = "The rule archived data - logs, output or both. The default is both. HIDDEN.")
  public String getArchivedType() {
    return archivedType;
  }

  public void setArchivedType(String archivedType) {
    this.archivedType = archivedType;
  }

  public ArchiveRule ruleParameters(List<RuleCriteria> ruleParameters) {
    this.ruleParameters = ruleParameters;
    return this;
  }

  /**
   * Creates the list on first add. A list supplied through ruleParameters or setRuleParameters is
   * kept by reference, so adds land in the caller's list and fail on an immutable one.
   */
  public ArchiveRule addRuleParametersItem(RuleCriteria ruleParametersItem) {
    if (this.ruleParameters == null) {
      this.ruleParameters = new ArrayList<RuleCriteria>();
    }
    this.ruleParameters.add(ruleParametersItem);
    return this;
  }

   /**
   * Rule parameters - ctm, type, jobName, jobType, application, subApplication, jobStatus, folder and library. HIDDEN.
   * @return ruleParameters
  **/
  @ApiModelProperty(value = "Rule parameters - ctm, type, jobName, jobType, application, subApplication, jobStatus, folder and library. HIDDEN.")
  public List<RuleCriteria> getRuleParameters() {
    return ruleParameters;
  }

  public void setRuleParameters(List<RuleCriteria> ruleParameters) {
    this.ruleParameters = ruleParameters;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Comparison is textual, field by field, so "1" and "01" for retention make two rules unequal
    // even when they mean the same period. ruleParameters is compared element by element in order,
    // using RuleCriteria's equals.
    ArchiveRule archiveRule = (ArchiveRule) o;
    return Objects.equals(this.name, archiveRule.name) &&
        Objects.equals(this.description, archiveRule.description) &&
        Objects.equals(this.maxOutputSize, archiveRule.maxOutputSize) &&
        Objects.equals(this.maxOutputSizeType, archiveRule.maxOutputSizeType) &&
        Objects.equals(this.trimType, archiveRule.trimType) &&
        Objects.equals(this.retention, archiveRule.retention) &&
        Objects.equals(this.retentionType, archiveRule.retentionType) &&
        Objects.equals(this.isActive, archiveRule.isActive) &&
        Objects.equals(this.archivedType, archiveRule.archivedType) &&
        Objects.equals(this.ruleParameters, archiveRule.ruleParameters);
  }

  @Override
  public int hashCode() {
    // Must cover the same fields as equals. Changing one without the other breaks rules used as
    // HashMap keys or HashSet members.
    return Objects.hash(name, description, maxOutputSize, maxOutputSizeType, trimType, retention, retentionType, isActive, archivedType, ruleParameters);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ArchiveRule {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    maxOutputSize: ").append(toIndentedString(maxOutputSize)).append("\n");
    sb.append("    maxOutputSizeType: ").append(toIndentedString(maxOutputSizeType)).append("\n");
    sb.append("    trimType: ").append(toIndentedString(trimType)).append("\n");
    sb.append("    retention: ").append(toIndentedString(retention)).append("\n");
    sb.append("    retentionType: ").append(toIndentedString(retentionType)).append("\n");
    sb.append("    isActive: ").append(toIndentedString(isActive)).append("\n");
    sb.append("    archivedType: ").append(toIndentedString(archivedType)).append("\n");
    sb.append("    ruleParameters: ").append(toIndentedString(ruleParameters)).append("\n");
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
