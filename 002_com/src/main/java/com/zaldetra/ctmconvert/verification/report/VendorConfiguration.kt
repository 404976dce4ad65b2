package com.zaldetra.ctmconvert.verification.report

import com.zaldetra.ctmconvert.verification.cli.SupportedTool
import com.zaldetra.ctmconvert.verification.compare.Entity

object VendorConfiguration {
    /**
     * Multiple vendors may have different set of fields to put in the vendor side of report.
     */
    fun headers(tool: SupportedTool) = when (tool) {
        SupportedTool.CA7 -> listOf("Job Name", "Schedule Name")
        SupportedTool.ESP -> listOf("Job Name", "Application")
        SupportedTool.Autosys -> listOf("Job Name", "Box Name")
    }

    /**
     * Must give one cell per entry of headers(), in the same order: job name, then parent name.
     */
    fun rowValues(entity: Entity) = listOf(entity.name, entity.parentName).map(::CellData)
}
