/*
 * Holds SFTP settings as a Boolean enabled flag and an Integer port, mapped by Gson to enabled and
 * port. Both start null, are written by chaining methods or setters, and are both read by equals,
 * hashCode and toString. No range check is made on the port.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * FTS SFTP settings HIDDEN
 */
@ApiModel(description = "FTS SFTP settings HIDDEN")
public class FtsSftpSettings {
  @SerializedName("enabled")
  private Boolean enabled = null;

  @SerializedName("port")
  private Integer port = null;

  public FtsSftpSettings enabled(Boolean enabled) {
    this.enabled = enabled;
    return this;
  }

   /**
   * Get enabled
   * @return enabled
  **/
  @ApiModelProperty(value = "")
  public Boolean isEnabled() {
    // Returns the stored Boolean, which is null until a flag is set.
    return enabled;
  }

  public void setEnabled(Boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Accepts any Integer, including null or a negative number, and returns this.
   */
  public FtsSftpSettings port(Integer port) {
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
    FtsSftpSettings ftsSftpSettings = (FtsSftpSettings) o;
    // Objects.equals on the Integer compares values, so two separately boxed ports of 2222 are
    // equal.
    return Objects.equals(this.enabled, ftsSftpSettings.enabled) &&
        Objects.equals(this.port, ftsSftpSettings.port);
  }

  @Override
  public int hashCode() {
    return Objects.hash(enabled, port);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FtsSftpSettings {\n");
    
    sb.append("    enabled: ").append(toIndentedString(enabled)).append("\n");
    // An unset port prints as port: null.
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
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
