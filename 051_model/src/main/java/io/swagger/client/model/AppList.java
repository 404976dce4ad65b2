/*
 * Holds two optional lists, appNames of App and deployedNames of AppDeployed, stored under JSON
 * keys of the same names. Both lists start null. The add...Item methods create an ArrayList on
 * first use, while the fluent and set methods store the caller's list reference as given. equals,
 * hashCode and toString cover both lists.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * App list object for AI deploy api
 */
@ApiModel(description = "App list object for AI deploy api")


public class AppList {
  @SerializedName("appNames")
  private List<App> appNames = null;

  @SerializedName("deployedNames")
  private List<AppDeployed> deployedNames = null;

  public AppList appNames(List<App> appNames) {
    this.appNames = appNames;
    return this;
  }

  /**
   * On a fresh object this creates a list and the item becomes its only element. After
   * appNames(list) it appends to that same caller's list, and if that list is unmodifiable
   * List.add throws UnsupportedOperationException.
   */
  public AppList addAppNamesItem(App appNamesItem) {
    if (this.appNames == null) {
      this.appNames = new ArrayList<App>();
    }
    this.appNames.add(appNamesItem);
    return this;
  }

   /**
   * Get appNames
   * @return appNames
  **/
  @ApiModelProperty(value = "")
  public List<App> getAppNames() {
    // Returns the internal reference, so changes the caller makes to the list show up in this
    // object.
    return appNames;
  }

  public void setAppNames(List<App> appNames) {
    this.appNames = appNames;
  }

  public AppList deployedNames(List<AppDeployed> deployedNames) {
    this.deployedNames = deployedNames;
    return this;
  }

  public AppList addDeployedNamesItem(AppDeployed deployedNamesItem) {
    if (this.deployedNames == null) {
      this.deployedNames = new ArrayList<AppDeployed>();
    }
    this.deployedNames.add(deployedNamesItem);
    return this;
  }

   /**
   * Get deployedNames
   * @return deployedNames
  **/
  @ApiModelProperty(value = "")
  public List<AppDeployed> getDeployedNames() {
    return deployedNames;
  }

  public void setDeployedNames(List<AppDeployed> deployedNames) {
    this.deployedNames = deployedNames;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AppList appList = (AppList) o;
    // List equality compares elements pairwise in order, so the same apps in a different order
    // make two objects unequal.
    return Objects.equals(this.appNames, appList.appNames) &&
        Objects.equals(this.deployedNames, appList.deployedNames);
  }

  @Override
  public int hashCode() {
    return Objects.hash(appNames, deployedNames);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AppList {\n");
    
    sb.append("    appNames: ").append(toIndentedString(appNames)).append("\n");
    sb.append("    deployedNames: ").append(toIndentedString(deployedNames)).append("\n");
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
    // Indents every line after the first so a list's multi-line element text stays nested under
    // its field name.
    return o.toString().replace("\n", "\n    ");
  }

}
