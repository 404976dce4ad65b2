/*
 * When the cyclic sub-folders rule is enabled and the job's parent is a cyclic sub folder, this
 * code moves cycling down to job level. It copies the parent's cyclic attributes onto the job and
 * adds a time suffix to the names of in-conditions and ON/DO conditions. Out-conditions are
 * replaced by ON OK actions that add suffixed conditions, and a delete out-condition is added for
 * each in-condition. The steps in process() must run in their fixed order, because each one reads
 * lists that an earlier step has changed.
 */
package com.zaldetra.ctmconvert.uc4

import com.zaldetra.ctmconvert.common.Globs
import com.zaldetra.ctmconvert.ondo.Do
import com.zaldetra.ctmconvert.ondo.DoCondition
import com.zaldetra.ctmconvert.ondo.OnStatement
import java.util.Properties

class CyclicSubFoldersHandler(private val job: UC4Job) {
    fun process() {

        if (shouldTransformCyclicFromSubFolderToJobLevel()) {
            getParentCyclicAttributes()
            // Renaming runs before the ON OK actions are created, so those new names are not
            // suffixed twice, and before addDeleteConds, so the delete conditions use the suffixed
            // names.
            updateInCondsAndOnDoStatments()
            updateOutConds()
        }
    }

    private fun shouldTransformCyclicFromSubFolderToJobLevel(): Boolean {
        return job.isCyclicSubFoldersRuleEnabled && job.parentIsCyclicSubFolder()
    }

    private fun updateOutConds() {
        convertOutCondsToOnDoConds()
        // This runs after out-conditions have been replaced by an empty list, so the delete
        // conditions added here are kept rather than converted.
        addDeleteConds()
    }

    private fun addDeleteConds() {
        job.inConds.orEmpty()//null safe
                .mapNotNull { it.getProperty("NAME") }
                .map { Globs.makeOutCond(it, "ODAT", "-") }
                .forEach { job.outConds.add(it) }
    }

    private fun updateInCondsAndOnDoStatments() {
        makeInConditionsUnique(job.inConds)
        job.onDoStmt.values.forEach { propertiesList -> makeInConditionsUnique(propertiesList) }
    }

    private fun makeInConditionsUnique(propertiesList: List<Properties>?) {
        propertiesList.orEmpty()//null safe
                .filterNotNull()
                .forEach { prop ->
                    prop
                            .getProperty("NAME")
                            .takeUnless { it.isNullOrEmpty() }
                            ?.let { prop.setProperty("NAME", appendTimestampToName(it)) }
                }

    }

    private fun convertOutCondsToOnDoConds() {
        job.outConds.forEach { outCond ->
            val name: String = outCond.getProperty("NAME")!!
            val timedName = appendTimestampToName(name)

            val onWithOkStar = OnStatement.createOnOkStatement()
            onWithOkStar.addDo(Do.createDoCondition(timedName, DoCondition.AddRemoveSign.ADD, "ODAT"))

            job.addOnDoStmt(onWithOkStar)
        }

        // The out-conditions are cleared because each one has just been re-expressed as an ON OK
        // DO action.
        job.overrideOutCondsWith(ArrayList())
    }

    /**
     * For example, "A" becomes "A_%%$TIME"; the backslash keeps the dollar sign literal in the
     * Kotlin template.
     */
    private fun appendTimestampToName(name: String) = "${name}_%%\$TIME"

    private fun getParentCyclicAttributes() {
        val parentAttrs = job.parentAttributes
        // Only keys that the parent actually has are copied, so job values for absent keys are
        // left untouched.
        cyclicAttrsToCopy
                .filter { parentAttrs.containsKey(it) }
                .forEach { job.addAttribute(it, parentAttrs[it]) }
    }

    companion object {
        val cyclicAttrsToCopy = listOf(
                "CYCLIC",
                "CYCLIC_TYPE",
                "INTERVAL",
                "IND_CYCLIC",
                "MAXRERUN",
                "CYCLIC_TOLERANCE",
                "TIMEFROM",
                "TIMETO"
        )

    }
}
