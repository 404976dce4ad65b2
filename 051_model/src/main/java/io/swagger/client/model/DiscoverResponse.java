/*
 * Carries the details of a discovery response, filled field by field from JSON by Gson through the
 * @SerializedName keys: type, version, protocol, release, a port number, calendar and time
 * settings, three installed flags held as strings, and a list of AdditionalAttribute entries. Each
 * field can be set with its chain-style method, which returns this, or with a plain setter; the
 * list can also be built one entry at a time with addAdditionalAttributesItem. equals, hashCode
 * and toString cover all fourteen fields in declaration order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * DiscoverResponse
 */


public class DiscoverResponse {
  /**
   * Kept as a plain String; nothing in this class checks it against the values listed in the
   * getter's description, so any text from the JSON is stored.
   */
  @SerializedName("type")
  private String type = null;

  @SerializedName("version")
  private String version = null;

  @SerializedName("protocol")
  private String protocol = null;

  @SerializedName("release")
  private String release = null;

  /**
   * The only numeric field; a JSON document without this key leaves it null rather than 0.
   */
  @SerializedName("ctmToEMPort")
  private Integer ctmToEMPort = null;

  @SerializedName("timeZone")
  private String timeZone = null;

  /**
   * The time and date fields stay raw strings; no parsing or format check happens here, so their
   * layout is whatever the JSON holds.
   */
  @SerializedName("newDayTime")
  private String newDayTime = null;

  @SerializedName("weekStartDay")
  private String weekStartDay = null;

  @SerializedName("dstStartDate")
  private String dstStartDate = null;

  @SerializedName("dstEndDate")
  private String dstEndDate = null;

  /**
   * The three installed flags are Strings, not Booleans, so any spelling of a value is kept as
   * sent and equals compares them as text.
   */
  @SerializedName("controlRInstalled")
  private String controlRInstalled = null;

  @SerializedName("controlBInstalled")
  private String controlBInstalled = null;

  @SerializedName("controlTInstalled")
  private String controlTInstalled = null;

  /**
   * Starts null, not empty: an object with no attribute list and one holding an empty list compare
   * unequal in equals.
   */
  @SerializedName("additionalAttributes")
  private List<AdditionalAttribute> additionalAttributes = null;

