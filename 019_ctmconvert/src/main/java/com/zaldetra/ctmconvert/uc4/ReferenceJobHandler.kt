/*
 * Turns a UC4 job into a reference sub-folder (type SUB_TABLE, IS_REFERENCE=1 and a
 * REFERENCED_PATH) when every condition in shouldConvertToReferenceSubFolder holds. These
 * conditions are: the type supports references, the templates rule is on, a parent exists and is
 * not named "Templates", the object is used more than once, and the cyclic sub-folder case does
 * not apply.
 */
package com.zaldetra.ctmconvert.uc4

import com.zaldetra.ctmconvert.UC4ReferencedEntitiesHandler
import com.zaldetra.ctmconvert.common.SchedEntity

class ReferenceJobHandler(private val job: UC4Job) {

    fun process() {
        if (shouldConvertToReferenceSubFolder()) {
            job.setType(SchedEntity.TYPE.SUB_TABLE)
            job.addAttribute("IS_REFERENCE", "1")
            job.addAttribute("REFERENCED_PATH", referencePath())
        }
    }

    fun shouldConvertToReferenceSubFolder(): Boolean =
            UC4ReferencedEntitiesHandler
                    .getSupportedUc4TypesForReferenceCreation()
                    .contains(job.uc4Type)
                    && job.isConvertTemplatesRuleEnabled
                    && job.parentName != "Templates"
                    && job.parent != null
                    && job.isThereMultipleUsagesForUc4Object()
                    && isCyclicSubFoldersRuleEnabledAndParentIsCyclicSubFolder()


    /**
     * This is true when the cyclic rule is off or the parent is not a cyclic sub folder, so it is
     * false exactly when CyclicSubFoldersHandler would act.
     */
    private fun isCyclicSubFoldersRuleEnabledAndParentIsCyclicSubFolder() =
            !job.isCyclicSubFoldersRuleEnabled
            || job.isCyclicSubFoldersRuleEnabled && !job.parentIsCyclicSubFolder()


    private fun referencePath(): String {
        // A JOBP reference has no prefix, while other types are placed under "Templates/".
        val prefix = if (job.getUC4Type() == UC4Globals.UC4_TYPES.JOBP) "" else "Templates/"
        val referenceName = job.generateJobNameForReferencePath()
        return prefix + referenceName
    }
}
