/*
 * Models each failed Automation API call as one case of a sealed interface, so callers can match
 * every case with an exhaustive `when`. Each case holds the ApiException behind the failure and
 * builds its `message` once, when it is constructed, from a title made of its own fields. Most
 * cases build that message with `errorMessage`; `LoginFailure` uses `loginErrorMessage`, which
 * first looks in the response body for a Not Found error and returns a hint about the endpoint
 * parameter. `parse` is the catch-all that turns any exception into `UnhandledException`.
 */
package com.zaldetra.ctmconvert

import io.swagger.client.ApiException
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

sealed interface ApiFailure {
  val apiException: ApiException
  /**
   * Each case computes this as a stored value in its body, so it is built once, from the
   * `apiException` held at construction, and is not rebuilt later.
   */
  val message: String

  companion object {
    /**
     * The exception's type is not checked, so every exception, ApiException included, becomes
     * `UnhandledException` with its generic title.
     */
    fun parse(e: Exception): ApiFailure = UnhandledException(e)
  }

  data class UnhandledException(val exception: Exception) : ApiFailure {
    /**
     * Kotlin runs property initializers in declaration order, and `errorMessage` reads
     * `apiException`. This line must therefore stay above `message`; if the two were swapped,
     * `message` would be built while `apiException` was still null.
     */
    override val apiException: ApiException = ApiException(exception)
    override val message: String = errorMessage("AAPI endpoint invocation failed with an unexpected error:")
  }

