/*
 * Holds six descriptive strings for one server, name, host, state, message, version and osType,
 * each bound by Gson to the JSON key of the same name. All fields are plain nullable strings with
 * no parsing, validation or default other than null, so a state or version is kept exactly as
 * received. Each field has a chained method returning this and a void setter, so a caller can
 * build an instance in one expression. equals, hashCode and toString each list all six fields, so
 * a new field must be added to every one of them to keep equality and output complete.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * CTM server
 */
@ApiModel(description = "CTM server")
public class CtmDetails {
  @SerializedName("name")
  private String name = null;

  @SerializedName("host")
  private String host = null;

  @SerializedName("state")
  private String state = null;

  @SerializedName("message")
  private String message = null;

  @SerializedName("version")
  private String version = null;

  @SerializedName("osType")
  private String osType = null;

  public CtmDetails name(String name) {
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

  public CtmDetails host(String host) {
    this.host = host;
    return this;
  }

   /**
   * Get host
   * @return host
  **/
  @ApiModelProperty(value = "")
  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public CtmDetails state(String state) {
    this.state = state;
    return this;
  }

   /**
   * Get state
   * @return state
  **/
  @ApiModelProperty(value = "")
  public String getState() {
    // Returns the stored text unchanged, since nothing here checks it against known states, so
    // callers must handle null and unexpected values.
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public CtmDetails message(String message) {
    this.message = message;
    return this;
  }

   /**
   * Get message
   * @return message
  **/
  @ApiModelProperty(value = "")
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public CtmDetails version(String version) {
    this.version = version;
    return this;
  }

   /**
   * Get version
   * @return version
  **/
  @ApiModelProperty(value = "")
  public String getVersion() {
    // Kept as a string, so any ordering a caller applies through compareTo goes character by
    // character, not by number.
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public CtmDetails osType(String osType) {
    this.osType = osType;
    return this;
  }

   /**
   * Get osType
   * @return osType
  **/
  @ApiModelProperty(value = "")
  public String getOsType() {
    return osType;
  }

  public void setOsType(String osType) {
    this.osType = osType;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CtmDetails ctmDetails = (CtmDetails) o;
    // Compares all six fields and stops at the first mismatch. A difference in message alone, such
    // as null against an empty string, makes two instances unequal.
    return Objects.equals(this.name, ctmDetails.name) &&
        Objects.equals(this.host, ctmDetails.host) &&
        Objects.equals(this.state, ctmDetails.state) &&
        Objects.equals(this.message, ctmDetails.message) &&
        Objects.equals(this.version, ctmDetails.version) &&
        Objects.equals(this.osType, ctmDetails.osType);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, so equal instances always get equal hash
    // codes.
    return Objects.hash(name, host, state, message, version, osType);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CtmDetails {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    host: ").append(toIndentedString(host)).append("\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    osType: ").append(toIndentedString(osType)).append("\n");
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
