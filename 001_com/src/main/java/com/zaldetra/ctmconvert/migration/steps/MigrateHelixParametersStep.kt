/*
 * Counts the Control-M Server parameters that carry non-default values for SaaS. migrate pulls the
 * server parameters and the SaaS-supported parameter list from the migration data, then returns
 * one MigrationAction that pairs the fixed step name with that count.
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

    /**
     * Always returns a one-element list, so this step adds exactly one action however many
     * parameters exist.
     */
    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        return listOf(
            MigrationAction(
                migrateHelixParametersStepName,
                getParametersWithNonDefaultValueCount(migrationData.configuration, migrationData.data.serverParams)
            )
        )
    }

    private fun getParametersWithNonDefaultValueCount(
        configuration: Configuration,
        serverParameters: Either<ApiFailure, List<KeyValue>>
    ): Int {
        // JsonUtils.run brings isNonDefaultSaaSValue into scope, and only parameters it accepts
        // are counted.
        return serverParameters.orDefault().count { serverParameter ->
            JsonUtils.run { serverParameter.isNonDefaultSaaSValue(configuration.parametersSupportedBySaaS.parameters) }
        }
    }
}
