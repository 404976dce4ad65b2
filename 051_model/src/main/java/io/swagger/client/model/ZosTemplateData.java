/*
 * Holds seventeen nullable properties of a z/OS template that Gson reads from and writes to JSON
 * under the keys given by each SerializedName. Every property has three ways in or out: a fluent
 * method that sets it and returns the same object so calls can be chained, a getter, and a void
 * setter. None of them checks its input, so any value, including null, is stored exactly as given.
 * equals, hashCode and toString each list all seventeen fields, so a field added to or dropped
 * from one of them must be changed in the other two.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ZosTemplateData {

  /**
   * Gson uses the SerializedName key, not the Java field name, when it reads and writes JSON, so
   * renaming a field in Java leaves the JSON format as it was. Every field starts as null, so a
   * key missing from the JSON stays null and can be told apart from a key that was sent.
   */
  @SerializedName("name")
  private String name = null;

  @SerializedName("recordFormat")
  private String recordFormat = null;

  /**
   * The field is a boxed Integer rather than an int, so null can mean "not set". Unboxing it into
   * an int while it is null throws a NullPointerException.
   */
  @SerializedName("logicalRecordLength")
  private Integer logicalRecordLength = null;

  @SerializedName("blockSize")
  private Integer blockSize = null;

  @SerializedName("translationTable")
  private String translationTable = null;

  @SerializedName("transferMode")
  private String transferMode = null;

  @SerializedName("smsManagmentClass")
  private String smsManagmentClass = null;

  @SerializedName("allocationUnits")
  private String allocationUnits = null;

  @SerializedName("volume")
  private String volume = null;

  @SerializedName("unit")
  private String unit = null;

  @SerializedName("primaryAllocation")
  private Integer primaryAllocation = null;

  @SerializedName("secondaryAllocation")
  private Integer secondaryAllocation = null;

  @SerializedName("smsDataClass")
  private String smsDataClass = null;

  @SerializedName("dbcsEncoding")
  private String dbcsEncoding = null;

  /**
   * Because this is a boxed Boolean it has three states: true, false and null for "not set".
   */
  @SerializedName("transferToUniqueFile")
  private Boolean transferToUniqueFile = null;

  @SerializedName("additionalOptionsHost1")
  private String additionalOptionsHost1 = null;

  @SerializedName("additionalOptionsHost2")
  private String additionalOptionsHost2 = null;

  /**
   * Returns this so that settings can be chained. For example, new
   * ZosTemplateData().name("T1").blockSize(800) gives one object whose name is "T1", whose
   * blockSize is 800 and whose other fields are all null.
   */
  public ZosTemplateData name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Template name **HIDDEN**
   * @return name
  **/
  @ApiModelProperty("Template name HIDDEN")
  public String getName() {
    return name;
  }

  /**
   * Does the same as the fluent method but returns nothing, which matches the JavaBean setter form
   * that some tools look for.
   */
  public void setName(String name) {
    this.name = name;
  }

  public ZosTemplateData recordFormat(String recordFormat) {
    this.recordFormat = recordFormat;
    return this;
  }

   /**
   * Record format **HIDDEN**
   * @return recordFormat
  **/
  @ApiModelProperty("Record format HIDDEN")
  public String getRecordFormat() {
    return recordFormat;
  }

  public void setRecordFormat(String recordFormat) {
    this.recordFormat = recordFormat;
  }

  /**
   * No range check is made, so zero, negative numbers and null are all stored as given.
   */
  public ZosTemplateData logicalRecordLength(Integer logicalRecordLength) {
    this.logicalRecordLength = logicalRecordLength;
    return this;
  }

   /**
   * Logical record length **HIDDEN**
   * @return logicalRecordLength
  **/
  @ApiModelProperty("Logical record length HIDDEN")
  public Integer getLogicalRecordLength() {
    return logicalRecordLength;
  }

  public void setLogicalRecordLength(Integer logicalRecordLength) {
    this.logicalRecordLength = logicalRecordLength;
  }

  /**
   * Like logicalRecordLength, no check is made on the block size and no rule ties the two values
   * together.
   */
  public ZosTemplateData blockSize(Integer blockSize) {
    this.blockSize = blockSize;
    return this;
  }

   /**
   * Block Size **HIDDEN**
   * @return blockSize
  **/
  @ApiModelProperty("Block Size HIDDEN")
  public Integer getBlockSize() {
    return blockSize;
  }

  public void setBlockSize(Integer blockSize) {
    this.blockSize = blockSize;
  }

  public ZosTemplateData translationTable(String translationTable) {
    this.translationTable = translationTable;
    return this;
  }

   /**
   * Translation table **HIDDEN**
   * @return translationTable
  **/
  @ApiModelProperty("Translation table HIDDEN")
  public String getTranslationTable() {
    return translationTable;
  }

  public void setTranslationTable(String translationTable) {
    this.translationTable = translationTable;
  }

  public ZosTemplateData transferMode(String transferMode) {
    this.transferMode = transferMode;
    return this;
  }

   /**
   * Transfer mode **HIDDEN**
   * @return transferMode
  **/
  @ApiModelProperty("Transfer mode HIDDEN")
  public String getTransferMode() {
    return transferMode;
  }

  public void setTransferMode(String transferMode) {
    this.transferMode = transferMode;
  }

  public ZosTemplateData smsManagmentClass(String smsManagmentClass) {
    this.smsManagmentClass = smsManagmentClass;
    return this;
  }

   /**
   * Management class **HIDDEN**
   * @return smsManagmentClass
  **/
  @ApiModelProperty("Management class HIDDEN")
  public String getSmsManagmentClass() {
    return smsManagmentClass;
  }

  public void setSmsManagmentClass(String smsManagmentClass) {
    this.smsManagmentClass = smsManagmentClass;
  }

  public ZosTemplateData allocationUnits(String allocationUnits) {
    this.allocationUnits = allocationUnits;
    return this;
  }

   /**
   * Allocation units **HIDDEN**
   * @return allocationUnits
  **/
  @ApiModelProperty("Allocation units HIDDEN")
  public String getAllocationUnits() {
    return allocationUnits;
  }

  public void setAllocationUnits(String allocationUnits) {
    this.allocationUnits = allocationUnits;
  }

  public ZosTemplateData volume(String volume) {
    this.volume = volume;
    return this;
  }

   /**
   * Volume **HIDDEN**
   * @return volume
  **/
  @ApiModelProperty("Volume HIDDEN")
  public String getVolume() {
    return volume;
  }

  public void setVolume(String volume) {
    this.volume = volume;
  }

  public ZosTemplateData unit(String unit) {
    this.unit = unit;
    return this;
  }

   /**
   * Unit **HIDDEN**
   * @return unit
  **/
  @ApiModelProperty("Unit HIDDEN")
  public String getUnit() {
    return unit;
  }

  public void setUnit(String unit) {
    this.unit = unit;
  }

  /**
   * The value is stored unchanged. Nothing here ties it to allocationUnits or secondaryAllocation.
   */
  public ZosTemplateData primaryAllocation(Integer primaryAllocation) {
    this.primaryAllocation = primaryAllocation;
    return this;
  }

   /**
   * Primary Allocation **HIDDEN**
   * @return primaryAllocation
  **/
  @ApiModelProperty("Primary Allocation HIDDEN")
  public Integer getPrimaryAllocation() {
    return primaryAllocation;
  }

  public void setPrimaryAllocation(Integer primaryAllocation) {
    this.primaryAllocation = primaryAllocation;
  }

  /**
   * Null is allowed and is kept separate from 0, so a caller can leave the value unset rather than
   * send zero.
   */
  public ZosTemplateData secondaryAllocation(Integer secondaryAllocation) {
    this.secondaryAllocation = secondaryAllocation;
    return this;
  }

   /**
   * Secondary allocation **HIDDEN**
   * @return secondaryAllocation
  **/
  @ApiModelProperty("Secondary allocation HIDDEN")
  public Integer getSecondaryAllocation() {
    return secondaryAllocation;
  }

  public void setSecondaryAllocation(Integer secondaryAllocation) {
    this.secondaryAllocation = secondaryAllocation;
  }

  public ZosTemplateData smsDataClass(String smsDataClass) {
    this.smsDataClass = smsDataClass;
    return this;
  }

   /**
   * Data class **HIDDEN**
   * @return smsDataClass
  **/
  @ApiModelProperty("Data class HIDDEN")
  public String getSmsDataClass() {
    return smsDataClass;
  }

  public void setSmsDataClass(String smsDataClass) {
    this.smsDataClass = smsDataClass;
  }

  public ZosTemplateData dbcsEncoding(String dbcsEncoding) {
    this.dbcsEncoding = dbcsEncoding;
    return this;
  }

   /**
   * DBCS name **HIDDEN**
   * @return dbcsEncoding
  **/
  @ApiModelProperty("DBCS name HIDDEN")
  public String getDbcsEncoding() {
    return dbcsEncoding;
  }

  public void setDbcsEncoding(String dbcsEncoding) {
    this.dbcsEncoding = dbcsEncoding;
  }

  /**
   * Null is allowed and clears the flag back to the unset state.
   */
  public ZosTemplateData transferToUniqueFile(Boolean transferToUniqueFile) {
    this.transferToUniqueFile = transferToUniqueFile;
    return this;
  }

   /**
   * Transfer to unique file **HIDDEN**
   * @return transferToUniqueFile
  **/
  @ApiModelProperty("Transfer to unique file HIDDEN")
  public Boolean isTransferToUniqueFile() {
    // Returns the boxed value, so the result may be null. Code such as if
    // (t.isTransferToUniqueFile()) unboxes it and throws a NullPointerException when the flag was
    // never set.
    return transferToUniqueFile;
  }

  /**
   * Same as transferToUniqueFile(Boolean) but returns nothing.
   */
  public void setTransferToUniqueFile(Boolean transferToUniqueFile) {
    this.transferToUniqueFile = transferToUniqueFile;
  }

  public ZosTemplateData additionalOptionsHost1(String additionalOptionsHost1) {
    this.additionalOptionsHost1 = additionalOptionsHost1;
    return this;
  }

   /**
   * Additional options host 1 **HIDDEN**
   * @return additionalOptionsHost1
  **/
  @ApiModelProperty("Additional options host 1 HIDDEN")
  public String getAdditionalOptionsHost1() {
    return additionalOptionsHost1;
  }

  public void setAdditionalOptionsHost1(String additionalOptionsHost1) {
    this.additionalOptionsHost1 = additionalOptionsHost1;
  }

  public ZosTemplateData additionalOptionsHost2(String additionalOptionsHost2) {
    this.additionalOptionsHost2 = additionalOptionsHost2;
    return this;
  }

   /**
   * Additional options host 2 **HIDDEN**
   * @return additionalOptionsHost2
  **/
  @ApiModelProperty("Additional options host 1 HIDDEN")
  public String getAdditionalOptionsHost2() {
    return additionalOptionsHost2;
  }

  public void setAdditionalOptionsHost2(String additionalOptionsHost2) {
    this.additionalOptionsHost2 = additionalOptionsHost2;
  }


  /**
   * Two objects are equal only when all seventeen fields match. This must stay in step with
   * hashCode, so that objects which are equal also give the same hash.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // If both references point to the same object, it returns true at once and skips the field
    // checks.
    if (this == o) {
      return true;
    }
    // Returns false for null. Because it compares getClass() rather than using instanceof, an
    // instance of a subclass is never equal to a plain ZosTemplateData, even when every field
    // matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ZosTemplateData zosTemplateData = (ZosTemplateData) o;
    // Objects.equals counts two nulls as equal and a null against a value as different. For
    // example, two objects that both leave volume unset can still be equal, but volume null
    // against volume "V1" makes them differ.
    return Objects.equals(this.name, zosTemplateData.name) &&
        Objects.equals(this.recordFormat, zosTemplateData.recordFormat) &&
        Objects.equals(this.logicalRecordLength, zosTemplateData.logicalRecordLength) &&
        Objects.equals(this.blockSize, zosTemplateData.blockSize) &&
        Objects.equals(this.translationTable, zosTemplateData.translationTable) &&
        Objects.equals(this.transferMode, zosTemplateData.transferMode) &&
        Objects.equals(this.smsManagmentClass, zosTemplateData.smsManagmentClass) &&
        Objects.equals(this.allocationUnits, zosTemplateData.allocationUnits) &&
        Objects.equals(this.volume, zosTemplateData.volume) &&
        Objects.equals(this.unit, zosTemplateData.unit) &&
        Objects.equals(this.primaryAllocation, zosTemplateData.primaryAllocation) &&
        Objects.equals(this.secondaryAllocation, zosTemplateData.secondaryAllocation) &&
        Objects.equals(this.smsDataClass, zosTemplateData.smsDataClass) &&
        Objects.equals(this.dbcsEncoding, zosTemplateData.dbcsEncoding) &&
        Objects.equals(this.transferToUniqueFile, zosTemplateData.transferToUniqueFile) &&
        Objects.equals(this.additionalOptionsHost1, zosTemplateData.additionalOptionsHost1) &&
        Objects.equals(this.additionalOptionsHost2, zosTemplateData.additionalOptionsHost2);
  }

  @Override
  public int hashCode() {
    // Objects.hash is given the same fields that equals compares, so equal objects always give the
    // same hash. A null field adds 0 to the result, so unset fields still affect the hash in a
    // fixed way.
    return Objects.hash(name, recordFormat, logicalRecordLength, blockSize, translationTable, transferMode, smsManagmentClass, allocationUnits, volume, unit, primaryAllocation, secondaryAllocation, smsDataClass, dbcsEncoding, transferToUniqueFile, additionalOptionsHost1, additionalOptionsHost2);
  }


  /**
   * Builds a multi-line text, with one indented "field: value" line for each of the seventeen
   * properties, wrapped in "class ZosTemplateData {" and "}". Since the getters return these same
   * fields, the text shows what a caller would read back.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ZosTemplateData {\n");
    
    // Each value goes through toIndentedString, so unset fields print as the word null and nested
    // text that spans several lines keeps the same indentation.
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    recordFormat: ").append(toIndentedString(recordFormat)).append("\n");
    sb.append("    logicalRecordLength: ").append(toIndentedString(logicalRecordLength)).append("\n");
    sb.append("    blockSize: ").append(toIndentedString(blockSize)).append("\n");
    sb.append("    translationTable: ").append(toIndentedString(translationTable)).append("\n");
    sb.append("    transferMode: ").append(toIndentedString(transferMode)).append("\n");
    sb.append("    smsManagmentClass: ").append(toIndentedString(smsManagmentClass)).append("\n");
    sb.append("    allocationUnits: ").append(toIndentedString(allocationUnits)).append("\n");
    sb.append("    volume: ").append(toIndentedString(volume)).append("\n");
    sb.append("    unit: ").append(toIndentedString(unit)).append("\n");
    sb.append("    primaryAllocation: ").append(toIndentedString(primaryAllocation)).append("\n");
    sb.append("    secondaryAllocation: ").append(toIndentedString(secondaryAllocation)).append("\n");
    sb.append("    smsDataClass: ").append(toIndentedString(smsDataClass)).append("\n");
    sb.append("    dbcsEncoding: ").append(toIndentedString(dbcsEncoding)).append("\n");
    sb.append("    transferToUniqueFile: ").append(toIndentedString(transferToUniqueFile)).append("\n");
    sb.append("    additionalOptionsHost1: ").append(toIndentedString(additionalOptionsHost1)).append("\n");
    sb.append("    additionalOptionsHost2: ").append(toIndentedString(additionalOptionsHost2)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns the text "null" so that unset fields print plainly instead of calling toString on
    // null, which would throw.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each line break, so a value whose toString spans several lines stays
    // lined up under its field. For example, "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
