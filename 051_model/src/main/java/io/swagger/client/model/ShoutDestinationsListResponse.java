/*
 * Models a response that names one active list and carries a list of ShoutDestinationList objects,
 * each field tied to a JSON key by Gson's @SerializedName. Fields are set with chained methods
 * that return this or with void setters. equals, hashCode and toString all use the same two
 * fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShoutDestinationsListResponse   {
  @SerializedName("activeListName")
  private String activeListName = null;

  /**
   * Stays null until it is set or an item is added, and the getter returns the field unchanged, so
   * code that loops over getShoutDestinationLists() must handle null.
   */
  @SerializedName("shoutDestinationLists")
  private List<ShoutDestinationList> shoutDestinationLists = null;

  public ShoutDestinationsListResponse activeListName(String activeListName) {
    this.activeListName = activeListName;
    return this;
  }

   /**
   * Active List Name
   * @return activeListName
  **/
  @ApiModelProperty(value = "Active List Name")
  public String getActiveListName() {
    return activeListName;
  }

  public void setActiveListName(String activeListName) {
    this.activeListName = activeListName;
  }

  public ShoutDestinationsListResponse shoutDestinationLists(List<ShoutDestinationList> shoutDestinationLists) {
    this.shoutDestinationLists = shoutDestinationLists;
    return this;
  }

  public ShoutDestinationsListResponse addShoutDestinationListsItem(ShoutDestinationList shoutDestinationListsItem) {
    // Creates the list on first use: calling addShoutDestinationListsItem(x) on a new object
    // leaves the field as a one-element ArrayList [x].
    if (this.shoutDestinationLists == null) {
      this.shoutDestinationLists = new ArrayList<>();
    }
    this.shoutDestinationLists.add(shoutDestinationListsItem);
    return this;
  }

   /**
   * Shout Destination Lists
   * @return shoutDestinationLists
  **/
  @ApiModelProperty(value = "Shout Destination Lists")
  public List<ShoutDestinationList> getShoutDestinationLists() {
    return shoutDestinationLists;
  }

  public void setShoutDestinationLists(List<ShoutDestinationList> shoutDestinationLists) {
    this.shoutDestinationLists = shoutDestinationLists;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() instead of using instanceof means an instance of a subclass is never
    // equal to a plain instance, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ShoutDestinationsListResponse shoutDestinationsListResponse = (ShoutDestinationsListResponse) o;
    return Objects.equals(this.activeListName, shoutDestinationsListResponse.activeListName) &&
        Objects.equals(this.shoutDestinationLists, shoutDestinationsListResponse.shoutDestinationLists);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields as equals so that equal objects give equal hash codes. Changing a
    // field after the object is used as a HashMap key changes its hash.
    return Objects.hash(activeListName, shoutDestinationLists);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ShoutDestinationsListResponse {\n");
    
    sb.append("    activeListName: ").append(toIndentedString(activeListName)).append("\n");
    sb.append("    shoutDestinationLists: ").append(toIndentedString(shoutDestinationLists)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }
}
