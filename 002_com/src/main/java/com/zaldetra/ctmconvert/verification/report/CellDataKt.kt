/*
 * Builds an Excel IF formula over a range of count cells. If every cell is BOTH NO or every cell
 * is BOTH YES, it yields the Ok label. If all are CTM-Only or all are vendor-only, it yields the
 * matching label; otherwise it yields Verify.
 */
@file:JvmName("CellDataKt")

package com.zaldetra.ctmconvert.verification.report

fun createFormula(range: String, count: Int, vendorName: String): String {
    return """=IF(OR(COUNTIF($range,"${BothNo.text}")=$count,
        |COUNTIF($range,"${BothYes.text}")=$count),"${Summary.Ok.toCell(vendorName).text}",
        |IF(COUNTIF($range,"${CtmOnly.text}")=$count,"${Summary.AppearsOnlyInCTM.toCell(vendorName).text}",
        |IF(COUNTIF($range, "${VendorOnly(vendorName).text}") = $count, "${Summary.AppearsOnlyInVendor.toCell(vendorName).text}", "${Summary.Verify.toCell(vendorName).text}")))""".trimMargin()
}
