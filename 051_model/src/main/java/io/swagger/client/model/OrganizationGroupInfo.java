/*
 * Holds a role name and two lists about organization groups as a bean that Gson maps to JSON.
 * organizationGroupsinEM is a list of plain strings and memberInOrganizationGroup is a list of
 * OrganizationGroupName objects; either list can be set whole or grown one item at a time. equals,
 * hashCode and toString cover all three fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * OrganizationGroupInfo
 */

public class OrganizationGroupInfo {
  @SerializedName("roleName")
  private String roleName = null;

  /**
   * The JSON key keeps the exact spelling "organizationGroupsinEM"; Gson matches keys
   * case-sensitively, so a payload that spells it another way leaves this field null.
   */
  @SerializedName("organizationGroupsinEM")
  private List<String> organizationGroupsinEM = null;

  @SerializedName("memberInOrganizationGroup")
  private List<OrganizationGroupName> memberInOrganizationGroup = null;

  public OrganizationGroupInfo roleName(String roleName) {
    this.roleName = roleName;
    return this;
  }

   /**
   * role name
   * @return roleName
  **/
  @ApiModelProperty(value = "role name")
  public String getRoleName() {
    return roleName;
  }

  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }

  /**
   * Stores the list as passed, not copied, so the caller and this object share it.
   */
  public OrganizationGroupInfo organizationGroupsinEM(List<String> organizationGroupsinEM) {
    this.organizationGroupsinEM = organizationGroupsinEM;
    return this;
  }

  /**
   * Creates an ArrayList on the first call only; for example
   * addOrganizationGroupsinEMItem("a").addOrganizationGroupsinEMItem("b") on a fresh object gives
   * ["a", "b"]. Duplicates and null items are kept as given.
   */
  public OrganizationGroupInfo addOrganizationGroupsinEMItem(String organizationGroupsinEMItem) {
    if (this.organizationGroupsinEM == null) {
      this.organizationGroupsinEM = new ArrayList<String>();
    }
    this.organizationGroupsinEM.add(organizationGroupsinEMItem);
    return this;
  }

   /**
   * organization groups in em
   * @return organizationGroupsinEM
  **/
  @ApiModelProperty(value = "organization groups in em")
  public List<String> getOrganizationGroupsinEM() {
    return organizationGroupsinEM;
  }

  public void setOrganizationGroupsinEM(List<String> organizationGroupsinEM) {
    this.organizationGroupsinEM = organizationGroupsinEM;
  }

  public OrganizationGroupInfo memberInOrganizationGroup(List<OrganizationGroupName> memberInOrganizationGroup) {
    this.memberInOrganizationGroup = memberInOrganizationGroup;
    return this;
  }

  /**
   * Creates the list lazily in the same way; the added OrganizationGroupName objects take part in
   * equals and hashCode through their own field-by-field methods.
   */
  public OrganizationGroupInfo addMemberInOrganizationGroupItem(OrganizationGroupName memberInOrganizationGroupItem) {
    if (this.memberInOrganizationGroup == null) {
      this.memberInOrganizationGroup = new ArrayList<OrganizationGroupName>();
    }
    this.memberInOrganizationGroup.add(memberInOrganizationGroupItem);
    return this;
  }

   /**
   * member in organization group
   * @return memberInOrganizationGroup
  **/
  @ApiModelProperty(value = "member in organization group")
  public List<OrganizationGroupName> getMemberInOrganizationGroup() {
    return memberInOrganizationGroup;
  }

  public void setMemberInOrganizationGroup(List<OrganizationGroupName> memberInOrganizationGroup) {
    this.memberInOrganizationGroup = memberInOrganizationGroup;
  }



  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OrganizationGroupInfo organizationGroupInfo = (OrganizationGroupInfo) o;
    // Lists compare by size and order, so the same groups in another order make two objects
    // unequal.
    return Objects.equals(this.roleName, organizationGroupInfo.roleName) &&
        Objects.equals(this.organizationGroupsinEM, organizationGroupInfo.organizationGroupsinEM) &&
        Objects.equals(this.memberInOrganizationGroup, organizationGroupInfo.memberInOrganizationGroup);
  }

  @Override
  public int hashCode() {
    return Objects.hash(roleName, organizationGroupsinEM, memberInOrganizationGroup);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OrganizationGroupInfo {\n");
    
    sb.append("    roleName: ").append(toIndentedString(roleName)).append("\n");
    sb.append("    organizationGroupsinEM: ").append(toIndentedString(organizationGroupsinEM)).append("\n");
    sb.append("    memberInOrganizationGroup: ").append(toIndentedString(memberInOrganizationGroup)).append("\n");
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
    // Nested entries such as the OrganizationGroupName items print on several lines, and the four
    // spaces added after each newline keep them indented under their field.
    return o.toString().replace("\n", "\n    ");
  }

}
