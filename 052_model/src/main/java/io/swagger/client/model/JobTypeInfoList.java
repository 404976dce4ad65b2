/*
 * Wraps a list of JobTypeInfo records under the JSON key jobtypes. The list starts null and is
 * either replaced whole through jobtypes or setJobtypes, or grown one item at a time through
 * addJobtypesItem, which creates it on first use. equals, hashCode and toString all work from the
 * list alone.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * List of factory job types
 */
@ApiModel(description = "List of factory job types")
public class JobTypeInfoList {
  @SerializedName("jobtypes")
  private List<JobTypeInfo> jobtypes = null;

  public JobTypeInfoList jobtypes(List<JobTypeInfo> jobtypes) {
    this.jobtypes = jobtypes;
    return this;
  }

  /**
   * Creates an ArrayList only while the field is still null, so adding to a fresh object works; a
   * list passed in earlier is kept by reference and receives the item itself.
   */
  public JobTypeInfoList addJobtypesItem(JobTypeInfo jobtypesItem) {
    if (this.jobtypes == null) {
      this.jobtypes = new ArrayList<JobTypeInfo>();
    }
    this.jobtypes.add(jobtypesItem);
    return this;
  }

   /**
   * Get jobtypes
   * @return jobtypes
  **/
  @ApiModelProperty(value = "")
  public List<JobTypeInfo> getJobtypes() {
    return jobtypes;
  }

  public void setJobtypes(List<JobTypeInfo> jobtypes) {
    this.jobtypes = jobtypes;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    JobTypeInfoList jobTypeInfoList = (JobTypeInfoList) o;
    // List equality compares the items one by one, in order, using JobTypeInfo.equals.
    return Objects.equals(this.jobtypes, jobTypeInfoList.jobtypes);
  }

  @Override
  public int hashCode() {
    return Objects.hash(jobtypes);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class JobTypeInfoList {\n");
    
    sb.append("    jobtypes: ").append(toIndentedString(jobtypes)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
