/*
 * Wraps a list of AiJobtype entries under the JSON key jobtypes for Gson. The list is set whole or
 * built by appending single items, and the equals, hashCode and toString methods depend only on
 * it.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * List of application integrator jobtypes
 */
@ApiModel(description = "List of application integrator jobtypes")
public class AiJobtypeList {
  @SerializedName("jobtypes")
  private List<AiJobtype> jobtypes = null;

  public AiJobtypeList jobtypes(List<AiJobtype> jobtypes) {
    this.jobtypes = jobtypes;
    return this;
  }

  /**
   * Creates an ArrayList on the first add when the field is still null. Later adds go into the
   * same list, including one supplied through the setter.
   */
  public AiJobtypeList addJobtypesItem(AiJobtype jobtypesItem) {
    if (this.jobtypes == null) {
      this.jobtypes = new ArrayList<AiJobtype>();
    }
    this.jobtypes.add(jobtypesItem);
    return this;
  }

   /**
   * Get jobtypes
   * @return jobtypes
  **/
  @ApiModelProperty(value = "")
  public List<AiJobtype> getJobtypes() {
    // Null until a list is set or an item is added. The stored list is returned directly.
    return jobtypes;
  }

  public void setJobtypes(List<AiJobtype> jobtypes) {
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
    AiJobtypeList aiJobtypeList = (AiJobtypeList) o;
    // The two lists must hold equal elements in the same order, and a null list never equals an
    // empty one.
    return Objects.equals(this.jobtypes, aiJobtypeList.jobtypes);
  }

  @Override
  public int hashCode() {
    return Objects.hash(jobtypes);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AiJobtypeList {\n");
    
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
    // Indents each line after the first by four spaces. For example, "j\nk" becomes "j\n    k".
    return o.toString().replace("\n", "\n    ");
  }

}
