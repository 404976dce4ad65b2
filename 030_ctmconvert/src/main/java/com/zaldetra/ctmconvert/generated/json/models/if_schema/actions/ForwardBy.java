/*
 * Binds the small object nested under a Capture's ForwardBy key, made of two optional integer
 * counts, Columns and Lines. It has no Type key and no enum, but otherwise follows the same
 * pattern. Annotated setters fill it on read, unknown keys land in the additional-properties map,
 * and NON_NULL leaves unset counts out on write.
 */
package com.zaldetra.ctmconvert.generated.json.models.if_schema.actions;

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
    "Columns",
    "Lines"
})
public class ForwardBy {

    // Boxed Integer, so null means the key was absent and is not written. There is no range check,
    // so zero or negative counts pass through unchanged.
    @JsonProperty("Columns")
    private Integer columns;
    @JsonProperty("Lines")
    private Integer lines;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Columns")
    public Integer getColumns() {
        return columns;
    }

    @JsonProperty("Columns")
    public void setColumns(Integer columns) {
        this.columns = columns;
    }

    public ForwardBy withColumns(Integer columns) {
        this.columns = columns;
        return this;
    }

    @JsonProperty("Lines")
    public Integer getLines() {
        return lines;
    }

    @JsonProperty("Lines")
    public void setLines(Integer lines) {
        this.lines = lines;
    }

    public ForwardBy withLines(Integer lines) {
        this.lines = lines;
        return this;
    }

    // Returns the map itself rather than a copy. Its entries are written as extra keys beside
    // Columns and Lines.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public ForwardBy withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ForwardBy.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("columns");
        sb.append('=');
        sb.append(((this.columns == null)?"<null>":this.columns));
        sb.append(',');
        sb.append("lines");
        sb.append('=');
        sb.append(((this.lines == null)?"<null>":this.lines));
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
        int result = 1;
        result = ((result* 31)+((this.columns == null)? 0 :this.columns.hashCode()));
        result = ((result* 31)+((this.lines == null)? 0 :this.lines.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    // Integer values are compared with equals, so two separately boxed 300s still match even when
    // == on them is false.
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ForwardBy)) {
            return false;
        }
        ForwardBy rhs = ((ForwardBy) other);
        return ((this.columns == rhs.columns)||((this.columns!= null)&&this.columns.equals(rhs.columns)))
                &&((this.lines == rhs.lines)||((this.lines!= null)&&this.lines.equals(rhs.lines)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
