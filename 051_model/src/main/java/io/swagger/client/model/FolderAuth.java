/*
 * Describes one folder-level authorization entry as a Gson-mapped value object. It holds a
 * privilege string, server, library and folder names, two Boolean permissions and a nested
 * job-level authorization. Every field starts null and nothing is checked on assignment. The
 * chaining methods and the setters write the same fields, and equals, hashCode and toString all
 * cover the same seven fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class FolderAuth {
  /**
   * JSON keys here are capitalized, unlike the Java field names, so renaming a Java field leaves
   * the JSON unchanged, while editing an annotation value changes which key is read and written.
   */
  @SerializedName("Privilege")
  private String privilege = null;

  @SerializedName("ControlmServer")
  private String controlmServer = null;

  @SerializedName("Library")
  private String library = null;

  @SerializedName("Folder")
  private String folder = null;

  /**
   * order and run start as null, not false, so unset and denied are separate states; unboxing a
   * null value from isOrder or isRun into a boolean throws NullPointerException.
   */
  @SerializedName("Order")
  private Boolean order = null;

  @SerializedName("Run")
  private Boolean run = null;

  /**
   * Nested job-level authorization: equals and hashCode delegate to its own methods, and toString
   * indents its text under the jobs line.
   */
  @SerializedName("Jobs")
  private JobLevelAuth jobs = null;

  /**
   * Stores any string as given, with no check against the listed access levels, and returns this
   * for chaining.
   */
  public FolderAuth privilege(String privilege) {
    this.privilege = privilege;
    return this;
  }

   /**
   * access level (Full, Update, Browse)
   * @return privilege
  **/
  @ApiModelProperty(value = "access level (Full, Update, Browse)")
  public String getPrivilege() {
    return privilege;
  }

  public void setPrivilege(String privilege) {
    this.privilege = privilege;
  }

  public FolderAuth controlmServer(String controlmServer) {
    this.controlmServer = controlmServer;
    return this;
  }

   /**
   * control-M server name
   * @return controlmServer
  **/
  @ApiModelProperty(value = "control-M server name")
  public String getControlmServer() {
    return controlmServer;
  }

  public void setControlmServer(String controlmServer) {
    this.controlmServer = controlmServer;
  }

  public FolderAuth library(String library) {
    this.library = library;
    return this;
  }

   /**
   * job application
   * @return library
  **/
  @ApiModelProperty(value = "job application")
  public String getLibrary() {
    return library;
  }

  public void setLibrary(String library) {
    this.library = library;
  }

  public FolderAuth folder(String folder) {
    this.folder = folder;
    return this;
  }

   /**
   * job sub application
   * @return folder
  **/
  @ApiModelProperty(value = "job sub application")
  public String getFolder() {
    return folder;
  }

  public void setFolder(String folder) {
    this.folder = folder;
  }

  public FolderAuth order(Boolean order) {
    this.order = order;
    return this;
  }

   /**
   * Allow ordering
   * @return order
  **/
  @ApiModelProperty(value = "Allow ordering")
  public Boolean isOrder() {
    return order;
  }

  public void setOrder(Boolean order) {
    this.order = order;
  }

  public FolderAuth run(Boolean run) {
    this.run = run;
    return this;
  }

   /**
   * Allow ordering
   * @return run
  **/
  @ApiModelProperty(value = "Allow ordering")
  public Boolean isRun() {
    return run;
  }

  public void setRun(Boolean run) {
    this.run = run;
  }

  public FolderAuth jobs(JobLevelAuth jobs) {
    this.jobs = jobs;
    return this;
  }

   /**
   * HIDDEN
   * @return jobs
  **/
  @ApiModelProperty(value = "HIDDEN")
  public JobLevelAuth getJobs() {
    return jobs;
  }

  public void setJobs(JobLevelAuth jobs) {
    this.jobs = jobs;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // An exact class match means a subclass is never equal to a FolderAuth; two null fields count
    // as equal through Objects.equals.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FolderAuth folderAuth = (FolderAuth) o;
    return Objects.equals(this.privilege, folderAuth.privilege) &&
        Objects.equals(this.controlmServer, folderAuth.controlmServer) &&
        Objects.equals(this.library, folderAuth.library) &&
        Objects.equals(this.folder, folderAuth.folder) &&
        Objects.equals(this.order, folderAuth.order) &&
        Objects.equals(this.run, folderAuth.run) &&
        Objects.equals(this.jobs, folderAuth.jobs);
  }

  @Override
  public int hashCode() {
    // Uses the same seven fields as equals, so equal entries hash alike; mutating an entry held in
    // a HashSet makes later lookups miss it.
    return Objects.hash(privilege, controlmServer, library, folder, order, run, jobs);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class FolderAuth {\n");
    
    sb.append("    privilege: ").append(toIndentedString(privilege)).append("\n");
    sb.append("    controlmServer: ").append(toIndentedString(controlmServer)).append("\n");
    sb.append("    library: ").append(toIndentedString(library)).append("\n");
    sb.append("    folder: ").append(toIndentedString(folder)).append("\n");
    sb.append("    order: ").append(toIndentedString(order)).append("\n");
    sb.append("    run: ").append(toIndentedString(run)).append("\n");
    sb.append("    jobs: ").append(toIndentedString(jobs)).append("\n");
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
    // Shifts each line after the first of a value's text right by four spaces, so the nested jobs
    // text reads as part of this block; a null value prints as null.
    return o.toString().replace("\n", "\n    ");
  }

}
