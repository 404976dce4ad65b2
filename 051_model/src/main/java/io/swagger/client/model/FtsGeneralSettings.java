/*
 * Holds the general File Transfer Server options as a mutable bean of ten nullable fields. The
 * JSON key of each field is fixed by @SerializedName, so renaming a Java field does not change the
 * wire format. Each field has three accessors that read or write the same value: a fluent setter
 * that returns this for chaining, a plain getter and a void setter. equals, hashCode and toString
 * each cover all ten fields, so a new field must be added to all three to keep equal objects
 * hashing alike and printing in full.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * File Transfer Server general parameters
 */
@ApiModel(description = "File Transfer Server general parameters")

public class FtsGeneralSettings {
  /**
   * The JSON key comes from the annotation, not from the field name. Like every field here it
   * starts null, meaning not given, and stays null in an object built without it.
   */
  @SerializedName("homeDirectory")
  private String homeDirectory = null;

  /**
   * Boxed Boolean, so there are three states: true, false, and null for not given. Unboxing a null
   * into a primitive boolean throws NullPointerException.
   */
  @SerializedName("multipleLoginAllowed")
  private Boolean multipleLoginAllowed = null;

  /**
   * Boxed Integer, null when unset. No range is checked anywhere in this class, so zero or
   * negative counts are stored exactly as given.
   */
  @SerializedName("maxOpenSessions")
  private Integer maxOpenSessions = null;

  @SerializedName("maxLoginFailures")
  private Integer maxLoginFailures = null;

  /**
   * Holds whatever number is passed; nothing here converts units or rejects negative delays.
   */
  @SerializedName("delayAfterLoginFailure")
  private Integer delayAfterLoginFailure = null;

  @SerializedName("throttlingActivated")
  private Boolean throttlingActivated = null;

  @SerializedName("maxSimultaneousUploads")
  private Integer maxSimultaneousUploads = null;

  @SerializedName("maxSimultaneousDownloads")
  private Integer maxSimultaneousDownloads = null;

  @SerializedName("serverEnabled")
  private Boolean serverEnabled = null;

  @SerializedName("accessLogEnabled")
  private Boolean accessLogEnabled = null;

  /**
   * Fluent form of setHomeDirectory: it stores the value and returns this, so calls chain, as in
   * new FtsGeneralSettings().homeDirectory("/data").serverEnabled(true).
   */
  public FtsGeneralSettings homeDirectory(String homeDirectory) {
    this.homeDirectory = homeDirectory;
    return this;
  }

   /**
   * Root path where transferred files are stored. If you want to use a different directory for each logged in user, you must add /${userName} to the path.
   * @return homeDirectory
  **/
  @ApiModelProperty("Root path where transferred files are stored. If you want to use a different directory for each logged in user, you must add /${userName} to the path.")
  public String getHomeDirectory() {
    return homeDirectory;
  }

  /**
   * Stores the reference as given, including null, which clears the value back to unset.
   */
  public void setHomeDirectory(String homeDirectory) {
    this.homeDirectory = homeDirectory;
  }

  public FtsGeneralSettings multipleLoginAllowed(Boolean multipleLoginAllowed) {
    this.multipleLoginAllowed = multipleLoginAllowed;
    return this;
  }

   /**
   * Allow multiple open sessions
   * @return multipleLoginAllowed
  **/
  @ApiModelProperty("Allow multiple open sessions")
  public Boolean isMultipleLoginAllowed() {
    // May return null when the flag was never set, even though the getter is named like a boolean
    // test. A caller writing if (s.isMultipleLoginAllowed()) must check for null first, or the
    // unboxing throws.
    return multipleLoginAllowed;
  }

  public void setMultipleLoginAllowed(Boolean multipleLoginAllowed) {
    this.multipleLoginAllowed = multipleLoginAllowed;
  }

  /**
   * Like the other fluent setters, it overwrites any earlier value and returns the same instance,
   * not a copy.
   */
  public FtsGeneralSettings maxOpenSessions(Integer maxOpenSessions) {
    this.maxOpenSessions = maxOpenSessions;
    return this;
  }

