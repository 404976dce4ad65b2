/*
 * Holds one job record as read from or written to JSON, with each property a nullable field that
 * Gson fills from the key named in its SerializedName annotation. Each property has a plain
 * getter, a plain setter and a chaining method that sets the value and returns the same object, so
 * a record can be built in one expression. The two list properties also get an add method that
 * creates the list on first use. equals, hashCode and toString all read the same twenty-seven
 * fields, so a property added to the class needs an entry in all three to stay consistent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * No constructor is declared, so the implicit no-argument one is used and every field starts at
 * its null initializer; no value is checked when it is set.
 */
public class Job {

  /**
   * The JSON key is the string in the annotation, not the field name: renaming the field leaves
   * the JSON unchanged, while editing the string changes which key is read and written. Every
   * field, even the counts and flags, is a boxed type, so an absent value stays null instead of
   * becoming 0 or false.
   */
  @SerializedName("duration")
  private Integer duration = null;

  @SerializedName("runAs")
  private String runAs = null;

  @SerializedName("archiveRule")
  private String archiveRule = null;

  @SerializedName("jobId")
  private String jobId = null;

  @SerializedName("folderId")
  private String folderId = null;

  /**
   * numberOfRuns is a Long while duration is an Integer, so moving a value between them needs an
   * explicit conversion, and unboxing either one while it is null throws NullPointerException.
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
   * The three flags are Boolean and so have three states: true, false, and null when the JSON left
   * them out. A test like if (job.isHeld()) auto-unboxes and throws NullPointerException on null,
   * while Boolean.TRUE.equals(job.isHeld()) treats null as false.
   */
  @SerializedName("held")
  private Boolean held = null;

  @SerializedName("deleted")
  private Boolean deleted = null;

  @SerializedName("cyclic")
  private Boolean cyclic = null;

  @SerializedName("startTime")
  private String startTime = null;

  @SerializedName("endTime")
  private String endTime = null;

  /**
   * Both time lists keep their strings exactly as received; this class does not parse them or keep
   * the two lists the same length.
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
   * jobJSON is a plain String, so Gson writes it as one quoted JSON string with its inner quotes
   * escaped, not as a nested object.
   */
  @SerializedName("jobJSON")
  private String jobJSON = null;

  @SerializedName("outputURI")
  private String outputURI = null;

  @SerializedName("logURI")
  private String logURI = null;


  /**
   * Accessors come in threes: the getter returns the field itself, the setter overwrites it, and
   * the chaining method does what the setter does but returns this. None of them copy or check the
   * value, so passing null clears the property.
   */
  @ApiModelProperty(value = "")
  public Integer getDuration() {
    return duration;
  }
  public void setDuration(Integer duration) {
    this.duration = duration;
  }

  /**
   * For example new Job().duration(30).jobId("j1") sets two fields on one instance and yields that
   * same instance.
   */
  public Job duration(Integer duration) {
    this.duration = duration;
    return this;
  }


  @ApiModelProperty(value = "")
  public String getRunAs() {
    return runAs;
  }
  public void setRunAs(String runAs) {
    this.runAs = runAs;
  }

  public Job runAs(String runAs) {
    this.runAs = runAs;
    return this;
  }


  @ApiModelProperty(value = "")
  public String getArchiveRule() {
    return archiveRule;
  }
  public void setArchiveRule(String archiveRule) {
    this.archiveRule = archiveRule;
  }

  public Job archiveRule(String archiveRule) {
    this.archiveRule = archiveRule;
    return this;
  }


  /**
   * Order ID of the job.
   **/
  @ApiModelProperty(value = "Order ID of the job.")
  public String getJobId() {
    return jobId;
  }
  public void setJobId(String jobId) {
    this.jobId = jobId;
  }

  public Job jobId(String jobId) {
    this.jobId = jobId;
    return this;
  }


