/*
 * Holds the properties shared by folders and jobs as a Jackson-mapped bean with twenty-four named
 * keys. Nested beans cover scheduling, events, reruns and documentation, and a side map takes
 * every other key. Reading fills the named fields through the annotated setters and sends each
 * unknown key to setAdditionalProperty. Writing emits the non-null fields in the listed order and
 * then the side map's entries as sibling keys. toString, hashCode and equals walk every field plus
 * the side map in declaration order.
 */
package com.zaldetra.ctmconvert.generated.json.models.base;

import com.zaldetra.ctmconvert.generated.json.models.base.rerun.Rerun;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunIntervals;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunLimit;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunSpecificTimes;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Properties shared by folders and jobs. Events, If/action blocks, notifications and captures that the
 * adapters add under their own keys go to the additional properties and are written beside these.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Application",
    "SubApplication",
    "ControlmServer",
    "Description",
    "Confirm",
    "RunAs",
    "CreatedBy",
    "Critical",
    "Priority",
    "DaysKeepActive",
    "DaysKeepActiveIfNotOk",
    "TimeZone",
    "RunAsDummy",
    "eventsToWaitFor",
    "eventsToAdd",
    "eventsToDelete",
    "When",
    "Variables",
    "Rerun",
    "RerunLimit",
    "RerunIntervals",
    "RerunSpecificTimes",
    "DocumentationFile",
    "Resources"
})
public class JobProperties implements BaseJsonObject {

    // Application and SubApplication are stored exactly as read. Nothing checks them or ties one
    // to the other.
    @JsonProperty("Application")
    private String application;
    @JsonProperty("SubApplication")
    private String subApplication;
    // Plain text that is never checked here. A null value drops the key from the output.
    @JsonProperty("ControlmServer")
    private String controlmServer;
    @JsonProperty("Description")
    private String description;
    // Boxed so the value has three states: null leaves the key out, false is written as false and
    // true as true.
    @JsonProperty("Confirm")
    private Boolean confirm;
    @JsonProperty("RunAs")
    private String runAs;
    @JsonProperty("CreatedBy")
    private String createdBy;
    // Boxed for the same three states as Confirm, so an unset value is not written as false.
    @JsonProperty("Critical")
    private Boolean critical;
    // Held as text and never parsed, so whatever format was read is written back as a string.
    @JsonProperty("Priority")
    private String priority;
    // Both day counts are strings. Nothing here converts them to numbers or checks their range, so
    // a negative or non-numeric value passes through.
    @JsonProperty("DaysKeepActive")
    private String daysKeepActive;
    @JsonProperty("DaysKeepActiveIfNotOk")
    private String daysKeepActiveIfNotOk;
    // Not checked against any list of zones; the text round-trips as is.
    @JsonProperty("TimeZone")
    private String timeZone;
    // Boxed like Confirm, so leaving it unset omits the key.
    @JsonProperty("RunAsDummy")
    private Boolean runAsDummy;
    // These three keys are written exactly as spelled, starting in lower case unlike the rest, so
    // renaming one changes the JSON key. Each holds its own EventDefinition, and nothing here
    // makes its Type match the field it sits in.
    @JsonProperty("eventsToWaitFor")
    private EventDefinition eventsToWaitFor;
    @JsonProperty("eventsToAdd")
    private EventDefinition eventsToAdd;
    @JsonProperty("eventsToDelete")
    private EventDefinition eventsToDelete;
    // A nested object written under When after the three event keys, or left out when null.
    @JsonProperty("When")
    private WhenScheduling when;
    // Stored by reference: setVariables and withVariables keep the caller's list, so later changes
    // to that list show up here.
    @JsonProperty("Variables")
    private List<Variable> variables;
    // The four rerun keys each hold a separate object. Nothing in this class keeps them consistent
    // with one another or rejects setting several at once.
    @JsonProperty("Rerun")
    private Rerun rerun;
    @JsonProperty("RerunLimit")
    private RerunLimit rerunLimit;
    @JsonProperty("RerunIntervals")
    private RerunIntervals rerunIntervals;
    @JsonProperty("RerunSpecificTimes")
    private RerunSpecificTimes rerunSpecificTimes;
    @JsonProperty("DocumentationFile")
    private DocumentationFile documentationFile;
    // Elements are untyped, so Jackson reads JSON objects as maps and strings as String. The list
    // is written back with the same element order.
    @JsonProperty("Resources")
    private List<Object> resources;
    // Ignored as a property of its own. Its entries are read through the any-setter and written
    // after Resources through the any-getter, so keys this class does not name still round-trip.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Application")
    public String getApplication() {
        return application;
    }

