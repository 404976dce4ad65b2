/*
 * Models six configuration-area access levels as strings, each bound to a capitalized JSON key
 * through Gson's @SerializedName, with fluent, getter and setter access to each field. The
 * property whose JSON key is Configuration is stored in a field with a leading underscore, so its
 * fluent method, its getter and setter, and its toString label use different names for the same
 * value. Equality, hashing and string output all read the six fields directly.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ConfigurationManagerPrivilegeCategory {
  @SerializedName("Authorization")
  private String authorization = null;

  @SerializedName("ConfigurationManagerAccess")
  private String configurationManagerAccess = null;

  /**
   * The JSON key Configuration maps here; Gson binds by this annotation, so the underscore in the
   * field name never reaches the wire format.
   */
  @SerializedName("Configuration")
  private String _configuration = null;

  @SerializedName("Operation")
  private String operation = null;

  @SerializedName("Database")
  private String database = null;

  @SerializedName("ControlmSecurity")
  private String controlmSecurity = null;

  /**
   * Returns this so several levels can be set in one expression, e.g.
   * .authorization("Browse").database("Full") sets two fields and leaves the other four null.
   */
  public ConfigurationManagerPrivilegeCategory authorization(String authorization) {
    this.authorization = authorization;
    return this;
  }

   /**
   * Authorization access level (None, Browse, Update, Full)
   * @return authorization
  **/
  @ApiModelProperty(value = "Authorization access level (None, Browse, Update, Full)")
  public String getAuthorization() {
    return authorization;
  }

  public void setAuthorization(String authorization) {
    this.authorization = authorization;
  }

  public ConfigurationManagerPrivilegeCategory configurationManagerAccess(String configurationManagerAccess) {
    this.configurationManagerAccess = configurationManagerAccess;
    return this;
  }

   /**
   * Control-M Configuration Manager access level (None, Full)
   * @return configurationManagerAccess
  **/
  @ApiModelProperty(value = "Control-M Configuration Manager access level (None, Full)")
  public String getConfigurationManagerAccess() {
    return configurationManagerAccess;
  }

  public void setConfigurationManagerAccess(String configurationManagerAccess) {
    this.configurationManagerAccess = configurationManagerAccess;
  }

  /**
   * The fluent method keeps the underscore while the accessor pair is getConfiguration and
   * setConfiguration; all three read or write the same field.
   */
  public ConfigurationManagerPrivilegeCategory _configuration(String _configuration) {
    this._configuration = _configuration;
    return this;
  }

   /**
   * Configuration access level (None, Browse, Update, Full)
   * @return _configuration
  **/
  @ApiModelProperty(value = "Configuration access level (None, Browse, Update, Full)")
  public String getConfiguration() {
    return _configuration;
  }

  /**
   * Accepts any string, including null or a level outside the documented None, Browse, Update and
   * Full set, with no check.
   */
  public void setConfiguration(String _configuration) {
    this._configuration = _configuration;
  }

  public ConfigurationManagerPrivilegeCategory operation(String operation) {
    this.operation = operation;
    return this;
  }

   /**
   * Operation access level (None, Browse, Update, Full)
   * @return operation
  **/
  @ApiModelProperty(value = "Operation access level (None, Browse, Update, Full)")
  public String getOperation() {
    return operation;
  }

  public void setOperation(String operation) {
    this.operation = operation;
  }

  public ConfigurationManagerPrivilegeCategory database(String database) {
    this.database = database;
    return this;
  }

   /**
   * Database Maintenance access level (None, Browse, Update, Full)
   * @return database
  **/
  @ApiModelProperty(value = "Database Maintenance access level (None, Browse, Update, Full)")
  public String getDatabase() {
    return database;
  }

  public void setDatabase(String database) {
    this.database = database;
  }

  public ConfigurationManagerPrivilegeCategory controlmSecurity(String controlmSecurity) {
    this.controlmSecurity = controlmSecurity;
    return this;
  }

   /**
   * Security access level (None, Browse, Update, Full)
   * @return controlmSecurity
  **/
  @ApiModelProperty(value = "Security access level (None, Browse, Update, Full)")
  public String getControlmSecurity() {
    return controlmSecurity;
  }

  public void setControlmSecurity(String controlmSecurity) {
    this.controlmSecurity = controlmSecurity;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same runtime class, so subclass instances never compare equal to
    // instances of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ConfigurationManagerPrivilegeCategory configurationManagerPrivilegeCategory = (ConfigurationManagerPrivilegeCategory) o;
    return Objects.equals(this.authorization, configurationManagerPrivilegeCategory.authorization) &&
        Objects.equals(this.configurationManagerAccess, configurationManagerPrivilegeCategory.configurationManagerAccess) &&
        Objects.equals(this._configuration, configurationManagerPrivilegeCategory._configuration) &&
        Objects.equals(this.operation, configurationManagerPrivilegeCategory.operation) &&
        Objects.equals(this.database, configurationManagerPrivilegeCategory.database) &&
        Objects.equals(this.controlmSecurity, configurationManagerPrivilegeCategory.controlmSecurity);
  }

  @Override
  public int hashCode() {
    // Hashes the six fields in the same order equals compares them, so equal objects always share
    // a hash code.
    return Objects.hash(authorization, configurationManagerAccess, _configuration, operation, database, controlmSecurity);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConfigurationManagerPrivilegeCategory {\n");
    
    sb.append("    authorization: ").append(toIndentedString(authorization)).append("\n");
    sb.append("    configurationManagerAccess: ").append(toIndentedString(configurationManagerAccess)).append("\n");
    // Labels this line with the field name _configuration, not the JSON key Configuration, so
    // debug output and JSON use different names for the same value.
    sb.append("    _configuration: ").append(toIndentedString(_configuration)).append("\n");
    sb.append("    operation: ").append(toIndentedString(operation)).append("\n");
    sb.append("    database: ").append(toIndentedString(database)).append("\n");
    sb.append("    controlmSecurity: ").append(toIndentedString(controlmSecurity)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null fields print as null instead of failing on a toString call.
    if (o == null) {
      return "null";
    }
    // Shifts continuation lines right by four spaces, e.g. the value "a\nb" becomes "a\n    b", so
    // the second line sits indented under the field label.
    return o.toString().replace("\n", "\n    ");
  }

}
