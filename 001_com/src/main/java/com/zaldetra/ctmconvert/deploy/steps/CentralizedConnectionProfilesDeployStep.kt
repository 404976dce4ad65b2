/*
 * Splits the centralized connection profiles JSON file into one file per top-level entry, then
 * deploys each of those files separately through the API client. deploy reads
 * SaasCentralizedConnectionProfiles.json, deployCCPSSeperated prepares the
 * SaasCentralizedConnectionProfiles folder and writes the pieces, and the per-file Either results
 * end up in apiResultArray in entry order.
 */
package com.zaldetra.ctmconvert.deploy.steps

import arrow.core.Either
import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.JsonUtils
import com.zaldetra.ctmconvert.UniqueNameGenerator
import com.zaldetra.ctmconvert.deploy.DeployStep
import com.zaldetra.ctmconvert.extensions.createOrCleanUpDirectories
import com.zaldetra.ctmconvert.json.CentralizedConnectionProfiles
import io.swagger.client.model.DeploymentFileResults
import java.io.File
import java.nio.file.Path
import kotlin.io.path.absolutePathString
import kotlin.io.path.readText
import kotlin.io.path.writeText
import kotlinx.serialization.json.JsonElement

class CentralizedConnectionProfilesDeployStep(
    private val aapiClient: AAPIClient,
    private val outputFolder: Path,
) : DeployStep("Centralized Connection Profiles") {

    /**
     * Held as a field, so one generator instance names every file written while this step runs.
     */
    val uniqueNameGenerator = UniqueNameGenerator(false)
    private val ccpsJsonFile: Path = outputFolder.resolve("SaasCentralizedConnectionProfiles.json")

    override fun deploy(): DeployStep = apply {
        announceNotFoundPathOrRun(ccpsJsonFile) {
            apiResultArray = deployCCPSSeperated(CentralizedConnectionProfiles((ccpsJsonFile.readText())))
        }
    }


    private fun deployCCPSSeperated(centralizedConnectionProfiles: CentralizedConnectionProfiles): List<Either<ApiFailure, List<DeploymentFileResults>>> {
        val ccpsFolder = outputFolder.resolve("SaasCentralizedConnectionProfiles")
        ccpsFolder.createOrCleanUpDirectories()
        val ccpsFilesPaths: List<Path> =
            writeCcpsSeperatedAndReturnPaths(ccpsFolder, centralizedConnectionProfiles)
        // One deploy call per written file, and each outcome is kept as its own Either in the same
        // order as the profiles.
        return ccpsFilesPaths.map { aapiClient.deploy(File(it.absolutePathString())) }
    }

    private fun writeCcpsSeperatedAndReturnPaths(
        ccpsFolders: Path,
        centralizedConnectionProfiles: CentralizedConnectionProfiles
    ): List<Path> {
        return centralizedConnectionProfiles.entries()
            .mapNotNull { writeCCPIntoSeperateFile(ccpsFolders, it) }
    }

    private fun writeCCPIntoSeperateFile(
        ccpsFolders: Path,
        ccp: Map.Entry<String, JsonElement>
    ): Path {
        // The file name comes from the entry key passed through the generator, with ".json"
        // appended.
        val path =
            ccpsFolders.resolve(
                uniqueNameGenerator
                    .generateUniqueNames(ccp.key) + ".json"
            )
        // Rewraps the entry as a one-key object, so key "P1" with value {"Type":"X"} becomes
        // {"P1":{"Type":"X"}} before prettifying, and each file stands alone as a definition.
        path.writeText(JsonUtils.run { ("{\"${ccp.key}\":${ccp.value}}").prettifyJson() })
        return path
    }

}
