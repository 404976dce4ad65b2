/*
 * Holds calendar selection as two lists of calendar names plus a relationship text, which Jackson
 * reads and writes in the order Included, Excluded, Relationship. Any other key goes to
 * setAdditionalProperty and is written back at the same level after those three. Fields start null
 * and NON_NULL omits null fields, so a list missing from the input stays missing in the output
 * rather than turning into an empty array.
 */
package com.zaldetra.ctmconvert.generated.json.models.base;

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
 * Rule based calendars used by a folder or job. A folder's own calendar definitions are added by name
 * as additional properties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Included",
    "Excluded",
    "Relationship"
})
public class RuleBasedCalendars {

    // Stored as the very list passed in, so later changes to the caller's list show up here; order
    // is kept and counts for equals and hashCode.
    @JsonProperty("Included")
    private List<String> included;
    @JsonProperty("Excluded")
    private List<String> excluded;
    // Kept as free text; nothing here checks which values are allowed.
    @JsonProperty("Relationship")
    private String relationship;
    // For untyped values, Jackson builds maps for JSON objects and lists for JSON arrays, and
    // those are what end up stored here.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Included")
    public List<String> getIncluded() {
        return included;
    }

    @JsonProperty("Included")
    public void setIncluded(List<String> included) {
        this.included = included;
    }

    // Changes this instance and returns it, so several with calls can be chained while building
    // one object.
    public RuleBasedCalendars withIncluded(List<String> included) {
        this.included = included;
        return this;
    }

    @JsonProperty("Excluded")
    public List<String> getExcluded() {
        return excluded;
    }

    @JsonProperty("Excluded")
    public void setExcluded(List<String> excluded) {
        this.excluded = excluded;
    }

    public RuleBasedCalendars withExcluded(List<String> excluded) {
        this.excluded = excluded;
        return this;
    }

    @JsonProperty("Relationship")
    public String getRelationship() {
        return relationship;
    }

    @JsonProperty("Relationship")
    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public RuleBasedCalendars withRelationship(String relationship) {
        this.relationship = relationship;
        return this;
    }

    // The live map is returned; entries added to it are serialized as top-level keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public RuleBasedCalendars withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, e.g. "[included=[A,
        // B],excluded=<null>,relationship=<null>,additionalProperties={}]" after the class name
        // and identity hash.
        StringBuilder sb = new StringBuilder();
        sb.append(RuleBasedCalendars.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("included");
        sb.append('=');
        sb.append(((this.included == null)?"<null>":this.included));
        sb.append(',');
        sb.append("excluded");
        sb.append('=');
        sb.append(((this.excluded == null)?"<null>":this.excluded));
        sb.append(',');
        sb.append("relationship");
        sb.append('=');
        sb.append(((this.relationship == null)?"<null>":this.relationship));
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
        // Lists hash by content and position, so the same names in another order give a different
        // hash and compare unequal.
        result = ((result* 31)+((this.included == null)? 0 :this.included.hashCode()));
        result = ((result* 31)+((this.excluded == null)? 0 :this.excluded.hashCode()));
        result = ((result* 31)+((this.relationship == null)? 0 :this.relationship.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RuleBasedCalendars)) {
            return false;
        }
        RuleBasedCalendars rhs = ((RuleBasedCalendars) other);
        // Each field is compared null-safely; two lists are equal only with the same names in the
        // same order.
        return ((this.included == rhs.included)||((this.included!= null)&&this.included.equals(rhs.included)))
                &&((this.excluded == rhs.excluded)||((this.excluded!= null)&&this.excluded.equals(rhs.excluded)))
                &&((this.relationship == rhs.relationship)||((this.relationship!= null)&&this.relationship.equals(rhs.relationship)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
