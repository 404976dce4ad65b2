/*
 * Gathers optional filters for a job search, namely names, folder, end status, library, member,
 * node, order id, run-as user, date bounds, log and output phrases and a result limit, and Gson
 * reads and writes them under each field's @SerializedName key. Every filter starts as null and
 * stays null until it is set through its fluent method or setter, so a caller fills in only the
 * filters it needs. The nested StatusEnum allows just three status values and carries its own Gson
 * adapter, which writes and reads the stored string rather than going through Gson's default enum
 * handling. Dates and the other text filters are plain strings that are neither parsed nor checked
 * here; equals, hashCode and toString cover all twenty fields.
 */
package io.swagger.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.Objects;

public class SearchParams {
  /**
   * Like every field below, this one is null until set, and its JSON key is the same as the field
   * name, which holds for all twenty fields.
   */
  @SerializedName("ctm")
  private String ctm = null;

  @SerializedName("jobName")
  private String jobName = null;

  @SerializedName("app")
  private String app = null;

  @SerializedName("subApp")
  private String subApp = null;

  @SerializedName("folder")
  private String folder = null;

  /**
   * The job's end status. HIDDEN.
   */
  @JsonAdapter(StatusEnum.Adapter.class)
  public enum StatusEnum {
    /**
     * Each constant keeps the exact text used in JSON; here it matches the constant name, but
     * reading and writing go through value, so renaming a constant alone would not change the
     * JSON.
     */
    OK("OK"),
    
    NOTOK("NOTOK"),
    
    ALL("ALL");

    private String value;

    StatusEnum(String value) {
      this.value = value;
    }
    public String getValue() {
      return value;
    }

    /**
     * Returns the stored text rather than the constant name, and that text is what toString of
     * SearchParams prints for the status field.
     */
    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Scans the constants in declaration order and compares text against each value with
     * case-sensitive equals, returning the first match or null when none matches; e.g. "NOTOK"
     * gives NOTOK, while "notok" or a null text gives null.
     */
    public static StatusEnum fromValue(String text) {
      for (StatusEnum b : StatusEnum.values()) {
        // With the constant's value on the left, a null text simply fails to match instead of
        // throwing.
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<StatusEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final StatusEnum enumeration) throws IOException {
        // Writes the stored text as a JSON string, e.g. ALL is written as "ALL".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public StatusEnum read(final JsonReader jsonReader) throws IOException {
        // Expects a JSON string token; an unrecognised string does not fail the parse but comes
        // back as null from fromValue, which leaves status null.
        String value = jsonReader.nextString();
        return StatusEnum.fromValue(String.valueOf(value));
      }
    }
  }  @SerializedName("status")
  private StatusEnum status = null;

  @SerializedName("lib")
  private String lib = null;

  /**
   * An Integer wrapper, so an unset limit stays null and differs from 0; no bound is checked here,
   * so zero or negative numbers pass through unchanged.
   */
  @SerializedName("limit")
  private Integer limit = null;

  @SerializedName("logContains")
  private String logContains = null;

  @SerializedName("outputContains")
  private String outputContains = null;

  @SerializedName("memLib")
  private String memLib = null;

  @SerializedName("memName")
  private String memName = null;

  @SerializedName("nodeGroup")
  private String nodeGroup = null;

  @SerializedName("nodeId")
  private String nodeId = null;

  /**
   * Kept as raw text: the YYYY-MM-DD format described for it is not enforced, and nothing here
   * checks that it falls before toOrderDate.
   */
  @SerializedName("fromOrderDate")
  private String fromOrderDate = null;

  @SerializedName("toOrderDate")
  private String toOrderDate = null;

  @SerializedName("orderId")
  private String orderId = null;

  @SerializedName("runAs")
  private String runAs = null;

  /**
   * Like endDate, this is an unchecked string, so a wrongly formatted date only surfaces wherever
   * the JSON is consumed.
   */
  @SerializedName("startDate")
  private String startDate = null;

  @SerializedName("endDate")
  private String endDate = null;

  /**
   * Stores the value and returns this, so filters chain in one expression, e.g. new
   * SearchParams().jobName("nightly").status(StatusEnum.OK).limit(50) sets three filters and
   * leaves the other seventeen null; every fluent method in this class works the same way.
   */
  public SearchParams ctm(String ctm) {
    this.ctm = ctm;
    return this;
  }

