/*
 * Checks MFT jobs for PGP encryption, giving one summary row and one not-qualified row per PGP
 * job. Both report methods share the lazily filtered list.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.ManagedFileTransferPgpConfigurationHelix
import com.zaldetra.ctmconvert.aapiclient.FoldersResult
import com.zaldetra.ctmconvert.json.MftJob
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary

class MftWithPGPQualifier(folders: FoldersResult): QualifierServer {

    override val configuration: ManagedFileTransferPgpConfigurationHelix = ManagedFileTransferPgpConfigurationHelix()

    private val mftJobsWithPgp: List<MftJob> by lazy {
        folders.folder.mftJobs.filter { it.hasPgpEncryption }
    }

    /**
     * Passes only when no job uses PGP; for example, three PGP jobs give Manual_actions with count
     * 3.
     */
    override fun toSummaryExcelRows() = listOf(configuration.toQualificationSummary(
        if (mftJobsWithPgp.isEmpty()) TestStatus.Pass else TestStatus.Manual_actions,
        mftJobsWithPgp.size
    ))

    /**
     * Each row pairs the job's parent and name with the configuration's message, so no PGP jobs
     * means no rows.
     */
    override fun toJobsNotQualifiedExcelRows() = mftJobsWithPgp.map { job ->
        JobsNotQualified(
                job.parentName,
                job.jobName,
                configuration.jobNotQualifiedMessage
        )
    }
}
