/*
 * Wraps a single list of CtmSecTableSecAttrType entries that Gson reads from and writes to the
 * JSON key CtmSecTableSecAttrCollection, which starts with a capital C unlike the Java field. The
 * list stays null until it is set or until the first item is added. equals, hashCode and toString
 * depend only on that list.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Tables Authorization
 */
@ApiModel(description = "Tables Authorization")

public class TableSecAttrs {
  @SerializedName("CtmSecTableSecAttrCollection")
  private List<CtmSecTableSecAttrType> ctmSecTableSecAttrCollection = null;

  public TableSecAttrs ctmSecTableSecAttrCollection(List<CtmSecTableSecAttrType> ctmSecTableSecAttrCollection) {
    this.ctmSecTableSecAttrCollection = ctmSecTableSecAttrCollection;
    return this;
  }

  /**
   * Creates an ArrayList on the first call, then appends. If the list was passed in through the
   * fluent or void setter, the item goes into that caller's own list, which must therefore accept
   * add.
   */
  public TableSecAttrs addCtmSecTableSecAttrCollectionItem(CtmSecTableSecAttrType ctmSecTableSecAttrCollectionItem) {
    if (this.ctmSecTableSecAttrCollection == null) {
      this.ctmSecTableSecAttrCollection = new ArrayList<>();
    }
    this.ctmSecTableSecAttrCollection.add(ctmSecTableSecAttrCollectionItem);
    return this;
  }

   /**
   * Get ctmSecTableSecAttrCollection
   * @return ctmSecTableSecAttrCollection
  **/
  @ApiModelProperty(value = "")
  public List<CtmSecTableSecAttrType> getCtmSecTableSecAttrCollection() {
    // Returns the live list or null, so changes made through it alter this object.
    return ctmSecTableSecAttrCollection;
  }

  public void setCtmSecTableSecAttrCollection(List<CtmSecTableSecAttrType> ctmSecTableSecAttrCollection) {
    this.ctmSecTableSecAttrCollection = ctmSecTableSecAttrCollection;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TableSecAttrs tableSecAttrs = (TableSecAttrs) o;
    // A null list and an empty list compare unequal, so a freshly built object differs from one
    // given an empty list; lists must also match in order.
    return Objects.equals(this.ctmSecTableSecAttrCollection, tableSecAttrs.ctmSecTableSecAttrCollection);
  }

  @Override
  public int hashCode() {
    return Objects.hash(ctmSecTableSecAttrCollection);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TableSecAttrs {\n");
    
    sb.append("    ctmSecTableSecAttrCollection: ").append(toIndentedString(ctmSecTableSecAttrCollection)).append("\n");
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
