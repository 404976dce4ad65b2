/*
 * Exposes the deploy endpoints as Java methods. Each method assembles a path, query parameters
 * and, for uploads, multipart form parameters, then hands them with the ApiKeyAuth scheme name to
 * the shared ApiClient, which sends the request and converts the reply into the requested type.
 * Every method reads the one apiClient field, so a client swapped in through setApiClient serves
 * every later call. Folder listing in a chosen format is split into a Call builder and a wrapper
 * that executes it. An asynchronous deployFile is followed by pollDeployResults calls with the ids
 * it returns.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.ProgressRequestBody;
import io.swagger.client.ProgressResponseBody;
import io.swagger.client.model.AiJobtypeList;
import io.swagger.client.model.ConnectionProfilesStatusResult;
import io.swagger.client.model.DeployJobtypeResponse;
import io.swagger.client.model.DeploymentFileResults;
import io.swagger.client.model.SiteStandardPoliciesFileResults;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Deploy operations of the automation API: definitions, connection profiles, calendars, site
 * standards and application integrator job types.
 */
public class DeployApi {
    /**
     * Scheme name handed to every request of this class; the array is shared by all calls and
     * never changed here.
     */
    private static final String[] AUTH = new String[] { "ApiKeyAuth" };

    /**
     * Not final, so setApiClient redirects every later call of this instance to another client.
     */
    private ApiClient apiClient;

    public DeployApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Deployed application integrator job types: GET /deploy/ai/jobtypes.
     */
    public AiJobtypeList getDeployedAiJobtypes(String jobTypeName, String jobTypeId) throws ApiException {
        // Both filters go only in the query string; no body or form is sent, hence the two nulls.
        return apiClient.invokeAPI("/deploy/ai/jobtypes", "GET",
                apiClient.queryParams("jobTypeName", jobTypeName, "jobTypeId", jobTypeId), null, null, AUTH, AiJobtypeList.class);
    }

    /**
     * Plugin file of an application integrator job type: GET /deploy/ai/jobtype/{jobTypeId}.
     */
    public String getCtmAiJobTypePlugin(String jobTypeId) throws ApiException {
        // The id is spliced into the path through pathParam, which also gets the parameter and
        // operation names; the reply is taken as raw text through String.class instead of a model.
        String path = "/deploy/ai/jobtype/" + apiClient.pathParam(jobTypeId, "jobTypeId", "getCtmAiJobTypePlugin");
        return apiClient.invokeAPI(path, "GET", apiClient.queryParams(), null, null, AUTH, String.class);
    }

    /**
     * Deploy an application integrator job type file: POST /deploy/jobtype.
     */
    public DeployJobtypeResponse deployJobtypeFile(File jobtypeFile, String ctm, String agent, String hostgroup) throws ApiException {
        // The file is the one argument that is checked, and the check runs before any request is
        // built; ctm, agent and hostgroup may be null.
        if (jobtypeFile == null) {
            throw new ApiException("Missing the required parameter 'jobtypeFile' when calling deployJobtypeFile");
        }
        // The upload travels as form parameters, so the body argument stays null.
        return apiClient.invokeAPI("/deploy/jobtype", "POST", apiClient.queryParams(), null,
                apiClient.formParams("jobtypeFile", jobtypeFile, "ctm", ctm, "agent", agent, "hostgroup", hostgroup), AUTH,
                DeployJobtypeResponse.class);
    }

    /**
     * Deployed folders and jobs in the given format (json or xml): GET /deploy/jobs. A JSON reply is
     * decoded into maps and lists, any other reply comes back as text.
     */
    public Object getDeployedFoldersNew(String format, String folder, String type, String server, String library,
                                        Boolean useArrayFormat, String application, String subApplication) throws ApiException {
        // The two null listeners build the call without upload or download progress reporting.
        Call call = getDeployedFoldersNewCall(format, folder, type, server, library, useArrayFormat, application, subApplication,
                null, null);
        // Executing with Object.class leaves the reply type to the client's deserializer; getData
        // drops the status code and headers of the ApiResponse.
        return apiClient.execute(call, Object.class).getData();
    }

    /**
     * The call of getDeployedFoldersNew, for the caller to execute and read as it needs.
     */
    public Call getDeployedFoldersNewCall(String format, String folder, String type, String server, String library,
                                          Boolean useArrayFormat, String application, String subApplication,
                                          ProgressResponseBody.ProgressListener progressListener,
                                          ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
        // A fresh header map is made for each call, so the Accept value never carries over between
        // calls.
        Map<String, String> headers = new HashMap<String, String>();
        // Only the exact string "xml" asks for XML; "XML", "json" or null all send
        // application/json, because equals is case sensitive and returns false for null.
        headers.put("Accept", "xml".equals(format) ? "application/xml" : "application/json");
        // buildCall returns an unsent Call; the null body and empty form map fit a GET, and
        // useArrayFormat is passed as a Boolean next to the String filters.
        return apiClient.buildCall("/deploy/jobs", "GET",
                apiClient.queryParams("format", format, "folder", folder, "type", type, "server", server, "library", library,
                        "useArrayFormat", useArrayFormat, "application", application, "subApplication", subApplication),
                null, headers, new HashMap<String, Object>(), AUTH, progressListener, progressRequestListener);
    }

