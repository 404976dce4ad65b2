/*
 * Turns the sync rows attached to a UC4 job into control or quantitative resources on that job,
 * logging a warning message for each row it converts or skips. process() first checks the job's
 * Syncs_row flag. Each row is then looked up by name among the job's sync objects. Rows whose sync
 * object is missing, or has no state or rule rows, are skipped with WRN8075. Rows whose row_Start
 * is USE become quantitative resources, and every other row becomes a control resource.
 */
package com.zaldetra.ctmconvert.uc4

import com.zaldetra.ctmconvert.common.AttrHolderList
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object

class SyncObjectsHandler(private val job: UC4Job) {
    fun process() {
        if (jobHasSyncObjects()) {
            handleSyncObject()
        }
    }

    private fun handleSyncObject() {
        // The multi-attribute key is the job's type name joined to Syncs_row with an underscore.
        job.obj.getMultiAttributes(getMultiAttributeSyncId()).forEach { jobSyncRow ->
            val syncRowName = jobSyncRow.getAttr("row_Name")
            val syncObj = job.getSyncObjectByName(syncRowName)
            if (syncObj == null) {
                issueWarningMessageOfMissingSync(syncRowName)
                // Only this row is skipped; the remaining rows are still processed.
                return@forEach
            }

            val syncStates = getMultiSyncAttributesById(syncObj, "State_row")
            val syncRules = getMultiSyncAttributesById(syncObj, "Rule_row")
            if (syncRules.isEmpty() || syncStates.isEmpty()) {
                issueWarningMessageOfMissingSync(syncRowName)
                return@forEach
            }

            val syncRowAction = jobSyncRow.getAttr("row_Start")
            // "USE" rows become quantitative resources, all other rows control resources
            if (!syncRowAction.equals("USE", true)) {
                handleControlResource(syncStates, syncRowName)
            } else {
                handleQuantitativeResource(syncRules, syncRowAction, syncRowName)
            }
        }
    }

    private fun issueWarningMessageOfMissingSync(syncRowName: String) {
        job.addMessage("WRN8075", job.getJobName(), syncRowName)
    }

    private fun handleQuantitativeResource(syncRules: AttrHolderList, syncRowAction: String, syncRowName: String) {
        // Only JOBS-type objects receive quantitative resources; any other type gets a table
        // warning and no resource.
        if (job.uc4Type != UC4Globals.UC4_TYPES.JOBS) {
            job.issueWarningMessageForTablesWithQuantitativeResource()
            return
        }

        // The largest row_ValueCheck appears only in the WRN8073 message and is not stored on the
        // job.
        val maxValue = getMaxValueCheck(syncRules)
        // Quantity is the highest row_ValueSet among rules whose row_Action equals the action
        // case-sensitively. For example, USE/5 and USE/3 give 5, and no matching rule gives 0.
        val quant = getMaxValueSetForTheAction(syncRowAction, syncRules)
        job.addQuantitativeResource(syncRowName, quant)

        job.addMessage("WRN8073", job.obj.getName(), job.getJobName(), syncRowName, maxValue.toString())
    }

    private fun handleControlResource(syncStates: AttrHolderList, syncRowName: String) {
        // shared if any state row has status SHARE, otherwise exclusive
        val syncState = if (syncHaveShareStatus(syncStates)) "S" else "E"

        job.addControlResource(syncRowName, syncState)
        job.addMessage("WRN8072", job.obj.getName(), job.getJobName(), syncRowName, syncState)
    }

    private fun jobHasSyncObjects(): Boolean {
        return job.obj.getAttribute("Syncs_row").equals("YES", true)
    }

    private fun getMultiSyncAttributesById(syncObj: UC4Object, id: String): AttrHolderList {
        // The key is the SYNC type name joined to the id, so the same sync object yields separate
        // state and rule lists.
        val s = String.format("%s_%s", UC4Globals.UC4_TYPES.SYNC, id)
        return syncObj.getMultiAttributes(s) ?: AttrHolderList()
    }

    private fun getMaxValueSetForTheAction(action: String, syncRules: AttrHolderList): Int {
        return syncRules.stream()
                .filter { row -> row.getAttr("row_Action") == action }
                .mapToInt { row -> row.getAttr("row_ValueSet").toInt() }.max().orElse(0)
    }

    private fun getMaxValueCheck(syncRules: AttrHolderList): Int {
        return syncRules.stream()
                .mapToInt { row -> row.getAttr("row_ValueCheck").toInt() }.max().orElse(0)
    }

    private fun syncHaveShareStatus(states: AttrHolderList): Boolean {
        // The SHARE comparison ignores case, and a single matching state row is enough.
        return states.stream().anyMatch { row -> row.getAttr("row_Status").equals("SHARE", true) }
    }

    private fun getMultiAttributeSyncId(): String {
        return String.format("%s_%s", job.uc4Type.toString(), "Syncs_row")
    }
}
