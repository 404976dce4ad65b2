/*
 * Holds the parameters of a request to order a folder, with each field mapped by Gson's
 * @SerializedName to a JSON key of the same name. Every property has three ways in: a fluent
 * setter that returns this so calls can be chained, a JavaBean getter, and a void setter. All of
 * these touch one shared private field and do nothing else, so nothing here checks values or
 * required fields. Every field starts as null, so an unset property can be told apart from an
 * empty or false one. equals, hashCode and toString all cover the same twelve fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * OrderFolderParameters
 */


public class OrderFolderParameters {
  /**
   * The getter's doc marks this as required, but no code here enforces it; it stays null until
   * ctm() or setCtm() assigns it.
   */
  @SerializedName("ctm")
  private String ctm = null;

  @SerializedName("folder")
  private String folder = null;

  /**
   * A single String filter rather than a list of job names; it is passed through exactly as given.
   */
  @SerializedName("jobs")
  private String jobs = null;

  @SerializedName("library")
  private String library = null;

  /**
   * Boolean wrapper with three states: null means never set, which differs from an explicit false.
   */
  @SerializedName("createDuplicate")
  private Boolean createDuplicate = null;

  @SerializedName("hold")
  private Boolean hold = null;

  @SerializedName("ignoreCriteria")
  private Boolean ignoreCriteria = null;

  @SerializedName("independentFlow")
  private Boolean independentFlow = null;

  /**
   * Kept as a plain String; no date parsing or format check happens in this class.
   */
  @SerializedName("orderDate")
  private String orderDate = null;

  @SerializedName("orderIntoFolder")
  private String orderIntoFolder = null;

  @SerializedName("waitForOrderDate")
  private Boolean waitForOrderDate = null;

  /**
   * Null until variables(), setVariables() or the first addVariablesItem() call, so readers of
   * getVariables() must handle null as well as an empty list.
   */
  @SerializedName("variables")
  private List<Map<String, String>> variables = null;

  /**
   * Returns this so calls chain, e.g. new OrderFolderParameters().ctm("s1").folder("f1") sets both
   * fields on one object.
   */
  public OrderFolderParameters ctm(String ctm) {
    this.ctm = ctm;
    return this;
  }

   /**
   * The Control-M Server to order from. REQUIRED
   * @return ctm
  **/
  @ApiModelProperty(value = "The Control-M Server to order from. REQUIRED.")
  public String getCtm() {
    return ctm;
  }

  public void setCtm(String ctm) {
    this.ctm = ctm;
  }

  public OrderFolderParameters folder(String folder) {
    this.folder = folder;
    return this;
  }

   /**
   * The folder to order. REQUIRED
   * @return folder
  **/
  @ApiModelProperty(value = "The folder to order. REQUIRED.")
  public String getFolder() {
    return folder;
  }

  public void setFolder(String folder) {
    this.folder = folder;
  }

  public OrderFolderParameters jobs(String jobs) {
    this.jobs = jobs;
    return this;
  }

   /**
   * Filter the jobs to order
   * @return jobs
  **/
  @ApiModelProperty(value = "Filter the jobs to order.")
  public String getJobs() {
    return jobs;
  }

  public void setJobs(String jobs) {
    this.jobs = jobs;
  }

  public OrderFolderParameters library(String library) {
    this.library = library;
    return this;
  }

   /**
   * The z/os library that contains the job (only for MF)
   * @return library
  **/
  @ApiModelProperty(value = "The z/os library that contains the job (only for MF).")
  public String getLibrary() {
    return library;
  }

  public void setLibrary(String library) {
    this.library = library;
  }

  /**
   * The is-getters for these Boolean fields return the wrapper, so unboxing an unset value into a
   * primitive boolean throws NullPointerException.
   */
  public OrderFolderParameters createDuplicate(Boolean createDuplicate) {
    this.createDuplicate = createDuplicate;
    return this;
  }

