/*
 * Holds the parameters that describe one server definition as a plain mutable data object, with
 * each field bound to a JSON key of the same name through Gson's SerializedName annotation.
 * Callers fill it either by chaining the fluent methods, each of which assigns one field and
 * returns this, or by calling the void setters; both forms write the same field, so they can be
 * mixed in any order. Reads go through the getters, which return the stored reference unchanged.
 * Equality, hashing and the text form each walk the same twenty-one fields, so the three stay
 * consistent as long as a new field is added to all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The class has no constructor of its own, so it relies on the implicit no-argument constructor,
 * which is also what Gson can use when it builds an instance from JSON. Nothing here validates a
 * value: a field holds whatever string, number or null was last assigned.
 */
public class ServerDefinitionParams {
  /**
   * Every field starts as null, so a new instance carries no values until one is assigned; null
   * therefore means "never set" and is kept distinct from an empty string.
   */
  @SerializedName("host")
  private String host = null;

  @SerializedName("name")
  private String name = null;

  /**
   * Annotated as a three-digit id but typed as a String with no format check, so a value like
   * "007" keeps its leading zeros and any other text is stored as given.
   */
  @SerializedName("id")
  private String id = null;

  /**
   * Boxed Integer rather than int, so an unset port stays null instead of silently becoming 0, and
   * equals can tell the two apart.
   */
  @SerializedName("ctmToEMPort")
  private Integer ctmToEMPort = null;

  @SerializedName("type")
  private String type = null;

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

  @SerializedName("gatewayHost")
  private String gatewayHost = null;

  @SerializedName("gatewayDesiredState")
  private String gatewayDesiredState = null;

  @SerializedName("gatewayCheckInterval")
  private String gatewayCheckInterval = null;

  @SerializedName("gatewayStartupFlags")
  private String gatewayStartupFlags = null;

  @SerializedName("protocol")
  private String protocol = null;

  @SerializedName("timeZone")
  private String timeZone = null;

  @SerializedName("newDayTime")
  private String newDayTime = null;

  @SerializedName("weekStartDay")
  private String weekStartDay = null;

  @SerializedName("dayLightSavingStartDate")
  private String dayLightSavingStartDate = null;

  @SerializedName("dayLightSavingEndDate")
  private String dayLightSavingEndDate = null;

  /**
   * Boxed Boolean, so this flag has three states: true, false and null for unset; callers unboxing
   * it into a primitive boolean will throw a NullPointerException while it is null.
   */
  @SerializedName("isUppercaseOnly")
  private Boolean isUppercaseOnly = null;

  /**
   * Fluent form of setHost: it assigns the field and returns this, so a call such as new
   * ServerDefinitionParams().host("h1").name("srv").id("001") builds a complete object in one
   * expression; every other fluent method below follows the same pattern.
   */
  public ServerDefinitionParams host(String host) {
    this.host = host;
    return this;
  }

   /**
   * The Control-M Server host name.
   * @return host
  **/
@ApiModelProperty(required = true, value = "The Control-M Server host name.")
  public String getHost() {
    // The ApiModelProperty required flag only documents the field; this class never checks it, so
    // host, name and id can still be null unless the caller sets them.
    return host;
  }

  /**
   * Same effect as the fluent host method but returns nothing, which fits code that expects
   * bean-style setters.
   */
  public void setHost(String host) {
    this.host = host;
  }

  public ServerDefinitionParams name(String name) {
    this.name = name;
    return this;
  }

   /**
   * The Control-M Server name.
   * @return name
  **/
@ApiModelProperty(required = true, value = "The Control-M Server name.")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ServerDefinitionParams id(String id) {
    this.id = id;
    return this;
  }

   /**
   * The id of the Control-M Server, 3 digits id
   * @return id
  **/
@ApiModelProperty(required = true, value = "The id of the Control-M Server, 3 digits id")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  /**
   * Takes the boxed type, so passing null clears the port back to the unset state.
   */
  public ServerDefinitionParams ctmToEMPort(Integer ctmToEMPort) {
    this.ctmToEMPort = ctmToEMPort;
    return this;
  }

   /**
   * The Control-M/EM port number.
   * @return ctmToEMPort
  **/
@ApiModelProperty(value = "The Control-M/EM port number.")
  public Integer getCtmToEMPort() {
    return ctmToEMPort;
  }

  public void setCtmToEMPort(Integer ctmToEMPort) {
    this.ctmToEMPort = ctmToEMPort;
  }

  public ServerDefinitionParams type(String type) {
    this.type = type;
    return this;
  }

