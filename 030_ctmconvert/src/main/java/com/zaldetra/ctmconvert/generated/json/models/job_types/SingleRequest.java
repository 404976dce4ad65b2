/*
 * Carries one program name under the JSON key "ProgramName", and keeps any other key in a side map
 * so it is written back unchanged. The with* methods set the same state as the setters and return
 * the object for chaining. toString, hashCode and equals all run over the name and the side map.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ProgramName"
})
public class SingleRequest {

    @JsonProperty("ProgramName")
    private String programName;
    // Created empty and never reassigned. Jackson fills it through setAdditionalProperty and
    // writes it back flat through getAdditionalProperties, which returns the live map rather than
    // a copy.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("ProgramName")
    public String getProgramName() {
        return programName;
    }

    @JsonProperty("ProgramName")
    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public SingleRequest withProgramName(String programName) {
        this.programName = programName;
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

    public SingleRequest withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // For an empty request this gives the full class name, '@', the identity hash, then
        // [programName=<null>,additionalProperties={}]. The trailing comma is overwritten by ']'.
        sb.append(SingleRequest.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("programName");
        sb.append('=');
        sb.append(((this.programName == null)?"<null>":this.programName));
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
        // An empty request hashes to 961. The null name gives 1*31+0 = 31, then the empty map,
        // whose hash is 0, gives 31*31+0 = 961.
        int result = 1;
        result = ((result* 31)+((this.programName == null)? 0 :this.programName.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // An instanceof test; after it, each field matches when both sides hold the same reference
        // or when this side is non-null and equals the other.
        if (!(other instanceof SingleRequest)) {
            return false;
        }
        SingleRequest rhs = ((SingleRequest) other);
        return ((this.programName == rhs.programName)||((this.programName!= null)&&this.programName.equals(rhs.programName)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
