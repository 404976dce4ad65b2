/*
 * Describes an SAP step that runs an external command: it adds a fixed StepType marker and an
 * operating-system string to the shared external-step fields. A new instance already carries
 * StepType EXTERNAL_COMMAND, so that key is written even if never set, while OperatingSystem is
 * written only when non-null. The overridden with* methods give every inherited fluent setter this
 * class as its return type, so a chain can end in withOperatingSystem. toString, hashCode and
 * equals add these two fields and this class's own unknown-key map to the BaseSapExternalStep
 * versions, and the nested StepType enum converts its single constant to and from JSON.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types.SapSteps;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Only StepType and OperatingSystem are ordered here; null values are omitted when writing.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "StepType",
    "OperatingSystem"
})
public class SapExternalCommandStep extends BaseSapExternalStep {

    // The literal matches the only StepType constant, so every new instance starts as
    // EXTERNAL_COMMAND; Jackson overwrites the value if the input carries a StepType key.
    @JsonProperty("StepType")
    private SapExternalCommandStep.StepType stepType = SapExternalCommandStep.StepType.fromValue("ExternalCommand");
    @JsonProperty("OperatingSystem")
    private String operatingSystem;
    // A second map that hides the one in BaseSapExternalStep. Because the any-setter and
    // any-getter below override the parent's, unknown keys read into this object land here, and
    // the parent's map stays as it was.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("StepType")
    public SapExternalCommandStep.StepType getStepType() {
        return stepType;
    }

    @JsonProperty("StepType")
    public void setStepType(SapExternalCommandStep.StepType stepType) {
        this.stepType = stepType;
    }

    public SapExternalCommandStep withStepType(SapExternalCommandStep.StepType stepType) {
        this.stepType = stepType;
        return this;
    }

    @JsonProperty("OperatingSystem")
    public String getOperatingSystem() {
        return operatingSystem;
    }

    @JsonProperty("OperatingSystem")
    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public SapExternalCommandStep withOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
        return this;
    }

    // Forwards to the parent and returns this with the narrower type. For example, new
    // SapExternalCommandStep().withTargetHost(h).withOperatingSystem(os) compiles only because of
    // this override.
    @Override
    public SapExternalCommandStep withTargetHost(String targetHost) {
        super.withTargetHost(targetHost);
        return this;
    }

    @Override
    public SapExternalCommandStep withLogExternalErrors(Boolean logExternalErrors) {
        super.withLogExternalErrors(logExternalErrors);
        return this;
    }

    @Override
    public SapExternalCommandStep withLogExternalOutput(Boolean logExternalOutput) {
        super.withLogExternalOutput(logExternalOutput);
        return this;
    }

    @Override
    public SapExternalCommandStep withWaitExternalTermination(Boolean waitExternalTermination) {
        super.withWaitExternalTermination(waitExternalTermination);
        return this;
    }

    @Override
    public SapExternalCommandStep withActiveTrace(Boolean activeTrace) {
        super.withActiveTrace(activeTrace);
        return this;
    }

    // Gives the setters inherited from SapStep the same narrower return type.
    @Override
    public SapExternalCommandStep withProgramName(String programName) {
        super.withProgramName(programName);
        return this;
    }

    @Override
    public SapExternalCommandStep withVariantName(String variantName) {
        super.withVariantName(variantName);
        return this;
    }

    @Override
    public SapExternalCommandStep withUserName(String userName) {
        super.withUserName(userName);
        return this;
    }

    // The live map, which Jackson writes out as extra top-level keys alongside the named ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Overrides the parent's any-setter, so Jackson stores unknown keys in this class's map; a
    // repeated key keeps only its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public SapExternalCommandStep withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(SapExternalCommandStep.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        // The parent string already holds the SapStep and external-step fields, so only its
        // bracketed content is spliced in. This gives one flat list instead of nested
        // ClassName@hash[...] prefixes.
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
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("stepType");
        sb.append('=');
        sb.append(((this.stepType == null)?"<null>":this.stepType));
        sb.append(',');
        sb.append("operatingSystem");
        sb.append('=');
        sb.append(((this.operatingSystem == null)?"<null>":this.operatingSystem));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        // This prints this class's map; the parent's map appears earlier, inside the spliced
        // content.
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
        // Folds stepType, operatingSystem and this map by multiplying by 31 each time, then mixes
        // in the parent hash last. An enum's hashCode is its identity hash, so the result is
        // stable within one JVM run but differs between runs.
        int result = 1;
        result = ((result* 31)+((this.stepType == null)? 0 :this.stepType.hashCode()));
        result = ((result* 31)+((this.operatingSystem == null)? 0 :this.operatingSystem.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SapExternalCommandStep)) {
            return false;
        }
        SapExternalCommandStep rhs = ((SapExternalCommandStep) other);
        // Compares the parent fields first, then the two fields here, then this class's map, each
        // with a null-safe check.
        return super.equals(rhs)
                &&((this.stepType == rhs.stepType)||((this.stepType!= null)&&this.stepType.equals(rhs.stepType)))
                &&((this.operatingSystem == rhs.operatingSystem)||((this.operatingSystem!= null)&&this.operatingSystem.equals(rhs.operatingSystem)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // A one-constant enum that makes StepType a closed value: deserializing any string other than
    // ExternalCommand fails in fromValue.
    public static enum StepType {

        EXTERNAL_COMMAND("ExternalCommand");
        private final String value;
        private final static Map<String, SapExternalCommandStep.StepType> CONSTANTS = new HashMap<String, SapExternalCommandStep.StepType>();

        static {
            // Runs after the constant and the CONSTANTS field exist, so the map can be filled from
            // values().
            for (SapExternalCommandStep.StepType c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private StepType(String value) {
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

        @JsonCreator
        public static SapExternalCommandStep.StepType fromValue(String value) {
            // Exact, case-sensitive lookup; a null or unknown value throws
            // IllegalArgumentException, with the rejected input as its message.
            SapExternalCommandStep.StepType constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
