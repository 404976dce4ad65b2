/*
 * Holds queue settings and counters together: two reset flags, a list of default name/value
 * entries, a description, active and pending job counts, a depth, a name and a retention period.
 * Values arrive through setters, fluent methods or JSON binding by the snake_case keys in the
 * SerializedName annotations. The list can also grow one item at a time through
 * addDefaultValuesMapItem, which creates it on first use. equals and hashCode read all nine
 * fields, and toString prints them in declaration order, re-indenting nested multi-line output
 * such as list entries.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * FifoQueueConfigurationData
 */

public class FifoQueueConfigurationData {
  /**
   * Boxed Boolean, so the flag has three states: true, false, or null when absent.
   * isAllowAutomaticReset returns that null, and unboxing it into a primitive boolean then throws
   * NullPointerException.
   */
  @SerializedName("allow_automatic_reset")
  private Boolean allowAutomaticReset = null;

  @SerializedName("default_values_map")
  private List<FifoQueueNameValueMap> defaultValuesMap = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("newday_reset")
  private Boolean newdayReset = null;

  /**
   * Long rather than long, so an unset count stays null instead of reading as 0; the same holds
   * for the pending count, depth and retention period below.
   */
  @SerializedName("num_active_jobs")
  private Long numActiveJobs = null;

  @SerializedName("num_pending_jobs")
  private Long numPendingJobs = null;

  @SerializedName("queue_depth")
  private Long queueDepth = null;

  @SerializedName("queue_name")
  private String queueName = null;

  @SerializedName("retention_values_period")
  private Long retentionValuesPeriod = null;

  public FifoQueueConfigurationData allowAutomaticReset(Boolean allowAutomaticReset) {
    this.allowAutomaticReset = allowAutomaticReset;
    return this;
  }

   /**
   * Get allowAutomaticReset
   * @return allowAutomaticReset
  **/
  @ApiModelProperty(value = "")
  public Boolean isAllowAutomaticReset() {
    return allowAutomaticReset;
  }

  public void setAllowAutomaticReset(Boolean allowAutomaticReset) {
    this.allowAutomaticReset = allowAutomaticReset;
  }

  /**
   * Stores the caller's list reference itself, so later changes the caller makes to that list show
   * through this object and through getDefaultValuesMap.
   */
  public FifoQueueConfigurationData defaultValuesMap(List<FifoQueueNameValueMap> defaultValuesMap) {
    this.defaultValuesMap = defaultValuesMap;
    return this;
  }

  /**
   * Creates an ArrayList only when the field is null, then appends, so two calls on a fresh object
   * leave a list of size 2 in call order. Duplicates and null items are accepted. If the field
   * holds an unmodifiable list set earlier, add throws UnsupportedOperationException.
   */
  public FifoQueueConfigurationData addDefaultValuesMapItem(FifoQueueNameValueMap defaultValuesMapItem) {
    if (this.defaultValuesMap == null) {
      this.defaultValuesMap = new ArrayList<FifoQueueNameValueMap>();
    }
    this.defaultValuesMap.add(defaultValuesMapItem);
    return this;
  }

   /**
   * Get defaultValuesMap
   * @return defaultValuesMap
  **/
  @ApiModelProperty(value = "")
  public List<FifoQueueNameValueMap> getDefaultValuesMap() {
    // Returns the live list, or null if it was never set or added to, so callers must check for
    // null before iterating.
    return defaultValuesMap;
  }

  public void setDefaultValuesMap(List<FifoQueueNameValueMap> defaultValuesMap) {
    this.defaultValuesMap = defaultValuesMap;
  }

  public FifoQueueConfigurationData description(String description) {
    this.description = description;
    return this;
  }

   /**
   * Get description
   * @return description
  **/
  @ApiModelProperty(value = "")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public FifoQueueConfigurationData newdayReset(Boolean newdayReset) {
    this.newdayReset = newdayReset;
    return this;
  }

   /**
   * Get newdayReset
   * @return newdayReset
  **/
  @ApiModelProperty(value = "")
  public Boolean isNewdayReset() {
    return newdayReset;
  }

  public void setNewdayReset(Boolean newdayReset) {
    this.newdayReset = newdayReset;
  }

  public FifoQueueConfigurationData numActiveJobs(Long numActiveJobs) {
    this.numActiveJobs = numActiveJobs;
    return this;
  }

   /**
   * Get numActiveJobs
   * @return numActiveJobs
  **/
  @ApiModelProperty(value = "")
  public Long getNumActiveJobs() {
    return numActiveJobs;
  }