   /**
   * The name of sthe Control-M server in which the job was ordered from. HIDDEN.
   * @return ctm
  **/
  @ApiModelProperty("The name of sthe Control-M server in which the job was ordered from. HIDDEN.")
  public String getCtm() {
    return ctm;
  }

  public void setCtm(String ctm) {
    this.ctm = ctm;
  }

  public SearchParams jobName(String jobName) {
    this.jobName = jobName;
    return this;
  }

   /**
   * The name of the job. HIDDEN.
   * @return jobName
  **/
  @ApiModelProperty("The name of the job. HIDDEN.")
  public String getJobName() {
    return jobName;
  }

  public void setJobName(String jobName) {
    this.jobName = jobName;
  }

  public SearchParams app(String app) {
    this.app = app;
    return this;
  }

   /**
   * The name of the application the jobs belong to. HIDDEN.
   * @return app
  **/
  @ApiModelProperty("The name of the application the jobs belong to. HIDDEN.")
  public String getApp() {
    return app;
  }

  public void setApp(String app) {
    this.app = app;
  }

  public SearchParams subApp(String subApp) {
    this.subApp = subApp;
    return this;
  }

   /**
   * The name of the sub-application the jobs belong to. HIDDEN.
   * @return subApp
  **/
  @ApiModelProperty("The name of the sub-application the jobs belong to. HIDDEN.")
  public String getSubApp() {
    return subApp;
  }

  public void setSubApp(String subApp) {
    this.subApp = subApp;
  }

  public SearchParams folder(String folder) {
    this.folder = folder;
    return this;
  }

   /**
   * The name of the parent folder. HIDDEN.
   * @return folder
  **/
  @ApiModelProperty("The name of the parent folder. HIDDEN.")
  public String getFolder() {
    return folder;
  }

  public void setFolder(String folder) {
    this.folder = folder;
  }

  /**
   * Passing null here clears the status filter again, just as with setStatus.
   */
  public SearchParams status(StatusEnum status) {
    this.status = status;
    return this;
  }

   /**
   * The job's end status. HIDDEN.
   * @return status
  **/
  @ApiModelProperty("The job's end status. HIDDEN.")
  public StatusEnum getStatus() {
    return status;
  }

  public void setStatus(StatusEnum status) {
    this.status = status;
  }

  public SearchParams lib(String lib) {
    this.lib = lib;
    return this;
  }

   /**
   * The job's library name. HIDDEN.
   * @return lib
  **/
  @ApiModelProperty("The job's library name. HIDDEN.")
  public String getLib() {
    return lib;
  }

  public void setLib(String lib) {
    this.lib = lib;
  }

  /**
   * Accepts null, which returns the limit to its unset state.
   */
  public SearchParams limit(Integer limit) {
    this.limit = limit;
    return this;
  }

   /**
   * Maximum archived Jobs to display. HIDDEN.
   * @return limit
  **/
  @ApiModelProperty("Maximum archived Jobs to display. HIDDEN.")
  public Integer getLimit() {
    return limit;
  }

  public void setLimit(Integer limit) {
    this.limit = limit;
  }

  public SearchParams logContains(String logContains) {
    this.logContains = logContains;
    return this;
  }

   /**
   * Job log must contain the given phrase. HIDDEN.
   * @return logContains
  **/
  @ApiModelProperty("Job log must contain the given phrase. HIDDEN.")
  public String getLogContains() {
    return logContains;
  }

  public void setLogContains(String logContains) {
    this.logContains = logContains;
  }

  public SearchParams outputContains(String outputContains) {
    this.outputContains = outputContains;
    return this;
  }

   /**
   * Job output must contain the given phrase. HIDDEN.
   * @return outputContains
  **/
  @ApiModelProperty("Job output must contain the given phrase. HIDDEN.")
  public String getOutputContains() {
    return outputContains;
  }

  public void setOutputContains(String outputContains) {
    this.outputContains = outputContains;
  }

  public SearchParams memLib(String memLib) {
    this.memLib = memLib;
    return this;
  }

