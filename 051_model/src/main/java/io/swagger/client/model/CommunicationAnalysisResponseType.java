/*
 * Carries the result of a communication analysis as three parts that Gson maps from JSON keys: a
 * basic-information object and two lists of test entries and state-change entries. The lists start
 * null and are created on demand by the add…Item methods, while the fluent and set methods replace
 * them wholesale with the caller's list. equals, hashCode and toString cover all three parts and
 * rely on the element types' own implementations.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CommunicationAnalysisResponseType {
  @SerializedName("basicInfo")
  private CtmagentBasicInfoType basicInfo = null;

  @SerializedName("ctmagentCtmTestsType")
  private List<CtmagentCtmTestType> ctmagentCtmTestsType = null;

  @SerializedName("ctmagentStatesChangedType")
  private List<CtmagentStateChangedType> ctmagentStatesChangedType = null;

  public CommunicationAnalysisResponseType basicInfo(CtmagentBasicInfoType basicInfo) {
    this.basicInfo = basicInfo;
    return this;
  }

   /**
   * The basic information pat of the report
   * @return basicInfo
  **/
  @ApiModelProperty(value = "The basic information pat of the report")
  public CtmagentBasicInfoType getBasicInfo() {
    return basicInfo;
  }

  public void setBasicInfo(CtmagentBasicInfoType basicInfo) {
    this.basicInfo = basicInfo;
  }

  /**
   * Stores the caller's list reference, not a copy, so later changes the caller makes to that list
   * show up in this object, and the reverse also holds.
   */
  public CommunicationAnalysisResponseType ctmagentCtmTestsType(List<CtmagentCtmTestType> ctmagentCtmTestsType) {
    this.ctmagentCtmTestsType = ctmagentCtmTestsType;
    return this;
  }

  /**
   * Creates an ArrayList on first use so items can be appended without a prior set call; if a list
   * was supplied earlier, items go into that list, and a fixed-size or unmodifiable list would
   * throw from add.
   */
  public CommunicationAnalysisResponseType addCtmagentCtmTestsTypeItem(CtmagentCtmTestType ctmagentCtmTestsTypeItem) {
    if (this.ctmagentCtmTestsType == null) {
      this.ctmagentCtmTestsType = new ArrayList<CtmagentCtmTestType>();
    }
    this.ctmagentCtmTestsType.add(ctmagentCtmTestsTypeItem);
    return this;
  }

   /**
   * The list of 4 tests executed and their output
   * @return ctmagentCtmTestsType
  **/
  @ApiModelProperty(value = "The list of 4 tests executed and their output")
  public List<CtmagentCtmTestType> getCtmagentCtmTestsType() {
    // Returns the internal list itself, or null when nothing was set or added; callers must handle
    // null rather than expect an empty list.
    return ctmagentCtmTestsType;
  }

  public void setCtmagentCtmTestsType(List<CtmagentCtmTestType> ctmagentCtmTestsType) {
    this.ctmagentCtmTestsType = ctmagentCtmTestsType;
  }

  public CommunicationAnalysisResponseType ctmagentStatesChangedType(List<CtmagentStateChangedType> ctmagentStatesChangedType) {
    this.ctmagentStatesChangedType = ctmagentStatesChangedType;
    return this;
  }

  public CommunicationAnalysisResponseType addCtmagentStatesChangedTypeItem(CtmagentStateChangedType ctmagentStatesChangedTypeItem) {
    if (this.ctmagentStatesChangedType == null) {
      this.ctmagentStatesChangedType = new ArrayList<CtmagentStateChangedType>();
    }
    this.ctmagentStatesChangedType.add(ctmagentStatesChangedTypeItem);
    return this;
  }

   /**
   * The list of 10 latest Agent&#39;s state changed to Unavailable and timestamp
   * @return ctmagentStatesChangedType
  **/
  @ApiModelProperty(value = "The list of 10 latest Agent's state changed to Unavailable and timestamp")
  public List<CtmagentStateChangedType> getCtmagentStatesChangedType() {
    return ctmagentStatesChangedType;
  }

  public void setCtmagentStatesChangedType(List<CtmagentStateChangedType> ctmagentStatesChangedType) {
    this.ctmagentStatesChangedType = ctmagentStatesChangedType;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CommunicationAnalysisResponseType communicationAnalysisResponseType = (CommunicationAnalysisResponseType) o;
    // List equality is element-wise and order-sensitive, so the same entries in a different order
    // make two responses unequal; a null list and an empty list also differ.
    return Objects.equals(this.basicInfo, communicationAnalysisResponseType.basicInfo) &&
        Objects.equals(this.ctmagentCtmTestsType, communicationAnalysisResponseType.ctmagentCtmTestsType) &&
        Objects.equals(this.ctmagentStatesChangedType, communicationAnalysisResponseType.ctmagentStatesChangedType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(basicInfo, ctmagentCtmTestsType, ctmagentStatesChangedType);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class CommunicationAnalysisResponseType {\n");
    
    sb.append("    basicInfo: ").append(toIndentedString(basicInfo)).append("\n");
    // A list prints through its own toString, so its elements appear in brackets and any
    // multi-line element text is indented by toIndentedString.
    sb.append("    ctmagentCtmTestsType: ").append(toIndentedString(ctmagentCtmTestsType)).append("\n");
    sb.append("    ctmagentStatesChangedType: ").append(toIndentedString(ctmagentStatesChangedType)).append("\n");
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
