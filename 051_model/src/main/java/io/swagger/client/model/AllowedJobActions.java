/*
 * Holds twenty optional Boolean flags, one per job action, each tied by Gson's SerializedName to a
 * capitalized JSON key such as "ViewProperties". Every flag starts as null, so a flag that was
 * never set stays distinct from an explicit false. Each flag has a fluent method that stores the
 * value and returns this, an is-getter and a void setter. equals, hashCode and toString all read
 * the same twenty fields, so a new flag must be added to all three. toString hands each value to
 * toIndentedString, which prints null as the text "null".
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The is-getters return the boxed Boolean as stored, so unboxing a flag that was never set, as in
 * if (actions.isHold()), throws a NullPointerException; check for null or compare with
 * Boolean.TRUE.equals(...) instead.
 */
public class AllowedJobActions {
  /**
   * The JSON key comes from the annotation, not the field name, so renaming the field leaves the
   * wire format unchanged, while changing the annotation string breaks matching with the other
   * side.
   */
  @SerializedName("ViewProperties")
  private Boolean viewProperties = null;

  @SerializedName("Documentation")
  private Boolean documentation = null;

  @SerializedName("Log")
  private Boolean log = null;

  @SerializedName("Statistics")
  private Boolean statistics = null;

  @SerializedName("ViewOutputList")
  private Boolean viewOutputList = null;

  @SerializedName("ViewJcl")
  private Boolean viewJcl = null;

  /**
   * Like every flag here, null means the key was absent or never set; only TRUE and FALSE carry an
   * answer.
   */
  @SerializedName("Why")
  private Boolean why = null;

  @SerializedName("Hold")
  private Boolean hold = null;

  @SerializedName("Free")
  private Boolean free = null;

  @SerializedName("Confirm")
  private Boolean confirm = null;

  @SerializedName("Rerun")
  private Boolean rerun = null;

  @SerializedName("React")
  private Boolean react = null;

  @SerializedName("Restart")
  private Boolean restart = null;

  @SerializedName("Kill")
  private Boolean kill = null;

  @SerializedName("Bypass")
  private Boolean bypass = null;

  /**
   * The field, its fluent method delete and its setter all follow the same pattern as the other
   * flags; the name is legal in Java because delete is not a reserved word.
   */
  @SerializedName("Delete")
  private Boolean delete = null;

  @SerializedName("Undelete")
  private Boolean undelete = null;

  @SerializedName("SetToOk")
  private Boolean setToOk = null;

  @SerializedName("EditProperties")
  private Boolean editProperties = null;

  @SerializedName("EditJcl")
  private Boolean editJcl = null;

  /**
   * Returns this so calls can be chained, e.g. new
   * AllowedJobActions().viewProperties(true).log(false) sets two flags and leaves the other
   * eighteen null.
   */
  public AllowedJobActions viewProperties(Boolean viewProperties) {
    this.viewProperties = viewProperties;
    return this;
  }

   /**
   * True if Properties action is allowed
   * @return viewProperties
  **/
  @ApiModelProperty(value = "True if Properties action is allowed")
  public Boolean isViewProperties() {
    // Returns the stored reference unchanged, which may be null.
    return viewProperties;
  }

  /**
   * Has the same effect as the fluent viewProperties method but returns nothing, giving the getter
   * and setter pair that bean-style tools look for.
   */
  public void setViewProperties(Boolean viewProperties) {
    this.viewProperties = viewProperties;
  }

  public AllowedJobActions documentation(Boolean documentation) {
    this.documentation = documentation;
    return this;
  }

   /**
   * True if Documentation action is allowed
   * @return documentation
  **/
  @ApiModelProperty(value = "True if Documentation action is allowed")
  public Boolean isDocumentation() {
    return documentation;
  }

  public void setDocumentation(Boolean documentation) {
    this.documentation = documentation;
  }

  public AllowedJobActions log(Boolean log) {
    this.log = log;
    return this;
  }

