/*
 * Describes one server record with 24 properties: 15 strings for identity, hosts, descriptions and
 * calendar settings, 3 Integer ports and 6 Boolean flags. Gson reads and writes them under JSON
 * keys equal to the field names. Each property has a chaining setter that returns this, a void
 * setter and a getter, and none of them check ranges, formats or required values. equals, hashCode
 * and toString each list all 24 fields in declaration order, so a new property must be added to
 * all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class CtmServerDefinition {
  /**
   * Every field is a wrapper or String that starts null, and Gson leaves any key missing from the
   * JSON as null, so callers must handle null from any getter.
   */
  @SerializedName("code")
  private String code = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("host")
  private String host = null;

  /**
   * The getter's description names two values, but the field is free text and the setters accept
   * any string, including an empty string or null.
   */
  @SerializedName("type")
  private String type = null;

  @SerializedName("desiredState")
  private String desiredState = null;

  @SerializedName("version")
  private String version = null;

  /**
   * As an Integer, an unset port stays null and is distinct from 0. Assigning a null result to an
   * int throws NullPointerException, and no range check is made, so negative values or values
   * above 65535 are stored as given.
   */
  @SerializedName("configurationAgentPort")
  private Integer configurationAgentPort = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("contact")
  private String contact = null;

  /**
   * The Boolean wrapper has three states: true, false and null for unset. Using a null value in an
   * if or assigning it to a boolean throws NullPointerException, so Boolean.TRUE.equals(value) is
   * the test that tolerates unset flags.
   */
  @SerializedName("isEnabled")
  private Boolean isEnabled = null;

  @SerializedName("isManaged")
  private Boolean isManaged = null;

  @SerializedName("gatewayListenHost")
  private String gatewayListenHost = null;

  @SerializedName("gatewayListenPort")
  private Integer gatewayListenPort = null;

  @SerializedName("protocol")
  private String protocol = null;

  @SerializedName("ctmToEMPort")
  private Integer ctmToEMPort = null;

  /**
   * Held as text; nothing here parses the zone, so an unknown zone name passes through unchanged.
   */
  @SerializedName("timeZone")
  private String timeZone = null;

  @SerializedName("newDayTime")
  private String newDayTime = null;

  @SerializedName("weekStartDay")
  private String weekStartDay = null;

  /**
   * The start and end dates are two independent strings. Nothing checks that either is a valid
   * date or that the start comes before the end, and equals compares them as exact text, so two
   * spellings of the same date are unequal.
   */
  @SerializedName("dayLightSavingStartDate")
  private String dayLightSavingStartDate = null;

  @SerializedName("dayLightSavingEndDate")
  private String dayLightSavingEndDate = null;

  /**
   * The flag is only carried here; this class never upper-cases any of its own string fields.
   */
  @SerializedName("isUppercaseOnly")
  private Boolean isUppercaseOnly = null;

  @SerializedName("isControlMRestartInstalled")
  private Boolean isControlMRestartInstalled = null;

  @SerializedName("isControlMAnalyzerInstalled")
  private Boolean isControlMAnalyzerInstalled = null;

  @SerializedName("isControlMTapeInstalled")
  private Boolean isControlMTapeInstalled = null;

  /**
   * Returns this, so new CtmServerDefinition().name("s1").host("h1").isEnabled(true) sets three
   * fields and leaves the other 21 null.
   */
  public CtmServerDefinition code(String code) {
    this.code = code;
    return this;
  }

   /**
   * Control-M/Server code
   * @return code
  **/
  @ApiModelProperty("Control-M/Server code")
  public String getCode() {
    return code;
  }

  /**
   * Writes the same field as the chaining code method and differs only in returning nothing.
   */
  public void setCode(String code) {
    this.code = code;
  }

  public CtmServerDefinition name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Control-M/Server unique name
   * @return name
  **/
  @ApiModelProperty("Control-M/Server unique name")
  public String getName() {
    // Uniqueness is not enforced by this class, so two instances may hold the same name and are
    // still equal only if all 24 fields match.
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public CtmServerDefinition host(String host) {
    this.host = host;
    return this;
  }

   /**
   * Hostname the Control-M/Server is running on
   * @return host
  **/
  @ApiModelProperty("Hostname the Control-M/Server is running on")
  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public CtmServerDefinition type(String type) {
    this.type = type;
    return this;
  }

   /**
   * Control-M/Server Type [Distributed|zOS]
   * @return type
  **/
  @ApiModelProperty("Control-M/Server Type [Distributed|zOS]")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public CtmServerDefinition desiredState(String desiredState) {
    this.desiredState = desiredState;
    return this;
  }

   /**
   * Control-M/Server desired state
   * @return desiredState
  **/
  @ApiModelProperty("Control-M/Server desired state")
  public String getDesiredState() {
    // Free text rather than an enum, so checking a state means a case-sensitive string comparison.
    return desiredState;
  }

  public void setDesiredState(String desiredState) {
    this.desiredState = desiredState;
  }

  public CtmServerDefinition version(String version) {
    this.version = version;
    return this;
  }

   /**
   * Control-M/Server version
   * @return version
  **/
  @ApiModelProperty("Control-M/Server version")
  public String getVersion() {
    // Kept as a string, so String.compareTo orders versions lexically; for example, "10" sorts
    // before "9".
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public CtmServerDefinition configurationAgentPort(Integer configurationAgentPort) {
    this.configurationAgentPort = configurationAgentPort;
    return this;
  }

   /**
   * The Configuration Agent Port
   * @return configurationAgentPort
  **/
  @ApiModelProperty("The Configuration Agent Port")
  public Integer getConfigurationAgentPort() {
    // Compare returned ports with equals rather than ==, because == on Integer compares references
    // and can be false for equal values outside the cached range -128 to 127.
    return configurationAgentPort;
  }

  public void setConfigurationAgentPort(Integer configurationAgentPort) {
    this.configurationAgentPort = configurationAgentPort;
  }

  public CtmServerDefinition description(String description) {
    this.description = description;
    return this;
  }

   /**
   * Control-M/Server description
   * @return description
  **/
  @ApiModelProperty("Control-M/Server description")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public CtmServerDefinition contact(String contact) {
    this.contact = contact;
    return this;
  }

   /**
   * Control-M/Server contact information
   * @return contact
  **/
  @ApiModelProperty("Control-M/Server contact information")
  public String getContact() {
    return contact;
  }

  public void setContact(String contact) {
    this.contact = contact;
  }

  /**
   * The method named isEnabled sets the flag and returns this; the value is read back through
   * isIsEnabled.
   */
  public CtmServerDefinition isEnabled(Boolean isEnabled) {
    this.isEnabled = isEnabled;
    return this;
  }

   /**
   * Indicates if Control-M/Server is enabled
   * @return isEnabled
  **/
  @ApiModelProperty("Indicates if Control-M/Server is enabled")
  public Boolean isIsEnabled() {
    // Returns the wrapper as stored; null means the flag was never set or was missing or null in
    // the JSON.
    return isEnabled;
  }

  public void setIsEnabled(Boolean isEnabled) {
    this.isEnabled = isEnabled;
  }

  public CtmServerDefinition isManaged(Boolean isManaged) {
    this.isManaged = isManaged;
    return this;
  }

   /**
   * Indicates if Control-M/Server is managed
   * @return isManaged
  **/
  @ApiModelProperty("Indicates if Control-M/Server is managed")
  public Boolean isIsManaged() {
    return isManaged;
  }

  public void setIsManaged(Boolean isManaged) {
    this.isManaged = isManaged;
  }

  public CtmServerDefinition gatewayListenHost(String gatewayListenHost) {
    this.gatewayListenHost = gatewayListenHost;
    return this;
  }

   /**
   * Control-M/Server gateway host
   * @return gatewayListenHost
  **/
  @ApiModelProperty("Control-M/Server gateway host")
  public String getGatewayListenHost() {
    return gatewayListenHost;
  }

  public void setGatewayListenHost(String gatewayListenHost) {
    this.gatewayListenHost = gatewayListenHost;
  }

  public CtmServerDefinition gatewayListenPort(Integer gatewayListenPort) {
    this.gatewayListenPort = gatewayListenPort;
    return this;
  }

   /**
   * Control-M/Server gateway port
   * @return gatewayListenPort
  **/
  @ApiModelProperty("Control-M/Server gateway port")
  public Integer getGatewayListenPort() {
    // Returns null when no port was set; unboxing it into an int throws NullPointerException.
    return gatewayListenPort;
  }

  public void setGatewayListenPort(Integer gatewayListenPort) {
    this.gatewayListenPort = gatewayListenPort;
  }

  public CtmServerDefinition protocol(String protocol) {
    this.protocol = protocol;
    return this;
  }

   /**
   * Protocol the Control-M/Server is using
   * @return protocol
  **/
  @ApiModelProperty("Protocol the Control-M/Server is using")
  public String getProtocol() {
    return protocol;
  }

  public void setProtocol(String protocol) {
    this.protocol = protocol;
  }

  /**
   * Stored without any range check, like the other two ports.
   */
  public CtmServerDefinition ctmToEMPort(Integer ctmToEMPort) {
    this.ctmToEMPort = ctmToEMPort;
    return this;
  }

   /**
   * Control-M/Server and Control-M/EM communication port goes through
   * @return ctmToEMPort
  **/
  @ApiModelProperty("Control-M/Server and Control-M/EM communication port goes through")
  public Integer getCtmToEMPort() {
    return ctmToEMPort;
  }

  public void setCtmToEMPort(Integer ctmToEMPort) {
    this.ctmToEMPort = ctmToEMPort;
  }

  public CtmServerDefinition timeZone(String timeZone) {
    this.timeZone = timeZone;
    return this;
  }

   /**
   * Control-M/Server timezone
   * @return timeZone
  **/
  @ApiModelProperty("Control-M/Server timezone")
  public String getTimeZone() {
    return timeZone;
  }

  public void setTimeZone(String timeZone) {
    this.timeZone = timeZone;
  }

  public CtmServerDefinition newDayTime(String newDayTime) {
    this.newDayTime = newDayTime;
    return this;
  }

   /**
   * Control-M/Server \&quot;New Day\&quot; time
   * @return newDayTime
  **/
  @ApiModelProperty("Control-M/Server \"New Day\" time")
  public String getNewDayTime() {
    // Returned exactly as stored; no time format is enforced when it is set.
    return newDayTime;
  }

  public void setNewDayTime(String newDayTime) {
    this.newDayTime = newDayTime;
  }

  public CtmServerDefinition weekStartDay(String weekStartDay) {
    this.weekStartDay = weekStartDay;
    return this;
  }

   /**
   * Control-M/Server first day of the week
   * @return weekStartDay
  **/
  @ApiModelProperty("Control-M/Server first day of the week")
  public String getWeekStartDay() {
    // Free text with no mapping to java.time.DayOfWeek, so spelling and case are whatever the
    // source supplied.
    return weekStartDay;
  }

  public void setWeekStartDay(String weekStartDay) {
    this.weekStartDay = weekStartDay;
  }

  public CtmServerDefinition dayLightSavingStartDate(String dayLightSavingStartDate) {
    this.dayLightSavingStartDate = dayLightSavingStartDate;
    return this;
  }

   /**
   * Daylight saving time start date
   * @return dayLightSavingStartDate
  **/
  @ApiModelProperty("Daylight saving time start date")
  public String getDayLightSavingStartDate() {
    return dayLightSavingStartDate;
  }

  public void setDayLightSavingStartDate(String dayLightSavingStartDate) {
    this.dayLightSavingStartDate = dayLightSavingStartDate;
  }

  public CtmServerDefinition dayLightSavingEndDate(String dayLightSavingEndDate) {
    this.dayLightSavingEndDate = dayLightSavingEndDate;
    return this;
  }

   /**
   * Daylight saving time end date
   * @return dayLightSavingEndDate
  **/
  @ApiModelProperty("Daylight saving time end date")
  public String getDayLightSavingEndDate() {
    return dayLightSavingEndDate;
  }

  public void setDayLightSavingEndDate(String dayLightSavingEndDate) {
    this.dayLightSavingEndDate = dayLightSavingEndDate;
  }

  public CtmServerDefinition isUppercaseOnly(Boolean isUppercaseOnly) {
    this.isUppercaseOnly = isUppercaseOnly;
    return this;
  }

   /**
   * Restrict job attributes inputs to upper case letters only
   * @return isUppercaseOnly
  **/
  @ApiModelProperty("Restrict job attributes inputs to upper case letters only")
  public Boolean isIsUppercaseOnly() {
    return isUppercaseOnly;
  }

  public void setIsUppercaseOnly(Boolean isUppercaseOnly) {
    this.isUppercaseOnly = isUppercaseOnly;
  }

  /**
   * Each of the three installation flags is independent; setting one never changes another.
   */
  public CtmServerDefinition isControlMRestartInstalled(Boolean isControlMRestartInstalled) {
    this.isControlMRestartInstalled = isControlMRestartInstalled;
    return this;
  }

   /**
   * Control-M/Restart
   * @return isControlMRestartInstalled
  **/
  @ApiModelProperty("Control-M/Restart")
  public Boolean isIsControlMRestartInstalled() {
    return isControlMRestartInstalled;
  }

  public void setIsControlMRestartInstalled(Boolean isControlMRestartInstalled) {
    this.isControlMRestartInstalled = isControlMRestartInstalled;
  }

  public CtmServerDefinition isControlMAnalyzerInstalled(Boolean isControlMAnalyzerInstalled) {
    this.isControlMAnalyzerInstalled = isControlMAnalyzerInstalled;
    return this;
  }

   /**
   * Control-M/Analyzer Installed
   * @return isControlMAnalyzerInstalled
  **/
  @ApiModelProperty("Control-M/Analyzer Installed")
  public Boolean isIsControlMAnalyzerInstalled() {
    return isControlMAnalyzerInstalled;
  }

  public void setIsControlMAnalyzerInstalled(Boolean isControlMAnalyzerInstalled) {
    this.isControlMAnalyzerInstalled = isControlMAnalyzerInstalled;
  }

  public CtmServerDefinition isControlMTapeInstalled(Boolean isControlMTapeInstalled) {
    this.isControlMTapeInstalled = isControlMTapeInstalled;
    return this;
  }

   /**
   * Control-M/Tape Installed
   * @return isControlMTapeInstalled
  **/
  @ApiModelProperty("Control-M/Tape Installed")
  public Boolean isIsControlMTapeInstalled() {
    return isControlMTapeInstalled;
  }

  public void setIsControlMTapeInstalled(Boolean isControlMTapeInstalled) {
    this.isControlMTapeInstalled = isControlMTapeInstalled;
  }


  /**
   * Rejects null and objects of a different runtime class, then compares all 24 fields with
   * Objects.equals. Strings compare by exact text and case, so a host of "Srv1" and one of "srv1"
   * make two records unequal. The && chain stops at the first field that differs.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CtmServerDefinition ctmServerDefinition = (CtmServerDefinition) o;
    return Objects.equals(this.code, ctmServerDefinition.code) &&
        Objects.equals(this.name, ctmServerDefinition.name) &&
        Objects.equals(this.host, ctmServerDefinition.host) &&
        Objects.equals(this.type, ctmServerDefinition.type) &&
        Objects.equals(this.desiredState, ctmServerDefinition.desiredState) &&
        Objects.equals(this.version, ctmServerDefinition.version) &&
        Objects.equals(this.configurationAgentPort, ctmServerDefinition.configurationAgentPort) &&
        Objects.equals(this.description, ctmServerDefinition.description) &&
        Objects.equals(this.contact, ctmServerDefinition.contact) &&
        Objects.equals(this.isEnabled, ctmServerDefinition.isEnabled) &&
        Objects.equals(this.isManaged, ctmServerDefinition.isManaged) &&
        Objects.equals(this.gatewayListenHost, ctmServerDefinition.gatewayListenHost) &&
        Objects.equals(this.gatewayListenPort, ctmServerDefinition.gatewayListenPort) &&
        Objects.equals(this.protocol, ctmServerDefinition.protocol) &&
        Objects.equals(this.ctmToEMPort, ctmServerDefinition.ctmToEMPort) &&
        Objects.equals(this.timeZone, ctmServerDefinition.timeZone) &&
        Objects.equals(this.newDayTime, ctmServerDefinition.newDayTime) &&
        Objects.equals(this.weekStartDay, ctmServerDefinition.weekStartDay) &&
        Objects.equals(this.dayLightSavingStartDate, ctmServerDefinition.dayLightSavingStartDate) &&
        Objects.equals(this.dayLightSavingEndDate, ctmServerDefinition.dayLightSavingEndDate) &&
        Objects.equals(this.isUppercaseOnly, ctmServerDefinition.isUppercaseOnly) &&
        Objects.equals(this.isControlMRestartInstalled, ctmServerDefinition.isControlMRestartInstalled) &&
        Objects.equals(this.isControlMAnalyzerInstalled, ctmServerDefinition.isControlMAnalyzerInstalled) &&
        Objects.equals(this.isControlMTapeInstalled, ctmServerDefinition.isControlMTapeInstalled);
  }

  @Override
  public int hashCode() {
    // Objects.hash combines the 24 values in the same order as equals, with null counting as 0, so
    // equal records share a hash. Any setter call changes the hash, so an instance must not be
    // changed while it is a key in a HashMap or a member of a HashSet.
    return Objects.hash(code, name, host, type, desiredState, version, configurationAgentPort, description, contact, isEnabled, isManaged, gatewayListenHost, gatewayListenPort, protocol, ctmToEMPort, timeZone, newDayTime, weekStartDay, dayLightSavingStartDate, dayLightSavingEndDate, isUppercaseOnly, isControlMRestartInstalled, isControlMAnalyzerInstalled, isControlMTapeInstalled);
  }


  @Override
  public String toString() {
    // Builds multi-line text with one indented name and value line per field and ends with "}"
    // with no trailing newline. For example, with only name set to "s1", the text starts "class
    // CtmServerDefinition {\n    code: null\n    name: s1\n".
    StringBuilder sb = new StringBuilder();
    sb.append("class CtmServerDefinition {\n");
    
    sb.append("    code: ").append(toIndentedString(code)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    host: ").append(toIndentedString(host)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    desiredState: ").append(toIndentedString(desiredState)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    configurationAgentPort: ").append(toIndentedString(configurationAgentPort)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    contact: ").append(toIndentedString(contact)).append("\n");
    // Boolean and Integer values print through their own toString, for example true or 22.
    sb.append("    isEnabled: ").append(toIndentedString(isEnabled)).append("\n");
    sb.append("    isManaged: ").append(toIndentedString(isManaged)).append("\n");
    sb.append("    gatewayListenHost: ").append(toIndentedString(gatewayListenHost)).append("\n");
    sb.append("    gatewayListenPort: ").append(toIndentedString(gatewayListenPort)).append("\n");
    sb.append("    protocol: ").append(toIndentedString(protocol)).append("\n");
    sb.append("    ctmToEMPort: ").append(toIndentedString(ctmToEMPort)).append("\n");
    sb.append("    timeZone: ").append(toIndentedString(timeZone)).append("\n");
    sb.append("    newDayTime: ").append(toIndentedString(newDayTime)).append("\n");
    sb.append("    weekStartDay: ").append(toIndentedString(weekStartDay)).append("\n");
    sb.append("    dayLightSavingStartDate: ").append(toIndentedString(dayLightSavingStartDate)).append("\n");
    sb.append("    dayLightSavingEndDate: ").append(toIndentedString(dayLightSavingEndDate)).append("\n");
    sb.append("    isUppercaseOnly: ").append(toIndentedString(isUppercaseOnly)).append("\n");
    sb.append("    isControlMRestartInstalled: ").append(toIndentedString(isControlMRestartInstalled)).append("\n");
    sb.append("    isControlMAnalyzerInstalled: ").append(toIndentedString(isControlMAnalyzerInstalled)).append("\n");
    sb.append("    isControlMTapeInstalled: ").append(toIndentedString(isControlMTapeInstalled)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // No field here is a nested model, so indentation only matters when a string contains a line
    // break. For example, a description "a\nb" prints as "    description: a" followed by "    b",
    // lined up with the field labels.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
