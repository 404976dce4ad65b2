/*
 * Groups three optional parts of a user's security settings, a TableSecAttrs, an ActiveSecAttrs
 * and a CtmSecEntitySecAttrsType, into one object that Gson maps to JSON by capitalized keys. Each
 * part is set through a chaining or void setter and read through a getter, with no validation.
 * equals, hashCode and toString all go through the same three fields in the same order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The user security attributes details. Its collections can be empty.
 */
@ApiModel(description = "The user security attributes details. Its collections can be empty.")
public class CtmSecSecurityAttributes {
  @SerializedName("TableSecAttrs")
  private TableSecAttrs tableSecAttrs = null;

  @SerializedName("ActiveSecAttrs")
  private ActiveSecAttrs activeSecAttrs = null;

  /**
   * This part nests the five-entry entity type. toString prints that object's block one level
   * deeper, and equals relies on its field-by-field comparison.
   */
  @SerializedName("EntitySecAttrs")
  private CtmSecEntitySecAttrsType entitySecAttrs = null;

  public CtmSecSecurityAttributes tableSecAttrs(TableSecAttrs tableSecAttrs) {
    this.tableSecAttrs = tableSecAttrs;
    return this;
  }

   /**
   * CTM Security user or group security attributes type
   * @return tableSecAttrs
  **/
  @ApiModelProperty("CTM Security user or group security attributes type")
  public TableSecAttrs getTableSecAttrs() {
    return tableSecAttrs;
  }

  public void setTableSecAttrs(TableSecAttrs tableSecAttrs) {
    this.tableSecAttrs = tableSecAttrs;
  }

  /**
   * Stores the reference given and returns this. Passing null clears the part, which then prints
   * as null and is equal only to another null.
   */
  public CtmSecSecurityAttributes activeSecAttrs(ActiveSecAttrs activeSecAttrs) {
    this.activeSecAttrs = activeSecAttrs;
    return this;
  }

   /**
   * Active Jobs File Authorizations
   * @return activeSecAttrs
  **/
  @ApiModelProperty("Active Jobs File Authorizations")
  public ActiveSecAttrs getActiveSecAttrs() {
    return activeSecAttrs;
  }

  public void setActiveSecAttrs(ActiveSecAttrs activeSecAttrs) {
    this.activeSecAttrs = activeSecAttrs;
  }

  public CtmSecSecurityAttributes entitySecAttrs(CtmSecEntitySecAttrsType entitySecAttrs) {
    this.entitySecAttrs = entitySecAttrs;
    return this;
  }

   /**
   * Entities Authorization
   * @return entitySecAttrs
  **/
  @ApiModelProperty("Entities Authorization")
  public CtmSecEntitySecAttrsType getEntitySecAttrs() {
    return entitySecAttrs;
  }

  public void setEntitySecAttrs(CtmSecEntitySecAttrsType entitySecAttrs) {
    this.entitySecAttrs = entitySecAttrs;
  }


  /**
   * Compares the three parts with Objects.equals, so two objects with all parts unset are equal.
   * An object whose entity part holds an all-null CtmSecEntitySecAttrsType is not equal to one
   * whose entity part is null.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CtmSecSecurityAttributes ctmSecSecurityAttributes = (CtmSecSecurityAttributes) o;
    return Objects.equals(this.tableSecAttrs, ctmSecSecurityAttributes.tableSecAttrs) &&
        Objects.equals(this.activeSecAttrs, ctmSecSecurityAttributes.activeSecAttrs) &&
        Objects.equals(this.entitySecAttrs, ctmSecSecurityAttributes.entitySecAttrs);
  }

  @Override
  public int hashCode() {
    return Objects.hash(tableSecAttrs, activeSecAttrs, entitySecAttrs);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CtmSecSecurityAttributes {\n");
    
    sb.append("    tableSecAttrs: ").append(toIndentedString(tableSecAttrs)).append("\n");
    sb.append("    activeSecAttrs: ").append(toIndentedString(activeSecAttrs)).append("\n");
    sb.append("    entitySecAttrs: ").append(toIndentedString(entitySecAttrs)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Adds four spaces after each line break, so a nested object's multi-line toString output
    // lines up under its label; null prints as the literal text null.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