   /**
   * True if Log action is allowed
   * @return log
  **/
  @ApiModelProperty(value = "True if Log action is allowed")
  public Boolean isLog() {
    return log;
  }

  public void setLog(Boolean log) {
    this.log = log;
  }

  public AllowedJobActions statistics(Boolean statistics) {
    this.statistics = statistics;
    return this;
  }

   /**
   * True if Statistics action is allowed
   * @return statistics
  **/
  @ApiModelProperty(value = "True if Statistics action is allowed")
  public Boolean isStatistics() {
    return statistics;
  }

  public void setStatistics(Boolean statistics) {
    this.statistics = statistics;
  }

  /**
   * Same fluent pattern: assigns the flag and hands back this same instance rather than a copy.
   */
  public AllowedJobActions viewOutputList(Boolean viewOutputList) {
    this.viewOutputList = viewOutputList;
    return this;
  }

   /**
   * True if ViewOutputList action is allowed
   * @return viewOutputList
  **/
  @ApiModelProperty(value = "True if ViewOutputList action is allowed")
  public Boolean isViewOutputList() {
    return viewOutputList;
  }

  public void setViewOutputList(Boolean viewOutputList) {
    this.viewOutputList = viewOutputList;
  }

  public AllowedJobActions viewJcl(Boolean viewJcl) {
    this.viewJcl = viewJcl;
    return this;
  }

   /**
   * True if ViewJcl action is allowed
   * @return viewJcl
  **/
  @ApiModelProperty(value = "True if ViewJcl action is allowed")
  public Boolean isViewJcl() {
    return viewJcl;
  }

  public void setViewJcl(Boolean viewJcl) {
    this.viewJcl = viewJcl;
  }

  public AllowedJobActions why(Boolean why) {
    this.why = why;
    return this;
  }

   /**
   * True if Why action is allowed
   * @return why
  **/
  @ApiModelProperty(value = "True if Why action is allowed")
  public Boolean isWhy() {
    return why;
  }

  public void setWhy(Boolean why) {
    this.why = why;
  }

  /**
   * Passing null here resets the flag to the unset state that a fresh object has.
   */
  public AllowedJobActions hold(Boolean hold) {
    this.hold = hold;
    return this;
  }

   /**
   * True if Hold action is allowed
   * @return hold
  **/
  @ApiModelProperty(value = "True if Hold action is allowed")
  public Boolean isHold() {
    return hold;
  }

  public void setHold(Boolean hold) {
    this.hold = hold;
  }

  public AllowedJobActions free(Boolean free) {
    this.free = free;
    return this;
  }

   /**
   * True if Free action is allowed
   * @return free
  **/
  @ApiModelProperty(value = "True if Free action is allowed")
  public Boolean isFree() {
    return free;
  }

  public void setFree(Boolean free) {
    this.free = free;
  }

  public AllowedJobActions confirm(Boolean confirm) {
    this.confirm = confirm;
    return this;
  }

   /**
   * True if Confirm action is allowed
   * @return confirm
  **/
  @ApiModelProperty(value = "True if Confirm action is allowed")
  public Boolean isConfirm() {
    return confirm;
  }

  public void setConfirm(Boolean confirm) {
    this.confirm = confirm;
  }

  public AllowedJobActions rerun(Boolean rerun) {
    this.rerun = rerun;
    return this;
  }

   /**
   * True if Rerun action is allowed
   * @return rerun
  **/
  @ApiModelProperty(value = "True if Rerun action is allowed")
  public Boolean isRerun() {
    return rerun;
  }

  public void setRerun(Boolean rerun) {
    this.rerun = rerun;
  }

  public AllowedJobActions react(Boolean react) {
    this.react = react;
    return this;
  }

   /**
   * True if React action is allowed
   * @return react
  **/
  @ApiModelProperty(value = "True if React action is allowed")
  public Boolean isReact() {
    return react;
  }

  public void setReact(Boolean react) {
    this.react = react;
  }

  public AllowedJobActions restart(Boolean restart) {
    this.restart = restart;
    return this;
  }

