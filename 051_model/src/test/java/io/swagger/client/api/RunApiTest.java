/*
 * Checks three RunApi calls against LocalServer: listing resources, setting global variables and
 * activating a workload policy. Each step queues a JSON reply, makes the call, then compares the
 * captured method and URI, and for the variables call also the exact JSON body.
 */
package io.swagger.client.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.swagger.client.model.CtmvarSetGlobalParameters;
import io.swagger.client.model.GlobalVariablesSetData;
import io.swagger.client.model.ResourceObj;
import io.swagger.client.model.VariablesNameValue;

import java.util.List;

import org.junit.jupiter.api.Test;

class RunApiTest {

    @Test
    void resourcesVariablesAndPoliciesGoToTheirPaths() throws Exception {
        try (LocalServer server = new LocalServer()) {
            RunApi runApi = new RunApi(server.client());

            server.json("[{\"name\":\"R1\",\"ctm\":\"ctm1\",\"max\":5}]");
            // The three arguments fill the ctm, server and name query parameters in that order.
            List<ResourceObj> resources = runApi.getResources("ctm1", "ctm1", "*");
            assertEquals("GET /automation-api/run/resources?ctm=ctm1&server=ctm1&name=*", server.method + " " + server.uri);
            assertEquals(5, resources.get(0).getMax());

            server.json("{\"message\":\"set\"}");
            GlobalVariablesSetData data = new GlobalVariablesSetData().ctmParameters(new CtmvarSetGlobalParameters()
                    .addVariablesNameValueItem(new VariablesNameValue().variableName("%%V1").variableValue("x")));
            runApi.setGlobalVariables(data);
            assertEquals("POST /automation-api/run/variables/global", server.method + " " + server.uri);
            // The body uses snake-case names such as ctm_parameters and keeps the %% prefix of the
            // variable name as given.
            assertEquals("{\"ctm_parameters\":{\"variables_name_value\":[{\"variable_name\":\"%%V1\",\"variable_value\":\"x\"}]}}",
                    server.body);

            server.json("{\"workloadPolicies\":[{\"name\":\"WP1\",\"state\":\"Active\"}]}");
            // The two null arguments add nothing to the URI checked below, and the state is read
            // from the first listed policy.
            assertEquals("Active", runApi.activateWorkloadPolicy("WP1", null, null).getWorkloadPolicies().get(0).getState());
            assertEquals("POST /automation-api/run/workloadpolicy/WP1/activate", server.method + " " + server.uri);
        }
    }
}
