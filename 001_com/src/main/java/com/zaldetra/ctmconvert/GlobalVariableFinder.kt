/*
 * Finds the global variables that job and folder entities use but never define, and lists the
 * entities that define global variables. Each top folder is rewrapped as its own Folders. For each
 * of its entities, variable references are taken from the attributes and then removed if they are
 * defined in that entity or any ancestor up to the top folder. References are also removed if they
 * are smart folder variables, configured system variables, built-in functions, FTP local watch
 * variables or PARMn arguments. Definitions are looked up in three VariableLocation strategies,
 * and LIBMEMSYM entries are expanded through the reader built from the configuration path.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.json.Folders
import com.zaldetra.ctmconvert.json.getVariablesWithName
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.nio.file.Paths

class GlobalVariableFinder(val folders: Folders, private val systemVariableConfiguration: SystemVariableListConfiguration,
                           private val builtInFunctionsListConfiguration: BuiltInFunctionsListConfiguration,
                           libmemsymConfFilePath: String) {

    private val libMemSymConfFileReader: LibMemSymConfFileReader


    /**
     * The LIBMEMSYM configuration file path is turned into a reader once here; usage filtering
     * passes it to every VariableLocation so LIBMEMSYM assignments expand to the variable names in
     * the mapped local file.
     */
    init {
        libMemSymConfFileReader = LibMemSymConfFileReader(Paths.get(libmemsymConfFilePath))
    }



    /**
     * One result row: the entity path, the variable names found, and for usages the top folder
     * name and the attribute in which they occurred.
     */
    data class GlobalVariableJobsPath(val parentPath: String = "", val entityPath: String, val globalVariableList: List<String>, val attribute : String? = "") {
        val fullPath: String
            get() = if (parentPath.isNotEmpty()) {
                if (parentPath.contains("$")){
                    entityPath.replace("$", parentPath)
                }else {
                    entityPath.replace("$", "$['" + parentPath + "']")
                }
            } else entityPath
    }

    /**
     * Usages are gathered per top folder, so each row records that folder's name as parentPath.
     */
    fun getAllGlobalVariablesUsages(): List<GlobalVariableJobsPath> {
        val globalVariablePathList = ArrayList<GlobalVariableJobsPath>()

        val topFolders  = folders.mapFolderNamesToFolders()

        for ((folderName, folderContent) in topFolders) {

            // Rewrapping makes entity paths relative to this top folder, so "$" is the folder
            // itself and the ancestor walk in filterOutVariablesWithDefinitions stops there.
            val folder = Folders(folderContent.toString())

            // Smart folder variable definitions are collected across the whole top folder, so a
            // definition anywhere in it hides the same name in every entity of that folder.
            val smartFolderVariables = getAllSmartFolderVariables(folder)

            val it = folder.allEntitiesPaths

            for (childPath in it) {
                val entityJsonNode = folder.getEntityByPath(childPath.textValue())
                getGlobalVars(entityJsonNode, folder,childPath.textValue(), smartFolderVariables,folderName).map {
                    globalVariablePathList.add(it)
                }
            }
        }

        return globalVariablePathList

    }



    /**
     * Maps each attribute name to the variables referenced in its serialized JSON value, keeping
     * only attributes with at least one reference.
     */
    private fun getAllUsedVariablesInEntity(entity: JsonNode): Map<String, List<String>> {
        val isJobsArray: (String) -> Boolean = { fieldName -> fieldName == "Jobs" }
        val embeddedScriptFileName = (entity.get("FileName")?.textValue()) ?: ""
        // A FileName such as "run.CMD" matches, because the check ignores case; its Script
        // attribute is then not scanned.
        val isCmdOrBatOrComEmbeddedScript = embeddedScriptFileName.matches(Regex("^.*[.](bat|cmd|com)$", RegexOption.IGNORE_CASE))

        val attributesValues = entity.fieldNames().asSequence()
                .filterNot { isCmdOrBatOrComEmbeddedScript && it == "Script" }
                .filterNot(isJobsArray) // Do not search for variables in "Jobs". If it's a sub folder, the variables usage will be searched inside the sub folder too.
                .map { attribute -> attribute to VariablesUtils.getVariables(entity[attribute].toString()) }
                .filterNot { isSubFolderOrJob(entity[it.first]) }
                .filter {
                    it.second.isNotEmpty()
                }.toMap()

        return attributesValues
    }

    /**
     * True when the node has a Type whose text contains "SubFolder" or "Job", for example
     * "Job:Command".
     */
    private fun isSubFolderOrJob(entity: JsonNode): Boolean {
        if (entity.has("Type")) {
            return entity["Type"].textValue().contains("SubFolder") || entity["Type"].textValue().contains("Job")
        }
        return false
    }

    /**
     * Flattens the smart folder variable definitions from all three locations for every entity
     * under the given folder.
     */
    fun getAllSmartFolderVariables(topLevelFolder: Folders): List<String> {
        return topLevelFolder.allEntitiesPaths.flatMap {
            val entity = topLevelFolder.getEntityByPath(it.textValue())
            VariableLocation.variableLocations.flatMap { variableLocation -> variableLocation.searchSmartVariablesDefinition(entity) }

        }
    }

    /**
     * Scans the whole Folders tree rather than per top folder, so rows have no parentPath or
     * attribute, and fullPath equals entityPath.
     */
    fun getAllGlobalVariablesDefinitions(): ArrayList<GlobalVariableJobsPath> {
        val globalVariableDefinitionsPathList = ArrayList<GlobalVariableJobsPath>()


        val it = folders.allEntitiesPaths


        for (path in it) {
            val entity = folders.getEntityByPath(path.textValue())

            // No LIBMEMSYM reader is passed here, so SearchInVariables contributes nothing for
            // LIBMEMSYM entries, and SearchInOnDoSetVariable reports the name LIBMEMSYM itself.
            val globalVarList: List<String> = VariableLocation.variableLocations.flatMap { variableLocation ->  variableLocation.searchGlobalVariablesDefinition(entity)}

            if (globalVarList.isNotEmpty()){
                globalVariableDefinitionsPathList.add(GlobalVariableJobsPath(entityPath = path.textValue(), globalVariableList = globalVarList))
            }
        }

        return globalVariableDefinitionsPathList

    }


    private fun getGlobalVars(entityNode: JsonNode, folder: Folders, entityPath: String, smartFolderVariables: List<String>, folderName: String): List<GlobalVariableJobsPath> {
        // The used-variable lists are pruned in place while walking up the folder hierarchy
        @Suppress("UNCHECKED_CAST")
        val listOfUsedVars = getAllUsedVariablesInEntity(entityNode) as Map<String, MutableList<String>>
        val systemVariableList = systemVariableConfiguration.systemVariableList
        val builtInFunctionsList = builtInFunctionsListConfiguration.bulitInFunctionList
        val fileWatcherVars = getFTPLocalVariables(entityNode)
        val argumentsVariables = getArgumentsVariables(entityNode)


        // Only names that survived the ancestor definition check are then tested against the other
        // exclusions. A built-in function entry is treated as a regex that must match the whole
        // variable name.
        val filtered = filterOutVariablesWithDefinitions(folder, listOfUsedVars, entityPath).map { entry ->
            entry.key to entry.value.filterNot { variable ->
                smartFolderVariables.contains(variable) || systemVariableList.contains(variable) ||
                        builtInFunctionsList.any { variable.matches(it.toRegex()) } ||
                        fileWatcherVars.contains(variable) || argumentsVariables.contains(variable)
            }.toMutableList()
        }

        // Attributes whose list became empty are dropped, so each row carries at least one
        // undefined variable.
        return filtered.mapNotNull { (attribute, varList) ->
            if (varList.isNotEmpty()) GlobalVariableJobsPath(folderName, entityPath, varList, attribute) else null
        }
    }

    /**
     * Only entities of type "Job:FileTransfer" can contribute file watcher variables.
     */
    private fun getFTPLocalVariables(entityNode: JsonNode): List<String> {
        return if (entityNode.has("Type") && entityNode.get("Type").textValue().equals("Job:FileTransfer")) {
            getAssignFileNameToVariablesFromFTP(entityNode)
        } else emptyList()
    }

    /**
     * Yields one name per element of Arguments; for example, three arguments give PARM1, PARM2 and
     * PARM3.
     */
    private fun getArgumentsVariables(entityNode: JsonNode): List<String> {
        return if (entityNode.has("Arguments")) {
            val params = ArrayList<String>()
            entityNode.get("Arguments").mapIndexed { index, _ ->  params.add("PARM${index+1}")}
            params

        } else emptyList()
    }

    private fun getAssignFileNameToVariablesFromFTP(entityNode: JsonNode): List<String> {
        return if (entityNode.has("FileTransfers")) {
            val fileTransfersArray: JsonNode = entityNode.get("FileTransfers")
            val fileWatcherVariables = getFTPVariables(fileTransfersArray)
            filterFTPLocalVariables(entityNode, fileWatcherVariables)
        } else emptyList()
    }

    /**
     * The variable at position i of the watcher list is kept only if the entity's first
     * FTP-WATCH_VAR_TYPE(i+1) value is "Local". The position counts watcher entries that passed
     * getFTPVariables, not positions in FileTransfers.
     */
    private fun filterFTPLocalVariables(entityNode: JsonNode, fileWatcherVariables: List<String>): List<String> {
        return if (entityNode is ObjectNode) {
            fileWatcherVariables.filterIndexed { index, _ ->
                entityNode.getVariablesWithName("FTP-WATCH_VAR_TYPE${index + 1}").firstOrNull()?.second == "Local"
            }
        } else emptyList()
    }

    /**
     * Keeps transfers whose TransferOption is one of the three file watcher options and that
     * assign the file name to a variable, and returns those variable names.
     */
    private fun getFTPVariables(fileTransfersArray: JsonNode): List<String> {
        return fileTransfersArray.filter {
            val transferOption = it.get("TransferOption").textValue()
            (transferOption.equals("FileWatcher") || transferOption.equals("SrcToDestFileWatcher") || transferOption.equals("DestToSrcFileWatcher"))
                    && it.has("FileWatcherOptions")
                    && it.get("FileWatcherOptions").has("AssignFileNameToVariable")
        }
                .map { it.get("FileWatcherOptions").get("AssignFileNameToVariable").textValue() }
    }

    /**
     * Walks from the entity up through each ancestor to "$". At each level every VariableLocation
     * removes the names defined there from the lists, which are changed in place. Recursion stops
     * early only when the map has no attributes; emptied lists still continue upward.
     */
    private fun filterOutVariablesWithDefinitions(folder: Folders,
                                                  mapOfUsedVars: Map<String, MutableList<String>>,
                                                  entityPath: String): Map<String, MutableList<String>> {
        var updatedList = mapOfUsedVars
        if (mapOfUsedVars.isNotEmpty()) {
            val entity = folder.getEntityByPath(entityPath)
            for (search in VariableLocation.variableLocations) {
                updatedList = search.filterVariablesWithoutDefinition(entity, updatedList, libMemSymConfFileReader)
            }

            // "$" is the top folder root here, so the walk ends after it has been checked.
            if (entityPath != "$") {
                val parentPath = getParentPath(entityPath)
                updatedList = filterOutVariablesWithDefinitions(folder, updatedList, parentPath)
            }
        }
        return updatedList
    }

    /**
     * Example: "$['A']['B']" splits into "$['A']" and "['B']" and gives "$['A']", while "$['A']"
     * is a single part and gives "$".
     */
    private fun getParentPath(entityPath: String): String {
        val pathParts = splitPath(entityPath)
        return if (pathParts.size == 1) {
            "$" // Job is under top folder, so just use top folder
        } else dropLastPathPart(pathParts)
    }

    private fun dropLastPathPart(pathParts: List<String>) = pathParts.dropLast(1).joinToString("")

    private fun splitPath(entityPath: String): List<String> {
        // Splits only at a position between "]" and "[", so each part keeps its brackets and
        // joining the parts rebuilds the path.
        return entityPath.split(Regex("(?<=])(?=\\[)"))
    }

    /**
     * A strategy for one place where variables can be assigned. Each implementation only supplies
     * getVariables, and the shared methods turn that list into smart folder or global definitions
     * or use it to prune usage lists.
     */
    sealed interface VariableLocation {

        /**
         * Creates a new reader on each call.
         */
        fun getLibMemSymVariableFileReader() = LibMemSymVariableFileReader()

        fun extractSmartFolderVariableNames(variables: List<String>): List<String> {
            return variables.filterNot {
                (VariablesUtils.isPoolVariable(it) || !VariablesUtils.isSmartFolderVariable(it))
            } .flatMap { VariablesUtils.extractSmartFolderVariableName(it) }
        }

        fun extractGlobalVariableNames(variables: List<String>): List<String> {
            // Pool variables and names that are not global are dropped before the global variable
            // names are extracted.
            return variables.filterNot {(VariablesUtils.isPoolVariable(it) || !VariablesUtils.isGlobalVariable(it))}
                    .flatMap { VariablesUtils.extractGlobalVariable(it) }
        }

        fun searchSmartVariablesDefinition(entity: JsonNode): List<String> {
            return extractSmartFolderVariableNames(getVariables(entity))
        }

        fun searchGlobalVariablesDefinition(entity: JsonNode): List<String> {
           return extractGlobalVariableNames(getVariables(entity))
        }

        fun filterVariablesWithoutDefinition(entity: JsonNode, mapOfUsedVars: Map<String, MutableList<String>>, libMemSymConfFileReader: LibMemSymConfFileReader?): Map<String, MutableList<String>> {
            val variables: List<String> = getVariables(entity, libMemSymConfFileReader)
            // Mutates the caller's lists and returns the same map instance.
            mapOfUsedVars.values.forEach { variableValue: MutableList<String> -> variableValue.removeAll { variables.contains(it) } }
            return mapOfUsedVars
        }

        fun getVariables(entity: JsonNode, libMemSymConfFileReader: LibMemSymConfFileReader? = null): List<String>

        companion object {
            // The order is Capture, OnDoSetVariable, Variables. All three run at every level, so
            // the order affects only the sequence of removals.
            val variableLocations =
                listOf(
                    SearchInCapture,
                    SearchInOnDoSetVariable,
                    SearchInVariables
                ).map(Companion::enforceAllSubCLassesOfVariableLocationAreCreated)


            // Because this when is an expression over a sealed interface, adding an implementation
            // without a branch here fails to compile.
            private fun enforceAllSubCLassesOfVariableLocationAreCreated(variableLocation: VariableLocation) =
                when (variableLocation) {
                    is SearchInVariables -> variableLocation
                    is SearchInCapture -> variableLocation
                    is SearchInOnDoSetVariable -> variableLocation
                }
        }
    }

    object SearchInVariables: VariableLocation {

        /**
         * Reads the Variables array, in which each element is an object whose first field is the
         * variable name and whose text value is the value.
         */
        override fun getVariables(entity: JsonNode, libMemSymConfFileReader: LibMemSymConfFileReader?): List<String> {
            val variables: Iterable<JsonNode> = entity["Variables"] ?: emptyList()
            val pairs = variables.map {
                val variable = it.fieldNames().asSequence().first()
                Pair(variable, it[variable].textValue())
            }

            val libMemSymVariablesInFile = getLibMemSymVariables(pairs, libMemSymConfFileReader)


            // LIBMEMSYM itself is never reported, only the names loaded from its mapped file, and
            // these are placed before the ordinary names.
            val names = pairs.map { it.first }.filterNot { it == "LIBMEMSYM" }
            return libMemSymVariablesInFile + names
        }

        /**
         * Each LIBMEMSYM entry's value is a remote path. It adds variables only when a reader
         * exists and maps that path to a local file.
         */
        private fun getLibMemSymVariables(pairs: List<Pair<String, String>>, libMemSymConfFileReader: LibMemSymConfFileReader?): List<String> {
            val result = ArrayList<String>()
            for (pair in pairs.filter { it.first == "LIBMEMSYM" }) {
                if (libMemSymConfFileReader != null) {
                    val localFilePath = libMemSymConfFileReader.getLocalFilePathByRemoteFilePath(pair.second)
                    if (localFilePath != null) {
                        result.addAll(getLibMemSymVariableFileReader().getLocalVariableNamesFrom(Paths.get(localFilePath)))
                    }
                }
            }
            return result
        }
    }

    object SearchInOnDoSetVariable: VariableLocation {
        override fun getVariables(entity: JsonNode, libMemSymConfFileReader: LibMemSymConfFileReader?): List<String> {
            // Iterates the entity's child values and keeps those whose Type starts with "If:"; Set
            // actions nested inside those children are then collected.
            val ifEntities = entity.filter { it.has("Type") && it.get("Type").textValue().startsWith("If:") }

            val doVariables: List<JsonNode> = ifEntities.flatMap {
                it.filter { DoIf ->
                    DoIf.has("Type") && DoIf.get("Type").textValue().equals("Action:Set")
                }
            }

            return doVariables.flatMap { doVar -> getLibMemSymVariables(doVar, libMemSymConfFileReader) }

        }

        private fun getLibMemSymVariables(doVariable: JsonNode, libMemSymConfFileReader: LibMemSymConfFileReader?): List<String> {
            val variableName = doVariable.get("Variable").textValue()

            // Unlike SearchInVariables, an unmapped LIBMEMSYM, or one seen without a reader, is
            // returned under its own name.
            return if (variableName.equals("LIBMEMSYM") && libMemSymConfFileReader != null) {
                val remoteFilePath = doVariable.get("Value").textValue()
                val localFilePath = libMemSymConfFileReader.getLocalFilePathByRemoteFilePath(remoteFilePath)
                if (localFilePath != null) {
                    getLibMemSymVariableFileReader().getLocalVariableNamesFrom(Paths.get(localFilePath))
                } else listOf(variableName)
            } else listOf(variableName)
        }

    }

    object SearchInCapture : VariableLocation {
        /**
         * Each direct child of type "Action:CaptureOutput" defines the variable named in its
         * VariableName field.
         */
        override fun getVariables(entity: JsonNode, libMemSymConfFileReader: LibMemSymConfFileReader?): List<String> {
            return entity.filter {
                it.has("Type") && it.get("Type").textValue() == "Action:CaptureOutput"
            }
                .map { it.get("VariableName").textValue() }
        }

    }


}