   /**
   * Is it allowed to order the same jobs more than once to the same SMART folder. HIDDEN
   * @return createDuplicate
  **/
  @ApiModelProperty(value = "Is it allowed to order the same jobs more than once to the same SMART folder. HIDDEN.")
  public Boolean isCreateDuplicate() {
    return createDuplicate;
  }

  public void setCreateDuplicate(Boolean createDuplicate) {
    this.createDuplicate = createDuplicate;
  }

  public OrderFolderParameters hold(Boolean hold) {
    this.hold = hold;
    return this;
  }

   /**
   * Are jobs ordered in a HOLD state. HIDDEN
   * @return hold
  **/
  @ApiModelProperty(value = "Are jobs ordered in a HOLD state. HIDDEN.")
  public Boolean isHold() {
    return hold;
  }

  public void setHold(Boolean hold) {
    this.hold = hold;
  }

  public OrderFolderParameters ignoreCriteria(Boolean ignoreCriteria) {
    this.ignoreCriteria = ignoreCriteria;
    return this;
  }

   /**
   * Is scheduling criteria to be ignored. HIDDEN
   * @return ignoreCriteria
  **/
  @ApiModelProperty(value = "Is scheduling criteria to be ignored. HIDDEN.")
  public Boolean isIgnoreCriteria() {
    return ignoreCriteria;
  }

  public void setIgnoreCriteria(Boolean ignoreCriteria) {
    this.ignoreCriteria = ignoreCriteria;
  }

  public OrderFolderParameters independentFlow(Boolean independentFlow) {
    this.independentFlow = independentFlow;
    return this;
  }

   /**
   * Whether to generate new flow in this order. HIDDEN
   * @return independentFlow
  **/
  @ApiModelProperty(value = "Whether to generate new flow in this order. HIDDEN.")
  public Boolean isIndependentFlow() {
    return independentFlow;
  }

  public void setIndependentFlow(Boolean independentFlow) {
    this.independentFlow = independentFlow;
  }

  /**
   * No validation: any string, including an empty one, is stored as given.
   */
  public OrderFolderParameters orderDate(String orderDate) {
    this.orderDate = orderDate;
    return this;
  }

   /**
   * The order date that is attached to this order command. HIDDEN
   * @return orderDate
  **/
  @ApiModelProperty(value = "The order date that is attached to this order command. HIDDEN.")
  public String getOrderDate() {
    return orderDate;
  }

  public void setOrderDate(String orderDate) {
    this.orderDate = orderDate;
  }

  public OrderFolderParameters orderIntoFolder(String orderIntoFolder) {
    this.orderIntoFolder = orderIntoFolder;
    return this;
  }

   /**
   * Policy for placing the jobs in a SMART folder. HIDDEN
   * @return orderIntoFolder
  **/
  @ApiModelProperty(value = "Policy for placing the jobs in a SMART folder. HIDDEN.")
  public String getOrderIntoFolder() {
    return orderIntoFolder;
  }

  public void setOrderIntoFolder(String orderIntoFolder) {
    this.orderIntoFolder = orderIntoFolder;
  }

  public OrderFolderParameters waitForOrderDate(Boolean waitForOrderDate) {
    this.waitForOrderDate = waitForOrderDate;
    return this;
  }

   /**
   * Whether to wait for the order date when running the jobs. HIDDEN
   * @return waitForOrderDate
  **/
  @ApiModelProperty(value = "Whether to wait for the order date when running the jobs. HIDDEN.")
  public Boolean isWaitForOrderDate() {
    return waitForOrderDate;
  }

  public void setWaitForOrderDate(Boolean waitForOrderDate) {
    this.waitForOrderDate = waitForOrderDate;
  }

  /**
   * Stores the caller's list reference itself, so later changes to that list show up here, and
   * addVariablesItem adds into it; an unmodifiable list makes that add throw
   * UnsupportedOperationException.
   */
  public OrderFolderParameters variables(List<Map<String, String>> variables) {
    this.variables = variables;
    return this;
  }

