/*
 * Green "BOTH NO" date cell, written when a date has no comparison result.
 */
package com.zaldetra.ctmconvert.verification.report

import org.apache.poi.ss.usermodel.IndexedColors

object BothNo : CellData("BOTH NO", IndexedColors.GREEN)