    @JsonProperty("Application")
    public void setApplication(String application) {
        this.application = application;
    }

    // Same store as the setter, but returns this so calls chain, e.g. new
    // JobProperties().withApplication(a).withRunAs(u).withCritical(true).
    public JobProperties withApplication(String application) {
        this.application = application;
        return this;
    }

    @JsonProperty("SubApplication")
    public String getSubApplication() {
        return subApplication;
    }

    @JsonProperty("SubApplication")
    public void setSubApplication(String subApplication) {
        this.subApplication = subApplication;
    }

    public JobProperties withSubApplication(String subApplication) {
        this.subApplication = subApplication;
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

    public JobProperties withControlmServer(String controlmServer) {
        this.controlmServer = controlmServer;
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

    public JobProperties withDescription(String description) {
        this.description = description;
        return this;
    }

    @JsonProperty("Confirm")
    public Boolean getConfirm() {
        return confirm;
    }

    @JsonProperty("Confirm")
    public void setConfirm(Boolean confirm) {
        this.confirm = confirm;
    }

    // Passing null here clears the key from the output; passing false writes it.
    public JobProperties withConfirm(Boolean confirm) {
        this.confirm = confirm;
        return this;
    }

    @JsonProperty("RunAs")
    public String getRunAs() {
        return runAs;
    }

    @JsonProperty("RunAs")
    public void setRunAs(String runAs) {
        this.runAs = runAs;
    }

    public JobProperties withRunAs(String runAs) {
        this.runAs = runAs;
        return this;
    }

    @JsonProperty("CreatedBy")
    public String getCreatedBy() {
        return createdBy;
    }

    @JsonProperty("CreatedBy")
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public JobProperties withCreatedBy(String createdBy) {
        this.createdBy = createdBy;
        return this;
    }

    @JsonProperty("Critical")
    public Boolean getCritical() {
        // May return null when the key was absent, so test it before unboxing.
        return critical;
    }

    @JsonProperty("Critical")
    public void setCritical(Boolean critical) {
        this.critical = critical;
    }

    public JobProperties withCritical(Boolean critical) {
        this.critical = critical;
        return this;
    }

    @JsonProperty("Priority")
    public String getPriority() {
        return priority;
    }

    @JsonProperty("Priority")
    public void setPriority(String priority) {
        this.priority = priority;
    }

    public JobProperties withPriority(String priority) {
        this.priority = priority;
        return this;
    }

    @JsonProperty("DaysKeepActive")
    public String getDaysKeepActive() {
        return daysKeepActive;
    }

    @JsonProperty("DaysKeepActive")
    public void setDaysKeepActive(String daysKeepActive) {
        this.daysKeepActive = daysKeepActive;
    }

    public JobProperties withDaysKeepActive(String daysKeepActive) {
        this.daysKeepActive = daysKeepActive;
        return this;
    }

    @JsonProperty("DaysKeepActiveIfNotOk")
    public String getDaysKeepActiveIfNotOk() {
        return daysKeepActiveIfNotOk;
    }

    @JsonProperty("DaysKeepActiveIfNotOk")
    public void setDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        this.daysKeepActiveIfNotOk = daysKeepActiveIfNotOk;
    }

    public JobProperties withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        this.daysKeepActiveIfNotOk = daysKeepActiveIfNotOk;
        return this;
    }