  data class GetAllFoldersFailure(
    override val apiException: ApiException,
    val folderName: String,
  ) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to get $folderName job definitions:")
  }

  data class GetRemoteHostsFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to get remote hosts:")
  }

  data class GetHubsSitesExtendedDataFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Unable to retrieve MFTE Hubs site data:")
  }

  data class GetMFTEExternalUsersFailure(
    override val apiException: ApiException,
    val site: String,
  ) : ApiFailure {
    override val message: String = errorMessage("Unable to retrieve MFTE External Users for site $site:")
  }

  data class GetMFTEUserGroupsFailure(
    override val apiException: ApiException,
    val site: String,
  ) : ApiFailure {
    override val message: String = errorMessage("Unable to retrieve MFTE Users Groups for site $site:")
  }

  data class GetMFTEFolderFailure(
    override val apiException: ApiException,
    val site: String,
  ) : ApiFailure {
    override val message: String = errorMessage("Unable to retrieve MFTE Folders data for site $site:")
  }

  data class CommonFailure(
    override val apiException: ApiException,
    val entityName: String,
  ) : ApiFailure {
    /**
     * Unlike most titles, this one has no trailing colon, but `errorMessage` still puts the
     * extracted error on its own line after it.
     */
    override val message: String = errorMessage("Unable to retrieve $entityName")
  }

  data class DeployFailure(
    override val apiException: ApiException,
    val entityName: String,
  ) : ApiFailure {
    /**
     * An empty `entityName` picks the generic title. With an `entityName` of "F1", the title reads
     * "Error occurred when trying to deploy definitions F1 to Control-M:".
     */
    override val message: String =
      if (entityName.isEmpty()) errorMessage("Error occurred when trying to deploy definitions to Control-M:") else
        errorMessage("Error occurred when trying to deploy definitions $entityName to Control-M:")
  }

  data class DeploySiteStandardPolicyFailure(
    override val apiException: ApiException,
    val entityName: String,
  ) : ApiFailure {
    /**
     * Same choice as in `DeployFailure`: an empty `entityName` drops the name from the title, and
     * any other value is inserted between "SiteStandardPolicy" and "to Control-M".
     */
    override val message: String =
      if (entityName.isEmpty()) errorMessage("Error occurred when trying to deploy SiteStandardPolicy to Control-M:") else
        errorMessage("Error occurred when trying to deploy SiteStandardPolicy $entityName to Control-M:")
  }

  data class GetServersFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to get servers:")
  }

  data class LoginFailure(
    override val apiException: ApiException,
    val endpoint: String,
    val username: String,
  ) : ApiFailure {
    /**
     * This case alone uses `loginErrorMessage`, so a Not Found response from the login endpoint
     * gets an endpoint hint instead of the raw exception text.
     */
    override val message: String =
      loginErrorMessage("Error occurred when trying to login to Automation API ($endpoint) with user: $username")
  }

  data class GetAgentsFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to get Control-M Agents:")
  }

  data class GetLocalConnectionProfileFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to get connection profiles:")
  }

  data class GetCalendarsFailure(
    override val apiException: ApiException,
    val server: String,
  ) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to get calendars for server $server:")
  }

  data class GetParametersFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to get Control-M Parameters:")
  }

  data class GetHostGroupFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to get Control-M HostGroups:")
  }

  data class DeployHostGroupFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to deploy Control-M HostGroups:")
  }

  data class GetUsersFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to get users:")
  }

  data class GetRolesFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Unable to retrieve roles:")
  }

  data class GetQuantitativeResourcesFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to get Control-M Quantitative resources:")
  }

  data class DeployResourcePoolsFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to deploy Control-M Resource Pools:")
  }

  data class GetWorkloadPoliciesFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to get Control-M Workload Policies:")
  }

  data class GetDetailedWorkloadPoliciesFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to get Control-M Detailed Workload Policies:")
  }

  data class ActivateWorkloadPolicyFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to Active Control-M Workload Policies:")
  }

  data class GetRunAsUsersFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to get Control-M Run As Users:")
  }

  data class CreateRunAsUserFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to create Control-M Run As User:")
  }

  data class GetCentralizedConnectionProfilesFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Unable to automatically retrieve centralized connection profiles:")
  }

  data class GetApplicationIntegratorJobTypesFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to get Application Integrator Job Types:")
  }

  data class GetCtmAIJobTypeFailure(
    override val apiException: ApiException,
    val jobTypeId: String,
  ) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to get Application Integrator Job Type $jobTypeId:")
  }

  data class DeployCtmAiPluginFileFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to deploy Application Integrator Job Type:")
  }

  data class GetFoldersListFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to get folders list:")
  }

  data class GetControlMReportFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to get Report:")
  }

  data class GetShoutDestinationFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Unable to retrieve notification destination List")
  }

  data class SetShoutDestinationResponseFailure(
    override val apiException: ApiException,
    val errorMessage: String,
  ) : ApiFailure {
    /**
     * The call resolves to the interface function, because a String property cannot be invoked.
     * The caller-supplied text is used as the whole title, and the extracted error is added after
     * a newline.
     */
    override val message: String = errorMessage(errorMessage)
  }

  data class GetSystemSettingsFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to retrieve the Control-M System Settings:")
  }

  data class SetSystemSettingsFailure(
    override val apiException: ApiException,
    val name: String,
    val value: String,
  ) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to set the Control-M System Settings $name = $value:")
  }

  data class SetEmSystemSettingsFailure(
    override val apiException: ApiException,
    val settingFile: File,
  ) : ApiFailure {
    /**
     * The title uses the file's path as given, relative or absolute, and ends without a colon.
     */
    override val message: String = errorMessage("Error occurred when trying to set the Control-M System Settings file ${settingFile.path}")
  }

  data class SetWorkloadPoliciesFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to set Control-M Workload policies")
  }

  data class GetControlMReportStatueFailure(override val apiException: ApiException): ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to get Control-M report status:")
  }

  data class DownloadControlMReportFailure(override val apiException: ApiException): ApiFailure {
    override val message: String = errorMessage("Error occurred when downloading report:")
  }

  data class SetVariablesFailure(
    override val apiException: ApiException,
    private val type: String,
  ) : ApiFailure {
    /**
     * `type` is inserted as is. With "X", the title reads "Error occurred when trying to set a X
     * variable in Control-M:".
     */
    override val message: String = errorMessage("Error occurred when trying to set a $type variable in Control-M:")
  }

  data class GetVariablesFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to get a variable from Control-M:")
  }

  data class AddRoleFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Unable to add a Role:")
  }

  data class GetRoleByNameFailure(
    override val apiException: ApiException,
    private val roleName: String,
  ) : ApiFailure {
    /**
     * `roleName` is private, yet as a data-class constructor property it still takes part in
     * equals, hashCode and toString.
     */
    override val message: String = errorMessage("Unable to retrieve the Control-M Role $roleName:")
  }

  data class GetRolesByNameFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to retrieve the Control-M Roles data:")
  }

  data class PollDeployResultsFailure(
    override val apiException: ApiException,
    val pollId: String,
  ) : ApiFailure {
    /**
     * The poll id is quoted in the title, so an empty id shows as ''.
     */
    override val message: String = errorMessage("Error occurred when trying to poll deploy results with poll id '$pollId':")
  }

  data class GetSiteStandardFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to retrieve SiteStandard:")
  }

  data class GetSiteStandardPolicyFailure(override val apiException: ApiException) : ApiFailure {
    override val message: String = errorMessage("Error occurred when trying to retrieve SiteStandardPolicy:")
  }

  /**
   * This case takes any Throwable, not only an Exception, and wraps it in a new ApiException. As
   * in `UnhandledException`, that wrapper is declared before `message` so it exists when
   * `errorMessage` reads it.
   */
  data class GetVariablesViaIdlFailure(private val exception: Throwable): ApiFailure {
    override val apiException = ApiException(exception)
    override val message: String = errorMessage("Error occurred when trying to retrieve Variables via IdlClient:")
  }

  /**
   * Shared by every case as a default interface method. The result is the title, a newline, then
   * the text from `extractErrorFromException` on this case's `apiException`. Because it reads
   * `apiException`, a case must have that property set before it builds `message`.
   */
  fun errorMessage(title: String): String = "$title\n${apiException.extractErrorFromException()}"

  /**
   * The Not Found hint applies only when the body parses as a JSON object whose "error" is exactly
   * "Not Found". An empty or null body, a body that is not JSON, and any other error value all
   * reach the fallback at the end. The fallback deletes each match of the regex: unescaped dots
   * match any character, and the greedy `(.*)` runs to the last colon on a line. So
   * "java.net.ConnectException: Connection refused" becomes "Connection refused" after trim.
   */
  fun loginErrorMessage(title: String): String {
    // A null body is treated as empty, so no JSON parsing is tried.
    val responseBody = apiException.responseBody ?: ""
    if (responseBody.isNotEmpty()) {
      // A body that is not a JSON object goes to the fallback message. Assumes the "error" and
      // "path" values of a JSON object, when present, are primitives.
      val json = try {
        // Malformed JSON throws SerializationException, which is a subclass of
        // IllegalArgumentException. A non-object element makes `.jsonObject` throw
        // IllegalArgumentException. The catch handles both cases.
        Json.parseToJsonElement(responseBody).jsonObject
      } catch (e: IllegalArgumentException) {
        null
      }
      val error = json?.get("error")?.jsonPrimitive?.content ?: ""
      // The match is exact and case-sensitive, so "not found" or "404" takes the fallback.
      if (error == "Not Found") {
        // Reaching this line means `json` parsed, but the safe call is still needed for typing. A
        // missing "path" yields an empty string, so the line starts with " is Not Found".
        val path = json?.get("path")?.jsonPrimitive?.content ?: ""
        // For a body of {"error":"Not Found","path":"/p"}, the result is the title, a newline,
        // then "/p is Not Found. Check --control-m-automation-api-endpoint parameter in
        // inputParameters/parameters.txt".
        return "$title\n$path" +
                " is Not Found. Check --control-m-automation-api-endpoint parameter in inputParameters/parameters.txt"
      }
    }
    // Strip java.net exception class prefixes from the extracted error text
    return "$title\n" + apiException.extractErrorFromException().replace("java.net.(.*):".toRegex(), "").trim()
  }
}
