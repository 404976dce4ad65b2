/*
 * Adds a configured API key, optionally prefixed, to either the query parameters or the headers of
 * a request, as chosen by the location given at construction.
 */
package io.swagger.client.auth;

import io.swagger.client.Pair;

import java.util.List;
import java.util.Map;

/**
 * API key sent in a header or a query parameter of every call that names this scheme. Nothing is
 * sent while no key is set.
 */
public class ApiKeyAuth implements Authentication {
    private final String location;
    private final String paramName;

    private String apiKey;
    private String apiKeyPrefix;

    public ApiKeyAuth(String location, String paramName) {
        this.location = location;
        this.paramName = paramName;
    }

    public String getLocation() {
        return location;
    }

    public String getParamName() {
        return paramName;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKeyPrefix() {
        return apiKeyPrefix;
    }

    public void setApiKeyPrefix(String apiKeyPrefix) {
        this.apiKeyPrefix = apiKeyPrefix;
    }

    @Override
    public void applyToParams(List<Pair> queryParams, Map<String, String> headerParams) {
        if (apiKey == null) {
            return;
        }
        // A prefix is joined with one space: prefix Bearer and key k give Bearer k; without a
        // prefix the key goes alone.
        String value = apiKeyPrefix != null ? apiKeyPrefix + " " + apiKey : apiKey;
        // location is compared exactly; any value other than query or header, including null, adds
        // nothing.
        if ("query".equals(location)) {
            // add appends, so a repeated call can list the key twice, while the header put
            // replaces any earlier value.
            queryParams.add(new Pair(paramName, value));
        } else if ("header".equals(location)) {
            headerParams.put(paramName, value);
        }
    }
}