    @JsonProperty("TimeZone")
    public String getTimeZone() {
        return timeZone;
    }

    @JsonProperty("TimeZone")
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public JobProperties withTimeZone(String timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    @JsonProperty("RunAsDummy")
    public Boolean getRunAsDummy() {
        // Null-capable like getConfirm; unboxing without a check throws when the key was not set.
        return runAsDummy;
    }

    @JsonProperty("RunAsDummy")
    public void setRunAsDummy(Boolean runAsDummy) {
        this.runAsDummy = runAsDummy;
    }

    public JobProperties withRunAsDummy(Boolean runAsDummy) {
        this.runAsDummy = runAsDummy;
        return this;
    }

    @JsonProperty("eventsToWaitFor")
    public EventDefinition getEventsToWaitFor() {
        return eventsToWaitFor;
    }

    @JsonProperty("eventsToWaitFor")
    public void setEventsToWaitFor(EventDefinition eventsToWaitFor) {
        this.eventsToWaitFor = eventsToWaitFor;
    }

    public JobProperties withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        this.eventsToWaitFor = eventsToWaitFor;
        return this;
    }

    @JsonProperty("eventsToAdd")
    public EventDefinition getEventsToAdd() {
        return eventsToAdd;
    }

    @JsonProperty("eventsToAdd")
    public void setEventsToAdd(EventDefinition eventsToAdd) {
        this.eventsToAdd = eventsToAdd;
    }

    public JobProperties withEventsToAdd(EventDefinition eventsToAdd) {
        this.eventsToAdd = eventsToAdd;
        return this;
    }

    @JsonProperty("eventsToDelete")
    public EventDefinition getEventsToDelete() {
        return eventsToDelete;
    }

    @JsonProperty("eventsToDelete")
    public void setEventsToDelete(EventDefinition eventsToDelete) {
        this.eventsToDelete = eventsToDelete;
    }

    public JobProperties withEventsToDelete(EventDefinition eventsToDelete) {
        this.eventsToDelete = eventsToDelete;
        return this;
    }

    @JsonProperty("When")
    public WhenScheduling getWhen() {
        return when;
    }

    @JsonProperty("When")
    public void setWhen(WhenScheduling when) {
        this.when = when;
    }

    public JobProperties withWhen(WhenScheduling when) {
        this.when = when;
        return this;
    }

    @JsonProperty("Variables")
    public List<Variable> getVariables() {
        return variables;
    }

    @JsonProperty("Variables")
    public void setVariables(List<Variable> variables) {
        this.variables = variables;
    }

    public JobProperties withVariables(List<Variable> variables) {
        this.variables = variables;
        return this;
    }

    @JsonProperty("Rerun")
    public Rerun getRerun() {
        return rerun;
    }

    @JsonProperty("Rerun")
    public void setRerun(Rerun rerun) {
        this.rerun = rerun;
    }

    public JobProperties withRerun(Rerun rerun) {
        this.rerun = rerun;
        return this;
    }

    @JsonProperty("RerunLimit")
    public RerunLimit getRerunLimit() {
        return rerunLimit;
    }

    @JsonProperty("RerunLimit")
    public void setRerunLimit(RerunLimit rerunLimit) {
        this.rerunLimit = rerunLimit;
    }

    public JobProperties withRerunLimit(RerunLimit rerunLimit) {
        this.rerunLimit = rerunLimit;
        return this;
    }

    @JsonProperty("RerunIntervals")
    public RerunIntervals getRerunIntervals() {
        return rerunIntervals;
    }

    @JsonProperty("RerunIntervals")
    public void setRerunIntervals(RerunIntervals rerunIntervals) {
        this.rerunIntervals = rerunIntervals;
    }

    public JobProperties withRerunIntervals(RerunIntervals rerunIntervals) {
        this.rerunIntervals = rerunIntervals;
        return this;
    }