   /**
   * Maximum concurrent open sessions
   * @return maxOpenSessions
  **/
  @ApiModelProperty("Maximum concurrent open sessions")
  public Integer getMaxOpenSessions() {
    return maxOpenSessions;
  }

  public void setMaxOpenSessions(Integer maxOpenSessions) {
    this.maxOpenSessions = maxOpenSessions;
  }

  public FtsGeneralSettings maxLoginFailures(Integer maxLoginFailures) {
    this.maxLoginFailures = maxLoginFailures;
    return this;
  }

   /**
   * Number of retries before the server closes the connection
   * @return maxLoginFailures
  **/
  @ApiModelProperty("Number of retries before the server closes the connection")
  public Integer getMaxLoginFailures() {
    return maxLoginFailures;
  }

  public void setMaxLoginFailures(Integer maxLoginFailures) {
    this.maxLoginFailures = maxLoginFailures;
  }

  public FtsGeneralSettings delayAfterLoginFailure(Integer delayAfterLoginFailure) {
    this.delayAfterLoginFailure = delayAfterLoginFailure;
    return this;
  }

   /**
   * Time of waiting before letting the user to do another login in seconds
   * @return delayAfterLoginFailure
  **/
  @ApiModelProperty("Time of waiting before letting the user to do another login in seconds")
  public Integer getDelayAfterLoginFailure() {
    return delayAfterLoginFailure;
  }

  public void setDelayAfterLoginFailure(Integer delayAfterLoginFailure) {
    this.delayAfterLoginFailure = delayAfterLoginFailure;
  }

  public FtsGeneralSettings throttlingActivated(Boolean throttlingActivated) {
    this.throttlingActivated = throttlingActivated;
    return this;
  }

   /**
   * Allow bandwidth throttling
   * @return throttlingActivated
  **/
  @ApiModelProperty("Allow bandwidth throttling")
  public Boolean isThrottlingActivated() {
    return throttlingActivated;
  }

  public void setThrottlingActivated(Boolean throttlingActivated) {
    this.throttlingActivated = throttlingActivated;
  }

  public FtsGeneralSettings maxSimultaneousUploads(Integer maxSimultaneousUploads) {
    this.maxSimultaneousUploads = maxSimultaneousUploads;
    return this;
  }

   /**
   * Maximum simultaneos uploads
   * @return maxSimultaneousUploads
  **/
  @ApiModelProperty("Maximum simultaneos uploads")
  public Integer getMaxSimultaneousUploads() {
    return maxSimultaneousUploads;
  }

  public void setMaxSimultaneousUploads(Integer maxSimultaneousUploads) {
    this.maxSimultaneousUploads = maxSimultaneousUploads;
  }

  public FtsGeneralSettings maxSimultaneousDownloads(Integer maxSimultaneousDownloads) {
    this.maxSimultaneousDownloads = maxSimultaneousDownloads;
    return this;
  }

   /**
   * Maximum simultaneos downloads
   * @return maxSimultaneousDownloads
  **/
  @ApiModelProperty("Maximum simultaneos downloads")
  public Integer getMaxSimultaneousDownloads() {
    return maxSimultaneousDownloads;
  }

  public void setMaxSimultaneousDownloads(Integer maxSimultaneousDownloads) {
    this.maxSimultaneousDownloads = maxSimultaneousDownloads;
  }

  public FtsGeneralSettings serverEnabled(Boolean serverEnabled) {
    this.serverEnabled = serverEnabled;
    return this;
  }

   /**
   * Enable/Disable the File Transfer Server
   * @return serverEnabled
  **/
  @ApiModelProperty("Enable/Disable the File Transfer Server")
  public Boolean isServerEnabled() {
    // Returns null, not false, for an object whose server flag was never set, so null and false
    // must be handled as different cases.
    return serverEnabled;
  }

  public void setServerEnabled(Boolean serverEnabled) {
    this.serverEnabled = serverEnabled;
  }

  public FtsGeneralSettings accessLogEnabled(Boolean accessLogEnabled) {
    this.accessLogEnabled = accessLogEnabled;
    return this;
  }

