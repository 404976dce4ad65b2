/*
 * Assigns new names to rule-based calendars and carries them through the extracted data. If
 * rule-based calendars were extracted, it gathers the names of all regular, periodic and
 * rule-based calendars and asks the rule-based calendars for an old-to-new name map. It then logs
 * the changed pairs and renames both the calendar definitions and the folder references. Finally
 * it prints the collected messages. It returns no actions in every case.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.extensions.rightOrNull
import com.zaldetra.ctmconvert.migration.MigrationAction

class RBCRenameStep : MigrationStep {
    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        // A set, so a message added more than once is printed once;
        // calendarsWithLongNamesMappedToNewNames fills it.
        val errorMessages = mutableSetOf<String>()
        val ruleBasedCalendars = migrationData.data.ruleBasedCalendars.rightOrNull()
        ruleBasedCalendars?.let {
            val rbcCalendarNames = it.calendarsNames()
            val regularCalendarNames = migrationData.data.regularCalendars.rightOrNull()?.calendarsNames() ?: emptyList()
            val periodicCalendarNames = migrationData.data.periodicCalendars.rightOrNull()?.calendarsNames() ?: emptyList()

            val allCalendarsNames: MutableList<String> = (regularCalendarNames + periodicCalendarNames + rbcCalendarNames).toMutableList()
            val oldNameToNewNameMap = it.calendarsWithLongNamesMappedToNewNames(allCalendarsNames, errorMessages)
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
     * Lists only entries whose name changed: {A to A, LONGNAME to L1} yields "LONGNAME to L1".
     */
    private fun replacedCalendarNames(oldNameToNewNameMap: Map<String, String>): String {
        return oldNameToNewNameMap
            .filter { it.key != it.value }
            .map { "${it.key} to ${it.value}" }
            .joinToString("\n")
    }

    private fun issueTheMessagesToConsole(
        errorMessages: Set<String>,
        migrationData: MigrationData
    ) {
        errorMessages.forEach {
            migrationData.flowPrinter.printToConsole(it)
        }
    }

    private fun replaceCalendarNamesInCalendarDefinitions(
        migrationData: MigrationData,
        oldNameToNewNameMap: Map<String, String>
    ) {
        // A name absent from the map keeps its original value.
        migrationData.data.ruleBasedCalendars.rightOrNull()
            ?.renameCalendars { originalCalendarName -> oldNameToNewNameMap[originalCalendarName] ?: originalCalendarName }
    }

    private fun replaceCalendarNamesInFoldersDefinitions(
        migrationData: MigrationData,
        oldNameToNewNameMap: Map<String, String>
    ) {
        // Uses the same lookup as the definitions, so folder references stay consistent with the
        // renamed calendars.
        migrationData.data.folders.folder.replaceCalendarNames { originalCalendarName -> oldNameToNewNameMap[originalCalendarName] ?: originalCalendarName }
    }
}
