package com.zaldetra.ctmconvert.json

import com.zaldetra.ctmconvert.JsonUtils
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jayway.jsonpath.JsonPath

data class Calendars(val calendars: String) : JsonContext(calendars) {
    /**a list of pairs each pair is made from calendar name and calendar config JsonObject content*/
    private val rbcMap: List<Pair<String, ObjectNode>> by lazy {
        // Built once on first use and never refreshed, so later changes made through getContext()
        // do not update this list.
        getRBCsNameToContent()
    }
    private val rbcNamesPath = "$.keys()"
    private val renameCalendarCriteria = LongNameCriteria()

    var server : String?
        get() {
            val servers: Iterable<JsonNode> = getContext().read("$..Server")
            // A deep scan, so the first Server in document order wins. Returns null when no Server
            // field exists.
            return servers.firstOrNull()?.asText()
        }
        set(value) {
            // Overwrites every Server field at any depth.
            getContext().set("$..Server", value)
        }

    fun calendarsNames(): List<String> = keys()?.asSequence()?.mapNotNull { it?.key as String? }?.toList() ?: listOf()

    private fun getRBCsNameToContent(): List<Pair<String, ObjectNode>> {
        val rbcsNames = getContext().read<ArrayNode>(rbcNamesPath)
        return rbcsNames.map { it.textValue() to getContext().read<ObjectNode>("\$.['${it.textValue()}']") }
    }

    fun  calendarsWithLongNamesMappedToNewNames(allCalendarsNamesOfAllTypes: MutableList<String>, errorMessages: MutableSet<String>): Map<String, String> {
        val renamingList: MutableMap<String, String> = mutableMapOf()
        calendarsNames().forEach { originalCalendarName ->
            val newCalName = getNewNameAndIfFoundCollisionTryAnotherReplaceAndIfFoundCollisionReturnOriginalName(originalCalendarName, allCalendarsNamesOfAllTypes) { errorMessage ->
                errorMessages.add(errorMessage)
            }

            //if a calendar was renamed, remove the old name and add the new one
            //if the name was not changed the old and new names are identical
            if (newCalName != originalCalendarName) {
                // The original name must be in the list, because indexOf gives -1 otherwise and
                // removeAt then throws. Swapping the name keeps later collision checks current.
                val indexOfOriginalName = allCalendarsNamesOfAllTypes.indexOf(originalCalendarName)
                allCalendarsNamesOfAllTypes.removeAt(indexOfOriginalName)
                allCalendarsNamesOfAllTypes.add(newCalName)
            }

            // Names left unchanged also map to themselves, so every calendar gets an entry.
            renamingList[originalCalendarName] = newCalName
        }
        return renamingList
    }

    /**create mapping of long calendar names to new unique names*/
    fun longCalendarNamesMappedToNewNames(): Map<String, String> {
        // Works on a throwaway copy of the names and drops any error messages. The filter keeps
        // only names that meet the criteria.
        return calendarsWithLongNamesMappedToNewNames(calendarsNames().toMutableList(), mutableSetOf())
                .filter { renameCalendarCriteria.meetCriteria(it.key) }
    }

    /**
     * Tries the plain replacement first, then the one with the extension string. If both are
     * taken, it reports an error and returns the original name.
     */
    private fun getNewNameAndIfFoundCollisionTryAnotherReplaceAndIfFoundCollisionReturnOriginalName(originalCalendarName: String, allCalendarsNames: MutableList<String>, issueErrorMessage: (errorMessage: String) -> Unit): String {
        var newCalendar = renameCalendarCriteria.applyCriteria(originalCalendarName)
        //there is already a calendar with the new name
        if (newCalendar in allCalendarsNames && newCalendar != originalCalendarName) {
            //the new name is used; try again with the extension string
            newCalendar = renameCalendarCriteria.applyCriteria(newCalendar, useExtensionString = true)
            if (newCalendar in allCalendarsNames) {
                issueErrorMessage("""Renaming calendar $originalCalendarName to $newCalendar failed. A calendar with name '$newCalendar' already exist. Renaming this calendar is aborted.
                | Please contact support team.
            """.trimMargin())
                //Return the original since it cannot be renamed because it collides with existing
                return originalCalendarName
            }
        }
        return newCalendar
    }

    fun getAttributeInRBC(rbcName: String, attributePath: String): JsonNode? {
        // Null when rbcName is not a top-level calendar name, and then the whole function returns
        // null.
        val rbc = rbcMap.find { it.first == rbcName }
        return rbc?.let {
            JsonPath.parse(rbc.second as Any).read<Iterable<JsonNode>>(attributePath).firstOrNull()
        }
    }

    fun jsonString(): String {
        return getContext().jsonString()
    }

    fun getRegularCount() : Int {
        return getContext().read<Iterable<JsonNode>>("$.*[?(@.Type == '${CalendarType.Regular.fullTypeName()}')]").count()
    }

    fun getPeriodicCount() : Int {
        return getContext().read<Iterable<JsonNode>>("$.*[?(@.Type == '${CalendarType.Periodic.fullTypeName()}')]").count()
    }

    fun getRuleBasedCount() : Int {
        return getContext().read<Iterable<JsonNode>>("$.*[?(@.Type == '${CalendarType.RuleBased.fullTypeName()}')]").count()
    }

    /**
     * Returns a new instance and leaves both inputs unchanged.
     */
    fun join(that: Calendars) : Calendars =
        Calendars(
            JsonUtils.mergeJsonObjects(jsonString(), that.jsonString())
        )

    fun renameCalendars(renamingBy: (String) -> String) {
        // Names are copied into a list before any renaming, so keys renamed during the loop do not
        // change what is iterated.
        val rbcNames = getContext().read<Iterable<JsonNode>>(rbcNamesPath).toList().map { it.textValue() }
        rbcNames.forEach { originalName ->
            val newName = renamingBy(originalName)
            if(originalName != newName) {
                //TODO: check for collision and if so apply long name replacement criteria?
                getContext().renameKey("$.keys()", originalName, newName)
            }
        }
    }
}
