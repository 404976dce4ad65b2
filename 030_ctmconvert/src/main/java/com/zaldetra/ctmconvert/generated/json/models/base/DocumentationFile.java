/*
 * Maps a path and a file name to and from JSON with Jackson. They are written in that key order
 * with nulls left out, and any other key is kept in a side map so it survives a read and write.
 * Each field has a getter, a setter and a chaining with-method, and toString, hashCode and equals
 * use both strings plus the side map.
 */
package com.zaldetra.ctmconvert.generated.json.models.base;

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
    "Path",
    "FileName"
})
public class DocumentationFile {

    // Path and FileName are stored separately and are never joined, trimmed or checked here. A
    // missing one stays missing in the output, and an empty one is written as an empty string.
    @JsonProperty("Path")
    private String path;
    @JsonProperty("FileName")
    private String fileName;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Path")
    public String getPath() {
        return path;
    }

    @JsonProperty("Path")
    public void setPath(String path) {
        this.path = path;
    }

    public DocumentationFile withPath(String path) {
        this.path = path;
        return this;
    }

    @JsonProperty("FileName")
    public String getFileName() {
        return fileName;
    }

    @JsonProperty("FileName")
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public DocumentationFile withFileName(String fileName) {
        this.fileName = fileName;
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

    public DocumentationFile withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Example: with path docs and fileName null, this prints the class name, @, a hex number,
        // then [path=docs,fileName=<null>,additionalProperties={}].
        sb.append(DocumentationFile.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("path");
        sb.append('=');
        sb.append(((this.path == null)?"<null>":this.path));
        sb.append(',');
        sb.append("fileName");
        sb.append('=');
        sb.append(((this.fileName == null)?"<null>":this.fileName));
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
        // Worked example: with both strings null and an empty map, the result goes 1, 31, 961,
        // 29791, since an empty map hashes to 0.
        int result = 1;
        result = ((result* 31)+((this.path == null)? 0 :this.path.hashCode()));
        result = ((result* 31)+((this.fileName == null)? 0 :this.fileName.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DocumentationFile)) {
            return false;
        }
        DocumentationFile rhs = ((DocumentationFile) other);
        // Path, file name and side map must all match, with null equal only to null.
        return ((this.path == rhs.path)||((this.path!= null)&&this.path.equals(rhs.path)))
                &&((this.fileName == rhs.fileName)||((this.fileName!= null)&&this.fileName.equals(rhs.fileName)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
