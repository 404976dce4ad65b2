/*
 * Describes a site by name, a ctmServer string and a list of hub names, which Gson reads and
 * writes under the keys siteName, ctmServer and hubs. The two string fields are set directly. The
 * hubs list is either replaced as a whole or grown with addHubsItem, which creates an ArrayList
 * while the list is still null. equals, hashCode and toString all take the same three fields, so
 * any new field has to be added to each of them to keep equality and hashing in step.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * MFT site
 */
@ApiModel(description = "MFT site")
public class SitesExtendedData {
  @SerializedName("siteName")
  private String siteName = null;

  @SerializedName("ctmServer")
  private String ctmServer = null;

  @SerializedName("hubs")
  private List<String> hubs = null;

  public SitesExtendedData siteName(String siteName) {
    this.siteName = siteName;
    return this;
  }

   /**
   * Get siteName
   * @return siteName
  **/
  @ApiModelProperty(value = "")
  public String getSiteName() {
    return siteName;
  }

  public void setSiteName(String siteName) {
    this.siteName = siteName;
  }

  public SitesExtendedData ctmServer(String ctmServer) {
    this.ctmServer = ctmServer;
    return this;
  }

   /**
   * Get ctmServer
   * @return ctmServer
  **/
  @ApiModelProperty(value = "")
  public String getCtmServer() {
    return ctmServer;
  }

  public void setCtmServer(String ctmServer) {
    this.ctmServer = ctmServer;
  }

  /**
   * The list is stored by reference. If an unmodifiable list is passed here, later addHubsItem
   * calls fail.
   */
  public SitesExtendedData hubs(List<String> hubs) {
    this.hubs = hubs;
    return this;
  }

  /**
   * Example: on a new object, addHubsItem("h1") then addHubsItem("h2") leaves hubs as a
   * two-element ArrayList [h1, h2].
   */
  public SitesExtendedData addHubsItem(String hubsItem) {
    if (this.hubs == null) {
      this.hubs = new ArrayList<String>();
    }
    this.hubs.add(hubsItem);
    return this;
  }

   /**
   * Get hubs
   * @return hubs
  **/
  @ApiModelProperty(value = "")
  public List<String> getHubs() {
    return hubs;
  }

  public void setHubs(List<String> hubs) {
    this.hubs = hubs;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SitesExtendedData sitesExtendedData = (SitesExtendedData) o;
    // Hub lists match only when they hold the same names in the same order; a null list never
    // matches an empty one.
    return Objects.equals(this.siteName, sitesExtendedData.siteName) &&
        Objects.equals(this.ctmServer, sitesExtendedData.ctmServer) &&
        Objects.equals(this.hubs, sitesExtendedData.hubs);
  }

  @Override
  public int hashCode() {
    return Objects.hash(siteName, ctmServer, hubs);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SitesExtendedData {\n");
    
    sb.append("    siteName: ").append(toIndentedString(siteName)).append("\n");
    sb.append("    ctmServer: ").append(toIndentedString(ctmServer)).append("\n");
    sb.append("    hubs: ").append(toIndentedString(hubs)).append("\n");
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
    // Shifts continuation lines four spaces right so nested text stays under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
