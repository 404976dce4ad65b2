/*
 * Holds one access level for each of four viewpoint-management areas (collections, hierarchies,
 * filters and viewpoints) as a Gson-mapped object. Each level is set by a chaining method
 * returning this or by a setter and read back unchanged by its getter; equals, hashCode and
 * toString all cover the same four fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ViewpointManagerPrivilegeCategory {
  /**
   * The JSON keys are capitalised, as in "Collections", while the Java fields are lower case; Gson
   * goes by the annotation, so the capital letters must stay or values sent under those keys will
   * not be read.
   */
  @SerializedName("Collections")
  private String collections = null;

  @SerializedName("Hierarchies")
  private String hierarchies = null;

  @SerializedName("Filters")
  private String filters = null;

  @SerializedName("Viewpoints")
  private String viewpoints = null;

  /**
   * Levels are plain strings, so any text is stored; the four levels named in the docs are not
   * checked here, and case matters in equals, so "Full" and "full" differ.
   */
  public ViewpointManagerPrivilegeCategory collections(String collections) {
    this.collections = collections;
    return this;
  }

   /**
   * Collections access level (None, Browse, Update, Full)
   * @return collections
  **/
  @ApiModelProperty(value = "Collections access level (None, Browse, Update, Full)")
  public String getCollections() {
    return collections;
  }

  public void setCollections(String collections) {
    this.collections = collections;
  }

  public ViewpointManagerPrivilegeCategory hierarchies(String hierarchies) {
    this.hierarchies = hierarchies;
    return this;
  }

   /**
   * Hierarchies access level (None, Browse, Update, Full)
   * @return hierarchies
  **/
  @ApiModelProperty(value = "Hierarchies access level (None, Browse, Update, Full)")
  public String getHierarchies() {
    return hierarchies;
  }

  public void setHierarchies(String hierarchies) {
    this.hierarchies = hierarchies;
  }

  public ViewpointManagerPrivilegeCategory filters(String filters) {
    this.filters = filters;
    return this;
  }

   /**
   * Filters access level (None, Browse, Update, Full)
   * @return filters
  **/
  @ApiModelProperty(value = "Filters access level (None, Browse, Update, Full)")
  public String getFilters() {
    return filters;
  }

  public void setFilters(String filters) {
    this.filters = filters;
  }

  public ViewpointManagerPrivilegeCategory viewpoints(String viewpoints) {
    this.viewpoints = viewpoints;
    return this;
  }

   /**
   * Viewpoints access level (None, Browse, Update, Full)
   * @return viewpoints
  **/
  @ApiModelProperty(value = "Viewpoints access level (None, Browse, Update, Full)")
  public String getViewpoints() {
    return viewpoints;
  }

  public void setViewpoints(String viewpoints) {
    this.viewpoints = viewpoints;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass() comparison keeps subclass instances unequal to this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ViewpointManagerPrivilegeCategory viewpointManagerPrivilegeCategory = (ViewpointManagerPrivilegeCategory) o;
    // Compares all four levels with Objects.equals, so two objects with every level null compare
    // equal.
    return Objects.equals(this.collections, viewpointManagerPrivilegeCategory.collections) &&
        Objects.equals(this.hierarchies, viewpointManagerPrivilegeCategory.hierarchies) &&
        Objects.equals(this.filters, viewpointManagerPrivilegeCategory.filters) &&
        Objects.equals(this.viewpoints, viewpointManagerPrivilegeCategory.viewpoints);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal objects give equal hashes.
    return Objects.hash(collections, hierarchies, filters, viewpoints);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // Prints the Java field names, not the capitalised JSON keys, one per indented line.
    sb.append("class ViewpointManagerPrivilegeCategory {\n");
    
    sb.append("    collections: ").append(toIndentedString(collections)).append("\n");
    sb.append("    hierarchies: ").append(toIndentedString(hierarchies)).append("\n");
    sb.append("    filters: ").append(toIndentedString(filters)).append("\n");
    sb.append("    viewpoints: ").append(toIndentedString(viewpoints)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null level prints as null; otherwise later lines of the value are indented by four spaces.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
