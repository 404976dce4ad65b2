/*
 * Finds variable references in text by regex: %%name for local variables, one leading backslash
 * for global ones, two backslashes for smart folder ones, and \\pool\name for pool ones.
 */
package com.zaldetra.ctmconvert

class VariablesUtils {
    companion object {
        private const val poolName = "poolName"
        private const val variableName = "variableName"


        /**
         * A name is a run of characters other than the listed punctuation, quotes, backslash,
         * percent and space.
         */
        private val validVariableNameCharacter = Regex("[^<>\\[\\]{}()=;`~|:?.+*\\\\/&^#@!,\"'% ]+")
            .pattern
        private val validVariableName = Regex("$validVariableNameCharacter+")
            .pattern
        private val localVariableRegex = Regex("%%(?<$variableName>$validVariableName)")
        private val poolVariableRegex =
            Regex("""\\\\(?<$poolName>$validVariableName)\\(?<$variableName>$validVariableName)""")
        private val globalVariableRegex =
            Regex("""^\\(?<$variableName>$validVariableName)""")
        private val smartFolderVariableRegex =
            Regex("""\\\\(?<$variableName>$validVariableName)""")

        fun isPoolVariable(variable: String) = poolVariableRegex.containsMatchIn(variable)
        fun extractGlobalVariable(variable: String) =
            globalVariableRegex.findAll(variable).map { matchResult -> matchResult.groups[variableName]?.value ?: "" }.toList()
        fun isGlobalVariable(variable: String): Boolean  = extractGlobalVariable(variable).isNotEmpty()
        fun extractSmartFolderVariableName(variable: String) =
            smartFolderVariableRegex.findAll(variable).map { matchResult -> matchResult.groups[variableName]?.value ?: "" }.toList()

        fun isSmartFolderVariable(variable: String) : Boolean  = extractSmartFolderVariableName(variable).isNotEmpty()

        /**
         * For %%A %%B %%A this gives [A, B], keeping the order in which names first appear.
         */
        fun getVariables(value:String) = localVariableRegex.findAll(value).map { it.groups[variableName]?.value ?: "" }.distinct().toMutableList()

    }
}
