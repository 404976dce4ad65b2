/*
 * Wraps one JSON list under the key CtmSecActiveSecAttrCollection, which Gson fills or writes
 * through the field annotation. The list starts null and can be replaced whole or grown one item
 * at a time. The getter hands back the same list object, so changes made through it change this
 * object.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "Active Jobs File Authorizations")
public class ActiveSecAttrs {
  @SerializedName("CtmSecActiveSecAttrCollection")
  private List<CtmSecActiveSecAttrType> ctmSecActiveSecAttrCollection = null;

  public ActiveSecAttrs ctmSecActiveSecAttrCollection(List<CtmSecActiveSecAttrType> ctmSecActiveSecAttrCollection) {
    this.ctmSecActiveSecAttrCollection = ctmSecActiveSecAttrCollection;
    return this;
  }

  /**
   * Creates an ArrayList on the first add, so a null list never throws here. If the setter stored
   * a fixed-size or unmodifiable list, add fails with UnsupportedOperationException.
   */
  public ActiveSecAttrs addCtmSecActiveSecAttrCollectionItem(CtmSecActiveSecAttrType ctmSecActiveSecAttrCollectionItem) {
    if (this.ctmSecActiveSecAttrCollection == null) {
      this.ctmSecActiveSecAttrCollection = new ArrayList<CtmSecActiveSecAttrType>();
    }
    this.ctmSecActiveSecAttrCollection.add(ctmSecActiveSecAttrCollectionItem);
    return this;
  }

   /**
   * Get ctmSecActiveSecAttrCollection
   * @return ctmSecActiveSecAttrCollection
  **/
  @ApiModelProperty(value = "")
  public List<CtmSecActiveSecAttrType> getCtmSecActiveSecAttrCollection() {
    return ctmSecActiveSecAttrCollection;
  }

  public void setCtmSecActiveSecAttrCollection(List<CtmSecActiveSecAttrType> ctmSecActiveSecAttrCollection) {
    this.ctmSecActiveSecAttrCollection = ctmSecActiveSecAttrCollection;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ActiveSecAttrs activeSecAttrs = (ActiveSecAttrs) o;
    // List.equals compares element by element in order, so the same items in another order are not
    // equal. Two null lists are equal.
    return Objects.equals(this.ctmSecActiveSecAttrCollection, activeSecAttrs.ctmSecActiveSecAttrCollection);
  }

  @Override
  public int hashCode() {
    return Objects.hash(ctmSecActiveSecAttrCollection);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActiveSecAttrs {\n");
    
    sb.append("    ctmSecActiveSecAttrCollection: ").append(toIndentedString(ctmSecActiveSecAttrCollection)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Indents every line after the first by four spaces so a nested multi-line toString lines up
   * under its label. For example, "a\nb" becomes "a\n    b". A null value prints as null.
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