  /**
   * Chain-style form of setType; new DiscoverResponse().type(t).version(v).ctmToEMPort(p) sets
   * three fields on one instance, since each such method returns this.
   */
  public DiscoverResponse type(String type) {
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

  public DiscoverResponse version(String version) {
    this.version = version;
    return this;
  }

   /**
   * Control-M/Server version
   * @return version
  **/
  @ApiModelProperty("Control-M/Server version")
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public DiscoverResponse protocol(String protocol) {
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

  public DiscoverResponse release(String release) {
    this.release = release;
    return this;
  }

   /**
   * Get release
   * @return release
  **/
  @ApiModelProperty("")
  public String getRelease() {
    return release;
  }

  public void setRelease(String release) {
    this.release = release;
  }

  public DiscoverResponse ctmToEMPort(Integer ctmToEMPort) {
    this.ctmToEMPort = ctmToEMPort;
    return this;
  }

   /**
   * Control-M/Server and Control-M/EM communication port goes through
   * @return ctmToEMPort
  **/
  @ApiModelProperty("Control-M/Server and Control-M/EM communication port goes through")
  public Integer getCtmToEMPort() {
    // Returns the Integer wrapper, so a caller must check for null before unboxing it to int.
    return ctmToEMPort;
  }

  public void setCtmToEMPort(Integer ctmToEMPort) {
    this.ctmToEMPort = ctmToEMPort;
  }

  public DiscoverResponse timeZone(String timeZone) {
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

  public DiscoverResponse newDayTime(String newDayTime) {
    this.newDayTime = newDayTime;
    return this;
  }

   /**
   * Control-M/Server \"New Day\" time
   * @return newDayTime
  **/
  @ApiModelProperty("Control-M/Server \"New Day\" time")
  public String getNewDayTime() {
    return newDayTime;
  }

  public void setNewDayTime(String newDayTime) {
    this.newDayTime = newDayTime;
  }

  public DiscoverResponse weekStartDay(String weekStartDay) {
    this.weekStartDay = weekStartDay;
    return this;
  }

   /**
   * Control-M/Server first day of the week
   * @return weekStartDay
  **/
  @ApiModelProperty("Control-M/Server first day of the week")
  public String getWeekStartDay() {
    return weekStartDay;
  }

  public void setWeekStartDay(String weekStartDay) {
    this.weekStartDay = weekStartDay;
  }

  public DiscoverResponse dstStartDate(String dstStartDate) {
    this.dstStartDate = dstStartDate;
    return this;
  }

   /**
   * Daylight saving time start date
   * @return dstStartDate
  **/
  @ApiModelProperty("Daylight saving time start date")
  public String getDstStartDate() {
    return dstStartDate;
  }

  public void setDstStartDate(String dstStartDate) {
    this.dstStartDate = dstStartDate;
  }

  public DiscoverResponse dstEndDate(String dstEndDate) {
    this.dstEndDate = dstEndDate;
    return this;
  }

   /**
   * Daylight saving time end date
   * @return dstEndDate
  **/
  @ApiModelProperty("Daylight saving time end date")
  public String getDstEndDate() {
    return dstEndDate;
  }

  public void setDstEndDate(String dstEndDate) {
    this.dstEndDate = dstEndDate;
  }

  public DiscoverResponse controlRInstalled(String controlRInstalled) {
    this.controlRInstalled = controlRInstalled;
    return this;
  }

   /**
   * Control-M/Restart
   * @return controlRInstalled
  **/
  @ApiModelProperty("Control-M/Restart")
  public String getControlRInstalled() {
    return controlRInstalled;
  }

  public void setControlRInstalled(String controlRInstalled) {
    this.controlRInstalled = controlRInstalled;
  }

  public DiscoverResponse controlBInstalled(String controlBInstalled) {
    this.controlBInstalled = controlBInstalled;
    return this;
  }

   /**
   * Control-M/Analyzer Installed
   * @return controlBInstalled
  **/
  @ApiModelProperty("Control-M/Analyzer Installed")
  public String getControlBInstalled() {
    return controlBInstalled;
  }

  public void setControlBInstalled(String controlBInstalled) {
    this.controlBInstalled = controlBInstalled;
  }

  public DiscoverResponse controlTInstalled(String controlTInstalled) {
    this.controlTInstalled = controlTInstalled;
    return this;
  }

   /**
   * Control-M/Tape Installed
   * @return controlTInstalled
  **/
  @ApiModelProperty("Control-M/Tape Installed")
  public String getControlTInstalled() {
    return controlTInstalled;
  }

  public void setControlTInstalled(String controlTInstalled) {
    this.controlTInstalled = controlTInstalled;
  }

  /**
   * Stores the caller's list reference itself, so later changes to that list, and later
   * addAdditionalAttributesItem calls, are seen through both references.
   */
  public DiscoverResponse additionalAttributes(List<AdditionalAttribute> additionalAttributes) {
    this.additionalAttributes = additionalAttributes;
    return this;
  }

  public DiscoverResponse addAdditionalAttributesItem(AdditionalAttribute additionalAttributesItem) {
    // Creates an ArrayList on the first add, so appending works whether or not a list was set
    // before; when one was set, entries go into that same list object.
    if (this.additionalAttributes == null) {
      this.additionalAttributes = new ArrayList<AdditionalAttribute>();
    }
    // Null entries and duplicates are not filtered out here; each call appends one more entry at
    // the end.
    this.additionalAttributes.add(additionalAttributesItem);
    return this;
  }

   /**
   * Additional Attributes
   * @return additionalAttributes
  **/
  @ApiModelProperty("Additional Attributes")
  public List<AdditionalAttribute> getAdditionalAttributes() {
    // Returns the stored list itself, so a caller that changes it changes this object's state and
    // hash code.
    return additionalAttributes;
  }

  public void setAdditionalAttributes(List<AdditionalAttribute> additionalAttributes) {
    this.additionalAttributes = additionalAttributes;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // Identity check first; the getClass test after it makes a subclass instance never equal a
    // DiscoverResponse.
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DiscoverResponse discoverResponse = (DiscoverResponse) o;
    // Fields compare with Objects.equals, so nulls on both sides match; the list comparison
    // follows List.equals, which depends on element order and on AdditionalAttribute's own equals.
    return Objects.equals(this.type, discoverResponse.type) &&
        Objects.equals(this.version, discoverResponse.version) &&
        Objects.equals(this.protocol, discoverResponse.protocol) &&
        Objects.equals(this.release, discoverResponse.release) &&
        Objects.equals(this.ctmToEMPort, discoverResponse.ctmToEMPort) &&
        Objects.equals(this.timeZone, discoverResponse.timeZone) &&
        Objects.equals(this.newDayTime, discoverResponse.newDayTime) &&
        Objects.equals(this.weekStartDay, discoverResponse.weekStartDay) &&
        Objects.equals(this.dstStartDate, discoverResponse.dstStartDate) &&
        Objects.equals(this.dstEndDate, discoverResponse.dstEndDate) &&
        Objects.equals(this.controlRInstalled, discoverResponse.controlRInstalled) &&
        Objects.equals(this.controlBInstalled, discoverResponse.controlBInstalled) &&
        Objects.equals(this.controlTInstalled, discoverResponse.controlTInstalled) &&
        Objects.equals(this.additionalAttributes, discoverResponse.additionalAttributes);
  }

  @Override
  public int hashCode() {
    // Uses the same fourteen fields as equals, so equal objects always hash alike; changing the
    // list after inserting this object into a hash-based collection changes its hash.
    return Objects.hash(type, version, protocol, release, ctmToEMPort, timeZone, newDayTime, weekStartDay, dstStartDate, dstEndDate, controlRInstalled, controlBInstalled, controlTInstalled, additionalAttributes);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DiscoverResponse {\n");
    
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    protocol: ").append(toIndentedString(protocol)).append("\n");
    sb.append("    release: ").append(toIndentedString(release)).append("\n");
    sb.append("    ctmToEMPort: ").append(toIndentedString(ctmToEMPort)).append("\n");
    sb.append("    timeZone: ").append(toIndentedString(timeZone)).append("\n");
    sb.append("    newDayTime: ").append(toIndentedString(newDayTime)).append("\n");
    sb.append("    weekStartDay: ").append(toIndentedString(weekStartDay)).append("\n");
    sb.append("    dstStartDate: ").append(toIndentedString(dstStartDate)).append("\n");
    sb.append("    dstEndDate: ").append(toIndentedString(dstEndDate)).append("\n");
    sb.append("    controlRInstalled: ").append(toIndentedString(controlRInstalled)).append("\n");
    sb.append("    controlBInstalled: ").append(toIndentedString(controlBInstalled)).append("\n");
    sb.append("    controlTInstalled: ").append(toIndentedString(controlTInstalled)).append("\n");
    // The list's own toString is run through toIndentedString, so multi-line element output lines
    // up under this label.
    sb.append("    additionalAttributes: ").append(toIndentedString(additionalAttributes)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the word null rather than throwing.
    if (o == null) {
      return "null";
    }
    // Inserts four spaces after each newline: a nested value printing "class X {\n    a: 1\n}"
    // becomes "class X {\n        a: 1\n    }", one level deeper than its label.
    return o.toString().replace("\n", "\n    ");
  }

}
