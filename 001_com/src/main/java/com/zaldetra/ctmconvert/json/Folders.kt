/*
 * Reads and rewrites a job-definition JSON document through a JsonPath context for migration
 * steps. The top-level extension functions edit an entity's Variables array, whose elements are
 * objects keyed by variable name, and its Action:Set nodes nested under If: children. Folders
 * builds on them: it runs JsonPath queries against the context inherited from JsonContext and
 * changes the matched Jackson nodes either in place or through context set, put, map and delete.
 * Query results held in lazy properties are fixed at first access, and allJobsList is built when
 * the object is constructed, so later edits do not change which nodes they hold.
 */
package com.zaldetra.ctmconvert.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import arrow.core.Either
import com.zaldetra.ctmconvert.CommonLoggerImpl
import com.zaldetra.ctmconvert.GlobalVariableFinder
import com.zaldetra.ctmconvert.JsonUtils
import com.zaldetra.ctmconvert.LibMemSymConfFileReader
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.migration.steps.TimeZoneStep
import com.fasterxml.jackson.databind.node.TextNode
import com.jayway.jsonpath.Configuration
import com.jayway.jsonpath.DocumentContext
import com.jayway.jsonpath.Predicate
import org.intellij.lang.annotations.Language

/**
 * retrieve list of Variable objects from variable array node,
 * taking the first field of each element as name and value
 */
fun JsonNode.getVariables(): List<Variable> =
    get("Variables")?.mapNotNull { variable ->
        variable.fieldNames().asSequence().firstOrNull()?.let { Variable(it, variable.get(it).asText()) }
    } ?: emptyList()

/**
 * cast iterator result to object node wrapped with List<>
 * elements which are not ObjectNode are skipped
 */
fun ArrayNode.toObjectNode() = this.filterIsInstance<ObjectNode>()

/**
 * change existing json variable parameter from oldVariableName to newVariableName
 */

fun ObjectNode.updateVariableName(oldVariableName: String, newVariableName: String) {
    // Only the first element holding a field named oldVariableName is rewritten. It is removed and
    // a new single-field node with the same text value is inserted at the same index, so variable
    // order is kept. With no Variables array, or a non-array one, nothing changes.
    val variables = this@updateVariableName.get("Variables")
    if (variables != null && variables is ArrayNode) {
        val node = variables.firstOrNull { it.has(oldVariableName) }
        if (node != null) {
            val variableValue = node.get(oldVariableName).textValue()
            val newVar = toJsonVariableNode(newVariableName, variableValue)
            val indexOfOldVar = variables.indexOf(node)
            variables.remove(indexOfOldVar)
            variables.insert(indexOfOldVar, newVar)
        }
    }
}

/**
 * switch json variable inside Action:CaptureOutput element from oldVariableName to newVariableName
 */
fun ObjectNode.updateCaptureVariableName(oldVariableName: String, newVariableName: String) {
    // Scans only the direct field values of this object, not deeper levels, and renames just the
    // first Action:CaptureOutput whose VariableName equals oldVariableName.
    val oldCapture = this@updateCaptureVariableName
        .firstOrNull {
            it.has("Type") &&
                    it.get("Type").textValue() == "Action:CaptureOutput" &&
                    it.has("VariableName") &&
                    it.get("VariableName").textValue() == oldVariableName
        }
    // firstOrNull gives null when nothing matches, and only an ObjectNode can take put, so any
    // other result leaves the document unchanged.
    if (oldCapture is ObjectNode) {
        oldCapture.put("VariableName", newVariableName)
    }
}


/**
 * remove variable from json variable array
 * return index of removed variable
 * assume for this call used name of variable
 */
fun JsonNode.removeVariable(variableName: String): Int {
    // Removes only the first matching element. The returned index lets a caller insert a
    // replacement at the same position, as replaceLIBMEMSYMWithPoolSym does. A result of -1 means
    // there was no Variables array or no element with that field.
    val variables = this.get("Variables")
    if (variables is ArrayNode) {
        val variable = variables.firstOrNull { it.has(variableName) }
        if(variable != null) {
            val indexOfOldVar = variables.indexOf(variable)
            variables.remove(indexOfOldVar)
            return indexOfOldVar
        }
    }
    return -1
}

const val LibMemSymVariable = "LIBMEMSYM"

/**
 * detect list of variables with specified name inside an top json node
 */
fun ObjectNode.getVariablesWithName(variableName: String) =
    this.get("Variables").let { variables ->
        if(variables is ArrayNode) {
            // A null or non-array Variables gives an empty list. Otherwise every element with the
            // field yields a pair, so repeats of one name all appear:
            // [{"LIBMEMSYM":"a"},{"LIBMEMSYM":"b"}] gives two pairs.
            variables.filter { it.has(variableName) }
                .map { variableName to it.get(variableName).textValue() }
                .toList()
        } else emptyList<Pair<String,String>>()
    }

/**
 * update the first occurrence of 'Type' = 'Action:Set' for 'Variable' with oldVariableName
 * to new one specified with newVariableName without any check current 'Value' for such variable
 */
fun ObjectNode.updateOnDoSetVarVariableName(oldVariableName: String, newVariableName: String) {
    // Across all If: children taken together, at most one Action:Set node is renamed, the first
    // found in field order.
    val oldVar = this.getOnDoSetVariableNodes()
        .firstOrNull {
            it.has("Variable") && it.get("Variable").textValue() == oldVariableName
        }
    if (oldVar is ObjectNode) {
        oldVar.put("Variable", newVariableName)
    }

}

