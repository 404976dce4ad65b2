/*
 * Turns each comparison outcome into a labelled, coloured cell. Only Ok is green and the other
 * three are red; the vendor-only label names the given vendor.
 */
package com.zaldetra.ctmconvert.verification.report

import org.apache.poi.ss.usermodel.IndexedColors

enum class Summary {
    Verify,
    Ok,
    AppearsOnlyInCTM,
    AppearsOnlyInVendor;

    fun toCell(vendorName: String) = when (this) {
        Verify -> CellData("$this", IndexedColors.RED)
        Ok -> CellData("$this", IndexedColors.GREEN)
        AppearsOnlyInCTM -> CellData("Job appears only in CTM", IndexedColors.RED)
        AppearsOnlyInVendor -> CellData("Job appears only in $vendorName", IndexedColors.RED)
    }
}
