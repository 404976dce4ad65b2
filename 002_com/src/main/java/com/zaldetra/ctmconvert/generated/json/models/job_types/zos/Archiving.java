/*
 * Holds a job's archiving settings as a value object that Jackson reads and writes under the
 * property names in the annotations. The two retention values are kept as text. The two flags are
 * nullable Booleans, so a flag missing from the input stays null instead of turning into false.
 * JSON keys outside the four known names are caught by the any-setter into a map and written back
 * by the any-getter, so reading and then writing an object keeps them. The setters and the chained
 * with-methods write the same fields, and equals, hashCode and toString all cover the four fields
 * plus that extra map.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types.zos;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * With NON_NULL, a field left null is left out of the written JSON rather than written as null.
 * The order list fixes the output order of the known keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "DaysToRetainData",
    "JobRunsToRetainData",
    "ArchiveSysData",
    "AutoArchive"
})
public class Archiving {

    @JsonProperty("DaysToRetainData")
    private String daysToRetainData;
    @JsonProperty("JobRunsToRetainData")
    private String jobRunsToRetainData;
    @JsonProperty("ArchiveSysData")
    private Boolean archiveSysData;
    @JsonProperty("AutoArchive")
    private Boolean autoArchive;
    // Starts as an empty HashMap and is never replaced, so the extra-property accessors never meet
    // null. A HashMap does not keep the order in which extra keys arrived.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("DaysToRetainData")
    public String getDaysToRetainData() {
        return daysToRetainData;
    }

    @JsonProperty("DaysToRetainData")
    public void setDaysToRetainData(String daysToRetainData) {
        this.daysToRetainData = daysToRetainData;
    }

    // Returns this so settings can be chained, for example new
    // Archiving().withDaysToRetainData("10").withAutoArchive(true).
    public Archiving withDaysToRetainData(String daysToRetainData) {
        this.daysToRetainData = daysToRetainData;
        return this;
    }

    @JsonProperty("JobRunsToRetainData")
    public String getJobRunsToRetainData() {
        return jobRunsToRetainData;
    }

    @JsonProperty("JobRunsToRetainData")
    public void setJobRunsToRetainData(String jobRunsToRetainData) {
        this.jobRunsToRetainData = jobRunsToRetainData;
    }

    public Archiving withJobRunsToRetainData(String jobRunsToRetainData) {
        this.jobRunsToRetainData = jobRunsToRetainData;
        return this;
    }

    @JsonProperty("ArchiveSysData")
    public Boolean getArchiveSysData() {
        return archiveSysData;
    }

    @JsonProperty("ArchiveSysData")
    public void setArchiveSysData(Boolean archiveSysData) {
        this.archiveSysData = archiveSysData;
    }

    public Archiving withArchiveSysData(Boolean archiveSysData) {
        this.archiveSysData = archiveSysData;
        return this;
    }

    @JsonProperty("AutoArchive")
    public Boolean getAutoArchive() {
        return autoArchive;
    }

    @JsonProperty("AutoArchive")
    public void setAutoArchive(Boolean autoArchive) {
        this.autoArchive = autoArchive;
    }

    public Archiving withAutoArchive(Boolean autoArchive) {
        this.autoArchive = autoArchive;
        return this;
    }

    // Returns the live map, not a copy, so changes made through it change this object. Jackson
    // writes its entries as top-level keys next to the known ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each JSON key that matches none of the known properties. A repeated
    // key overwrites the earlier value in the map.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public Archiving withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix is the class name, '@' and the identity hash in hex, so two equal objects
        // still print different prefixes.
        sb.append(Archiving.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("daysToRetainData");
        sb.append('=');
        sb.append(((this.daysToRetainData == null)?"<null>":this.daysToRetainData));
        sb.append(',');
        sb.append("jobRunsToRetainData");
        sb.append('=');
        sb.append(((this.jobRunsToRetainData == null)?"<null>":this.jobRunsToRetainData));
        sb.append(',');
        sb.append("archiveSysData");
        sb.append('=');
        sb.append(((this.archiveSysData == null)?"<null>":this.archiveSysData));
        sb.append(',');
        sb.append("autoArchive");
        sb.append('=');
        sb.append(((this.autoArchive == null)?"<null>":this.autoArchive));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field step above ends with a comma, so this branch always turns the last one into
        // the closing bracket. With nothing set, the text ends
        // "autoArchive=<null>,additionalProperties={}]".
        if (sb.charAt((sb.length()-1)) == ',') {
            sb.setCharAt((sb.length()-1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds each field's hash in with the factor 31, using 0 for null. It uses exactly the
        // fields that equals compares, so equal objects get equal hashes, and any new field must
        // go into both methods.
        int result = 1;
        result = ((result* 31)+((this.jobRunsToRetainData == null)? 0 :this.jobRunsToRetainData.hashCode()));
        result = ((result* 31)+((this.daysToRetainData == null)? 0 :this.daysToRetainData.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+((this.autoArchive == null)? 0 :this.autoArchive.hashCode()));
        result = ((result* 31)+((this.archiveSysData == null)? 0 :this.archiveSysData.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof Archiving) == false) {
            return false;
        }
        Archiving rhs = ((Archiving) other);
        // A field matches when both sides hold the same reference (which covers both being null),
        // or when the left side is non-null and equals the right. The extra-property map takes
        // part too, so unknown JSON keys affect equality.
        return ((((((this.jobRunsToRetainData == rhs.jobRunsToRetainData)||((this.jobRunsToRetainData!= null)&&this.jobRunsToRetainData.equals(rhs.jobRunsToRetainData)))&&((this.daysToRetainData == rhs.daysToRetainData)||((this.daysToRetainData!= null)&&this.daysToRetainData.equals(rhs.daysToRetainData))))&&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties))))&&((this.autoArchive == rhs.autoArchive)||((this.autoArchive!= null)&&this.autoArchive.equals(rhs.autoArchive))))&&((this.archiveSysData == rhs.archiveSysData)||((this.archiveSysData!= null)&&this.archiveSysData.equals(rhs.archiveSysData))));
    }

}
