/*
 * Holds a folder name, a library, an OrderParameters object and two lists, one of
 * NameValueAttribute entries and one of EmJobsId entries, each mapped by Gson to the snake_case
 * JSON key in its @SerializedName. A list can be replaced whole through its chain-style method or
 * setter, or grown one entry at a time with its add…Item method, which creates the list on first
 * use. equals, hashCode and toString reach into the nested objects through their own equals,
 * hashCode and toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * EmOrderFolder
 */


public class EmOrderFolder {
  /**
   * Both lists start null, so a new instance has no list until one is set or an item is added; a
   * null list and an empty list compare unequal.
   */
  @SerializedName("additional_params")
  private List<NameValueAttribute> additionalParams = null;

  @SerializedName("em_job_id")
  private List<EmJobsId> emJobId = null;

  @SerializedName("folder_name")
  private String folderName = null;

  @SerializedName("library")
  private String library = null;

  @SerializedName("order_parameters")
  private OrderParameters orderParameters = null;

  /**
   * Keeps the reference passed in, so the caller and this object share one list and a change made
   * through either is visible to both.
   */
  public EmOrderFolder additionalParams(List<NameValueAttribute> additionalParams) {
    this.additionalParams = additionalParams;
    return this;
  }

  public EmOrderFolder addAdditionalParamsItem(NameValueAttribute additionalParamsItem) {
    // Creating the list here lets addAdditionalParamsItem be called without a prior set; two
    // chained calls yield a two-entry ArrayList in call order.
    if (this.additionalParams == null) {
      this.additionalParams = new ArrayList<NameValueAttribute>();
    }
    this.additionalParams.add(additionalParamsItem);
    return this;
  }

   /**
   * Get additionalParams
   * @return additionalParams
  **/
  @ApiModelProperty("")
  public List<NameValueAttribute> getAdditionalParams() {
    return additionalParams;
  }

  public void setAdditionalParams(List<NameValueAttribute> additionalParams) {
    this.additionalParams = additionalParams;
  }

  public EmOrderFolder emJobId(List<EmJobsId> emJobId) {
    this.emJobId = emJobId;
    return this;
  }

  public EmOrderFolder addEmJobIdItem(EmJobsId emJobIdItem) {
    // Same on-demand creation as for additionalParams but on its own list; appending here never
    // touches additionalParams.
    if (this.emJobId == null) {
      this.emJobId = new ArrayList<EmJobsId>();
    }
    this.emJobId.add(emJobIdItem);
    return this;
  }

   /**
   * Get emJobId
   * @return emJobId
  **/
  @ApiModelProperty("")
  public List<EmJobsId> getEmJobId() {
    return emJobId;
  }

  public void setEmJobId(List<EmJobsId> emJobId) {
    this.emJobId = emJobId;
  }

  public EmOrderFolder folderName(String folderName) {
    this.folderName = folderName;
    return this;
  }

   /**
   * Get folderName
   * @return folderName
  **/
  @ApiModelProperty("")
  public String getFolderName() {
    return folderName;
  }

  public void setFolderName(String folderName) {
    this.folderName = folderName;
  }

  public EmOrderFolder library(String library) {
    this.library = library;
    return this;
  }

   /**
   * Get library
   * @return library
  **/
  @ApiModelProperty("")
  public String getLibrary() {
    return library;
  }

  public void setLibrary(String library) {
    this.library = library;
  }

  /**
   * Stores the nested object by reference; changes made to it afterwards show up in this object's
   * equals, hashCode and toString.
   */
  public EmOrderFolder orderParameters(OrderParameters orderParameters) {
    this.orderParameters = orderParameters;
    return this;
  }

   /**
   * Get orderParameters
   * @return orderParameters
  **/
  @ApiModelProperty("")
  public OrderParameters getOrderParameters() {
    return orderParameters;
  }

  public void setOrderParameters(OrderParameters orderParameters) {
    this.orderParameters = orderParameters;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EmOrderFolder emOrderFolder = (EmOrderFolder) o;
    // Lists compare by List.equals, element by element in order, and orderParameters by its own
    // equals, so two folders match only when their nested values match too.
    return Objects.equals(this.additionalParams, emOrderFolder.additionalParams) &&
        Objects.equals(this.emJobId, emOrderFolder.emJobId) &&
        Objects.equals(this.folderName, emOrderFolder.folderName) &&
        Objects.equals(this.library, emOrderFolder.library) &&
        Objects.equals(this.orderParameters, emOrderFolder.orderParameters);
  }

  @Override
  public int hashCode() {
    // Hashes the five fields, lists and nested object included, matching what equals compares.
    return Objects.hash(additionalParams, emJobId, folderName, library, orderParameters);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EmOrderFolder {\n");
    
    sb.append("    additionalParams: ").append(toIndentedString(additionalParams)).append("\n");
    sb.append("    emJobId: ").append(toIndentedString(emJobId)).append("\n");
    sb.append("    folderName: ").append(toIndentedString(folderName)).append("\n");
    sb.append("    library: ").append(toIndentedString(library)).append("\n");
    // The nested object's multi-line toString is re-indented by toIndentedString so its lines sit
    // under this label.
    sb.append("    orderParameters: ").append(toIndentedString(orderParameters)).append("\n");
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
    // Each newline gains four spaces after it, so a nested block printed at one indent level moves
    // one level deeper.
    return o.toString().replace("\n", "\n    ");
  }

}