  /**
   * Creates an ArrayList only when none exists yet; on a fresh object, two calls give a list of
   * size 2 in call order. Null items are accepted and added.
   */
  public OrderFolderParameters addVariablesItem(Map<String, String> variablesItem) {
    if (this.variables == null) {
      this.variables = new ArrayList<Map<String, String>>();
    }
    this.variables.add(variablesItem);
    return this;
  }

   /**
   * Job Variables for this run. HIDDEN
   * @return variables
  **/
  @ApiModelProperty(value = "Job Variables for this run. HIDDEN.")
  public List<Map<String, String>> getVariables() {
    return variables;
  }

  public void setVariables(List<Map<String, String>> variables) {
    this.variables = variables;
  }


  /**
   * Requires the exact same runtime class, so a subclass instance never equals a base instance.
   * Objects.equals makes each comparison null-safe, and variables compares by List.equals, meaning
   * the same maps in the same order.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OrderFolderParameters orderFolderParameters = (OrderFolderParameters) o;
    return Objects.equals(this.ctm, orderFolderParameters.ctm) &&
        Objects.equals(this.folder, orderFolderParameters.folder) &&
        Objects.equals(this.jobs, orderFolderParameters.jobs) &&
        Objects.equals(this.library, orderFolderParameters.library) &&
        Objects.equals(this.createDuplicate, orderFolderParameters.createDuplicate) &&
        Objects.equals(this.hold, orderFolderParameters.hold) &&
        Objects.equals(this.ignoreCriteria, orderFolderParameters.ignoreCriteria) &&
        Objects.equals(this.independentFlow, orderFolderParameters.independentFlow) &&
        Objects.equals(this.orderDate, orderFolderParameters.orderDate) &&
        Objects.equals(this.orderIntoFolder, orderFolderParameters.orderIntoFolder) &&
        Objects.equals(this.waitForOrderDate, orderFolderParameters.waitForOrderDate) &&
        Objects.equals(this.variables, orderFolderParameters.variables);
  }

  /**
   * Hashes exactly the fields equals compares, which keeps the equals and hashCode contract.
   * Changing a field after the object is put in a HashSet or used as a HashMap key changes its
   * hash, so it can no longer be found there.
   */
  @Override
  public int hashCode() {
    return Objects.hash(ctm, folder, jobs, library, createDuplicate, hold, ignoreCriteria, independentFlow, orderDate, orderIntoFolder, waitForOrderDate, variables);
  }


  @Override
  public String toString() {
    // Builds a multi-line dump with one "name: value" line per field, indented four spaces.
    StringBuilder sb = new StringBuilder();
    sb.append("class OrderFolderParameters {\n");
    
    sb.append("    ctm: ").append(toIndentedString(ctm)).append("\n");
    sb.append("    folder: ").append(toIndentedString(folder)).append("\n");
    sb.append("    jobs: ").append(toIndentedString(jobs)).append("\n");
    sb.append("    library: ").append(toIndentedString(library)).append("\n");
    sb.append("    createDuplicate: ").append(toIndentedString(createDuplicate)).append("\n");
    sb.append("    hold: ").append(toIndentedString(hold)).append("\n");
    sb.append("    ignoreCriteria: ").append(toIndentedString(ignoreCriteria)).append("\n");
    sb.append("    independentFlow: ").append(toIndentedString(independentFlow)).append("\n");
    sb.append("    orderDate: ").append(toIndentedString(orderDate)).append("\n");
    sb.append("    orderIntoFolder: ").append(toIndentedString(orderIntoFolder)).append("\n");
    sb.append("    waitForOrderDate: ").append(toIndentedString(waitForOrderDate)).append("\n");
    sb.append("    variables: ").append(toIndentedString(variables)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null fields print as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indents nested multi-line values to line up under their field, e.g. "a\nb" becomes "a\n
    // b"; the first line is left as is because the caller already indents it.
    return o.toString().replace("\n", "\n    ");
  }

}
