/*
 * Groups a file transfer server's configuration for JSON exchange through Gson, made up of four
 * nested settings objects, each stored and compared as a whole, and a process state from a
 * three-value enum. The enum keeps its JSON text per constant and converts through its own Gson
 * adapter, so the state is written as that text. Fluent methods assign a field and return this for
 * chaining. The equals, hashCode and toString methods cover all five fields and delegate to the
 * nested objects' own methods.
 */
package io.swagger.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Objects;

/**
 * File Transfer Server (FTS) configuration data
 */
@io.swagger.annotations.ApiModel(description = "File Transfer Server (FTS) configuration data")

public class FtsSettingsData 
{
  /**
   * Each nested settings object is held by reference and starts null; Gson maps it to and from the
   * JSON object under the key named in its annotation.
   */
  @SerializedName("generalSettings")
  private FtsGeneralSettings generalSettings = null;
  @SerializedName("ftpSettings")
  private FtsFtpSettings ftpSettings = null;
  @SerializedName("sftpSettings")
  private FtsSftpSettings sftpSettings = null;
  @SerializedName("authenticationDetails")
  private FtsAuthenticationDetails authenticationDetails = null;
  /**
   * FTS process state HIDDEN
   */
  @JsonAdapter(ProcessStateEnum.Adapter.class)
  public enum ProcessStateEnum 
  {
    
    /**
     * The constructor argument is the exact JSON text for each state, and the adapter only ever
     * writes this text, never the constant name.
     */
    UP("Up"),
    
    DOWN("Down"),
    
    INITIALIZE("Initialize");

    private String value;

    ProcessStateEnum(String value) 
    {
      this.value = value;
    }
    public String getValue() 
    {
      return value;
    }

    @Override
    public String toString() 
    {
      return String.valueOf(value);
    }

    /**
     * Linear search over the three constants with a case-sensitive exact match: "Down" yields
     * DOWN, while "DOWN", "down" or any unlisted state yields null, and so does a null argument.
     */
    public static ProcessStateEnum fromValue(String text) 
    {
      for (ProcessStateEnum b : ProcessStateEnum.values()) 
      {
        if (String.valueOf(b.value).equals(text)) 
        {
          return b;
        }
      }
      return null;
    }

    /**
     * Bound through the JsonAdapter annotation on the enum, so Gson applies it to the processState
     * field without registering it on a Gson builder.
     */
    public static class Adapter extends TypeAdapter<ProcessStateEnum> 
    {
      @Override
      public void write(final JsonWriter jsonWriter, final ProcessStateEnum enumeration) throws IOException 
      {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ProcessStateEnum read(final JsonReader jsonReader) throws IOException 
      {
        // Unknown state text becomes a null value through fromValue instead of raising an error.
        String value = jsonReader.nextString();
        return ProcessStateEnum.fromValue(String.valueOf(value));
      }
    }
  }

  /**
   * Null until set or read from JSON; an unrecognized state in the input also leaves it null.
   */
  @SerializedName("processState")
  private ProcessStateEnum processState = null;
/**
 * Stores the caller's settings object itself, not a copy, so later changes to that object are
 * visible through this one; the other fluent methods behave the same way.
 */
public FtsSettingsData generalSettings(FtsGeneralSettings generalSettings) 
  {
    this.generalSettings = generalSettings;
    return this;
  }

  /**
   * FTS general settings HIDDEN
   * @return generalSettings
   **/
  @io.swagger.annotations.ApiModelProperty(value = "FTS general settings HIDDEN")
  public FtsGeneralSettings getGeneralSettings() {
    return generalSettings;
  }
  public void setGeneralSettings(FtsGeneralSettings generalSettings) {
    this.generalSettings = generalSettings;
  }
  public FtsSettingsData ftpSettings(FtsFtpSettings ftpSettings) 
  {
    this.ftpSettings = ftpSettings;
    return this;
  }

