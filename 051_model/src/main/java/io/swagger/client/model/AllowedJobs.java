/*
 * Holds two lists of untyped elements, bound by Gson to the JSON keys Included and Excluded. Each
 * list can be replaced whole by a fluent method or setter, or grown one element at a time by an
 * add method that first creates an ArrayList when the list is still null. Getters return the
 * stored list itself, so changes a caller makes to it show up in this object's equality, hash and
 * text form.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Jobs the role is allowed to see
 */
@ApiModel(description = "Jobs the role is allowed to see")
public class AllowedJobs {
  /**
   * Stays null until set or added to, which lets an absent list be told apart from an empty one.
   */
  @SerializedName("Included")
  private List<Object> included = null;

  @SerializedName("Excluded")
  private List<Object> excluded = null;

  public AllowedJobs included(List<Object> included) {
    this.included = included;
    return this;
  }

  /**
   * Creating the list on first use means a caller never has to initialise it; e.g. two calls on a
   * new object leave a two-element ArrayList.
   */
  public AllowedJobs addIncludedItem(Object includedItem) {
    if (this.included == null) {
      this.included = new ArrayList<Object>();
    }
    this.included.add(includedItem);
    return this;
  }

   /**
   * Get included
   * @return included
  **/
  @ApiModelProperty(value = "")
  public List<Object> getIncluded() {
    return included;
  }

  /**
   * Keeps the caller's list reference, so later edits made through either side are shared.
   */
  public void setIncluded(List<Object> included) {
    this.included = included;
  }

  public AllowedJobs excluded(List<Object> excluded) {
    this.excluded = excluded;
    return this;
  }

  public AllowedJobs addExcludedItem(Object excludedItem) {
    if (this.excluded == null) {
      this.excluded = new ArrayList<Object>();
    }
    this.excluded.add(excludedItem);
    return this;
  }

   /**
   * Get excluded
   * @return excluded
  **/
  @ApiModelProperty(value = "")
  public List<Object> getExcluded() {
    return excluded;
  }

  public void setExcluded(List<Object> excluded) {
    this.excluded = excluded;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AllowedJobs allowedJobs = (AllowedJobs) o;
    // List equality compares elements in order, so the same items in a different order make the
    // objects unequal.
    return Objects.equals(this.included, allowedJobs.included) &&
        Objects.equals(this.excluded, allowedJobs.excluded);
  }

  @Override
  public int hashCode() {
    return Objects.hash(included, excluded);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AllowedJobs {\n");
    
    sb.append("    included: ").append(toIndentedString(included)).append("\n");
    sb.append("    excluded: ").append(toIndentedString(excluded)).append("\n");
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
