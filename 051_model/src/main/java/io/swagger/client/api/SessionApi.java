/*
 * Signs in through the shared ApiClient: doLogin posts the credentials and returns the result that
 * holds the session token, for use by the other API classes.
 */
package io.swagger.client.api;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.LoginCredentials;
import io.swagger.client.model.LoginResult;

/**
 * Session operations of the automation API.
 */
public class SessionApi {
    private ApiClient apiClient;

    public SessionApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Login: POST /session/login with the credentials; the reply holds the session token.
     *
     * @param body user name and password (required)
     * @return LoginResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public LoginResult doLogin(LoginCredentials body) throws ApiException {
        // Checked first, so no request is sent without credentials.
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling doLogin");
        }
        // The auth array is empty, unlike the ApiKeyAuth scheme passed by the other API classes,
        // so no key is attached to the login request itself.
        return apiClient.invokeAPI("/session/login", "POST", apiClient.queryParams(), body, null, new String[] {}, LoginResult.class);
    }
}
