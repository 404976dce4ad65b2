/*
 * Splits LocalConnectionProfiles.json into one JSON file per top-level profile key, under a
 * LocalConnectionProfiles subfolder, and deploys each file in its own API call. Each call adds one
 * Either to the result array, in entry order. If any profile file is written, a note saying the
 * profiles were converted to centralized ones is added to the step's messages. A missing source
 * file goes to announceNotFoundPathOrRun instead of being deployed.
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
import kotlin.io.path.absolutePathString
import kotlin.io.path.readText
import kotlin.io.path.writeText

class LocalConnectionProfilesDeployStep(
        private val aapiClient: AAPIClient,
        private val outputFolder: Path) : DeployStep("Local Connection Profiles") {

    /**
     * This is a field, so the generator's state carries over between deploy calls on the same
     * instance.
     */
    val uniqueNameGenerator = UniqueNameGenerator(false)

    private val lcpsJsonFile: Path = outputFolder.resolve("LocalConnectionProfiles.json")

    override fun deploy(): DeployStep = apply {
        announceNotFoundPathOrRun(lcpsJsonFile) {
            apiResultArray = //Each local connection profile is deployed from a separate file
                    deployLCPSSeperated(CentralizedConnectionProfiles(lcpsJsonFile.readText()))
        }
    }

    private fun deployLCPSSeperated(localConnectionProfiles: CentralizedConnectionProfiles): List<Either<ApiFailure, List<DeploymentFileResults?>>> {
        // The per-profile files are written into this folder, which comes from
        // createOrCleanUpDirectories.
        val lcpsFolder = outputFolder.resolve("LocalConnectionProfiles").createOrCleanUpDirectories()
        val lcpsFilesPaths = writeLcpsSeperatedAndReturnPaths(lcpsFolder, localConnectionProfiles)
        // The note is added only when at least one profile was written, so an empty JSON object
        // deploys nothing and adds no message.
        if (lcpsFilesPaths.isNotEmpty())
            messages.add("Local Connection profiles were converted to Centralized Connection Profiles before deploying them.")
        return lcpsFilesPaths.map { aapiClient.deploy(File(it.absolutePathString())) }
    }

    private fun writeLcpsSeperatedAndReturnPaths(lcpsFolders: Path, localConnectionProfiles: CentralizedConnectionProfiles): List<Path> {
        return localConnectionProfiles.entries().mapNotNull { writeLCPIntoSeparateFile(lcpsFolders, it) }
    }

    private fun writeLCPIntoSeparateFile(lcpsFolders: Path, lcp: Map.Entry<String, JsonElement?>): Path {
        // The file name comes from the generator, but the JSON written inside the file keeps the
        // original key.
        val lcpFile = lcpsFolders.resolve("${uniqueNameGenerator.generateUniqueNames(lcp.key)}.json")
        // Builds a one-key object such as {"P1":{...}}. A null value is rendered by the template
        // as the literal null, giving {"P1":null}.
        lcpFile.writeText(JsonUtils.run { ("{\"${lcp.key}\":${lcp.value}}").prettifyJson() })
        return lcpFile
    }
}
