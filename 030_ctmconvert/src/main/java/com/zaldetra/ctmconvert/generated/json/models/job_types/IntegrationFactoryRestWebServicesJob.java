/*
 * Holds one REST web-service job as a Jackson-bound JSON object: the endpoint, HTTP method,
 * timeout, body, URL parameters, headers and output rules sit in fields here, while the general
 * job settings live in BaseJob and are reached through the overridden fluent setters. Jackson
 * fills the object through the annotated setters and the any-setter, and writes it back through
 * the getters, the any-getter and each enum's value() method. Callers can also build it by
 * chaining with* calls, which all return this same instance. Equality, hashing and the text form
 * each combine these fields with the matching BaseJob result.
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
 * NON_NULL drops every null field from the written JSON, so an unset property is left out rather
 * than written as null; the order list fixes where these twelve keys appear, and properties not
 * named in it are written after them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "ConnectionProfile",
    "Method",
    "EndpointURL",
    "URLRequestPath",
    "ConnectionTimeout",
    "AppendRequest",
    "AppendResponse",
    "WsRestBody",
    "URLParameters",
    "HTTPHeaders",
    "OutputHandling"
})
public class IntegrationFactoryRestWebServicesJob extends BaseJob {

    // Starts as the only Type constant, looked up by fromValue at every construction, so a new job
    // already carries its type tag and NON_NULL writes it out; the literal must match the
    // constant's value exactly or fromValue throws IllegalArgumentException and no instance can be
    // created. Only setType(null) or withType(null) removes the key from the output.
    @JsonProperty("Type")
    private IntegrationFactoryRestWebServicesJob.Type type = IntegrationFactoryRestWebServicesJob.Type.fromValue("Job:Web Services REST");
    @JsonProperty("ConnectionProfile")
    private String connectionProfile;
    // Null until set; when read from JSON, any spelling other than the eight upper-case names in
    // Method, for example "get", makes deserialization fail inside Method.fromValue.
    @JsonProperty("Method")
    private IntegrationFactoryRestWebServicesJob.Method method;
    @JsonProperty("EndpointURL")
    private String endpointURL;
    @JsonProperty("URLRequestPath")
    private String uRLRequestPath;
    // Kept as text exactly as read; nothing here checks that it is a number, so "30" and "30s" are
    // both stored and written back unchanged.
    @JsonProperty("ConnectionTimeout")
    private String connectionTimeout;
    // AppendRequest and AppendResponse are separate enum types with the same two values, so a
    // constant of one cannot be assigned to the other field even though both spell "checked" and
    // "unchecked".
    @JsonProperty("AppendRequest")
    private IntegrationFactoryRestWebServicesJob.AppendRequest appendRequest;
    @JsonProperty("AppendResponse")
    private IntegrationFactoryRestWebServicesJob.AppendResponse appendResponse;
    @JsonProperty("WsRestBody")
    private WsRestBody wsRestBody;
    // The three lists are held by reference: setters and with* methods store the caller's list and
    // getters return that same list, so changes made through either side show up in this job's
    // JSON output, equals and hashCode.
    @JsonProperty("URLParameters")
    private List<URLParameter> uRLParameters;
    @JsonProperty("HTTPHeaders")
    private List<HTTPHeader> hTTPHeaders;
    @JsonProperty("OutputHandling")
    private List<OutputHandling> outputHandling;
    // Collects every JSON key that matches no declared property, through setAdditionalProperty;
    // JsonIgnore keeps the map from being written as a nested "additionalProperties" key, and the
    // any-getter writes its entries as top-level keys instead. It is created here and nothing in
    // this class reassigns it.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public IntegrationFactoryRestWebServicesJob.Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(IntegrationFactoryRestWebServicesJob.Type type) {
        this.type = type;
    }

    // Same assignment as setType but returns this, so it can start or continue a chain such as new
    // IntegrationFactoryRestWebServicesJob().withType(t).withMethod(m).
    public IntegrationFactoryRestWebServicesJob withType(IntegrationFactoryRestWebServicesJob.Type type) {
        this.type = type;
        return this;
    }

    @JsonProperty("ConnectionProfile")
    public String getConnectionProfile() {
        return connectionProfile;
    }

    @JsonProperty("ConnectionProfile")
    public void setConnectionProfile(String connectionProfile) {
        this.connectionProfile = connectionProfile;
    }

    public IntegrationFactoryRestWebServicesJob withConnectionProfile(String connectionProfile) {
        this.connectionProfile = connectionProfile;
        return this;
    }

    @JsonProperty("Method")
    public IntegrationFactoryRestWebServicesJob.Method getMethod() {
        return method;
    }

    @JsonProperty("Method")
    public void setMethod(IntegrationFactoryRestWebServicesJob.Method method) {
        this.method = method;
    }

    public IntegrationFactoryRestWebServicesJob withMethod(IntegrationFactoryRestWebServicesJob.Method method) {
        this.method = method;
        return this;
    }

    @JsonProperty("EndpointURL")
    public String getEndpointURL() {
        return endpointURL;
    }

    @JsonProperty("EndpointURL")
    public void setEndpointURL(String endpointURL) {
        this.endpointURL = endpointURL;
    }

    public IntegrationFactoryRestWebServicesJob withEndpointURL(String endpointURL) {
        this.endpointURL = endpointURL;
        return this;
    }

    // The explicit JsonProperty on this getter and its setter binds both to the key
    // URLRequestPath; without it Jackson would derive a different, lower-cased name from
    // getURLRequestPath.
    @JsonProperty("URLRequestPath")
    public String getURLRequestPath() {
        return uRLRequestPath;
    }

    @JsonProperty("URLRequestPath")
    public void setURLRequestPath(String uRLRequestPath) {
        this.uRLRequestPath = uRLRequestPath;
    }

    public IntegrationFactoryRestWebServicesJob withURLRequestPath(String uRLRequestPath) {
        this.uRLRequestPath = uRLRequestPath;
        return this;
    }

    @JsonProperty("ConnectionTimeout")
    public String getConnectionTimeout() {
        return connectionTimeout;
    }

    @JsonProperty("ConnectionTimeout")
    public void setConnectionTimeout(String connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public IntegrationFactoryRestWebServicesJob withConnectionTimeout(String connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
        return this;
    }

    @JsonProperty("AppendRequest")
    public IntegrationFactoryRestWebServicesJob.AppendRequest getAppendRequest() {
        return appendRequest;
    }

    @JsonProperty("AppendRequest")
    public void setAppendRequest(IntegrationFactoryRestWebServicesJob.AppendRequest appendRequest) {
        this.appendRequest = appendRequest;
    }

    public IntegrationFactoryRestWebServicesJob withAppendRequest(IntegrationFactoryRestWebServicesJob.AppendRequest appendRequest) {
        this.appendRequest = appendRequest;
        return this;
    }

    @JsonProperty("AppendResponse")
    public IntegrationFactoryRestWebServicesJob.AppendResponse getAppendResponse() {
        return appendResponse;
    }

    @JsonProperty("AppendResponse")
    public void setAppendResponse(IntegrationFactoryRestWebServicesJob.AppendResponse appendResponse) {
        this.appendResponse = appendResponse;
    }

    public IntegrationFactoryRestWebServicesJob withAppendResponse(IntegrationFactoryRestWebServicesJob.AppendResponse appendResponse) {
        this.appendResponse = appendResponse;
        return this;
    }

    @JsonProperty("WsRestBody")
    public WsRestBody getWsRestBody() {
        return wsRestBody;
    }

    @JsonProperty("WsRestBody")
    public void setWsRestBody(WsRestBody wsRestBody) {
        this.wsRestBody = wsRestBody;
    }

    public IntegrationFactoryRestWebServicesJob withWsRestBody(WsRestBody wsRestBody) {
        this.wsRestBody = wsRestBody;
        return this;
    }

    @JsonProperty("URLParameters")
    public List<URLParameter> getURLParameters() {
        return uRLParameters;
    }

    // Passing null clears the list and NON_NULL then leaves URLParameters out of the JSON; an
    // empty list is not null and is written as [].
    @JsonProperty("URLParameters")
    public void setURLParameters(List<URLParameter> uRLParameters) {
        this.uRLParameters = uRLParameters;
    }

    public IntegrationFactoryRestWebServicesJob withURLParameters(List<URLParameter> uRLParameters) {
        this.uRLParameters = uRLParameters;
        return this;
    }

    @JsonProperty("HTTPHeaders")
    public List<HTTPHeader> getHTTPHeaders() {
        return hTTPHeaders;
    }

    @JsonProperty("HTTPHeaders")
    public void setHTTPHeaders(List<HTTPHeader> hTTPHeaders) {
        this.hTTPHeaders = hTTPHeaders;
    }

    public IntegrationFactoryRestWebServicesJob withHTTPHeaders(List<HTTPHeader> hTTPHeaders) {
        this.hTTPHeaders = hTTPHeaders;
        return this;
    }

    @JsonProperty("OutputHandling")
    public List<OutputHandling> getOutputHandling() {
        return outputHandling;
    }

    @JsonProperty("OutputHandling")
    public void setOutputHandling(List<OutputHandling> outputHandling) {
        this.outputHandling = outputHandling;
    }

    public IntegrationFactoryRestWebServicesJob withOutputHandling(List<OutputHandling> outputHandling) {
        this.outputHandling = outputHandling;
        return this;
    }

    // These overrides add no behaviour of their own: each calls the BaseJob method and returns
    // this typed as the subclass, so a chain like withName("j1").withEndpointURL(u) compiles
    // without a cast. A with* method added to BaseJob needs a matching override here to keep
    // chains typed this way.
    @Override
    public IntegrationFactoryRestWebServicesJob withName(String name) {
        super.withName(name);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withHost(String host) {
        super.withHost(host);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withEndFolder(Boolean endFolder) {
        super.withEndFolder(endFolder);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withRetroactiveOrder(String retroactiveOrder) {
        super.withRetroactiveOrder(retroactiveOrder);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withRunOnAllAgentsInGroup(Boolean runOnAllAgentsInGroup) {
        super.withRunOnAllAgentsInGroup(runOnAllAgentsInGroup);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withOutput(Output output) {
        super.withOutput(output);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withApplication(String application) {
        super.withApplication(application);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withSubApplication(String subApplication) {
        super.withSubApplication(subApplication);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withControlmServer(String controlmServer) {
        super.withControlmServer(controlmServer);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withConfirm(Boolean confirm) {
        super.withConfirm(confirm);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withRunAs(String runAs) {
        super.withRunAs(runAs);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withCreatedBy(String createdBy) {
        super.withCreatedBy(createdBy);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withCritical(Boolean critical) {
        super.withCritical(critical);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withPriority(String priority) {
        super.withPriority(priority);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withDaysKeepActive(String daysKeepActive) {
        super.withDaysKeepActive(daysKeepActive);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withDaysKeepActiveIfNotOk(String daysKeepActiveIfNotOk) {
        super.withDaysKeepActiveIfNotOk(daysKeepActiveIfNotOk);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withTimeZone(String timeZone) {
        super.withTimeZone(timeZone);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withRunAsDummy(Boolean runAsDummy) {
        super.withRunAsDummy(runAsDummy);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withEventsToWaitFor(EventDefinition eventsToWaitFor) {
        super.withEventsToWaitFor(eventsToWaitFor);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withEventsToAdd(EventDefinition eventsToAdd) {
        super.withEventsToAdd(eventsToAdd);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withEventsToDelete(EventDefinition eventsToDelete) {
        super.withEventsToDelete(eventsToDelete);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withWhen(WhenScheduling when) {
        super.withWhen(when);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withVariables(List<Variable> variables) {
        super.withVariables(variables);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withRerun(Rerun rerun) {
        super.withRerun(rerun);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withRerunLimit(RerunLimit rerunLimit) {
        super.withRerunLimit(rerunLimit);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withRerunIntervals(RerunIntervals rerunIntervals) {
        super.withRerunIntervals(rerunIntervals);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withRerunSpecificTimes(RerunSpecificTimes rerunSpecificTimes) {
        super.withRerunSpecificTimes(rerunSpecificTimes);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withDocumentationFile(DocumentationFile documentationFile) {
        super.withDocumentationFile(documentationFile);
        return this;
    }

    @Override
    public IntegrationFactoryRestWebServicesJob withResources(List<Object> resources) {
        super.withResources(resources);
        return this;
    }

    // Returns the live map, not a copy, so entries a caller puts into it are written out as extra
    // top-level keys on the next serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once per unknown key while reading; a key seen twice keeps only its last
    // value, because put replaces the earlier entry.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Fluent form of setAdditionalProperty; it writes only to the map and never touches a declared
    // field, even when the name matches one such as "Method".
    public IntegrationFactoryRestWebServicesJob withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Builds text of the form Name@hash[fields], where hash is the identity hash in hex, so two
    // equal jobs still print different prefixes; the bracket content is BaseJob's fields followed
    // by this class's.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(IntegrationFactoryRestWebServicesJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        int baseLength = sb.length();
        // The BaseJob text is expected to look like Name@hash[fields]; only the part between its
        // first '[' and last ']' is kept, so the result has a single prefix and a single pair of
        // brackets.
        String superString = super.toString();
        if (superString!= null) {
            int contentStart = superString.indexOf('[');
            int contentEnd = superString.lastIndexOf(']');
            // Example: for "X@1f[name=j1,host=h]" the indices are 4 and 19, so "name=j1,host=h" is
            // appended; text without a bracket pair is appended whole.
            if ((contentStart >= 0)&&(contentEnd > contentStart)) {
                sb.append(superString, (contentStart + 1), contentEnd);
            } else {
                sb.append(superString);
            }
        }
        // A comma goes in only when base content was added, so an empty base part such as "X@1f[]"
        // leaves no leading comma before type=.
        if (sb.length()>baseLength) {
            sb.append(',');
        }
        sb.append("type");
        sb.append('=');
        // Null fields print as <null>; enum fields print through their toString, which gives the
        // JSON text, for example Job:Web Services REST and GET rather than the constant names.
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("connectionProfile");
        sb.append('=');
        sb.append(((this.connectionProfile == null)?"<null>":this.connectionProfile));
        sb.append(',');
        sb.append("method");
        sb.append('=');
        sb.append(((this.method == null)?"<null>":this.method));
        sb.append(',');
        sb.append("endpointURL");
        sb.append('=');
        sb.append(((this.endpointURL == null)?"<null>":this.endpointURL));
        sb.append(',');
        sb.append("uRLRequestPath");
        sb.append('=');
        sb.append(((this.uRLRequestPath == null)?"<null>":this.uRLRequestPath));
        sb.append(',');
        sb.append("connectionTimeout");
        sb.append('=');
        sb.append(((this.connectionTimeout == null)?"<null>":this.connectionTimeout));
        sb.append(',');
        sb.append("appendRequest");
        sb.append('=');
        sb.append(((this.appendRequest == null)?"<null>":this.appendRequest));
        sb.append(',');
        sb.append("appendResponse");
        sb.append('=');
        sb.append(((this.appendResponse == null)?"<null>":this.appendResponse));
        sb.append(',');
        sb.append("wsRestBody");
        sb.append('=');
        sb.append(((this.wsRestBody == null)?"<null>":this.wsRestBody));
        sb.append(',');
        sb.append("uRLParameters");
        sb.append('=');
        sb.append(((this.uRLParameters == null)?"<null>":this.uRLParameters));
        sb.append(',');
        sb.append("hTTPHeaders");
        sb.append('=');
        sb.append(((this.hTTPHeaders == null)?"<null>":this.hTTPHeaders));
        sb.append(',');
        sb.append("outputHandling");
        sb.append('=');
        sb.append(((this.outputHandling == null)?"<null>":this.outputHandling));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field above is followed by a comma, so the last one is overwritten with the
        // closing bracket, ending the text as ...,additionalProperties={}] when no extra keys
        // exist.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    // Folds each field, in the same set as equals, with the usual 31 multiplier, counts a null
    // field as 0 and mixes in the BaseJob hash last; int overflow simply wraps. The lists and the
    // extra-property map are hashed by content and held by reference, so changing them after the
    // job is put in a HashSet or used as a HashMap key changes its hash and the lookup no longer
    // finds it.
    @Override
    public int hashCode() {
        int result = 1;
        // Enum constants hash by identity, so this value is stable within one run but can differ
        // between runs and is not meant to be stored.
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.connectionProfile == null)? 0 :this.connectionProfile.hashCode()));
        result = ((result* 31)+((this.method == null)? 0 :this.method.hashCode()));
        result = ((result* 31)+((this.endpointURL == null)? 0 :this.endpointURL.hashCode()));
        result = ((result* 31)+((this.uRLRequestPath == null)? 0 :this.uRLRequestPath.hashCode()));
        result = ((result* 31)+((this.connectionTimeout == null)? 0 :this.connectionTimeout.hashCode()));
        result = ((result* 31)+((this.appendRequest == null)? 0 :this.appendRequest.hashCode()));
        result = ((result* 31)+((this.appendResponse == null)? 0 :this.appendResponse.hashCode()));
        result = ((result* 31)+((this.wsRestBody == null)? 0 :this.wsRestBody.hashCode()));
        result = ((result* 31)+((this.uRLParameters == null)? 0 :this.uRLParameters.hashCode()));
        result = ((result* 31)+((this.hTTPHeaders == null)? 0 :this.hTTPHeaders.hashCode()));
        result = ((result* 31)+((this.outputHandling == null)? 0 :this.outputHandling.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        result = ((result* 31)+ super.hashCode());
        return result;
    }

    // Compares BaseJob state first and stops at the first difference; each field matches when both
    // references are the same, which covers both being null, or when this side is non-null and
    // equals the other side.
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without a separate null
        // check.
        if (!(other instanceof IntegrationFactoryRestWebServicesJob)) {
            return false;
        }
        IntegrationFactoryRestWebServicesJob rhs = ((IntegrationFactoryRestWebServicesJob) other);
        return super.equals(rhs)
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.connectionProfile == rhs.connectionProfile)||((this.connectionProfile!= null)&&this.connectionProfile.equals(rhs.connectionProfile)))
                &&((this.method == rhs.method)||((this.method!= null)&&this.method.equals(rhs.method)))
                &&((this.endpointURL == rhs.endpointURL)||((this.endpointURL!= null)&&this.endpointURL.equals(rhs.endpointURL)))
                &&((this.uRLRequestPath == rhs.uRLRequestPath)||((this.uRLRequestPath!= null)&&this.uRLRequestPath.equals(rhs.uRLRequestPath)))
                &&((this.connectionTimeout == rhs.connectionTimeout)||((this.connectionTimeout!= null)&&this.connectionTimeout.equals(rhs.connectionTimeout)))
                &&((this.appendRequest == rhs.appendRequest)||((this.appendRequest!= null)&&this.appendRequest.equals(rhs.appendRequest)))
                &&((this.appendResponse == rhs.appendResponse)||((this.appendResponse!= null)&&this.appendResponse.equals(rhs.appendResponse)))
                &&((this.wsRestBody == rhs.wsRestBody)||((this.wsRestBody!= null)&&this.wsRestBody.equals(rhs.wsRestBody)))
                &&((this.uRLParameters == rhs.uRLParameters)||((this.uRLParameters!= null)&&this.uRLParameters.equals(rhs.uRLParameters)))
                &&((this.hTTPHeaders == rhs.hTTPHeaders)||((this.hTTPHeaders!= null)&&this.hTTPHeaders.equals(rhs.hTTPHeaders)))
                &&((this.outputHandling == rhs.outputHandling)||((this.outputHandling!= null)&&this.outputHandling.equals(rhs.outputHandling)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    // Has a single constant whose value is the text written under the job's Type key; the map
    // below lets fromValue turn that text back into the constant.
    public static enum Type {

        JOB_WEB_SERVICES_REST("Job:Web Services REST");
        private final String value;
        /**
         * Java runs static initializers in source order, and enum constants are created before any
         * of them, so this map already exists and every constant is built when the static block
         * below fills it.
         */
        private final static Map<String, IntegrationFactoryRestWebServicesJob.Type> CONSTANTS = new HashMap<String, IntegrationFactoryRestWebServicesJob.Type>();

        static {
            // values() lists each constant once, so each value string maps to one constant; two
            // constants sharing a string would leave only the later one reachable through
            // fromValue.
            for (IntegrationFactoryRestWebServicesJob.Type c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Type(String value) {
            this.value = value;
        }

        /**
         * Returns the JSON text rather than the constant name, so string concatenation and the
         * job's toString show "Job:Web Services REST"; name() still gives JOB_WEB_SERVICES_REST.
         */
        @Override
        public String toString() {
            return this.value;
        }

        /**
         * JsonValue makes Jackson write this text, not the constant name, whenever a Type is
         * serialized.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Jackson calls this for each Type value it reads; the lookup is exact and case-sensitive,
         * and any other text throws IllegalArgumentException with the text as its message, which
         * fails the read. A null argument also finds nothing in the map and throws.
         */
        @JsonCreator
        public static IntegrationFactoryRestWebServicesJob.Type fromValue(String value) {
            IntegrationFactoryRestWebServicesJob.Type constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // The eight standard HTTP request methods, each written in JSON in upper case, identical to
    // its constant name.
    public static enum Method {

        GET("GET"),
        POST("POST"),
        PUT("PUT"),
        DELETE("DELETE"),
        HEAD("HEAD"),
        OPTIONS("OPTIONS"),
        TRACE("TRACE"),
        PATCH("PATCH");
        private final String value;
        private final static Map<String, IntegrationFactoryRestWebServicesJob.Method> CONSTANTS = new HashMap<String, IntegrationFactoryRestWebServicesJob.Method>();

        static {
            // Fills the lookup map from the constants so fromValue costs one hash lookup instead
            // of a scan over values().
            for (IntegrationFactoryRestWebServicesJob.Method c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Method(String value) {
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
         * Matching is exact: "POST" gives POST, while "post" or " POST" throws
         * IllegalArgumentException, since no trimming or case folding is done.
         */
        @JsonCreator
        public static IntegrationFactoryRestWebServicesJob.Method fromValue(String value) {
            IntegrationFactoryRestWebServicesJob.Method constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Written as the lower-case text "checked" or "unchecked" rather than a JSON boolean, so true
    // or false in the input fails in fromValue.
    public static enum AppendRequest {

        CHECKED("checked"),
        UNCHECKED("unchecked");
        private final String value;
        private final static Map<String, IntegrationFactoryRestWebServicesJob.AppendRequest> CONSTANTS = new HashMap<String, IntegrationFactoryRestWebServicesJob.AppendRequest>();

        static {
            for (IntegrationFactoryRestWebServicesJob.AppendRequest c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private AppendRequest(String value) {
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
         * Example: "unchecked" returns UNCHECKED, while "UNCHECKED", the constant's own name, is
         * not a key in the map and throws IllegalArgumentException.
         */
        @JsonCreator
        public static IntegrationFactoryRestWebServicesJob.AppendRequest fromValue(String value) {
            IntegrationFactoryRestWebServicesJob.AppendRequest constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Same two values as AppendRequest but a separate type with its own map, so the two fields are
    // read and written independently of each other.
    public static enum AppendResponse {

        CHECKED("checked"),
        UNCHECKED("unchecked");
        private final String value;
        private final static Map<String, IntegrationFactoryRestWebServicesJob.AppendResponse> CONSTANTS = new HashMap<String, IntegrationFactoryRestWebServicesJob.AppendResponse>();

        static {
            for (IntegrationFactoryRestWebServicesJob.AppendResponse c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private AppendResponse(String value) {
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
         * Same exact, case-sensitive lookup as the other enums; an unknown or null value throws
         * IllegalArgumentException and the AppendResponse key then fails to deserialize.
         */
        @JsonCreator
        public static IntegrationFactoryRestWebServicesJob.AppendResponse fromValue(String value) {
            IntegrationFactoryRestWebServicesJob.AppendResponse constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
