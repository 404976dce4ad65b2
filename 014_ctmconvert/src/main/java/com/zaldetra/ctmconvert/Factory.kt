/*
 * Declares the one place the tool gets its collaborators: parsers, API client builders, printer,
 * logger, database wrapper, deploy step factories, engines and helpers. Properties supply shared
 * objects. Functions build objects that depend on per-run input, such as parsed arguments,
 * extracted data, a feature, a database connection or the result of an agent lookup.
 */
package com.zaldetra.ctmconvert

import arrow.core.Either

import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.deploy.phases.PhaseStepsFactory
import com.zaldetra.ctmconvert.migration.MigrationEngine
import com.zaldetra.ctmconvert.qualifiction.QualificationEngine
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion
import com.zaldetra.ctmconvert.validation.HelixValidator

import io.swagger.client.model.AgentDetails

import java.nio.file.FileSystem

import org.jetbrains.exposed.sql.Database

interface Factory {
    val argumentsParser: ArgumentsParser
    val argumentsValidation: ArgumentsValidation
    val onPremAapiClientBuilder: AAPIClientBuilder
    val helixAapiClientBuilder: AAPIClientBuilder
    val dataExtractor: DataExtractor
    val fileSystem: FileSystem
    val printer: Printer
    val outputManager: OutputManager
    val configuration: Configuration
    /**
     * Built per call because its output depends on the parsed arguments.
     */
    fun flowPrinter(arguments: Arguments): FlowPrinter
    val versionValidator: VersionValidator
    val logger: CommonLogger
    val spinner: Spinner
    val phase1Factory: PhaseStepsFactory
    val phase2Factory: PhaseStepsFactory
    val deployCtmServerFactory : PhaseStepsFactory
    val deployOnlyFactory: PhaseStepsFactory
    fun qualificationEngine(arguments: Arguments, data: ExtractedData, emDatabase: EmDatabase, feature: Feature): QualificationEngine
    fun migrationEngine(feature: Feature): MigrationEngine
    fun emDatabase(dbConnection: Database): EmDatabase
    val dataZipper: DataZipper
    val targetSaasVersion: TargetHelixVersion
    /**
     * agents holds either the API failure or the agent list, so the validator gets the lookup's
     * outcome whichever way it went.
     */
    fun helixValidator(agents: Either<ApiFailure, List<AgentDetails>>, helixClient: AAPIClient,
                       emDatabase: EmDatabase,onPremCtmName: String, helixCtmServerName: String) : HelixValidator

    val fileSystemPermissionsHandler: FileSystemPermissionHandler
}
