/*
 * Holds FTP settings as an on/off flag, a port number and a passive port range kept as one string,
 * mapped by Gson to enabled, port and passivePortRange. All three are boxed or reference types
 * that start null, so an unset value can be told apart from false or 0. The class only stores
 * values: nothing here checks that port is within 0 to 65535 or parses the range string. equals,
 * hashCode and toString read all three fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * FTS FTP settings HIDDEN
 */
@ApiModel(description = "FTS FTP settings HIDDEN")
public class FtsFtpSettings {
  @SerializedName("enabled")
  private Boolean enabled = null;

  /**
   * Integer, so unboxing an unset port into an int throws NullPointerException.
   */
  @SerializedName("port")
  private Integer port = null;

  @SerializedName("passivePortRange")
  private String passivePortRange = null;

  public FtsFtpSettings enabled(Boolean enabled) {
    this.enabled = enabled;
    return this;
  }

   /**
   * Get enabled
   * @return enabled
  **/
  @ApiModelProperty(value = "")
  public Boolean isEnabled() {
    // Returns the Boolean as stored, possibly null; a caller testing it directly in an if
    // statement must handle null first.
    return enabled;
  }

  public void setEnabled(Boolean enabled) {
    this.enabled = enabled;
  }

  public FtsFtpSettings port(Integer port) {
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

  public FtsFtpSettings passivePortRange(String passivePortRange) {
    this.passivePortRange = passivePortRange;
    return this;
  }

   /**
   * Get passivePortRange
   * @return passivePortRange
  **/
  @ApiModelProperty(value = "")
  public String getPassivePortRange() {
    return passivePortRange;
  }

  public void setPassivePortRange(String passivePortRange) {
    this.passivePortRange = passivePortRange;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FtsFtpSettings ftsFtpSettings = (FtsFtpSettings) o;
    // All three fields must match; port 21 and port 2121 with otherwise equal values give unequal
    // settings.
    return Objects.equals(this.enabled, ftsFtpSettings.enabled) &&
        Objects.equals(this.port, ftsFtpSettings.port) &&
        Objects.equals(this.passivePortRange, ftsFtpSettings.passivePortRange);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, in the same order, so equal settings hash alike.
    return Objects.hash(enabled, port, passivePortRange);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FtsFtpSettings {\n");
    
    sb.append("    enabled: ").append(toIndentedString(enabled)).append("\n");
    sb.append("    port: ").append(toIndentedString(port)).append("\n");
    sb.append("    passivePortRange: ").append(toIndentedString(passivePortRange)).append("\n");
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
