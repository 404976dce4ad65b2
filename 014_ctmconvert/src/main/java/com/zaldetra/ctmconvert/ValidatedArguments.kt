/*
 * Holds the inputs that passed argument checking for one of three run modes, and turns them into a
 * typed holder for that mode. Each factory in the companion sets only the fields its mode needs
 * and leaves the rest null. The matching conversion then asserts those fields with !!. Calling a
 * conversion that does not fit the factory used throws a NullPointerException. For example,
 * toQualificationValidatedArguments on a deploy-built instance fails because dbConnection is null
 * there.
 */
package com.zaldetra.ctmconvert

import org.jetbrains.exposed.sql.Database

class ValidatedArguments private constructor(
    private val dbConnection: Database?,
    private val apiClientOnPrem: AAPIClient?,
    private val apiClientHelix: AAPIClient?,
    private val idlClientOnPrem: IdlClient?,
    private val version: String?
) : ArgumentsValidationResult {

    companion object {
        fun buildValidQualificationArguments(
            dbConnection: Database,
            apiClientOnPrem: AAPIClient,
            idlClientOnPrem: IdlClient,
            version: String
        ): ValidatedArguments {
            // Qualification never sets the Helix client, and the later conversion accepts that
            // null.
            return ValidatedArguments(
                dbConnection,
                apiClientOnPrem = apiClientOnPrem,
                apiClientHelix = null,
                idlClientOnPrem = idlClientOnPrem,
                version
            )
        }

        fun buildValidMigrationArguments(
            dbConnection: Database,
            apiClientOnPrem: AAPIClient,
            idlClientOnPrem: IdlClient,
            apiClientHelix: AAPIClient?,
            version: String
        ): ValidatedArguments {
            return ValidatedArguments(
                dbConnection,
                apiClientOnPrem,
                apiClientHelix,
                idlClientOnPrem,
                version
            )
        }

        fun buildValidDeployArguments(
            apiClientHelix: AAPIClient,
        ): ValidatedArguments {
            // Only the Helix client is set here, so only toDeployValidationArguments succeeds on
            // this instance.
            return ValidatedArguments(
                null,
                null,
                apiClientHelix,
                null,
                null
            )
        }
    }


    /**
     * Serves both qualification-built and migration-built instances, so apiClientHelix is passed
     * through without a null check.
     */
    fun toQualificationValidatedArguments(): ValidatedQualificationOrMigrationArguments {
        return ValidatedQualificationOrMigrationArguments(
            dbConnection!!,
            apiClientOnPrem!!,
            idlClientOnPrem!!,
            apiClientHelix,
            version!!
        )
    }

    fun toDeployValidationArguments(): ValidatedDeployArguments {
        return ValidatedDeployArguments(
            apiClientHelix!!
        )

    }
}
