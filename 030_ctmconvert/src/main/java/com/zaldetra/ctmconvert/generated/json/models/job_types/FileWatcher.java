/*
 * Models a file watcher job as JSON. To the BaseJob properties it adds a Type choosing between a
 * create and a delete variant, a path, timing settings, size and age limits, and a wildcard flag.
 * Every setting except the wildcard flag is kept as an unparsed string, so this class checks no
 * format or range and passes values straight between Jackson and callers. Jackson fills fields
 * through the setters, writes them through the getters, and stores unknown keys in
 * additionalProperties so they are written back out. The with methods, including overrides of the
 * inherited ones, return this as FileWatcher, so mixed chains of base and own settings keep
 * compiling.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types;

import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.base.DocumentationFile;
import com.zaldetra.ctmconvert.generated.json.models.base.EventDefinition;
import com.zaldetra.ctmconvert.generated.json.models.base.Output;
import com.zaldetra.ctmconvert.generated.json.models.base.Variable;
import com.zaldetra.ctmconvert.generated.json.models.base.WhenScheduling;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.Rerun;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunIntervals;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunLimit;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunSpecificTimes;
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
 * NON_NULL omits every null field from the output. The listed keys are written in the given order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Path",
    "SearchInterval",
    "TimeLimit",
    "StartTime",
    "StopTime",
    "MinimumSize",
    "Wildcard",
    "MinimalAge",
    "MaximalAge"
})
public class FileWatcher extends BaseJob {

    // Unlike FileTransfer's Type, this starts null because there are two allowed values and no
    // default. A FileWatcher built in code writes no Type key until withType or setType supplies
    // one.
    @JsonProperty("Type")
    private FileWatcher.Type type;
    @JsonProperty("Path")
    private String path;
    // SearchInterval through MaximalAge are stored exactly as given, with no numeric parsing. For
    // example, "10" and "010" stay distinct values for equals and hashCode.
    @JsonProperty("SearchInterval")
    private String searchInterval;
    @JsonProperty("TimeLimit")
    private String timeLimit;
    @JsonProperty("StartTime")
    private String startTime;
    @JsonProperty("StopTime")
    private String stopTime;
    @JsonProperty("MinimumSize")
    private String minimumSize;
    // A Boolean rather than a boolean, so it has a third state, null, which leaves Wildcard out of
    // the output instead of writing false.
    @JsonProperty("Wildcard")
    private Boolean wildcard;
    @JsonProperty("MinimalAge")
    private String minimalAge;
    @JsonProperty("MaximalAge")
    private String maximalAge;
    // Starts as an empty map, so unknown keys can be put without a null check.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public FileWatcher.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(FileWatcher.Type type) {
        this.type = type;
    }

    public FileWatcher withType(FileWatcher.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("Path")
    public String getPath() {
        return path;
    }

    @JsonProperty("Path")
    public void setPath(String path) {
        this.path = path;
    }

    public FileWatcher withPath(String path) {
        this.path = path;
        return this;
    }

    @JsonProperty("SearchInterval")
    public String getSearchInterval() {
        return searchInterval;
    }

    @JsonProperty("SearchInterval")
    public void setSearchInterval(String searchInterval) {
        this.searchInterval = searchInterval;
    }

    public FileWatcher withSearchInterval(String searchInterval) {
        this.searchInterval = searchInterval;
        return this;
    }

    @JsonProperty("TimeLimit")
    public String getTimeLimit() {
        return timeLimit;
    }

    @JsonProperty("TimeLimit")
    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public FileWatcher withTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
        return this;
    }

    @JsonProperty("StartTime")
    public String getStartTime() {
        return startTime;
    }

    @JsonProperty("StartTime")
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public FileWatcher withStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    @JsonProperty("StopTime")
    public String getStopTime() {
        return stopTime;
    }

    @JsonProperty("StopTime")
    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public FileWatcher withStopTime(String stopTime) {
        this.stopTime = stopTime;
        return this;
    }

    @JsonProperty("MinimumSize")
    public String getMinimumSize() {
        return minimumSize;
    }

    @JsonProperty("MinimumSize")
    public void setMinimumSize(String minimumSize) {
        this.minimumSize = minimumSize;
    }

    public FileWatcher withMinimumSize(String minimumSize) {
        this.minimumSize = minimumSize;
        return this;
    }

    @JsonProperty("Wildcard")
    public Boolean getWildcard() {
        return wildcard;
    }

    @JsonProperty("Wildcard")
    public void setWildcard(Boolean wildcard) {
        this.wildcard = wildcard;
    }

    public FileWatcher withWildcard(Boolean wildcard) {
        this.wildcard = wildcard;
        return this;
    }

    @JsonProperty("MinimalAge")
    public String getMinimalAge() {
        return minimalAge;
    }

    @JsonProperty("MinimalAge")
    public void setMinimalAge(String minimalAge) {
        this.minimalAge = minimalAge;
    }

    public FileWatcher withMinimalAge(String minimalAge) {
        this.minimalAge = minimalAge;
        return this;
    }

    @JsonProperty("MaximalAge")
    public String getMaximalAge() {
        return maximalAge;
    }

    @JsonProperty("MaximalAge")
    public void setMaximalAge(String maximalAge) {
        this.maximalAge = maximalAge;
    }

    public FileWatcher withMaximalAge(String maximalAge) {
        this.maximalAge = maximalAge;
        return this;
    }

    // Narrows the inherited builder's return type to FileWatcher. The base method stores the value
    // and this is returned, so a chain such as withName followed by withPath compiles. Every
    // inherited with method below follows the same pattern.
    @Override
    public FileWatcher withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public FileWatcher withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public FileWatcher withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public FileWatcher withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public FileWatcher withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public FileWatcher withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public FileWatcher withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public FileWatcher withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public FileWatcher withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public FileWatcher withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public FileWatcher withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public FileWatcher withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public FileWatcher withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public FileWatcher withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public FileWatcher withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public FileWatcher withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public FileWatcher withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public FileWatcher withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public FileWatcher withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public FileWatcher withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public FileWatcher withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public FileWatcher withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public FileWatcher withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public FileWatcher withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public FileWatcher withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public FileWatcher withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public FileWatcher withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public FileWatcher withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public FileWatcher withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public FileWatcher withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map, and Jackson's any-getter writes each entry as a top-level key. Changes
    // a caller makes to the returned map go straight into the next write.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives every key Jackson cannot match to a property. For a name seen twice, the later
    // value wins.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public FileWatcher withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Starts with FileWatcher@hex[ and pulls in the inner part of BaseJob's toString. It then
    // lists the own fields and additionalProperties as name=value, with <null> for nulls. The type
    // shows its JSON string, for example type=Job:FileWatcher:Delete.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(FileWatcher.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        // Copies only what lies between the first '[' and the last ']' of the base string, so the
        // base class name and brackets are not repeated. Without such a pair, the whole base
        // string is copied.
        String superString = super.toString();
        if (superString!= null) {
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // baseLength marks the position right after the opening bracket. A comma between base and
        // own fields is therefore written only when the base actually added text.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("path");
        sb.append('=');
        sb.append(((this.path == null)?"<null>":this.path));
        sb.append(',');
        sb.append("searchInterval");
        sb.append('=');
        sb.append(((this.searchInterval == null)?"<null>":this.searchInterval));
        sb.append(',');
        sb.append("timeLimit");
        sb.append('=');
        sb.append(((this.timeLimit == null)?"<null>":this.timeLimit));
        sb.append(',');
        sb.append("startTime");
        sb.append('=');
        sb.append(((this.startTime == null)?"<null>":this.startTime));
        sb.append(',');
        sb.append("stopTime");
        sb.append('=');
        sb.append(((this.stopTime == null)?"<null>":this.stopTime));
        sb.append(',');
        sb.append("minimumSize");
        sb.append('=');
        sb.append(((this.minimumSize == null)?"<null>":this.minimumSize));
        sb.append(',');
        sb.append("wildcard");
        sb.append('=');
        sb.append(((this.wildcard == null)?"<null>":this.wildcard));
        sb.append(',');
        sb.append("minimalAge");
        sb.append('=');
        sb.append(((this.minimalAge == null)?"<null>":this.minimalAge));
        sb.append(',');
        sb.append("maximalAge");
        sb.append('=');
        sb.append(((this.maximalAge == null)?"<null>":this.maximalAge));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The last append always leaves a comma, which is replaced here by the closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    // Folds the own fields in declaration order as result*31 + hash, counting null as 0 and
    // letting int overflow wrap, then mixes in BaseJob's hash. For example, a null type and a null
    // path take the start value 1 to 31 and then 961. The Type enum's identity-based hash makes
    // the result vary between JVM runs.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.path == null)? 0 :this.path.hashCode()));
        result = ((result* 31)+((this.searchInterval == null)? 0 :this.searchInterval.hashCode()));
        result = ((result* 31)+((this.timeLimit == null)? 0 :this.timeLimit.hashCode()));
        result = ((result* 31)+((this.startTime == null)? 0 :this.startTime.hashCode()));
        result = ((result* 31)+((this.stopTime == null)? 0 :this.stopTime.hashCode()));
        result = ((result* 31)+((this.minimumSize == null)? 0 :this.minimumSize.hashCode()));
        result = ((result* 31)+((this.wildcard == null)? 0 :this.wildcard.hashCode()));
        result = ((result* 31)+((this.minimalAge == null)? 0 :this.minimalAge.hashCode()));
        result = ((result* 31)+((this.maximalAge == null)? 0 :this.maximalAge.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    // BaseJob's equals must agree first. Then every own field is compared null-safely, in the same
    // order as hashCode, with two nulls counting as equal.
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FileWatcher)) {
            return false;
        }
        FileWatcher rhs = ((FileWatcher) other);
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.path == rhs.path)||((this.path!= null)&&this.path.equals(rhs.path)))
                &&((this.searchInterval == rhs.searchInterval)||((this.searchInterval!= null)&&this.searchInterval.equals(rhs.searchInterval)))
                &&((this.timeLimit == rhs.timeLimit)||((this.timeLimit!= null)&&this.timeLimit.equals(rhs.timeLimit)))
                &&((this.startTime == rhs.startTime)||((this.startTime!= null)&&this.startTime.equals(rhs.startTime)))
                &&((this.stopTime == rhs.stopTime)||((this.stopTime!= null)&&this.stopTime.equals(rhs.stopTime)))
                &&((this.minimumSize == rhs.minimumSize)||((this.minimumSize!= null)&&this.minimumSize.equals(rhs.minimumSize)))
                &&((this.wildcard == rhs.wildcard)||((this.wildcard!= null)&&this.wildcard.equals(rhs.wildcard)))
                &&((this.minimalAge == rhs.minimalAge)||((this.minimalAge!= null)&&this.minimalAge.equals(rhs.minimalAge)))
                &&((this.maximalAge == rhs.maximalAge)||((this.maximalAge!= null)&&this.maximalAge.equals(rhs.maximalAge)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Holds the two allowed Type strings. value() gives the string Jackson writes and fromValue
    // accepts it when reading, so the constant names themselves never appear in the JSON.
    public static enum Type {

        JOB_FILE_WATCHER_CREATE("Job:FileWatcher:Create"),
        JOB_FILE_WATCHER_DELETE("Job:FileWatcher:Delete");
        private final String value;
        /**
         * Filled by the static block that follows. The block must stay after this declaration,
         * because static initializers run in source order and the map has to exist before the loop
         * puts into it.
         */
        private final static Map<String, FileWatcher.Type> CONSTANTS = new HashMap<String, FileWatcher.Type>();

        static {
            for (FileWatcher.Type c: values()) {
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

        /**
         * Exact, case-sensitive lookup: Job:FileWatcher:Create returns the first constant. A
         * different spelling, the FileTransfer type string or null throws IllegalArgumentException
         * naming the input, which makes the read fail.
         */
        @JsonCreator
        public static FileWatcher.Type fromValue(String value) {
            FileWatcher.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
