/*
 * Red "CTM-Only" date cell, written when a comparison result reports isCtmOnly().
 */
package com.zaldetra.ctmconvert.verification.report

import org.apache.poi.ss.usermodel.IndexedColors

object CtmOnly : CellData("CTM-Only", IndexedColors.RED)
