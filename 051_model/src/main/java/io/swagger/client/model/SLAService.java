/*
 * Describes the state of a single service: its identity, status, timing, job counts, errors and a
 * nested per-job status breakdown, with each value bound by Gson to the JSON key named in its
 * @SerializedName. Apart from statusByJobs, every value is a String and is stored as given, so no
 * method here parses, validates or computes anything from these values. Each field has a chainable
 * method that returns this and a void setter that does not. equals and hashCode use all twenty-one
 * fields, and toString prints them in declaration order through toIndentedString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * SLAService
 */
public class SLAService {
  /**
   * All fields start as null, so a value that was never set reads back as null rather than an
   * empty string.
   */
  @SerializedName("serviceName")
  private String serviceName = null;

  @SerializedName("serviceKey")
  private String serviceKey = null;

  @SerializedName("status")
  private String status = null;

  @SerializedName("statusReason")
  private String statusReason = null;

  /**
   * Times are kept as raw strings, so this class never orders or subtracts them; comparing two
   * instances only checks that the text matches.
   */
  @SerializedName("startTime")
  private String startTime = null;

  @SerializedName("endTime")
  private String endTime = null;

  @SerializedName("dueTime")
  private String dueTime = null;

  /**
   * Slack time is stored as it arrives, and nothing here derives it from dueTime or endTime.
   */
  @SerializedName("slackTime")
  private String slackTime = null;

  @SerializedName("serviceOrderDateTime")
  private String serviceOrderDateTime = null;

  @SerializedName("scheduledOrderDate")
  private String scheduledOrderDate = null;

  @SerializedName("serviceJob")
  private String serviceJob = null;

  @SerializedName("serviceControlM")
  private String serviceControlM = null;

  @SerializedName("priority")
  private String priority = null;

  @SerializedName("note")
  private String note = null;

  /**
   * Counts and percentages are text, so equals treats "5" and "05" as different values, and
   * callers must parse them before doing any arithmetic.
   */
  @SerializedName("totalJobs")
  private String totalJobs = null;

  @SerializedName("jobsCompleted")
  private String jobsCompleted = null;

  @SerializedName("jobsWithoutStatistics")
  private String jobsWithoutStatistics = null;

  /**
   * Nothing checks that this value agrees with jobsCompleted and totalJobs; each field is set on
   * its own.
   */
  @SerializedName("completionPercentage")
  private String completionPercentage = null;

  @SerializedName("averageCompletionTime")
  private String averageCompletionTime = null;

  @SerializedName("errors")
  private String errors = null;

  /**
   * The only field that is not a String; equality and printing rely on SLAServiceStatusByJobs's
   * own equals and toString.
   */
  @SerializedName("statusByJobs")
  private SLAServiceStatusByJobs statusByJobs = null;

  /**
   * Returns this so setup can chain, e.g. new
   * SLAService().serviceName("s").status("OK").priority("1").
   */
  public SLAService serviceName(String serviceName) {
    this.serviceName = serviceName;
    return this;
  }

   /**
   * Service Name
   * @return serviceName
  **/
  @ApiModelProperty(value = "Service Name")
  public String getServiceName() {
    return serviceName;
  }

