/*
 * Names a list of ShoutDestination entries, exchanged as JSON through Gson under the keys name and
 * shoutDestinations. shoutDestinations() and setShoutDestinations() replace the list and keep the
 * passed reference; addShoutDestinationsItem grows it and creates an ArrayList on first use.
 * equals and hashCode compare the name and the list, so element order and each entry's own
 * equality decide whether two instances match.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Shout destination list
 */
@ApiModel(description = "Shout destination list")
public class ShoutDestinationList {
  @SerializedName("name")
  private String name = null;

  @SerializedName("shoutDestinations")
  private List<ShoutDestination> shoutDestinations = null;

  public ShoutDestinationList name(String name) {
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

  public ShoutDestinationList shoutDestinations(List<ShoutDestination> shoutDestinations) {
    this.shoutDestinations = shoutDestinations;
    return this;
  }

  /**
   * The null check runs on every call but allocates only once; after that, items go into whatever
   * list the field holds, including one the caller supplied.
   */
  public ShoutDestinationList addShoutDestinationsItem(ShoutDestination shoutDestinationsItem) {
    if (this.shoutDestinations == null) {
      this.shoutDestinations = new ArrayList<ShoutDestination>();
    }
    this.shoutDestinations.add(shoutDestinationsItem);
    return this;
  }

   /**
   * Get shoutDestinations
   * @return shoutDestinations
  **/
  @ApiModelProperty(value = "")
  public List<ShoutDestination> getShoutDestinations() {
    return shoutDestinations;
  }

  public void setShoutDestinations(List<ShoutDestination> shoutDestinations) {
    this.shoutDestinations = shoutDestinations;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ShoutDestinationList shoutDestinationList = (ShoutDestinationList) o;
    // List equality is positional, so the same destinations in a different order make two
    // instances unequal, and an empty list differs from null.
    return Objects.equals(this.name, shoutDestinationList.name) &&
        Objects.equals(this.shoutDestinations, shoutDestinationList.shoutDestinations);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, shoutDestinations);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ShoutDestinationList {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    // toIndentedString pads every line break in the list's text, including those inside each
    // ShoutDestination's multi-line output.
    sb.append("    shoutDestinations: ").append(toIndentedString(shoutDestinations)).append("\n");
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