/**
 * update the first occurrence of 'Type' = 'Action:Set' for 'Variable' and 'Value'
 * with oldVariableName and oldVariableValue respectively to new one specified
 * with newVariableName and newVariableValue
 */
fun ObjectNode.updateOnDoSetVarVariableNameWithValue(
    oldVariableName: String,
    oldVariableValue: String,
    newVariableName: String,
    newVariableValue: String
) {
    // The node changed is the first in field order whose Variable and Value both match, and the
    // two fields are overwritten together.
    val oldVar = this.getOnDoSetVariableNodes()
        .firstOrNull {
            it.has("Variable") && it.get("Variable").textValue() == oldVariableName &&
                    it.has("Value") && it.get("Value").textValue() == oldVariableValue
        }
    if (oldVar is ObjectNode) {
        oldVar.put("Variable", newVariableName)
        oldVar.put("Value", newVariableValue)
    }
}

/**
 * collect the values of OnDo Action:Set nodes for the variable with specified name
 */
private fun ObjectNode.getOnDoSetVarVariablesWithName(variableName: String): List<String> =
    this.getOnDoSetVariableNodes().filter { it.has("Variable") && it.get("Variable").textValue() == variableName }
        .mapNotNull { it.get("Value").textValue() }

/**
 * return the OnDo Action:Set nodes found inside the If: elements
 */
private fun ObjectNode.getOnDoSetVariableNodes() = this
    .filter {
        // Looks one level down for If: entries and one level further for their Action:Set
        // children, so Set nodes deeper than that are not returned.
        it.has("Type") &&
                it.get("Type").textValue().startsWith("If:")
    }
    .flatMap { ent ->
        ent.filter {
            it.has("Type") &&
                    it.get("Type").textValue() == "Action:Set"
        }
    }

/**
 * add variable to json entity by adding variable to
 * variable array inside the entity with preconfigured
 * inserter function, which can put node inside array
 * whatever they want
 *
 * - if variable array not exists will be created
 * - if variable with the same name and value is exists will not be added to the list
 * - else will be added to the list with the inserter (appended by default)
 */
internal fun ObjectNode.addVariableToEntity(
    variableName: String,
    variableValue: String,
    inserter: (ArrayNode, JsonNode) -> Unit = { variables, varNode -> variables.add(varNode) }
) {
    // Variables is created empty when absent. The duplicate check reads names and values through
    // getVariables, which sees only the first field of each element. Example: with [{"A":"1"}],
    // adding A=1 does nothing while A=2 is passed to the inserter, so one name can hold two
    // values. If Variables exists but is not an array, nothing is added.
    val existedVarsNode = (this.get("Variables") ?: this.putArray("Variables"))
    val existedVars = this.getVariables().map { it.name to it.value }
    if (existedVarsNode is ArrayNode && !existedVars.any { it.first == variableName && it.second == variableValue }) {
        inserter(existedVarsNode, toJsonVariableNode(variableName, variableValue))
    }
}

/**
 * generate ObjectNode for variable with
 * variableName and variableValue
 */
fun toJsonVariableNode(variableName: String, variableValue: String)
            = ObjectMapper()
        .createObjectNode()
        .put(variableName, variableValue)

/**
 * Holds the folder JSON text; context, json and readAsPaths come from JsonContext. As a data
 * class, its equality and copy are based on that text alone.
 */
data class Folders(private val folders: String) : JsonContext(folders) {
    private val logger = CommonLoggerImpl

    val unsupportedJobs: UnsupportedJobs by lazy { UnsupportedJobs(context) }

    // Distinct calendar names are taken once from both Included and Excluded lists, so
    // replaceCalendarNames works on the names present at first use.
    private val calendarNamesInFoldersDefinitions: List<String> by lazy {
        allRBCCalendarNames.map { it.textValue() }.distinct()
    }

    // Job nodes at any depth whose Type matches Job:.*. The list is fixed at first access and
    // shared by jobsCount, cyclicJobsCount and allJobsList.
    private val allJobsAsJsonNode: ArrayNode by lazy { context.read("$..[?(@.Type && @.Type =~ /Job:.*/)]") }

    // Matches jobs and every kind of folder at any depth; it is used both for the nodes and for
    // their paths.
    private val queryAllEntities = """$..[?(@.Type && @.Type =~ /Job:.*|SubFolder|Folder|SimpleFolder/)]"""
    // Starts one level below the root and keeps only Type Folder or SimpleFolder, so it yields
    // top-level folders only.
    private val queryTopLevelFolders = """$.*[?(@.Type == 'Folder' || @.Type == 'SimpleFolder')]"""

    val topLevelFolders: ArrayNode by lazy { context.read(queryTopLevelFolders) }

    // Runs the same query as topLevelFolders but returns path strings in text nodes, which
    // getEntityByPath can read back.
    val topLevelFoldersPaths: ArrayNode by lazy { readAsPaths(queryTopLevelFolders) }

    val allEntitiesPaths: ArrayNode by lazy { readAsPaths(queryAllEntities) }
    val allEntities: ArrayNode by lazy { context.read(queryAllEntities) }

    // This list and the three after it collect text values at any depth and drop duplicates,
    // keeping first-seen order.
    val allRunAs: List<String> by lazy {
        context.read<List<JsonNode>>("$..RunAs").map { it.textValue() }.distinct()
    }

    val allHost: List<String> by lazy {
        context.read<List<JsonNode>>("$..Host").map { it.textValue() }.distinct()
    }

    val allLibMemSymFiles: List<String> by lazy {
        context.read<List<JsonNode>>("$..Variables..LIBMEMSYM").map { it.textValue() }.distinct()
    }