  /**
   * The void setters assign the same fields as the chainable methods but cannot be chained.
   */
  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }

  public SLAService serviceKey(String serviceKey) {
    this.serviceKey = serviceKey;
    return this;
  }

   /**
   * Service Key
   * @return serviceKey
  **/
  @ApiModelProperty(value = "Service Key")
  public String getServiceKey() {
    return serviceKey;
  }

  public void setServiceKey(String serviceKey) {
    this.serviceKey = serviceKey;
  }

  /**
   * Any string is accepted, including null and empty, because the field has no fixed set of codes.
   */
  public SLAService status(String status) {
    this.status = status;
    return this;
  }

   /**
   * Status Code
   * @return status
  **/
  @ApiModelProperty(value = "Status Code")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public SLAService statusReason(String statusReason) {
    this.statusReason = statusReason;
    return this;
  }

   /**
   * Status Reason
   * @return statusReason
  **/
  @ApiModelProperty(value = "Status Reason")
  public String getStatusReason() {
    return statusReason;
  }

  public void setStatusReason(String statusReason) {
    this.statusReason = statusReason;
  }

  public SLAService startTime(String startTime) {
    this.startTime = startTime;
    return this;
  }

   /**
   * Start Time
   * @return startTime
  **/
  @ApiModelProperty(value = "Start Time")
  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public SLAService endTime(String endTime) {
    this.endTime = endTime;
    return this;
  }

   /**
   * End Time
   * @return endTime
  **/
  @ApiModelProperty(value = "End Time")
  public String getEndTime() {
    return endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public SLAService dueTime(String dueTime) {
    this.dueTime = dueTime;
    return this;
  }

   /**
   * Due Time
   * @return dueTime
  **/
  @ApiModelProperty(value = "Due Time")
  public String getDueTime() {
    return dueTime;
  }

  public void setDueTime(String dueTime) {
    this.dueTime = dueTime;
  }

  public SLAService slackTime(String slackTime) {
    this.slackTime = slackTime;
    return this;
  }

   /**
   * Slack Time
   * @return slackTime
  **/
  @ApiModelProperty(value = "Slack Time")
  public String getSlackTime() {
    return slackTime;
  }

  public void setSlackTime(String slackTime) {
    this.slackTime = slackTime;
  }

  public SLAService serviceOrderDateTime(String serviceOrderDateTime) {
    this.serviceOrderDateTime = serviceOrderDateTime;
    return this;
  }

   /**
   * Service Order DateTime
   * @return serviceOrderDateTime
  **/
  @ApiModelProperty(value = "Service Order DateTime")
  public String getServiceOrderDateTime() {
    return serviceOrderDateTime;
  }

  public void setServiceOrderDateTime(String serviceOrderDateTime) {
    this.serviceOrderDateTime = serviceOrderDateTime;
  }

  public SLAService scheduledOrderDate(String scheduledOrderDate) {
    this.scheduledOrderDate = scheduledOrderDate;
    return this;
  }

   /**
   * Control-M Order Date
   * @return scheduledOrderDate
  **/
  @ApiModelProperty(value = "Control-M Order Date")
  public String getScheduledOrderDate() {
    return scheduledOrderDate;
  }

  public void setScheduledOrderDate(String scheduledOrderDate) {
    this.scheduledOrderDate = scheduledOrderDate;
  }

  /**
   * A separate field from serviceKey even though both share the same description, and equals
   * compares the two independently.
   */
  public SLAService serviceJob(String serviceJob) {
    this.serviceJob = serviceJob;
    return this;
  }

   /**
   * Service Key
   * @return serviceJob
  **/
  @ApiModelProperty(value = "Service Key")
  public String getServiceJob() {
    return serviceJob;
  }

  public void setServiceJob(String serviceJob) {
    this.serviceJob = serviceJob;
  }

  public SLAService serviceControlM(String serviceControlM) {
    this.serviceControlM = serviceControlM;
    return this;
  }

   /**
   * Service Control-M
   * @return serviceControlM
  **/
  @ApiModelProperty(value = "Service Control-M")
  public String getServiceControlM() {
    return serviceControlM;
  }

  public void setServiceControlM(String serviceControlM) {
    this.serviceControlM = serviceControlM;
  }

  public SLAService priority(String priority) {
    this.priority = priority;
    return this;
  }

   /**
   * Priority
   * @return priority
  **/
  @ApiModelProperty(value = "Priority")
  public String getPriority() {
    return priority;
  }

  public void setPriority(String priority) {
    this.priority = priority;
  }

  public SLAService note(String note) {
    this.note = note;
    return this;
  }

   /**
   * User note
   * @return note
  **/
  @ApiModelProperty(value = "User note")
  public String getNote() {
    return note;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public SLAService totalJobs(String totalJobs) {
    this.totalJobs = totalJobs;
    return this;
  }

   /**
   * Number of Jobs
   * @return totalJobs
  **/
  @ApiModelProperty(value = "Number of Jobs")
  public String getTotalJobs() {
    return totalJobs;
  }

  public void setTotalJobs(String totalJobs) {
    this.totalJobs = totalJobs;
  }

  public SLAService jobsCompleted(String jobsCompleted) {
    this.jobsCompleted = jobsCompleted;
    return this;
  }

   /**
   * Jobs Completed
   * @return jobsCompleted
  **/
  @ApiModelProperty(value = "Jobs Completed")
  public String getJobsCompleted() {
    return jobsCompleted;
  }

  public void setJobsCompleted(String jobsCompleted) {
    this.jobsCompleted = jobsCompleted;
  }

  public SLAService jobsWithoutStatistics(String jobsWithoutStatistics) {
    this.jobsWithoutStatistics = jobsWithoutStatistics;
    return this;
  }

   /**
   * Jobs without statistics
   * @return jobsWithoutStatistics
  **/
  @ApiModelProperty(value = "Jobs without statistics")
  public String getJobsWithoutStatistics() {
    return jobsWithoutStatistics;
  }

  public void setJobsWithoutStatistics(String jobsWithoutStatistics) {
    this.jobsWithoutStatistics = jobsWithoutStatistics;
  }

  public SLAService completionPercentage(String completionPercentage) {
    this.completionPercentage = completionPercentage;
    return this;
  }

   /**
   * Completion Percentage
   * @return completionPercentage
  **/
  @ApiModelProperty(value = "Completion Percentage")
  public String getCompletionPercentage() {
    return completionPercentage;
  }

  public void setCompletionPercentage(String completionPercentage) {
    this.completionPercentage = completionPercentage;
  }

  public SLAService averageCompletionTime(String averageCompletionTime) {
    this.averageCompletionTime = averageCompletionTime;
    return this;
  }

   /**
   * Average Completion Time
   * @return averageCompletionTime
  **/
  @ApiModelProperty(value = "Average Completion Time")
  public String getAverageCompletionTime() {
    return averageCompletionTime;
  }

  public void setAverageCompletionTime(String averageCompletionTime) {
    this.averageCompletionTime = averageCompletionTime;
  }

  public SLAService errors(String errors) {
    this.errors = errors;
    return this;
  }

   /**
   * Error details
   * @return errors
  **/
  @ApiModelProperty(value = "Error details")
  public String getErrors() {
    return errors;
  }

  public void setErrors(String errors) {
    this.errors = errors;
  }

  /**
   * Stores the object reference itself, so changing that nested object later also changes this
   * instance's equals and hashCode results.
   */
  public SLAService statusByJobs(SLAServiceStatusByJobs statusByJobs) {
    this.statusByJobs = statusByJobs;
    return this;
  }

   /**
   * Status By Jobs
   * @return statusByJobs
  **/
  @ApiModelProperty(value = "Status By Jobs")
  public SLAServiceStatusByJobs getStatusByJobs() {
    return statusByJobs;
  }

  public void setStatusByJobs(SLAServiceStatusByJobs statusByJobs) {
    this.statusByJobs = statusByJobs;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same class, so a subclass never matches, and a null argument returns
    // false instead of throwing.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SLAService slAService = (SLAService) o;
    // Compares the fields in declaration order and stops at the first mismatch; Objects.equals
    // counts two nulls as equal, so two freshly built instances are equal.
    return Objects.equals(this.serviceName, slAService.serviceName) &&
        Objects.equals(this.serviceKey, slAService.serviceKey) &&
        Objects.equals(this.status, slAService.status) &&
        Objects.equals(this.statusReason, slAService.statusReason) &&
        Objects.equals(this.startTime, slAService.startTime) &&
        Objects.equals(this.endTime, slAService.endTime) &&
        Objects.equals(this.dueTime, slAService.dueTime) &&
        Objects.equals(this.slackTime, slAService.slackTime) &&
        Objects.equals(this.serviceOrderDateTime, slAService.serviceOrderDateTime) &&
        Objects.equals(this.scheduledOrderDate, slAService.scheduledOrderDate) &&
        Objects.equals(this.serviceJob, slAService.serviceJob) &&
        Objects.equals(this.serviceControlM, slAService.serviceControlM) &&
        Objects.equals(this.priority, slAService.priority) &&
        Objects.equals(this.note, slAService.note) &&
        Objects.equals(this.totalJobs, slAService.totalJobs) &&
        Objects.equals(this.jobsCompleted, slAService.jobsCompleted) &&
        Objects.equals(this.jobsWithoutStatistics, slAService.jobsWithoutStatistics) &&
        Objects.equals(this.completionPercentage, slAService.completionPercentage) &&
        Objects.equals(this.averageCompletionTime, slAService.averageCompletionTime) &&
        Objects.equals(this.errors, slAService.errors) &&
        Objects.equals(this.statusByJobs, slAService.statusByJobs);
  }

  @Override
  public int hashCode() {
    // Covers exactly the fields used by equals; if a field changes while the instance is a key in
    // a HashMap or HashSet, lookups will no longer find it.
    return Objects.hash(serviceName, serviceKey, status, statusReason, startTime, endTime, dueTime, slackTime, serviceOrderDateTime, scheduledOrderDate, serviceJob, serviceControlM, priority, note, totalJobs, jobsCompleted, jobsWithoutStatistics, completionPercentage, averageCompletionTime, errors, statusByJobs);
  }


  @Override
  public String toString() {
    // Builds one line per field, in the form "    name: value", between "class SLAService {" and a
    // closing brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class SLAService {\n");
    
    sb.append("    serviceName: ").append(toIndentedString(serviceName)).append("\n");
    sb.append("    serviceKey: ").append(toIndentedString(serviceKey)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    statusReason: ").append(toIndentedString(statusReason)).append("\n");
    sb.append("    startTime: ").append(toIndentedString(startTime)).append("\n");
    sb.append("    endTime: ").append(toIndentedString(endTime)).append("\n");
    sb.append("    dueTime: ").append(toIndentedString(dueTime)).append("\n");
    sb.append("    slackTime: ").append(toIndentedString(slackTime)).append("\n");
    sb.append("    serviceOrderDateTime: ").append(toIndentedString(serviceOrderDateTime)).append("\n");
    sb.append("    scheduledOrderDate: ").append(toIndentedString(scheduledOrderDate)).append("\n");
    sb.append("    serviceJob: ").append(toIndentedString(serviceJob)).append("\n");
    sb.append("    serviceControlM: ").append(toIndentedString(serviceControlM)).append("\n");
    sb.append("    priority: ").append(toIndentedString(priority)).append("\n");
    sb.append("    note: ").append(toIndentedString(note)).append("\n");
    sb.append("    totalJobs: ").append(toIndentedString(totalJobs)).append("\n");
    sb.append("    jobsCompleted: ").append(toIndentedString(jobsCompleted)).append("\n");
    sb.append("    jobsWithoutStatistics: ").append(toIndentedString(jobsWithoutStatistics)).append("\n");
    sb.append("    completionPercentage: ").append(toIndentedString(completionPercentage)).append("\n");
    sb.append("    averageCompletionTime: ").append(toIndentedString(averageCompletionTime)).append("\n");
    sb.append("    errors: ").append(toIndentedString(errors)).append("\n");
    // The nested object's multi-line output is indented through toIndentedString so its inner
    // lines sit under this label.
    sb.append("    statusByJobs: ").append(toIndentedString(statusByJobs)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text null, so printing never dereferences a missing value.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline, e.g. "class A {\n    x: 1\n}" becomes "class A {\n
    // x: 1\n    }", so nested blocks line up.
    return o.toString().replace("\n", "\n    ");
  }
}
