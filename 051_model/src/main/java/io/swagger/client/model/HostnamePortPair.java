/*
 * Pairs a host name with a port number for JSON exchange. Both fields start null, and port is a
 * boxed Integer, so a missing port stays null instead of becoming 0. The fluent methods and the
 * setters write the same fields, and equals, hashCode and toString read both.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Host name and port
 */
@ApiModel(description = "Host name and port")
public class HostnamePortPair {
  @SerializedName("hostname")
  private String hostname = null;

  @SerializedName("port")
  private Integer port = null;

  public HostnamePortPair hostname(String hostname) {
    this.hostname = hostname;
    return this;
  }

   /**
   * Get hostname
   * @return hostname
  **/
  @ApiModelProperty(value = "")
  public String getHostname() {
    return hostname;
  }

  public void setHostname(String hostname) {
    this.hostname = hostname;
  }

  public HostnamePortPair port(Integer port) {
    this.port = port;
    return this;
  }

   /**
   * Get port
   * @return port
  **/
  @ApiModelProperty(value = "")
  public Integer getPort() {
    return port;
  }

  /**
   * No range check is made; any Integer, null included, is stored as given.
   */
  public void setPort(Integer port) {
    this.port = port;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HostnamePortPair hostnamePortPair = (HostnamePortPair) o;
    return Objects.equals(this.hostname, hostnamePortPair.hostname) &&
        Objects.equals(this.port, hostnamePortPair.port);
  }

  @Override
  public int hashCode() {
    // Objects.hash folds the fields as 31 * (31 * 1 + h(hostname)) + h(port), where a null counts
    // as 0, so two empty pairs both hash to 961.
    return Objects.hash(hostname, port);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class HostnamePortPair {\n");
    
    sb.append("    hostname: ").append(toIndentedString(hostname)).append("\n");
    sb.append("    port: ").append(toIndentedString(port)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      // A null field prints as the text null instead of throwing.
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
