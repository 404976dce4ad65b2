/*
 * Carries the properties of one rule: name, description, priority, a last-updated timestamp,
 * status and type strings, a RuleConditions object, and two ordered lists of RuleActionData for
 * post and pre actions. Gson binds each field to the JSON key in its @SerializedName. Every
 * property has a chaining method that returns this and a void setter, and each of the two lists
 * also has an add method that creates the list on first use. equals, hashCode and toString cover
 * all nine fields, and the lists are compared and printed element by element.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RulePropertiesData {
  @SerializedName("name")
  private String name = null;

  @SerializedName("description")
  private String description = null;

  /**
   * priority is a boxed Integer, so it stays null unless set, and no range is checked here.
   */
  @SerializedName("priority")
  private Integer priority = null;

  /**
   * Stored as given; this class does not fill in or update the timestamp when other fields change.
   */
  @SerializedName("lastUpdatedTimestamp")
  private Long lastUpdatedTimestamp = null;

  @SerializedName("status")
  private String status = null;

  @SerializedName("ruleType")
  private String ruleType = null;

  @SerializedName("conditions")
  private RuleConditions conditions = null;

  /**
   * Both action lists start as null, not empty, so a getter returns null until a list is set or an
   * item is added, and callers must check before iterating.
   */
  @SerializedName("postActions")
  private List<RuleActionData> postActions = null;

  @SerializedName("preActions")
  private List<RuleActionData> preActions = null;

  public RulePropertiesData name(String name) {
    this.name = name;
    return this;
  }

   /**
   * The name of the rule. HIDDEN
   * @return name
  **/
  @ApiModelProperty("The name of the rule. HIDDEN")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public RulePropertiesData description(String description) {
    this.description = description;
    return this;
  }

   /**
   * Rule description. HIDDEN
   * @return description
  **/
  @ApiModelProperty("Rule description. HIDDEN")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public RulePropertiesData priority(Integer priority) {
    this.priority = priority;
    return this;
  }

   /**
   * Rule priority. HIDDEN
   * @return priority
  **/
  @ApiModelProperty("Rule priority. HIDDEN")
  public Integer getPriority() {
    return priority;
  }

  public void setPriority(Integer priority) {
    this.priority = priority;
  }

  public RulePropertiesData lastUpdatedTimestamp(Long lastUpdatedTimestamp) {
    this.lastUpdatedTimestamp = lastUpdatedTimestamp;
    return this;
  }

   /**
   * Last Updated Timestamp. HIDDEN
   * @return lastUpdatedTimestamp
  **/
  @ApiModelProperty("Last Updated Timestamp. HIDDEN")
  public Long getLastUpdatedTimestamp() {
    return lastUpdatedTimestamp;
  }

  public void setLastUpdatedTimestamp(Long lastUpdatedTimestamp) {
    this.lastUpdatedTimestamp = lastUpdatedTimestamp;
  }

  public RulePropertiesData status(String status) {
    this.status = status;
    return this;
  }

   /**
   * Rule status. HIDDEN
   * @return status
  **/
  @ApiModelProperty("Rule status. HIDDEN")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public RulePropertiesData ruleType(String ruleType) {
    this.ruleType = ruleType;
    return this;
  }

   /**
   * Rule type. HIDDEN
   * @return ruleType
  **/
  @ApiModelProperty("Rule type. HIDDEN")
  public String getRuleType() {
    return ruleType;
  }

  public void setRuleType(String ruleType) {
    this.ruleType = ruleType;
  }

  public RulePropertiesData conditions(RuleConditions conditions) {
    this.conditions = conditions;
    return this;
  }

   /**
   * Rules conditions. HIDDEN
   * @return conditions
  **/
  @ApiModelProperty("Rules conditions. HIDDEN")
  public RuleConditions getConditions() {
    return conditions;
  }

  public void setConditions(RuleConditions conditions) {
    this.conditions = conditions;
  }

  /**
   * Keeps the caller's list object itself, so later additions through addPostActionsItem go into
   * that same list and the caller sees them; if the list passed here is unmodifiable, the next add
   * throws UnsupportedOperationException.
   */
  public RulePropertiesData postActions(List<RuleActionData> postActions) {
    this.postActions = postActions;
    return this;
  }

  public RulePropertiesData addPostActionsItem(RuleActionData postActionsItem) {
    // Creates the list on the first add, so a fresh object can take items without a list being set
    // first; two calls on a new object give a two-element ArrayList in call order.
    if (this.postActions == null) {
      this.postActions = new ArrayList<>();
    }
    // Nulls and duplicates are appended without any check.
    this.postActions.add(postActionsItem);
    return this;
  }

   /**
   * Rules post actions. HIDDEN
   * @return postActions
  **/
  @ApiModelProperty("Rules post actions. HIDDEN")
  public List<RuleActionData> getPostActions() {
    return postActions;
  }

  public void setPostActions(List<RuleActionData> postActions) {
    this.postActions = postActions;
  }

  public RulePropertiesData preActions(List<RuleActionData> preActions) {
    this.preActions = preActions;
    return this;
  }

  public RulePropertiesData addPreActionsItem(RuleActionData preActionsItem) {
    // Same lazy creation as for postActions; the two lists are separate, so an item added to one
    // never appears in the other.
    if (this.preActions == null) {
      this.preActions = new ArrayList<>();
    }
    this.preActions.add(preActionsItem);
    return this;
  }

   /**
   * Rules pre actions. HIDDEN
   * @return preActions
  **/
  @ApiModelProperty("Rules pre actions. HIDDEN")
  public List<RuleActionData> getPreActions() {
    return preActions;
  }

  public void setPreActions(List<RuleActionData> preActions) {
    this.preActions = preActions;
  }


  /**
   * Compares all nine fields with Objects.equals after an exact class check; the lists use
   * List.equals, so the same actions in a different order make the objects unequal, and a null
   * list does not equal an empty one.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RulePropertiesData rulePropertiesData = (RulePropertiesData) o;
    return Objects.equals(this.name, rulePropertiesData.name) &&
        Objects.equals(this.description, rulePropertiesData.description) &&
        Objects.equals(this.priority, rulePropertiesData.priority) &&
        Objects.equals(this.lastUpdatedTimestamp, rulePropertiesData.lastUpdatedTimestamp) &&
        Objects.equals(this.status, rulePropertiesData.status) &&
        Objects.equals(this.ruleType, rulePropertiesData.ruleType) &&
        Objects.equals(this.conditions, rulePropertiesData.conditions) &&
        Objects.equals(this.postActions, rulePropertiesData.postActions) &&
        Objects.equals(this.preActions, rulePropertiesData.preActions);
  }

  @Override
  public int hashCode() {
    // Objects.hash over the same nine fields keeps hashCode in step with equals, and the list
    // hashes also depend on element order.
    return Objects.hash(name, description, priority, lastUpdatedTimestamp, status, ruleType, conditions, postActions, preActions);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RulePropertiesData {\n");

    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    priority: ").append(toIndentedString(priority)).append("\n");
    sb.append("    lastUpdatedTimestamp: ").append(toIndentedString(lastUpdatedTimestamp)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    ruleType: ").append(toIndentedString(ruleType)).append("\n");
    sb.append("    conditions: ").append(toIndentedString(conditions)).append("\n");
    // The list's own toString wraps its elements' text in brackets, and any line breaks inside
    // that text get the extra indent.
    sb.append("    postActions: ").append(toIndentedString(postActions)).append("\n");
    sb.append("    preActions: ").append(toIndentedString(preActions)).append("\n");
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
    // Text without a line break, such as a priority or a timestamp, comes back unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
