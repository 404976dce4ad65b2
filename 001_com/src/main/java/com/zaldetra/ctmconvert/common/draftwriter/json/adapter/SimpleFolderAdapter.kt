/*
 * Turns a scheduling entity into a SimpleFolder JSON object whose jobs and sub-folders come from
 * the JSON of its child adapters. toJson builds the folder and passes it through the
 * job-properties adapter when it is JobProperties. It then fills the children into the folder
 * object built in that step. Any exception along the way is rethrown as a RuntimeException that
 * names the entity's job name.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter

import com.zaldetra.ctmconvert.common.Params
import com.zaldetra.ctmconvert.common.SchedEntity
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJsonObject
import com.zaldetra.ctmconvert.generated.json.models.base.JobProperties
import com.zaldetra.ctmconvert.generated.json.models.folder.SimpleFolder
import com.zaldetra.ctmconvert.generated.json.models.folder.SubFolder
import com.zaldetra.ctmconvert.generated.json.models.job_types.zos.BaseZosJob
import java.util.Optional

class SimpleFolderAdapter(schedEntity: SchedEntity) :
	BaseSchedEntityAdapter<SimpleFolder.Type>(schedEntity, null) {

	override fun getType() = SimpleFolder.Type.SIMPLE_FOLDER

	/**
	 * An explicit DATACENTER attribute wins. Otherwise DS jobs take the Params datacenter name and
	 * every other entity takes the MF datacenter name.
	 */
	fun getCTMServer(): String? {
		return when {
			schedEntity.getAttr("DATACENTER") != null -> schedEntity.getAttr("DATACENTER")
			schedEntity.isDSJob() -> Params.instance().getDatacenterName()
			else -> Params.instance().getMFDatacenterName()
		}
	}

	override fun toJson(): Optional<Any> {
		return try {
			buildJobProperties()
				.let {
					val jobPropertiesFields: Optional<Any> =
						if (it is JobProperties) Optional.of(jobPropertiesAdapter.addJobPropertiesFields(it))
						else Optional.ofNullable(it)
					// Children are set on the folder object built above, and the returned Optional
					// is still the result of the job-properties step.
					if (it is SimpleFolder) (addJobsToFolder(it))
					jobPropertiesFields
				}
		} catch (ex: Exception) {
			throw RuntimeException("Conversion to Json Failed for ${schedEntity.getJobName()}", ex)
		}
	}

	/**
	 * Child JSON is sorted by runtime type: BaseJob or BaseZosJob goes into jobs and SubFolder
	 * into sub-folders. Other types and empty Optionals are dropped, and child order is kept
	 * within each list.
	 */
	private fun addJobsToFolder(simpleFolder: SimpleFolder) {
		val jobsInFolder = mutableListOf<Any>()
		val subFoldersInFolder = mutableListOf<Any>()

		adaptersForChildren
			.forEach { child ->
				child.toJson()
					.ifPresent {
						if (it is BaseJob || it is BaseZosJob) {
							jobsInFolder.add(it)
						} else if (it is SubFolder) subFoldersInFolder.add(it)
					}
			}
		simpleFolder.setJobs(jobsInFolder.toList())
		simpleFolder.setSubFolders(subFoldersInFolder.toList())
	}

	/**
	 * The order method becomes null when it is absent. FolderLibrary is added as an additional
	 * property only when getFolderLibrary has a value.
	 */
	override fun buildJobProperties(): BaseJsonObject = SimpleFolder()
		.withType(getType())
		.withOrderMethod(getOrderMethod().orElse(null))
		.withControlmServer(getCTMServer())
		.also { folderLib -> getFolderLibrary(schedEntity).ifPresent { folderLib.withAdditionalProperty("FolderLibrary", it) } }

	override fun getAllUsedVariablesInEntityProperties(): HashSet<String> {
		return hashSetOf()
	}
}
