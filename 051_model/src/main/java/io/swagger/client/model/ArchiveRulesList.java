/*
 * Wraps one list of ArchiveRule elements that Gson binds to the JSON key rules. The list is null
 * until it is set whole or until the first element is added, at which point an ArrayList is
 * created. The getter returns the stored list itself rather than a copy.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * List of archive rules
 */
@ApiModel(description = "List of archive rules")
public class ArchiveRulesList {
  @SerializedName("rules")
  private List<ArchiveRule> rules = null;

  public ArchiveRulesList rules(List<ArchiveRule> rules) {
    this.rules = rules;
    return this;
  }

  /**
   * Creates the list lazily so a new object can be filled item by item; adding three items to a
   * fresh object leaves a three-element list.
   */
  public ArchiveRulesList addRulesItem(ArchiveRule rulesItem) {
    if (this.rules == null) {
      this.rules = new ArrayList<ArchiveRule>();
    }
    this.rules.add(rulesItem);
    return this;
  }

   /**
   * Get rules
   * @return rules
  **/
  @ApiModelProperty(value = "")
  public List<ArchiveRule> getRules() {
    return rules;
  }

  public void setRules(List<ArchiveRule> rules) {
    this.rules = rules;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ArchiveRulesList archiveRulesList = (ArchiveRulesList) o;
    // Compares the lists element by element through List equality, so order matters, and a null
    // list is unequal to an empty one.
    return Objects.equals(this.rules, archiveRulesList.rules);
  }

  @Override
  public int hashCode() {
    return Objects.hash(rules);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ArchiveRulesList {\n");
    
    sb.append("    rules: ").append(toIndentedString(rules)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // An unset list prints as null, which is distinct from the [] that an empty list prints.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
