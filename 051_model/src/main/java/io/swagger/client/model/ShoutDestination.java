/*
 * Describes a shout destination as four strings, name, address, destination and value, that Gson
 * maps to JSON keys of the same names. No field is checked or interpreted here, so how address,
 * destination and value relate is left to the code that reads them. Each field is set by a
 * chaining method that returns this or by a void setter. equals, hashCode and toString walk all
 * four fields in the same order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Shout destination
 */
@ApiModel(description = "Shout destination")
public class ShoutDestination {
  @SerializedName("name")
  private String name = null;

  /**
   * Each field starts null, and a key missing from the JSON leaves it null.
   */
  @SerializedName("address")
  private String address = null;

  @SerializedName("destination")
  private String destination = null;

  @SerializedName("value")
  private String value = null;

  public ShoutDestination name(String name) {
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

  public ShoutDestination address(String address) {
    this.address = address;
    return this;
  }

   /**
   * Get address
   * @return address
  **/
  @ApiModelProperty(value = "")
  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public ShoutDestination destination(String destination) {
    this.destination = destination;
    return this;
  }

   /**
   * Get destination
   * @return destination
  **/
  @ApiModelProperty(value = "")
  public String getDestination() {
    return destination;
  }

  public void setDestination(String destination) {
    this.destination = destination;
  }

  public ShoutDestination value(String value) {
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
    ShoutDestination shoutDestination = (ShoutDestination) o;
    // Equality needs all four fields to match; the && chain returns false at the first mismatch,
    // with null matching only null.
    return Objects.equals(this.name, shoutDestination.name) &&
        Objects.equals(this.address, shoutDestination.address) &&
        Objects.equals(this.destination, shoutDestination.destination) &&
        Objects.equals(this.value, shoutDestination.value);
  }

  @Override
  public int hashCode() {
    // Four null fields hash to 31^4 = 923521; ShoutDestinationList keeps these objects in a list,
    // so that list's equality and hash depend on these methods.
    return Objects.hash(name, address, destination, value);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ShoutDestination {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    address: ").append(toIndentedString(address)).append("\n");
    sb.append("    destination: ").append(toIndentedString(destination)).append("\n");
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
    // A value like "a\nb" becomes "a\n    b", so its later lines line up beneath the field label.
    return o.toString().replace("\n", "\n    ");
  }

}
