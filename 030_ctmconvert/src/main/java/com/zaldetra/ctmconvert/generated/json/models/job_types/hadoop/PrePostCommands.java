/*
 * Maps a JSON object with the keys FailJobOnCommandFailure and Commands to a Boolean and a list of
 * Command entries, and keeps every other key in additionalProperties so it is written back
 * unchanged. HadoopSparkPython receives instances through withPreCommands and withPostCommands.
 * The setters and with* methods assign the same fields, and toString, hashCode and equals cover
 * both fields plus the extras map.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "FailJobOnCommandFailure",
    "Commands"
})
public class PrePostCommands {

    @JsonProperty("FailJobOnCommandFailure")
    private Boolean failJobOnCommandFailure;
    @JsonProperty("Commands")
    private List<Command> commands;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("FailJobOnCommandFailure")
    public Boolean getFailJobOnCommandFailure() {
        return failJobOnCommandFailure;
    }

    @JsonProperty("FailJobOnCommandFailure")
    public void setFailJobOnCommandFailure(Boolean failJobOnCommandFailure) {
        this.failJobOnCommandFailure = failJobOnCommandFailure;
    }

    public PrePostCommands withFailJobOnCommandFailure(Boolean failJobOnCommandFailure) {
        this.failJobOnCommandFailure = failJobOnCommandFailure;
        return this;
    }

    @JsonProperty("Commands")
    public List<Command> getCommands() {
        return commands;
    }

    @JsonProperty("Commands")
    public void setCommands(List<Command> commands) {
        this.commands = commands;
    }

    public PrePostCommands withCommands(List<Command> commands) {
        this.commands = commands;
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives each unknown key while reading; a later duplicate replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public PrePostCommands withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(PrePostCommands.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("failJobOnCommandFailure");
        sb.append('=');
        sb.append(((this.failJobOnCommandFailure == null)?"<null>":this.failJobOnCommandFailure));
        sb.append(',');
        sb.append("commands");
        sb.append('=');
        sb.append(((this.commands == null)?"<null>":this.commands));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // With both fields null and no extras the result goes 1 to 31, then 961, then 29791, since
        // an empty HashMap hashes to 0.
        int result = 1;
        result = ((result* 31)+((this.failJobOnCommandFailure == null)? 0 :this.failJobOnCommandFailure.hashCode()));
        result = ((result* 31)+((this.commands == null)? 0 :this.commands.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PrePostCommands)) {
            return false;
        }
        PrePostCommands rhs = ((PrePostCommands) other);
        // Two nulls match through ==; non-null values use equals, so command lists must hold equal
        // elements in the same order.
        return ((this.failJobOnCommandFailure == rhs.failJobOnCommandFailure)||((this.failJobOnCommandFailure!= null)&&this.failJobOnCommandFailure.equals(rhs.failJobOnCommandFailure)))
                &&((this.commands == rhs.commands)||((this.commands!= null)&&this.commands.equals(rhs.commands)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
