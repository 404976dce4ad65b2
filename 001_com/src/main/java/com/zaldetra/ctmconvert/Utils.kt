/*
 * Holds shared helpers for the conversion: fixed file, folder and report names used when writing
 * output, and functions that serialize and parse models as JSON. The serializers each build a
 * fresh pretty-printing Gson instance per call, so they share no state. The string parsers return
 * an empty or default result for blank input instead of parsing it. Role de-duplication renames
 * roles whose names clash ignoring case, mutates the given RoleData objects in place and records
 * renames in a map the caller supplies.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.extensions.fromJson
import com.zaldetra.ctmconvert.extensions.makeValidFileName
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.swagger.client.model.GlobalVariablesSetData
import io.swagger.client.model.KeyValue
import io.swagger.client.model.RoleData
import io.swagger.client.model.Variables
import io.swagger.client.model.WorkloadPolicy
import io.swagger.client.model.WorkloadPolicyList
import java.nio.file.Path
import kotlin.io.path.writeText

const val helixFolderType = "Folder"
const val simpleFolderType = "SimpleFolder"
const val xmlJobDefinitionsFilename = "SaasJobDefinitions.xml"
const val hostGroupsFolder = "SaasHostGroups"
const val qualificationReportName = "Qualification_Report.xlsx"
const val migrationReportName = "Migration_Report.xlsx"
const val deployOnlyReportName = "Deploy_Only_Report.xlsx"
const val deployPhase1ReportName = "Deploy_Phase1_Report.xlsx"
const val deployPhase2ReportName = "Deploy_Phase2_Report.xlsx"
const val resourcePoolsFilename = "SaasResourcePools.bat"
const val runAsUsersFilename = "SaasRunAsUsers.bat"
const val serverSettingsFile = "SaasServerSettings.json"
const val emSettingsFile = "SaasEmSettings.json"
const val centralizedConnectionProfilesFilename = "SaasCentralizedConnectionProfiles.json"
const val localConnectionProfilesFilename = "LocalConnectionProfiles.json"
const val foldersDefinitionsDir = "SaasFoldersDefinitions"
const val detailedWorkloadPoliciesFile = "SaasDetailedWorkloadPolicies.json"
const val workloadPoliciesFile = "SaasWorkloadPolicies.json"
const val sharedVariablesFile = "SaasSharedVariables.json"
const val globalVariablesFile = "SaasGlobalVariables.json"
const val rolesDir = "SaasRoles"
const val customDestinationsFile = "SaasCustomDestinations.json"
const val migrationMetadataFile = "migration_metadata.xlsx"
const val ctmAIPluginsDir = "SaasAIPlugins"
const val calendarsDir = "SaasCalendars"
const val siteStandardsDir = "SaasSiteStandards"
const val siteStandardPoliciesDir = "SaasSiteStandardPolicies"
const val centralizedConnectionProfilesDir = "SaasCentralizedConnectionProfiles"
const val localConnectionProfilesDir = "LocalConnectionProfiles"
const val dataFolderName = "data"
/**
 * Format pattern whose %s placeholder must be filled, e.g. with String.format, before it is used
 * as a file name.
 */
const val libmemsymSampleFile = "libmemsymControlFile-%s.txt"

const val DEFAULT_HOST_NAME = "DEFAULT_HOST_NAME"

// Server names may contain characters that are illegal in file names
fun deployCtmServerReportName(serverName: String) = "Deploy_Server_Report-${serverName.makeValidFileName()}.xlsx"
fun ctmServerQualificationReportName(serverName: String) = "Server_Qualification_${serverName.makeValidFileName()}.xlsx"

/**
 * Returns the receiver path so calls can be chained; an empty collection leaves the file untouched
 * and does not create it.
 */
fun <T : Any> Path.writeListIfNotEmpty(content: Collection<T>) = also {
    if (content.isNotEmpty()) {
        // Items are joined with newlines and no trailing newline, and writeText replaces any
        // existing content.
        writeText(content.joinToString("\n"))
    }
}

// maps job types from JSON into GUI values
fun mapJsonJobTypeToUiValue(jobType: String): String {
    // The first matching branch wins, so order decides overlapping prefixes; types that match no
    // branch are returned unchanged.
    return when {
        // Only these exact strings map to OS, so a type such as "Job:Command:X" falls through to
        // the else branch.
        listOf("Job:Command", "Job:Script", "Job:EmbeddedScript").contains(jobType) -> "OS"
        jobType.startsWith("Job:Dummy") -> "Dummy"
        jobType.startsWith("Job:FileTransfer") -> "File Transfer"
        jobType.startsWith("Job:SLAManagement") -> "SLA Management"
        jobType.startsWith("Job:AWS") -> "AWS"
        jobType.startsWith("Job:FileWatcher") -> "FileWatcher"
        jobType.startsWith("Job:SAP:BW") -> "SAP Business Warehouse"
        jobType.startsWith("Job:SAP:R3") -> "SAP R3"
        jobType.startsWith("Job:Informatica") -> "Informatica"
        jobType.startsWith("Job:Hadoop") -> "Hadoop"
        jobType.startsWith("Job:Database") -> "Databases"
        jobType.startsWith("Job:Azure") -> "Azure"
        jobType.startsWith("Job:Boomi") -> "Boomi"
        // Keeps the text after the last colon, e.g. "Job:ApplicationIntegrator:AI MyType" becomes
        // "AI MyType".
        jobType.startsWith("Job:ApplicationIntegrator") -> jobType.takeLastWhile { it != ':' }

        else -> jobType
    }
}

