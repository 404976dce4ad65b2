/*
 * Describes one ZooKeeper server entry: an id, a host and four port numbers, mapped by Gson to the
 * JSON keys in the @SerializedName annotations. Every field is a boxed type that starts null, so
 * an entry read from JSON that omits a key keeps null for it rather than 0. Each field has a
 * fluent method that returns this for chaining, plus a plain getter and setter. None of these
 * methods check ranges, so any Integer, including a negative one, is stored as given. equals,
 * hashCode and toString read all six fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ZooKeeper   {
  /**
   * Boxed so that an unset id (null) stays distinct from an id of 0.
   */
  @SerializedName("zookeeperId")
  private Integer zookeeperId = null;

  @SerializedName("zookeeperServerHost")
  private String zookeeperServerHost = null;

  /**
   * The ports are plain Integers with no range check; a caller that unboxes one to int must handle
   * null first.
   */
  @SerializedName("zookeeperAdminServerPort")
  private Integer zookeeperAdminServerPort = null;

  @SerializedName("zookeeperClientPort")
  private Integer zookeeperClientPort = null;

  @SerializedName("zookeeperLeaderPort")
  private Integer zookeeperLeaderPort = null;

  @SerializedName("zookeeperLeaderElectionPort")
  private Integer zookeeperLeaderElectionPort = null;

  /**
   * Returns this so settings chain; for example, new
   * ZooKeeper().zookeeperId(1).zookeeperServerHost("h").zookeeperClientPort(10) gives one object
   * with three fields set and the other three still null.
   */
  public ZooKeeper zookeeperId(Integer zookeeperId) {
    this.zookeeperId = zookeeperId;
    return this;
  }

  /**
   * zookeeper Id
   * @return zookeeperId
  **/
  @ApiModelProperty("zookeeper Id")
  public Integer getZookeeperId() {
    return zookeeperId;
  }

  public void setZookeeperId(Integer zookeeperId) {
    this.zookeeperId = zookeeperId;
  }

  public ZooKeeper zookeeperServerHost(String zookeeperServerHost) {
    this.zookeeperServerHost = zookeeperServerHost;
    return this;
  }

  /**
   * zookeeper Server Host
   * @return zookeeperServerHost
  **/
  @ApiModelProperty("zookeeper Server Host")
  public String getZookeeperServerHost() {
    return zookeeperServerHost;
  }

  public void setZookeeperServerHost(String zookeeperServerHost) {
    this.zookeeperServerHost = zookeeperServerHost;
  }

  public ZooKeeper zookeeperAdminServerPort(Integer zookeeperAdminServerPort) {
    this.zookeeperAdminServerPort = zookeeperAdminServerPort;
    return this;
  }

  /**
   * zookeeper Admin Server Port
   * @return zookeeperAdminServerPort
  **/
  @ApiModelProperty("zookeeper Admin Server Port")
  public Integer getZookeeperAdminServerPort() {
    return zookeeperAdminServerPort;
  }

  public void setZookeeperAdminServerPort(Integer zookeeperAdminServerPort) {
    this.zookeeperAdminServerPort = zookeeperAdminServerPort;
  }

  public ZooKeeper zookeeperClientPort(Integer zookeeperClientPort) {
    this.zookeeperClientPort = zookeeperClientPort;
    return this;
  }

  /**
   * zookeeper Client Port
   * @return zookeeperClientPort
  **/
  @ApiModelProperty("zookeeper Client Port")
  public Integer getZookeeperClientPort() {
    return zookeeperClientPort;
  }

  public void setZookeeperClientPort(Integer zookeeperClientPort) {
    this.zookeeperClientPort = zookeeperClientPort;
  }

  public ZooKeeper zookeeperLeaderPort(Integer zookeeperLeaderPort) {
    this.zookeeperLeaderPort = zookeeperLeaderPort;
    return this;
  }

  /**
   * zookeeper Leader Port
   * @return zookeeperLeaderPort
  **/
  @ApiModelProperty("zookeeper Leader Port")
  public Integer getZookeeperLeaderPort() {
    return zookeeperLeaderPort;
  }

  public void setZookeeperLeaderPort(Integer zookeeperLeaderPort) {
    this.zookeeperLeaderPort = zookeeperLeaderPort;
  }

  public ZooKeeper zookeeperLeaderElectionPort(Integer zookeeperLeaderElectionPort) {
    this.zookeeperLeaderElectionPort = zookeeperLeaderElectionPort;
    return this;
  }

  /**
   * zookeeper Leader Election Port
   * @return zookeeperLeaderElectionPort
  **/
  @ApiModelProperty("zookeeper Leader Election Port")
  public Integer getZookeeperLeaderElectionPort() {
    return zookeeperLeaderElectionPort;
  }

  public void setZookeeperLeaderElectionPort(Integer zookeeperLeaderElectionPort) {
    this.zookeeperLeaderElectionPort = zookeeperLeaderElectionPort;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass test rejects null and any other class, subclasses included, before the cast
    // below, so the cast cannot throw ClassCastException.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ZooKeeper zooKeeper = (ZooKeeper) o;
    // All six fields must match; Objects.equals counts two nulls as equal, so a field left unset
    // on both sides does not break equality.
    return Objects.equals(this.zookeeperId, zooKeeper.zookeeperId) &&
        Objects.equals(this.zookeeperServerHost, zooKeeper.zookeeperServerHost) &&
        Objects.equals(this.zookeeperAdminServerPort, zooKeeper.zookeeperAdminServerPort) &&
        Objects.equals(this.zookeeperClientPort, zooKeeper.zookeeperClientPort) &&
        Objects.equals(this.zookeeperLeaderPort, zooKeeper.zookeeperLeaderPort) &&
        Objects.equals(this.zookeeperLeaderElectionPort, zooKeeper.zookeeperLeaderElectionPort);
  }

  @Override
  public int hashCode() {
    // Uses the same six fields as equals, so equal entries get equal hash codes; Objects.hash
    // accepts null fields.
    return Objects.hash(zookeeperId, zookeeperServerHost, zookeeperAdminServerPort, zookeeperClientPort, zookeeperLeaderPort, zookeeperLeaderElectionPort);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ZooKeeper {\n");
    
    // An unset field prints as "null"; a fresh entry prints six lines such as "zookeeperId: null".
    sb.append("    zookeeperId: ").append(toIndentedString(zookeeperId)).append("\n");
    sb.append("    zookeeperServerHost: ").append(toIndentedString(zookeeperServerHost)).append("\n");
    sb.append("    zookeeperAdminServerPort: ").append(toIndentedString(zookeeperAdminServerPort)).append("\n");
    sb.append("    zookeeperClientPort: ").append(toIndentedString(zookeeperClientPort)).append("\n");
    sb.append("    zookeeperLeaderPort: ").append(toIndentedString(zookeeperLeaderPort)).append("\n");
    sb.append("    zookeeperLeaderElectionPort: ").append(toIndentedString(zookeeperLeaderElectionPort)).append("\n");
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
    // Indents each line after the first by four spaces; a host string with no newline prints
    // unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
