/*
 * Carries connection and retry settings for a data assurance server as five nullable fields: the
 * host as a String and the rest as Integer, each bound by SerializedName to a JSON key of the same
 * spelling. Nothing here enforces the values the property descriptions mark as required. Fields
 * start null, and the chainable methods and setters accept null, zero or negative values
 * unchanged. equals, hashCode and toString each cover all five fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class DataAssuranceConfigrationData {
  @SerializedName("dataAssuranceServerHost")
  private String dataAssuranceServerHost = null;

  /**
   * Integer, not int, so a missing port stays null rather than defaulting to 0; code that unboxes
   * it must check for null first or it gets a NullPointerException.
   */
  @SerializedName("dataAssuranceServerPort")
  private Integer dataAssuranceServerPort = null;

  /**
   * Stored as given with no range check, so a zero or negative count passes through unchanged.
   */
  @SerializedName("requestRetriesNumber")
  private Integer requestRetriesNumber = null;

  /**
   * The two intervals use different units per their descriptions, milliseconds here and seconds
   * for the ping interval, so the same number means different waits: 5 here is 5 ms, while 5 there
   * is 5 s.
   */
  @SerializedName("requestRetriesIntervalMillis")
  private Integer requestRetriesIntervalMillis = null;

  @SerializedName("dataAssuranceServerPingInterval")
  private Integer dataAssuranceServerPingInterval = null;

  /**
   * Chainable: new
   * DataAssuranceConfigrationData().dataAssuranceServerHost(h).dataAssuranceServerPort(p) builds
   * the object in one expression, and each call overwrites any earlier value.
   */
  public DataAssuranceConfigrationData dataAssuranceServerHost(String dataAssuranceServerHost) {
    this.dataAssuranceServerHost = dataAssuranceServerHost;
    return this;
  }

   /**
   * Data assurance server host name REQUIRED
   * @return dataAssuranceServerHost
  **/
  @ApiModelProperty(value = "Data assurance server host name REQUIRED")
  public String getDataAssuranceServerHost() {
    return dataAssuranceServerHost;
  }

  public void setDataAssuranceServerHost(String dataAssuranceServerHost) {
    this.dataAssuranceServerHost = dataAssuranceServerHost;
  }

  public DataAssuranceConfigrationData dataAssuranceServerPort(Integer dataAssuranceServerPort) {
    this.dataAssuranceServerPort = dataAssuranceServerPort;
    return this;
  }

   /**
   * Data assurance server port REQUIRED
   * @return dataAssuranceServerPort
  **/
  @ApiModelProperty(value = "Data assurance server port REQUIRED")
  public Integer getDataAssuranceServerPort() {
    return dataAssuranceServerPort;
  }

  public void setDataAssuranceServerPort(Integer dataAssuranceServerPort) {
    this.dataAssuranceServerPort = dataAssuranceServerPort;
  }

  public DataAssuranceConfigrationData requestRetriesNumber(Integer requestRetriesNumber) {
    this.requestRetriesNumber = requestRetriesNumber;
    return this;
  }

   /**
   * Number of requests retries REQUIRED
   * @return requestRetriesNumber
  **/
  @ApiModelProperty(value = "Number of requests retries REQUIRED")
  public Integer getRequestRetriesNumber() {
    return requestRetriesNumber;
  }

  public void setRequestRetriesNumber(Integer requestRetriesNumber) {
    this.requestRetriesNumber = requestRetriesNumber;
  }

  public DataAssuranceConfigrationData requestRetriesIntervalMillis(Integer requestRetriesIntervalMillis) {
    this.requestRetriesIntervalMillis = requestRetriesIntervalMillis;
    return this;
  }

   /**
   * Interval between retries in milliseconds REQUIRED
   * @return requestRetriesIntervalMillis
  **/
  @ApiModelProperty(value = "Interval between retries in milliseconds REQUIRED")
  public Integer getRequestRetriesIntervalMillis() {
    return requestRetriesIntervalMillis;
  }

  public void setRequestRetriesIntervalMillis(Integer requestRetriesIntervalMillis) {
    this.requestRetriesIntervalMillis = requestRetriesIntervalMillis;
  }

  public DataAssuranceConfigrationData dataAssuranceServerPingInterval(Integer dataAssuranceServerPingInterval) {
    this.dataAssuranceServerPingInterval = dataAssuranceServerPingInterval;
    return this;
  }

   /**
   * Data Assurance Server Ping Interval in seconds REQUIRED
   * @return dataAssuranceServerPingInterval
  **/
  @ApiModelProperty(value = "Data Assurance Server Ping Interval in seconds REQUIRED")
  public Integer getDataAssuranceServerPingInterval() {
    return dataAssuranceServerPingInterval;
  }

  public void setDataAssuranceServerPingInterval(Integer dataAssuranceServerPingInterval) {
    this.dataAssuranceServerPingInterval = dataAssuranceServerPingInterval;
  }


  /**
   * Exact-class check plus field-by-field Objects.equals, so two instances built with the same
   * five values, including the same nulls, are equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DataAssuranceConfigrationData dataAssuranceConfigrationData = (DataAssuranceConfigrationData) o;
    return Objects.equals(this.dataAssuranceServerHost, dataAssuranceConfigrationData.dataAssuranceServerHost) &&
        Objects.equals(this.dataAssuranceServerPort, dataAssuranceConfigrationData.dataAssuranceServerPort) &&
        Objects.equals(this.requestRetriesNumber, dataAssuranceConfigrationData.requestRetriesNumber) &&
        Objects.equals(this.requestRetriesIntervalMillis, dataAssuranceConfigrationData.requestRetriesIntervalMillis) &&
        Objects.equals(this.dataAssuranceServerPingInterval, dataAssuranceConfigrationData.dataAssuranceServerPingInterval);
  }

  /**
   * Uses the same five fields as equals; Objects.hash accepts nulls, so an instance with nothing
   * set still hashes without error.
   */
  @Override
  public int hashCode() {
    return Objects.hash(dataAssuranceServerHost, dataAssuranceServerPort, requestRetriesNumber, requestRetriesIntervalMillis, dataAssuranceServerPingInterval);
  }


  /**
   * Prints every field even when null, one per line, so an instance with nothing set shows five
   * null entries.
   */
  @Override
  public java.lang.String toString()  {
    java.lang.StringBuilder sb = new java.lang.StringBuilder();
    sb.append("class DataAssuranceConfigrationData {\n");
    
    sb.append("    dataAssuranceServerHost: ").append(toIndentedString(dataAssuranceServerHost)).append("\n");
    sb.append("    dataAssuranceServerPort: ").append(toIndentedString(dataAssuranceServerPort)).append("\n");
    sb.append("    requestRetriesNumber: ").append(toIndentedString(requestRetriesNumber)).append("\n");
    sb.append("    requestRetriesIntervalMillis: ").append(toIndentedString(requestRetriesIntervalMillis)).append("\n");
    sb.append("    dataAssuranceServerPingInterval: ").append(toIndentedString(dataAssuranceServerPingInterval)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    // Lets unset fields print as null instead of failing on the toString call below.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
