/*
 * Describes a virtual-folder condition as a Gson-mapped object: a sub directory, case-sensitivity
 * and regex flags, and two string lists holding folder names and folder patterns. Scalars are set
 * by chaining methods or setters; each list can also be built one item at a time through its
 * add...Item method, which creates the list on first use. Getters and setters pass list references
 * through as is, so the object and its caller share one list. equals, hashCode and toString cover
 * all five fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VirtualFolderConditionData {
  @SerializedName("subDirectory")
  private String subDirectory = null;

  @SerializedName("caseSensitive")
  private Boolean caseSensitive = null;

  @SerializedName("isRegex")
  private Boolean isRegex = null;

  /**
   * Starts null rather than empty, so an object that never received names is written by Gson's
   * default settings without this key and compares unequal to one holding an empty list.
   */
  @SerializedName("virtualFolderNames")
  private List<String> virtualFolderNames = null;

  @SerializedName("virtualFolderPatterns")
  private List<String> virtualFolderPatterns = null;

  public VirtualFolderConditionData subDirectory(String subDirectory) {
    this.subDirectory = subDirectory;
    return this;
  }

   /**
   * sub directory
   * @return subDirectory
  **/
  @ApiModelProperty(value = "sub directory")
  public String getSubDirectory() {
    return subDirectory;
  }

  public void setSubDirectory(String subDirectory) {
    this.subDirectory = subDirectory;
  }

  public VirtualFolderConditionData caseSensitive(Boolean caseSensitive) {
    this.caseSensitive = caseSensitive;
    return this;
  }

   /**
   * is case sensitive
   * @return caseSensitive
  **/
  @ApiModelProperty(value = "is case sensitive")
  public Boolean isCaseSensitive() {
    return caseSensitive;
  }

  public void setCaseSensitive(Boolean caseSensitive) {
    this.caseSensitive = caseSensitive;
  }

  public VirtualFolderConditionData isRegex(Boolean isRegex) {
    this.isRegex = isRegex;
    return this;
  }

   /**
   * is Regex
   * @return isRegex
  **/
  @ApiModelProperty(value = "is Regex")
  public Boolean isIsRegex() {
    return isRegex;
  }

  public void setIsRegex(Boolean isRegex) {
    this.isRegex = isRegex;
  }

  /**
   * Stores the caller's list itself, not a copy; later changes the caller makes to that list show
   * up here, and addVirtualFolderNamesItem will append to it.
   */
  public VirtualFolderConditionData virtualFolderNames(List<String> virtualFolderNames) {
    this.virtualFolderNames = virtualFolderNames;
    return this;
  }

  public VirtualFolderConditionData addVirtualFolderNamesItem(String virtualFolderNamesItem) {
    // Creates the list on first add so callers need not set one first, e.g.
    // addVirtualFolderNamesItem("a").addVirtualFolderNamesItem("b") leaves [a, b]. If a list was
    // set earlier, the item goes into that list, and a list that does not support add makes this
    // call throw.
    if (this.virtualFolderNames == null) {
      this.virtualFolderNames = new ArrayList<String>();
    }
    this.virtualFolderNames.add(virtualFolderNamesItem);
    return this;
  }

   /**
   * virtual folder name
   * @return virtualFolderNames
  **/
  @ApiModelProperty(value = "virtual folder name")
  public List<String> getVirtualFolderNames() {
    // Returns the live list or null; changing the returned list changes this object.
    return virtualFolderNames;
  }

  public void setVirtualFolderNames(List<String> virtualFolderNames) {
    this.virtualFolderNames = virtualFolderNames;
  }

  public VirtualFolderConditionData virtualFolderPatterns(List<String> virtualFolderPatterns) {
    this.virtualFolderPatterns = virtualFolderPatterns;
    return this;
  }

  public VirtualFolderConditionData addVirtualFolderPatternsItem(String virtualFolderPatternsItem) {
    // Same lazy creation as for names: the first pattern call makes a new ArrayList, and later
    // calls append to it.
    if (this.virtualFolderPatterns == null) {
      this.virtualFolderPatterns = new ArrayList<String>();
    }
    this.virtualFolderPatterns.add(virtualFolderPatternsItem);
    return this;
  }

   /**
   * virtual folder pattern
   * @return virtualFolderPatterns
  **/
  @ApiModelProperty(value = "virtual folder pattern")
  public List<String> getVirtualFolderPatterns() {
    return virtualFolderPatterns;
  }

  public void setVirtualFolderPatterns(List<String> virtualFolderPatterns) {
    this.virtualFolderPatterns = virtualFolderPatterns;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VirtualFolderConditionData virtualFolderConditionData = (VirtualFolderConditionData) o;
    // List fields compare element by element in order, so [a, b] and [b, a] differ, and a null
    // list differs from an empty one.
    return Objects.equals(this.subDirectory, virtualFolderConditionData.subDirectory) &&
        Objects.equals(this.caseSensitive, virtualFolderConditionData.caseSensitive) &&
        Objects.equals(this.isRegex, virtualFolderConditionData.isRegex) &&
        Objects.equals(this.virtualFolderNames, virtualFolderConditionData.virtualFolderNames) &&
        Objects.equals(this.virtualFolderPatterns, virtualFolderConditionData.virtualFolderPatterns);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields as equals; a list's hash follows its current contents, so changing a
    // list while the object is a HashMap key or HashSet member leaves it filed under its old hash.
    return Objects.hash(subDirectory, caseSensitive, isRegex, virtualFolderNames, virtualFolderPatterns);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class VirtualFolderConditionData {\n");
    
    sb.append("    subDirectory: ").append(toIndentedString(subDirectory)).append("\n");
    sb.append("    caseSensitive: ").append(toIndentedString(caseSensitive)).append("\n");
    sb.append("    isRegex: ").append(toIndentedString(isRegex)).append("\n");
    // A list prints through its own toString, e.g. [a, b] for an ArrayList, and an unset list
    // prints as null.
    sb.append("    virtualFolderNames: ").append(toIndentedString(virtualFolderNames)).append("\n");
    sb.append("    virtualFolderPatterns: ").append(toIndentedString(virtualFolderPatterns)).append("\n");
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
