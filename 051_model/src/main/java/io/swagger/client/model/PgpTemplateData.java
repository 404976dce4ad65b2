/*
 * Holds template settings as seven optional values: a name, an executable path, an exit code, a
 * passphrase, a recipient, and encryption and decryption attribute strings. Gson maps them to JSON
 * through the @SerializedName keys. Each property has a fluent method that assigns it and returns
 * this, a getter and a void setter, all over one field. Six fields start null while exitCode
 * starts at 0, and equals, hashCode and toString each cover all seven fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class PgpTemplateData {
@SerializedName("name")
  private String name = null;

@SerializedName("executableFullPath")
  private String executableFullPath = null;

/**
 * This field starts at 0 rather than null, so a new object reports 0. Because the class has a
 * no-argument constructor, Gson runs this initializer, and JSON that lacks the key leaves 0 in
 * place.
 */
@SerializedName("exitCode")
  private Integer exitCode = 0;

@SerializedName("passphrase")
  private String passphrase = null;

@SerializedName("recipient")
  private String recipient = null;

@SerializedName("encryptionAttributes")
  private String encryptionAttributes = null;

@SerializedName("decryptionAttributes")
  private String decryptionAttributes = null;

  /**
   * Like every fluent method here, this returns the same instance, so a chain such as
   * name(a).recipient(b) fills one object.
   */
  public PgpTemplateData name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Template name HIDDEN
   * @return name
  **/
  @ApiModelProperty(value = "Template name HIDDEN")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public PgpTemplateData executableFullPath(String executableFullPath) {
    this.executableFullPath = executableFullPath;
    return this;
  }

   /**
   * Executable Full Path HIDDEN
   * @return executableFullPath
  **/
  @ApiModelProperty(value = "Executable Full Path HIDDEN")
  public String getExecutableFullPath() {
    return executableFullPath;
  }

  public void setExecutableFullPath(String executableFullPath) {
    this.executableFullPath = executableFullPath;
  }

  /**
   * This accepts null, which replaces the 0 default, so getExitCode can return null after this
   * call or after setExitCode(null).
   */
  public PgpTemplateData exitCode(Integer exitCode) {
    this.exitCode = exitCode;
    return this;
  }

   /**
   * Exit code (default 0) HIDDEN
   * @return exitCode
  **/
  @ApiModelProperty(value = "Exit code (default 0) HIDDEN")
  public Integer getExitCode() {
    return exitCode;
  }

  public void setExitCode(Integer exitCode) {
    this.exitCode = exitCode;
  }

  public PgpTemplateData passphrase(String passphrase) {
    this.passphrase = passphrase;
    return this;
  }

   /**
   * passphrase HIDDEN
   * @return passphrase
  **/
  @ApiModelProperty(value = "passphrase HIDDEN")
  public String getPassphrase() {
    return passphrase;
  }

  public void setPassphrase(String passphrase) {
    this.passphrase = passphrase;
  }

  public PgpTemplateData recipient(String recipient) {
    this.recipient = recipient;
    return this;
  }

   /**
   * Recipient HIDDEN
   * @return recipient
  **/
  @ApiModelProperty(value = "Recipient HIDDEN")
  public String getRecipient() {
    return recipient;
  }

  public void setRecipient(String recipient) {
    this.recipient = recipient;
  }

  public PgpTemplateData encryptionAttributes(String encryptionAttributes) {
    this.encryptionAttributes = encryptionAttributes;
    return this;
  }

   /**
   * Encryption Attributes HIDDEN
   * @return encryptionAttributes
  **/
  @ApiModelProperty(value = "Encryption Attributes HIDDEN")
  public String getEncryptionAttributes() {
    return encryptionAttributes;
  }

  public void setEncryptionAttributes(String encryptionAttributes) {
    this.encryptionAttributes = encryptionAttributes;
  }

  public PgpTemplateData decryptionAttributes(String decryptionAttributes) {
    this.decryptionAttributes = decryptionAttributes;
    return this;
  }

   /**
   * Decryption Attributes HIDDEN
   * @return decryptionAttributes
  **/
  @ApiModelProperty(value = "Decryption Attributes HIDDEN")
  public String getDecryptionAttributes() {
    return decryptionAttributes;
  }

  public void setDecryptionAttributes(String decryptionAttributes) {
    this.decryptionAttributes = decryptionAttributes;
  }


  /**
   * Two freshly built instances are equal: each has six null strings and an exitCode of 0, and
   * Objects.equals treats null against null as equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PgpTemplateData pgpTemplateData = (PgpTemplateData) o;
    return Objects.equals(this.name, pgpTemplateData.name) &&
        Objects.equals(this.executableFullPath, pgpTemplateData.executableFullPath) &&
        Objects.equals(this.exitCode, pgpTemplateData.exitCode) &&
        Objects.equals(this.passphrase, pgpTemplateData.passphrase) &&
        Objects.equals(this.recipient, pgpTemplateData.recipient) &&
        Objects.equals(this.encryptionAttributes, pgpTemplateData.encryptionAttributes) &&
        Objects.equals(this.decryptionAttributes, pgpTemplateData.decryptionAttributes);
  }

  /**
   * The hash uses the same seven fields as equals, so the 0 default of exitCode feeds into the
   * hash of every new instance, just as it does into equality.
   */
  @Override
  public int hashCode() {
    return Objects.hash(name, executableFullPath, exitCode, passphrase, recipient, encryptionAttributes, decryptionAttributes);
  }


  /**
   * A new instance prints "    exitCode: 0" while every other property line reads null, which
   * tells an unset exit code apart from the string fields.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PgpTemplateData {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    executableFullPath: ").append(toIndentedString(executableFullPath)).append("\n");
    sb.append("    exitCode: ").append(toIndentedString(exitCode)).append("\n");
    sb.append("    passphrase: ").append(toIndentedString(passphrase)).append("\n");
    sb.append("    recipient: ").append(toIndentedString(recipient)).append("\n");
    sb.append("    encryptionAttributes: ").append(toIndentedString(encryptionAttributes)).append("\n");
    sb.append("    decryptionAttributes: ").append(toIndentedString(decryptionAttributes)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returning the text "null" here keeps toString from calling a method on a field that was
    // never set.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
