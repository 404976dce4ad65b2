/*
 * Describes an external user by three strings, name, email and description, mapped to JSON keys of
 * the same names. The email is stored as given, with no format check, and an empty or null value
 * is kept as such. Values are set through the chaining methods, which return this, or through the
 * void setters. equals, hashCode and toString read all three fields in the same order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * MFT external user
 */
@ApiModel(description = "MFT external user")
public class MFTExternalUserProjectionData {
  @SerializedName("name")
  private String name = null;

  @SerializedName("email")
  private String email = null;

  @SerializedName("description")
  private String description = null;

  public MFTExternalUserProjectionData name(String name) {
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

  public MFTExternalUserProjectionData email(String email) {
    this.email = email;
    return this;
  }

   /**
   * Get email
   * @return email
  **/
  @ApiModelProperty(value = "")
  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public MFTExternalUserProjectionData description(String description) {
    this.description = description;
    return this;
  }

   /**
   * Get description
   * @return description
  **/
  @ApiModelProperty(value = "")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MFTExternalUserProjectionData mFTExternalUserProjectionData = (MFTExternalUserProjectionData) o;
    // All three fields must match, so two users with the same name but different descriptions
    // compare unequal. The text comparison is case-sensitive, so emails that differ only in letter
    // case are unequal too.
    return Objects.equals(this.name, mFTExternalUserProjectionData.name) &&
        Objects.equals(this.email, mFTExternalUserProjectionData.email) &&
        Objects.equals(this.description, mFTExternalUserProjectionData.description);
  }

  @Override
  public int hashCode() {
    // Stays consistent with equals because it hashes the same fields; changing a field after
    // placing an instance in a hash-based collection changes this value.
    return Objects.hash(name, email, description);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MFTExternalUserProjectionData {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    email: ").append(toIndentedString(email)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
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
    // Keeps multi-line descriptions readable, since every line after the first gets four leading
    // spaces.
    return o.toString().replace("\n", "\n    ");
  }

}
