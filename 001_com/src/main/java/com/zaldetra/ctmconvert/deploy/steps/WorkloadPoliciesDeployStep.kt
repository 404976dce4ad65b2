/*
 * Uploads the detailed workload policies file in one API call, then activates each policy that
 * WorkloadPolicyManager extracts as active from SaasWorkloadPolicies.json. Activation is nested
 * inside the upload block, so it can run only when that block runs. totalEntitiesCount parses the
 * detailed file, and countOfDeployedEntities judges the whole deployment from the first result
 * alone.
 */
package com.zaldetra.ctmconvert.deploy.steps

import arrow.core.Either
import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.deploy.DeployStep
import com.zaldetra.ctmconvert.json.DetailedWorkloadPolicies
import com.zaldetra.ctmconvert.json.WorkloadPolicyManager
import io.swagger.client.model.WorkloadPolicyStateList
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.absolutePathString
import kotlin.io.path.readText

class WorkloadPoliciesDeployStep(
    val aapiClient: AAPIClient,
    val outputFolder: Path,
    private val helixCtmServerName: String
) : DeployStep("Workload Policies") {

    override fun deploy(): DeployStep {
        val helixDetailedWorkloadPoliciesPath = outputFolder.resolve("SaasDetailedWorkloadPolicies.json")
        announceNotFoundPathOrRun(helixDetailedWorkloadPoliciesPath) {
            // The whole file is uploaded in one call, so the first result of apiResultArray covers
            // every policy; the activation results follow it.
            apiResultArray = listOf(
                    aapiClient.setWorkLoadPolicies(
                        File(helixDetailedWorkloadPoliciesPath.absolutePathString())
                    )
                )
            val helixWorkloadPoliciesPath = outputFolder.resolve("SaasWorkloadPolicies.json")
            announceNotFoundPathOrRun(helixWorkloadPoliciesPath) {
                // Activation results are appended after the upload result so that index 0 stays
                // the upload; orEmpty covers an apiResultArray that is still null.
                apiResultArray = apiResultArray.orEmpty() + activateWorkloadPolicies(aapiClient, helixWorkloadPoliciesPath).toTypedArray()
            }
        }
        return this
    }

    override fun countOfDeployedEntities(): Int {
        // A local copy lets the null check smart-cast, and a step whose upload never ran reports
        // zero.
        val items = apiResultArray
        // Only index 0 is inspected, so a failed activation never lowers the count.
        if (items != null) {
            // The upload result decides the count. Success reports every policy in the file and
            // failure reports none; for example, 12 policies and a Right result give 12.
            return if (items[0]?.isRight() == true) {
                totalEntitiesCount()
            } else {
                0
            }
        }
        return 0
    }

    override fun totalEntitiesCount(): Int {
        val helixDetailedWorkloadPoliciesPath = outputFolder.resolve("SaasDetailedWorkloadPolicies.json")
        // An absent or unreadable detailed file counts as zero policies and is not read.
        return if (Files.isReadable(helixDetailedWorkloadPoliciesPath)) {
            DetailedWorkloadPolicies(helixDetailedWorkloadPoliciesPath.readText()).count()
        } else {
            0
        }
    }

    private fun activateWorkloadPolicies(
        aapiClient: AAPIClient,
        workloadPoliciesFile: Path
    ): List<Either<ApiFailure, WorkloadPolicyStateList>> {
        // An empty list here means nothing is appended when the activation file is missing.
        if (!Files.exists(workloadPoliciesFile)) {
            return emptyList()
        }
        val workloadPolicyManager = WorkloadPolicyManager()
        val activeWorkloadPolicies =
            workloadPolicyManager.extractActiveWorkloadPolicies(workloadPoliciesFile)

        // One activation call is made per active policy, in the order
        // extractActiveWorkloadPolicies returns them.
        return activeWorkloadPolicies.map { aapiClient.activateWorkloadPolicy(it, helixCtmServerName) }
    }
}
