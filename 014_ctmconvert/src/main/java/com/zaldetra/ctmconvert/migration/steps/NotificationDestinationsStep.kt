/*
 * Rewrites notification destinations that are marked unsupported and reports how many there were
 * as one action. The step reads the shout destination list from the migration data and takes the
 * unsupported server destinations from it. Agent-adjustable ones get the address "Agent".
 * Alert-adjustable ones get the address "Server" and destination "E". Separately, destinations of
 * any kind flagged as taking no value have their value cleared. The fields are set on the
 * destination objects themselves.
 */
package com.zaldetra.ctmconvert.migration.steps

import arrow.core.Either

import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.aapiclient.orDefault
import com.zaldetra.ctmconvert.migration.MigrationAction
import com.zaldetra.ctmconvert.qualifiction.qualifiers.Destination
import com.zaldetra.ctmconvert.qualifiction.qualifiers.adjustedToAgent
import com.zaldetra.ctmconvert.qualifiction.qualifiers.adjustedToAlert
import com.zaldetra.ctmconvert.qualifiction.qualifiers.unsupportedServerDestinations

import io.swagger.client.model.ShoutDestination
import io.swagger.client.model.ShoutDestinationsListResponse

class NotificationDestinationsStep : MigrationStep {

    /**
     * Short names of each Destination kind whose isValueSupported is false. Built once per step
     * instance and matched against each destination's destination field.
     */
    private val destinationWithoutValue =
        Destination
            .values()
            .filter { !it.isValueSupported }
            .map {
                it.shortName
            }

    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        return listOf(
            MigrationAction(
                name = destinationsStepName,
                count = migrate(migrationData.data.shoutDestinationList)
            )
        )
    }

    private fun migrate(destinations: Either<ApiFailure, ShoutDestinationsListResponse>?): Int {
        val unsupportedDestinations = unsupportedServerDestinations(destinations)
        adjustedToAgent(unsupportedDestinations).forEach {
            it.address = "Agent"
        }
        adjustedToAlert(unsupportedDestinations).forEach {
            it.address = "Server"
            it.destination = "E"
        }
        // This scans the whole list, not only the unsupported subset, so value clearing also
        // reaches destinations that were otherwise left alone.
        destinationsWithoutValue(destinations).forEach { destination ->
            destination.value = null
        }
        // The count covers only unsupported server destinations; values cleared above are not
        // counted.
        return unsupportedDestinations.size
    }

    /**
     * The Either passes through orDefault. Null inner lists and null entries are skipped via
     * orEmpty and filterNotNull, so missing data yields an empty list.
     */
    private fun destinationsWithoutValue(destinations: Either<ApiFailure, ShoutDestinationsListResponse>?): List<ShoutDestination> =
        destinations
            .orDefault()
            .shoutDestinationLists
            .orEmpty()
            .flatMap {
                it.shoutDestinations.orEmpty()
            }.filterNotNull().filter {
                destinationWithoutValue.contains(it.destination)
            }

    companion object {
        const val destinationsStepName = "Update Notification definitions that are not supported in Control-M SaaS"
    }

}
