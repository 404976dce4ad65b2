/*
 * Carries optional text-file or directory settings for a validation test: whether to skip files
 * already validated, and a line range given by fromLine and toLine. It is nested into
 * WDATestValidationRuleInput through its textFileOrDir field, uses the same fluent-setter pattern,
 * and its equals, hashCode and toString cover all three fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Optional Text File Or Dir settings for validation.")
public class WDATestValidationRuleTextFileOrDir {
  @SerializedName("SkipValidatedFiles")
  private Boolean skipValidatedFiles = null;

  /**
   * Line bounds are Integer wrappers that stay null when unset; nothing here checks that fromLine
   * is positive or not above toLine, so a range such as 10 to 5 is stored as given.
   */
  @SerializedName("FromLine")
  private Integer fromLine = null;

  @SerializedName("ToLine")
  private Integer toLine = null;

  public WDATestValidationRuleTextFileOrDir skipValidatedFiles(Boolean skipValidatedFiles) {
    this.skipValidatedFiles = skipValidatedFiles;
    return this;
  }

   /**
   * Skip previously validated files
   * @return skipValidatedFiles
  **/
  @ApiModelProperty(value = "Skip previously validated files")
  public Boolean isSkipValidatedFiles() {
    // May return null when never set, and unboxing that null into a boolean throws
    // NullPointerException.
    return skipValidatedFiles;
  }

  public void setSkipValidatedFiles(Boolean skipValidatedFiles) {
    this.skipValidatedFiles = skipValidatedFiles;
  }

  public WDATestValidationRuleTextFileOrDir fromLine(Integer fromLine) {
    this.fromLine = fromLine;
    return this;
  }

   /**
   * From which line start validation
   * @return fromLine
  **/
  @ApiModelProperty(value = "From which line start validation")
  public Integer getFromLine() {
    return fromLine;
  }

  public void setFromLine(Integer fromLine) {
    this.fromLine = fromLine;
  }

  public WDATestValidationRuleTextFileOrDir toLine(Integer toLine) {
    this.toLine = toLine;
    return this;
  }

   /**
   * At which line stop validation
   * @return toLine
  **/
  @ApiModelProperty(value = "At which line stop validation")
  public Integer getToLine() {
    return toLine;
  }

  public void setToLine(Integer toLine) {
    this.toLine = toLine;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WDATestValidationRuleTextFileOrDir wdATestValidationRuleTextFileOrDir = (WDATestValidationRuleTextFileOrDir) o;
    // Two objects with all three fields null compare equal, since Objects.equals treats nulls as
    // equal.
    return Objects.equals(this.skipValidatedFiles, wdATestValidationRuleTextFileOrDir.skipValidatedFiles) &&
        Objects.equals(this.fromLine, wdATestValidationRuleTextFileOrDir.fromLine) &&
        Objects.equals(this.toLine, wdATestValidationRuleTextFileOrDir.toLine);
  }

  @Override
  public int hashCode() {
    return Objects.hash(skipValidatedFiles, fromLine, toLine);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WDATestValidationRuleTextFileOrDir {\n");
    
    sb.append("    skipValidatedFiles: ").append(toIndentedString(skipValidatedFiles)).append("\n");
    sb.append("    fromLine: ").append(toIndentedString(fromLine)).append("\n");
    sb.append("    toLine: ").append(toIndentedString(toLine)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Inserts four spaces after each line break so a multi-line value stays inside this object's
    // printed block.
    return o.toString().replace("\n", "\n    ");
  }

}
