/*
 * Represents a simple folder as a flat Jackson bean with no inherited state. It holds a type tag,
 * four strings, two untyped lists for jobs and nested folders, and a side map for unrecognized
 * keys. Output follows the declared property order and omits null fields, so an unset Jobs or
 * SubFolders list disappears from the JSON rather than appearing as null. Every with* call mutates
 * and returns the same instance. toString, hashCode and equals all walk the same eight fields in
 * the same order.
 */
package com.zaldetra.ctmconvert.generated.json.models.folder;

import com.zaldetra.ctmconvert.generated.json.models.base.BaseJsonObject;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A folder that only groups jobs: it carries no job properties of its own.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "ControlmServer",
    "OrderMethod",
    "SiteStandard",
    "Description",
    "Jobs",
    "SubFolders"
})
public class SimpleFolder implements BaseJsonObject {

    @JsonProperty("Type")
    private SimpleFolder.Type type = SimpleFolder.Type.fromValue("SimpleFolder");
    @JsonProperty("ControlmServer")
    private String controlmServer;
    @JsonProperty("OrderMethod")
    private String orderMethod;
    @JsonProperty("SiteStandard")
    private String siteStandard;
    @JsonProperty("Description")
    private String description;
    // Elements are untyped Object, so nothing here checks what a job entry is, and callers must
    // test each element's runtime type. An empty list is not null, so it is kept and written as
    // [].
    @JsonProperty("Jobs")
    private List<Object> jobs;
    // Handled the same way as Jobs; nested entries are not required to be SimpleFolder instances.
    @JsonProperty("SubFolders")
    private List<Object> subFolders;
    // Collects JSON keys with no declared property. A repeated key keeps its last value, and
    // written order is not fixed.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public SimpleFolder.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(SimpleFolder.Type type) {
        this.type = type;
    }

    public SimpleFolder withType(SimpleFolder.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("ControlmServer")
    public String getControlmServer() {
        return controlmServer;
    }

    @JsonProperty("ControlmServer")
    public void setControlmServer(String controlmServer) {
        this.controlmServer = controlmServer;
    }

    public SimpleFolder withControlmServer(String controlmServer) {
        this.controlmServer = controlmServer;
        return this;
    }

    @JsonProperty("OrderMethod")
    public String getOrderMethod() {
        return orderMethod;
    }

    @JsonProperty("OrderMethod")
    public void setOrderMethod(String orderMethod) {
        this.orderMethod = orderMethod;
    }

    public SimpleFolder withOrderMethod(String orderMethod) {
        this.orderMethod = orderMethod;
        return this;
    }

    @JsonProperty("SiteStandard")
    public String getSiteStandard() {
        return siteStandard;
    }

    @JsonProperty("SiteStandard")
    public void setSiteStandard(String siteStandard) {
        this.siteStandard = siteStandard;
    }

    public SimpleFolder withSiteStandard(String siteStandard) {
        this.siteStandard = siteStandard;
        return this;
    }

    @JsonProperty("Description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("Description")
    public void setDescription(String description) {
        this.description = description;
    }

    public SimpleFolder withDescription(String description) {
        this.description = description;
        return this;
    }

    @JsonProperty("Jobs")
    public List<Object> getJobs() {
        return jobs;
    }

    @JsonProperty("Jobs")
    public void setJobs(List<Object> jobs) {
        // Stores the caller's list reference as given, so later changes to that list show through
        // this folder.
        this.jobs = jobs;
    }

    public SimpleFolder withJobs(List<Object> jobs) {
        this.jobs = jobs;
        return this;
    }

    @JsonProperty("SubFolders")
    public List<Object> getSubFolders() {
        return subFolders;
    }

    @JsonProperty("SubFolders")
    public void setSubFolders(List<Object> subFolders) {
        this.subFolders = subFolders;
    }

    public SimpleFolder withSubFolders(List<Object> subFolders) {
        this.subFolders = subFolders;
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so adding to it has the same effect as setAdditionalProperty.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // A name already present is overwritten; returns this so calls can be chained.
    public SimpleFolder withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Begins with the class name and the identity hash in hex, which differ even between equal
        // folders.
        sb.append(SimpleFolder.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("controlmServer");
        sb.append('=');
        sb.append(((this.controlmServer == null)?"<null>":this.controlmServer));
        sb.append(',');
        sb.append("orderMethod");
        sb.append('=');
        sb.append(((this.orderMethod == null)?"<null>":this.orderMethod));
        sb.append(',');
        sb.append("siteStandard");
        sb.append('=');
        sb.append(((this.siteStandard == null)?"<null>":this.siteStandard));
        sb.append(',');
        sb.append("description");
        sb.append('=');
        sb.append(((this.description == null)?"<null>":this.description));
        sb.append(',');
        sb.append("jobs");
        sb.append('=');
        // Lists print through their own toString, so nested jobs and folders expand inline and a
        // deep tree yields a long string.
        sb.append(((this.jobs == null)?"<null>":this.jobs));
        sb.append(',');
        sb.append("subFolders");
        sb.append('=');
        sb.append(((this.subFolders == null)?"<null>":this.subFolders));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The last field always leaves a trailing comma, which becomes ']'. A new folder with
        // nothing set therefore ends
        // "[type=SimpleFolder,controlmServer=<null>,…,subFolders=<null>,additionalProperties={}]".
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the field hash, with 0 for null. Lists hash element
        // by element in order, so the same jobs in a different order usually hash differently.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.controlmServer == null)? 0 :this.controlmServer.hashCode()));
        result = ((result* 31)+((this.orderMethod == null)? 0 :this.orderMethod.hashCode()));
        result = ((result* 31)+((this.siteStandard == null)? 0 :this.siteStandard.hashCode()));
        result = ((result* 31)+((this.description == null)? 0 :this.description.hashCode()));
        result = ((result* 31)+((this.jobs == null)? 0 :this.jobs.hashCode()));
        result = ((result* 31)+((this.subFolders == null)? 0 :this.subFolders.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SimpleFolder)) {
            return false;
        }
        SimpleFolder rhs = ((SimpleFolder) other);
        // Lists compare element-wise and in order. An empty list and null differ, since null only
        // matches null; the side map must also match exactly.
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.controlmServer == rhs.controlmServer)||((this.controlmServer!= null)&&this.controlmServer.equals(rhs.controlmServer)))
                &&((this.orderMethod == rhs.orderMethod)||((this.orderMethod!= null)&&this.orderMethod.equals(rhs.orderMethod)))
                &&((this.siteStandard == rhs.siteStandard)||((this.siteStandard!= null)&&this.siteStandard.equals(rhs.siteStandard)))
                &&((this.description == rhs.description)||((this.description!= null)&&this.description.equals(rhs.description)))
                &&((this.jobs == rhs.jobs)||((this.jobs!= null)&&this.jobs.equals(rhs.jobs)))
                &&((this.subFolders == rhs.subFolders)||((this.subFolders!= null)&&this.subFolders.equals(rhs.subFolders)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Single-member tag; only the exact text "SimpleFolder" maps to it.
    public static enum Type {

        SIMPLE_FOLDER("SimpleFolder");
        private final String value;
        private final static Map<String, SimpleFolder.Type> CONSTANTS = new HashMap<String, SimpleFolder.Type>();

        static {
            for (SimpleFolder.Type c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        @JsonValue
        public String value() {
            return this.value;
        }

        @JsonCreator
        public static SimpleFolder.Type fromValue(String value) {
            // Exact-match lookup: any other spelling, or null, raises IllegalArgumentException
            // with that value, which fails the Jackson read of the Type key.
            SimpleFolder.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
