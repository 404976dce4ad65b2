/*
 * Reads LIBMEMSYM files, keeping only lines that start with %% after trimming, and turns them into
 * local variable names, pool-qualified variables or a list of rejected lines. One shared reader
 * strips the %% prefix. Filters then split the lines by a leading backslash, which marks global or
 * pool variables, and by whether they contain an equals sign.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifiction.qualifiers.Variable

import io.swagger.client.model.Variables

import java.nio.file.Files
import java.nio.file.Path

class LibMemSymVariableFileReader {
    private val doesHaveEqualSign: (String) -> Boolean = { line -> line.contains("=") }

    fun getLocalVariableNamesFrom(filePath: Path): List<String> {
        // Example: lines "%%A=1", "%%\G=2", "%%B" and "%%A=3" become "A=1", "\G=2", "B" and "A=3".
        // The global line and the line without "=" are dropped, which leaves ["A"].
        return getAllVariablesNamesFromLibMemSym(filePath)
            .filterNot { isGlobalOrPoolVariable(it) }
            .filter(doesHaveEqualSign)
            .map { variableName(it) }
            .distinct()
    }

    private fun isGlobalOrPoolVariable(variableWithValue: String): Boolean {
        return variableWithValue.startsWith("\\")
    }

    private fun getAllVariablesNamesFromLibMemSym(filePath: Path): List<String> {
        // A directory or a missing path gives an empty list instead of letting the reader throw.
        if (Files.isDirectory(filePath) || Files.notExists(filePath)){
            return emptyList()
        }
        return readLineStartWithTwoPercentages(filePath)
            .filterNot { it.isBlank() }
    }

    private fun readLineStartWithTwoPercentages(filePath: Path): List<String> {
        // Trimming comes before the prefix test, so an indented "  %%A=1" still counts. The use
        // block closes the reader even when reading fails.
        return Files.newBufferedReader(filePath).use { reader ->
            reader.lineSequence()
                .map { it.trim() }
                .filter { it.startsWith("%%") }
                .map { it.removePrefix("%%") }
                .toList()
        }
    }

    // References to variables already placed in the pool are rewritten to their pool-qualified form.
    private fun convertLibMemSymVariableLineToPool(line: String, directoryName: String, existingPoolVars: MutableMap<String, String>): Map<String, String>? {
        if (!line.contains("=")) {
            return null
        }
        val varName = variableName(line)
        var varValue = variableValue(line)

        // \w+ stops at the first character that is not a letter, digit or underscore.
        val pattern = Regex("%%(\\w+)")
        pattern.findAll(varValue).forEach { match ->
            val referencedVarName = match.groupValues[1]
            // Only names converted on earlier lines are known here. A reference to a variable
            // defined further down stays unchanged, so line order matters.
            if (existingPoolVars.containsKey(referencedVarName)) {
                val fullReference = "%%\\\\$directoryName\\$referencedVarName"
                // The \b keeps a rewrite of A from touching %%AB.
                varValue = Regex("%%$referencedVarName\\b").replace(varValue) { fullReference }
            }
        }

        // For pool P and name A this yields %%\\P\A; a value "x%%A" seen after A would likewise
        // become "x%%\\P\A".
        val fullVarName = "%%\\\\$directoryName\\$varName"
        return mapOf(fullVarName to varValue)
    }

    fun convertLocalLibMemSymVariablesToPool(file: Path, poolName: String): Variables? {
        if (Files.isDirectory(file) || Files.notExists(file)){
            return null
        }
        val poolVars = mutableMapOf<String, String>()
        val outputList: MutableList<Map<String, String>> = mutableListOf()
        readLineStartWithTwoPercentages(file)
            .filterNot { isGlobalOrPoolVariable(it) }
            .forEach {
                // Lines without "=" return null and are skipped.
                convertLibMemSymVariableLineToPool(line = it, directoryName = poolName, existingPoolVars = poolVars)?.let { result ->
                    val varName = result.entries.first().key
                    val varValue = result.entries.first().value
                   // Keyed by the plain name after the last backslash, so a later line with the
                   // same name overwrites the earlier entry.
                   poolVars[varName.substringAfterLast('\\')] = varValue
                    outputList.add(result)
                }
            }
        return Variables().variables(outputList)
    }

    /**
     * Splits on the first "=": "A=x=y" gives value "x=y". The name and value lose only trailing spaces,
     * so "A = 1" gives "A" and " 1".
     */
    private fun variableValue(line: String) = line.split("=", limit = 2).getOrElse(1){""}.trimEnd()
    /**
     * A line with no "=" yields the whole line with trailing spaces removed, and its value is "".
     */
    private fun variableName(line: String) = line.split("=").firstOrNull().orEmpty().trimEnd()


    fun getInvalidLibMemSymVariablesFrom(libMemSymLocalCopyPath: Path): List<Variable> {
        val lineStartWithTwoPercentages = readLineStartWithTwoPercentages(libMemSymLocalCopyPath)
        // The three lists are concatenated in the order global or pool, unassigned, then repeated
        // names, so one line can appear more than once.
        return listOf(
            lineStartWithTwoPercentages
                .filter { isGlobalOrPoolVariable(it)}
                .map { Variable("%%" + variableName(it), variableValue(it), "Global or Pool Variables assignment can not be converted to pool variable") },

            lineStartWithTwoPercentages
                .filterNot { isGlobalOrPoolVariable(it) }
                .filterNot(doesHaveEqualSign)
                .map { Variable("%%" + variableName(it), variableValue(it), "Variable without assignment") },

            readLineStartWithTwoPercentages(libMemSymLocalCopyPath)
                .groupBy { variableName(it) }
                .filter { it.value.size > 1 }
                .values
                .flatten()
                .map { Variable("%%" + variableName(it), variableValue(it), "Variable self-assignment is not supported for pool variables") }
        ).flatten()
    }
}
