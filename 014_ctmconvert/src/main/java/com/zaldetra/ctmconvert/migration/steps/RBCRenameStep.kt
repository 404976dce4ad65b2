/*
 * Renames rule-based calendars and carries the new names into calendar and folder definitions.
 * Work happens only when ruleBasedCalendars holds a Right value. Regular, periodic and rule-based
 * names are collected as the known names and passed, with an error sink, to build an old-to-new
 * map. The map is logged, applied to rule-based calendar definitions and folder references, and
 * the collected messages are printed to the console. No actions are returned.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.extensions.rightOrNull
import com.zaldetra.ctmconvert.json.Calendars
import com.zaldetra.ctmconvert.migration.MigrationAction

class RBCRenameStep : MigrationStep {
    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        // A linked set keeps messages in the order they arrive and drops duplicates.
        val errorMessages = linkedSetOf<String>()
        migrationData.data.ruleBasedCalendars.rightOrNull()?.let { calendars: Calendars ->
            val rbcCalendarNames = calendars.calendarsNames()
            // Regular and periodic lists that are absent or failed contribute no names.
            val allCalendarsNames = migrationData.data.regularCalendars.rightOrNull()?.calendarsNames().orEmpty().plus(
                migrationData.data.periodicCalendars.rightOrNull()?.calendarsNames().orEmpty()
            ).plus(
                rbcCalendarNames
            ).toMutableList()

            val oldNameToNewNameMap = calendars.calendarsWithLongNamesMappedToNewNames(
                allCalendarsNames,
                errorMessages
            )

            migrationData.logger.info(
                """
            |Replaced Calendar names:
            |${replacedCalendarNames(oldNameToNewNameMap)}
        """.trimMargin()
            )

            replaceCalendarNamesInCalendarDefinitions(migrationData, oldNameToNewNameMap)
            replaceCalendarNamesInFoldersDefinitions(migrationData, oldNameToNewNameMap)

            issueTheMessagesToConsole(errorMessages, migrationData)
        }
        return emptyList()
    }

    /**
     * Pairs mapping a name to itself are dropped, so only real renames are logged. For example,
     * {"A" to "A", "LONG" to "L1"} yields the single line "LONG to L1".
     */
    private fun replacedCalendarNames(oldNameToNewNameMap: Map<String, String>) =
        oldNameToNewNameMap.filter { it.key != it.value }.map { """${it.key} to ${it.value}""" }
            .joinToString("\n")

    private fun issueTheMessagesToConsole(
        errorMessages: Set<String>,
        migrationData: MigrationData,
    ) {
        errorMessages.forEach { errorMessage ->
            migrationData.flowPrinter.printToConsole(errorMessage)
        }
    }

    private fun replaceCalendarNamesInCalendarDefinitions(
        migrationData: MigrationData,
        oldNameToNewNameMap: Map<String, String>,
    ) {
        // Names absent from the map are kept unchanged.
        migrationData.data.ruleBasedCalendars.getOrNull()
            ?.renameCalendars { oldNameToNewNameMap[it] ?: it }
    }

    private fun replaceCalendarNamesInFoldersDefinitions(
        migrationData: MigrationData,
        oldNameToNewNameMap: Map<String, String>,
    ) {
        // The same mapping is used for folders so job references stay in step with the renamed
        // calendars.
        migrationData.data.folders.folder
            .replaceCalendarNames { oldNameToNewNameMap[it] ?: it }
    }
}