   /**
   * True if Restart action is allowed
   * @return restart
  **/
  @ApiModelProperty(value = "True if Restart action is allowed")
  public Boolean isRestart() {
    return restart;
  }

  public void setRestart(Boolean restart) {
    this.restart = restart;
  }

  /**
   * Assigns the flag and returns this; no other flag is read or changed, so the flags are
   * independent and no combination is rejected.
   */
  public AllowedJobActions kill(Boolean kill) {
    this.kill = kill;
    return this;
  }

   /**
   * True if Kill action is allowed
   * @return kill
  **/
  @ApiModelProperty(value = "True if Kill action is allowed")
  public Boolean isKill() {
    return kill;
  }

  public void setKill(Boolean kill) {
    this.kill = kill;
  }

  public AllowedJobActions bypass(Boolean bypass) {
    this.bypass = bypass;
    return this;
  }

   /**
   * True if Bypass action is allowed
   * @return bypass
  **/
  @ApiModelProperty(value = "True if Bypass action is allowed")
  public Boolean isBypass() {
    return bypass;
  }

  public void setBypass(Boolean bypass) {
    this.bypass = bypass;
  }

  public AllowedJobActions delete(Boolean delete) {
    this.delete = delete;
    return this;
  }

   /**
   * True if Delete action is allowed
   * @return delete
  **/
  @ApiModelProperty(value = "True if Delete action is allowed")
  public Boolean isDelete() {
    return delete;
  }

  public void setDelete(Boolean delete) {
    this.delete = delete;
  }

  public AllowedJobActions undelete(Boolean undelete) {
    this.undelete = undelete;
    return this;
  }

   /**
   * True if Undelete action is allowed
   * @return undelete
  **/
  @ApiModelProperty(value = "True if Undelete action is allowed")
  public Boolean isUndelete() {
    return undelete;
  }

  public void setUndelete(Boolean undelete) {
    this.undelete = undelete;
  }

  /**
   * Despite its set prefix this is the fluent method that returns this; the void setter for the
   * same field is setSetToOk.
   */
  public AllowedJobActions setToOk(Boolean setToOk) {
    this.setToOk = setToOk;
    return this;
  }

   /**
   * True if SetToOk action is allowed
   * @return setToOk
  **/
  @ApiModelProperty(value = "True if SetToOk action is allowed")
  public Boolean isSetToOk() {
    return setToOk;
  }

  /**
   * The doubled prefix keeps this setter apart from the fluent setToOk method, which has the same
   * parameter type but a different return type and so could not share its name.
   */
  public void setSetToOk(Boolean setToOk) {
    this.setToOk = setToOk;
  }

  public AllowedJobActions editProperties(Boolean editProperties) {
    this.editProperties = editProperties;
    return this;
  }

   /**
   * True if EditProperties action is allowed
   * @return editProperties
  **/
  @ApiModelProperty(value = "True if EditProperties action is allowed")
  public Boolean isEditProperties() {
    return editProperties;
  }

  public void setEditProperties(Boolean editProperties) {
    this.editProperties = editProperties;
  }

  /**
   * Last flag in the class; equals, hashCode and toString all list editJcl last as well.
   */
  public AllowedJobActions editJcl(Boolean editJcl) {
    this.editJcl = editJcl;
    return this;
  }

   /**
   * True if EditJcl action is allowed
   * @return editJcl
  **/
  @ApiModelProperty(value = "True if EditJcl action is allowed")
  public Boolean isEditJcl() {
    return editJcl;
  }

  public void setEditJcl(Boolean editJcl) {
    this.editJcl = editJcl;
  }


