/*
 * Holds the status of one job run as a plain data object that Gson fills from the JSON keys named
 * in each @SerializedName annotation, or that callers build by chaining. Every field starts as
 * null, so a key missing from the JSON stays null and gets no default. Each property has a
 * chaining method that returns this, a getter and a void setter, all writing the same field. The
 * two list properties also have an add method that creates the list on first use. equals, hashCode
 * and toString cover the same twenty-four fields, and toString passes every value through
 * toIndentedString so that multi-line values nest neatly.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * There is no explicit constructor, so Gson and callers use the implicit no-argument one, which
 * leaves every field null until a key or setter fills it.
 */
public class JobRunStatus   {
  /**
   * The JSON key matches the field name exactly. The required flag on its getter is documentation
   * metadata only, and nothing in this class refuses a null jobId.
   */
  @SerializedName("jobId")
  private String jobId = null;

  @SerializedName("folderId")
  private String folderId = null;

  /**
   * A boxed Long lets a missing value (null) stay distinct from a real count of 0.
   */
  @SerializedName("numberOfRuns")
  private Long numberOfRuns = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("folder")
  private String folder = null;

  @SerializedName("type")
  private String type = null;

  @SerializedName("status")
  private String status = null;

  /**
   * The three flags are boxed Booleans, so each has three states: true, false, or null when the
   * key was absent.
   */
  @SerializedName("held")
  private Boolean held = null;

  @SerializedName("deleted")
  private Boolean deleted = null;

  @SerializedName("cyclic")
  private Boolean cyclic = null;

  /**
   * Start and end times are kept as the raw strings from the JSON. No date parsing happens here,
   * so their format is whatever the sender used.
   */
  @SerializedName("startTime")
  private String startTime = null;

  @SerializedName("endTime")
  private String endTime = null;

  /**
   * This stays null until it is set or until the first addEstimatedStartTimeItem call. In equals,
   * a null list and an empty list count as different.
   */
  @SerializedName("estimatedStartTime")
  private List<String> estimatedStartTime = null;

  @SerializedName("estimatedEndTime")
  private List<String> estimatedEndTime = null;

  @SerializedName("orderDate")
  private String orderDate = null;

  @SerializedName("ctm")
  private String ctm = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("host")
  private String host = null;

  @SerializedName("library")
  private String library = null;

  @SerializedName("application")
  private String application = null;

  @SerializedName("subApplication")
  private String subApplication = null;

  /**
   * The job description is kept as JSON text inside a string and is not parsed into a model by
   * this class.
   */
  @SerializedName("jobJSON")
  private String jobJSON = null;

  @SerializedName("outputURI")
  private String outputURI = null;

  @SerializedName("logURI")
  private String logURI = null;

  /**
   * Chaining form of setJobId. For example, new JobRunStatus().jobId("a").status("b") sets both
   * fields and yields the same object.
   */
  public JobRunStatus jobId(String jobId) {
    this.jobId = jobId;
    return this;
  }

   /**
   * Order ID of the job.
   * @return jobId
  **/
  @ApiModelProperty(required = true, value = "Order ID of the job.")
  public String getJobId() {
    return jobId;
  }

  /**
   * The value is stored unchecked, so null or an empty string is accepted.
   */
  public void setJobId(String jobId) {
    this.jobId = jobId;
  }

  public JobRunStatus folderId(String folderId) {
    this.folderId = folderId;
    return this;
  }

   /**
   * Order ID of the folder containing this job.
   * @return folderId
  **/
  @ApiModelProperty(value = "Order ID of the folder containing this job.")
  public String getFolderId() {
    return folderId;
  }

  public void setFolderId(String folderId) {
    this.folderId = folderId;
  }

  /**
   * A null argument clears the count back to the unknown state.
   */
  public JobRunStatus numberOfRuns(Long numberOfRuns) {
    this.numberOfRuns = numberOfRuns;
    return this;
  }

   /**
   * The run number (in case of cyclic jobs or reruns)
   * @return numberOfRuns
  **/
  @ApiModelProperty(value = "The run number (in case of cyclic jobs or reruns)")
  public Long getNumberOfRuns() {
    return numberOfRuns;
  }

  public void setNumberOfRuns(Long numberOfRuns) {
    this.numberOfRuns = numberOfRuns;
  }

  public JobRunStatus name(String name) {
    this.name = name;
    return this;
  }

