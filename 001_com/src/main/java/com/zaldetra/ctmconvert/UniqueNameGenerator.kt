/*
 * Produces file-safe names that do not clash with names handed out earlier, by replacing
 * disallowed characters and appending a numeric suffix. All calls share one list of remembered
 * names, and the rememberNameForNextTry callback decides whether each result is stored, so a name
 * it rejects can be returned again.
 */
package com.zaldetra.ctmconvert

class UniqueNameGenerator(private val isCaseSensitive: Boolean = false) {
    private val names: MutableList<String> = mutableListOf()
    fun generateUniqueNames(name: String, rememberNameForNextTry: (String) -> Boolean = { true }): String {
        return if(isCaseSensitive) {
            generateUniqueNamesNotSensitive(name, rememberNameForNextTry)
        }
        else {
            generateUniqueNamesSensitive(name, rememberNameForNextTry)
        }
    }
    // Used when names are compared ignoring case, so they are stored lower-cased
    private fun generateUniqueNamesSensitive(name: String, rememberNameForNextTry: (String)-> Boolean): String {
        val uniqueName = createUniqueName(this.names, name, 0)
        if (rememberNameForNextTry(uniqueName)) {
            // Lower-casing here matches the lower-cased lookup in isExisted.
            this.names.add(uniqueName.lowercase())
        }
        return uniqueName
    }
    private fun generateUniqueNamesNotSensitive(name: String,rememberNameForNextTry: (String)-> Boolean): String {
        val uniqueName = createUniqueName(this.names, name, 0)
        if (rememberNameForNextTry(uniqueName)) {
            this.names.add(uniqueName)
        }
        return uniqueName
    }

    private fun createUniqueName(allNames: MutableList<String> ,name: String, count: Int): String {
        // The suffix is added before the characters are replaced, so "a b" becomes "a_b", and if
        // that is taken the next try is "a b_1", which becomes "a_b_1".
        var newFileName = if (count == 0) name else "${name}_$count"
        newFileName = newFileName.replace("[^a-zA-Z0-9_.\\-]".toRegex(), "_")

        // Recurses with count + 1 until a free name is found, and each level scans the whole list.
        if (isExisted(allNames, newFileName))
            return createUniqueName(allNames ,name, count + 1)
        return newFileName
    }

    private fun isExisted(allNames: MutableList<String>, newFileName: String): Boolean {
        // When isCaseSensitive is false the candidate is lower-cased to match the stored entries,
        // so "Job" and "job" collide.
        return allNames.contains(
            if(isCaseSensitive)
                newFileName
            else
                newFileName.lowercase())
    }
}