  /**
   * The getClass comparison makes a subclass instance never equal to a plain one. Objects.equals
   * treats two nulls as equal but null and FALSE as different, so an object with hold unset does
   * not equal one with hold set to false.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AllowedJobActions allowedJobActions = (AllowedJobActions) o;
    return Objects.equals(this.viewProperties, allowedJobActions.viewProperties) &&
        Objects.equals(this.documentation, allowedJobActions.documentation) &&
        Objects.equals(this.log, allowedJobActions.log) &&
        Objects.equals(this.statistics, allowedJobActions.statistics) &&
        Objects.equals(this.viewOutputList, allowedJobActions.viewOutputList) &&
        Objects.equals(this.viewJcl, allowedJobActions.viewJcl) &&
        Objects.equals(this.why, allowedJobActions.why) &&
        Objects.equals(this.hold, allowedJobActions.hold) &&
        Objects.equals(this.free, allowedJobActions.free) &&
        Objects.equals(this.confirm, allowedJobActions.confirm) &&
        Objects.equals(this.rerun, allowedJobActions.rerun) &&
        Objects.equals(this.react, allowedJobActions.react) &&
        Objects.equals(this.restart, allowedJobActions.restart) &&
        Objects.equals(this.kill, allowedJobActions.kill) &&
        Objects.equals(this.bypass, allowedJobActions.bypass) &&
        Objects.equals(this.delete, allowedJobActions.delete) &&
        Objects.equals(this.undelete, allowedJobActions.undelete) &&
        Objects.equals(this.setToOk, allowedJobActions.setToOk) &&
        Objects.equals(this.editProperties, allowedJobActions.editProperties) &&
        Objects.equals(this.editJcl, allowedJobActions.editJcl);
  }

  @Override
  public int hashCode() {
    // Hashes the same twenty fields that equals compares, so equal objects get equal hashes; a
    // null flag adds a fixed 0 to the mix rather than failing.
    return Objects.hash(viewProperties, documentation, log, statistics, viewOutputList, viewJcl, why, hold, free, confirm, rerun, react, restart, kill, bypass, delete, undelete, setToOk, editProperties, editJcl);
  }


  @Override
  public String toString() {
    // Builds readable multi-line text, not JSON: a header line, one four-space-indented "name:
    // value" line per flag, then a closing brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class AllowedJobActions {\n");
    
    // Each value goes through toIndentedString so a null flag prints as "null" instead of
    // throwing.
    sb.append("    viewProperties: ").append(toIndentedString(viewProperties)).append("\n");
    sb.append("    documentation: ").append(toIndentedString(documentation)).append("\n");
    sb.append("    log: ").append(toIndentedString(log)).append("\n");
    sb.append("    statistics: ").append(toIndentedString(statistics)).append("\n");
    sb.append("    viewOutputList: ").append(toIndentedString(viewOutputList)).append("\n");
    sb.append("    viewJcl: ").append(toIndentedString(viewJcl)).append("\n");
    sb.append("    why: ").append(toIndentedString(why)).append("\n");
    sb.append("    hold: ").append(toIndentedString(hold)).append("\n");
    sb.append("    free: ").append(toIndentedString(free)).append("\n");
    sb.append("    confirm: ").append(toIndentedString(confirm)).append("\n");
    sb.append("    rerun: ").append(toIndentedString(rerun)).append("\n");
    sb.append("    react: ").append(toIndentedString(react)).append("\n");
    sb.append("    restart: ").append(toIndentedString(restart)).append("\n");
    sb.append("    kill: ").append(toIndentedString(kill)).append("\n");
    sb.append("    bypass: ").append(toIndentedString(bypass)).append("\n");
    sb.append("    delete: ").append(toIndentedString(delete)).append("\n");
    sb.append("    undelete: ").append(toIndentedString(undelete)).append("\n");
    sb.append("    setToOk: ").append(toIndentedString(setToOk)).append("\n");
    sb.append("    editProperties: ").append(toIndentedString(editProperties)).append("\n");
    sb.append("    editJcl: ").append(toIndentedString(editJcl)).append("\n");
    // The closing brace gets no trailing newline, so a parent that embeds this text controls what
    // follows it.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Checked before calling toString so a null field prints as "null" instead of throwing a
    // NullPointerException.
    if (o == null) {
      return "null";
    }
    // Each line break gains four spaces so nested multi-line text lines up under its field, e.g.
    // "a\nb" becomes "a\n    b"; a Boolean's text has no line break and passes through unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
