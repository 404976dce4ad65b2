/*
 * Holds four permission flags, add, delete, update and view, which Gson maps to the JSON keys Add,
 * Delete, Update and View. Each flag is a Boolean wrapper, so it has three states: true, false,
 * and null when the key was absent or never set. Getters use the is prefix, and each flag also has
 * a chained method returning this and a void setter. equals, hashCode and toString read all four
 * flags.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Entity security attributes
 */
@ApiModel(description = "Entity security attributes")
public class CtmSecEntitySecAttrType {
  /**
   * Null is not the same as false here: equals treats an object whose add is null as unequal to
   * one whose add is false.
   */
  @SerializedName("Add")
  private Boolean add = null;

  @SerializedName("Delete")
  private Boolean delete = null;

  @SerializedName("Update")
  private Boolean update = null;

  @SerializedName("View")
  private Boolean view = null;

  public CtmSecEntitySecAttrType add(Boolean add) {
    this.add = add;
    return this;
  }

   /**
   * Get add
   * @return add
  **/
  @ApiModelProperty(value = "")
  public Boolean isAdd() {
    // Returns the wrapper unchanged, so if (x.isAdd()) unboxes it and throws NullPointerException
    // when the flag is null. Boolean.TRUE.equals(x.isAdd()) is the test that tolerates null.
    return add;
  }

  public void setAdd(Boolean add) {
    this.add = add;
  }

  public CtmSecEntitySecAttrType delete(Boolean delete) {
    this.delete = delete;
    return this;
  }

   /**
   * Get delete
   * @return delete
  **/
  @ApiModelProperty(value = "")
  public Boolean isDelete() {
    return delete;
  }

  public void setDelete(Boolean delete) {
    this.delete = delete;
  }

  public CtmSecEntitySecAttrType update(Boolean update) {
    this.update = update;
    return this;
  }

   /**
   * Get update
   * @return update
  **/
  @ApiModelProperty(value = "")
  public Boolean isUpdate() {
    return update;
  }

  public void setUpdate(Boolean update) {
    this.update = update;
  }

  public CtmSecEntitySecAttrType view(Boolean view) {
    this.view = view;
    return this;
  }

   /**
   * Get view
   * @return view
  **/
  @ApiModelProperty(value = "")
  public Boolean isView() {
    return view;
  }

  public void setView(Boolean view) {
    this.view = view;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CtmSecEntitySecAttrType ctmSecEntitySecAttrType = (CtmSecEntitySecAttrType) o;
    return Objects.equals(this.add, ctmSecEntitySecAttrType.add) &&
        Objects.equals(this.delete, ctmSecEntitySecAttrType.delete) &&
        Objects.equals(this.update, ctmSecEntitySecAttrType.update) &&
        Objects.equals(this.view, ctmSecEntitySecAttrType.view);
  }

  @Override
  public int hashCode() {
    return Objects.hash(add, delete, update, view);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CtmSecEntitySecAttrType {\n");
    
    // toIndentedString prints each flag as true, false or null, so an absent flag still shows in
    // the text.
    sb.append("    add: ").append(toIndentedString(add)).append("\n");
    sb.append("    delete: ").append(toIndentedString(delete)).append("\n");
    sb.append("    update: ").append(toIndentedString(update)).append("\n");
    sb.append("    view: ").append(toIndentedString(view)).append("\n");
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
