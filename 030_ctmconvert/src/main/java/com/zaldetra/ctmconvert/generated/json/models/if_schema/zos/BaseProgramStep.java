/*
 * Adds a Procedure string property to the ReturnCodes list inherited from BaseZosIf, with a
 * getter, a setter, a with-method and a private map of extra properties. The redeclared
 * with-methods only narrow the return type so chains keep BaseProgramStep. toString embeds the
 * BaseZosIf text. hashCode and equals combine this class's fields with the BaseZosIf results.
 */
package com.zaldetra.ctmconvert.generated.json.models.if_schema.zos;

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
 * Null fields are omitted on write. The order below covers only Procedure, which is declared here.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Procedure"
})
public class BaseProgramStep extends BaseZosIf {

    @JsonProperty("Procedure")
    private String procedure;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Procedure")
    public String getProcedure() {
        return procedure;
    }

    @JsonProperty("Procedure")
    public void setProcedure(String procedure) {
        this.procedure = procedure;
    }

    public BaseProgramStep withProcedure(String procedure) {
        this.procedure = procedure;
        return this;
    }

    @Override
    public BaseProgramStep withReturnCodes(List<String> returnCodes) {
        super.withReturnCodes(returnCodes);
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

    public BaseProgramStep withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(BaseProgramStep.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Marks where the field text begins, so a separating comma is added only if the parent
        // contributed something.
        int baseLength = sb.length();
        String superString = super.toString();
        if (superString!= null) {
            // Keeps only what lies between the parent's first '[' and last ']'. For example,
            // "...BaseZosIf@1f[returnCodes=<null>,additionalProperties={}]" contributes
            // "returnCodes=<null>,additionalProperties={}". With no bracket pair, the whole string
            // is appended.
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // A parent string of "X@1[]" adds nothing, so no comma is inserted before procedure.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("procedure");
        sb.append('=');
        sb.append(((this.procedure == null)?"<null>":this.procedure));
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
        // Hashes procedure, then additionalProperties, then folds in BaseZosIf's hash last, each
        // step as result*31+value.
        int result = 1;
        result = ((result* 31)+((this.procedure == null)? 0 :this.procedure.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof BaseProgramStep)) {
            return false;
        }
        BaseProgramStep rhs = ((BaseProgramStep) other);
        // Checks the BaseZosIf fields first and stops at the first mismatch, so Procedure and the
        // extras are compared only when those agree.
        return super.equals(rhs)
                &&((this.procedure == rhs.procedure)||((this.procedure!= null)&&this.procedure.equals(rhs.procedure)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

}
