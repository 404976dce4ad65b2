/*
 * Sheet name used by the LIBMEMSYM qualifier's sheet data.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

const val invalidLibMemSymPathsSheetName = "Invalid LIBMEMSYM paths"
