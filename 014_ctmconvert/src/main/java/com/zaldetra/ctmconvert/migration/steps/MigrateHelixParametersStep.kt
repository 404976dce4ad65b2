/*
 * Counts the extracted server parameters whose values the SaaS parameters configuration marks as
 * non-default, and reports that number as one migration action. The step changes no extracted
 * data. It only reads the server parameters and the configuration held in MigrationData. The
 * per-parameter decision is left to JsonUtils.isNonDefaultHelixValue, so changing what counts as
 * non-default means changing that check or the configuration, not this class.
 */
package com.zaldetra.ctmconvert.migration.steps

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.Configuration
import com.zaldetra.ctmconvert.JsonUtils
import com.zaldetra.ctmconvert.migration.MigrationAction
import com.zaldetra.ctmconvert.orDefault
import io.swagger.client.model.KeyValue

class MigrateHelixParametersStep : MigrationStep {

    companion object {
        const val migrateHelixParametersStepName =
            "Migrate Control-M Server parameters from Control-M On-Premise environment to Control-M SaaS"
    }

    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        return listOf(
            MigrationAction(
                migrateHelixParametersStepName,
                getParametersWithNonDefaultValueCount(
                    migrationData.configuration,
                    migrationData.data.serverParams
                )
            )
        )
    }

    /**
     * The extraction result is unwrapped with orDefault before counting. For example, if three
     * parameters are present and the check accepts one, the action count is 1.
     */
    private fun getParametersWithNonDefaultValueCount(
        configuration: Configuration,
        serverParameters: Either<ApiFailure, List<KeyValue>>
    ) = serverParameters.orDefault()
        .count { serverParam ->
            JsonUtils.isNonDefaultHelixValue(
                serverParam,
                configuration.saasParametersConfiguration
            )
        }
}
