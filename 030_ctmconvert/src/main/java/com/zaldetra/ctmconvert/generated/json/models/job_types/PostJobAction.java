/*
 * Binds six named JSON keys to typed fields and keeps any other keys in a side map, so an object
 * read from JSON can be written back without dropping unknown keys. Each field has a getter and a
 * setter that Jackson finds by JSON name. Each field also has a with-method that does the same
 * assignment and returns this for chained building. The text form, hash and equality walk the
 * fields in declaration order and handle the side map last.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types;

import com.zaldetra.ctmconvert.generated.json.models.job_types.SapSteps.OutputOptions;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Null fields are left out on write. The order list fixes the order in which the six declared keys
 * appear in the output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "JobLog",
    "JobLogFile",
    "JobCompletionStatusWillDependOnApplicationStatus",
    "Spool",
    "SpoolFile",
    "SpoolSaveToPDF"
})
public class PostJobAction {

    // JobLog and Spool share the OutputOptions type nested in SapSteps, and each is paired with a
    // string key, JobLogFile and SpoolFile.
    @JsonProperty("JobLog")
    private OutputOptions jobLog;
    @JsonProperty("JobLogFile")
    private String jobLogFile;
    @JsonProperty("JobCompletionStatusWillDependOnApplicationStatus")
    private Boolean jobCompletionStatusWillDependOnApplicationStatus;
    @JsonProperty("Spool")
    private OutputOptions spool;
    @JsonProperty("SpoolFile")
    private String spoolFile;
    @JsonProperty("SpoolSaveToPDF")
    private Boolean spoolSaveToPDF;
    // Holds every input key that matches none of the six declared names. It starts empty, and the
    // shown code never sets it to null.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("JobLog")
    public OutputOptions getJobLog() {
        return jobLog;
    }

    @JsonProperty("JobLog")
    public void setJobLog(OutputOptions jobLog) {
        this.jobLog = jobLog;
    }

    // Same assignment as the setter but returns this, so calls chain, e.g. new
    // PostJobAction().withJobLog(a).withSpoolFile("f").
    public PostJobAction withJobLog(OutputOptions jobLog) {
        this.jobLog = jobLog;
        return this;
    }

    @JsonProperty("JobLogFile")
    public String getJobLogFile() {
        return jobLogFile;
    }

    @JsonProperty("JobLogFile")
    public void setJobLogFile(String jobLogFile) {
        this.jobLogFile = jobLogFile;
    }

    public PostJobAction withJobLogFile(String jobLogFile) {
        this.jobLogFile = jobLogFile;
        return this;
    }

    @JsonProperty("JobCompletionStatusWillDependOnApplicationStatus")
    public Boolean getJobCompletionStatusWillDependOnApplicationStatus() {
        return jobCompletionStatusWillDependOnApplicationStatus;
    }

    @JsonProperty("JobCompletionStatusWillDependOnApplicationStatus")
    public void setJobCompletionStatusWillDependOnApplicationStatus(Boolean jobCompletionStatusWillDependOnApplicationStatus) {
        this.jobCompletionStatusWillDependOnApplicationStatus = jobCompletionStatusWillDependOnApplicationStatus;
    }

    public PostJobAction withJobCompletionStatusWillDependOnApplicationStatus(Boolean jobCompletionStatusWillDependOnApplicationStatus) {
        this.jobCompletionStatusWillDependOnApplicationStatus = jobCompletionStatusWillDependOnApplicationStatus;
        return this;
    }

    @JsonProperty("Spool")
    public OutputOptions getSpool() {
        return spool;
    }

    @JsonProperty("Spool")
    public void setSpool(OutputOptions spool) {
        this.spool = spool;
    }

    public PostJobAction withSpool(OutputOptions spool) {
        this.spool = spool;
        return this;
    }

    @JsonProperty("SpoolFile")
    public String getSpoolFile() {
        return spoolFile;
    }

    @JsonProperty("SpoolFile")
    public void setSpoolFile(String spoolFile) {
        this.spoolFile = spoolFile;
    }

    public PostJobAction withSpoolFile(String spoolFile) {
        this.spoolFile = spoolFile;
        return this;
    }

    @JsonProperty("SpoolSaveToPDF")
    public Boolean getSpoolSaveToPDF() {
        return spoolSaveToPDF;
    }

    @JsonProperty("SpoolSaveToPDF")
    public void setSpoolSaveToPDF(Boolean spoolSaveToPDF) {
        this.spoolSaveToPDF = spoolSaveToPDF;
    }

    public PostJobAction withSpoolSaveToPDF(Boolean spoolSaveToPDF) {
        this.spoolSaveToPDF = spoolSaveToPDF;
        return this;
    }

    // Returns the live map. Jackson writes each entry as a top-level key beside the declared ones
    // instead of nesting it.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each input key that has no declared property. A key seen twice keeps
    // only the later value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public PostJobAction withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Starts with the class name, '@' and the identity hash in hex. Because of that identity
        // hash, two objects that are equal still print differently.
        sb.append(PostJobAction.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("jobLog");
        sb.append('=');
        // Unset fields print as "<null>" so they stay visible, unlike in the JSON output where
        // NON_NULL drops them.
        sb.append(((this.jobLog == null)?"<null>":this.jobLog));
        sb.append(',');
        sb.append("jobLogFile");
        sb.append('=');
        sb.append(((this.jobLogFile == null)?"<null>":this.jobLogFile));
        sb.append(',');
        sb.append("jobCompletionStatusWillDependOnApplicationStatus");
        sb.append('=');
        sb.append(((this.jobCompletionStatusWillDependOnApplicationStatus == null)?"<null>":this.jobCompletionStatusWillDependOnApplicationStatus));
        sb.append(',');
        sb.append("spool");
        sb.append('=');
        sb.append(((this.spool == null)?"<null>":this.spool));
        sb.append(',');
        sb.append("spoolFile");
        sb.append('=');
        sb.append(((this.spoolFile == null)?"<null>":this.spoolFile));
        sb.append(',');
        sb.append("spoolSaveToPDF");
        sb.append('=');
        sb.append(((this.spoolSaveToPDF == null)?"<null>":this.spoolSaveToPDF));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every pair above ends in a comma, so this check always holds and the last comma becomes
        // ']'.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds each field into a running value with the multiplier 31, counting null as 0, and
        // int overflow wraps silently. For example, with all six fields null and an empty map, the
        // result is 31 raised to the seventh power wrapped to int, which is 1742810335.
        result = ((result* 31)+((this.jobLog == null)? 0 :this.jobLog.hashCode()));
        result = ((result* 31)+((this.jobLogFile == null)? 0 :this.jobLogFile.hashCode()));
        result = ((result* 31)+((this.jobCompletionStatusWillDependOnApplicationStatus == null)? 0 :this.jobCompletionStatusWillDependOnApplicationStatus.hashCode()));
        result = ((result* 31)+((this.spool == null)? 0 :this.spool.hashCode()));
        result = ((result* 31)+((this.spoolFile == null)? 0 :this.spoolFile.hashCode()));
        result = ((result* 31)+((this.spoolSaveToPDF == null)? 0 :this.spoolSaveToPDF.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PostJobAction)) {
            return false;
        }
        PostJobAction rhs = ((PostJobAction) other);
        // Each field matches when both references are the same, including both null, or when this
        // side is non-null and equals the other side. The instanceof check also lets subclass
        // instances through.
        return ((this.jobLog == rhs.jobLog)||((this.jobLog!= null)&&this.jobLog.equals(rhs.jobLog)))
                &&((this.jobLogFile == rhs.jobLogFile)||((this.jobLogFile!= null)&&this.jobLogFile.equals(rhs.jobLogFile)))
                &&((this.jobCompletionStatusWillDependOnApplicationStatus == rhs.jobCompletionStatusWillDependOnApplicationStatus)||((this.jobCompletionStatusWillDependOnApplicationStatus!= null)&&this.jobCompletionStatusWillDependOnApplicationStatus.equals(rhs.jobCompletionStatusWillDependOnApplicationStatus)))
                &&((this.spool == rhs.spool)||((this.spool!= null)&&this.spool.equals(rhs.spool)))
                &&((this.spoolFile == rhs.spoolFile)||((this.spoolFile!= null)&&this.spoolFile.equals(rhs.spoolFile)))
                &&((this.spoolSaveToPDF == rhs.spoolSaveToPDF)||((this.spoolSaveToPDF!= null)&&this.spoolSaveToPDF.equals(rhs.spoolSaveToPDF)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