   /**
   * The Control-M Type [Distributed|zOS]. HIDDEN
   * @return type
  **/
@ApiModelProperty(value = "The Control-M Type [Distributed|zOS]. HIDDEN")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public ServerDefinitionParams version(String version) {
    this.version = version;
    return this;
  }

   /**
   * The Control-M Server version. HIDDEN
   * @return version
  **/
@ApiModelProperty(value = "The Control-M Server version. HIDDEN")
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public ServerDefinitionParams description(String description) {
    this.description = description;
    return this;
  }

   /**
   * The Control-M Server description. HIDDEN
   * @return description
  **/
@ApiModelProperty(value = "The Control-M Server description. HIDDEN")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public ServerDefinitionParams contact(String contact) {
    this.contact = contact;
    return this;
  }

   /**
   * Contact information of server management. HIDDEN
   * @return contact
  **/
@ApiModelProperty(value = "Contact information of server management. HIDDEN")
  public String getContact() {
    return contact;
  }

  public void setContact(String contact) {
    this.contact = contact;
  }

  public ServerDefinitionParams statisticsAlg(String statisticsAlg) {
    this.statisticsAlg = statisticsAlg;
    return this;
  }

   /**
   * EM statistics. HIDDEN
   * @return statisticsAlg
  **/
@ApiModelProperty(value = "EM statistics. HIDDEN")
  public String getStatisticsAlg() {
    return statisticsAlg;
  }

  public void setStatisticsAlg(String statisticsAlg) {
    this.statisticsAlg = statisticsAlg;
  }

  public ServerDefinitionParams syncMode(String syncMode) {
    this.syncMode = syncMode;
    return this;
  }

   /**
   * Control-M server and EM server synchronization mode. HIDDEN
   * @return syncMode
  **/
@ApiModelProperty(value = "Control-M server and EM server synchronization mode. HIDDEN")
  public String getSyncMode() {
    return syncMode;
  }

  public void setSyncMode(String syncMode) {
    this.syncMode = syncMode;
  }

  public ServerDefinitionParams gatewayHost(String gatewayHost) {
    this.gatewayHost = gatewayHost;
    return this;
  }

   /**
   * The Control-M/EM Server the gateway should be created on. HIDDEN
   * @return gatewayHost
  **/
@ApiModelProperty(value = "The Control-M/EM Server the gateway should be created on. HIDDEN")
  public String getGatewayHost() {
    return gatewayHost;
  }

  public void setGatewayHost(String gatewayHost) {
    this.gatewayHost = gatewayHost;
  }

  public ServerDefinitionParams gatewayDesiredState(String gatewayDesiredState) {
    this.gatewayDesiredState = gatewayDesiredState;
    return this;
  }

   /**
   * Gateway desired state. HIDDEN
   * @return gatewayDesiredState
  **/
@ApiModelProperty(value = "Gateway desired state. HIDDEN")
  public String getGatewayDesiredState() {
    return gatewayDesiredState;
  }

  public void setGatewayDesiredState(String gatewayDesiredState) {
    this.gatewayDesiredState = gatewayDesiredState;
  }

  public ServerDefinitionParams gatewayCheckInterval(String gatewayCheckInterval) {
    this.gatewayCheckInterval = gatewayCheckInterval;
    return this;
  }

   /**
   * Gateway check interval. HIDDEN
   * @return gatewayCheckInterval
  **/
@ApiModelProperty(value = "Gateway check interval. HIDDEN")
  public String getGatewayCheckInterval() {
    return gatewayCheckInterval;
  }

  public void setGatewayCheckInterval(String gatewayCheckInterval) {
    this.gatewayCheckInterval = gatewayCheckInterval;
  }

  public ServerDefinitionParams gatewayStartupFlags(String gatewayStartupFlags) {
    this.gatewayStartupFlags = gatewayStartupFlags;
    return this;
  }

   /**
   * Gateway additional startup flags. HIDDEN
   * @return gatewayStartupFlags
  **/
@ApiModelProperty(value = "Gateway additional startup flags. HIDDEN")
  public String getGatewayStartupFlags() {
    return gatewayStartupFlags;
  }

  public void setGatewayStartupFlags(String gatewayStartupFlags) {
    this.gatewayStartupFlags = gatewayStartupFlags;
  }

  public ServerDefinitionParams protocol(String protocol) {
    this.protocol = protocol;
    return this;
  }

   /**
   * Protocol the server is using. HIDDEN
   * @return protocol
  **/
@ApiModelProperty(value = "Protocol the server is using. HIDDEN")
  public String getProtocol() {
    return protocol;
  }

