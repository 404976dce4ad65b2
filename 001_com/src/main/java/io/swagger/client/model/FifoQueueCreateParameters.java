/*
 * Bundles five values: two reset flags, a list of default name/value entries, a description and a
 * queue name. They are bound to JSON by the keys in the SerializedName annotations, and
 * FifoQueueCreateWrapper nests this object under ctm_parameters. Compared with
 * FifoQueueConfigurationData it has no job counts, depth or retention period. Values are set
 * through fluent methods, setters, or addDefaultValuesMapItem, which creates the list on first
 * use. No method checks for missing values, and equals, hashCode and toString all cover the five
 * fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * FifoQueueCreateParameters
 */

public class FifoQueueCreateParameters {
  @SerializedName("allow_automatic_reset")
  private Boolean allowAutomaticReset = null;

  @SerializedName("default_values_map")
  private List<FifoQueueNameValueMap> defaultValuesMap = null;

  @SerializedName("description")
  private String description = null;

  /**
   * Left null, the flag is simply absent; isNewdayReset then returns null, and unboxing that into
   * a primitive boolean throws NullPointerException.
   */
  @SerializedName("newday_reset")
  private Boolean newdayReset = null;

  @SerializedName("queue_name")
  private String queueName = null;

  public FifoQueueCreateParameters allowAutomaticReset(Boolean allowAutomaticReset) {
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
   * Keeps the caller's list reference rather than a copy, so items the caller adds later appear
   * here too.
   */
  public FifoQueueCreateParameters defaultValuesMap(List<FifoQueueNameValueMap> defaultValuesMap) {
    this.defaultValuesMap = defaultValuesMap;
    return this;
  }

  /**
   * If the field is null, a new ArrayList is created before the append, so
   * addDefaultValuesMapItem(a).addDefaultValuesMapItem(b) yields [a, b] in call order. Duplicates
   * are kept.
   */
  public FifoQueueCreateParameters addDefaultValuesMapItem(FifoQueueNameValueMap defaultValuesMapItem) {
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
    return defaultValuesMap;
  }

  /**
   * Replaces the whole list and discards items added earlier. Passing null clears it, and the next
   * addDefaultValuesMapItem then starts a fresh list.
   */
  public void setDefaultValuesMap(List<FifoQueueNameValueMap> defaultValuesMap) {
    this.defaultValuesMap = defaultValuesMap;
  }

  public FifoQueueCreateParameters description(String description) {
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

  public FifoQueueCreateParameters newdayReset(Boolean newdayReset) {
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

  public FifoQueueCreateParameters queueName(String queueName) {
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


  /**
   * Null-aware comparison of all five fields; an instance of any other class, even a subclass, is
   * never equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FifoQueueCreateParameters fifoQueueCreateParameters = (FifoQueueCreateParameters) o;
    // The list compares by List.equals, so the same entries in a different order make the objects
    // unequal.
    return Objects.equals(this.allowAutomaticReset, fifoQueueCreateParameters.allowAutomaticReset) &&
        Objects.equals(this.defaultValuesMap, fifoQueueCreateParameters.defaultValuesMap) &&
        Objects.equals(this.description, fifoQueueCreateParameters.description) &&
        Objects.equals(this.newdayReset, fifoQueueCreateParameters.newdayReset) &&
        Objects.equals(this.queueName, fifoQueueCreateParameters.queueName);
  }

  @Override
  public int hashCode() {
    // With all five fields null the result is 31^5 = 28629151; keep this field list identical to
    // the one in equals.
    return Objects.hash(allowAutomaticReset, defaultValuesMap, description, newdayReset, queueName);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FifoQueueCreateParameters {\n");
    
    sb.append("    allowAutomaticReset: ").append(toIndentedString(allowAutomaticReset)).append("\n");
    sb.append("    defaultValuesMap: ").append(toIndentedString(defaultValuesMap)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    newdayReset: ").append(toIndentedString(newdayReset)).append("\n");
    sb.append("    queueName: ").append(toIndentedString(queueName)).append("\n");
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
    // Example: a nested value printing "x\ny" becomes "x\n    y", one level under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
