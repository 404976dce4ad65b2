/*
 * Holds one JSON object that describes a kind of shout destination address: three text values plus
 * a list of SupportedShoutDestinations entries, each tied to a JSON key by Gson's @SerializedName.
 * Callers fill it either with the chained methods, which set a field and return the same instance,
 * or with the void setters. equals, hashCode and toString all read the same four fields, so any
 * new field must be added to all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShoutDestinationAddressList   {
  @SerializedName("addressType")
  private String addressType = null;

  /**
   * Stored as text, not as a boolean, so the value is kept exactly as received and equals compares
   * it case-sensitively: "true" and "TRUE" differ.
   */
  @SerializedName("isValueList")
  private String isValueList = null;

  @SerializedName("usesValueOfAddress")
  private String usesValueOfAddress = null;

  /**
   * Starts null rather than empty, so a missing key stays null; equals treats a null list and an
   * empty list as different values.
   */
  @SerializedName("shoutDestinations")
  private List<SupportedShoutDestinations> shoutDestinations = null;

  public ShoutDestinationAddressList addressType(String addressType) {
    this.addressType = addressType;
    return this;
  }

   /**
   * Supported Shout Destination Addresses type
   * @return addressType
  **/
  @ApiModelProperty(value = "Supported Shout Destination Addresses type")
  public String getAddressType() {
    return addressType;
  }

  public void setAddressType(String addressType) {
    this.addressType = addressType;
  }

  public ShoutDestinationAddressList isValueList(String isValueList) {
    this.isValueList = isValueList;
    return this;
  }

   /**
   * Supported Shout Destination Addresses is value list
   * @return isValueList
  **/
  @ApiModelProperty(value = "Supported Shout Destination Addresses is value list")
  public String getIsValueList() {
    return isValueList;
  }

  public void setIsValueList(String isValueList) {
    this.isValueList = isValueList;
  }

  public ShoutDestinationAddressList usesValueOfAddress(String usesValueOfAddress) {
    this.usesValueOfAddress = usesValueOfAddress;
    return this;
  }

   /**
   * Supported Shout Destination Addresses uses value of address
   * @return usesValueOfAddress
  **/
  @ApiModelProperty(value = "Supported Shout Destination Addresses uses value of address")
  public String getUsesValueOfAddress() {
    return usesValueOfAddress;
  }

  public void setUsesValueOfAddress(String usesValueOfAddress) {
    this.usesValueOfAddress = usesValueOfAddress;
  }

  public ShoutDestinationAddressList shoutDestinations(List<SupportedShoutDestinations> shoutDestinations) {
    this.shoutDestinations = shoutDestinations;
    return this;
  }

  public ShoutDestinationAddressList addShoutDestinationsItem(SupportedShoutDestinations shoutDestinationsItem) {
    // The list is created on the first add, so chaining
    // addShoutDestinationsItem(a).addShoutDestinationsItem(b) on a new object gives [a, b]. If a
    // list was set earlier, items are appended to that caller-supplied list, which must accept
    // add.
    if (this.shoutDestinations == null) {
      this.shoutDestinations = new ArrayList<>();
    }
    this.shoutDestinations.add(shoutDestinationsItem);
    return this;
  }

   /**
   * Supported Shout Destination Addresses validations
   * @return shoutDestinations
  **/
  @ApiModelProperty(value = "Supported Shout Destination Addresses validations")
  public List<SupportedShoutDestinations> getShoutDestinations() {
    return shoutDestinations;
  }

  public void setShoutDestinations(List<SupportedShoutDestinations> shoutDestinations) {
    this.shoutDestinations = shoutDestinations;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ShoutDestinationAddressList shoutDestinationAddressList = (ShoutDestinationAddressList) o;
    // Objects.equals counts two nulls as equal. The list check uses List.equals, which depends on
    // order, so [a, b] and [b, a] make the objects unequal.
    return Objects.equals(this.addressType, shoutDestinationAddressList.addressType) &&
        Objects.equals(this.isValueList, shoutDestinationAddressList.isValueList) &&
        Objects.equals(this.usesValueOfAddress, shoutDestinationAddressList.usesValueOfAddress) &&
        Objects.equals(this.shoutDestinations, shoutDestinationAddressList.shoutDestinations);
  }

  @Override
  public int hashCode() {
    return Objects.hash(addressType, isValueList, usesValueOfAddress, shoutDestinations);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ShoutDestinationAddressList {\n");
    
    sb.append("    addressType: ").append(toIndentedString(addressType)).append("\n");
    sb.append("    isValueList: ").append(toIndentedString(isValueList)).append("\n");
    sb.append("    usesValueOfAddress: ").append(toIndentedString(usesValueOfAddress)).append("\n");
    sb.append("    shoutDestinations: ").append(toIndentedString(shoutDestinations)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Every line after the first moves four spaces right, so a nested object's output lines up
    // under its field: "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }".
    return o.toString().replace("\n", "\n    ");
  }
}