  public void setProtocol(String protocol) {
    this.protocol = protocol;
  }

  public ServerDefinitionParams timeZone(String timeZone) {
    this.timeZone = timeZone;
    return this;
  }

   /**
   * The Control-M Server time zone. HIDDEN
   * @return timeZone
  **/
@ApiModelProperty(value = "The Control-M Server time zone. HIDDEN")
  public String getTimeZone() {
    return timeZone;
  }

  public void setTimeZone(String timeZone) {
    this.timeZone = timeZone;
  }

  public ServerDefinitionParams newDayTime(String newDayTime) {
    this.newDayTime = newDayTime;
    return this;
  }

   /**
   * The Control-M Server new day time. HIDDEN
   * @return newDayTime
  **/
@ApiModelProperty(value = "The Control-M Server new day time. HIDDEN")
  public String getNewDayTime() {
    return newDayTime;
  }

  public void setNewDayTime(String newDayTime) {
    this.newDayTime = newDayTime;
  }

  public ServerDefinitionParams weekStartDay(String weekStartDay) {
    this.weekStartDay = weekStartDay;
    return this;
  }

   /**
   * The Control-M Server week start day. HIDDEN
   * @return weekStartDay
  **/
@ApiModelProperty(value = "The Control-M Server week start day. HIDDEN")
  public String getWeekStartDay() {
    return weekStartDay;
  }

  public void setWeekStartDay(String weekStartDay) {
    this.weekStartDay = weekStartDay;
  }

  public ServerDefinitionParams dayLightSavingStartDate(String dayLightSavingStartDate) {
    this.dayLightSavingStartDate = dayLightSavingStartDate;
    return this;
  }

   /**
   * The Control-M Server day light saving start date. HIDDEN
   * @return dayLightSavingStartDate
  **/
@ApiModelProperty(value = "The Control-M Server day light saving start date. HIDDEN")
  public String getDayLightSavingStartDate() {
    return dayLightSavingStartDate;
  }

  public void setDayLightSavingStartDate(String dayLightSavingStartDate) {
    this.dayLightSavingStartDate = dayLightSavingStartDate;
  }

  public ServerDefinitionParams dayLightSavingEndDate(String dayLightSavingEndDate) {
    this.dayLightSavingEndDate = dayLightSavingEndDate;
    return this;
  }

   /**
   * The Control-M Server day light saving end date. HIDDEN
   * @return dayLightSavingEndDate
  **/
@ApiModelProperty(value = "The Control-M Server day light saving end date. HIDDEN")
  public String getDayLightSavingEndDate() {
    return dayLightSavingEndDate;
  }

  public void setDayLightSavingEndDate(String dayLightSavingEndDate) {
    this.dayLightSavingEndDate = dayLightSavingEndDate;
  }

  /**
   * The getter for this field is named isIsUppercaseOnly while the setter is setIsUppercaseOnly;
   * callers must use those names exactly as they stand.
   */
  public ServerDefinitionParams isUppercaseOnly(Boolean isUppercaseOnly) {
    this.isUppercaseOnly = isUppercaseOnly;
    return this;
  }

   /**
   * The Control-M Server is upper case only. HIDDEN
   * @return isUppercaseOnly
  **/
@ApiModelProperty(value = "The Control-M Server is upper case only. HIDDEN")
  public Boolean isIsUppercaseOnly() {
    return isUppercaseOnly;
  }

  public void setIsUppercaseOnly(Boolean isUppercaseOnly) {
    this.isUppercaseOnly = isUppercaseOnly;
  }


