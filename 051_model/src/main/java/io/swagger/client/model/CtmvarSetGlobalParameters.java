/*
 * Wraps one optional list of VariablesNameValue entries, which Gson maps to the JSON key
 * variables_name_value. The list is created lazily by addVariablesNameValueItem or replaced whole
 * by the chained or plain setter. equals, hashCode and toString all delegate to the list, and so
 * to VariablesNameValue's own methods.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Variables data. HIDDEN.
 */
@ApiModel(description = "Variables data. HIDDEN.")
public class CtmvarSetGlobalParameters {
  @SerializedName("variables_name_value")
  private List<VariablesNameValue> variablesNameValue = null;

  public CtmvarSetGlobalParameters variablesNameValue(List<VariablesNameValue> variablesNameValue) {
    this.variablesNameValue = variablesNameValue;
    return this;
  }

  /**
   * Appends to the existing list when there is one, including a list the caller passed in, and
   * creates an ArrayList only when the field is null.
   */
  public CtmvarSetGlobalParameters addVariablesNameValueItem(VariablesNameValue variablesNameValueItem) {
    if (this.variablesNameValue == null) {
      this.variablesNameValue = new ArrayList<VariablesNameValue>();
    }
    this.variablesNameValue.add(variablesNameValueItem);
    return this;
  }

   /**
   * Get variablesNameValue
   * @return variablesNameValue
  **/
  @ApiModelProperty(value = "")
  public List<VariablesNameValue> getVariablesNameValue() {
    return variablesNameValue;
  }

  public void setVariablesNameValue(List<VariablesNameValue> variablesNameValue) {
    this.variablesNameValue = variablesNameValue;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CtmvarSetGlobalParameters ctmvarSetGlobalParameters = (CtmvarSetGlobalParameters) o;
    // A null list and an empty list are not equal here, so an object that never had items differs
    // from one whose list was set to empty.
    return Objects.equals(this.variablesNameValue, ctmvarSetGlobalParameters.variablesNameValue);
  }

  @Override
  public int hashCode() {
    // The hash comes from the list's hashCode, which depends on each element's hashCode.
    return Objects.hash(variablesNameValue);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CtmvarSetGlobalParameters {\n");
    
    // The list's own toString is used, and any line breaks inside it get a four-space indent.
    sb.append("    variablesNameValue: ").append(toIndentedString(variablesNameValue)).append("\n");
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
