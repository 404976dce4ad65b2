/*
 * Holds the name, status and output of one agent test as three nullable strings, which Gson reads
 * from and writes to the JSON keys testName, status and output. Each field has a chained setter
 * that returns this, a plain setter and a getter. equals and hashCode both read all three fields,
 * so two instances holding the same strings compare equal and hash alike. toString prints the
 * fields in a fixed layout, one per line.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * One agent test and its output
 */
@ApiModel(description = "One agent test and its output")
public class CtmagentCtmTestType {
  /**
   * The annotation fixes the JSON key, so renaming the Java field keeps the wire name, while
   * changing the annotation changes it.
   */
  @SerializedName("testName")
  private String testName = null;

  @SerializedName("status")
  private String status = null;

  @SerializedName("output")
  private String output = null;

  /**
   * Returns this so calls can be chained, e.g. new
   * CtmagentCtmTestType().testName("t").status("s").
   */
  public CtmagentCtmTestType testName(String testName) {
    this.testName = testName;
    return this;
  }

   /**
   * Get testName
   * @return testName
  **/
  @ApiModelProperty(value = "")
  public String getTestName() {
    return testName;
  }

  /**
   * Makes the same assignment as testName(String) but returns nothing, so it cannot be chained.
   */
  public void setTestName(String testName) {
    this.testName = testName;
  }

  public CtmagentCtmTestType status(String status) {
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @ApiModelProperty(value = "")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public CtmagentCtmTestType output(String output) {
    this.output = output;
    return this;
  }

   /**
   * Get output
   * @return output
  **/
  @ApiModelProperty(value = "")
  public String getOutput() {
    return output;
  }

  public void setOutput(String output) {
    this.output = output;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass rather than instanceof means a subclass instance never equals this one, which
    // keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CtmagentCtmTestType ctmagentCtmTestType = (CtmagentCtmTestType) o;
    return Objects.equals(this.testName, ctmagentCtmTestType.testName) &&
        Objects.equals(this.status, ctmagentCtmTestType.status) &&
        Objects.equals(this.output, ctmagentCtmTestType.output);
  }

  @Override
  public int hashCode() {
    return Objects.hash(testName, status, output);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CtmagentCtmTestType {\n");
    
    sb.append("    testName: ").append(toIndentedString(testName)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    // The output may span several lines, and toIndentedString indents the later ones so they stay
    // inside the braces.
    sb.append("    output: ").append(toIndentedString(output)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the word null instead of throwing.
    if (o == null) {
      return "null";
    }
    // For example, "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
