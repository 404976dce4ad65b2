/*
 * Client for configuration endpoints. Each public method builds a path, optional query pairs and
 * either a JSON body or form fields, then passes them to the shared ApiClient's invokeAPI with the
 * single auth scheme and the type to deserialize the reply into. Plain reads go through the
 * private get helper. Path segments come from apiClient.pathParam, which receives the value
 * together with the parameter and operation names. setApiClient swaps the client for calls made
 * afterwards.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.AddRemoteHostParams;
import io.swagger.client.model.AgentDetailsList;
import io.swagger.client.model.ArchiveRulesList;
import io.swagger.client.model.CtmDetails;
import io.swagger.client.model.CtmServerDefinition;
import io.swagger.client.model.HostGroupData;
import io.swagger.client.model.HostgroupProperties;
import io.swagger.client.model.HubData;
import io.swagger.client.model.KeyValue;
import io.swagger.client.model.KeyValueListResult;
import io.swagger.client.model.MFTExternalUserProjectionData;
import io.swagger.client.model.MFTFolderProjectionData;
import io.swagger.client.model.MFTUserGroupProjectionData;
import io.swagger.client.model.RoleData;
import io.swagger.client.model.RoleHeader;
import io.swagger.client.model.RulesStatisticListSummary;
import io.swagger.client.model.RunAsUserData;
import io.swagger.client.model.ShoutDestination;
import io.swagger.client.model.ShoutDestinationsListResponse;
import io.swagger.client.model.SitesExtendedData;
import io.swagger.client.model.SuccessData;
import io.swagger.client.model.SystemSetting;
import io.swagger.client.model.UserHeader;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Configuration operations of the automation API: servers, agents, host groups, users and roles,
 * settings, notification destinations, MFT sites and archive rules.
 */
public class ConfigApi {
    /**
     * Shared by every operation, so all calls name the same single auth scheme.
     */
    private static final String[] AUTH = new String[] { "ApiKeyAuth" };

    /**
     * Not final: setApiClient can replace it, and only calls made after that go through the new
     * client.
     */
    private ApiClient apiClient;

    public ConfigApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * The query arrives as alternating name and value arguments, such as "user", user, "agent",
     * agent, and is handed to queryParams as given. No body and no form fields are sent.
     */
    private <T> T get(String path, Type returnType, Object... query) throws ApiException {
        return apiClient.invokeAPI(path, "GET", apiClient.queryParams(query), null, null, AUTH, returnType);
    }

    /**
     * Builds /config/server/ plus the server segment. Because pathParam runs before invokeAPI, any
     * ApiException it throws stops the call before a request is made.
     */
    private String serverPath(String server, String operation) throws ApiException {
        return "/config/server/" + apiClient.pathParam(server, "server", operation);
    }

    /**
     * Same pattern as serverPath, rooted at /config/mft/site/ with the site as the segment.
     */
    private String sitePath(String site, String operation) throws ApiException {
        return "/config/mft/site/" + apiClient.pathParam(site, "site", operation);
    }

    /**
     * CTM servers: GET /config/servers.
     */
    public List<CtmDetails> getServers() throws ApiException {
        // The anonymous TypeToken subclass captures the generic List<CtmDetails> type, which a
        // class literal cannot express, so the reply can be read as a typed list.
        return get("/config/servers", new TypeToken<List<CtmDetails>>(){}.getType());
    }

    /**
     * Definition of a server: GET /config/server/{server}.
     */
    public CtmServerDefinition getServerDefinition(String server) throws ApiException {
        return get(serverPath(server, "getServerDefinition"), CtmServerDefinition.class);
    }

    /**
     * Agents of a server, all or the one named: GET /config/server/{server}/agents.
     */
    public AgentDetailsList getAgents(String server, String agent) throws ApiException {
        // Only the server goes in the path; agent is passed as a query value.
        return get(serverPath(server, "getAgents") + "/agents", AgentDetailsList.class, "agent", agent);
    }

