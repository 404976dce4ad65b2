/*
 * Pairs a component string with a key type string in a mutable bean that Gson maps to and from
 * JSON under the keys component and keyType. Each value can be set by a chained method that
 * returns this or by a void setter, and both forms overwrite the same field. Equality, hashing and
 * the text form all use both fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Component Mft key type
 */
@ApiModel(description = "Component Mft key type")
public class ComponentMftKeyType {
  @SerializedName("component")
  private String component = null;

  @SerializedName("keyType")
  private String keyType = null;

  public ComponentMftKeyType component(String component) {
    this.component = component;
    return this;
  }

   /**
   * Get component
   * @return component
  **/
  @ApiModelProperty(value = "")
  public String getComponent() {
    return component;
  }

  public void setComponent(String component) {
    this.component = component;
  }

  public ComponentMftKeyType keyType(String keyType) {
    this.keyType = keyType;
    return this;
  }

   /**
   * Get keyType
   * @return keyType
  **/
  @ApiModelProperty(value = "")
  public String getKeyType() {
    return keyType;
  }

  public void setKeyType(String keyType) {
    this.keyType = keyType;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Because the check above uses getClass() rather than instanceof, a subclass instance never
    // equals a plain ComponentMftKeyType, even when both fields match.
    ComponentMftKeyType componentMftKeyType = (ComponentMftKeyType) o;
    return Objects.equals(this.component, componentMftKeyType.component) &&
        Objects.equals(this.keyType, componentMftKeyType.keyType);
  }

  @Override
  public int hashCode() {
    // Built from the same two fields as equals, so changing either one after the object is stored
    // in a HashSet or used as a HashMap key leaves it filed under its old hash.
    return Objects.hash(component, keyType);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ComponentMftKeyType {\n");
    
    sb.append("    component: ").append(toIndentedString(component)).append("\n");
    sb.append("    keyType: ").append(toIndentedString(keyType)).append("\n");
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
