/*
 * Holds five optional authorization entries, one for each entity kind, in a plain data object that
 * Gson fills from JSON and writes back to JSON using the keys in the @SerializedName annotations.
 * Each entry has a chaining setter that returns the same instance, a void setter and a getter, and
 * all three use the same private field without checking the value. equals, hashCode and toString
 * each cover all five fields in the same order, so a new field must be added to all three to keep
 * them consistent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * CTM Security Entities Authorization type
 */
@ApiModel(description = "CTM Security Entities Authorization type.")
public class CtmSecEntitySecAttrsType {
  /**
   * The JSON keys are capitalized and the Java field names are not, so renaming a field leaves the
   * wire format unchanged while the annotation keeps its key. Every field starts null, and a key
   * missing from the JSON leaves the field null.
   */
  @SerializedName("Calendar")
  private CtmSecEntitySecAttrType calendar = null;

  @SerializedName("Condition")
  private CtmSecEntitySecAttrType condition = null;

  @SerializedName("ControlResource")
  private CtmSecEntitySecAttrType controlResource = null;

  @SerializedName("Log")
  private CtmSecEntitySecAttrType log = null;

  @SerializedName("QuantitativeResource")
  private CtmSecEntitySecAttrType quantitativeResource = null;

  /**
   * Returns this, so calls can be chained. For example, new
   * CtmSecEntitySecAttrsType().calendar(a).log(b) sets two entries and leaves the other three
   * null; the argument reference is stored as given.
   */
  public CtmSecEntitySecAttrsType calendar(CtmSecEntitySecAttrType calendar) {
    this.calendar = calendar;
    return this;
  }

   /**
   * Calender entity security. Optional.
   * @return calendar
  **/
  @ApiModelProperty("Calender entity security. Optional.")
  public CtmSecEntitySecAttrType getCalendar() {
    return calendar;
  }

  public void setCalendar(CtmSecEntitySecAttrType calendar) {
    this.calendar = calendar;
  }

  public CtmSecEntitySecAttrsType condition(CtmSecEntitySecAttrType condition) {
    this.condition = condition;
    return this;
  }

   /**
   * Condition entity security. Optional
   * @return condition
  **/
  @ApiModelProperty("Condition entity security. Optional")
  public CtmSecEntitySecAttrType getCondition() {
    return condition;
  }

  public void setCondition(CtmSecEntitySecAttrType condition) {
    this.condition = condition;
  }

  public CtmSecEntitySecAttrsType controlResource(CtmSecEntitySecAttrType controlResource) {
    this.controlResource = controlResource;
    return this;
  }

   /**
   * Control Resource entity security. Optional.
   * @return controlResource
  **/
  @ApiModelProperty("Control Resource entity security. Optional.")
  public CtmSecEntitySecAttrType getControlResource() {
    return controlResource;
  }

  public void setControlResource(CtmSecEntitySecAttrType controlResource) {
    this.controlResource = controlResource;
  }

  public CtmSecEntitySecAttrsType log(CtmSecEntitySecAttrType log) {
    this.log = log;
    return this;
  }

   /**
   * Log entity security. Optional.
   * @return log
  **/
  @ApiModelProperty("Log entity security. Optional.")
  public CtmSecEntitySecAttrType getLog() {
    return log;
  }

  public void setLog(CtmSecEntitySecAttrType log) {
    this.log = log;
  }

  public CtmSecEntitySecAttrsType quantitativeResource(CtmSecEntitySecAttrType quantitativeResource) {
    this.quantitativeResource = quantitativeResource;
    return this;
  }

   /**
   * Quantitative Resource entity security. Optional.
   * @return quantitativeResource
  **/
  @ApiModelProperty("Quantitative Resource entity security. Optional.")
  public CtmSecEntitySecAttrType getQuantitativeResource() {
    return quantitativeResource;
  }

  public void setQuantitativeResource(CtmSecEntitySecAttrType quantitativeResource) {
    this.quantitativeResource = quantitativeResource;
  }


  /**
   * Objects are equal only when they have exactly the same runtime class and each of the five
   * entries is equal by its own equals, with two nulls counting as equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CtmSecEntitySecAttrsType ctmSecEntitySecAttrsType = (CtmSecEntitySecAttrsType) o;
    return Objects.equals(this.calendar, ctmSecEntitySecAttrsType.calendar) &&
        Objects.equals(this.condition, ctmSecEntitySecAttrsType.condition) &&
        Objects.equals(this.controlResource, ctmSecEntitySecAttrsType.controlResource) &&
        Objects.equals(this.log, ctmSecEntitySecAttrsType.log) &&
        Objects.equals(this.quantitativeResource, ctmSecEntitySecAttrsType.quantitativeResource);
  }

  /**
   * Hashes the same fields that equals compares, so equal objects get equal hash codes. Because
   * the setters change these fields, an instance changed after being added to a HashSet or used as
   * a HashMap key can no longer be found there.
   */
  @Override
  public int hashCode() {
    return Objects.hash(calendar, condition, controlResource, log, quantitativeResource);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CtmSecEntitySecAttrsType {\n");
    
    sb.append("    calendar: ").append(toIndentedString(calendar)).append("\n");
    sb.append("    condition: ").append(toIndentedString(condition)).append("\n");
    sb.append("    controlResource: ").append(toIndentedString(controlResource)).append("\n");
    sb.append("    log: ").append(toIndentedString(log)).append("\n");
    sb.append("    quantitativeResource: ").append(toIndentedString(quantitativeResource)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Adds four spaces after each line break in a nested value's text, so "class X {\n    a: 1\n}"
    // becomes "class X {\n        a: 1\n    }" and sits under its label. A null value prints as
    // the word null.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