fun List<WorkloadPolicy>.json(): String {
    val gson = GsonBuilder().setPrettyPrinting().create()
    // Wraps the list in a WorkloadPolicyList so the output is a JSON object holding the list, not
    // a bare array; for a List<WorkloadPolicy> this overload is chosen over the generic json().
    val list = WorkloadPolicyList().also { it.workloadPolicies = this@json }
    return gson.toJson(list)
}

/**
 * For [Parameter(a, 1), additionalParameter(b, 2)] the result is
 * {"a":{"value":"1"},"additionalParameters":[{"name":"b","value":"2"}]}.
 */
fun List<EmParameter>.toJson(): String {
    val gson = GsonBuilder().setPrettyPrinting().create()
    val root = JsonObject()
    val additional = JsonArray()
    forEach {
        when (it.type) {
            EmParameterType.Parameter -> {
                val obj = JsonObject()
                obj.addProperty("value", it.value)
                // Adding a name already present replaces the earlier member, so the last Parameter
                // with a given name wins.
                root.add(it.name, obj)
            }

            EmParameterType.additionalParameter -> {
                val obj = JsonObject()
                obj.addProperty("name", it.name)
                obj.addProperty("value", it.value)
                additional.add(obj)
            }
        }
    }
    // The additionalParameters key appears only when at least one additional parameter exists.
    if (additional.size() > 0) {
        root.add("additionalParameters", additional)
    }
    return gson.toJson(root)
}

fun <T> T.json(): String {
    // use standard Gson library to print the object in a standard way,
    // especially useful for objects of classes annotated with @SerializedName
    val gson = GsonBuilder().setPrettyPrinting().create()

    return gson.toJson(this)
}

fun String.toVariables(): List<Map<String, String>> =

     if (isNotBlank()) {
        // A null variables list in parsed JSON is also turned into an empty list.
        fromJson(Variables::class).variables ?: emptyList()
    } else
        emptyList()


fun String.toGlobalVariables(): GlobalVariablesSetData =
    if (isNotBlank()) {
        // Blank input yields a default-constructed GlobalVariablesSetData rather than a parse
        // attempt.
        fromJson(GlobalVariablesSetData::class)
    } else GlobalVariablesSetData()

fun String.toServerParameters(): List<KeyValue> =
    if (isNotBlank()) {
        // Expects a top-level JSON array of KeyValue objects.
        GsonBuilder().create().fromJson(this, Array<KeyValue>::class.java).toList()
    } else
        emptyList()

fun Path.resolveAndFixFileName(filename: String): Path {
    // Only the filename argument is passed through makeValidFileName; the receiver directory is
    // used as is.
    val validFileName = filename.makeValidFileName()
    return this.resolve(validFileName)
}


fun List<RoleData>.fixDuplicatedRoleName(changedNamesMap: MutableMap<String, String>): List<RoleData> {
    // Grouping by lowercase name makes names that differ only in case count as duplicates.
    val byName : Map<String, List<RoleData>> = groupBy{
        it.name.lowercase()
    }
    val rolesWithDuplicatedNames = byName.filter{
        it.value.size > 1
    }.values.flatten()

    // Roles whose names are unique keep their names and their original relative order.
    val rolesWithoutDuplicates = filter { it.name.lowercase() !in  rolesWithDuplicatedNames.map { r -> r.name.lowercase() } }

    val usedNames = mutableSetOf<String>()
    val notDuplicatedNames = rolesWithoutDuplicates.map { it.name.lowercase() }
    val renamed = buildList {
        // Within each clash group the first role keeps its name and later ones get _1, _2 and so
        // on; e.g. Admin, admin, Ops give Ops, Admin, admin_1, with changedNamesMap["admin"] =
        // "admin_1".
        rolesWithDuplicatedNames.map { roleData ->
            var newName = roleData.name
            var suffix = 1
            while (true) {
                // A candidate is rejected if it matches, ignoring case, a name already assigned or
                // any unique name, so the loop skips a suffix that collides.
                if (usedNames.contains(newName.lowercase()) || notDuplicatedNames.contains(newName.lowercase())) {
                    newName = "${roleData.name}_${suffix}"
                    suffix += 1
                    // The map is keyed by the original name, so a later rename of a role with the
                    // same original name overwrites the entry.
                    changedNamesMap[roleData.name] = newName
                } else {
                    break
                }
            }
            // Renames the passed-in object itself, so the caller's list sees the new name too.
            roleData.name = newName
            usedNames.add(newName.lowercase())
            add(roleData)
        }
    }

    // Unique roles come first, then the renamed ones, so the result order can differ from the
    // input.
    return rolesWithoutDuplicates + renamed
}