    val allShoutDestinations: List<String> by lazy {
        context.read<List<JsonNode>>("$..[?(@.Type && @.Destination && @.Type == 'Action:Notify')].Destination")
            .map { it.textValue() }.distinct()
    }

    // Not deduplicated, so a name used by two folders appears twice.
    val allFolders: List<String> by lazy {
        context.read<List<JsonNode>>("""$..[?(@.Type && @.Type =~ /.*Folder/)].Name""")
            .map { it.textValue() }
    }

    val allConnectionProfiles: List<String> by lazy {
        // Values from four keys are concatenated in the order source, destination, dual endpoint,
        // plain profile, and only then deduplicated. A profile used under several keys is
        // therefore listed once.
        val src = context.read<List<JsonNode>>("$..ConnectionProfileSrc").map { it.textValue() }
        val dest = context.read<List<JsonNode>>("$..ConnectionProfileDest").map { it.textValue() }
        val dualEndpoint = context.read<List<JsonNode>>("$..ConnectionProfileDualEndpoint").map { it.textValue() }
        val profile = context.read<List<JsonNode>>("$..ConnectionProfile").map { it.textValue() }
        src.plus(dest).plus(dualEndpoint).plus(profile).distinct()
    }

    @Language("JSONPath")
    private val allSmartFoldersJsonPath = "$..[?(@.Type && @.Type == 'Folder')]"
    @Language("JSONPath")
    private val allChildrenOfSimpleFolders = "$..[?(@.Type && @.Type == 'SimpleFolder')]..[?(@.Type =~ /Job:.*/)]"

    // Chooses how to combine by the shape of the other document. An array of folders is merged
    // with mergeJsonArrays and anything else with mergeJsonObjectsIntoJsonArray; either way a new
    // Folders is built from the merged text.
    fun merge(that: Folders): Folders =
        if (JsonUtils.run { that.folders.isFolderArray() }) Folders(JsonUtils.run { folders.mergeJsonArrays(that.folders) })
        else Folders(JsonUtils.run { folders.mergeJsonObjectsIntoJsonArray(that.folders) })

    // The blank check runs first, so neither parse below is attempted on an empty string. The
    // other two empty cases are a Folders key holding an empty array and a document equal to {}.
    fun isEmpty() = folders.isBlank() || isEmptyFoldersArrayJson() || isEmptyJson()

    private fun isEmptyJson(): Boolean {
        // Compares parsed trees rather than text, so {  } written with spaces also counts as
        // empty.
        return ObjectMapper().readTree(folders) == ObjectMapper().readTree("""{}""")
    }

    private fun isEmptyFoldersArrayJson(): Boolean {
        return json.has("Folders") && json["Folders"].isArray && json["Folders"].size() == 0
    }

    fun delete_time_zone() {
        context.delete("$..TimeZone")
    }

    // The getter reports the first ControlmServer found at any depth, while the setter overwrites
    // every one, so after a set all of them agree.
    var control_m_server: String?
        get() = context.read<List<JsonNode>>("$..ControlmServer").firstOrNull()?.asText()
        set(value) {
            context.set("$..ControlmServer", value)
        }

    // Returns the LIBMEMSYM values that have no pool mapping, listing each entity's OnDo Set
    // values before its Variables values. With readOnly true the document is left untouched and
    // the list serves as a report. Otherwise mapped values become POOLSYM and unmapped ones add a
    // marker variable.
    fun migrationLibMemSymVariables(libMemSymDataHandler: LibMemSymConfFileReader, readOnly: Boolean): List<String> =
            allEntitiesPaths.map {
                val entityByPath: String = it.textValue()
                handleLibMemSymInOnDoSetVariables(entityByPath, libMemSymDataHandler, readOnly) +
                        handleLibMemSymInVariables(entityByPath, libMemSymDataHandler, readOnly)
            }.flatten()

    private fun handleLibMemSymVariables(path: String,
                                         libMemSymDataHandler: LibMemSymConfFileReader,
                                         libMemSymPathsGetter: (ObjectNode) -> List<String?>,
                                         libMemSymReplacer: (ObjectNode, String, String) -> Unit,
                                         readOnly: Boolean): List<String> {
        val entityByPath = getEntityByPath(path)
        return if (entityByPath is ObjectNode) {
            val libMemSym: List<String?> = libMemSymPathsGetter(entityByPath)
            // Each value is looked up in the mapping, with a null value looked up as an empty
            // string. Unmapped values are kept in the result. Mapped ones return null after their
            // replacement is applied, so mapNotNull drops them.
            libMemSym.mapNotNull { libMemSymValue: String? ->
                val poolName = libMemSymDataHandler.getPoolNameByRemoteFilePath(libMemSymValue ?: "")
                if (poolName == null) {
                    if (!readOnly) {
                        corruptJsonWithInvalidVariable(entityByPath)
                    }
                    return@mapNotNull libMemSymValue
                }
                if (!readOnly) {
                    libMemSymReplacer(entityByPath, libMemSymValue!!, poolName)
                }
                null
            }
        } else emptyList()
    }

    private fun handleLibMemSymInOnDoSetVariables(path: String,
                                                  libMemSymDataHandler: LibMemSymConfFileReader,
                                                  readOnly: Boolean): List<String> {
        // Values come from Action:Set nodes one level under If: entries whose Variable is
        // LIBMEMSYM.
        val libMemSymPathsGetter: (ObjectNode) -> List<String?> = { it.getOnDoSetVarVariablesWithName("LIBMEMSYM") }
        val replaceLibMemSymReplacer: (ObjectNode, String, String) -> Unit = { entityByPath, libMemSymValue, poolName ->
            logger.info("updateOnDoSetVarVariableNameWithValue LIBMEMSYM=$libMemSymValue with POOLSYM=$poolName")
            entityByPath.updateOnDoSetVarVariableNameWithValue("LIBMEMSYM", libMemSymValue, "POOLSYM", poolName)
        }
        return handleLibMemSymVariables(path, libMemSymDataHandler, libMemSymPathsGetter, replaceLibMemSymReplacer, readOnly)
    }

