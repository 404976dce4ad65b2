/*
 * Holds an optional set of server settings that Gson maps to and from JSON, binding each field to
 * the JSON key in its @SerializedName annotation. Every field starts as null, meaning no value was
 * supplied. Callers fill fields either through the chaining methods named after each field, which
 * assign and return the same instance, or through the plain setters; both write the same field.
 * equals and hashCode both cover all sixteen fields, so two instances match only when every field
 * matches, and toString prints each field on its own line through toIndentedString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ServerEditParams {
  /**
   * Gson matches the JSON key in the annotation, not the Java field name, so renaming the field
   * keeps the wire name "host", while editing the annotation string changes what incoming JSON
   * must contain.
   */
  @SerializedName("host")
  private String host = null;

  /**
   * The port is a boxed Integer rather than int, so a port that was never given stays null instead
   * of turning into 0; changing it to int would make "not given" and port 0 look the same.
   */
  @SerializedName("ctmToEMPort")
  private Integer ctmToEMPort = null;

  @SerializedName("configurationAgentPort")
  private Integer configurationAgentPort = null;

  /**
   * Version, time, day and date values are all raw strings; this class never parses or checks
   * their format, so whatever text is set is exactly what is serialized and compared.
   */
  @SerializedName("version")
  private String version = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("contact")
  private String contact = null;

  @SerializedName("statisticsAlg")
  private String statisticsAlg = null;

  @SerializedName("syncMode")
  private String syncMode = null;

  @SerializedName("protocol")
  private String protocol = null;

  @SerializedName("timeZone")
  private String timeZone = null;

  @SerializedName("newDayTime")
  private String newDayTime = null;

  @SerializedName("weekStartDay")
  private String weekStartDay = null;

  /**
   * The daylight-saving start and end dates are independent strings; nothing here requires both to
   * be set together or checks that the start comes before the end.
   */
  @SerializedName("dayLightSavingStartDate")
  private String dayLightSavingStartDate = null;

  @SerializedName("dayLightSavingEndDate")
  private String dayLightSavingEndDate = null;

  /**
   * A boxed Boolean has three states: true, false, and null for not supplied. Unboxing a null
   * result from isIsUppercaseOnly into a plain boolean throws NullPointerException.
   */
  @SerializedName("isUppercaseOnly")
  private Boolean isUppercaseOnly = null;

  @SerializedName("failoverMode")
  private String failoverMode = null;

  /**
   * Fluent form of setHost: it assigns the field and returns this so calls chain. For example, new
   * ServerEditParams().host("h1").ctmToEMPort(1000) sets two fields on one object and leaves the
   * other fourteen null.
   */
  public ServerEditParams host(String host) {
    this.host = host;
    return this;
  }

  /**
   * The Control-M Server host name. HIDDEN
   *
   * @return host
   **/
  @ApiModelProperty("The Control-M Server host name. HIDDEN")
  public String getHost() {
    return host;
  }

  /**
   * Writes the same field as host(String) but returns nothing; when both are called, the later
   * call wins.
   */
  public void setHost(String host) {
    this.host = host;
  }

  public ServerEditParams ctmToEMPort(Integer ctmToEMPort) {
    this.ctmToEMPort = ctmToEMPort;
    return this;
  }

  /**
   * The Control-M/EM port number. HIDDEN
   *
   * @return ctmToEMPort
   **/
  @ApiModelProperty("The Control-M/EM port number. HIDDEN")
  public Integer getCtmToEMPort() {
    return ctmToEMPort;
  }

  public void setCtmToEMPort(Integer ctmToEMPort) {
    this.ctmToEMPort = ctmToEMPort;
  }

  public ServerEditParams configurationAgentPort(Integer configurationAgentPort) {
    this.configurationAgentPort = configurationAgentPort;
    return this;
  }

  /**
   * The Configuration Agent Port HIDDEN
   *
   * @return configurationAgentPort
   **/
  @ApiModelProperty("The Configuration Agent Port HIDDEN")
  public Integer getConfigurationAgentPort() {
    return configurationAgentPort;
  }

  public void setConfigurationAgentPort(Integer configurationAgentPort) {
    this.configurationAgentPort = configurationAgentPort;
  }

  public ServerEditParams version(String version) {
    this.version = version;
    return this;
  }

  /**
   * The Control-M Server version. HIDDEN
   *
   * @return version
   **/
  @ApiModelProperty("The Control-M Server version. HIDDEN")
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public ServerEditParams description(String description) {
    this.description = description;
    return this;
  }

  /**
   * The Control-M Server description. HIDDEN
   *
   * @return description
   **/
  @ApiModelProperty("The Control-M Server description. HIDDEN")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public ServerEditParams contact(String contact) {
    this.contact = contact;
    return this;
  }

  /**
   * Contact information of server management. HIDDEN
   *
   * @return contact
   **/
  @ApiModelProperty("Contact information of server management. HIDDEN")
  public String getContact() {
    return contact;
  }

  public void setContact(String contact) {
    this.contact = contact;
  }

  public ServerEditParams statisticsAlg(String statisticsAlg) {
    this.statisticsAlg = statisticsAlg;
    return this;
  }

  /**
   * EM statistics. HIDDEN
   *
   * @return statisticsAlg
   **/
  @ApiModelProperty("EM statistics. HIDDEN")
  public String getStatisticsAlg() {
    return statisticsAlg;
  }

  public void setStatisticsAlg(String statisticsAlg) {
    this.statisticsAlg = statisticsAlg;
  }

  public ServerEditParams syncMode(String syncMode) {
    this.syncMode = syncMode;
    return this;
  }

  /**
   * Control-M server and EM server synchronization mode . HIDDEN
   *
   * @return syncMode
   **/
  @ApiModelProperty("Control-M server and EM server synchronization mode . HIDDEN")
  public String getSyncMode() {
    return syncMode;
  }

  public void setSyncMode(String syncMode) {
    this.syncMode = syncMode;
  }

  public ServerEditParams protocol(String protocol) {
    this.protocol = protocol;
    return this;
  }

  /**
   * Protocol the server is using. HIDDEN
   *
   * @return protocol
   **/
  @ApiModelProperty("Protocol the server is using. HIDDEN")
  public String getProtocol() {
    return protocol;
  }

  public void setProtocol(String protocol) {
    this.protocol = protocol;
  }

  public ServerEditParams timeZone(String timeZone) {
    this.timeZone = timeZone;
    return this;
  }

  /**
   * The Control-M Server time zone. HIDDEN
   *
   * @return timeZone
   **/
  @ApiModelProperty("The Control-M Server time zone. HIDDEN")
  public String getTimeZone() {
    return timeZone;
  }

  public void setTimeZone(String timeZone) {
    this.timeZone = timeZone;
  }

  public ServerEditParams newDayTime(String newDayTime) {
    this.newDayTime = newDayTime;
    return this;
  }

  /**
   * The Control-M Server new day time. HIDDEN
   *
   * @return newDayTime
   **/
  @ApiModelProperty("The Control-M Server new day time. HIDDEN")
  public String getNewDayTime() {
    return newDayTime;
  }

  public void setNewDayTime(String newDayTime) {
    this.newDayTime = newDayTime;
  }

  public ServerEditParams weekStartDay(String weekStartDay) {
    this.weekStartDay = weekStartDay;
    return this;
  }

  /**
   * The Control-M Server week start day. HIDDEN
   *
   * @return weekStartDay
   **/
  @ApiModelProperty("The Control-M Server week start day. HIDDEN")
  public String getWeekStartDay() {
    return weekStartDay;
  }

  public void setWeekStartDay(String weekStartDay) {
    this.weekStartDay = weekStartDay;
  }

  public ServerEditParams dayLightSavingStartDate(String dayLightSavingStartDate) {
    this.dayLightSavingStartDate = dayLightSavingStartDate;
    return this;
  }

  /**
   * The Control-M Server day light saving start date. HIDDEN
   *
   * @return dayLightSavingStartDate
   **/
  @ApiModelProperty("The Control-M Server day light saving start date. HIDDEN")
  public String getDayLightSavingStartDate() {
    return dayLightSavingStartDate;
  }

  public void setDayLightSavingStartDate(String dayLightSavingStartDate) {
    this.dayLightSavingStartDate = dayLightSavingStartDate;
  }

  public ServerEditParams dayLightSavingEndDate(String dayLightSavingEndDate) {
    this.dayLightSavingEndDate = dayLightSavingEndDate;
    return this;
  }

  /**
   * The Control-M Server day light saving end date. HIDDEN
   *
   * @return dayLightSavingEndDate
   **/
  @ApiModelProperty("The Control-M Server day light saving end date. HIDDEN")
  public String getDayLightSavingEndDate() {
    return dayLightSavingEndDate;
  }

  public void setDayLightSavingEndDate(String dayLightSavingEndDate) {
    this.dayLightSavingEndDate = dayLightSavingEndDate;
  }

  /**
   * The getter for this field is named isIsUppercaseOnly, which is the is prefix applied to a name
   * that already starts with is. Gson reads fields rather than getters, so the JSON key stays
   * "isUppercaseOnly" whatever the accessor is called.
   */
  public ServerEditParams isUppercaseOnly(Boolean isUppercaseOnly) {
    this.isUppercaseOnly = isUppercaseOnly;
    return this;
  }

  /**
   * The Control-M Server is upper case only. HIDDEN
   *
   * @return isUppercaseOnly
   **/
  @ApiModelProperty("The Control-M Server is upper case only. HIDDEN")
  public Boolean isIsUppercaseOnly() {
    return isUppercaseOnly;
  }

  public void setIsUppercaseOnly(Boolean isUppercaseOnly) {
    this.isUppercaseOnly = isUppercaseOnly;
  }

  public ServerEditParams failoverMode(String failoverMode) {
    this.failoverMode = failoverMode;
    return this;
  }

  /**
   * The failover mode used by Control-M Server High Availability. HIDDEN
   *
   * @return failoverMode
   **/
  @ApiModelProperty("The failover mode used by Control-M Server High Availability. HIDDEN")
  public String getFailoverMode() {
    return failoverMode;
  }

  public void setFailoverMode(String failoverMode) {
    this.failoverMode = failoverMode;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // The identity shortcut returns true before any field is compared.
    if (this == o) {
      return true;
    }
    // Comparing getClass() rather than using instanceof means an instance of a subclass never
    // equals a ServerEditParams, even with identical fields. This keeps equals symmetric in both
    // directions.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ServerEditParams serverEditParams = (ServerEditParams) o;
    // Objects.equals treats two nulls as equal and compares boxed values by value. Two ports both
    // set to 8080 therefore match even when they are different Integer objects, while a null field
    // against a set field is unequal. Every clause must hold, so a single differing field makes
    // the result false.
    return Objects.equals(this.host, serverEditParams.host) &&
        Objects.equals(this.ctmToEMPort, serverEditParams.ctmToEMPort) &&
        Objects.equals(this.configurationAgentPort, serverEditParams.configurationAgentPort) &&
        Objects.equals(this.version, serverEditParams.version) &&
        Objects.equals(this.description, serverEditParams.description) &&
        Objects.equals(this.contact, serverEditParams.contact) &&
        Objects.equals(this.statisticsAlg, serverEditParams.statisticsAlg) &&
        Objects.equals(this.syncMode, serverEditParams.syncMode) &&
        Objects.equals(this.protocol, serverEditParams.protocol) &&
        Objects.equals(this.timeZone, serverEditParams.timeZone) &&
        Objects.equals(this.newDayTime, serverEditParams.newDayTime) &&
        Objects.equals(this.weekStartDay, serverEditParams.weekStartDay) &&
        Objects.equals(this.dayLightSavingStartDate, serverEditParams.dayLightSavingStartDate) &&
        Objects.equals(this.dayLightSavingEndDate, serverEditParams.dayLightSavingEndDate) &&
        Objects.equals(this.isUppercaseOnly, serverEditParams.isUppercaseOnly) &&
        Objects.equals(this.failoverMode, serverEditParams.failoverMode);
  }

  @Override
  public int hashCode() {
    // This hashes the same sixteen fields that equals compares, and each null field adds 0 to the
    // result. A field hashed here but left out of equals would let equal objects hash differently,
    // so the two lists have to change together.
    return Objects.hash(host, ctmToEMPort, configurationAgentPort, version, description, contact, statisticsAlg, syncMode, protocol, timeZone, newDayTime, weekStartDay, dayLightSavingStartDate, dayLightSavingEndDate, isUppercaseOnly, failoverMode);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The header line uses the literal class name, so the text does not change with getClass() for
    // subclasses.
    sb.append("class ServerEditParams {\n");

    // Each field gets one line made of a four-space indent, the name, a colon and the value. For
    // example, host "h1" gives the line "    host: h1".
    sb.append("    host: ").append(toIndentedString(host)).append("\n");
    sb.append("    ctmToEMPort: ").append(toIndentedString(ctmToEMPort)).append("\n");
    sb.append("    configurationAgentPort: ").append(toIndentedString(configurationAgentPort)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    contact: ").append(toIndentedString(contact)).append("\n");
    sb.append("    statisticsAlg: ").append(toIndentedString(statisticsAlg)).append("\n");
    sb.append("    syncMode: ").append(toIndentedString(syncMode)).append("\n");
    sb.append("    protocol: ").append(toIndentedString(protocol)).append("\n");
    sb.append("    timeZone: ").append(toIndentedString(timeZone)).append("\n");
    sb.append("    newDayTime: ").append(toIndentedString(newDayTime)).append("\n");
    sb.append("    weekStartDay: ").append(toIndentedString(weekStartDay)).append("\n");
    sb.append("    dayLightSavingStartDate: ").append(toIndentedString(dayLightSavingStartDate)).append("\n");
    sb.append("    dayLightSavingEndDate: ").append(toIndentedString(dayLightSavingEndDate)).append("\n");
    sb.append("    isUppercaseOnly: ").append(toIndentedString(isUppercaseOnly)).append("\n");
    sb.append("    failoverMode: ").append(toIndentedString(failoverMode)).append("\n");
    // The closing brace has no trailing newline, so the output ends right after it.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null value becomes the four-character text "null", so an unset field prints as "host:
    // null" instead of being left out.
    if (o == null) {
      return "null";
    }
    // Continuation lines of a multi-line value get four extra spaces so they stay under their
    // field. For example, "a\nb" becomes "a\n    b", while single-line values pass through
    // unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