    /**
     * Names of the remote hosts of a server: GET /config/server/{server}/remotehosts.
     */
    public List<String> getRemoteHosts(String server) throws ApiException {
        return get(serverPath(server, "getRemoteHosts") + "/remotehosts", new TypeToken<List<String>>(){}.getType());
    }

    /**
     * Properties of a remote host: GET /config/server/{server}/remotehost/{remotehost}.
     */
    public AddRemoteHostParams getRemoteHostProperties(String server, String remotehost) throws ApiException {
        // Two path segments, each built by pathParam under this operation's name, so either one
        // can stop the call before the request.
        String path = serverPath(server, "getRemoteHostProperties") + "/remotehost/"
                + apiClient.pathParam(remotehost, "remotehost", "getRemoteHostProperties");
        return get(path, AddRemoteHostParams.class);
    }

    /**
     * Host groups of a server with their agents: GET /config/server/{server}/hostgroups/agents.
     */
    public List<HostGroupData> getHostgroupsAndAgents(String server) throws ApiException {
        return get(serverPath(server, "getHostgroupsAndAgents") + "/hostgroups/agents",
                new TypeToken<List<HostGroupData>>(){}.getType());
    }

    /**
     * Set the agents of a host group: PUT /config/server/{server}/hostgroup/{hostgroup}.
     */
    public SuccessData updateHostsInHostgroup(String server, String hostgroup, HostgroupProperties body) throws ApiException {
        String path = serverPath(server, "updateHostsInHostgroup") + "/hostgroup/"
                + apiClient.pathParam(hostgroup, "hostgroup", "updateHostsInHostgroup");
        // PUT with the properties as the JSON body; queryParams is called with no pairs, so only
        // the path and body carry data.
        return apiClient.invokeAPI(path, "PUT", apiClient.queryParams(), body, null, AUTH, SuccessData.class);
    }

    /**
     * System parameters of a server with their default values:
     * GET /config/server/{server}/systemsettings.
     */
    public KeyValueListResult getServerSystemSetting(String server, Boolean onlyNonDefault) throws ApiException {
        // onlyNonDefault is a Boolean object, so null is a possible value and is passed on to
        // queryParams as is.
        return get(serverPath(server, "getServerSystemSetting") + "/systemsettings", KeyValueListResult.class,
                "onlyNonDefault", onlyNonDefault);
    }

    /**
     * Set one system parameter of a server: POST /config/server/{server}/systemsetting/{name}.
     */
    public SuccessData setServerSystemSetting(String name, String value, String server) throws ApiException {
        // The argument order here is name, value, server, unlike the server-first order of the
        // other methods, so a caller can swap strings without any compile error.
        String path = serverPath(server, "setServerSystemSetting") + "/systemsetting/"
                + apiClient.pathParam(name, "name", "setServerSystemSetting");
        // The value is wrapped in a KeyValue through its value setter and sent as the body; the
        // name travels only in the path.
        return apiClient.invokeAPI(path, "POST", apiClient.queryParams(), new KeyValue().value(value), null, AUTH,
                SuccessData.class);
    }

    /**
     * Parameters of a server (servers before 9.21.300): GET /config/server/{server}/params.
     */
    public KeyValueListResult getServerParameters(String server) throws ApiException {
        // A GET with no query pairs; the reply is read into the same KeyValueListResult type as
        // getServerSystemSetting.
        return get(serverPath(server, "getServerParameters") + "/params", KeyValueListResult.class);
    }

    /**
     * System settings of the enterprise manager: GET /config/systemsettings.
     */
    public SystemSetting getSystemSetting(String server) throws ApiException {
        // Here server is a query value, not a path segment, on a path shared by all servers.
        return get("/config/systemsettings", SystemSetting.class, "server", server);
    }

