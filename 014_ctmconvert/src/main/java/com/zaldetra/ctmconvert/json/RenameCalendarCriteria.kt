/*
 * Contract for testing a calendar name and rewriting it.
 */
package com.zaldetra.ctmconvert.json

interface RenameCalendarCriteria {
    fun meetCriteria(name: String): Boolean
    fun applyCriteria(name: String, force: Boolean = false): String
}
