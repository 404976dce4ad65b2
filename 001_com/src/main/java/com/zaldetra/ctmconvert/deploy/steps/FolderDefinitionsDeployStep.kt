/*
 * Deploys each folder definitions JSON file from SaasFoldersDefinitions one at a time and keeps
 * every Either result in apiResultArray. Each deploy prints a progress line and then runs inside
 * validatedDeploy with the deployment poller. Files whose text reaches 10 by sizeInMB are zipped
 * into ZippedDefinitions as a single entry, and the zip is sent instead of the JSON. Smaller files
 * are sent unchanged. On either route the extension helpers print a support message when the
 * outcome is a failure or an empty result.
 */
package com.zaldetra.ctmconvert.deploy.steps

import arrow.core.Either
import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.aapiclient.DeploymentPoller
import com.zaldetra.ctmconvert.deploy.DeployStep
import com.zaldetra.ctmconvert.extensions.createOrCleanUpDirectories
import io.swagger.client.model.DeploymentFileResults
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.path.absolutePathString
import kotlin.io.path.createDirectories
import kotlin.io.path.exists
import kotlin.io.path.isDirectory
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name
import kotlin.io.path.readText

class FolderDefinitionsDeployStep(
    private val aapiClient: AAPIClient,
    private val outputFolder: Path,
    private val printer: Printer,
    private val deploymentPoller: DeploymentPoller
) : DeployStep("Folders Definitions") {

    private val helixFoldersDef = outputFolder.resolve("SaasFoldersDefinitions")

    override fun deploy(): DeployStep = apply {
        handleNoSuchFile {
            apiResultArray = deployJobDefinitions(aapiClient)
        }
    }

    private fun deployJobDefinitions(
        aapiClient: AAPIClient
    ) : List<Either<ApiFailure, List<DeploymentFileResults>>> {
        val folderDefinitions = listOfJsonFolderDefinitions()
        // Prepared once before the loop, and every zip made in this run is written here.
        val zipFilesDirectory = helixFoldersDef.resolve("ZippedDefinitions").createOrCleanUpDirectories()
        return folderDefinitions.mapIndexed { index, jsonFolderDefinition ->
            printer.print("Deploying folder definitions ${index + 1}/${folderDefinitions.size}: ${jsonFolderDefinition.name}")
            validatedDeploy(deploymentPoller, aapiClient) {
                deployJsonAndIfBiggerThan10MBDeployItAsZip(jsonFolderDefinition, zipFilesDirectory, aapiClient)
            }
        }
    }

    private fun Either<ApiFailure, List<DeploymentFileResults>>.printMessageIfEmptyAAPIArrayResponse(
        message: String
    ) : Either<ApiFailure, List<DeploymentFileResults>> {
        // Folding a Left to null leaves a List only for a success, so only a Right with no results
        // prints the message.
        val resultOfApiRequest = fold({ null }, { it })
        if (resultOfApiRequest?.isEmpty() == true) {
            printer.print(message)
        }
        return this
    }

    private fun Either<ApiFailure, List<DeploymentFileResults>>.printMessageIfAAPIFailure(
        message: String
    ) : Either<ApiFailure, List<DeploymentFileResults>> {
        // Here null stands for a Left, so the message prints on any API failure.
        val resultOfApiRequest = fold({ null }, { it })
        if (resultOfApiRequest == null) {
            printer.print(message)
        }
        return this
    }

    private fun deployJsonAndIfBiggerThan10MBDeployItAsZip(
        jsonFolderDefinition: Path,
        zipFilesDirectory: Path,
        aapiClient: AAPIClient
    ) : Either<ApiFailure, List<DeploymentFileResults>> {
        val jsonContent = jsonFolderDefinition.readText()
        // sizeInMB counts characters, not encoded bytes, and rounds down, so the zip route starts
        // at 10 × 1024 × 1024 = 10,485,760 characters.
        if (jsonContent.sizeInMB() >= 10) {
            val message =  "The deployment of '${jsonFolderDefinition.name}' did not complete successfully." +
                " Please contact BMC Customer Support and ask them to allow zip upload through API-Gateway."
            if (!zipFilesDirectory.exists()) zipFilesDirectory.createDirectories()
            // A Left is caught by the first check and an empty Right by the second, so one outcome
            // prints the message at most once.
            return deployZipFile(jsonContent, jsonFolderDefinition, zipFilesDirectory, aapiClient)
                .printMessageIfAAPIFailure(message)
                .printMessageIfEmptyAAPIArrayResponse(message)
        }
        else {
            return aapiClient.deploy(File(jsonFolderDefinition.absolutePathString()))
                .printMessageIfEmptyAAPIArrayResponse("The deployment of '${jsonFolderDefinition.name}' did not complete successfully." +
                    " Please contact BMC Customer Support.")
        }
    }

    private fun deployZipFile(
        jsonContent: String,
        jsonFolderDefinition: Path,
        zipFilesDirectory: Path,
        aapiClient: AAPIClient
    ): Either<ApiFailure, List<DeploymentFileResults>> {
        val definitionsFile = zip(jsonContent, jsonFolderDefinition.name, zipFilesDirectory)
        return aapiClient.deploy(definitionsFile)
    }

    /**
     * Only the folder's direct entries are listed, so files inside its subdirectories are never
     * deployed.
     */
    private fun listOfJsonFolderDefinitions(): List<Path> = helixFoldersDef
        .listDirectoryEntries()
        .filter { it.name.endsWith(".json") && !it.isDirectory() }

    /**
     * Only the last extension is replaced. "a.b.json" becomes "a.b.zip", while a name with no dot,
     * such as "defs", yields just ".zip".
     */
    private fun fileNameWithZipFormat(fileName: String): String = fileName.split(".").dropLast(1).joinToString(".") + ".zip"

    fun zip(fileContent: String, fileName: String, dir: Path): File {
        // Files.createFile throws if a file with that name already exists in dir.
        val zipFilePath = Files.createFile(dir.resolve(fileNameWithZipFormat(fileName)))
        val zipFile = File(zipFilePath.absolutePathString())
        ZipOutputStream(FileOutputStream(zipFile)).use { zos ->
            zos.putNextEntry(ZipEntry(fileName))
            zos.write(fileContent.toByteArray())
            zos.closeEntry()
        }
        return File(zipFilePath.absolutePathString())
    }
}

private fun String.sizeInMB(): Int {
    return this.length / (1024 * 1024)
}
