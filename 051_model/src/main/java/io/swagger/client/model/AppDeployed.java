/*
 * Pairs a name with a version, both strings bound by Gson to the JSON keys name and version.
 * Values are stored and returned unchecked through fluent methods, setters and getters. Both
 * fields take part in equals, hashCode and toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Deployed application name
 */
@ApiModel(description = "Deployed application name")
public class AppDeployed {
  @SerializedName("name")
  private String name = null;

  @SerializedName("version")
  private String version = null;

  /**
   * Returns this so a version call can follow, as in new AppDeployed().name(n).version(v).
   */
  public AppDeployed name(String name) {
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

  public AppDeployed version(String version) {
    this.version = version;
    return this;
  }

   /**
   * Get version
   * @return version
  **/
  @ApiModelProperty(value = "")
  public String getVersion() {
    return version;
  }

  /**
   * Stores the version as given; no format is checked here.
   */
  public void setVersion(String version) {
    this.version = version;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Only an object whose runtime class is exactly this one can be equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AppDeployed appDeployed = (AppDeployed) o;
    // The same name with a different version is unequal, so both fields must match.
    return Objects.equals(this.name, appDeployed.name) &&
        Objects.equals(this.version, appDeployed.version);
  }

  @Override
  public int hashCode() {
    // Hashes both fields in the same order as equals, keeping equal objects on equal hash codes.
    return Objects.hash(name, version);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AppDeployed {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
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
