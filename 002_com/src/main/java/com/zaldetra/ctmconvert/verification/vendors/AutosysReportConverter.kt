/*
 * Merges rows that share both job name and parent name into one entity holding all their non-null
 * start dates; the parent name fills two constructor arguments.
 */
package com.zaldetra.ctmconvert.verification.vendors

import com.zaldetra.ctmconvert.verification.compare.CompareData
import com.zaldetra.ctmconvert.verification.compare.EntityImpl

class AutosysReportConverter {
    fun convert(autosysRows: List<AutosysRow>): CompareData {
        val entities = autosysRows
            .groupBy { it.name to it.parentName }
            .map { (nameWithParentName, rows) ->
                val (name, parentName) = nameWithParentName
                EntityImpl(name, parentName, parentName, rows.mapNotNull(AutosysRow::startDate))
            }

        return CompareData(entities)
    }
}
