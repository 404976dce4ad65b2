/*
 * Reports one deployment result for a connection profile: the name in ctmName, a textual status,
 * an integer status code, a last-update timestamp kept as text, and a message, all mapped from
 * JSON by Gson. Each field has a chaining method, a getter and a setter that share the same
 * storage, and equals, hashCode and toString read the five fields in a fixed order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ConnectionProfileDeploymentInfo {
  @SerializedName("ctmName")
  private String ctmName = null;

  @SerializedName("status")
  private String status = null;

  /**
   * Boxed Integer rather than int, so an absent statusCode stays null instead of becoming 0;
   * callers that unbox it must check for null first.
   */
  @SerializedName("statusCode")
  private Integer statusCode = null;

  /**
   * The timestamp is an unparsed string: no date parsing or format check happens here, so equals
   * compares it as text.
   */
  @SerializedName("lastUpdate")
  private String lastUpdate = null;

  @SerializedName("message")
  private String message = null;

  public ConnectionProfileDeploymentInfo ctmName(String ctmName) {
    this.ctmName = ctmName;
    return this;
  }

   /**
   * The logical name of Control-M/Server
   * @return ctmName
  **/
  @ApiModelProperty(value = "The logical name of Control-M/Server")
  public String getCtmName() {
    return ctmName;
  }

  public void setCtmName(String ctmName) {
    this.ctmName = ctmName;
  }

  public ConnectionProfileDeploymentInfo status(String status) {
    this.status = status;
    return this;
  }

   /**
   * The deployment status of connection profile
   * @return status
  **/
  @ApiModelProperty(value = "The deployment status of connection profile")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * Takes Integer, so passing a primitive autoboxes and passing null clears the code.
   */
  public ConnectionProfileDeploymentInfo statusCode(Integer statusCode) {
    this.statusCode = statusCode;
    return this;
  }

   /**
   * The deployment status code of connection profile
   * @return statusCode
  **/
  @ApiModelProperty(value = "The deployment status code of connection profile")
  public Integer getStatusCode() {
    return statusCode;
  }

  public void setStatusCode(Integer statusCode) {
    this.statusCode = statusCode;
  }

  public ConnectionProfileDeploymentInfo lastUpdate(String lastUpdate) {
    this.lastUpdate = lastUpdate;
    return this;
  }

   /**
   * UTC date of the modification
   * @return lastUpdate
  **/
  @ApiModelProperty(value = "UTC date of the modification")
  public String getLastUpdate() {
    return lastUpdate;
  }

  public void setLastUpdate(String lastUpdate) {
    this.lastUpdate = lastUpdate;
  }

  public ConnectionProfileDeploymentInfo message(String message) {
    this.message = message;
    return this;
  }

   /**
   * Status information
   * @return message
  **/
  @ApiModelProperty(value = "Status information")
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ConnectionProfileDeploymentInfo connectionProfileDeploymentInfo = (ConnectionProfileDeploymentInfo) o;
    // Compares statusCode with Objects.equals, which delegates to Integer.equals and compares by
    // value, so equality never depends on whether two boxes are the same object.
    return Objects.equals(this.ctmName, connectionProfileDeploymentInfo.ctmName) &&
        Objects.equals(this.status, connectionProfileDeploymentInfo.status) &&
        Objects.equals(this.statusCode, connectionProfileDeploymentInfo.statusCode) &&
        Objects.equals(this.lastUpdate, connectionProfileDeploymentInfo.lastUpdate) &&
        Objects.equals(this.message, connectionProfileDeploymentInfo.message);
  }

  @Override
  public int hashCode() {
    // Combines all five fields, so two results that differ only in statusCode are unequal and
    // usually hash differently.
    return Objects.hash(ctmName, status, statusCode, lastUpdate, message);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConnectionProfileDeploymentInfo {\n");
    
    sb.append("    ctmName: ").append(toIndentedString(ctmName)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    // An Integer prints through its own toString, e.g. 200 becomes the text 200, and null prints
    // as null.
    sb.append("    statusCode: ").append(toIndentedString(statusCode)).append("\n");
    sb.append("    lastUpdate: ").append(toIndentedString(lastUpdate)).append("\n");
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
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
