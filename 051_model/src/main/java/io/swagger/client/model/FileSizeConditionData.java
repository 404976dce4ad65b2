/*
 * Describes a rule condition on file size as three parts: an operator string, a Long size and a
 * unit string, mapped by Gson to operator, size and unit. The class only stores the parts; nothing
 * here checks the operator or unit text or combines size with unit. Each part has a chaining
 * method and a setter, and equals, hashCode and toString use all three in the same order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * File size rule condition. HIDDEN
 */
@ApiModel(description = "File size rule condition. HIDDEN")
public class FileSizeConditionData {
  @SerializedName("operator")
  private String operator = null;

  /**
   * Boxed Long, so an unset size stays null rather than 0.
   */
  @SerializedName("size")
  private Long size = null;

  @SerializedName("unit")
  private String unit = null;

  public FileSizeConditionData operator(String operator) {
    this.operator = operator;
    return this;
  }

   /**
   * Get operator
   * @return operator
  **/
  @ApiModelProperty(value = "")
  public String getOperator() {
    return operator;
  }

  public void setOperator(String operator) {
    this.operator = operator;
  }

  /**
   * Accepts null, which clears a size set earlier, and returns this for chaining.
   */
  public FileSizeConditionData size(Long size) {
    this.size = size;
    return this;
  }

   /**
   * Get size
   * @return size
  **/
  @ApiModelProperty(value = "")
  public Long getSize() {
    return size;
  }

  public void setSize(Long size) {
    this.size = size;
  }

  public FileSizeConditionData unit(String unit) {
    this.unit = unit;
    return this;
  }

   /**
   * Get unit
   * @return unit
  **/
  @ApiModelProperty(value = "")
  public String getUnit() {
    return unit;
  }

  public void setUnit(String unit) {
    this.unit = unit;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FileSizeConditionData fileSizeConditionData = (FileSizeConditionData) o;
    // All three parts must match; size is compared with Long.equals, so 10 and 10 match while a
    // null size matches only another null size.
    return Objects.equals(this.operator, fileSizeConditionData.operator) &&
        Objects.equals(this.size, fileSizeConditionData.size) &&
        Objects.equals(this.unit, fileSizeConditionData.unit);
  }

  @Override
  public int hashCode() {
    return Objects.hash(operator, size, unit);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FileSizeConditionData {\n");
    
    sb.append("    operator: ").append(toIndentedString(operator)).append("\n");
    // A Long size prints in decimal, for example size: 1024.
    sb.append("    size: ").append(toIndentedString(size)).append("\n");
    sb.append("    unit: ").append(toIndentedString(unit)).append("\n");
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
