/*
 * Finds variable references in strings using regexes built from one shared character class, and
 * pulls names out through the named group variableName. Each is* method returns whether its
 * extract* counterpart found any match.
 */
package com.zaldetra.ctmconvert

class VariablesUtils {

    companion object {
        const val poolName = "poolName"
        const val variableName = "variableName"


        /**
         * Matches any character outside the listed punctuation and the space, so a backslash
         * always ends a name.
         */
        val validVariableNameCharacter = """[^<>\[\]{}()=;`~\-|:?.+*\\/&^#@!,"'% ]+""".toRegex().pattern
        /**
         * Appending + makes the pattern end in "++", a possessive quantifier: it takes one or more
         * name characters and gives none back.
         */
        val validVariableName = """$validVariableNameCharacter+""".toRegex().pattern

        private val localVariableRegex =
            """%%(?<variableName>${validVariableName})""".toRegex()

        /**
         * In this raw string, \\\\ matches two literal backslashes and \\ matches one. For
         * example, text \\POOL\VAR gives poolName POOL and variableName VAR.
         */
        val poolVariableRegex =
            """\\\\(?<poolName>${validVariableName})\\(?<variableName>${validVariableName})""".toRegex()

        /**
         * The ^ anchor allows at most one match, at the start of the string. Text \\X does not
         * match, because the second backslash is not a name character.
         */
        val globalVariableRegex =
            """^\\(?<variableName>${validVariableName})""".toRegex()

        /**
         * This also matches the front of a pool reference, so \\POOL\VAR yields POOL.
         */
        val smartFolderVariableRegex =
            """\\\\(?<variableName>${validVariableName})""".toRegex()


        fun isPoolVariable(variable: String): Boolean {
            return poolVariableRegex.findAll(variable).toList().isNotEmpty()
        }

        fun extractGlobalVariable(variable: String): List<String> {
            return globalVariableRegex.findAll(variable).map { match ->
                match.groups["variableName"]?.value ?: ""
            }
                .toList()
        }

        fun isGlobalVariable(variable: String): Boolean {
            return extractGlobalVariable(variable).isNotEmpty()
        }

        fun extractSmartFolderVariableName(variable: String): List<String> {
            return smartFolderVariableRegex.findAll(variable).map { match ->
                match.groups["variableName"]?.value ?: ""
            }
                .toList()
        }

        fun isSmartFolderVariable(variable: String): Boolean {
            return extractSmartFolderVariableName(variable).isNotEmpty()
        }

        /**
         * For example, "%%A-%%B" gives ["A", "B"], since '-' stops a name; a %% followed by a
         * non-name character yields nothing.
         */
        fun getVariables(value: String): List<String> {
            val matches = this.localVariableRegex.findAll(value)

            return matches.map { match ->
                match.groups["variableName"]?.value ?: ""
            }.toList()
        }

    }
}
