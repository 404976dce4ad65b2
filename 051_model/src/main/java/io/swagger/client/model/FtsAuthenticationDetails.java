/*
 * Groups an authentication method string with an optional nested FtsLdapAuthenticationDetails
 * object, mapped by Gson to authenticationMethod and ldapAuthenticationDetails. The nested object
 * is stored by reference, so changes made to it after it is set show through this object. equals,
 * hashCode and toString call the nested object's own equals, hashCode and toString, so their
 * results for that field depend on FtsLdapAuthenticationDetails.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * FTS authentication details HIDDEN
 */
@ApiModel(description = "FTS authentication details HIDDEN")
public class FtsAuthenticationDetails {
  @SerializedName("authenticationMethod")
  private String authenticationMethod = null;

  /**
   * Nothing in this class ties this field to the value of authenticationMethod; both can be set or
   * left null independently.
   */
  @SerializedName("ldapAuthenticationDetails")
  private FtsLdapAuthenticationDetails ldapAuthenticationDetails = null;

  public FtsAuthenticationDetails authenticationMethod(String authenticationMethod) {
    this.authenticationMethod = authenticationMethod;
    return this;
  }

   /**
   * Get authenticationMethod
   * @return authenticationMethod
  **/
  @ApiModelProperty(value = "")
  public String getAuthenticationMethod() {
    return authenticationMethod;
  }

  public void setAuthenticationMethod(String authenticationMethod) {
    this.authenticationMethod = authenticationMethod;
  }

  /**
   * Stores the given object itself, not a copy, and returns this for chaining.
   */
  public FtsAuthenticationDetails ldapAuthenticationDetails(FtsLdapAuthenticationDetails ldapAuthenticationDetails) {
    this.ldapAuthenticationDetails = ldapAuthenticationDetails;
    return this;
  }

   /**
   * Get ldapAuthenticationDetails
   * @return ldapAuthenticationDetails
  **/
  @ApiModelProperty(value = "")
  public FtsLdapAuthenticationDetails getLdapAuthenticationDetails() {
    return ldapAuthenticationDetails;
  }

  public void setLdapAuthenticationDetails(FtsLdapAuthenticationDetails ldapAuthenticationDetails) {
    this.ldapAuthenticationDetails = ldapAuthenticationDetails;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FtsAuthenticationDetails ftsAuthenticationDetails = (FtsAuthenticationDetails) o;
    // Objects.equals treats two null fields as equal without calling equals, so two instances
    // without LDAP details match on that field.
    return Objects.equals(this.authenticationMethod, ftsAuthenticationDetails.authenticationMethod) &&
        Objects.equals(this.ldapAuthenticationDetails, ftsAuthenticationDetails.ldapAuthenticationDetails);
  }

  @Override
  public int hashCode() {
    return Objects.hash(authenticationMethod, ldapAuthenticationDetails);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FtsAuthenticationDetails {\n");
    
    sb.append("    authenticationMethod: ").append(toIndentedString(authenticationMethod)).append("\n");
    // The nested object's text may span several lines; toIndentedString shifts each following line
    // four spaces so it nests under this label.
    sb.append("    ldapAuthenticationDetails: ").append(toIndentedString(ldapAuthenticationDetails)).append("\n");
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
