/*
 * Holds a Library string for a native script file location. Any other JSON keys are kept in
 * additionalProperties so they are written back on serialization. The with-methods change this
 * instance and return it, a null Library is omitted from output, and equality and hashing cover
 * both the field and the extra-key map.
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
    "Library"
})
public class NativeScriptFileLocation {

    @JsonProperty("Library")
    private String library;
    // The map is created with the object and is never replaced. The any-getter and any-setter
    // below read and fill it, and @JsonIgnore stops it being written as a nested object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Library")
    public String getLibrary() {
        return library;
    }

    @JsonProperty("Library")
    public void setLibrary(String library) {
        this.library = library;
    }

    public NativeScriptFileLocation withLibrary(String library) {
        this.library = library;
        return this;
    }

    // Returns the live map, not a copy, so edits by the caller change this object's output and its
    // equality.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public NativeScriptFileLocation withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(NativeScriptFileLocation.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("library");
        sb.append('=');
        sb.append(((this.library == null)?"<null>":this.library));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The last field always leaves a trailing comma, which becomes the closing bracket, for
        // example ...[library=LIB1,additionalProperties={}].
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
        // With library null and no extra keys the hash is 31*31 = 961. Equal library strings and
        // equal maps always give equal hashes, which keeps hashCode consistent with equals.
        result = ((result* 31)+((this.library == null)? 0 :this.library.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof NativeScriptFileLocation)) {
            return false;
        }
        NativeScriptFileLocation rhs = ((NativeScriptFileLocation) other);
        // Each pair matches when both are the same reference (including both null) or when equals
        // says so.
        return ((this.library == rhs.library)||((this.library!= null)&&this.library.equals(rhs.library)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