  /**
   * Value equality over all twenty-one fields, in declaration order, short-circuiting at the first
   * field that differs.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut: an object always equals itself without comparing any fields.
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals an instance
    // of this class even when every field matches; a null argument returns false here instead of
    // throwing.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ServerDefinitionParams serverDefinitionParams = (ServerDefinitionParams) o;
    // Objects.equals treats two nulls as equal and a null against a value as unequal, so two
    // freshly created instances with no fields set compare equal.
    return Objects.equals(this.host, serverDefinitionParams.host) &&
        Objects.equals(this.name, serverDefinitionParams.name) &&
        Objects.equals(this.id, serverDefinitionParams.id) &&
        Objects.equals(this.ctmToEMPort, serverDefinitionParams.ctmToEMPort) &&
        Objects.equals(this.type, serverDefinitionParams.type) &&
        Objects.equals(this.version, serverDefinitionParams.version) &&
        Objects.equals(this.description, serverDefinitionParams.description) &&
        Objects.equals(this.contact, serverDefinitionParams.contact) &&
        Objects.equals(this.statisticsAlg, serverDefinitionParams.statisticsAlg) &&
        Objects.equals(this.syncMode, serverDefinitionParams.syncMode) &&
        Objects.equals(this.gatewayHost, serverDefinitionParams.gatewayHost) &&
        Objects.equals(this.gatewayDesiredState, serverDefinitionParams.gatewayDesiredState) &&
        Objects.equals(this.gatewayCheckInterval, serverDefinitionParams.gatewayCheckInterval) &&
        Objects.equals(this.gatewayStartupFlags, serverDefinitionParams.gatewayStartupFlags) &&
        Objects.equals(this.protocol, serverDefinitionParams.protocol) &&
        Objects.equals(this.timeZone, serverDefinitionParams.timeZone) &&
        Objects.equals(this.newDayTime, serverDefinitionParams.newDayTime) &&
        Objects.equals(this.weekStartDay, serverDefinitionParams.weekStartDay) &&
        Objects.equals(this.dayLightSavingStartDate, serverDefinitionParams.dayLightSavingStartDate) &&
        Objects.equals(this.dayLightSavingEndDate, serverDefinitionParams.dayLightSavingEndDate) &&
        Objects.equals(this.isUppercaseOnly, serverDefinitionParams.isUppercaseOnly);
  }

  /**
   * Hashes exactly the fields that equals compares, so equal objects always give equal hash codes;
   * because every field is mutable, changing one after the object is placed in a HashSet or used
   * as a HashMap key leaves it under a stale hash where lookups miss it.
   */
  @Override
  public int hashCode() {
    // Objects.hash accepts nulls, so an instance with every field unset still hashes without
    // throwing.
    return Objects.hash(host, name, id, ctmToEMPort, type, version, description, contact, statisticsAlg, syncMode, gatewayHost, gatewayDesiredState, gatewayCheckInterval, gatewayStartupFlags, protocol, timeZone, newDayTime, weekStartDay, dayLightSavingStartDate, dayLightSavingEndDate, isUppercaseOnly);
  }


  /**
   * Builds a multi-line debug text with one "    field: value" line per field, in the same order
   * as equals, framed by the class name and a closing brace.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The header line names the class literally, so a subclass instance still prints as
    // ServerDefinitionParams.
    sb.append("class ServerDefinitionParams {\n");
    
    // Each value passes through toIndentedString, so a null field prints as the word null and a
    // multi-line value stays indented under its key.
    sb.append("    host: ").append(toIndentedString(host)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    ctmToEMPort: ").append(toIndentedString(ctmToEMPort)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    contact: ").append(toIndentedString(contact)).append("\n");
    sb.append("    statisticsAlg: ").append(toIndentedString(statisticsAlg)).append("\n");
    sb.append("    syncMode: ").append(toIndentedString(syncMode)).append("\n");
    sb.append("    gatewayHost: ").append(toIndentedString(gatewayHost)).append("\n");
    sb.append("    gatewayDesiredState: ").append(toIndentedString(gatewayDesiredState)).append("\n");
    sb.append("    gatewayCheckInterval: ").append(toIndentedString(gatewayCheckInterval)).append("\n");
    sb.append("    gatewayStartupFlags: ").append(toIndentedString(gatewayStartupFlags)).append("\n");
    sb.append("    protocol: ").append(toIndentedString(protocol)).append("\n");
    sb.append("    timeZone: ").append(toIndentedString(timeZone)).append("\n");
    sb.append("    newDayTime: ").append(toIndentedString(newDayTime)).append("\n");
    sb.append("    weekStartDay: ").append(toIndentedString(weekStartDay)).append("\n");
    sb.append("    dayLightSavingStartDate: ").append(toIndentedString(dayLightSavingStartDate)).append("\n");
    sb.append("    dayLightSavingEndDate: ").append(toIndentedString(dayLightSavingEndDate)).append("\n");
    // The Boolean is printed through its own toString, giving true, false or null.
    sb.append("    isUppercaseOnly: ").append(toIndentedString(isUppercaseOnly)).append("\n");
    // The closing brace has no trailing newline, so when this text is nested inside another
    // object's text, the enclosing toIndentedString indents the inner lines and the brace in one
    // pass.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns the four-letter text null for a missing value rather than letting the caller's
    // append handle it, so no NullPointerException can come from o.toString below.
    if (o == null) {
      return "null";
    }
    // Only continuation lines gain indentation: description "a\nb" becomes "a\n    b", which
    // prints as "    description: a" followed by "    b", keeping the second line aligned under
    // the field entries; a value without newlines is returned unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
