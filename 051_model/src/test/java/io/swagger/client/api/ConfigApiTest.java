/*
 * Checks ConfigApi against a LocalServer: each step queues one reply, makes one call, then
 * compares what the server captured and what the call decoded. The server keeps only the last
 * request, so each assertion on it must come after its own call and before the next one. The
 * second test shows that a null required path argument raises ApiException before anything is
 * sent.
 */
package io.swagger.client.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.AgentDetailsList;
import io.swagger.client.model.AgentInGroupParams;
import io.swagger.client.model.HostgroupProperties;
import io.swagger.client.model.KeyValueListResult;

import java.util.List;

import org.junit.jupiter.api.Test;

class ConfigApiTest {

    @Test
    void callsSendPathQueryBodyAndApiKeyAndDecodeReplies() throws Exception {
        try (LocalServer server = new LocalServer()) {
            ApiClient client = server.client();
            // The key goes out in the x-api-key header, which LocalServer captures as apiKey.
            client.setApiKey("key-1");
            ConfigApi configApi = new ConfigApi(client);

            server.json("{\"agents\":[{\"nodeid\":\"host1\",\"status\":\"Available\",\"type\":\"Agent\"}]}");
            AgentDetailsList agents = configApi.getAgents("ctm 1", "host1");
            // The space in the server name ctm 1 arrives percent-encoded as %20, and the second
            // argument becomes the agent query parameter.
            assertEquals("GET /automation-api/config/server/ctm%201/agents?agent=host1", server.method + " " + server.uri);
            assertEquals("key-1", server.apiKey);
            assertEquals("Available", agents.getAgents().get(0).getStatus());

            server.json("{\"message\":\"updated\"}");
            HostgroupProperties group = new HostgroupProperties().addAgentslistItem(new AgentInGroupParams().host("host1"));
            assertEquals("updated", configApi.updateHostsInHostgroup("ctm1", "hg1", group).getMessage());
            assertEquals("PUT /automation-api/config/server/ctm1/hostgroup/hg1", server.method + " " + server.uri);
            // Gson leaves unset fields out, so the body holds only agentslist with its one host.
            assertEquals("{\"agentslist\":[{\"host\":\"host1\"}]}", server.body);

            server.json("[{\"name\":\"MAXWAIT\",\"value\":\"3\",\"defaultValue\":\"0\"}]");
            KeyValueListResult params = configApi.getServerSystemSetting("ctm1", false);
            // The boolean false is still sent as onlyNonDefault=false rather than dropped, and the
            // bare JSON array reply decodes into KeyValueListResult.
            assertEquals("/automation-api/config/server/ctm1/systemsettings?onlyNonDefault=false", server.uri);
            assertEquals("0", params.get(0).getDefaultValue());

            server.json("[\"rh1\",\"rh2\"]");
            assertEquals(List.of("rh1", "rh2"), configApi.getRemoteHosts("ctm1"));

            server.json("{\"message\":\"activated\"}");
            configApi.setActiveShoutDestinationList("ctm1", "list1");
            assertEquals("POST /automation-api/config/server/ctm1/shoutdestinationlist/list1/activate",
                    server.method + " " + server.uri);
        }
    }

    @Test
    void missingPathParameterFailsBeforeSending() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // No reply is queued and method stays null, which shows that the null role name raised
            // ApiException before any request reached the server.
            assertThrows(ApiException.class, () -> new ConfigApi(server.client()).getRole(null));
            assertNull(server.method);
        }
    }
}
