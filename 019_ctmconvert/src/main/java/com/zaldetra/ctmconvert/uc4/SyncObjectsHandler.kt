package com.zaldetra.ctmconvert.uc4

import com.zaldetra.ctmconvert.common.AttrHolderList
import com.zaldetra.ctmconvert.common.IAttrHolder
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object

class SyncObjectsHandler(private val job: UC4Job) {
    /**
     * [process] analysis and update the [job] with its sync obj if exists
     *
     */
    fun process() {
        if (jobHasSyncObjects()) {
            handleSyncObject()
        }
    }

    /**
     * [handleSyncObject] analysis the job sync obj if exists and update the [job] with its appropriate connections (control or quantitative) resources
     * if not, create a warning to the user
     *
     */
    private fun handleSyncObject() {
        // The attribute key is the job's uc4Type text followed by "_Syncs".
        val jobSyncRows = job.obj.getMultiAttributes(getMultiAttributeSyncId())

        jobSyncRows.forEach { jobSyncRow: IAttrHolder ->
            val syncRowName = jobSyncRow.getAttr("row_Name")
            val syncObj = job.getSyncObjectByName(syncRowName)

            // A sync object that is missing, or that has no states or no rules, only adds WRN8075,
            // and its row is skipped.
            if (syncObj == null) {
                issueWarningMessageOfMissingSync(syncRowName)
            } else {
                val syncStates = getMultiSyncAttributesById(syncObj, "State")
                val syncRules = getMultiSyncAttributesById(syncObj, "Rule")

                if (syncRules.isEmpty() || syncStates.isEmpty()) {
                    issueWarningMessageOfMissingSync(syncRowName)
                } else {
                    val syncRowAction = jobSyncRow.getAttr("row_Start")

                    // The comparison ignores case. "USE" maps to a quantitative resource, and
                    // every other action maps to a control resource.
                    if (!syncRowAction.equals("USE", ignoreCase = true)) {
                        handleControlResource(syncStates, syncRowName)
                    } else {
                        handleQuantitativeResource(syncRules, syncRowAction, syncRowName)
                    }
                }
            }
        }
    }

    private fun issueWarningMessageOfMissingSync(syncRowName: String) {
        job.addMessage("WRN8075", arrayOf(job.jobName, syncRowName))
    }

    /**
     * [handleQuantitativeResource] verifies that the sync is not depends on a JOB/FOLDER
     * because that Quantitative resource should be defined on the [job] level.
     * in addition, we will add the quantitative resource to the [job] with appropriate value (by analysis the sync)
     *
     * @param syncRules UC4 list of sync properties
     * @param syncRowAction the sync action
     * @param syncRowName the sync name
     */
    private fun handleQuantitativeResource(
        syncRules: AttrHolderList,
        syncRowAction: String,
        syncRowName: String,
    ) {
        // Only JOBS receive a quantitative resource. Other types only get a warning.
        if (job.uc4Type != UC4Globals.UC4_TYPES.JOBS) {
            job.issueWarningMessageForTablesWithQuantitativeResource()
        } else {
            // This maximum over all rules is only reported in WRN8073 and is never used as the
            // resource quantity.
            val maxValue = getMaxValueCheck(syncRules)
            // The quantity comes from rules whose row_Action equals the action exactly, which is
            // case-sensitive unlike the check at line 364.
            val quant = getMaxValueSetForTheAction(syncRowAction, syncRules)

            job.addQuantitativeResource(syncRowName, quant)
            job.addMessage(
                "WRN8073",
                arrayOf(
                    job.obj.name, job.jobName,
                    syncRowName, maxValue.toString()
                )
            )
        }
    }

    /**
     * [handleControlResource] called in case sync is not general USE sync (control resource)
     * this method will add the control resource to the [job] with appropriate sync status (by analysis the sync)
     */
    private fun handleControlResource(syncStates: AttrHolderList, syncRowName: String) {
        // The resource is shared ("S") if any state row is SHARE, and exclusive ("E") otherwise.
        val syncState = if (syncHaveShareStatus(syncStates))
            "S"
        else
            "E"
        job.addControlResource(syncRowName, syncState)
        job.addMessage(
            "WRN8072",
            arrayOf(job.obj.name, job.jobName, syncRowName, syncState)
        )
    }

    /**
     * [jobHasSyncObjects] verifies that the job depends on a synchronizing object
     *
     * @return true if so, else false
     */
    private fun jobHasSyncObjects(): Boolean {
        return job.obj.getAttribute("Syncs").equals("YES", ignoreCase = true)
    }

    /**
     * [getMultiSyncAttributesById] returns a list of multi-attribute sync objects
     *
     * @param syncObj the 'parent' multi attribute sync obg
     * @param id the multi-attribute friendly Id
     * @return list of multi-attribute of the sync object
     */
    private fun getMultiSyncAttributesById(syncObj: UC4Object, id: String): AttrHolderList {
        val s1 = String.format("%s_%s", UC4Globals.UC4_TYPES.SYNC, id)
        // A missing multi-attribute becomes an empty list, so the isEmpty check in
        // handleSyncObject treats it as a missing sync.
        return syncObj.getMultiAttributes(s1) ?: AttrHolderList()
    }

    /**
     * [getMaxValueSetForTheAction] returns the action quantity value
     *
     * @param action the sync action
     * @param syncRules list of sync RULES multi-attribute
     * @return max valueSet from the sync rule
     */
    private fun getMaxValueSetForTheAction(action: String?, syncRules: AttrHolderList): Int {
        // The result is 0 when no rule matches. toInt throws on a non-numeric row_ValueSet.
        return syncRules.stream()
            .filter { rule: IAttrHolder -> rule.getAttr("row_Action") == action }
            .mapToInt { rule: IAttrHolder ->
                rule.getAttr("row_ValueSet").toInt()
            }
            .max()
            .orElse(0)
    }

    /**
     * [getMaxValueCheck] returns the max sync quantity value
     *
     * @param syncRules list of sync RULES multi-attribute
     * @return max valueCheck from the sync rule
     */
    private fun getMaxValueCheck(syncRules: AttrHolderList): Int {
        // All rules count here, whatever their action. The result is 0 for an empty list, and
        // toInt throws on a non-numeric value.
        return syncRules.stream()
            .mapToInt { rule: IAttrHolder ->
                rule.getAttr("row_ValueCheck").toInt()
            }
            .max()
            .orElse(0)
    }

    /**
     * [syncHaveShareStatus] returns a bool whether this sync has share ability
     *
     * @param states list of sync state from the syn properties
     * @return true if the sync is 'share' status
     */
    private fun syncHaveShareStatus(states: AttrHolderList): Boolean {
        return states.stream()
            .anyMatch { detail: IAttrHolder ->
                detail.getAttr("row_Status")
                    .equals("SHARE", ignoreCase = true)
            }
    }

    /**
     * [getMultiAttributeSyncId] returns the multi attribute Id of the sync object
     *
     * @return sync multi-attribute Id
     */
    private fun getMultiAttributeSyncId(): String {
        return String.format("%s_%s", job.uc4Type.toString(), "Syncs")
    }

}
