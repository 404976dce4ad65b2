/*
 * Carries one name, type and value triple as three nullable strings, mapped by Gson to the JSON
 * keys of the same names. Nothing here limits which types or values are allowed, so it stores
 * whatever strings are given or parsed. Chained methods return this so a part can be built in one
 * expression, and equals, hashCode and toString read all three fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * One part of a site standard condition format
 */
@ApiModel(description = "One part of a site standard condition format")
public class ConditionFormatPart {
  @SerializedName("name")
  private String name = null;

  @SerializedName("type")
  private String type = null;

  /**
   * Kept as a string whatever the type field says, because nothing here parses or converts it.
   */
  @SerializedName("value")
  private String value = null;

  public ConditionFormatPart name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ConditionFormatPart type(String type) {
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(value = "")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public ConditionFormatPart value(String value) {
    this.value = value;
    return this;
  }

   /**
   * Get value
   * @return value
  **/
  @ApiModelProperty(value = "")
  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ConditionFormatPart conditionFormatPart = (ConditionFormatPart) o;
    return Objects.equals(this.name, conditionFormatPart.name) &&
        Objects.equals(this.type, conditionFormatPart.type) &&
        Objects.equals(this.value, conditionFormatPart.value);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, type, value);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConditionFormatPart {\n");
    
    // Each value goes through toIndentedString, so a null field prints as the word null instead of
    // throwing.
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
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
    // For a value whose text is a\nb the result is a\n    b, which lines nested output up under
    // its label inside the enclosing braces.
    return o.toString().replace("\n", "\n    ");
  }

}
