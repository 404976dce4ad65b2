/*
 * Pairs a destination string with a regex string, both mapped by Gson to keys of the same names.
 * The regex is held as plain text. Nothing here compiles it or matches anything against it, so an
 * invalid pattern only shows up when a caller uses it with a regex library. The chainable methods
 * and the setters write the same two fields, which equals, hashCode and toString all cover.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Supported shout destination address validation
 */
@ApiModel(description = "Supported shout destination address validation")
public class SupportedShoutDestinations {
  @SerializedName("destination")
  private String destination = null;

  @SerializedName("regex")
  private String regex = null;

  public SupportedShoutDestinations destination(String destination) {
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

  /**
   * Stores the pattern text exactly as given, including null.
   */
  public SupportedShoutDestinations regex(String regex) {
    this.regex = regex;
    return this;
  }

   /**
   * Get regex
   * @return regex
  **/
  @ApiModelProperty(value = "")
  public String getRegex() {
    return regex;
  }

  public void setRegex(String regex) {
    this.regex = regex;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SupportedShoutDestinations supportedShoutDestinations = (SupportedShoutDestinations) o;
    // Patterns are compared as text, so two patterns written differently are unequal even if they
    // accept the same inputs.
    return Objects.equals(this.destination, supportedShoutDestinations.destination) &&
        Objects.equals(this.regex, supportedShoutDestinations.regex);
  }

  @Override
  public int hashCode() {
    return Objects.hash(destination, regex);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SupportedShoutDestinations {\n");
    
    sb.append("    destination: ").append(toIndentedString(destination)).append("\n");
    sb.append("    regex: ").append(toIndentedString(regex)).append("\n");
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
    // Indents later lines four spaces so a multi-line field stays inside the printed block.
    return o.toString().replace("\n", "\n    ");
  }

}