    private fun handleLibMemSymInVariables(path: String,
                                           libMemSymDataHandler: LibMemSymConfFileReader,
                                           readOnly: Boolean): List<String> {
        // Values come from every LIBMEMSYM element of the entity's Variables array.
        val libMemSymPathsGetter: (ObjectNode) -> List<String?> = { objectNode ->
            objectNode.getVariablesWithName("LIBMEMSYM").map { it.second }
        }
        val libMemSymReplacer: (ObjectNode, String, String) -> Unit = { entityByPath, libMemSymValue, poolName ->
            replaceLIBMEMSYMWithPoolSym(libMemSymValue, poolName, entityByPath)
        }
        return handleLibMemSymVariables(path, libMemSymDataHandler, libMemSymPathsGetter, libMemSymReplacer, readOnly)
    }

    private fun replaceLIBMEMSYMWithPoolSym(libMemSymValue: String, poolName: String, entityByPath: ObjectNode) {
        logger.info("Replacing libMemSymValue LIBMEMSYM=$libMemSymValue with libMemSymValue POOLSYM=$poolName")
        // removeVariable deletes the first LIBMEMSYM element, whatever its value, and POOLSYM goes
        // in at that index. If POOLSYM with the same pool is already present, addVariableToEntity
        // skips the insert, so two LIBMEMSYM entries mapped to one pool end as a single POOLSYM.
        val libMemSymVariableIndex = entityByPath.removeVariable("LIBMEMSYM")
        addPoolSym(entityByPath, poolName, libMemSymVariableIndex)
    }

    private fun corruptJsonWithInvalidVariable(entityByPath: ObjectNode) {
        val corruptedVariableName = "%%LIBMEMSYM-mapping-should-be-provided"
        // Checked first so that an entity with several unmapped values gets the marker only once.
        if (entityByPath.getVariablesWithName(corruptedVariableName).isEmpty()) {
            entityByPath.addVariableToEntity(corruptedVariableName, "LIBMEMSYM#Not supported in SaaS")
        }
    }

    fun replaceCalendarNames(replacement: (String) -> String) {
        // Iterates the names captured at first use of calendarNamesInFoldersDefinitions and
        // rewrites only the ones the replacement changes; a name mapped to itself causes no write.
        for (originalName in calendarNamesInFoldersDefinitions) {
            val newCalendarName = replacement(originalName)
            if (newCalendarName != originalName) replaceRBCNameInAllFolders(originalName, newCalendarName)
        }
    }

    private fun replaceRBCNameInAllFolders(originalName: String, newCalendarName: String) {
        // Both the Included and Excluded lists are rewritten, and the same equality test is given
        // both inline in the path and as a Predicate.
        @Suppress("JSONStandardCompliance")
        context.set("""$..When.RuleBasedCalendars.Included[?(@ == '$originalName')]""", newCalendarName,
                Predicate { it.item() == originalName })

        @Suppress("JSONStandardCompliance")
        context.set("""$..When.RuleBasedCalendars.Excluded[?(@ == '$originalName')]""", newCalendarName,
                Predicate { it.item() == originalName })
    }

    // A getter, not lazy, so each access reruns both queries and sees the current names.
    private val allRBCCalendarNames: List<JsonNode>
        get() = context.read<List<JsonNode>>("$..When.RuleBasedCalendars.Included.*") +
                context.read<List<JsonNode>>("$..When.RuleBasedCalendars.Excluded.*")

    val libMemSymVariablesCount: Int get() {
        // Counts LIBMEMSYM elements over the entities fixed at first use of allEntities;
        // non-object entities count as 0.
        return allEntities.sumOf {
            if (it is ObjectNode) it.getVariablesWithName("LIBMEMSYM").size
            else 0
        }
    }

    private fun ObjectNode.saveOldOrderMethodInVariable(oldOrderMethodVariableName: String, oldOrderMethod: String) {
        // Appends without the duplicate check of addVariableToEntity, so each call adds one more
        // element.
        val variables = get("Variables") ?: putArray("Variables")
        if (variables is ArrayNode) {
            val orderMethodVariable: JsonNode = ObjectMapper().createObjectNode().put(oldOrderMethodVariableName, oldOrderMethod)
            variables.add(orderMethodVariable)
        }
    }

    fun usesArrayFormat(): Boolean {
        // Detects the array layout, where jobs sit in Jobs arrays and carry a Type; one such node
        // is enough to return true.
        val folders: Iterable<JsonNode> = context.read("""$..*.Jobs.[?(@.Type)]""")
        return folders.count() > 0
    }

    fun removeEmptyFileTransfers(): ArrayNode {
        // The query depends on the layout: Jobs arrays at any depth, or two fixed levels of object
        // nesting below the root.
        val path =
                if (usesArrayFormat()) "$..*.Jobs.[?(@.Type =~ /Job:FileTransfer/)]" + ".FileTransfers[?(!@.Src)]"
                else "$.*.*.[?(@.Type =~ /Job:FileTransfer/)]" + ".FileTransfers[?(!@.Src)]"
        // Matches are read before the delete so the caller gets back the removed FileTransfers
        // entries, the ones lacking Src.
        val removedFileTransfers = context.read<ArrayNode>(path)
        context.delete(path)
        return removedFileTransfers
    }

