/*
 * Collects the parameters for adding a gateway: a CTM server name, a host, a desired state, a
 * check interval and extra parameters, each serialized by Gson under its annotated key. Every
 * field starts null and is set either by chained calls that return this object or by void setters.
 * Nothing here checks the values. The required flags on ctmName and host only describe the model,
 * and an object builds fine with them null. equals and hashCode use all five fields in the same
 * order, so equal objects hash alike.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class AddGatewayParams {
  @SerializedName("ctmName")
  private String ctmName = null;

  @SerializedName("host")
  private String host = null;

  @SerializedName("desiredState")
  private String desiredState = null;

  /**
   * Boxed Integer so that null can mean no value was given. The twenty named in the getter's
   * description is not assigned anywhere in this class.
   */
  @SerializedName("checkInterval")
  private Integer checkInterval = null;

  @SerializedName("additionalParameters")
  private String additionalParameters = null;

  public AddGatewayParams ctmName(String ctmName) {
    this.ctmName = ctmName;
    return this;
  }

   /**
   * The CTM Server name.
   * @return ctmName
  **/
  @ApiModelProperty(required = true, value = "The CTM Server name.")
  public String getCtmName() {
    return ctmName;
  }

  public void setCtmName(String ctmName) {
    this.ctmName = ctmName;
  }

  public AddGatewayParams host(String host) {
    this.host = host;
    return this;
  }

   /**
   * The Gateway is hosted on.
   * @return host
  **/
  @ApiModelProperty(required = true, value = "The Gateway is hosted on.")
  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  /**
   * Takes any string. The Up, Down and Ignored values listed in the description are not checked,
   * and case is kept as given.
   */
  public AddGatewayParams desiredState(String desiredState) {
    this.desiredState = desiredState;
    return this;
  }

   /**
   * The desired state for the created gateway (\&quot;Up\&quot; | \&quot;Down\&quot; | \&quot;Ignored\&quot;).
   * @return desiredState
  **/
  @ApiModelProperty(value = "The desired state for the created gateway (\"Up\" | \"Down\" | \"Ignored\").")
  public String getDesiredState() {
    return desiredState;
  }

  public void setDesiredState(String desiredState) {
    this.desiredState = desiredState;
  }

  public AddGatewayParams checkInterval(Integer checkInterval) {
    this.checkInterval = checkInterval;
    return this;
  }

   /**
   * Gateway check interval time, optional. defaults to 20
   * @return checkInterval
  **/
  @ApiModelProperty(value = "Gateway check interval time, optional. defaults to 20")
  public Integer getCheckInterval() {
    return checkInterval;
  }

  public void setCheckInterval(Integer checkInterval) {
    this.checkInterval = checkInterval;
  }

  public AddGatewayParams additionalParameters(String additionalParameters) {
    this.additionalParameters = additionalParameters;
    return this;
  }

   /**
   * Optional, additional parameters to send to Gateway.
   * @return additionalParameters
  **/
  @ApiModelProperty(value = "Optional, additional parameters to send to Gateway.")
  public String getAdditionalParameters() {
    return additionalParameters;
  }

  public void setAdditionalParameters(String additionalParameters) {
    this.additionalParameters = additionalParameters;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AddGatewayParams addGatewayParams = (AddGatewayParams) o;
    // Compares field by field with Objects.equals, which treats two nulls as equal, so two fresh
    // objects with nothing set are equal.
    return Objects.equals(this.ctmName, addGatewayParams.ctmName) &&
        Objects.equals(this.host, addGatewayParams.host) &&
        Objects.equals(this.desiredState, addGatewayParams.desiredState) &&
        Objects.equals(this.checkInterval, addGatewayParams.checkInterval) &&
        Objects.equals(this.additionalParameters, addGatewayParams.additionalParameters);
  }

  @Override
  public int hashCode() {
    // Objects.hash over the same fields as equals keeps the two consistent. Changing a field after
    // using the object as a HashMap key or HashSet member leaves it filed under its old hash,
    // where lookups no longer find it.
    return Objects.hash(ctmName, host, desiredState, checkInterval, additionalParameters);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AddGatewayParams {\n");
    
    sb.append("    ctmName: ").append(toIndentedString(ctmName)).append("\n");
    sb.append("    host: ").append(toIndentedString(host)).append("\n");
    sb.append("    desiredState: ").append(toIndentedString(desiredState)).append("\n");
    // The Integer prints through its toString, so an interval of 20 appears as 20 and an unset one
    // as null.
    sb.append("    checkInterval: ").append(toIndentedString(checkInterval)).append("\n");
    sb.append("    additionalParameters: ").append(toIndentedString(additionalParameters)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