    /**
     * Deployed folders of a server, keyed by folder name: GET /deploy/folders.
     */
    public Object getDeployedFolders(String folder, String server, String type, String library, String application,
                                     String subApplication, String job) throws ApiException {
        // Seven filters go into the query string; the reply is read as a generic Object rather
        // than a model class.
        return apiClient.invokeAPI("/deploy/folders", "GET",
                apiClient.queryParams("folder", folder, "server", server, "type", type, "library", library,
                        "application", application, "subApplication", subApplication, "job", job),
                null, null, AUTH, Object.class);
    }

    /**
     * Deploy a definitions file, with an optional deploy descriptor: POST /deploy. With async the
     * reply carries the poll id of each file instead of its final state.
     */
    public List<DeploymentFileResults> deployFile(File definitionsFile, File deployDescriptorFile, Boolean async) throws ApiException {
        // Only the definitions file is checked; the descriptor file and async may be null.
        if (definitionsFile == null) {
            throw new ApiException("Missing the required parameter 'definitionsFile' when calling deployFile");
        }
        // async rides in the query string while both files go as form parameters in the same POST.
        return apiClient.invokeAPI("/deploy", "POST", apiClient.queryParams("async", async), null,
                apiClient.formParams("definitionsFile", definitionsFile, "deployDescriptorFile", deployDescriptorFile), AUTH,
                new TypeToken<List<DeploymentFileResults>>(){}.getType());
    }

    /**
     * State of an asynchronous deployment: GET /deploy/poll/{pollId}.
     */
    public DeploymentFileResults pollDeployResults(String pollId) throws ApiException {
        // pollId is a value taken from an asynchronous deployFile reply; it is placed in the path,
        // not the query.
        String path = "/deploy/poll/" + apiClient.pathParam(pollId, "pollId", "pollDeployResults");
        return apiClient.invokeAPI(path, "GET", apiClient.queryParams(), null, null, AUTH, DeploymentFileResults.class);
    }

    /**
     * Deploy site standard policies: POST /deploy/sitestandardpolicies with the file.
     */
    public SiteStandardPoliciesFileResults deploySiteStandardPolicies(File definitionsFile) throws ApiException {
        // Checked here because the file is the only content of the upload.
        if (definitionsFile == null) {
            throw new ApiException("Missing the required parameter 'definitionsFile' when calling deploySiteStandardPolicies");
        }
        return apiClient.invokeAPI("/deploy/sitestandardpolicies", "POST", apiClient.queryParams(), null,
                apiClient.formParams("definitionsFile", definitionsFile), AUTH, SiteStandardPoliciesFileResults.class);
    }

    /**
     * Site standards as JSON text: GET /deploy/sitestandards.
     */
    public String getSiteStandards(String name) throws ApiException {
        // String.class keeps the reply as unparsed text for the caller to read.
        return apiClient.invokeAPI("/deploy/sitestandards", "GET", apiClient.queryParams("name", name), null, null, AUTH,
                String.class);
    }

    /**
     * Site standard policies as JSON text: GET /deploy/sitestandardpolicies.
     */
    public String getSiteStandardPolicies(String name) throws ApiException {
        // Same path as deploySiteStandardPolicies; the two calls are told apart only by GET versus
        // POST.
        return apiClient.invokeAPI("/deploy/sitestandardpolicies", "GET", apiClient.queryParams("name", name), null, null, AUTH,
                String.class);
    }

    /**
     * Deployment statuses of the centralized connection profiles: GET /deploy/connectionprofiles/status.
     */
    public ConnectionProfilesStatusResult getDeployedConnectionProfilesStatus(Integer limit, String type, String name)
            throws ApiException {
        // limit is an Integer, so it may be null like the String filters.
        return apiClient.invokeAPI("/deploy/connectionprofiles/status", "GET",
                apiClient.queryParams("limit", limit, "type", type, "name", name), null, null, AUTH,
                ConnectionProfilesStatusResult.class);
    }

    /**
     * Centralized connection profiles of a type as JSON text keyed by profile name:
     * GET /deploy/connectionprofiles/centralized.
     */
    public String getSharedConnectionProfiles(String type, String name) throws ApiException {
        // Unlike getLocalConnectionProfiles, no agent is named here; type and name are the only
        // filters.
        return apiClient.invokeAPI("/deploy/connectionprofiles/centralized", "GET",
                apiClient.queryParams("type", type, "name", name), null, null, AUTH, String.class);
    }

    /**
     * Local connection profiles of a type deployed on an agent, as JSON text keyed by profile name:
     * GET /deploy/connectionprofiles/local.
     */
    public String getLocalConnectionProfiles(String agent, String type, String server, String ctm) throws ApiException {
        // All four filters are query parameters, and the reply is not parsed into a model.
        return apiClient.invokeAPI("/deploy/connectionprofiles/local", "GET",
                apiClient.queryParams("agent", agent, "type", type, "server", server, "ctm", ctm), null, null, AUTH, String.class);
    }

    /**
     * Deployed calendars as JSON text: GET /deploy/calendars.
     */
    public String getDeployedCalendars(String name, String server, String type, String folder) throws ApiException {
        return apiClient.invokeAPI("/deploy/calendars", "GET",
                apiClient.queryParams("name", name, "server", server, "type", type, "folder", folder), null, null, AUTH,
                String.class);
    }
}
