/*
 * Manages run-time objects through the shared ApiClient: quantitative resources, pool and global
 * variables, and workload policies. Every call carries the ApiKeyAuth scheme name. Reads use GET
 * with query filters, and writes use POST with either a JSON model body or, for workload policy
 * definitions, a file form upload. Some paths are shared between a read and a write, such as
 * /run/variables and /run/workloadpolicies, and only the HTTP method tells them apart.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.GlobalVariablesSetData;
import io.swagger.client.model.ResourceObj;
import io.swagger.client.model.ResourceParam;
import io.swagger.client.model.SuccessData;
import io.swagger.client.model.Variables;
import io.swagger.client.model.WorkloadPoliciesFileResults;
import io.swagger.client.model.WorkloadPolicyList;
import io.swagger.client.model.WorkloadPolicyStateList;

import java.io.File;
import java.util.List;

/**
 * Run operations of the automation API: resources, variables and workload policies.
 */
public class RunApi {
    /**
     * Same single scheme name as the other API classes; it is never changed here.
     */
    private static final String[] AUTH = new String[] { "ApiKeyAuth" };

    private ApiClient apiClient;

    public RunApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Quantitative resources matching the search: GET /run/resources.
     */
    public List<ResourceObj> getResources(String ctm, String server, String name) throws ApiException {
        // Three query filters; the TypeToken keeps the ResourceObj element type so the JSON array
        // becomes a typed list.
        return apiClient.invokeAPI("/run/resources", "GET", apiClient.queryParams("ctm", ctm, "server", server, "name", name),
                null, null, AUTH, new TypeToken<List<ResourceObj>>(){}.getType());
    }

    /**
     * Add a quantitative resource to a server: POST /run/resource/{ctm}.
     */
    public SuccessData addResource(String ctm, ResourceParam body) throws ApiException {
        // The ctm value becomes a path segment and the resource details become the JSON body,
        // which is sent as given.
        String path = "/run/resource/" + apiClient.pathParam(ctm, "ctm", "addResource");
        return apiClient.invokeAPI(path, "POST", apiClient.queryParams(), body, null, AUTH, SuccessData.class);
    }

    /**
     * Workload policies matching the name (all when null): GET /run/workloadpolicies.
     */
    public WorkloadPolicyList getWorkloadPolicies(String name) throws ApiException {
        return apiClient.invokeAPI("/run/workloadpolicies", "GET", apiClient.queryParams("name", name), null, null, AUTH,
                WorkloadPolicyList.class);
    }

    /**
     * Full definitions of the workload policies as JSON text: GET /run/workloadpolicies/detailed.
     */
    public String getDetailedWorkloadPolicies(String name) throws ApiException {
        // Same filter as getWorkloadPolicies, but the reply stays as raw text rather than a
        // WorkloadPolicyList.
        return apiClient.invokeAPI("/run/workloadpolicies/detailed", "GET", apiClient.queryParams("name", name), null, null,
                AUTH, String.class);
    }

    /**
     * Activate a workload policy: POST /run/workloadpolicy/{policy}/activate.
     */
    public WorkloadPolicyStateList activateWorkloadPolicy(String policy, String annotationCategory, String annotationNotes)
            throws ApiException {
        // The policy name, passed through pathParam, sits between the fixed /run/workloadpolicy/
        // and /activate segments.
        String path = "/run/workloadpolicy/" + apiClient.pathParam(policy, "policy", "activateWorkloadPolicy") + "/activate";
        // Activation sends no body; the annotation category and notes travel as query parameters.
        return apiClient.invokeAPI(path, "POST",
                apiClient.queryParams("annotationCategory", annotationCategory, "annotationNotes", annotationNotes), null, null,
                AUTH, WorkloadPolicyStateList.class);
    }

    /**
     * Upload workload policy definitions: POST /run/workloadpolicies with the file.
     */
    public WorkloadPoliciesFileResults addWorkloadPolicies(File workloadPoliciesFile) throws ApiException {
        // The file is checked before the request is built because it is the whole upload.
        if (workloadPoliciesFile == null) {
            throw new ApiException("Missing the required parameter 'workloadPoliciesFile' when calling addWorkloadPolicies");
        }
        // Form upload on the same path that getWorkloadPolicies reads with GET.
        return apiClient.invokeAPI("/run/workloadpolicies", "POST", apiClient.queryParams(), null,
                apiClient.formParams("workloadPoliciesFile", workloadPoliciesFile), AUTH, WorkloadPoliciesFileResults.class);
    }

    /**
     * Set pool variables of a server: POST /run/variables?server=.
     */
    public SuccessData setVariables(String server, Variables body) throws ApiException {
        // server picks the target through the query string while the variables go as the JSON
        // body.
        return apiClient.invokeAPI("/run/variables", "POST", apiClient.queryParams("server", server), body, null, AUTH,
                SuccessData.class);
    }

    /**
     * Set global variables: POST /run/variables/global.
     */
    public SuccessData setGlobalVariables(GlobalVariablesSetData body) throws ApiException {
        // There is no server parameter here: the body alone carries the global variables.
        return apiClient.invokeAPI("/run/variables/global", "POST", apiClient.queryParams(), body, null, AUTH,
                SuccessData.class);
    }

    /**
     * Pool variables matching the search: GET /run/variables.
     */
    public Variables getVariables(String name, String pool, String server) throws ApiException {
        // GET on the path that setVariables posts to, with name, pool and server as filters.
        return apiClient.invokeAPI("/run/variables", "GET", apiClient.queryParams("name", name, "pool", pool, "server", server),
                null, null, AUTH, Variables.class);
    }
}
