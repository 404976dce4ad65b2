/*
 * Shortens over-long names by dropping one character, preferring the last '_' or '-' and otherwise
 * index 9; meetCriteria reports whether an unforced call would change the name.
 */
package com.zaldetra.ctmconvert.json

class LongNameCriteria(private val threshold: Int = 19): RenameCalendarCriteria {

    override fun meetCriteria(name: String): Boolean {
        return applyCriteria(name, false) != name
    }

    override fun applyCriteria(name: String, forceApply: Boolean): String {
        return when {
            // Only names over the threshold change unless forced, e.g. the 20-character
            // "ABCDEFGHIJ_KLMNOPQRS" becomes 19 characters by losing its '_'.
            forceApply || name.length > threshold -> replaceCriteria(name) 
            else -> name
        }
    }

    // Drops the last '_' or '-' separator, otherwise the character at index 9
    private fun replaceCriteria(name: String): String {
        val lastIndexOfUnderScore = name.lastIndexOf('_')

        val lastIndexOfDash = name.lastIndexOf('-')

        val indexToRemove = maxOf(lastIndexOfDash, lastIndexOfUnderScore)

        // A separator at index 0 is skipped, and the index-9 fallback needs a name of at least 10
        // characters.
        return if (indexToRemove > 0) {
            name.removeRange(indexToRemove, indexToRemove + 1)
        } else {
            name.removeRange(9, 9+1)
        }
    }
}