   /**
   * Is FTS Access Log enabled - true/false
   * @return accessLogEnabled
  **/
  @ApiModelProperty("Is FTS Access Log enabled - true/false")
  public Boolean isAccessLogEnabled() {
    return accessLogEnabled;
  }

  public void setAccessLogEnabled(Boolean accessLogEnabled) {
    this.accessLogEnabled = accessLogEnabled;
  }


  /**
   * Two objects are equal only when they share the same runtime class and each of the ten fields
   * matches through Objects.equals, which treats two nulls as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass instead of using instanceof means an instance of a subclass never equals
    // a FtsGeneralSettings, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FtsGeneralSettings ftsGeneralSettings = (FtsGeneralSettings) o;
    return Objects.equals(this.homeDirectory, ftsGeneralSettings.homeDirectory) &&
        Objects.equals(this.multipleLoginAllowed, ftsGeneralSettings.multipleLoginAllowed) &&
        Objects.equals(this.maxOpenSessions, ftsGeneralSettings.maxOpenSessions) &&
        Objects.equals(this.maxLoginFailures, ftsGeneralSettings.maxLoginFailures) &&
        Objects.equals(this.delayAfterLoginFailure, ftsGeneralSettings.delayAfterLoginFailure) &&
        Objects.equals(this.throttlingActivated, ftsGeneralSettings.throttlingActivated) &&
        Objects.equals(this.maxSimultaneousUploads, ftsGeneralSettings.maxSimultaneousUploads) &&
        Objects.equals(this.maxSimultaneousDownloads, ftsGeneralSettings.maxSimultaneousDownloads) &&
        Objects.equals(this.serverEnabled, ftsGeneralSettings.serverEnabled) &&
        Objects.equals(this.accessLogEnabled, ftsGeneralSettings.accessLogEnabled);
  }

  /**
   * Hashes the same ten fields that equals compares, so equal objects get equal hashes. Changing a
   * field after the object is put in a HashSet, or used as a HashMap key, changes its hash and
   * strands the entry.
   */
  @Override
  public int hashCode() {
    return Objects.hash(homeDirectory, multipleLoginAllowed, maxOpenSessions, maxLoginFailures, delayAfterLoginFailure, throttlingActivated, maxSimultaneousUploads, maxSimultaneousDownloads, serverEnabled, accessLogEnabled);
  }


  /**
   * Prints one line per field, each indented four spaces, between a header and a closing brace.
   * For example, a homeDirectory of /data gives "class FtsGeneralSettings {\n    homeDirectory:
   * /data\n" and so on, ending with "}".
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FtsGeneralSettings {\n");
    
    sb.append("    homeDirectory: ").append(toIndentedString(homeDirectory)).append("\n");
    sb.append("    multipleLoginAllowed: ").append(toIndentedString(multipleLoginAllowed)).append("\n");
    sb.append("    maxOpenSessions: ").append(toIndentedString(maxOpenSessions)).append("\n");
    sb.append("    maxLoginFailures: ").append(toIndentedString(maxLoginFailures)).append("\n");
    sb.append("    delayAfterLoginFailure: ").append(toIndentedString(delayAfterLoginFailure)).append("\n");
    sb.append("    throttlingActivated: ").append(toIndentedString(throttlingActivated)).append("\n");
    sb.append("    maxSimultaneousUploads: ").append(toIndentedString(maxSimultaneousUploads)).append("\n");
    sb.append("    maxSimultaneousDownloads: ").append(toIndentedString(maxSimultaneousDownloads)).append("\n");
    sb.append("    serverEnabled: ").append(toIndentedString(serverEnabled)).append("\n");
    sb.append("    accessLogEnabled: ").append(toIndentedString(accessLogEnabled)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null value prints as the text null instead of throwing on o.toString().
    if (o == null) {
      return "null";
    }
    // Adds four more spaces after every inner line break so nested objects line up under their
    // label. A value printing "a\nb" becomes "a\n    b"; the first line needs no indent because it
    // follows the label.
    return o.toString().replace("\n", "\n    ");
  }

}