    /**
     * Upload system settings: POST /config/systemsettings with the settings file.
     */
    public SuccessData setSystemSetting(File settingsFile, String annotationCategory, String annotationNotes) throws ApiException {
        // Checked here, before any request is built, and reported as an ApiException; the two
        // annotation fields are not checked.
        if (settingsFile == null) {
            throw new ApiException("Missing the required parameter 'settingsFile' when calling setSystemSetting");
        }
        // Sends no JSON body but form fields instead, given to formParams as alternating names and
        // values with the file first.
        return apiClient.invokeAPI("/config/systemsettings", "POST", apiClient.queryParams(), null,
                apiClient.formParams("settingsFile", settingsFile, "annotationCategory", annotationCategory,
                        "annotationNotes", annotationNotes), AUTH, SuccessData.class);
    }

    /**
     * Run as users of a server: GET /config/server/{server}/runasusers.
     */
    public List<RunAsUserData> getRunAsUsersList(String server, String user, String agent) throws ApiException {
        // Two filters, user and agent, go in the query next to the server path segment.
        return get(serverPath(server, "getRunAsUsersList") + "/runasusers", new TypeToken<List<RunAsUserData>>(){}.getType(),
                "user", user, "agent", agent);
    }

    /**
     * Add a run as user: POST /config/server/{server}/runasuser.
     */
    public SuccessData createRunAsUser(String server, RunAsUserData body) throws ApiException {
        // The new run-as user goes as the JSON body, with no query pairs.
        return apiClient.invokeAPI(serverPath(server, "createRunAsUser") + "/runasuser", "POST", apiClient.queryParams(), body,
                null, AUTH, SuccessData.class);
    }

    /**
     * Users: GET /config/authorization/users.
     */
    public List<UserHeader> getAllUsers(String name, String role, String description) throws ApiException {
        // Three filters, for name, role and description, each sent as one query pair.
        return get("/config/authorization/users", new TypeToken<List<UserHeader>>(){}.getType(),
                "name", name, "role", role, "description", description);
    }

    /**
     * Roles: GET /config/authorization/roles.
     */
    public List<RoleHeader> getAllAuthorizationRoles(String role, String description) throws ApiException {
        // Two filters, role and description, sent as query pairs on a fixed path.
        return get("/config/authorization/roles", new TypeToken<List<RoleHeader>>(){}.getType(),
                "role", role, "description", description);
    }

    /**
     * A role with its privileges: GET /config/authorization/role/{role}.
     */
    public RoleData getRole(String role) throws ApiException {
        // The role name is the only path segment, and no query is sent.
        return get("/config/authorization/role/" + apiClient.pathParam(role, "role", "getRole"), RoleData.class);
    }

    /**
     * Add a role from its JSON file: POST /config/authorization/role.
     */
    public SuccessData addRole(File roleFile) throws ApiException {
        // Same required-file check as setSystemSetting, made before any request is built.
        if (roleFile == null) {
            throw new ApiException("Missing the required parameter 'roleFile' when calling addRole");
        }
        // The role file is the only form field, and no JSON body is sent.
        return apiClient.invokeAPI("/config/authorization/role", "POST", apiClient.queryParams(), null,
                apiClient.formParams("roleFile", roleFile), AUTH, SuccessData.class);
    }

    /**
     * Notification destination lists of a server: GET /config/server/{server}/shoutdestinationlists.
     */
    public ShoutDestinationsListResponse getShoutDestinationLists(String server) throws ApiException {
        // A GET on the server path with no query; the whole reply is read into one
        // ShoutDestinationsListResponse.
        return get(serverPath(server, "getShoutDestinationLists") + "/shoutdestinationlists", ShoutDestinationsListResponse.class);
    }

    /**
     * Make a list the active one: POST /config/server/{server}/shoutdestinationlist/{listName}/activate.
     */
    public SuccessData setActiveShoutDestinationList(String server, String listName) throws ApiException {
        // listName sits between fixed segments with /activate after it; the POST carries neither
        // body nor form fields.
        String path = serverPath(server, "setActiveShoutDestinationList") + "/shoutdestinationlist/"
                + apiClient.pathParam(listName, "listName", "setActiveShoutDestinationList") + "/activate";
        return apiClient.invokeAPI(path, "POST", apiClient.queryParams(), null, null, AUTH, SuccessData.class);
    }