   /**
   * Member's library. HIDDEN.
   * @return memLib
  **/
  @ApiModelProperty("Member's library. HIDDEN.")
  public String getMemLib() {
    return memLib;
  }

  public void setMemLib(String memLib) {
    this.memLib = memLib;
  }

  public SearchParams memName(String memName) {
    this.memName = memName;
    return this;
  }

   /**
   * Member name. HIDDEN.
   * @return memName
  **/
  @ApiModelProperty("Member name. HIDDEN.")
  public String getMemName() {
    return memName;
  }

  public void setMemName(String memName) {
    this.memName = memName;
  }

  public SearchParams nodeGroup(String nodeGroup) {
    this.nodeGroup = nodeGroup;
    return this;
  }

   /**
   * Job&#39;s node group. HIDDEN.
   * @return nodeGroup
  **/
  @ApiModelProperty("Job's node group. HIDDEN.")
  public String getNodeGroup() {
    return nodeGroup;
  }

  public void setNodeGroup(String nodeGroup) {
    this.nodeGroup = nodeGroup;
  }

  public SearchParams nodeId(String nodeId) {
    this.nodeId = nodeId;
    return this;
  }

   /**
   * Job&#39;s node id (agent). HIDDEN.
   * @return nodeId
  **/
  @ApiModelProperty("Job's node id (agent). HIDDEN.")
  public String getNodeId() {
    return nodeId;
  }

  public void setNodeId(String nodeId) {
    this.nodeId = nodeId;
  }

  /**
   * Sets the lower bound of the order-date range; it is independent of toOrderDate, so either
   * bound can be set alone.
   */
  public SearchParams fromOrderDate(String fromOrderDate) {
    this.fromOrderDate = fromOrderDate;
    return this;
  }

   /**
   * Indicating a date by which will look for jobs that their order date started afterwards. Date format - YYYY-MM-DD. HIDDEN.
   * @return fromOrderDate
  **/
  @ApiModelProperty("Indicating a date by which will look for jobs that their order date started afterwards. Date format - YYYY-MM-DD. HIDDEN.")
  public String getFromOrderDate() {
    return fromOrderDate;
  }

  public void setFromOrderDate(String fromOrderDate) {
    this.fromOrderDate = fromOrderDate;
  }

  public SearchParams toOrderDate(String toOrderDate) {
    this.toOrderDate = toOrderDate;
    return this;
  }

   /**
   * Indicating a date by which will look for jobs that their order date ended before. Date format - YYYY-MM-DD. HIDDEN.
   * @return toOrderDate
  **/
  @ApiModelProperty("Indicating a date by which will look for jobs that their order date ended before. Date format - YYYY-MM-DD. HIDDEN.")
  public String getToOrderDate() {
    return toOrderDate;
  }

  public void setToOrderDate(String toOrderDate) {
    this.toOrderDate = toOrderDate;
  }

  public SearchParams orderId(String orderId) {
    this.orderId = orderId;
    return this;
  }

   /**
   * Job&#39;s order id. HIDDEN.
   * @return orderId
  **/
  @ApiModelProperty("Job's order id. HIDDEN.")
  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public SearchParams runAs(String runAs) {
    this.runAs = runAs;
    return this;
  }

   /**
   * Runs as (username on agent machine). HIDDEN.
   * @return runAs
  **/
  @ApiModelProperty("Runs as (username on agent machine). HIDDEN.")
  public String getRunAs() {
    return runAs;
  }

  public void setRunAs(String runAs) {
    this.runAs = runAs;
  }

  public SearchParams startDate(String startDate) {
    this.startDate = startDate;
    return this;
  }

