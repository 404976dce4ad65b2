/*
 * Names one step as a pair of optional strings, pgm and proc, mapped to JSON by Gson under keys of
 * the same names. RerunZosParameters uses it for its from and to bounds and relies on its equals
 * and hashCode in its own comparisons. Equality needs both strings to match, with null equal only
 * to null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class RestartStep {
  @SerializedName("pgm")
  private String pgm = null;

  @SerializedName("proc")
  private String proc = null;

  /**
   * Either or both strings may be left null; nothing requires at least one of them to be set.
   */
  public RestartStep pgm(String pgm) {
    this.pgm = pgm;
    return this;
  }

   /**
   * program step
   * @return pgm
  **/
  @ApiModelProperty(value = "program step")
  public String getPgm() {
    return pgm;
  }

  public void setPgm(String pgm) {
    this.pgm = pgm;
  }

  public RestartStep proc(String proc) {
    this.proc = proc;
    return this;
  }

   /**
   * proc step
   * @return proc
  **/
  @ApiModelProperty(value = "proc step")
  public String getProc() {
    return proc;
  }

  public void setProc(String proc) {
    this.proc = proc;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RestartStep restartStep = (RestartStep) o;
    return Objects.equals(this.pgm, restartStep.pgm) &&
        Objects.equals(this.proc, restartStep.proc);
  }

  @Override
  public int hashCode() {
    // With both fields null this returns 961 (31 × 31), the same value as every other empty
    // RestartStep.
    return Objects.hash(pgm, proc);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RestartStep {\n");
    
    sb.append("    pgm: ").append(toIndentedString(pgm)).append("\n");
    sb.append("    proc: ").append(toIndentedString(proc)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // For a step with pgm "S1" and no proc, toString yields "class RestartStep {\n    pgm: S1\n
    // proc: null\n}", where the null text comes from this branch.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
