/*
 * Pairs a service name with a ServiceAuthAction value for the actions allowed on it, exchanged as
 * JSON through Gson. The chaining methods and the void setters assign the same fields. equals,
 * hashCode and toString pass allowedActions on to that type's own equals, hashCode and toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Service privilege
 */
@ApiModel(description = "Service privilege")
public class ServiceAuth {
  /**
   * The JSON keys here are capitalised ("Name", "AllowedActions") unlike the Java fields, so
   * renaming a field leaves the wire format alone, but editing the annotation changes it.
   */
  @SerializedName("Name")
  private String name = null;

  @SerializedName("AllowedActions")
  private ServiceAuthAction allowedActions = null;

  public ServiceAuth name(String name) {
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

  /**
   * Stores the given reference as is, so later changes to that ServiceAuthAction object show
   * through this instance.
   */
  public ServiceAuth allowedActions(ServiceAuthAction allowedActions) {
    this.allowedActions = allowedActions;
    return this;
  }

   /**
   * Get allowedActions
   * @return allowedActions
  **/
  @ApiModelProperty(value = "")
  public ServiceAuthAction getAllowedActions() {
    return allowedActions;
  }

  public void setAllowedActions(ServiceAuthAction allowedActions) {
    this.allowedActions = allowedActions;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ServiceAuth serviceAuth = (ServiceAuth) o;
    return Objects.equals(this.name, serviceAuth.name) &&
        Objects.equals(this.allowedActions, serviceAuth.allowedActions);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, allowedActions);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ServiceAuth {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    // The nested object's text is indented by four spaces on every line after the first, so
    // multi-line output sits under this label.
    sb.append("    allowedActions: ").append(toIndentedString(allowedActions)).append("\n");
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
