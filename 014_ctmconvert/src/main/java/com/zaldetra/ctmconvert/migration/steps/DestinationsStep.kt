/*
 * Reworks notification destinations that the target does not support. It uses the supported
 * destination names from ActionDestinationsTestConfigurationHelix. Remedy actions have their
 * message merged with the summary, and custom destinations not in the supported list are deleted.
 * The reported total adds the custom count and the Remedy count, both taken before any change.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.ActionDestinationsTestConfigurationHelix
import com.zaldetra.ctmconvert.json.Folders
import com.zaldetra.ctmconvert.migration.MigrationAction

class DestinationsStep : MigrationStep {
    private val actionRemedy = "Action:Remedy"

    private fun mergeRemedyMessageWithSummary(folders: Folders) = folders.modifyRemedyActions()

    private fun getNumberOfCustomDestinations(folders: Folders, supportedDestinations: List<String>): Int =
            folders.getAllCustomDestinationsCount(supportedDestinations)

    /**
     * Counts jobs that have a Type attribute equal to "Action:Remedy". A job with several such
     * actions adds one.
     */
    private fun getNumberOfRemedyDestinations(folders: Folders): Int =
            folders.getJobsContainingAttributeWithValue("Type", actionRemedy).size


    private fun changeCustomDestinationsToAlertWindow(folders: Folders, supportedDestinations: List<String>) =
            folders.deleteCustomDestinations(supportedDestinations)

    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        val supportedDestinations = ActionDestinationsTestConfigurationHelix().supportedDestinations.map { it.name }
        val folders = migrationData.data.folders.folder

        // Both counts must be read before the merge and delete calls below change the folders.
        val customCount = getNumberOfCustomDestinations(folders, supportedDestinations)

        val remedyCount = getNumberOfRemedyDestinations(folders)
        mergeRemedyMessageWithSummary(folders)

        changeCustomDestinationsToAlertWindow(folders, supportedDestinations)
        return listOf(MigrationAction(DESTINATION_STEP_NAME, customCount + remedyCount))
    }

    companion object {
        const val DESTINATION_STEP_NAME = "Update Notification definitions that are not supported in " +
                "Control-M SaaS to Control-M SaaS Alert Window"
    }
}