   /**
   * The name of the run job.
   * @return name
  **/
  @ApiModelProperty(value = "The name of the run job.")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public JobRunStatus folder(String folder) {
    this.folder = folder;
    return this;
  }

   /**
   * The folder of the run job.
   * @return folder
  **/
  @ApiModelProperty(value = "The name of the run job.")
  public String getFolder() {
    return folder;
  }

  public void setFolder(String folder) {
    this.folder = folder;
  }

  public JobRunStatus type(String type) {
    this.type = type;
    return this;
  }

   /**
   * The type of the run job.
   * @return type
  **/
  @ApiModelProperty(value = "The type of the run job.")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public JobRunStatus status(String status) {
    this.status = status;
    return this;
  }

   /**
   * The status of the run job.
   * @return status
  **/
  @ApiModelProperty(value = "The status of the run job.")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public JobRunStatus held(Boolean held) {
    this.held = held;
    return this;
  }

   /**
   * Is job held.
   * @return held
  **/
  @ApiModelProperty(value = "Is job held.")
  public Boolean isHeld() {
    // The return type is Boolean, not boolean. A caller writing if (isHeld()) gets a
    // NullPointerException from unboxing when the flag was never set.
    return held;
  }

  public void setHeld(Boolean held) {
    this.held = held;
  }

  public JobRunStatus deleted(Boolean deleted) {
    this.deleted = deleted;
    return this;
  }

   /**
   * Is job deleted.
   * @return deleted
  **/
  @ApiModelProperty(value = "Is job held.")
  public Boolean isDeleted() {
    // Same three-state Boolean as isHeld, so callers need a null check before unboxing.
    return deleted;
  }

  public void setDeleted(Boolean deleted) {
    this.deleted = deleted;
  }

  public JobRunStatus cyclic(Boolean cyclic) {
    this.cyclic = cyclic;
    return this;
  }

   /**
   * Is it a cyclic job.
   * @return cyclic
  **/
  @ApiModelProperty(value = "Is it a cyclic job.")
  public Boolean isCyclic() {
    return cyclic;
  }

  public void setCyclic(Boolean cyclic) {
    this.cyclic = cyclic;
  }

  public JobRunStatus startTime(String startTime) {
    this.startTime = startTime;
    return this;
  }

   /**
   * The start time of the job run.
   * @return startTime
  **/
  @ApiModelProperty(value = "The start time of the job run.")
  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public JobRunStatus endTime(String endTime) {
    this.endTime = endTime;
    return this;
  }

