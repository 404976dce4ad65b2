/*
 * Holds four optional text values (server, agent, connection profile and dataset query) as a
 * Gson-mapped model that is filled by a caller and sent as JSON. Values go in through the
 * chainable methods, which return the same instance, or through the setters, and come out through
 * the getters. No field is checked or required, so any of them may stay null. equals, hashCode and
 * toString all read the same four fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class WDADatasetInput {
    
    @SerializedName("serverName")
    private String serverName = null;
    @SerializedName("agentName")
    private String agentName = null;
    @SerializedName("connProfileName")
    private String connProfileName = null;
    @SerializedName("datasetQuery")
    private String datasetQuery = null;


    /**
     * Makes the same assignment as setServerName but returns this so calls chain; e.g. new
     * WDADatasetInput().serverName("s").agentName("a") leaves connProfileName and datasetQuery
     * null.
     */
    public WDADatasetInput serverName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    
    @ApiModelProperty(value = "Server name")
    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }


    public WDADatasetInput agentName(String agentName) {
        this.agentName = agentName;
        return this;
    }

   
    @ApiModelProperty(value = "Agent name")
    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }


    public WDADatasetInput connProfileName(String connProfileName) {
        this.connProfileName = connProfileName;
        return this;
    }

   
    @ApiModelProperty(value = "Connection profile name")
    public String getConnProfileName() {
        return connProfileName;
    }

    public void setConnProfileName(String connProfileName) {
        this.connProfileName = connProfileName;
    }


    public WDADatasetInput datasetQuery(String datasetQuery) {
        this.datasetQuery = datasetQuery;
        return this;
    }

   
    @ApiModelProperty(value = "Dataset Query")
    public String getDatasetQuery() {
        return datasetQuery;
    }

    public void setDatasetQuery(String datasetQuery) {
        this.datasetQuery = datasetQuery;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means a subclass instance never equals an
        // instance of this class, even when all fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WDADatasetInput wdADatasetInput = (WDADatasetInput) o;
        // Objects.equals treats two nulls as equal, so two fresh objects with nothing set compare
        // equal.
        return Objects.equals(this.serverName, wdADatasetInput.serverName) &&
            Objects.equals(this.agentName, wdADatasetInput.agentName) &&
            Objects.equals(this.connProfileName, wdADatasetInput.connProfileName) &&
            Objects.equals(this.datasetQuery, wdADatasetInput.datasetQuery);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serverName, agentName, connProfileName, datasetQuery);
    }


    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class WDADatasetInput {\n");
        
        sb.append("    serverName: ").append(toIndentedString(serverName)).append("\n");
        sb.append("    agentName: ").append(toIndentedString(agentName)).append("\n");
        sb.append("    connProfileName: ").append(toIndentedString(connProfileName)).append("\n");
        sb.append("    datasetQuery: ").append(toIndentedString(datasetQuery)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    
    /**
     * Null prints as the word null; otherwise each line after the first is shifted four spaces so
     * a multi-line value lines up under its label.
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