    fun getJobsContainingAttributeWithValue(attribute: String, value: String): List<FolderPath> {
        // Attribute and value are placed into the filter text as given and compared as a string
        // literal. Each match becomes a FolderPath, which reads job names from the context.
        return this.readAsPaths("$..[?(@.${attribute}=='${value}')]")
                .map { FolderPath(it.textValue(), context) }
    }

    /**
     * Notify actions whose destination is none of supportedDestinations (compared ignoring case).
     */
    private fun customDestinationsQuery(supportedDestinations: List<String>): String {
        // Each supported destination contributes its given, lower-case and upper-case spelling,
        // deduplicated; for ["Mail"] the list is 'Mail','mail','MAIL'. The escaped dollar keeps $
        // literal in the Kotlin string.
        val supported = supportedDestinations.flatMap { listOf(it, it.lowercase(), it.uppercase()) }.distinct()
            .joinToString(",") { "'$it'" }
        return "\$..[?(@.Type && @.Destination && @.Type == 'Action:Notify' && @.Destination nin [$supported])]"
    }

    fun getAllCustomDestinationsCount(supportedDestinations: List<String>): Int =
        readAsPaths(customDestinationsQuery(supportedDestinations)).size()

    /**
     * A Notify action without a destination goes to the Alert Window.
     */
    fun deleteCustomDestinations(supportedDestinations: List<String>) {
        // Only the Destination field of each matching Notify action is removed, and the action
        // itself stays.
        context.delete(customDestinationsQuery(supportedDestinations) + ".Destination")
    }

    fun getJobsWithAttribute(attribute: String): List<FolderPath> {
        return readAsPaths("$..[?(@.${attribute})]")
                .map { FolderPath(it.textValue(), context) }
    }

    fun getMftJobs() : List<MftJob> {
        // Builds one MftJob per Job:FileTransfer node at any depth, from the parent-folder and
        // job-name parts of its path and the node read at that path.
        return readAsPaths("$..[?(@.Type =~ /Job:FileTransfer/)]").map {
            val folderPaths = FolderPath(it.textValue(), context)
            MftJob(folderPaths.parentFolder(), folderPaths.jobName(), context.read<JsonNode>(it.textValue()))
        }
    }

    fun getAllAttributeValues(attribute: String): ArrayNode {
        return context.read("$..$attribute")
    }

    fun modifyRemedyActions(): Int {
        return ModifyRemedyActions.modify(context)
    }

    fun jobsRemedyActions(): List<Pair<String, String>> {
        // The deep scan @..Type checks every Type beneath a job, so a Remedy action nested at any
        // level counts. Each matching path is turned into folder and job names.
        return readAsPaths("$..[?(@.Type =~ /Job:.*/ && @..Type contains 'Action:Remedy')]").map {
            getJobAndFolderNamesFromPath(it.textValue())
        }
    }

    fun addDefaultHost(defaultHost: String): Int {
        // Dummy jobs are excluded, and jobs that already have a Host are not touched.
        val nonDummyJobsWithoutHost: String = "$..[?(!@.Host && @.Type && @.Type =~ /Job:.*/ && @.Type != 'Job:Dummy')]"
        // Counted before the put, because afterwards the query no longer matches the jobs that
        // were just given a Host.
        val count = context.read<List<JsonNode>>(nonDummyJobsWithoutHost).count()
        context.put(nonDummyJobsWithoutHost, "Host", defaultHost)
        return count
    }

    fun mapFolderNamesToFolders(): List<Pair<String, JsonNode>> {
        // The first element of each pair is the path string, not the folder's Name.
        return topLevelFoldersPaths.map {
            val path = it.textValue()
            Pair(path, getEntityByPath(path))
        }
    }

    fun getJobAndFolderNamesFromPath(entityPath: String): Pair<String, String> {
        // Takes the first $['Folders'][n] prefix as the folder. Example: for
        // $['Folders'][2]['Jobs'][0] the folder name is read at $['Folders'][2] and the job name
        // at the full path. Paths without that prefix give a pair of empty strings.
        val folderPathRegex = Regex("""(\$\['Folders'\]\[\d+])""")
        val result: MatchResult? = folderPathRegex.find(entityPath)
        if (result != null) {
            val folderPath = result.value
            val folderName = nameAt(folderPath)
            val jobName = nameAt(entityPath)
            return Pair(folderName, jobName)
        }
        return Pair("", "")
    }

    private fun nameAt(path: String): String {
        // A missing Name field, or one that is not text, gives an empty string.
        return getEntityByPath(path)["Name"]?.textValue() ?: ""
    }

    fun getEntityByPath(path: String): JsonNode {
        return context.read(path)
    }

    // Splits a JsonPath string into folder and job name parts. The split is done once at
    // construction and reads the context for Jobs array elements, so the context must hold the
    // path's nodes at that time.
    data class FolderPath(val path: String, val context: DocumentContext) {
        private val INNER_PATH = getPathFrom()

        /**
         * Example: $['F1']['Sub']['J1'] splits into F1, Sub and J1, so jobName is J1 and
         * parentFolder is F1/Sub; a one-part path uses that part for both.
         */
        fun jobName() = INNER_PATH.last()
        fun parentFolder() = if (INNER_PATH.size > 1) INNER_PATH.dropLast(1).joinToString(separator = "/")
        else INNER_PATH.first()