   /**
   * The end time of the job run.
   * @return endTime
  **/
  @ApiModelProperty(value = "The end time of the job run.")
  public String getEndTime() {
    return endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  /**
   * The caller's list reference is stored, not a copy. Later changes to that list show up in this
   * object, and this object's additions show up in the caller's list.
   */
  public JobRunStatus estimatedStartTime(List<String> estimatedStartTime) {
    this.estimatedStartTime = estimatedStartTime;
    return this;
  }

  /**
   * Creates an ArrayList when the field is null, then appends. On a fresh object, calling it with
   * "a" and then "b" leaves the list as ["a", "b"].
   */
  public JobRunStatus addEstimatedStartTimeItem(String estimatedStartTimeItem) {
    if (this.estimatedStartTime == null) {
      this.estimatedStartTime = new ArrayList<String>();
    }
    // If the list came in through the setter or chaining method and is fixed-size or unmodifiable,
    // this add throws UnsupportedOperationException.
    this.estimatedStartTime.add(estimatedStartTimeItem);
    return this;
  }

   /**
   * The estimated start time of the jobs.
   * @return estimatedStartTime
  **/
  @ApiModelProperty(value = "The estimated start time of the jobs.")
  public List<String> getEstimatedStartTime() {
    // Returns the live list, not a copy. Changing it changes this object's equals and hashCode
    // results.
    return estimatedStartTime;
  }

  public void setEstimatedStartTime(List<String> estimatedStartTime) {
    this.estimatedStartTime = estimatedStartTime;
  }

  public JobRunStatus estimatedEndTime(List<String> estimatedEndTime) {
    this.estimatedEndTime = estimatedEndTime;
    return this;
  }

  /**
   * Works like addEstimatedStartTimeItem, but the two lists are independent, and nothing keeps
   * their lengths in step.
   */
  public JobRunStatus addEstimatedEndTimeItem(String estimatedEndTimeItem) {
    if (this.estimatedEndTime == null) {
      this.estimatedEndTime = new ArrayList<String>();
    }
    this.estimatedEndTime.add(estimatedEndTimeItem);
    return this;
  }

   /**
   * The estimated end time of the jobs.
   * @return estimatedEndTime
  **/
  @ApiModelProperty(value = "The estimated end time of the jobs.")
  public List<String> getEstimatedEndTime() {
    // Also returns the live list, so edits through it alter this object.
    return estimatedEndTime;
  }

  public void setEstimatedEndTime(List<String> estimatedEndTime) {
    this.estimatedEndTime = estimatedEndTime;
  }

  public JobRunStatus orderDate(String orderDate) {
    this.orderDate = orderDate;
    return this;
  }

   /**
   * The order date.
   * @return orderDate
  **/
  @ApiModelProperty(value = "The order date.")
  public String getOrderDate() {
    return orderDate;
  }

  public void setOrderDate(String orderDate) {
    this.orderDate = orderDate;
  }

  public JobRunStatus ctm(String ctm) {
    this.ctm = ctm;
    return this;
  }

   /**
   * The controlm server.
   * @return ctm
  **/
  @ApiModelProperty(value = "The controlm server.")
  public String getCtm() {
    return ctm;
  }

  public void setCtm(String ctm) {
    this.ctm = ctm;
  }

  public JobRunStatus description(String description) {
    this.description = description;
    return this;
  }

   /**
   * The job description.
   * @return description
  **/
  @ApiModelProperty(value = "The job description.")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public JobRunStatus host(String host) {
    this.host = host;
    return this;
  }

   /**
   * host machine where the job runs.
   * @return host
  **/
  @ApiModelProperty(value = "host machine where the job runs.")
  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public JobRunStatus library(String library) {
    this.library = library;
    return this;
  }

   /**
   * The folder library.
   * @return library
  **/
  @ApiModelProperty(value = "The folder library.")
  public String getLibrary() {
    return library;
  }

  public void setLibrary(String library) {
    this.library = library;
  }

  public JobRunStatus application(String application) {
    this.application = application;
    return this;
  }

   /**
   * job application.
   * @return application
  **/
  @ApiModelProperty(value = "job application.")
  public String getApplication() {
    return application;
  }

  public void setApplication(String application) {
    this.application = application;
  }

  public JobRunStatus subApplication(String subApplication) {
    this.subApplication = subApplication;
    return this;
  }

   /**
   * job subApplication.
   * @return subApplication
  **/
  @ApiModelProperty(value = "job subApplication.")
  public String getSubApplication() {
    return subApplication;
  }

  public void setSubApplication(String subApplication) {
    this.subApplication = subApplication;
  }

  public JobRunStatus jobJSON(String jobJSON) {
    this.jobJSON = jobJSON;
    return this;
  }

   /**
   * The JSON string that describes the job.
   * @return jobJSON
  **/
  @ApiModelProperty(value = "The JSON string that describes the job.")
  public String getJobJSON() {
    return jobJSON;
  }

  public void setJobJSON(String jobJSON) {
    this.jobJSON = jobJSON;
  }

  /**
   * The URI is stored as plain text. It is not parsed or checked here, and no request is made to
   * it.
   */
  public JobRunStatus outputURI(String outputURI) {
    this.outputURI = outputURI;
    return this;
  }

   /**
   * A URI that can be used to get the output of the run job
   * @return outputURI
  **/
  @ApiModelProperty(value = "A URI that can be used to get the output of the run job")
  public String getOutputURI() {
    return outputURI;
  }

  public void setOutputURI(String outputURI) {
    this.outputURI = outputURI;
  }

  public JobRunStatus logURI(String logURI) {
    this.logURI = logURI;
    return this;
  }

   /**
   * A URI that can be used to get the log of the run job
   * @return logURI
  **/
  @ApiModelProperty(value = "A URI that can be used to get the log of the run job")
  public String getLogURI() {
    return logURI;
  }

  public void setLogURI(String logURI) {
    this.logURI = logURI;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // Identity check first, so comparing an object with itself returns true without comparing any
    // fields.
    if (this == o) {
      return true;
    }
    // getClass() is used instead of instanceof, so an instance of a subclass never equals a plain
    // JobRunStatus, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    JobRunStatus jobRunStatus = (JobRunStatus) o;
    // Objects.equals treats two nulls as equal. The lists compare element by element in order, so
    // ["a","b"] does not equal ["b","a"].
    return Objects.equals(this.jobId, jobRunStatus.jobId) &&
        Objects.equals(this.folderId, jobRunStatus.folderId) &&
        Objects.equals(this.numberOfRuns, jobRunStatus.numberOfRuns) &&
        Objects.equals(this.name, jobRunStatus.name) &&
        Objects.equals(this.folder, jobRunStatus.folder) &&
        Objects.equals(this.type, jobRunStatus.type) &&
        Objects.equals(this.status, jobRunStatus.status) &&
        Objects.equals(this.held, jobRunStatus.held) &&
        Objects.equals(this.deleted, jobRunStatus.deleted) &&
        Objects.equals(this.cyclic, jobRunStatus.cyclic) &&
        Objects.equals(this.startTime, jobRunStatus.startTime) &&
        Objects.equals(this.endTime, jobRunStatus.endTime) &&
        Objects.equals(this.estimatedStartTime, jobRunStatus.estimatedStartTime) &&
        Objects.equals(this.estimatedEndTime, jobRunStatus.estimatedEndTime) &&
        Objects.equals(this.orderDate, jobRunStatus.orderDate) &&
        Objects.equals(this.ctm, jobRunStatus.ctm) &&
        Objects.equals(this.description, jobRunStatus.description) &&
        Objects.equals(this.host, jobRunStatus.host) &&
        Objects.equals(this.library, jobRunStatus.library) &&
        Objects.equals(this.application, jobRunStatus.application) &&
        Objects.equals(this.subApplication, jobRunStatus.subApplication) &&
        Objects.equals(this.jobJSON, jobRunStatus.jobJSON) &&
        Objects.equals(this.outputURI, jobRunStatus.outputURI) &&
        Objects.equals(this.logURI, jobRunStatus.logURI);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal objects get equal hashes. A new
    // field must be added to both methods, or hash-based collections will misbehave.
    return Objects.hash(jobId, folderId, numberOfRuns, name, folder, type, status, held, deleted, cyclic, startTime, endTime, estimatedStartTime, estimatedEndTime, orderDate, ctm, description, host, library, application, subApplication, jobJSON, outputURI, logURI);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The output lists one line per field, framed by "class JobRunStatus {" and "}".
    sb.append("class JobRunStatus {\n");
    
    // Every value goes through toIndentedString, so a null field prints as the word null and a
    // multi-line value stays indented under its label.
    sb.append("    jobId: ").append(toIndentedString(jobId)).append("\n");
    sb.append("    folderId: ").append(toIndentedString(folderId)).append("\n");
    sb.append("    numberOfRuns: ").append(toIndentedString(numberOfRuns)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    folder: ").append(toIndentedString(folder)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    held: ").append(toIndentedString(held)).append("\n");
    sb.append("    deleted: ").append(toIndentedString(deleted)).append("\n");
    sb.append("    cyclic: ").append(toIndentedString(cyclic)).append("\n");
    sb.append("    startTime: ").append(toIndentedString(startTime)).append("\n");
    sb.append("    endTime: ").append(toIndentedString(endTime)).append("\n");
    sb.append("    estimatedStartTime: ").append(toIndentedString(estimatedStartTime)).append("\n");
    sb.append("    estimatedEndTime: ").append(toIndentedString(estimatedEndTime)).append("\n");
    sb.append("    orderDate: ").append(toIndentedString(orderDate)).append("\n");
    sb.append("    ctm: ").append(toIndentedString(ctm)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    host: ").append(toIndentedString(host)).append("\n");
    sb.append("    library: ").append(toIndentedString(library)).append("\n");
    sb.append("    application: ").append(toIndentedString(application)).append("\n");
    sb.append("    subApplication: ").append(toIndentedString(subApplication)).append("\n");
    sb.append("    jobJSON: ").append(toIndentedString(jobJSON)).append("\n");
    sb.append("    outputURI: ").append(toIndentedString(outputURI)).append("\n");
    sb.append("    logURI: ").append(toIndentedString(logURI)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null input returns the literal text "null" instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four more spaces. For example, "x {\n    a: 1\n}"
    // becomes "x {\n        a: 1\n    }", which lines up with the label it is appended to.
    return o.toString().replace("\n", "\n    ");
  }

}