  /**
   * Order ID of the folder containing this job.
   **/
  @ApiModelProperty(value = "Order ID of the folder containing this job.")
  public String getFolderId() {
    return folderId;
  }
  public void setFolderId(String folderId) {
    this.folderId = folderId;
  }

  public Job folderId(String folderId) {
    this.folderId = folderId;
    return this;
  }


  /**
   * The run number (in case of cyclic jobs or reruns)
   **/
  @ApiModelProperty(value = "The run number (in case of cyclic jobs or reruns)")
  public Long getNumberOfRuns() {
    return numberOfRuns;
  }
  public void setNumberOfRuns(Long numberOfRuns) {
    this.numberOfRuns = numberOfRuns;
  }

  public Job numberOfRuns(Long numberOfRuns) {
    this.numberOfRuns = numberOfRuns;
    return this;
  }


  /**
   * The name of the run job.
   **/
  @ApiModelProperty(value = "The name of the run job.")
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }

  public Job name(String name) {
    this.name = name;
    return this;
  }


  /**
   * The name of the folder.
   **/
  @ApiModelProperty(value = "The name of the run job.")
  public String getFolder() {
    return folder;
  }
  public void setFolder(String folder) {
    this.folder = folder;
  }

  public Job folder(String folder) {
    this.folder = folder;
    return this;
  }


  /**
   * The type of the run job.
   **/
  @ApiModelProperty(value = "The type of the run job.")
  public String getType() {
    return type;
  }
  public void setType(String type) {
    this.type = type;
  }

  public Job type(String type) {
    this.type = type;
    return this;
  }


  /**
   * The status of the run job.
   **/
  @ApiModelProperty(value = "The status of the run job.")
  public String getStatus() {
    return status;
  }
  public void setStatus(String status) {
    this.status = status;
  }

  public Job status(String status) {
    this.status = status;
    return this;
  }


  /**
   * Is job held.
   **/
  @ApiModelProperty(value = "Is job held.")
  public Boolean isHeld() {
    return held;
  }
  public void setHeld(Boolean held) {
    this.held = held;
  }

  public Job held(Boolean held) {
    this.held = held;
    return this;
  }


  /**
   * Is job deleted.
   **/
  @ApiModelProperty(value = "Is job held.")
  public Boolean isDeleted() {
    return deleted;
  }
  public void setDeleted(Boolean deleted) {
    this.deleted = deleted;
  }

  public Job deleted(Boolean deleted) {
    this.deleted = deleted;
    return this;
  }


  /**
   * Is it a cyclic job.
   **/
  @ApiModelProperty(value = "Is it a cyclic job.")
  public Boolean isCyclic() {
    return cyclic;
  }
  public void setCyclic(Boolean cyclic) {
    this.cyclic = cyclic;
  }

  public Job cyclic(Boolean cyclic) {
    this.cyclic = cyclic;
    return this;
  }


  /**
   * The start time of the job run.
   **/
  @ApiModelProperty(value = "The start time of the job run.")
  public String getStartTime() {
    return startTime;
  }
  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public Job startTime(String startTime) {
    this.startTime = startTime;
    return this;
  }


  /**
   * The end time of the job run.
   **/
  @ApiModelProperty(value = "The end time of the job run.")
  public String getEndTime() {
    return endTime;
  }
  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public Job endTime(String endTime) {
    this.endTime = endTime;
    return this;
  }


  /**
   * The estimated start time of the jobs.
   **/
  @ApiModelProperty(value = "The estimated start time of the jobs.")
  public List<String> getEstimatedStartTime() {
    // Returns the stored list itself, so a change the caller makes to it changes this record, its
    // equals result and its hashCode.
    return estimatedStartTime;
  }
  public void setEstimatedStartTime(List<String> estimatedStartTime) {
    this.estimatedStartTime = estimatedStartTime;
  }

  public Job estimatedStartTime(List<String> estimatedStartTime) {
    this.estimatedStartTime = estimatedStartTime;
    return this;
  }

  /**
   * Creates an empty ArrayList when the field is null, then appends, so three calls on a fresh Job
   * leave a list of size 3 in call order. If the list came from the setter, the item goes into the
   * caller's own list object, and the caller sees that list grow.
   */
  public Job addEstimatedStartTimeItem(String estimatedStartTimeItem) {
    if (this.estimatedStartTime == null) {
      this.estimatedStartTime = new ArrayList<String>();
    }
    this.estimatedStartTime.add(estimatedStartTimeItem);
    return this;
  }


  /**
   * The estimated end time of the jobs.
   **/
  @ApiModelProperty(value = "The estimated end time of the jobs.")
  public List<String> getEstimatedEndTime() {
    return estimatedEndTime;
  }
  public void setEstimatedEndTime(List<String> estimatedEndTime) {
    this.estimatedEndTime = estimatedEndTime;
  }

  public Job estimatedEndTime(List<String> estimatedEndTime) {
    this.estimatedEndTime = estimatedEndTime;
    return this;
  }

  /**
   * Same lazy creation as addEstimatedStartTimeItem but on a separate list, so adding here never
   * changes the start-time list.
   */
  public Job addEstimatedEndTimeItem(String estimatedEndTimeItem) {
    if (this.estimatedEndTime == null) {
      this.estimatedEndTime = new ArrayList<String>();
    }
    this.estimatedEndTime.add(estimatedEndTimeItem);
    return this;
  }


  /**
   * The order date.
   **/
  @ApiModelProperty(value = "The order date.")
  public String getOrderDate() {
    return orderDate;
  }
  public void setOrderDate(String orderDate) {
    this.orderDate = orderDate;
  }

  public Job orderDate(String orderDate) {
    this.orderDate = orderDate;
    return this;
  }


  /**
   * The controlm server.
   **/
  @ApiModelProperty(value = "The controlm server.")
  public String getCtm() {
    return ctm;
  }
  public void setCtm(String ctm) {
    this.ctm = ctm;
  }

  public Job ctm(String ctm) {
    this.ctm = ctm;
    return this;
  }


  /**
   * The job description.
   **/
  @ApiModelProperty(value = "The job description.")
  public String getDescription() {
    return description;
  }
  public void setDescription(String description) {
    this.description = description;
  }

  public Job description(String description) {
    this.description = description;
    return this;
  }


  /**
   * host machine where the job runs.
   **/
  @ApiModelProperty(value = "host machine where the job runs.")
  public String getHost() {
    return host;
  }
  public void setHost(String host) {
    this.host = host;
  }

  public Job host(String host) {
    this.host = host;
    return this;
  }


  /**
   * The folder library.
   **/
  @ApiModelProperty(value = "The folder library.")
  public String getLibrary() {
    return library;
  }
  public void setLibrary(String library) {
    this.library = library;
  }

  public Job library(String library) {
    this.library = library;
    return this;
  }


  /**
   * job application.
   **/
  @ApiModelProperty(value = "job application.")
  public String getApplication() {
    return application;
  }
  public void setApplication(String application) {
    this.application = application;
  }

  public Job application(String application) {
    this.application = application;
    return this;
  }


  /**
   * job subApplication.
   **/
  @ApiModelProperty(value = "job subApplication.")
  public String getSubApplication() {
    return subApplication;
  }
  public void setSubApplication(String subApplication) {
    this.subApplication = subApplication;
  }

  public Job subApplication(String subApplication) {
    this.subApplication = subApplication;
    return this;
  }


  /**
   * The JSON string that describes the job.
   **/
  @ApiModelProperty(value = "The JSON string that describes the job.")
  public String getJobJSON() {
    return jobJSON;
  }
  public void setJobJSON(String jobJSON) {
    this.jobJSON = jobJSON;
  }

  public Job jobJSON(String jobJSON) {
    this.jobJSON = jobJSON;
    return this;
  }


  /**
   * A URI that can be used to get the output of the run job
   **/
  @ApiModelProperty(value = "A URI that can be used to get the output of the run job")
  public String getOutputURI() {
    return outputURI;
  }
  public void setOutputURI(String outputURI) {
    this.outputURI = outputURI;
  }

  public Job outputURI(String outputURI) {
    this.outputURI = outputURI;
    return this;
  }


  /**
   * A URI that can be used to get the log of the run job
   **/
  @ApiModelProperty(value = "A URI that can be used to get the log of the run job")
  public String getLogURI() {
    return logURI;
  }
  public void setLogURI(String logURI) {
    this.logURI = logURI;
  }

  public Job logURI(String logURI) {
    this.logURI = logURI;
    return this;
  }


  /**
   * Two jobs are equal only when all twenty-seven fields match under Objects.equals, where null
   * equals only null; two fresh Job objects with nothing set are therefore equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() instead of using instanceof means a subclass instance is never equal to
    // a plain Job, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Job job = (Job) o;
    // The lists compare element by element in order, so ["a","b"] and ["b","a"] make two jobs
    // unequal.
    return Objects.equals(duration, job.duration) &&
        Objects.equals(runAs, job.runAs) &&
        Objects.equals(archiveRule, job.archiveRule) &&
        Objects.equals(jobId, job.jobId) &&
        Objects.equals(folderId, job.folderId) &&
        Objects.equals(numberOfRuns, job.numberOfRuns) &&
        Objects.equals(name, job.name) &&
        Objects.equals(folder, job.folder) &&
        Objects.equals(type, job.type) &&
        Objects.equals(status, job.status) &&
        Objects.equals(held, job.held) &&
        Objects.equals(deleted, job.deleted) &&
        Objects.equals(cyclic, job.cyclic) &&
        Objects.equals(startTime, job.startTime) &&
        Objects.equals(endTime, job.endTime) &&
        Objects.equals(estimatedStartTime, job.estimatedStartTime) &&
        Objects.equals(estimatedEndTime, job.estimatedEndTime) &&
        Objects.equals(orderDate, job.orderDate) &&
        Objects.equals(ctm, job.ctm) &&
        Objects.equals(description, job.description) &&
        Objects.equals(host, job.host) &&
        Objects.equals(library, job.library) &&
        Objects.equals(application, job.application) &&
        Objects.equals(subApplication, job.subApplication) &&
        Objects.equals(jobJSON, job.jobJSON) &&
        Objects.equals(outputURI, job.outputURI) &&
        Objects.equals(logURI, job.logURI);
  }

  /**
   * Hashes the same fields that equals compares, so equal jobs get equal hashes. The lists are
   * hashed by content, so a Job stored as a HashMap key or HashSet element must not have its
   * fields or lists changed while stored, or lookups will miss it.
   */
  @Override
  public int hashCode() {
    return Objects.hash(duration, runAs, archiveRule, jobId, folderId, numberOfRuns, name, folder, type, status, held, deleted, cyclic, startTime, endTime, estimatedStartTime, estimatedEndTime, orderDate, ctm, description, host, library, application, subApplication, jobJSON, outputURI, logURI);
  }


  /**
   * Builds a multi-line dump. It starts with "class Job {", adds one line per field made of four
   * spaces, the name, a colon and the value, and ends with a closing brace. Each value passes
   * through toIndentedString so that nested multi-line text stays indented under its field.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class Job {\n");
    
    sb.append("    duration: ").append(toIndentedString(duration)).append("\n");
    sb.append("    runAs: ").append(toIndentedString(runAs)).append("\n");
    sb.append("    archiveRule: ").append(toIndentedString(archiveRule)).append("\n");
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
    // A list value prints through the list's own toString, for example [a, b] for an ArrayList
    // holding two strings.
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
  private String toIndentedString(Object o) {
    // A null field prints as the word null, where calling o.toString() would throw
    // NullPointerException.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline, so "class X {\n    a: 1\n}" becomes "class X {\n
    // a: 1\n    }" and the nested block lines up under its field; text with no newline is returned
    // unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