    @JsonProperty("RerunSpecificTimes")
    public RerunSpecificTimes getRerunSpecificTimes() {
        return rerunSpecificTimes;
    }

    @JsonProperty("RerunSpecificTimes")
    public void setRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        this.rerunSpecificTimes = rerunSpecificTimes;
    }

    public JobProperties withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        this.rerunSpecificTimes = rerunSpecificTimes;
        return this;
    }

    @JsonProperty("DocumentationFile")
    public DocumentationFile getDocumentationFile() {
        return documentationFile;
    }

    @JsonProperty("DocumentationFile")
    public void setDocumentationFile(DocumentationFile documentationFile) {
        this.documentationFile = documentationFile;
    }

    public JobProperties withDocumentationFile(DocumentationFile documentationFile) {
        this.documentationFile = documentationFile;
        return this;
    }

    @JsonProperty("Resources")
    public List<Object> getResources() {
        return resources;
    }

    @JsonProperty("Resources")
    public void setResources(List<Object> resources) {
        this.resources = resources;
    }

    public JobProperties withResources(List<Object> resources) {
        this.resources = resources;
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public JobProperties withAdditionalProperty(String name, Object value) {
        // Puts into the same map and returns this, so extra keys can be chained onto a build.
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Nested beans print through their own toString, so the output can be long. The identity
        // hash in hex makes equal objects print differently.
        sb.append(JobProperties.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("application");
        sb.append('=');
        sb.append(((this.application == null)?"<null>":this.application));
        sb.append(',');
        sb.append("subApplication");
        sb.append('=');
        sb.append(((this.subApplication == null)?"<null>":this.subApplication));
        sb.append(',');
        sb.append("controlmServer");
        sb.append('=');
        sb.append(((this.controlmServer == null)?"<null>":this.controlmServer));
        sb.append(',');
        sb.append("description");
        sb.append('=');
        sb.append(((this.description == null)?"<null>":this.description));
        sb.append(',');
        sb.append("confirm");
        sb.append('=');
        sb.append(((this.confirm == null)?"<null>":this.confirm));
        sb.append(',');
        sb.append("runAs");
        sb.append('=');
        sb.append(((this.runAs == null)?"<null>":this.runAs));
        sb.append(',');
        sb.append("createdBy");
        sb.append('=');
        sb.append(((this.createdBy == null)?"<null>":this.createdBy));
        sb.append(',');
        sb.append("critical");
        sb.append('=');
        sb.append(((this.critical == null)?"<null>":this.critical));
        sb.append(',');
        sb.append("priority");
        sb.append('=');
        sb.append(((this.priority == null)?"<null>":this.priority));
        sb.append(',');
        sb.append("daysKeepActive");
        sb.append('=');
        sb.append(((this.daysKeepActive == null)?"<null>":this.daysKeepActive));
        sb.append(',');
        sb.append("daysKeepActiveIfNotOk");
        sb.append('=');
        sb.append(((this.daysKeepActiveIfNotOk == null)?"<null>":this.daysKeepActiveIfNotOk));
        sb.append(',');
        sb.append("timeZone");
        sb.append('=');
        sb.append(((this.timeZone == null)?"<null>":this.timeZone));
        sb.append(',');
        sb.append("runAsDummy");
        sb.append('=');
        sb.append(((this.runAsDummy == null)?"<null>":this.runAsDummy));
        sb.append(',');
        sb.append("eventsToWaitFor");
        sb.append('=');
        sb.append(((this.eventsToWaitFor == null)?"<null>":this.eventsToWaitFor));
        sb.append(',');
        sb.append("eventsToAdd");
        sb.append('=');
        sb.append(((this.eventsToAdd == null)?"<null>":this.eventsToAdd));
        sb.append(',');
        sb.append("eventsToDelete");
        sb.append('=');
        sb.append(((this.eventsToDelete == null)?"<null>":this.eventsToDelete));
        sb.append(',');
        sb.append("when");
        sb.append('=');
        sb.append(((this.when == null)?"<null>":this.when));
        sb.append(',');
        sb.append("variables");
        sb.append('=');
        sb.append(((this.variables == null)?"<null>":this.variables));
        sb.append(',');
        sb.append("rerun");
        sb.append('=');
        sb.append(((this.rerun == null)?"<null>":this.rerun));
        sb.append(',');
        sb.append("rerunLimit");
        sb.append('=');
        sb.append(((this.rerunLimit == null)?"<null>":this.rerunLimit));
        sb.append(',');
        sb.append("rerunIntervals");
        sb.append('=');
        sb.append(((this.rerunIntervals == null)?"<null>":this.rerunIntervals));
        sb.append(',');
        sb.append("rerunSpecificTimes");
        sb.append('=');
        sb.append(((this.rerunSpecificTimes == null)?"<null>":this.rerunSpecificTimes));
        sb.append(',');
        sb.append("documentationFile");
        sb.append('=');
        sb.append(((this.documentationFile == null)?"<null>":this.documentationFile));
        sb.append(',');
        sb.append("resources");
        sb.append('=');
        sb.append(((this.resources == null)?"<null>":this.resources));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field above ends with a comma, so the last one is replaced by the closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds in all twenty-five values by multiplying by 31 and adding, with null counted as 0,
        // and int overflow wraps. Because every field is mutable, changing one after the object is
        // in a HashSet or used as a HashMap key makes it unfindable there.
        int result = 1;
        result = ((result* 31)+((this.application == null)? 0 :this.application.hashCode()));
        result = ((result* 31)+((this.subApplication == null)? 0 :this.subApplication.hashCode()));
        result = ((result* 31)+((this.controlmServer == null)? 0 :this.controlmServer.hashCode()));
        result = ((result* 31)+((this.description == null)? 0 :this.description.hashCode()));
        result = ((result* 31)+((this.confirm == null)? 0 :this.confirm.hashCode()));
        result = ((result* 31)+((this.runAs == null)? 0 :this.runAs.hashCode()));
        result = ((result* 31)+((this.createdBy == null)? 0 :this.createdBy.hashCode()));
        result = ((result* 31)+((this.critical == null)? 0 :this.critical.hashCode()));
        result = ((result* 31)+((this.priority == null)? 0 :this.priority.hashCode()));
        result = ((result* 31)+((this.daysKeepActive == null)? 0 :this.daysKeepActive.hashCode()));
        result = ((result* 31)+((this.daysKeepActiveIfNotOk == null)? 0 :this.daysKeepActiveIfNotOk.hashCode()));
        result = ((result* 31)+((this.timeZone == null)? 0 :this.timeZone.hashCode()));
        result = ((result* 31)+((this.runAsDummy == null)? 0 :this.runAsDummy.hashCode()));
        // The nested event blocks hash their Type enum by identity, so this result can differ
        // between JVM runs for the same content.
        result = ((result* 31)+((this.eventsToWaitFor == null)? 0 :this.eventsToWaitFor.hashCode()));
        result = ((result* 31)+((this.eventsToAdd == null)? 0 :this.eventsToAdd.hashCode()));
        result = ((result* 31)+((this.eventsToDelete == null)? 0 :this.eventsToDelete.hashCode()));
        result = ((result* 31)+((this.when == null)? 0 :this.when.hashCode()));
        result = ((result* 31)+((this.variables == null)? 0 :this.variables.hashCode()));
        result = ((result* 31)+((this.rerun == null)? 0 :this.rerun.hashCode()));
        result = ((result* 31)+((this.rerunLimit == null)? 0 :this.rerunLimit.hashCode()));
        result = ((result* 31)+((this.rerunIntervals == null)? 0 :this.rerunIntervals.hashCode()));
        result = ((result* 31)+((this.rerunSpecificTimes == null)? 0 :this.rerunSpecificTimes.hashCode()));
        result = ((result* 31)+((this.documentationFile == null)? 0 :this.documentationFile.hashCode()));
        result = ((result* 31)+((this.resources == null)? 0 :this.resources.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Uses instanceof rather than comparing classes, so a subclass instance with matching
        // fields compares equal.
        if (!(other instanceof JobProperties)) {
            return false;
        }
        JobProperties rhs = ((JobProperties) other);
        // Every named field and the side map must match, with null equal only to null. Lists
        // compare in order, while the map compares by its entries regardless of insertion order.
        return ((this.application == rhs.application)||((this.application!= null)&&this.application.equals(rhs.application)))
                &&((this.subApplication == rhs.subApplication)||((this.subApplication!= null)&&this.subApplication.equals(rhs.subApplication)))
                &&((this.controlmServer == rhs.controlmServer)||((this.controlmServer!= null)&&this.controlmServer.equals(rhs.controlmServer)))
                &&((this.description == rhs.description)||((this.description!= null)&&this.description.equals(rhs.description)))
                &&((this.confirm == rhs.confirm)||((this.confirm!= null)&&this.confirm.equals(rhs.confirm)))
                &&((this.runAs == rhs.runAs)||((this.runAs!= null)&&this.runAs.equals(rhs.runAs)))
                &&((this.createdBy == rhs.createdBy)||((this.createdBy!= null)&&this.createdBy.equals(rhs.createdBy)))
                &&((this.critical == rhs.critical)||((this.critical!= null)&&this.critical.equals(rhs.critical)))
                &&((this.priority == rhs.priority)||((this.priority!= null)&&this.priority.equals(rhs.priority)))
                &&((this.daysKeepActive == rhs.daysKeepActive)||((this.daysKeepActive!= null)&&this.daysKeepActive.equals(rhs.daysKeepActive)))
                &&((this.daysKeepActiveIfNotOk == rhs.daysKeepActiveIfNotOk)||((this.daysKeepActiveIfNotOk!= null)&&this.daysKeepActiveIfNotOk.equals(rhs.daysKeepActiveIfNotOk)))
                &&((this.timeZone == rhs.timeZone)||((this.timeZone!= null)&&this.timeZone.equals(rhs.timeZone)))
                &&((this.runAsDummy == rhs.runAsDummy)||((this.runAsDummy!= null)&&this.runAsDummy.equals(rhs.runAsDummy)))
                &&((this.eventsToWaitFor == rhs.eventsToWaitFor)||((this.eventsToWaitFor!= null)&&this.eventsToWaitFor.equals(rhs.eventsToWaitFor)))
                &&((this.eventsToAdd == rhs.eventsToAdd)||((this.eventsToAdd!= null)&&this.eventsToAdd.equals(rhs.eventsToAdd)))
                &&((this.eventsToDelete == rhs.eventsToDelete)||((this.eventsToDelete!= null)&&this.eventsToDelete.equals(rhs.eventsToDelete)))
                &&((this.when == rhs.when)||((this.when!= null)&&this.when.equals(rhs.when)))
                &&((this.variables == rhs.variables)||((this.variables!= null)&&this.variables.equals(rhs.variables)))
                &&((this.rerun == rhs.rerun)||((this.rerun!= null)&&this.rerun.equals(rhs.rerun)))
                &&((this.rerunLimit == rhs.rerunLimit)||((this.rerunLimit!= null)&&this.rerunLimit.equals(rhs.rerunLimit)))
                &&((this.rerunIntervals == rhs.rerunIntervals)||((this.rerunIntervals!= null)&&this.rerunIntervals.equals(rhs.rerunIntervals)))
                &&((this.rerunSpecificTimes == rhs.rerunSpecificTimes)||((this.rerunSpecificTimes!= null)&&this.rerunSpecificTimes.equals(rhs.rerunSpecificTimes)))
                &&((this.documentationFile == rhs.documentationFile)||((this.documentationFile!= null)&&this.documentationFile.equals(rhs.documentationFile)))
                &&((this.resources == rhs.resources)||((this.resources!= null)&&this.resources.equals(rhs.resources)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
