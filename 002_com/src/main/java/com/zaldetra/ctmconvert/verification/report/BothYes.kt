/*
 * Green "BOTH YES" date cell, written when a comparison result reports isBoth().
 */
package com.zaldetra.ctmconvert.verification.report

import org.apache.poi.ss.usermodel.IndexedColors

object BothYes : CellData("BOTH YES", IndexedColors.GREEN)
