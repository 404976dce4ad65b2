/*
 * Converts one scheduler entity's auto-edit variables into a REST web-services job model.
 * buildBaseJob reads fixed variables for connection profile, method, timeout, append flags,
 * endpoint, path and body, and maps missing or unrecognised values to defaults or null. URL
 * parameters, HTTP headers and output handling come from numbered variables matched by regex. Each
 * is grouped through innerVariablesAdapter, keyed by its three-digit index, and each group becomes
 * one model object; an empty result list becomes null. getAllUsedVariablesInEntityProperties
 * reports variable references found in four of the string fields.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.HTTPHeader;
import com.zaldetra.ctmconvert.generated.json.models.job_types.IntegrationFactoryRestWebServicesJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.IntegrationFactoryRestWebServicesJob.AppendRequest;
import com.zaldetra.ctmconvert.generated.json.models.job_types.IntegrationFactoryRestWebServicesJob.AppendResponse;
import com.zaldetra.ctmconvert.generated.json.models.job_types.IntegrationFactoryRestWebServicesJob.Method;
import com.zaldetra.ctmconvert.generated.json.models.job_types.IntegrationFactoryRestWebServicesJob.Type;
import com.zaldetra.ctmconvert.generated.json.models.job_types.OutputHandling;
import com.zaldetra.ctmconvert.generated.json.models.job_types.URLParameter;
import com.zaldetra.ctmconvert.generated.json.models.job_types.WsRestBody;
import com.zaldetra.ctmconvert.generated.json.models.job_types.WsRestBody.RequestDefinition;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IntegrationFactoryRestWebServicesJobAdapter extends BaseJobAdapter<Type> {

    /**
     * Group 1 tells KEY from VALUE, and group 2 is the three-digit index they share, e.g.
     * UCM-URL_PARAMETERS_KEY_001 and UCM-URL_PARAMETERS_VALUE_001 both give 001; matches() is
     * used, so the whole name must fit.
     */
    private static final Pattern URL_PARAMETERS_PATTERN = Pattern.compile("UCM-URL_PARAMETERS_(KEY|VALUE)_([0-9]{3})");

    private static final Pattern HTTP_HEADERS_PATTERN = Pattern.compile("UCM-HEADERS_(KEY|VALUE)_([0-9]{3})");

    /**
     * Three fields share each index, and outputHandlingFromm needs all three to build an entry.
     */
    private static final Pattern OUTPUT_HANDELING_PARAMETERS_PATTERN = Pattern.compile("UCM-WS_OUTPUT_PARAMETERS_(HTTPCODE|VARIABLE|PARAM)_([0-9]{3})");

    /**
     * Derived in the constructor from the inherited variables adapter with a grouping function
     * keyed on the regex index; used for the three numbered variable families.
     */
    private final VariablesAdapter innerVariablesAdapter;
    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        Set<String> usedVariablesFromStr = variablesAdapter.getUsedVariablesFromStr(getConnectionProfile());
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getConnectionTimeOut()));
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getEndpointUrl()));
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getUrlRequestPath()));
        return usedVariablesFromStr;
    }

    public IntegrationFactoryRestWebServicesJobAdapter(SchedEntity entity, SchedEntity parent) {
        super(entity, parent);
        this.innerVariablesAdapter = getVariablesAdapter().withGroupByIndex(getGroupBySecondIndex());
    }

    @Override
    protected BaseJob buildBaseJob() {
        return new IntegrationFactoryRestWebServicesJob()
                .withConnectionProfile(getConnectionProfile())
                .withMethod(getMethod())
                .withConnectionTimeout(getConnectionTimeOut())
                .withAppendRequest(getAppendRequest())
                .withAppendResponse(getAppendResponse())
                .withEndpointURL(getEndpointUrl())
                .withURLRequestPath(getUrlRequestPath())
                .withWsRestBody(getRequestBody())
                .withURLParameters(getUrlParameters())
                .withHTTPHeaders(getHttpHeaders())
                .withOutputHandling(getOutputHandling());
    }

    private WsRestBody getRequestBody() {
        // A missing body yields null so no WsRestBody is set, and the body type is read only when
        // a body exists.
        Optional<String> requestBody = Optional.ofNullable(schedEntity.getVariable("%%UCM-BODY_BODY_REQUEST"));
        return requestBody.map(body -> {
            RequestDefinition requestBodyType = getRequestBodyType();
            return new WsRestBody()
            .withBodyRequest(body)
            .withRequestDefinition(requestBodyType);
        }).orElse(null);
    }

    private RequestDefinition getRequestBodyType() {
        Optional<String> requestBodyType = Optional.ofNullable(schedEntity.getVariable("%%UCM-BODY_REQ_TYPE"));
        // A missing or unrecognised type falls back to NONE; the match is case-sensitive, so
        // "TEXT" also gives NONE.
        return requestBodyType.map(type -> switch (type) {
            case "text" -> RequestDefinition.TEXT;
            case "filename" -> RequestDefinition.FILENAME;
            default -> RequestDefinition.NONE;
        }).orElse(RequestDefinition.NONE);
    }
    private String getUrlRequestPath() {
        return schedEntity.getVariable("%%UCM-URL_REQUEST_PATH");
    }

    private String getEndpointUrl() {
        return schedEntity.getVariable("%%UCM-ENDPOINT_URL");
    }

    private AppendResponse getAppendResponse() {
        // Only the exact string unchecked turns the flag off; null, checked or any other spelling
        // gives CHECKED, and getAppendRequest follows the same rule.
        if ("unchecked".equals(schedEntity.getVariable("%%UCM-APPEND_RESPONSE"))) {
            return AppendResponse.UNCHECKED;
        }
        return AppendResponse.CHECKED;
    }

    private AppendRequest getAppendRequest() {
        if ("unchecked".equals(schedEntity.getVariable("%%UCM-APPEND_REQUEST"))) {
            return AppendRequest.UNCHECKED;
        }
        return AppendRequest.CHECKED;
    }

    private String getConnectionTimeOut() {
        return schedEntity.getVariable("%%UCM-CONN_TIMEOUT");
    }

    private String getConnectionProfile() {
        return schedEntity.getVariable("%%UCM-ACCOUNT");
    }

    private Method getMethod() {
        // A null from the switch makes Optional.map return empty, so both a missing variable and
        // an unknown verb such as "get" or "CONNECT" end up as GET.
        Optional<String> method = Optional.ofNullable(schedEntity.getVariable("%%UCM-METHOD"));
        return method
                .map(
                        m ->
                        switch (m) {
                            case "GET" -> Method.GET;
                            case "POST" -> Method.POST;
                            case "PUT" -> Method.PUT;
                            case "DELETE" -> Method.DELETE;
                            case "HEAD" -> Method.HEAD;
                            case "OPTIONS" -> Method.OPTIONS;
                            case "TRACE" -> Method.TRACE;
                            case "PATCH" -> Method.PATCH;
                            default -> null;
                        })
                .orElse(Method.GET);
    }

    private List<URLParameter> getUrlParameters() {
        return JsonUtils.getOrNull(innerVariablesAdapter.convertAutoEditsWithPattern(URL_PARAMETERS_PATTERN, this::urlParameterFrom));
    }

    private List<HTTPHeader> getHttpHeaders() {
        return JsonUtils.getOrNull(innerVariablesAdapter.convertAutoEditsWithPattern(HTTP_HEADERS_PATTERN, this::httpHeaderFrom));
    }


    /**
     * Returns the grouping key for a variable: group 2 when the name fully matches the given
     * pattern, else an empty string; for UCM-HEADERS_VALUE_002 with HTTP_HEADERS_PATTERN the key
     * is 002.
     */
    private BiFunction<VariableWrapper, Pattern, String> getGroupBySecondIndex() {
        final int SECOND_MATCHED_GROUP = 2;
        return (variable, pattern) -> {
            String variableName = variable.getKey();
            Matcher indexMatcher = pattern.matcher(variableName);
            return indexMatcher.matches() ? indexMatcher.group(SECOND_MATCHED_GROUP) : "";
        };
    }

    private URLParameter urlParameterFrom(List<VariableWrapper> variableWrappers) {
        // Key and value become one additional property, so KEY_001=Accept with VALUE_001=json
        // yields a property Accept with value json.
        return entityFrom(variableWrappers, (name, value) -> new URLParameter().withAdditionalProperty(name, value));
    }

    private HTTPHeader httpHeaderFrom(List<VariableWrapper> variableWrappers) {
        return entityFrom(variableWrappers, (name, value) -> new HTTPHeader().withAdditionalProperty(name, value));
    }

    /**
     * A group lacking KEY or VALUE still produces an entity, with an empty string in place of the
     * missing part.
     */
    private <T> T entityFrom(List<VariableWrapper> variableWrappers, BiFunction<String, String, T> constructor) {
        String name = getParameterFrom(variableWrappers, "KEY");
        String value = getParameterFrom(variableWrappers, "VALUE");
        return constructor.apply(name, value);
    }

    /**
     * Uses substring matching, not equality: the first wrapper whose key contains the attribute
     * wins, and an empty string is returned when none does.
     */
    public static String getParameterFrom(List<VariableWrapper> variableNameAndValue, String attribute) {
        return variableNameAndValue.stream()
                .filter(p -> p.getKey().contains(attribute))
                .map(VariableWrapper::getValue)
                .findFirst().orElse("");
    }

    private OutputHandling outputHandlingFromm(List<VariableWrapper> variables) {
        // Finds each field by the prefix plus its name as a substring, taking the first matching
        // wrapper in the group.
        Function<String, Optional<String>> getVariable = (pattern) -> variables.stream()
                .filter(x -> x.getKey().contains("UCM-WS_OUTPUT_PARAMETERS_" + pattern))
                .map(VariableWrapper::getValue).findFirst();
        Optional<String> httpCode = getVariable.apply("HTTPCODE");
        Optional<String> parameter = getVariable.apply("PARAM");
        Optional<String> variable = getVariable.apply("VARIABLE");

        // Builds an entry only when HTTPCODE, VARIABLE and PARAM are all present; a group with
        // just HTTPCODE and PARAM gives null.
        return httpCode.flatMap(code -> variable.flatMap(v -> parameter.map(parm -> new OutputHandling()
                .withHttpCode(code)
                .withVariable(v)
                .withParameter(parm))))
                .orElse(null);
    }

    private List<OutputHandling> getOutputHandling() {
        return JsonUtils.getOrNull(innerVariablesAdapter.convertAutoEditsWithPattern(OUTPUT_HANDELING_PARAMETERS_PATTERN, this::outputHandlingFromm));
    }

    @Override
    public Type getType() {
        return Type.JOB_WEB_SERVICES_REST;
    }
}