    /**
     * Add a destination to a list: POST /config/server/{server}/shoutdestinationlist/{listName}/shoutdestination.
     */
    public SuccessData addShoutDestination(String server, String listName, ShoutDestination body) throws ApiException {
        // The destination goes as the JSON body of a POST under the named list.
        String path = serverPath(server, "addShoutDestination") + "/shoutdestinationlist/"
                + apiClient.pathParam(listName, "listName", "addShoutDestination") + "/shoutdestination";
        return apiClient.invokeAPI(path, "POST", apiClient.queryParams(), body, null, AUTH, SuccessData.class);
    }

    /**
     * MFT sites with their server and hubs: GET /config/mft/sites/extended.
     */
    public List<SitesExtendedData> getHubsSitesExtendedData() throws ApiException {
        // Fixed path with no parameters; the reply is read as a typed list through a TypeToken.
        return get("/config/mft/sites/extended", new TypeToken<List<SitesExtendedData>>(){}.getType());
    }

    /**
     * External users of an MFT site: GET /config/mft/site/{site}/externalusers.
     */
    public List<MFTExternalUserProjectionData> getMFTExternalUsersProjectionForSite(String site, String filter) throws ApiException {
        // filter is the only query value; the folders and user-groups methods below follow the
        // same shape.
        return get(sitePath(site, "getMFTExternalUsersProjectionForSite") + "/externalusers",
                new TypeToken<List<MFTExternalUserProjectionData>>(){}.getType(), "filter", filter);
    }

    /**
     * User groups of an MFT site: GET /config/mft/site/{site}/usergroups.
     */
    public List<MFTUserGroupProjectionData> getMFTUserGroupsProjectionForSite(String site, String filter) throws ApiException {
        // Same shape as the external-users call, ending in /usergroups.
        return get(sitePath(site, "getMFTUserGroupsProjectionForSite") + "/usergroups",
                new TypeToken<List<MFTUserGroupProjectionData>>(){}.getType(), "filter", filter);
    }

    /**
     * Virtual folders of an MFT site: GET /config/mft/site/{site}/folders.
     */
    public List<MFTFolderProjectionData> getMFTFoldersProjectionForSite(String site, String filter) throws ApiException {
        // Same shape again, ending in /folders, with its own list element type.
        return get(sitePath(site, "getMFTFoldersProjectionForSite") + "/folders",
                new TypeToken<List<MFTFolderProjectionData>>(){}.getType(), "filter", filter);
    }

    /**
     * Rules of an MFT site as JSON text: GET /config/mft/site/{site}/rules.
     */
    public String getMFTRulesProjectionForSite(String site, String filter) throws ApiException {
        // The return type is String rather than a model class, so the rules come back as text for
        // the caller to read.
        return get(sitePath(site, "getMFTRulesProjectionForSite") + "/rules", String.class, "filter", filter);
    }

    /**
     * Hubs of an MFT site: GET /config/mft/site/{site}/hubs.
     */
    public List<HubData> getAllHubsDataForSite(String site) throws ApiException {
        // Only the site is given, with no filter, and the reply is read as a list of HubData.
        return get(sitePath(site, "getAllHubsDataForSite") + "/hubs", new TypeToken<List<HubData>>(){}.getType());
    }

    /**
     * Archive rules: GET /config/archive/rules.
     */
    public ArchiveRulesList getAllArchiveRules() throws ApiException {
        // Fixed path with no parameters, read into one ArchiveRulesList.
        return get("/config/archive/rules", ArchiveRulesList.class);
    }

    /**
     * Archive statistics of the rules: GET /config/archive/statistics.
     */
    public RulesStatisticListSummary getArchiveStatistics() throws ApiException {
        // Fixed path with no parameters, read into one RulesStatisticListSummary.
        return get("/config/archive/statistics", RulesStatisticListSummary.class);
    }
}
