/*
 * Extends If with a ReturnCodes list of strings and keeps its own private map of unmatched JSON
 * properties. As in the other models, the getter, setter and with-method share one field, and the
 * any-setter and any-getter route the extras. toString, hashCode and equals each build on If's
 * version and then add returnCodes and additionalProperties.
 */
package com.zaldetra.ctmconvert.generated.json.models.if_schema.zos;

import com.zaldetra.ctmconvert.generated.json.models.if_schema.If;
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
 * NON_NULL skips returnCodes while it is null. The order below covers only the property declared
 * here.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ReturnCodes"
})
public class BaseZosIf extends If {

    @JsonProperty("ReturnCodes")
    private List<String> returnCodes;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("ReturnCodes")
    public List<String> getReturnCodes() {
        return returnCodes;
    }

    @JsonProperty("ReturnCodes")
    public void setReturnCodes(List<String> returnCodes) {
        this.returnCodes = returnCodes;
    }

    // Subclasses redeclare this with a narrower return type so chaining keeps their own type.
    public BaseZosIf withReturnCodes(List<String> returnCodes) {
        this.returnCodes = returnCodes;
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so edits made through it reach serialization.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public BaseZosIf withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(BaseZosIf.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Records the length after the opening bracket, so the comma before returnCodes appears
        // only if If's text added content.
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Uses the text between If's first '[' and last ']', or the whole string if there is
            // no such pair. For example, "If@2c[a=1]" contributes "a=1".
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("returnCodes");
        sb.append('=');
        sb.append(((this.returnCodes == null)?"<null>":this.returnCodes));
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
        // Folds returnCodes, then additionalProperties, then If's hash, each as result*31+value,
        // with null counting as 0.
        result = ((result* 31)+((this.returnCodes == null)? 0 :this.returnCodes.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // The instanceof test means any object that is a BaseZosIf, including subclass instances,
        // passes this check.
        if (!(other instanceof BaseZosIf)) {
            return false;
        }
        BaseZosIf rhs = ((BaseZosIf) other);
        // Delegates to If's equals before comparing this level's fields, so all inherited fields
        // must also match.
        return super.equals(rhs)
                &&((this.returnCodes == rhs.returnCodes)||((this.returnCodes!= null)&&this.returnCodes.equals(rhs.returnCodes)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
