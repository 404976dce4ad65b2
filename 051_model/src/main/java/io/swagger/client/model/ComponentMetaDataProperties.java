/*
 * Holds one settings component's name, display name and list of field metadata in a mutable bean
 * that Gson maps to and from JSON. Values can be set through chained methods, which return this,
 * or through void setters, and both forms write the same fields. equals, hashCode and toString all
 * read the same three fields, so a new field needs its own SerializedName mapping and a place in
 * all three methods.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Metadata of one settings component
 */
@ApiModel(description = "Metadata of one settings component")
public class ComponentMetaDataProperties {
  @SerializedName("name")
  private String name = null;

  @SerializedName("displayName")
  private String displayName = null;

  /**
   * Stays null until fields() or setFields() assigns a list or addFieldsItem() creates one, so
   * readers must treat null and an empty list as separate states.
   */
  @SerializedName("fields")
  private List<FieldMetadataProperties> fields = null;

  public ComponentMetaDataProperties name(String name) {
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

  public ComponentMetaDataProperties displayName(String displayName) {
    this.displayName = displayName;
    return this;
  }

   /**
   * Get displayName
   * @return displayName
  **/
  @ApiModelProperty(value = "")
  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public ComponentMetaDataProperties fields(List<FieldMetadataProperties> fields) {
    // Stores the caller's list itself, not a copy, so later addFieldsItem() calls append to that
    // same list and throw if it is unmodifiable.
    this.fields = fields;
    return this;
  }

  public ComponentMetaDataProperties addFieldsItem(FieldMetadataProperties fieldsItem) {
    // Creates the list on the first add, so a fresh object can take items without an earlier
    // setFields() call.
    if (this.fields == null) {
      this.fields = new ArrayList<FieldMetadataProperties>();
    }
    this.fields.add(fieldsItem);
    return this;
  }

   /**
   * Get fields
   * @return fields
  **/
  @ApiModelProperty(value = "")
  public List<FieldMetadataProperties> getFields() {
    return fields;
  }

  public void setFields(List<FieldMetadataProperties> fields) {
    this.fields = fields;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ComponentMetaDataProperties componentMetaDataProperties = (ComponentMetaDataProperties) o;
    // Objects.equals lets two null fields match, but a null list and an empty list do not: an
    // object built with fields(new ArrayList<>()) is unequal to a new one whose fields is still
    // null.
    return Objects.equals(this.name, componentMetaDataProperties.name) &&
        Objects.equals(this.displayName, componentMetaDataProperties.displayName) &&
        Objects.equals(this.fields, componentMetaDataProperties.fields);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, displayName, fields);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ComponentMetaDataProperties {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    displayName: ").append(toIndentedString(displayName)).append("\n");
    sb.append("    fields: ").append(toIndentedString(fields)).append("\n");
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
