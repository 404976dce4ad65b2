/*
 * Holds seven string settings, option, ruletable, aidbglvl, filter, exitpgm, aitout and aistatus,
 * which Gson maps to JSON keys spelled exactly as the field names. Each setting has a chaining
 * method returning this, a getter and a void setter, and every one starts null. equals, hashCode
 * and toString all cover the same seven fields, so they must change together when a field is
 * added.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ExtractServicePropParams {
  @SerializedName("option")
  private String option = null;

  @SerializedName("ruletable")
  private String ruletable = null;

  /**
   * No value is parsed or range-checked here; for example aitout values "5" and "05" are stored
   * and compared as different strings.
   */
  @SerializedName("aidbglvl")
  private String aidbglvl = null;

  @SerializedName("filter")
  private String filter = null;

  @SerializedName("exitpgm")
  private String exitpgm = null;

  @SerializedName("aitout")
  private String aitout = null;

  @SerializedName("aistatus")
  private String aistatus = null;


  /**
   * Returns this so settings chain, e.g. new ExtractServicePropParams().option("a").filter("f")
   * leaves the other five null.
   */
  public ExtractServicePropParams option(String option) {
    this.option = option;
    return this;
  }

   /**
   * Start with Agent startup
   * @return option
  **/
  @ApiModelProperty(value = "Start with Agent startup")
  public String getOption() {
    return option;
  }

  /**
   * Stores the value as given, null or empty included, and returns void so it cannot be chained.
   */
  public void setOption(String option) {
    this.option = option;
  }

  public ExtractServicePropParams ruletable(String ruletable) {
    this.ruletable = ruletable;
    return this;
  }

   /**
   * Rule table name
   * @return ruletable
  **/
  @ApiModelProperty(value = "Rule table name")
  public String getRuletable() {
    return ruletable;
  }

  public void setRuletable(String ruletable) {
    this.ruletable = ruletable;
  }

  public ExtractServicePropParams aidbglvl(String aidbglvl) {
    this.aidbglvl = aidbglvl;
    return this;
  }

   /**
   * Extractor Diagnostic Level
   * @return aidbglvl
  **/
  @ApiModelProperty(value = "Extractor Diagnostic Level")
  public String getAidbglvl() {
    return aidbglvl;
  }

  public void setAidbglvl(String aidbglvl) {
    this.aidbglvl = aidbglvl;
  }

  public ExtractServicePropParams filter(String filter) {
    this.filter = filter;
    return this;
  }

   /**
   * Filter Key
   * @return filter
  **/
  @ApiModelProperty(value = "Filter Key")
  public String getFilter() {
    return filter;
  }

  public void setFilter(String filter) {
    this.filter = filter;
  }

  public ExtractServicePropParams exitpgm(String exitpgm) {
    this.exitpgm = exitpgm;
    return this;
  }

   /**
   * Exit Program Name
   * @return exitpgm
  **/
  @ApiModelProperty(value = "Exit Program Name")
  public String getExitpgm() {
    return exitpgm;
  }

  public void setExitpgm(String exitpgm) {
    this.exitpgm = exitpgm;
  }

  public ExtractServicePropParams aitout(String aitout) {
    this.aitout = aitout;
    return this;
  }

   /**
   * Extractor Timeout
   * @return aitout
  **/
  @ApiModelProperty(value = "Extractor Timeout")
  public String getAitout() {
    return aitout;
  }

  public void setAitout(String aitout) {
    this.aitout = aitout;
  }

  public ExtractServicePropParams aistatus(String aistatus) {
    this.aistatus = aistatus;
    return this;
  }

   /**
   * Service Status
   * @return aistatus
  **/
  @ApiModelProperty(value = "Service Status")
  public String getAistatus() {
    return aistatus;
  }

  public void setAistatus(String aistatus) {
    this.aistatus = aistatus;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same class, so a subclass instance never equals this one.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ExtractServicePropParams extractServicePropParams = (ExtractServicePropParams) o;
    // Compares the seven strings with Objects.equals, case-sensitive and null-safe, stopping at
    // the first that differs.
    return Objects.equals(this.option, extractServicePropParams.option) &&
        Objects.equals(this.ruletable, extractServicePropParams.ruletable) &&
        Objects.equals(this.aidbglvl, extractServicePropParams.aidbglvl) &&
        Objects.equals(this.filter, extractServicePropParams.filter) &&
        Objects.equals(this.exitpgm, extractServicePropParams.exitpgm) &&
        Objects.equals(this.aitout, extractServicePropParams.aitout) &&
        Objects.equals(this.aistatus, extractServicePropParams.aistatus);
  }

  @Override
  public int hashCode() {
    // Built from the same seven fields as equals, so equal objects hash alike; changing a field
    // after using the object as a hash set element or map key changes its hash.
    return Objects.hash(option, ruletable, aidbglvl, filter, exitpgm, aitout, aistatus);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Prints the class name, then one four-space-indented line per field in declaration order,
    // then a closing brace.
    sb.append("class ExtractServicePropParams {\n");
    
    sb.append("    option: ").append(toIndentedString(option)).append("\n");
    sb.append("    ruletable: ").append(toIndentedString(ruletable)).append("\n");
    sb.append("    aidbglvl: ").append(toIndentedString(aidbglvl)).append("\n");
    sb.append("    filter: ").append(toIndentedString(filter)).append("\n");
    sb.append("    exitpgm: ").append(toIndentedString(exitpgm)).append("\n");
    sb.append("    aitout: ").append(toIndentedString(aitout)).append("\n");
    sb.append("    aistatus: ").append(toIndentedString(aistatus)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // An unset field prints as the text null rather than throwing on o.toString().
    if (o == null) {
      return "null";
    }
    // A value containing a line break, e.g. "a\nb", prints as "a\n    b" so its later lines stay
    // under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