  public void setNumActiveJobs(Long numActiveJobs) {
    this.numActiveJobs = numActiveJobs;
  }

  public FifoQueueConfigurationData numPendingJobs(Long numPendingJobs) {
    this.numPendingJobs = numPendingJobs;
    return this;
  }

   /**
   * Get numPendingJobs
   * @return numPendingJobs
  **/
  @ApiModelProperty(value = "")
  public Long getNumPendingJobs() {
    return numPendingJobs;
  }

  public void setNumPendingJobs(Long numPendingJobs) {
    this.numPendingJobs = numPendingJobs;
  }

  public FifoQueueConfigurationData queueDepth(Long queueDepth) {
    this.queueDepth = queueDepth;
    return this;
  }

   /**
   * Get queueDepth
   * @return queueDepth
  **/
  @ApiModelProperty(value = "")
  public Long getQueueDepth() {
    return queueDepth;
  }

  public void setQueueDepth(Long queueDepth) {
    this.queueDepth = queueDepth;
  }

  public FifoQueueConfigurationData queueName(String queueName) {
    this.queueName = queueName;
    return this;
  }

   /**
   * Get queueName
   * @return queueName
  **/
  @ApiModelProperty(value = "")
  public String getQueueName() {
    return queueName;
  }

  public void setQueueName(String queueName) {
    this.queueName = queueName;
  }

  public FifoQueueConfigurationData retentionValuesPeriod(Long retentionValuesPeriod) {
    this.retentionValuesPeriod = retentionValuesPeriod;
    return this;
  }

   /**
   * Get retentionValuesPeriod
   * @return retentionValuesPeriod
  **/
  @ApiModelProperty(value = "")
  public Long getRetentionValuesPeriod() {
    return retentionValuesPeriod;
  }

  public void setRetentionValuesPeriod(Long retentionValuesPeriod) {
    this.retentionValuesPeriod = retentionValuesPeriod;
  }


  /**
   * Equal only to an instance of the same class whose nine fields all match by Objects.equals.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FifoQueueConfigurationData fifoQueueConfigurationData = (FifoQueueConfigurationData) o;
    // A null list and an empty list are not equal here, since Objects.equals(null, emptyList) is
    // false. The lists compare by List.equals, which checks elements pairwise in order.
    return Objects.equals(this.allowAutomaticReset, fifoQueueConfigurationData.allowAutomaticReset) &&
        Objects.equals(this.defaultValuesMap, fifoQueueConfigurationData.defaultValuesMap) &&
        Objects.equals(this.description, fifoQueueConfigurationData.description) &&
        Objects.equals(this.newdayReset, fifoQueueConfigurationData.newdayReset) &&
        Objects.equals(this.numActiveJobs, fifoQueueConfigurationData.numActiveJobs) &&
        Objects.equals(this.numPendingJobs, fifoQueueConfigurationData.numPendingJobs) &&
        Objects.equals(this.queueDepth, fifoQueueConfigurationData.queueDepth) &&
        Objects.equals(this.queueName, fifoQueueConfigurationData.queueName) &&
        Objects.equals(this.retentionValuesPeriod, fifoQueueConfigurationData.retentionValuesPeriod);
  }

  @Override
  public int hashCode() {
    // Must cover the same fields as equals to keep equal objects hash-equal. Mutating the list
    // changes the hash, so an instance already stored as a HashMap key or HashSet element is no
    // longer found.
    return Objects.hash(allowAutomaticReset, defaultValuesMap, description, newdayReset, numActiveJobs, numPendingJobs, queueDepth, queueName, retentionValuesPeriod);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FifoQueueConfigurationData {\n");
    
    sb.append("    allowAutomaticReset: ").append(toIndentedString(allowAutomaticReset)).append("\n");
    // The list prints through its own toString, and any line breaks inside its items' output get
    // the extra four-space indent from toIndentedString.
    sb.append("    defaultValuesMap: ").append(toIndentedString(defaultValuesMap)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    newdayReset: ").append(toIndentedString(newdayReset)).append("\n");
    sb.append("    numActiveJobs: ").append(toIndentedString(numActiveJobs)).append("\n");
    sb.append("    numPendingJobs: ").append(toIndentedString(numPendingJobs)).append("\n");
    sb.append("    queueDepth: ").append(toIndentedString(queueDepth)).append("\n");
    sb.append("    queueName: ").append(toIndentedString(queueName)).append("\n");
    sb.append("    retentionValuesPeriod: ").append(toIndentedString(retentionValuesPeriod)).append("\n");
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
