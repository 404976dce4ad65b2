/*
 * Builds the JSON model for a simple folder. buildJobProperties creates a SimpleFolder with its
 * type, order method, the server taken from the DATACENTER attribute and, when present, a
 * FolderLibrary property. toJson then runs the result through jobPropertiesAdapter and attaches
 * the JSON of the child jobs.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter

import com.zaldetra.ctmconvert.common.SchedEntity
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJsonObject
import com.zaldetra.ctmconvert.generated.json.models.base.JobProperties
import com.zaldetra.ctmconvert.generated.json.models.folder.SimpleFolder
import com.zaldetra.ctmconvert.generated.json.models.job_types.zos.BaseZosJob
import java.util.Optional

class SimpleFolderAdapter(schedEntity: SchedEntity):BaseSchedEntityAdapter<SimpleFolder.Type>(schedEntity, null) {
    override fun getType(): SimpleFolder.Type = SimpleFolder.Type.SIMPLE_FOLDER

    fun getCTMServer(): String? {
        return schedEntity.getAttr("DATACENTER")
    }

    /**
     * The jobs are attached to jobJson after allProps is computed. Any exception is rethrown as a
     * RuntimeException naming the entity's job name.
     */
    override fun toJson(): Optional<Any> {
        try {
            val jobJson = buildJobProperties()
            val allProps: Optional<Any> = if (jobJson is JobProperties) {
                Optional.of(jobPropertiesAdapter.addJobPropertiesFields(jobJson))
            } else Optional.ofNullable(jobJson)
            if (jobJson is SimpleFolder) {
                jobJson.addJobsToFolder()
            }
            return allProps
        } catch (e: Exception) {
            throw RuntimeException("Conversion to Json Failed for " + schedEntity.jobName, e)
        }
    }

    private fun SimpleFolder.addJobsToFolder() {
        // Keeps a child's JSON only if toJson yields a BaseJob or BaseZosJob. Empty results and
        // other types are dropped, and the children keep their order.
        val list =
            adaptersForChildren
                .mapNotNull { entity -> entity.toJson().filter { it is BaseJob || it is BaseZosJob }.orElse(null) }
        this.jobs = list.toList()
    }

    override fun buildJobProperties(): BaseJsonObject {
        val folder = SimpleFolder()
            .withType(type)
            .withOrderMethod(orderMethod.orElse(null))
            .withControlmServer(getCTMServer())
        schedEntity.getFolderLibrary().ifPresent{ folder.withAdditionalProperty("FolderLibrary", it)}
        return folder
    }

    /**
     * Always returns an empty set, so a folder reports no used variables.
     */
    override fun getAllUsedVariablesInEntityProperties(): HashSet<String> {
        return hashSetOf()
    }

}
