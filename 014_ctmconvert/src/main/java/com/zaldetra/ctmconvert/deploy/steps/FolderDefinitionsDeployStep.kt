/*
 * Deploys every .json file directly inside the SaasFoldersDefinitions subfolder of the output
 * folder, one file at a time, and stores one Either result per file in the step's result array. A
 * file whose text reaches 10 MB is first packed into a single-entry zip under a ZippedDefinitions
 * subfolder, and that zip is deployed instead. Smaller files are sent as they are. Each upload
 * runs inside validatedDeploy with the deployment poller. A failed or empty API result prints a
 * message through the printer, and the Either is still returned unchanged.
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

class FolderDefinitionsDeployStep(private val aapiClient: AAPIClient,
                                  private val outputFolder: Path,
                                  private val printer: Printer,
                                  private val deploymentPoller: DeploymentPoller) : DeployStep("Folders Definitions") {

    private val helixFoldersDef = outputFolder.resolve("SaasFoldersDefinitions")
    override fun deploy(): DeployStep = apply {
        handleNoSuchFile {
            setApiResultArray(deployJobDefinitions(aapiClient))
        }
    }

    /**
     * The zip folder is prepared once, before any file is deployed, and is shared by every file in
     * the loop. The result list has one entry per JSON file, in directory-listing order.
     */
    private fun deployJobDefinitions(aapiClient: AAPIClient): List<Either<ApiFailure, List<DeploymentFileResults>>> {
        val folderDefinitions = listOfJsonFolderDefinitions()
        val zipFilesDirectory = createOrCleanUpDirectories(helixFoldersDef.resolve(zipDirectory))
        return folderDefinitions.mapIndexed { index, jsonFolderDefinition ->
            printer.print("Deploying folder definitions ${index + 1}/${folderDefinitions.size}: ${jsonFolderDefinition.name}")
            validatedDeploy(deploymentPoller, aapiClient) {
                deployJsonAndIfBiggerThan10MBDeployItAsZip(jsonFolderDefinition, zipFilesDirectory, aapiClient)
            }
        }
    }

    /**
     * Only a successful result is inspected: a Left gives null from getOrNull and prints nothing
     * here.
     */
    private fun printMessageIfEmptyAAPIArrayResponse(result: Either<ApiFailure, List<DeploymentFileResults?>>, message: String): Either<ApiFailure, List<DeploymentFileResults?>> {
        val resultOfApiRequest: List<DeploymentFileResults?>? = result.getOrNull()
        if (resultOfApiRequest != null) {
            if (resultOfApiRequest.isEmpty()) printer.print(message)
        }
        return result
    }

    /**
     * getOrNull is null only for a Left, so this prints for an ApiFailure and never for a Right.
     */
    private fun printMessageIfAAPIFailure(result: Either<ApiFailure, List<DeploymentFileResults?>>, message: String): Either<ApiFailure, List<DeploymentFileResults?>> {
        val resultOfApiRequest: List<DeploymentFileResults?>? = result.getOrNull()
        if (resultOfApiRequest == null) {
            printer.print(message)
        }
        return result
    }

    private fun deployJsonAndIfBiggerThan10MBDeployItAsZip(jsonFolderDefinition: Path, zipFilesDirectory: Path, aapiClient: AAPIClient)
            : Either<ApiFailure, MutableList<DeploymentFileResults?>> {
        val jsonContent = jsonFolderDefinition.readText()
        // sizeInMB floors the character count, so 10,485,760 characters gives 10 and goes to the
        // zip path, while 10,485,759 gives 9 and is sent as plain JSON.
        return if (jsonContent.sizeInMB() >= sizeOfLargeFoldersInMB) {
            val message = "The deployment of '${jsonFolderDefinition.name}' did not complete successfully. Please contact BMC Customer Support and ask them to allow zip upload through API-Gateway."

            // The folder is created again here in case it is missing when the file is deployed,
            // because zip() writes into it and fails if it does not exist.
            if (!zipFilesDirectory.exists())
                zipFilesDirectory.createDirectories()

            // Both checks share one message: a failure prints it through the first check, and an
            // empty successful list prints it through the second.
            deployZipFile(jsonContent, jsonFolderDefinition, zipFilesDirectory, aapiClient)
                .apply { printMessageIfAAPIFailure(this, message) }
                .apply { printMessageIfEmptyAAPIArrayResponse(this, message) }
        } else {
            aapiClient.deploy(File(jsonFolderDefinition.absolutePathString()))
                .apply {
                    printMessageIfEmptyAAPIArrayResponse(this, "The deployment of '${jsonFolderDefinition.name}' did not complete successfully. Please contact BMC Customer Support.")
                }
        }
    }

    private fun deployZipFile(jsonContent: String, jsonFolderDefinition: Path, zipFilesDirectory: Path, aapiClient: AAPIClient): Either<ApiFailure, MutableList<DeploymentFileResults?>> {
        val definitionsFile = zip(jsonContent, jsonFolderDefinition.name, zipFilesDirectory)
        return aapiClient.deploy(definitionsFile)
    }

    /**
     * Only regular entries ending in ".json" are kept, and the listing is not recursive, so the
     * zip subfolder is skipped.
     */
    private fun listOfJsonFolderDefinitions() = helixFoldersDef.listDirectoryEntries().filter { it.name.endsWith(".json") && !it.isDirectory() }


    /**
     * Drops the last dot-separated part, so "a.b.json" becomes "a.b.zip".
     */
    private fun fileNameWithZipFormat(fileName: String) = fileName.split(".").dropLast(1).joinToString(".") + ".zip"

    /**
     * The entry inside the archive keeps the original .json name, and the bytes come from
     * String.toByteArray, which uses UTF-8.
     */
    fun zip(fileContent: String, fileName: String, dir: Path): File {
        val path = dir.resolve(fileNameWithZipFormat(fileName))
        // Files.createFile throws FileAlreadyExistsException if a zip with this name is already in
        // the folder.
        val zipFilePath = Files.createFile(
                path
        )
        val file = File(zipFilePath.absolutePathString())
        ZipOutputStream(FileOutputStream(file)).use { zos ->
            zos.putNextEntry(ZipEntry(fileName))
            zos.write(fileContent.toByteArray())
            zos.closeEntry()
        }
        return File(zipFilePath.absolutePathString())
    }

}

/**
 * Counts characters, not encoded bytes, and the integer division rounds down.
 */
private fun String.sizeInMB(): Int {
    return this.length / (1024 * 1024)
}

private const val sizeOfLargeFoldersInMB = 10
private const val zipDirectory = "ZippedDefinitions"
