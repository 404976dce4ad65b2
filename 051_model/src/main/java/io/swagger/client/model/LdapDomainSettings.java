/*
 * Carries the settings for one directory domain: its name, search user and password, protocol,
 * server type, a list of host-and-port pairs and a list of search base strings. Each JSON key
 * matches its Java field name. Every property can be set through a chained method returning this
 * or a void setter. The two list properties also have add…Item methods that create the list on
 * first use. Nothing validates or converts values, and equals, hashCode and toString cover the
 * same seven fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LdapDomainSettings {

    @SerializedName("domainName")
    private String domainName = null;

    @SerializedName("directorySearchUser")
    private String directorySearchUser = null;

    @SerializedName("directorySearchPassword")
    private String directorySearchPassword = null;

    /**
     * communicationProtocol and directoryServerType are free text; no set of allowed values is
     * enforced in this class.
     */
    @SerializedName("communicationProtocol")
    private String communicationProtocol = null;

    @SerializedName("directoryServerType")
    private String directoryServerType = null;

    /**
     * Stays null until set or until the first addServerHostNameAndPortItem call. Null and an empty
     * list are different states for equals and for toString, which prints null versus [].
     */
    @SerializedName("serverHostNameAndPort")
    private List<HostnamePortPair> serverHostNameAndPort = null;

    /**
     * Order matters in this list for equals, because List equality compares elements pairwise in
     * sequence.
     */
    @SerializedName("directorySearchBase")
    private List<String> directorySearchBase = null;

    /**
     * Chaining form of the setter: returns this, so a caller can write new
     * LdapDomainSettings().domainName("d").directorySearchUser("u").
     */
    public LdapDomainSettings domainName(String domainName) {
        this.domainName = domainName;
        return this;
    }

    /**
     * the name of the ldap domain
     * @return domainName
     **/
    @ApiModelProperty("")
    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public LdapDomainSettings directorySearchUser(String directorySearchUser) {
        this.directorySearchUser = directorySearchUser;
        return this;
    }

    /**
     * the name of the search user
     * @return directorySearchUser
     **/
    @ApiModelProperty("")
    public String getDirectorySearchUser() {
        return directorySearchUser;
    }

    public void setDirectorySearchUser(String directorySearchUser) {
        this.directorySearchUser = directorySearchUser;
    }

    public LdapDomainSettings directorySearchPassword(String directorySearchPassword) {
        this.directorySearchPassword = directorySearchPassword;
        return this;
    }

    /**
     * the password
     * @return directorySearchPassword
     **/
    @ApiModelProperty("")
    public String getDirectorySearchPassword() {
        return directorySearchPassword;
    }

    public void setDirectorySearchPassword(String directorySearchPassword) {
        this.directorySearchPassword = directorySearchPassword;
    }

    public LdapDomainSettings communicationProtocol(String communicationProtocol) {
        this.communicationProtocol = communicationProtocol;
        return this;
    }

    /**
     * Get communicationProtocol
     * @return communicationProtocol
     **/
    @ApiModelProperty("")
    public String getCommunicationProtocol() {
        return communicationProtocol;
    }

    public void setCommunicationProtocol(String communicationProtocol) {
        this.communicationProtocol = communicationProtocol;
    }

    public LdapDomainSettings directoryServerType(String directoryServerType) {
        this.directoryServerType = directoryServerType;
        return this;
    }

    /**
     * Get directoryServerType
     * @return directoryServerType
     **/
    @ApiModelProperty("")
    public String getDirectoryServerType() {
        return directoryServerType;
    }

    public void setDirectoryServerType(String directoryServerType) {
        this.directoryServerType = directoryServerType;
    }

    /**
     * Keeps the passed list by reference, so the caller and this object share it afterwards.
     */
    public LdapDomainSettings serverHostNameAndPort(List<HostnamePortPair> serverHostNameAndPort) {
        this.serverHostNameAndPort = serverHostNameAndPort;
        return this;
    }

    /**
     * Creates an ArrayList when the field is null, then appends the item, null included. Later
     * calls reuse the same list, so calls with p1 then p2 leave [p1, p2]. A list supplied earlier
     * that does not support add makes this throw.
     */
    public LdapDomainSettings addServerHostNameAndPortItem(HostnamePortPair serverHostNameAndPortItem) {
        if (this.serverHostNameAndPort == null) {
            this.serverHostNameAndPort = new ArrayList<HostnamePortPair>();
        }
        this.serverHostNameAndPort.add(serverHostNameAndPortItem);
        return this;
    }

    /**
     * Get serverHostNameAndPort
     * @return serverHostNameAndPort
     **/
    @ApiModelProperty("")
    public List<HostnamePortPair> getServerHostNameAndPort() {
        return serverHostNameAndPort;
    }

    public void setServerHostNameAndPort(List<HostnamePortPair> serverHostNameAndPort) {
        this.serverHostNameAndPort = serverHostNameAndPort;
    }

    public LdapDomainSettings directorySearchBase(List<String> directorySearchBase) {
        this.directorySearchBase = directorySearchBase;
        return this;
    }

    /**
     * Follows the same create-on-null-then-append steps as addServerHostNameAndPortItem, applied
     * to the search base strings.
     */
    public LdapDomainSettings addDirectorySearchBaseItem(String directorySearchBaseItem) {
        if (this.directorySearchBase == null) {
            this.directorySearchBase = new ArrayList<String>();
        }
        this.directorySearchBase.add(directorySearchBaseItem);
        return this;
    }

    /**
     * a list of directory bases
     * @return directorySearchBase
     **/
    @ApiModelProperty("")
    public List<String> getDirectorySearchBase() {
        return directorySearchBase;
    }

    public void setDirectorySearchBase(List<String> directorySearchBase) {
        this.directorySearchBase = directorySearchBase;
    }


    /**
     * Compares field by field through Objects.equals, which is null-safe on both sides. A subclass
     * instance never matches, because getClass must be identical.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LdapDomainSettings ldapDomainSettings = (LdapDomainSettings) o;
        return Objects.equals(this.domainName, ldapDomainSettings.domainName) &&
                Objects.equals(this.directorySearchUser, ldapDomainSettings.directorySearchUser) &&
                Objects.equals(this.directorySearchPassword, ldapDomainSettings.directorySearchPassword) &&
                Objects.equals(this.communicationProtocol, ldapDomainSettings.communicationProtocol) &&
                Objects.equals(this.directoryServerType, ldapDomainSettings.directoryServerType) &&
                Objects.equals(this.serverHostNameAndPort, ldapDomainSettings.serverHostNameAndPort) &&
                Objects.equals(this.directorySearchBase, ldapDomainSettings.directorySearchBase);
    }

    @Override
    public int hashCode() {
        // Objects.hash covers the same seven fields as equals, so equal settings hash alike;
        // mutating either list changes the hash.
        return Objects.hash(domainName, directorySearchUser, directorySearchPassword, communicationProtocol, directoryServerType, serverHostNameAndPort, directorySearchBase);
    }


    /**
     * Builds a block of "field: value" lines, one per property, between "class LdapDomainSettings
     * {" and "}".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class LdapDomainSettings {\n");

        sb.append("    domainName: ").append(toIndentedString(domainName)).append("\n");
        sb.append("    directorySearchUser: ").append(toIndentedString(directorySearchUser)).append("\n");
        sb.append("    directorySearchPassword: ").append(toIndentedString(directorySearchPassword)).append("\n");
        sb.append("    communicationProtocol: ").append(toIndentedString(communicationProtocol)).append("\n");
        sb.append("    directoryServerType: ").append(toIndentedString(directoryServerType)).append("\n");
        sb.append("    serverHostNameAndPort: ").append(toIndentedString(serverHostNameAndPort)).append("\n");
        sb.append("    directorySearchBase: ").append(toIndentedString(directorySearchBase)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the word null.
        if (o == null) {
            return "null";
        }
        // Puts four spaces after each newline, so any multi-line nested value stays indented
        // inside this block.
        return o.toString().replace("\n", "\n    ");
    }

}
