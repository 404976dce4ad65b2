/*
 * Covers login through SessionApi: a successful login posts the credentials as JSON and returns a
 * token, and a rejected one throws ApiException. The first test also shows that a default header
 * added to the shared ApiClient after login goes out with a call from a different api object built
 * on that client.
 */
package io.swagger.client.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.LoginCredentials;
import io.swagger.client.model.LoginResult;

import org.junit.jupiter.api.Test;

class SessionApiTest {

    @Test
    void loginSendsCredentialsAndTheTokenGoesWithLaterCalls() throws Exception {
        try (LocalServer server = new LocalServer()) {
            ApiClient client = server.client();
            SessionApi sessionApi = new SessionApi(client);
            server.json("{\"username\":\"emuser\",\"token\":\"tok-1\",\"version\":\"9.22.100\"}");

            LoginResult result = sessionApi.doLogin(new LoginCredentials().username("emuser").password("secret"));

            assertEquals("POST", server.method);
            assertEquals("/automation-api/session/login", server.uri);
            assertEquals("{\"username\":\"emuser\",\"password\":\"secret\"}", server.body);
            assertEquals("tok-1", result.getToken());
            assertEquals("9.22.100", result.getVersion());

            // The header is added to the client rather than to one api, which is why the ConfigApi
            // call below sends it.
            sessionApi.getApiClient().addDefaultHeader("Authorization", "Bearer " + result.getToken());
            // An empty JSON array answers getServers; only the header that call sent matters.
            server.json("[]");
            new ConfigApi(client).getServers();
            assertEquals("Bearer tok-1", server.authorization);
        }
    }

    @Test
    void rejectedLoginGivesTheCodeAndBody() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.reply("401", "application/json", "{\"errors\":[{\"message\":\"Invalid credentials\"}]}");

            ApiException e = assertThrows(ApiException.class,
                    () -> new SessionApi(server.client()).doLogin(new LoginCredentials().username("u").password("p")));

            // The exception carries the HTTP status and the raw reply text, so the server's error
            // message can be read from it.
            assertEquals(401, e.getCode());
            assertTrue(e.getResponseBody().contains("Invalid credentials"));
        }
    }
}