   /**
   * Job execution start date. Date format - YYYY-MM-DD. HIDDEN.
   * @return startDate
  **/
  @ApiModelProperty("Job execution start date. Date format - YYYY-MM-DD. HIDDEN.")
  public String getStartDate() {
    return startDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public SearchParams endDate(String endDate) {
    this.endDate = endDate;
    return this;
  }

   /**
   * Job execution end date. Date format - YYYY-MM-DD. HIDDEN.
   * @return endDate
  **/
  @ApiModelProperty("Job execution end date. Date format - YYYY-MM-DD. HIDDEN.")
  public String getEndDate() {
    return endDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SearchParams searchParams = (SearchParams) o;
    // Compares all twenty fields in declaration order with Objects.equals and stops at the first
    // mismatch because of the && chain; two objects with every field null are equal, and an object
    // of a different runtime class never is.
    return Objects.equals(this.ctm, searchParams.ctm) &&
        Objects.equals(this.jobName, searchParams.jobName) &&
        Objects.equals(this.app, searchParams.app) &&
        Objects.equals(this.subApp, searchParams.subApp) &&
        Objects.equals(this.folder, searchParams.folder) &&
        Objects.equals(this.status, searchParams.status) &&
        Objects.equals(this.lib, searchParams.lib) &&
        Objects.equals(this.limit, searchParams.limit) &&
        Objects.equals(this.logContains, searchParams.logContains) &&
        Objects.equals(this.outputContains, searchParams.outputContains) &&
        Objects.equals(this.memLib, searchParams.memLib) &&
        Objects.equals(this.memName, searchParams.memName) &&
        Objects.equals(this.nodeGroup, searchParams.nodeGroup) &&
        Objects.equals(this.nodeId, searchParams.nodeId) &&
        Objects.equals(this.fromOrderDate, searchParams.fromOrderDate) &&
        Objects.equals(this.toOrderDate, searchParams.toOrderDate) &&
        Objects.equals(this.orderId, searchParams.orderId) &&
        Objects.equals(this.runAs, searchParams.runAs) &&
        Objects.equals(this.startDate, searchParams.startDate) &&
        Objects.equals(this.endDate, searchParams.endDate);
  }

  @Override
  public int hashCode() {
    // Uses the same twenty fields as equals, so equal objects always hash alike; if a filter is
    // changed after the object is used as a key in a hash-based map, its hash changes too.
    return Objects.hash(ctm, jobName, app, subApp, folder, status, lib, limit, logContains, outputContains, memLib, memName, nodeGroup, nodeId, fromOrderDate, toOrderDate, orderId, runAs, startDate, endDate);
  }


  @Override
  public String toString() {
    // Produces one indented "name: value" line per field in declaration order, with unset filters
    // shown as null.
    StringBuilder sb = new StringBuilder();
    sb.append("class SearchParams {\n");
    
    sb.append("    ctm: ").append(toIndentedString(ctm)).append("\n");
    sb.append("    jobName: ").append(toIndentedString(jobName)).append("\n");
    sb.append("    app: ").append(toIndentedString(app)).append("\n");
    sb.append("    subApp: ").append(toIndentedString(subApp)).append("\n");
    sb.append("    folder: ").append(toIndentedString(folder)).append("\n");
    // The enum prints through StatusEnum.toString, so the stored text appears, e.g. NOTOK, or null
    // when unset.
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    lib: ").append(toIndentedString(lib)).append("\n");
    sb.append("    limit: ").append(toIndentedString(limit)).append("\n");
    sb.append("    logContains: ").append(toIndentedString(logContains)).append("\n");
    sb.append("    outputContains: ").append(toIndentedString(outputContains)).append("\n");
    sb.append("    memLib: ").append(toIndentedString(memLib)).append("\n");
    sb.append("    memName: ").append(toIndentedString(memName)).append("\n");
    sb.append("    nodeGroup: ").append(toIndentedString(nodeGroup)).append("\n");
    sb.append("    nodeId: ").append(toIndentedString(nodeId)).append("\n");
    sb.append("    fromOrderDate: ").append(toIndentedString(fromOrderDate)).append("\n");
    sb.append("    toOrderDate: ").append(toIndentedString(toOrderDate)).append("\n");
    sb.append("    orderId: ").append(toIndentedString(orderId)).append("\n");
    sb.append("    runAs: ").append(toIndentedString(runAs)).append("\n");
    sb.append("    startDate: ").append(toIndentedString(startDate)).append("\n");
    sb.append("    endDate: ").append(toIndentedString(endDate)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null is turned into "null" before toString is called, which would otherwise throw.
    if (o == null) {
      return "null";
    }
    // Indents any continuation lines by four spaces so a multi-line value stays under its label,
    // e.g. "x\ny" becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }

}
