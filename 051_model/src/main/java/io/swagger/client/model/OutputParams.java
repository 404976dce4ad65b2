/*
 * Carries four values about a job's output as a bean that Gson maps to JSON under keys named like
 * the fields. Each value can be set through a chaining method that returns this object or through
 * a void setter, and each field stays null until set. equals, hashCode and toString each use all
 * four fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * OutputParams
 */

public class OutputParams {

  @SerializedName("ctm")
  private String ctm = null;

  @SerializedName("orderId")
  private String orderId = null;

  /**
   * A boxed Integer, so a value absent from the JSON stays null rather than becoming 0; unboxing
   * that null into an int throws NullPointerException.
   */
  @SerializedName("numberOfRuns")
  private Integer numberOfRuns = null;

  @SerializedName("outputTable")
  private String outputTable = null;

  public OutputParams ctm(String ctm) {
    this.ctm = ctm;
    return this;
  }

   /**
   * The name of the Control-M server in which the job was ordered from. HIDDEN.
   * @return ctm
  **/
  @ApiModelProperty(value = "The name of the Control-M server in which the job was ordered from. HIDDEN.")
  public String getCtm() {
    return ctm;
  }

  public void setCtm(String ctm) {
    this.ctm = ctm;
  }

  public OutputParams orderId(String orderId) {
    this.orderId = orderId;
    return this;
  }

   /**
   * Job&#39;s order id. HIDDEN.
   * @return orderId
  **/
  @ApiModelProperty(value = "Job's order id. HIDDEN.")
  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public OutputParams numberOfRuns(Integer numberOfRuns) {
    this.numberOfRuns = numberOfRuns;
    return this;
  }

   /**
   * Job&#39;s rerun number. HIDDEN.
   * @return numberOfRuns
  **/
  @ApiModelProperty(value = "Job's rerun number. HIDDEN.")
  public Integer getNumberOfRuns() {
    return numberOfRuns;
  }

  public void setNumberOfRuns(Integer numberOfRuns) {
    this.numberOfRuns = numberOfRuns;
  }

  public OutputParams outputTable(String outputTable) {
    this.outputTable = outputTable;
    return this;
  }

   /**
   * Job&#39;s output table name, accepted as a value in search request. HIDDEN.
   * @return outputTable
  **/
  @ApiModelProperty(value = "Job's output table name, accepted as a value in search request. HIDDEN.")
  public String getOutputTable() {
    return outputTable;
  }

  public void setOutputTable(String outputTable) {
    this.outputTable = outputTable;
  }



  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OutputParams outputParams = (OutputParams) o;
    // numberOfRuns compares by value through Objects.equals, so two distinct Integer objects
    // holding 3 are equal.
    return Objects.equals(this.ctm, outputParams.ctm) &&
        Objects.equals(this.orderId, outputParams.orderId) &&
        Objects.equals(this.numberOfRuns, outputParams.numberOfRuns) &&
        Objects.equals(this.outputTable, outputParams.outputTable);
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, so equal objects hash alike.
    return Objects.hash(ctm, orderId, numberOfRuns, outputTable);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OutputParams {\n");
    
    sb.append("    ctm: ").append(toIndentedString(ctm)).append("\n");
    sb.append("    orderId: ").append(toIndentedString(orderId)).append("\n");
    // A null count prints as "null", not as 0.
    sb.append("    numberOfRuns: ").append(toIndentedString(numberOfRuns)).append("\n");
    sb.append("    outputTable: ").append(toIndentedString(outputTable)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // A value with no newline passes through unchanged; one that contains newlines gets four
    // spaces after each of them.
    return o.toString().replace("\n", "\n    ");
  }

}