        private fun getPathFrom(): List<String> {
            // Bracket pairs are turned into slashes, with the longer separators replaced before
            // the shorter ones they contain, and the remaining outer quote-brackets are then
            // dropped.
            return replaceJobsArrayPathWithEntityName(path)
                    .replace("$", "")
                    .replace("']['", "/")
                    .replace("'][", "/")
                    .replace("]['", "/")
                    .replace("][", "/")
                    .replace("']", "")
                    .replace("['", "")
                    .dropLastWhile { it == ']' }
                    .split("/")
        }

        /**
         * Returns the element's Name text, or an empty string when the read yields null.
         */
        private fun getNameOf(path: String): String = context.read<TextNode>("$path.Name")?.textValue() ?: ""

        private fun replaceJobsArrayPathWithEntityName(jobsPath: String): String {
            // Each ['Jobs'][n] is replaced by a slash and the Name of that array element, read at
            // the path up to and including the match, so the index becomes a job name.
            return Regex("""\['Jobs']\[\d+]""").replace(jobsPath) {
                "/" + getNameOf(jobsPath.take(it.range.last + 1))
            }
        }
    }

    fun getFoldersCount(): Int {
        return topLevelFolders.count()
    }

    val jobsCount: Int get() {
        return allJobsAsJsonNode.count()
    }

    val allJobTypes: List<String> get() {
        // Gives one entry per job, duplicates included, unlike the distinct lists above.
        return context.read<List<JsonNode>>("$..[?(@.Type && @.Type =~ /Job:.*/)].Type").map { it.textValue() }
    }

    fun getAllCalendars(): List<String> {
        val collection: List<String> = allRBCCalendarNames.map { it.textValue() }
        // Each matched calendar node is iterated for its elements, whose text is collected; names
        // from all three sources are then deduplicated together.
        val monthDays: List<String> = context.read<List<JsonNode>>("""$..When.MonthDaysCalendar""")
                .flatMap { it }
                .map { it.textValue() }
        val weekDays: List<String> = context.read<List<JsonNode>>("""$..When.WeekDaysCalendar""")
                .flatMap { it }
                .map { it.textValue() }
        return collection.plus(monthDays).plus(weekDays).distinct()
    }

    fun getAllPoolResources(): List<String> {
        // Collects the keys, not the values, of job fields whose object has Type Resource:Pool,
        // deduplicated across jobs. Only the direct fields of each job are examined.
        return allJobsList.map { it.job }
                .flatMap { job ->
                    job.fields().asSequence()
                            .filter { it.value["Type"] != null }
                            .filter { it.value["Type"].textValue() == "Resource:Pool" }
                            .toList()
                }
                .map { it.key }
                .distinct()
    }

    fun cyclicFoldersCount(): Int {
        // A folder or job counts as cyclic when it has a Rerun field, whatever that field
        // contains.
        return topLevelFolders.count<JsonNode> { it.has("Rerun") }
    }

    fun cyclicJobsCount(): Int {
        return allJobsAsJsonNode.count { it.has("Rerun") }
    }

    fun getAIJobCountByType(jobType: String): Int {
        // The type suffix is matched exactly after Job:ApplicationIntegrator:.
        return context.read<List<JsonNode>>("$..[?(@.Type && @.Type == 'Job:ApplicationIntegrator:$jobType')]").count()
    }

    fun globalToPoolVariable(entityPath: String, globalVariables: List<String>, action: (entity: ObjectNode, variableName: String) -> Unit) {
        // Non-object entities are ignored; otherwise action runs once per name, in list order, on
        // the same entity node.
        val entity = getEntityByPath(entityPath)
        if (entity is ObjectNode) {
            globalVariables.map { globalVariableName ->
                action(entity, globalVariableName)
            }
        }
    }

    fun changeMftJobsWithGlobalFtpWatchVariableToPool(): Int {
        // The MFT rewrite is delegated to MftVariableHandler, and its return value is passed on.
        val mftVariableHandler = MftVariableHandler(context as DocumentContext)
        return mftVariableHandler.migrateMftGlobalVariablesToPoolVariables()
    }

    // Not lazy, so it is built while the object is constructed, which forces the job query at that
    // point. The Job wrappers are made over the same nodes allJobsAsJsonNode holds.
    val allJobsList: List<Job> = allJobsAsJsonNode.map { Job(it) }

    // Returns the number of top-level folders changed. A missing or SYSTEM OrderMethod becomes the
    // prefix alone, and Manual is left as is and not counted. Any other value becomes the prefix
    // plus its first 8 characters: prefix P_ with NIGHTLYBATCH gives P_NIGHTLYB.
    fun migrateRunMethod(runMethodPrefix: String): Int {
        val orderMethodName = "OrderMethod"
        val automaticOrderMethod = "SYSTEM"

        var i = 0
        for (topLevelFolder in topLevelFolders) {
            val folder: ObjectNode = topLevelFolder as ObjectNode
            val oldOrderMethod: String? = folder[orderMethodName]?.textValue()

            i += when {
                oldOrderMethod == null || oldOrderMethod == automaticOrderMethod ->
                    migrateSystem(automaticOrderMethod, orderMethodName, runMethodPrefix, folder)
                oldOrderMethod == "Manual" -> 0
                else -> migrateCustom(orderMethodName, runMethodPrefix, folder, oldOrderMethod)
            }

        }
        return i
    }

    // Writes an empty method part, so OrderMethod becomes just the prefix, while SYSTEM is what
    // gets saved as the old method.
    private fun migrateSystem(
        automaticOrderMethod: String,
        orderMethodName: String,
        runMethodPrefix: String,
        folder: ObjectNode
    ) = migrateCustom(orderMethodName, runMethodPrefix, folder, "", automaticOrderMethod)

