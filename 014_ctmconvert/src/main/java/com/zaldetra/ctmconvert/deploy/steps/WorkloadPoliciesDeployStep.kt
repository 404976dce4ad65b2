/*
 * Deploys workload policies in two phases, first uploading the detailed policy definitions and
 * then activating each active policy on the named server. Both results go into one apiResultArray,
 * with the upload result always first. The deployed count depends only on that first result.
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
import kotlin.io.path.exists
import kotlin.io.path.readText

class WorkloadPoliciesDeployStep(val aapiClient: AAPIClient, val outputFolder: Path,
                                 private val helixCtmServerName: String)
    : DeployStep("Workload Policies") {
    /**
     * Source of the policies that activateWorkloadPolicies reads when picking which ones to
     * activate.
     */
    private val helixWorkloadPoliciesPath = outputFolder.resolve("SaasWorkloadPolicies.json")
    /**
     * Uploaded as one file and also parsed by totalEntitiesCount to count the policies.
     */
    private val helixDetailedWorkloadPoliciesPath = outputFolder.resolve("SaasDetailedWorkloadPolicies.json")

    override fun deploy(): DeployStep {
        announceNotFoundPathOrRun(helixDetailedWorkloadPoliciesPath) {
            apiResultArray = listOf(aapiClient.setWorkLoadPolicies(File(helixDetailedWorkloadPoliciesPath.toAbsolutePath().toString())))

            // Nested inside the upload block, so activation is only attempted from within it.
            announceNotFoundPathOrRun(helixWorkloadPoliciesPath) {
                // Adds one activation result per active policy after the upload result at index 0.
                apiResultArray = apiResultArray.orEmpty() + activateWorkloadPolicies(aapiClient, helixWorkloadPoliciesPath).toTypedArray()
            }
        }

        return this
    }

    override fun countOfDeployedEntities(): Int {
        // Only index 0 is checked, so activation failures do not lower the count. If the upload
        // succeeded and the detailed file holds 3 policies, this returns 3.
        return if (apiResultArray?.get(0)?.isRight() == true) totalEntitiesCount() else 0
    }

    override fun totalEntitiesCount() = if (Files.isReadable(helixDetailedWorkloadPoliciesPath)) {
        DetailedWorkloadPolicies(helixDetailedWorkloadPoliciesPath.readText()).count()
    } else {
        0
    }


    private fun activateWorkloadPolicies(aapiClient: AAPIClient, workloadPoliciesFile: Path):
            List<Either<ApiFailure, WorkloadPolicyStateList>> {
        // A missing file adds nothing to the results.
        if (!workloadPoliciesFile.exists()) {
            return emptyList()
        }

        val workloadPolicyManager = WorkloadPolicyManager()
        val activeWorkloadPolicies = workloadPolicyManager.extractActiveWorkloadPolicies(workloadPoliciesFile)

        return activeWorkloadPolicies.map {
            aapiClient.activateWorkloadPolicy(it, helixCtmServerName)
        }
    }
}
