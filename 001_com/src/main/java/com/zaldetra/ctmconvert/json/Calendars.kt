/*
 * Wraps a JSON object of calendars keyed by name and reads or edits it through JsonPath queries on
 * the inherited context. rbcMap caches every top-level key with its object on first use, so later
 * renames or edits do not reach that cache. Renaming proposes new names through the criteria,
 * checks them against a shared list of names, and collects conflicts as error messages.
 */
package com.zaldetra.ctmconvert.json

import com.zaldetra.ctmconvert.JsonUtils
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jayway.jsonpath.JsonPath

data class Calendars(val calendars: String) : JsonContext(calendars) {

    private val rbcNamesPath = "$.keys()"

    private val rbcMap: List<Pair<String, ObjectNode>> by lazy { getRBCsNameToContent() }

    fun getAttributeInRBC(rbcName: String, attributePath: String): JsonNode? {
        // Returns null for an unknown name; otherwise attributePath is evaluated against that one
        // calendar's object, and the first match wins.
        val context = rbcMap.firstOrNull { it.first == rbcName } ?: return null
        return JsonPath.parse(context.second).read<List<JsonNode>>(attributePath).firstOrNull()
    }

    fun jsonString(): String = context.jsonString()

    /**
     * Counts top-level entries whose Type field equals the full type name; the other two counts
     * follow the same pattern.
     */
    val regularCount: Int
        get() = context.read<Iterable<Any>>("$.*[?(@.Type == '${CalendarType.Regular.fullTypeName()}')]").count()

    val periodicCount: Int
        get() = context.read<Iterable<Any>>("$.*[?(@.Type == '${CalendarType.Periodic.fullTypeName()}')]").count()

    val ruleBasedCount: Int
        get() = context.read<Iterable<Any>>("$.*[?(@.Type == '${CalendarType.RuleBased.fullTypeName()}')]").count()

    private fun getRBCsNameToContent() =
        context.read<ArrayNode>(rbcNamesPath).map { it.textValue() to context.read<ObjectNode>("$.['${it.textValue()}']") }

    var server: String?
        get() {
            // The deep scan means the first Server field found at any depth is returned, while the
            // setter overwrites every Server field.
            return context.read<Iterable<JsonNode>>("$..Server").firstOrNull()?.asText()
        }
        set(value) {
            context.set("$..Server", value)
        }

    fun join(that: Calendars) = Calendars(JsonUtils.run { this@Calendars.jsonString().mergeJsonObjects(that.jsonString()) })

    fun renameCalendars(renamingBy: (String) -> String) {
        val rbcNames = this.context.read<Iterable<JsonNode>>(rbcNamesPath).toList().map { it.textValue() }
        rbcNames.forEach { originalName ->
            val newName = renamingBy(originalName!!)
            // Names the function leaves unchanged are skipped, so no key is rewritten needlessly.
            if (originalName != newName)
                this.context.renameKey(rbcNamesPath, originalName, newName)
        }
    }

    private val renameCalendarCriteria = LongNameCriteria()

    fun calendarsNames(): List<String> {
        return keys()?.asSequence()
                ?.mapNotNull { it?.key }?.toList() ?: emptyList()
    }

    fun longCalendarNamesMappedToNewNames(): Map<String, String> {
        // The name list comes from this object alone and error messages are discarded; only names
        // meeting the criteria stay in the result.
        return calendarsWithLongNamesMappedToNewNames(
                calendarsNames().toMutableList(),
                mutableSetOf())
                .filter { renameCalendarCriteria.meetCriteria(it.key) }
    }

    fun calendarsWithLongNamesMappedToNewNames(allCalendarsNamesOfAllTypes: MutableList<String>,
                                               errorMessages: MutableSet<String>) : Map<String, String> {
        return calendarsNames()
                .associateWith { originalCalendarName ->
                    val newCalName = getNewNameAndIfFoundCollisionTryAnotherReplaceAndIfFoundCollisionReturnOriginalName(
                            originalCalendarName, allCalendarsNamesOfAllTypes) {
                        errorMessages.add(it)
                    }

                    // Updating the shared list lets later calendars collide against the new name.
                    // If A becomes X, a later B that would also become X then takes the second
                    // attempt.
                    if (newCalName != originalCalendarName) {
                        allCalendarsNamesOfAllTypes.removeAt(allCalendarsNamesOfAllTypes.indexOf(originalCalendarName))
                        allCalendarsNamesOfAllTypes.add(newCalName)
                    }
                    newCalName
                }
    }

    private fun getNewNameAndIfFoundCollisionTryAnotherReplaceAndIfFoundCollisionReturnOriginalName(originalCalendarName: String,
                                                                                                    allCalendarsNames: List<String>,
                                                                                                    issueErrorMessage: (String) -> Unit) : String {
        var newCalendar = renameCalendarCriteria.applyCriteria(originalCalendarName)
        // A name that the criteria leaves unchanged is not a collision. Otherwise a second,
        // alternate attempt is made, and if it also exists the original name is kept and a message
        // is issued.
        if (allCalendarsNames.contains(newCalendar) && newCalendar != originalCalendarName) {
            newCalendar = renameCalendarCriteria.applyCriteria(newCalendar, true)
            if (allCalendarsNames.contains(newCalendar)) {
                issueErrorMessage("""Renaming calendar $originalCalendarName to $newCalendar failed. A calendar with name '$newCalendar' already exist. Renaming this calendar is aborted.
                | Please contact support team.
            """.trimMargin())
                newCalendar = originalCalendarName
            }
        }
        return newCalendar
    }
}