  /**
   * FTS FTP settings HIDDEN
   * @return ftpSettings
   **/
  @io.swagger.annotations.ApiModelProperty(value = "FTS FTP settings HIDDEN")
  public FtsFtpSettings getFtpSettings() {
    return ftpSettings;
  }
  public void setFtpSettings(FtsFtpSettings ftpSettings) {
    this.ftpSettings = ftpSettings;
  }
  public FtsSettingsData sftpSettings(FtsSftpSettings sftpSettings) 
  {
    this.sftpSettings = sftpSettings;
    return this;
  }

  /**
   * FTS SFTP settings HIDDEN
   * @return sftpSettings
   **/
  @io.swagger.annotations.ApiModelProperty(value = "FTS SFTP settings HIDDEN")
  public FtsSftpSettings getSftpSettings() {
    return sftpSettings;
  }
  public void setSftpSettings(FtsSftpSettings sftpSettings) {
    this.sftpSettings = sftpSettings;
  }
  public FtsSettingsData authenticationDetails(FtsAuthenticationDetails authenticationDetails) 
  {
    this.authenticationDetails = authenticationDetails;
    return this;
  }

  /**
   * FTS authentication details HIDDEN
   * @return authenticationDetails
   **/
  @io.swagger.annotations.ApiModelProperty(value = "FTS authentication details HIDDEN")
  public FtsAuthenticationDetails getAuthenticationDetails() {
    return authenticationDetails;
  }
  public void setAuthenticationDetails(FtsAuthenticationDetails authenticationDetails) {
    this.authenticationDetails = authenticationDetails;
  }
  public FtsSettingsData processState(ProcessStateEnum processState) 
  {
    this.processState = processState;
    return this;
  }

  /**
   * FTS process state HIDDEN
   * @return processState
   **/
  @io.swagger.annotations.ApiModelProperty(value = "FTS process state HIDDEN")
  public ProcessStateEnum getProcessState() {
    return processState;
  }
  public void setProcessState(ProcessStateEnum processState) {
    this.processState = processState;
  }

  /**
   * Equal only to an object of exactly this class whose five fields match; the nested settings
   * compare through their own equals methods, so this check goes only as deep as theirs does.
   */
  @Override
  public boolean equals(java.lang.Object o) 
  {
    if (this == o) 
    {
      return true;
    }
    if (o == null || getClass() != o.getClass()) 
    {
      return false;
    }
    FtsSettingsData ftsSettingsData = (FtsSettingsData) o;
    return Objects.equals(this.generalSettings, ftsSettingsData.generalSettings) &&
        Objects.equals(this.ftpSettings, ftsSettingsData.ftpSettings) &&
        Objects.equals(this.sftpSettings, ftsSettingsData.sftpSettings) &&
        Objects.equals(this.authenticationDetails, ftsSettingsData.authenticationDetails) &&
        Objects.equals(this.processState, ftsSettingsData.processState);
  }

  /**
   * Combines the same five fields, calling each nested object's hashCode, so it stays consistent
   * with equals as long as those types keep their own equals and hashCode consistent.
   */
  @Override
  public int hashCode() {
    return Objects.hash(generalSettings, ftpSettings, sftpSettings, authenticationDetails, processState);
  }


  /**
   * Prints nested settings objects through their own toString, with any line breaks in that text
   * indented so the nested block sits under its field name.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class FtsSettingsData {\n");
    
    sb.append("    generalSettings: ").append(toIndentedString(generalSettings)).append("\n");
    sb.append("    ftpSettings: ").append(toIndentedString(ftpSettings)).append("\n");
    sb.append("    sftpSettings: ").append(toIndentedString(sftpSettings)).append("\n");
    sb.append("    authenticationDetails: ").append(toIndentedString(authenticationDetails)).append("\n");
    sb.append("    processState: ").append(toIndentedString(processState)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) 
    {
      return "null";
    }
    // For example, a nested value printing as "class A {\n    x: 1\n}" comes out as "class A {\n
    // x: 1\n    }", one level deeper than the outer fields.
    return o.toString().replace("\n", "\n    ");
  }
}
