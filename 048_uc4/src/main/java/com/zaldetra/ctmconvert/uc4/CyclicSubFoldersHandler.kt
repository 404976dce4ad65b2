/*
 * Prepares a UC4Job that sits inside a cyclic parent: it copies the parent's cyclic attributes,
 * appends a time variable to every In Condition name (both plain ones and those inside On/Do
 * statements), and turns each Out Condition into an On OK statement. process() runs these steps in
 * a fixed order. All changes are made in place on the job's lists and Properties.
 */
package com.zaldetra.ctmconvert.uc4

import com.zaldetra.ctmconvert.ondo.Do
import com.zaldetra.ctmconvert.ondo.DoCondition
import com.zaldetra.ctmconvert.ondo.OnStatement
import java.util.Properties

class CyclicSubFoldersHandler (private val job: UC4Job) {

    fun process() {
        getParentCyclicAttributes()
        updateInCondsAndOnDoStatments()
        updateOutConds()
    }

    private fun updateOutConds() {
        convertOutCondsToOnDoConds()
        job.addDeleteConds()
    }


    private fun updateInCondsAndOnDoStatments() {
        // Make all In Conditions unique, in all the On/Do Stmts plus normal In Conditions
        val inConds = job.getInConds()
        makeInConditionsUnique(inConds)

        // Need also process all On/Do statement In Conds,
        // generate unique names for them
        val onDoStmt = job.getOnDoStmt()
        for (propertiesList in onDoStmt.values) {
            makeInConditionsUnique(propertiesList)
        }
    }

    /**
     * Rename collection of In Conditions, to make unique
     * the names (using job timestamp)
     */
    private fun makeInConditionsUnique(propertiesList: List<Properties>?) {
        // Null lists and null entries are skipped, and a property whose NAME is null or empty
        // keeps its name.
        propertiesList?.filterNotNull()?.forEach { prop ->
            val name = prop.getProperty("NAME")
            if (!name.isNullOrEmpty()) {
                prop.setProperty("NAME", appendTimestampToName(name))
            }
        }
    }

    private fun convertOutCondsToOnDoConds() {
        val outConds = job.getOutConds()
        for (outCond in outConds) {
            val name = outCond.getProperty("NAME")
            val timedName = appendTimestampToName(name)
            val onWithOkStar = OnStatement.createOnOkStatement()
            // Each Out Condition gets its own On OK statement, whose Do adds the suffixed name
            // with date ODAT.
            onWithOkStar.addDo(Do.createDoCondition(timedName, DoCondition.AddRemoveSign.ADD, "ODAT"))
            job.addOnDoStmt(onWithOkStar)
        }
        // Clear out the out conds
        job.overrideOutCondsWith(ArrayList<Properties>())
    }

    /**
     * For example, "JOBA_DONE" becomes "JOBA_DONE_%%$TIME". The backslash stops Kotlin from
     * treating $TIME as a template, so a literal $ is written.
     */
    private fun appendTimestampToName(name: String) = "${name}_%%\$TIME"

    private fun getParentCyclicAttributes() {
        val parentAttrs = job.parentAttributes
        for (key in cyclicAttrsToCopy) {
            // Keys missing from the parent are not copied, so the job keeps whatever value it
            // already has for them.
            if (parentAttrs.containsKey(key)) {
                job.addAttribute(key, parentAttrs[key])
            }
        }
    }

    companion object {
        val cyclicAttrsToCopy: List<String> = listOf(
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