    private fun migrateCustom(
        orderMethodName: String,
        runMethodPrefix: String,
        folder: ObjectNode,
        orderMethod: String,
        oldOrderMethod: String = orderMethod
    ): Int {
        folder.put(orderMethodName, runMethodPrefix + orderMethod.take(8))
        // Only folders of Type Folder keep the previous method, in a $CTM_USER_DAILY variable;
        // SimpleFolder entries do not.
        if (isSmartFolder(folder)) folder.saveOldOrderMethodInVariable("\$CTM_USER_DAILY", oldOrderMethod)
        return 1
    }

    private fun isSmartFolder(node: ObjectNode): Boolean {
        return node["Type"]?.textValue() == "Folder"
    }

    fun addGlobalPoolsym(): Int {
        // Targets are jobs under any SimpleFolder plus every Folder node, and each object among
        // them gets POOLSYM=Global at index 0. The count covers all matched nodes, including ones
        // left unchanged because they already held POOLSYM=Global or were not objects.
        val nodes: List<JsonNode> = context.read<List<JsonNode>>(allChildrenOfSimpleFolders) +
                context.read<List<JsonNode>>(allSmartFoldersJsonPath)

        nodes.forEach {
            if (it is ObjectNode) {
                addPoolSym(it, "Global", 0)
            }
        }
        return nodes.size
    }

    fun updateGlobalVariableUsageByAddingGlobalPool(globalVariableJobsPath: GlobalVariableFinder.GlobalVariableJobsPath) {
        // Updates the field named by the finder's attribute on the entity at its full path;
        // non-object nodes are skipped.
        val entityNode: JsonNode = getEntityByPath(globalVariableJobsPath.fullPath)
        if (entityNode is ObjectNode) {
            updateFieldAsJsonString(entityNode, globalVariableJobsPath.attribute, globalVariableJobsPath.globalVariableList)
        }
    }

    fun updateFieldAsJsonString(node: ObjectNode, fieldName: String?, listVariable: List<String>, mapper: ObjectMapper = ObjectMapper()) {
        val fieldNode = node.get(fieldName)
        // The field is serialized to JSON text, each %%name not followed by a word character is
        // rewritten, and the text is parsed back, so nested objects and arrays are covered too.
        // Example: with X listed, %%X becomes %%\\Global\X after parsing, while %%XY is left
        // alone. A missing field leaves the node as it was.
        val updatedString = fieldNode?.let { mapper.writeValueAsString(it) }?.let {
            var updatedString = it
            listVariable.map { variable ->
                updatedString = updatedString.replace(Regex("%%" + Regex.escape(variable) + "(?!\\w)")) {
                    "%%\\\\\\\\Global\\\\$variable"
                }
            }
            updatedString
        }
        updatedString?.let {
            val newFieldNode: JsonNode = mapper.readTree(it)
            node.set<JsonNode>(fieldName, newFieldNode)
        }
    }

    private fun addPoolSym(node: ObjectNode, poolName: String, index: Int) {
        // Inserts at the given index instead of appending, unless POOLSYM already holds this exact
        // pool name.
        node.addVariableToEntity("POOLSYM", poolName) { variables, variableNode ->
            variables.insert(index, variableNode)
        }
    }

    fun removeBlanksFromMailAddressFields(): Int {
        // map hands back each node after it is edited in place. The count is of Mail action
        // objects visited, whether or not a field changed.
        var count = 0
        context.map("$..[?(@.Type == 'Action:Mail')]", { mailAction: Any?, _: Configuration? ->
            if (mailAction is ObjectNode) {
                removeWhitespaceFrom(mailAction, "To")
                removeWhitespaceFrom(mailAction, "CC")
                count++
            }
            mailAction
        })
        return count
    }

    private fun removeWhitespaceFrom(node: ObjectNode, fieldName: String) {
        val originalAttribute: JsonNode? = node[fieldName]
        if (originalAttribute != null) {
            val valueWithoutWhitespace: String = originalAttribute.textValue().filterNot { it.isWhitespace() }
            node.replace(fieldName, TextNode(valueWithoutWhitespace))
        }
    }

    fun migrateJobsWithTimeZone(emDatabase: EmDatabase, ctmName: String,
                                timeZonesMigrator: (String) -> TimeZoneStep.TimeZoneItemWrapper):
        Either<DataBaseFailure, List<JobWithTimeZone>> {
        // Folder definitions are rewritten before the database is queried, so they are changed
        // even when the database call fails.
        migrateTimeZonesUsingFolderDefinitions(timeZonesMigrator)
        return qualifyTimeZonesUsingDatabase(emDatabase, ctmName, timeZonesMigrator)
    }

    private fun qualifyTimeZonesUsingDatabase(emDatabase: EmDatabase, ctmName: String,
                                              timeZonesMigrator: (String) -> TimeZoneStep.TimeZoneItemWrapper):
        Either<DataBaseFailure, List<JobWithTimeZone>> {
        // Only a successful result is transformed, and a DataBaseFailure is returned as is. Each
        // record keeps its original zone alongside the migrated value.
        return emDatabase.getJobsWithTimeZone(ctmName).map { jobs ->
            jobs.map { job ->
                val tzItem = timeZonesMigrator(job.timeZone)
                // The record's tableName goes into the parentFolder field.
                JobWithTimeZone(job.jobName, job.tableName, job.timeZone, tzItem.timeZoneValue, tzItem)
            }
        }
    }

