/*
 * Pairs a name with a value for JSON exchange via Gson's @SerializedName keys "name" and "value".
 * Instances are filled by chaining methods or setters, and two instances are equal only when both
 * strings match, nulls included.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Name and value
 */
@ApiModel(description = "Name and value")
public class NameValueAttribute {
  @SerializedName("name")
  private String name = null;

  @SerializedName("value")
  private String value = null;

  /**
   * Returns this, so new NameValueAttribute().name("k").value("v") builds a full pair in one
   * expression.
   */
  public NameValueAttribute name(String name) {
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

  public NameValueAttribute value(String value) {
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
    // Exact class comparison means a subclass instance is never equal to this one.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    NameValueAttribute nameValueAttribute = (NameValueAttribute) o;
    return Objects.equals(this.name, nameValueAttribute.name) &&
        Objects.equals(this.value, nameValueAttribute.value);
  }

  @Override
  public int hashCode() {
    // Built from the same two fields as equals, so equal pairs share a hash code; name "k" with a
    // null value still hashes without error.
    return Objects.hash(name, value);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class NameValueAttribute {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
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
    // A value containing a newline is indented: "v1\nv2" prints as "v1\n    v2".
    return o.toString().replace("\n", "\n    ");
  }

}
