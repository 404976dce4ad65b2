/*
 * Deploys centralized connection profiles one at a time. It reads
 * SaasCentralizedConnectionProfiles.json and writes each top-level entry to its own file in the
 * SaasCentralizedConnectionProfiles folder, which is created or cleaned first. It then deploys
 * each written file in a separate API call and stores the list of results. Each file name comes
 * from a single UniqueNameGenerator shared by this instance, so all entries in a run go through
 * the same generator.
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

import kotlinx.serialization.json.JsonElement

import kotlin.io.path.readText
import kotlin.io.path.writeText

class CentralizedConnectionProfilesDeployStep(
    private val aapiClient: AAPIClient,
    private val outputFolder: Path,
) : DeployStep("Centralized Connection Profiles") {
    private val ccpsJsonFile: Path = outputFolder.resolve("SaasCentralizedConnectionProfiles.json")

    override fun deploy(): DeployStep {
        announceNotFoundPathOrRun(ccpsJsonFile) {
            setApiResultArray(deployCCPSSeperated(CentralizedConnectionProfiles(ccpsJsonFile.readText())))
        }

        return this
    }

    private fun deployCCPSSeperated(centralizedConnectionProfiles: CentralizedConnectionProfiles):
            List<Either<ApiFailure, List<DeploymentFileResults>>> {
        val ccpsFolder = outputFolder.resolve("SaasCentralizedConnectionProfiles")
        // The folder is prepared before any profile file is written into it.
        ccpsFolder.createOrCleanUpDirectories()

        val ccpsFilesPaths = writeCcpsSeperatedAndReturnPaths(ccpsFolder, centralizedConnectionProfiles)
        // One call per written file, so each profile succeeds or fails on its own rather than as
        // one batch.
        return ccpsFilesPaths.map {
            aapiClient.deploy(File(it.toAbsolutePath().toString()))
        }
    }

    private fun writeCcpsSeperatedAndReturnPaths(
        ccpsFolders: Path,
        centralizedConnectionProfiles: CentralizedConnectionProfiles
    ): List<Path> =
        centralizedConnectionProfiles.entries().mapNotNull { ccp -> writeCCPIntoSeperateFile(ccpsFolders, ccp) }

    val uniqueNameGenerator = UniqueNameGenerator(isMatchingCaseSensitive = false)
    private fun writeCCPIntoSeperateFile(
        ccpsFolders: Path,
        ccp: Map.Entry<String, JsonElement>,
    ): Path {
        // Only the file name goes through the generator; the JSON written below keeps the original
        // key.
        val path = ccpsFolders.resolve("${uniqueNameGenerator.generateUniqueNames(ccp.key)}.json")
        // Wraps the entry back into a one-key object: for key "ccpA" with value {"Type":"X"}, the
        // file holds {"ccpA":{"Type":"X"}}, prettified.
        path.writeText(JsonUtils.prettifyJson("{\"${ccp.key}\":${ccp.value}}"))
        return path
    }
}