    private fun migrateTimeZonesUsingFolderDefinitions(timeZonesMigrator: (String) -> TimeZoneStep.TimeZoneItemWrapper) {
        // Every node holding a TimeZone field is rewritten with the JSON form of the migrated
        // zone, while database records use timeZoneValue.
        getJobsWithAttribute("TimeZone").forEach { job ->
            val objectWithTimeZone: ObjectNode = context.read(job.path)
            val originalTimeZone = objectWithTimeZone["TimeZone"].textValue()
            val tzItem = timeZonesMigrator(originalTimeZone)
            objectWithTimeZone.put("TimeZone", tzItem.timeZoneJsonValue)
        }
    }

    fun removeVariableFromAllFolders(variableName: String) {
        // Deletes whole elements of every Variables array that contain the given field, at any
        // depth.
        context.delete("$..Variables[?(@.$variableName)]")
    }

    data class JobWithTimeZone(val jobName: String,
                               val parentFolder: String,
                               val originalTimeZone: String,
                               val newTimeZone: String,
                               val timeZoneType: TimeZoneStep.TimeZoneItemWrapper)

    // Gives a Destination to output actions that lack one and whose Operation is Move, Copy or
    // missing, both in a job's Output object and in OnDo Action:Output nodes. Example: an empty
    // Output object gets Destination=defaultValue and Operation=Copy, while an Operation of Move
    // is kept.
    fun addDefaultDestinationForAllJobsForCopyAndMove(defaultValue: String) {
        val operationsToReplace = listOf("Move", "Copy")
        val operationsToAddDefaultTo = operationsToReplace.joinToString(",") { "'$it'" }
        val replacePredicate: (Any, Configuration) -> Any = { operation, _ ->
            if (operation is ObjectNode) {
                operation.put("Destination", defaultValue)
                // Operation is added only when absent, so an existing Move stays Move.
                operation.takeIf { !operation.has("Operation") }?.put("Operation", "Copy")
            }
            operation
        }
        val actionOutputInJob = "$..[?(@.Output && (@.Output.Operation in [$operationsToAddDefaultTo] || !@.Output.Operation ) && " +
                "!@.Output.Destination)].Output"
        val actionOutputInOnDo = "$..[?(@.Type == 'Action:Output' && (@.Operation in [$operationsToAddDefaultTo] || !@.Operation ) && " +
                "!@.Destination)]"
        context.map(actionOutputInJob, replacePredicate)
        context.map(actionOutputInOnDo, replacePredicate)
    }

    fun updateDetachedJobType(): Int {
        // Returns the sum of converted jobs for both detached types.
        return updateDetachedJobType("DetachedScript","Script") + updateDetachedJobType("DetachedEmbeddedScript","EmbeddedScript")
    }

    @Language("JSONPath")
    private fun updateDetachedJobType(oldType: String, newType: String): Int {
        // Type is replaced in place on each matched node. Non-object matches are dropped by
        // toObjectNode and not counted.
        val detachedJobs = context.read<ArrayNode>("$..[?(@.Type == 'Job:$oldType')]").toObjectNode()
        detachedJobs.map { job ->
            val newTextNode = TextNode("Job:$newType")
            job.replace("Type", newTextNode)
        }
        return detachedJobs.size
    }

    @Language("JSONPath")
    fun fixJobWithoutRbc(): Int {
        // Selects nodes whose rule-based calendars use AND with an empty or missing Included list,
        // and switches Relationship to OR. Returns how many were changed.
        val jobsWithEmptyRBCCalendar = context.read<ArrayNode>("$..[?(" +
                "@.When.RuleBasedCalendars.Relationship == 'AND' && " +
                "(@.When.RuleBasedCalendars.Included == [] ||!@.When.RuleBasedCalendars.Included)" +
                ")]").toObjectNode()
        jobsWithEmptyRBCCalendar.map { job ->
            val node = job["When"]["RuleBasedCalendars"] as ObjectNode
            node.replace("Relationship", TextNode("OR"))
        }
        return jobsWithEmptyRBCCalendar.size
    }

    fun addDefaultPrinterToJobsWithNoPrinter(variableName: String): Int {
        var i = 0
        // Each job's count is what its two Job methods report for the %%-prefixed name. The
        // variable is added with an empty value only to jobs where that count is above zero.
        allJobsList.map { job ->
            val entitiesCount = job.addDefaultPrinterForOnDo("%%$variableName") + job.addDefaultPrinterForOutputHandling("%%$variableName")
            if (entitiesCount > 0) job.addVariable(variableName, "")
            i += entitiesCount
        }
        return i
    }

    fun replaceInvalidCyclicFromAttribute(replaceWith: String, validValues: List<String>): Int {
        var count = 0
        // Looks at every Rerun and RerunLimit object. A From value outside validValues, compared
        // exactly, is replaced, and each replacement is counted.
        val elements = context.read<Iterable<JsonNode>>("$..Rerun") + context.read<Iterable<JsonNode>>("$..RerunLimit")
        elements.filterIsInstance<ObjectNode>()
                .forEach { obj ->
                    if (obj.has("From") && !validValues.contains(obj["From"].textValue())) {
                        obj.put("From", replaceWith)
                        count++
                    }
                }
        return count
    }

    fun removeFromFieldByPath(query: String, search: String, target: String, replacement: String): List<String> {
        // Matching and rewriting are done by Job.contains and Job.replace, and the names of the
        // matched jobs are returned in job order.
        val jobs = allJobsList.filter { it.contains(query, search) }
        jobs.forEach { it.replace(query, search, target, replacement) }
        return jobs.map { it.name }
    }

}

/**
 * Builds one single-field node per pair, in the same order.
 */
fun toJsonVariableNodes(variablesList: List<Pair<String, String>>): List<JsonNode> =
    variablesList.map { toJsonVariableNode(it.first, it.second) }
